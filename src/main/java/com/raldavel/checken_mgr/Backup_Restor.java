/*
 * Connects to Google Drive after a Google sign-in that asks for the drive.file scope, then
 * uploads, lists, restores and deletes copies of the active year's SQLite database through
 * GoogleDriveServiceHelper. The sign-in result arrives in onActivityResult, which builds the Drive
 * client in connect_drive. Every Drive call is asynchronous, and its result is handled in a
 * success listener. The backup button checks that connect_drive has run first, and the copy list,
 * with its restore and delete buttons, fills only after that. The date of the last backup is kept
 * in the LASTE_BACKUP table of the same database and shown on the screen.
 */
package com.raldavel.checken_mgr;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.raldavel.checken_mgr.Google_servicesss.GoogleDriveServiceHelper;
import com.raldavel.checken_mgr.adaptures.Backup_list_Adapture;
import com.raldavel.checken_mgr.adaptures.Bacup_copy_linser;
import com.raldavel.checken_mgr.opjects.BACUP_COPY;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * Backs the active year's database up to a Drive folder, lists the copies there, and restores or
 * deletes one of them.
 */
public class Backup_Restor extends AppCompatActivity implements Bacup_copy_linser {

    /**
     * Id of the Drive folder that holds the backups, shared with GoogleDriveServiceHelper.
     */
    public static String folderId = "";
    /**
     * Request code that onActivityResult matches to recognise the sign-in result.
     */
    static final int REQUEST_CODE_SIGN_IN = 1;
    Button connect_drive_bt, backup_db_bt;
    RecyclerView copy_list_rs;
    TextView last_update_date;
    GoogleDriveServiceHelper mDriveServiceHelper;
    /**
     * copy_list and copy_ids run in parallel: the copy at index i has its Drive file id at index i
     * of copy_ids, and onItemClicked relies on this.
     */
    ArrayList<BACUP_COPY> copy_list = new ArrayList<>();
    ArrayList<String> copy_ids = new ArrayList<>();
    Backup_list_Adapture adapture;
    /**
     * Set when the activity object is constructed, before onCreate, so GLOBAL_VAR.active_year must
     * already hold the year; later changes to it do not reach this screen.
     */
    String TEMP_DBNAME = "DB" + GLOBAL_VAR.active_year;
    /**
     * Must stay below TEMP_DBNAME, because field initialisers run top to bottom; placed above it,
     * the name would still be null here.
     */
    DB_SQLITE project_db = new DB_SQLITE(this, TEMP_DBNAME);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backup_restor);
        connect_drive_bt = findViewById(R.id.CONNECT_TO_DRIVE_BT);
        backup_db_bt = findViewById(R.id.BACUP_SQLITEDB);
        copy_list_rs = findViewById(R.id.BACUP_COPY_LIST_RS);
        last_update_date = findViewById(R.id.lasst_update_date);

        adapture = new Backup_list_Adapture(this, copy_list, this);
        copy_list_rs.setLayoutManager(new LinearLayoutManager(this));
        copy_list_rs.setAdapter(adapture);
        // Shows the locally stored date before any Drive connection exists.
        show_last_backup();

        connect_drive_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the email and the drive.file scope, which limits the app to the Drive
                // files it created or opened itself.
                GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestEmail()
                        .requestScopes(new Scope(DriveScopes.DRIVE_FILE))
                        .build();
                // The result comes back to onActivityResult with REQUEST_CODE_SIGN_IN.
                startActivityForResult(GoogleSignIn.getClient(Backup_Restor.this, signInOptions).getSignInIntent(), REQUEST_CODE_SIGN_IN);
            }
        });

        backup_db_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no helper, connect_drive has not run yet, so only a toast is shown and
                // nothing is uploaded.
                if (mDriveServiceHelper == null) {
                    Toast.makeText(Backup_Restor.this, "قم بالاتصال بدرايف اولا", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Uploads the active year's database file. The record is written only after the
                // upload succeeds, so the uploaded copy still holds the previous LASTE_BACKUP row.
                mDriveServiceHelper.createBackupFile(project_db.GETPATH(TEMP_DBNAME)).addOnSuccessListener(fileId -> {
                    // The Drive file id, not a file name, is what gets stored as BACKUP_NAME.
                    save_last_backup(fileId);
                    Toast.makeText(Backup_Restor.this, "تم النسخ الاحتياطي بنجاح", Toast.LENGTH_SHORT).show();
                    show_backups();
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed sign-in returns another result code and is ignored.
        if (requestCode == REQUEST_CODE_SIGN_IN && resultCode == RESULT_OK) {
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnSuccessListener(this::connect_drive);
        }
    }

    /**
     * Builds the Drive client for the account, then finds the backup folder, or creates it, and
     * lists its copies. The drive.root_url setting points the client at another Drive server.
     */
    void connect_drive(GoogleSignInAccount account) {
        GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(this, Collections.singleton(DriveScopes.DRIVE_FILE));
        credential.setSelectedAccount(account.getAccount());
        Drive drive = new Drive.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(), credential)
                .setRootUrl(System.getProperty("drive.root_url", Drive.DEFAULT_ROOT_URL))
                .setApplicationName(getString(R.string.app_name))
                .build();
        // Assigning the helper here is what lets the backup button go ahead.
        mDriveServiceHelper = new GoogleDriveServiceHelper(drive);
        // An empty id is taken to mean there is no backup folder yet, so one is created. folderId
        // is set in either branch before show_backups, because the listing calls take no folder
        // argument.
        mDriveServiceHelper.isFolderPresent().addOnSuccessListener(id -> {
            if (id.isEmpty()) {
                mDriveServiceHelper.createFolder().addOnSuccessListener(newId -> {
                    folderId = newId;
                    show_backups();
                });
            } else {
                folderId = id;
                show_backups();
            }
        }).addOnFailureListener(e -> Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show());
    }

    /**
     * Lists the copies in the backup folder; names and ids come in the same order.
     */
    void show_backups() {
        // Fetches the names and then the ids in two chained calls. The lists are replaced only
        // once both have arrived, so the old rows stay visible until then.
        mDriveServiceHelper.getfoldercontentlist().addOnSuccessListener(names ->
                mDriveServiceHelper.GETFILS_ID().addOnSuccessListener(ids -> {
                    // Refilled in place rather than replaced, because the adapter was given this
                    // list object in onCreate.
                    copy_list.clear();
                    for (String name : names) {
                        copy_list.add(new BACUP_COPY(name));
                    }
                    copy_ids.clear();
                    copy_ids.addAll(ids);
                    adapture.notifyDataSetChanged();
                }));
    }

    @Override
    public void onItemClicked(BACUP_COPY copy, int id, String fnctin_to) {
        // Finds the file id from the copy's position in copy_list, which lines up with copy_ids as
        // filled in show_backups.
        String fileId = copy_ids.get(copy_list.indexOf(copy));
        // Any value of fnctin_to other than delete or restore does nothing.
        if (fnctin_to.equals("delete")) {
            // Once the Drive delete succeeds, the list is fetched again so the row disappears.
            mDriveServiceHelper.deleteFolderFile(fileId).addOnSuccessListener(done -> show_backups());
        }
        if (fnctin_to.equals("restore")) {
            // the copy is written over the database file, so the open connection goes first
            project_db.close();
            // Writes the download to the same path the backup reads from. On success the label is
            // reread, this time from the restored database.
            mDriveServiceHelper.downloadFile(new File(project_db.GETPATH(TEMP_DBNAME)), fileId).addOnSuccessListener(done -> {
                Toast.makeText(Backup_Restor.this, "تمت الاستعادة بنجاح", Toast.LENGTH_SHORT).show();
                show_last_backup();
            });
        }
    }

    /**
     * Stamps every row of LASTE_BACKUP, since the update has no where clause, with the given id
     * and today's date in yyyy/MM/dd form. An empty table gains no row, so the label then stays
     * unchanged.
     */
    void save_last_backup(String backup_name) {
        ContentValues values = new ContentValues();
        values.put("BACKUP_NAME", backup_name);
        values.put("REPORT_BACK", new SimpleDateFormat("yyyy/MM/dd").format(Calendar.getInstance().getTime()));
        project_db.getWritableDatabase().update("LASTE_BACKUP", values, null, null);
        show_last_backup();
    }

    /**
     * Shows REPORT_BACK from the last row read; with no rows, the label keeps its current text.
     */
    void show_last_backup() {
        Cursor cursor = project_db.getReadableDatabase().rawQuery("select REPORT_BACK from LASTE_BACKUP", null);
        while (cursor.moveToNext()) {
            last_update_date.setText(cursor.getString(0));
        }
        cursor.close();
    }
}
