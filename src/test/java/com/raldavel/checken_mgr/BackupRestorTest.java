/*
 * Tests the backup screen against a local HTTP server that keeps Drive files in a temporary
 * folder. The drive.root_url property points the Drive client at this server. The test signs in,
 * backs up, restores and deletes, waiting for each asynchronous Drive result with await. It then
 * checks a backup started while folderId is empty.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.raldavel.checken_mgr.host.DriveStandIn;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BackupRestorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    HttpServer drive;

    @After
    public void stopDrive() {
        drive.stop(0);
    }

    @Test
    public void backUpRestoreAndDelete() throws Exception {
        // The server is asked for port 0, and the port it actually got is read back from its
        // address to build the URL.
        drive = DriveStandIn.start(0, folder.getRoot());
        // Set before the screen opens, because connect_drive reads it when it builds the client.
        System.setProperty("drive.root_url", "http://127.0.0.1:" + drive.getAddress().getPort() + "/");
        INTIATE_SYSTEM parameters = opened(clickCard(R.id.ms_intiate_system_crd), INTIATE_SYSTEM.class);
        click(parameters, R.id.back_restor_unit_bt);
        Backup_Restor backup = opened(parameters, Backup_Restor.class);
        RecyclerView copies = backup.findViewById(R.id.BACUP_COPY_LIST_RS);

        click(backup, R.id.CONNECT_TO_DRIVE_BT);
        Intent chooser = shadowOf(backup).getNextStartedActivityForResult().intent;
        // The sign-in result, with an account name in the intent, is handed straight to the screen
        // instead of running the sign-in activity.
        shadowOf(backup).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "farm@example.com"));
        await(() -> !Backup_Restor.folderId.isEmpty());
        // A newly made folder holds no copies.
        await(() -> copies.getAdapter().getItemCount() == 0);

        click(backup, R.id.BACUP_SQLITEDB);
        await(() -> copies.getAdapter().getItemCount() == 1);
        // The last-backup label now shows today's date.
        assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(Calendar.getInstance().getTime()), text(backup, R.id.lasst_update_date));

        // A house added after the backup; restoring must remove it again.
        addHouse("1", "30", "2024/01/01");
        assertEquals(1, DatabaseUtils.queryNumEntries(db().getReadableDatabase(), "anaber_details"));
        // Clicks the restore button of the first row.
        copies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.RESTOR_backup_fromDRIVE).performClick();
        await(() -> "تمت الاستعادة بنجاح".equals(toast()));
        assertEquals(0, DatabaseUtils.queryNumEntries(db().getReadableDatabase(), "anaber_details"));

        copies.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.delete_backup_fromDRIVE_bt).performClick();
        await(() -> copies.getAdapter().getItemCount() == 0);

        // A backup asked for before the folder is known, as on a new start, finds the folder on the
        // Drive thread, whatever the screen's thread is doing, and lands in it.
        String folderId = Backup_Restor.folderId;
        Backup_Restor.folderId = "";
        backup.findViewById(R.id.BACUP_SQLITEDB).performClick();
        // Sleeps without idling the main looper, for up to about five seconds, so only work off
        // the screen's thread can set folderId here.
        for (int i = 0; i < 500 && Backup_Restor.folderId.isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(folderId, Backup_Restor.folderId);
        await(() -> copies.getAdapter().getItemCount() == 1);
    }

    /** Lets the Drive calls, which run on a background thread, hand their results to the screen. */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        // The latest toast serves as the failure message, so a Drive error that the screen shows
        // ends up in the report.
        assertEquals(toast(), true, done.getAsBoolean());
    }
}
