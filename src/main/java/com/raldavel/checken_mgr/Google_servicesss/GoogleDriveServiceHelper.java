package com.raldavel.checken_mgr.Google_servicesss;

import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.raldavel.checken_mgr.Backup_Restor;
import com.raldavel.checken_mgr.GLOBAL_VAR;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Wraps Drive calls in Tasks that run on one background thread; results and failures arrive
 * through the returned Task.
 */
public class GoogleDriveServiceHelper {

    private static final String TAG = "GoogleDriveService";

    /**
     * A single thread runs every Drive request in this class one at a time, in the order the
     * methods are called.
     */
    private final Executor mExecutor = Executors.newSingleThreadExecutor();
    private final Drive mDriveService;
    private final String FOLDER_MIME_TYPE = "application/vnd.google-apps.folder";

    private final String SHEET_MIME_TYPE = "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
    /**
     * The folder name resolves to "DAILY-talif2024"; lookup and creation both match on this exact
     * name.
     */
    private final String FOLDER_NAME = "DAILY-talif" + String.valueOf(2024);


    public GoogleDriveServiceHelper(Drive mDriveService) {
        this.mDriveService = mDriveService;

    }

    /**
     * Resolves to an empty string when no non-trashed folder has FOLDER_NAME; if several match,
     * the first one listed wins. Every page of the listing is read.
     */
    public Task<String> isFolderPresent() {
        return Tasks.call(mExecutor, () -> {
            String folderId = "";
            String pageToken = null;
            do {
                FileList result = mDriveService.files().list()
                        .setQ("mimeType='" + FOLDER_MIME_TYPE + "' and trashed=" + false)
                        .setPageToken(pageToken)
                        .execute();
                for (File file : result.getFiles()) {
                    if (file.getName().equals(FOLDER_NAME)) {
                        folderId = file.getId();
                        break;
                    }
                }
                pageToken = result.getNextPageToken();
            } while (folderId.isEmpty() && pageToken != null);
            return folderId;
        });
    }


    /**
     * Creates a new folder under root even when one with FOLDER_NAME already exists, so repeated
     * calls leave duplicates for isFolderPresent to choose from.
     */
    public Task<String> createFolder() {
        // Look up the backup folder id if it is not known yet, then create the folder.
        if (Backup_Restor.folderId.isEmpty()) {
            Log.e(TAG, "uploadFileToGoogleDrive: folder id not present");
            // The lookup is queued on the same executor ahead of the task below, and its listener
            // stores the id on that thread as soon as the lookup ends.
            isFolderPresent().addOnSuccessListener(Runnable::run, s -> Backup_Restor.folderId = s)
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "Couldn't create file.", e);
                    });
        }
        return Tasks.call(mExecutor, () -> {
            File metadata = new File()
                    .setParents(Collections.singletonList("root"))
                    .setMimeType(FOLDER_MIME_TYPE)
                    .setName(FOLDER_NAME);

            // The new folder's id is returned but not stored in Backup_Restor.folderId.
            File googleFile = mDriveService.files().create(metadata).execute();
            if (googleFile == null) {
                throw new IOException("Null result when requesting Folder creation.");
            }
            return googleFile.getId();
        });
    }


    /**
     * An unknown id makes execute throw, which fails the returned Task.
     */
    public Task<String> getfoldername(String folderid) {
        return Tasks.call(mExecutor, () -> {
            File file = mDriveService.files().get(folderid).execute();
            String fileName = file.getName();
            Log.d(TAG, "FileName: " + fileName);
            return fileName;
        });
    }

    /**
     * Names are listed in Drive's order and may repeat; GETFILS_ID runs the same query and returns
     * ids instead.
     */
    public Task<List<String>> getfoldercontentlist() {
        // Look up the backup folder id if it is not known yet.
        if (Backup_Restor.folderId.isEmpty()) {
            Log.e(TAG, "uploadFileToGoogleDrive: folder id not present");
            isFolderPresent().addOnSuccessListener(Runnable::run, s -> Backup_Restor.folderId = s)
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "Couldn't create file.", e);
                    });
        }

        return Tasks.call(mExecutor, () -> {
            List<String> result = new ArrayList<>();
            Drive.Files.List fileList = mDriveService.files().list();
            // Add the parent folder filter to the query to get all children of the parent folder
            fileList.setQ("'" + Backup_Restor.folderId + "' in parents");
            FileList fileListResult = fileList.execute();

            for (File file : fileListResult.getFiles()) {
                result.add(file.getName());
            }

            return result;
        });
    }


    /**
     * Same query as getfoldercontentlist, returning file ids rather than names.
     */
    public Task<List<String>> GETFILS_ID() {
        // Look up the backup folder id if it is not known yet.
        if (Backup_Restor.folderId.isEmpty()) {
            Log.e(TAG, "uploadFileToGoogleDrive: folder id not present");
            isFolderPresent().addOnSuccessListener(Runnable::run, s -> Backup_Restor.folderId = s)
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "Couldn't create file.", e);
                    });
        }
        return Tasks.call(mExecutor, () -> {
            List<String> result = new ArrayList<>();
            Drive.Files.List fileList = mDriveService.files().list();
            // Add the parent folder filter to the query to get all children of the parent folder
            fileList.setQ("'" + Backup_Restor.folderId + "' in parents");
            FileList fileListResult = fileList.execute();

            for (File file : fileListResult.getFiles()) {
                result.add(file.getId());
            }

            return result;
        });
    }


    /**
     * The catch below covers only scheduling the task; errors during the upload fail the returned
     * Task instead.
     */
    public Task<Boolean> uploadFileToGoogleDrive(String path) {
        try {
            // Look up the backup folder id if it is not known yet.
            if (Backup_Restor.folderId.isEmpty()) {
                Log.e(TAG, "uploadFileToGoogleDrive: folder id not present");
                isFolderPresent().addOnSuccessListener(Runnable::run, s -> Backup_Restor.folderId = s)
                        .addOnFailureListener(e -> {
                            Log.e(TAG, "Couldn't create file.", e);
                        });
            }

            // Constructing the metadata for the file.
            return Tasks.call(mExecutor, () -> {
                Log.e(TAG, "uploadFileToGoogleDrive: path: " + path);
                java.io.File filePath = new java.io.File(path);
                File fileMetaData = new File();
                fileMetaData.setName(filePath.getName());
                fileMetaData.setParents(Collections.singletonList(Backup_Restor.folderId));
                fileMetaData.setMimeType(SHEET_MIME_TYPE);
                FileContent mediaContent = new FileContent(SHEET_MIME_TYPE, filePath);
                // Use the Drive API to upload the file.
                File file = mDriveService.files().create(fileMetaData, mediaContent)
                        .setFields("id")
                        .execute();
                System.out.println("File ID: " + file.getId());

                return true;
            });
        } catch (Exception e) {
            e.printStackTrace();
            GLOBAL_VAR.errormsg = e.toString();
            return Tasks.forResult(false);
        }
    }


    /**
     * Uploads the file at filepath into the backup folder under a timestamp name and resolves to
     * the new file's id.
     */
    public Task<String> createBackupFile(String filepath) {
        // Look up the backup folder id if it is not known yet.
        if (Backup_Restor.folderId.isEmpty()) {
            Log.e(TAG, "uploadFileToGoogleDrive: folder id not present");
            isFolderPresent().addOnSuccessListener(Runnable::run, s -> Backup_Restor.folderId = s)
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "Couldn't create file.", e);
                    });
        }
        Calendar rightNow = Calendar.getInstance();
        int year = GLOBAL_VAR.system_year;
        int month = rightNow.get(Calendar.MONTH) + 1;
        int date = rightNow.get(Calendar.DATE);
        int hour = rightNow.get(Calendar.HOUR_OF_DAY);
        int minute = rightNow.get(Calendar.MINUTE);
        int second = rightNow.get(Calendar.SECOND);
        // The month counts from 1 and the hour runs 0 to 23, with no zero padding; 3:05:09 PM on
        // 7 March with system_year 2024 gives "2024_3_7 15:5:9".
        String filename = String.valueOf(year) + "_" + String.valueOf(month) + "_" + String.valueOf(date) + " " + String.valueOf(hour) + ":" + String.valueOf(minute) + ":" + String.valueOf(second);
        // Look up the backup folder id if it is not known yet.
        if (Backup_Restor.folderId.isEmpty()) {
            Log.e(TAG, "uploadFileToGoogleDrive: folder id not present");
            isFolderPresent().addOnSuccessListener(Runnable::run, s -> Backup_Restor.folderId = s)
                    .addOnFailureListener(e -> {
                        Log.e(TAG, "Couldn't create file.", e);
                    });
        }
        return Tasks.call(mExecutor, () -> {
            File gFile = new File();
            gFile.setName(filename);
            java.io.File filePath = new java.io.File(filepath);
            gFile.setParents(Collections.singletonList(Backup_Restor.folderId)); //create the file in the backup folder
            // The content type given here is sent as is; no MIME type is set on the metadata.
            FileContent mediaContent = new FileContent("SQLite/db", filePath);
            File file = null;
            try {
                file = mDriveService.files().create(gFile, mediaContent).execute();

            } catch (Exception e) {
                e.printStackTrace();
                GLOBAL_VAR.errormsg = e.toString();
            }
            if (file == null) {
                throw new IOException("NULL FILE WHEN EXCUTION REQUEST");
            }
            return file.getId();
        });
    }


    /**
     * Creates or overwrites fileSaveLocation. A failed download fails the Task and may leave a
     * partial file.
     */
    public Task<Boolean> downloadFile(final java.io.File fileSaveLocation, final String fileId) {
        return Tasks.call(mExecutor, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // try-with-resources closes the stream whether or not the download succeeds.
                try (FileOutputStream outputStream = new FileOutputStream(fileSaveLocation)) {
                    mDriveService.files().get(fileId).executeMediaAndDownloadTo(outputStream);
                }
                return true;
            }
        });
    }


    /**
     * A null id resolves to false without contacting Drive. files.delete removes the file
     * permanently and skips the trash.
     */
    public Task<Boolean> deleteFolderFile(final String fileId) {
        return Tasks.call(mExecutor, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (null != fileId) {
                    mDriveService.files().delete(fileId).execute();
                    return true;
                }
                return false;
            }
        });
    }


}
