/*
 * Unlike Drive, nothing here is paged or trashed: a list answers every match in one response with
 * each file's full stored metadata, whatever fields are asked for. Requests outside the few
 * handled get a 400 error body.
 */
package com.raldavel.checken_mgr.host;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPInputStream;

/**
 * Stand-in for Google Drive, which cannot be reached here: a small server on this machine for the
 * Drive v3 calls the app makes through the google-api-services-drive client. It lists files (by
 * mimeType and trashed=false, or by parent), creates folders, takes resumable uploads of metadata
 * and content, serves metadata and content (alt=media) and deletes files, keeping each file in a
 * folder on disk as ID.json (metadata) and ID.data (content). Point the app at it with the system
 * property drive.root_url=http://127.0.0.1:PORT/.
 * Run it with: mvn test-compile exec:java -Dexec.classpathScope=test
 * -Dexec.mainClass=com.raldavel.checken_mgr.host.DriveStandIn -Dexec.args="PORT FOLDER"
 */
public class DriveStandIn {

    private static final Pattern FILE_PATH = Pattern.compile("/drive/v3/files/([^/]+)");
    private static final Pattern RANGE = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");
    private final Gson gson = new Gson();
    private final File folder;

    DriveStandIn(File folder) {
        this.folder = folder;
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Drive stand-in at http://127.0.0.1:" + server.getAddress().getPort() + "/");
    }

    /** Serves the folder on 127.0.0.1 at the port, or at a free one for port 0. */
    public static HttpServer start(int port, File folder) throws IOException {
        folder.mkdirs();
        DriveStandIn drive = new DriveStandIn(folder);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            try {
                drive.handle(exchange);
            } catch (RuntimeException e) {
                drive.reply(exchange, 400, error(400, e.toString()));
            } finally {
                exchange.close();
            }
        });
        server.start();
        return server;
    }

    void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher one = FILE_PATH.matcher(path);
        if (path.equals("/drive/v3/files") && method.equals("GET")) {
            reply(exchange, 200, list(query.getOrDefault("q", "")));
        } else if (path.equals("/drive/v3/files") && method.equals("POST")) {
            JsonObject metadata = create(body(exchange));
            reply(exchange, 200, metadata.toString());
        } else if (path.equals("/upload/drive/v3/files") && method.equals("POST")) {
            JsonObject metadata = create(body(exchange));
            String id = metadata.get("id").getAsString();
            // The file is created, empty and listable, as soon as the upload session opens,
            // whereas Drive creates it only once the upload completes; the session id here is the
            // file id.
            exchange.getResponseHeaders().set("Location", "http://" + exchange.getRequestHeaders().getFirst("Host")
                    + "/upload/drive/v3/files?uploadType=resumable&upload_id=" + id);
            reply(exchange, 200, "");
        } else if (path.equals("/upload/drive/v3/files") && method.equals("PUT")) {
            upload(exchange, query.get("upload_id"));
        } else if (one.matches() && method.equals("GET") && metadataFile(one.group(1)).exists()) {
            String id = one.group(1);
            if ("media".equals(query.get("alt"))) {
                reply(exchange, 200, Files.readAllBytes(dataFile(id).toPath()));
            } else {
                reply(exchange, 200, Files.readString(metadataFile(id).toPath()));
            }
        } else if (one.matches() && method.equals("DELETE") && metadataFile(one.group(1)).exists()) {
            // Only this file's own pair is removed, so files listing it as a parent stay; Drive
            // also deletes a folder's descendants.
            metadataFile(one.group(1)).delete();
            dataFile(one.group(1)).delete();
            exchange.sendResponseHeaders(204, -1);
        } else if (one.matches()) {
            reply(exchange, 404, error(404, "File not found: " + one.group(1)));
        } else {
            reply(exchange, 400, error(400, "Not served here: " + method + " " + path));
        }
    }

    /** Files matching every clause of q: mimeType='X', trashed=false, or 'ID' in parents. */
    String list(String q) throws IOException {
        StringBuilder files = new StringBuilder();
        File[] stored = folder.listFiles((dir, name) -> name.endsWith(".json"));
        for (File file : stored == null ? new File[0] : stored) {
            JsonObject metadata = gson.fromJson(Files.readString(file.toPath()), JsonObject.class);
            if (matches(metadata, q)) {
                files.append(files.length() == 0 ? "" : ",").append(metadata);
            }
        }
        return "{\"kind\":\"drive#fileList\",\"files\":[" + files + "]}";
    }

    static boolean matches(JsonObject metadata, String q) {
        for (String clause : q.split(" and ")) {
            String c = clause.trim();
            Matcher parent = Pattern.compile("'(.*)' in parents").matcher(c);
            if (c.startsWith("mimeType=")) {
                String mimeType = c.substring("mimeType=".length()).replace("'", "");
                if (!metadata.has("mimeType") || !metadata.get("mimeType").getAsString().equals(mimeType)) {
                    return false;
                }
            } else if (parent.matches()) {
                if (!metadata.has("parents") || !metadata.getAsJsonArray("parents").toString().contains("\"" + parent.group(1) + "\"")) {
                    return false;
                }
            } else if (!c.isEmpty() && !c.equals("trashed=false")) {
                // Any other search term, such as matching by name, is rejected here, although
                // Drive supports it.
                throw new IllegalArgumentException("Query not served here: " + c);
            }
        }
        return true;
    }

    JsonObject create(String body) throws IOException {
        JsonObject metadata = body.isEmpty() ? new JsonObject() : gson.fromJson(body, JsonObject.class);
        String id = UUID.randomUUID().toString().replace("-", "");
        metadata.addProperty("kind", "drive#file");
        metadata.addProperty("id", id);
        if (!metadata.has("name")) {
            metadata.addProperty("name", "Untitled");
        }
        if (!metadata.has("mimeType")) {
            metadata.addProperty("mimeType", "application/octet-stream");
        }
        Files.writeString(metadataFile(id).toPath(), metadata.toString());
        dataFile(id).createNewFile();
        return metadata;
    }

    /** Writes one chunk at the offset of its Content-Range; answers 308 until the last byte. */
    void upload(HttpExchange exchange, String id) throws IOException {
        if (id == null || !metadataFile(id).exists()) {
            reply(exchange, 404, error(404, "Upload not found: " + id));
            return;
        }
        byte[] content = content(exchange);
        String range = exchange.getRequestHeaders().getFirst("Content-Range");
        Matcher m = range == null ? null : RANGE.matcher(range);
        long start = 0;
        long total = content.length;
        if (m != null && m.matches()) {
            start = Long.parseLong(m.group(1));
            total = Long.parseLong(m.group(3));
        }
        try (RandomAccessFile data = new RandomAccessFile(dataFile(id), "rw")) {
            data.seek(start);
            data.write(content);
        }
        long end = start + content.length;
        if (end < total) {
            exchange.getResponseHeaders().set("Range", "bytes=0-" + (end - 1));
            exchange.sendResponseHeaders(308, -1);
        } else {
            reply(exchange, 200, Files.readString(metadataFile(id).toPath()));
        }
    }

    File metadataFile(String id) {
        return new File(folder, id + ".json");
    }

    File dataFile(String id) {
        return new File(folder, id + ".data");
    }

    static String body(HttpExchange exchange) throws IOException {
        return new String(content(exchange), StandardCharsets.UTF_8);
    }

    /** The request body; the Java client gzips what it sends. */
    static byte[] content(HttpExchange exchange) throws IOException {
        InputStream in = exchange.getRequestBody();
        if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
            in = new GZIPInputStream(in);
        }
        try (InputStream body = in) {
            return body.readAllBytes();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    static String error(int code, String message) {
        JsonObject error = new JsonObject();
        error.addProperty("code", code);
        error.addProperty("message", message);
        JsonObject wrapper = new JsonObject();
        wrapper.add("error", error);
        return wrapper.toString();
    }

    void reply(HttpExchange exchange, int status, String body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        reply(exchange, status, body.getBytes(StandardCharsets.UTF_8));
    }

    void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
