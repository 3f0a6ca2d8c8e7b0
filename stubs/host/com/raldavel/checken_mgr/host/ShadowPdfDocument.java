/*
 * startPage, finishPage and writeTo share the page lists, so writeTo emits only pages that
 * finishPage has stored.
 */
package com.raldavel.checken_mgr.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * Host stand-in: Robolectric does not implement android.graphics.pdf.PdfDocument, whose pages are
 * drawn by native code on a device. This shadow, registered in robolectric.properties, draws each
 * page into a bitmap and writes the pages as a real PDF, one full-page image each, so the app's own
 * print code runs unchanged. Where the host's canvas only records drawn text (legacy graphics),
 * that text is laid over the image as invisible text, as a scanned PDF carries its words.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {

    private final List<Bitmap> pages = new ArrayList<>();
    private final List<String> texts = new ArrayList<>();
    private Bitmap current;

    /**
     * The platform throws IllegalStateException when a page is already started or the document is
     * closed; this stub has no such check and just replaces the current bitmap.
     */
    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo pageInfo) {
        current = Bitmap.createBitmap(pageInfo.getPageWidth(), pageInfo.getPageHeight(), Bitmap.Config.ARGB_8888);
        current.eraseColor(Color.WHITE);
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
                ClassParameter.from(Canvas.class, new Canvas(current)),
                ClassParameter.from(PdfDocument.PageInfo.class, pageInfo));
    }

    /**
     * The platform throws when the page is not the one currently started; here any page is
     * accepted and the last started bitmap is stored.
     */
    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(current);
        StringBuilder text = new StringBuilder();
        Object canvas = Shadow.extract(page.getCanvas());
        if (canvas instanceof ShadowLegacyCanvas) {
            ShadowLegacyCanvas drawn = (ShadowLegacyCanvas) canvas;
            for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
                ShadowCanvas.TextHistoryEvent event = drawn.getDrawnTextEvent(i);
                text.append(" BT 3 Tr /F1 ").append(event.paint.getTextSize()).append(" Tf ").append(event.x).append(' ')
                        .append(current.getHeight() - event.y).append(" Td (").append(literal(event.text)).append(") Tj ET");
            }
        }
        texts.add(text.toString());
    }

    /**
     * Empty body: the platform close frees its native document, and later calls throw, while here
     * writing after close still works.
     */
    @Implementation
    protected void close() {
    }

    /**
     * The platform throws when a started page is unfinished; this stub silently leaves that page
     * out.
     */
    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(pdf, "%PDF-1.4\n");
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        object(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>");
        object(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>");
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = pages.get(i);
            int width = page.getWidth();
            int height = page.getHeight();
            int first = 3 + 3 * i;
            object(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + width + " " + height + "]"
                    + " /Resources << /XObject << /Im " + (first + 2) + " 0 R >>"
                    + " /Font << /F1 << /Type /Font /Subtype /Type1 /BaseFont /Helvetica >> >> >> /Contents " + (first + 1) + " 0 R >>");
            String draw = "q " + width + " 0 0 " + height + " 0 0 cm /Im Do Q" + texts.get(i);
            object(pdf, offsets, "<< /Length " + draw.length() + " >>\nstream\n" + draw + "\nendstream");
            byte[] image = rgb(page);
            offsets.add(pdf.size());
            write(pdf, (first + 2) + " 0 obj\n<< /Type /XObject /Subtype /Image /Width " + width + " /Height " + height
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + image.length + " >>\nstream\n");
            pdf.write(image);
            write(pdf, "\nendstream\nendobj\n");
        }
        int xref = pdf.size();
        write(pdf, "xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            write(pdf, String.format("%010d 00000 n \n", offset));
        }
        write(pdf, "trailer\n<< /Size " + (offsets.size() + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        pdf.writeTo(out);
    }

    private static void object(ByteArrayOutputStream pdf, List<Integer> offsets, String body) throws IOException {
        offsets.add(pdf.size());
        write(pdf, (offsets.size()) + " 0 obj\n" + body + "\nendobj\n");
    }

    /** A PDF string literal: printable ASCII as is; other UTF-8 bytes, parentheses and backslash as octal escapes. */
    private static String literal(String text) {
        StringBuilder literal = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            int c = b & 0xff;
            literal.append(c < 32 || c > 126 || c == '(' || c == ')' || c == '\\' ? String.format("\\%03o", c) : String.valueOf((char) c));
        }
        return literal.toString();
    }

    private static void write(ByteArrayOutputStream pdf, String text) throws IOException {
        pdf.write(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    private static byte[] rgb(Bitmap page) throws IOException {
        int width = page.getWidth();
        int[] row = new int[width];
        byte[] line = new byte[width * 3];
        ByteArrayOutputStream packed = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflate = new DeflaterOutputStream(packed)) {
            for (int y = 0; y < page.getHeight(); y++) {
                page.getPixels(row, 0, width, 0, y, width, 1);
                for (int x = 0; x < width; x++) {
                    line[3 * x] = (byte) (row[x] >> 16);
                    line[3 * x + 1] = (byte) (row[x] >> 8);
                    line[3 * x + 2] = (byte) row[x];
                }
                deflate.write(line);
            }
        }
        return packed.toByteArray();
    }
}
