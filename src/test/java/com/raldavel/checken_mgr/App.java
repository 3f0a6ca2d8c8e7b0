package com.raldavel.checken_mgr;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Drives the app's screens as a user does: start, type, click, read. */
final class App {

    static <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        idle();
        return activity;
    }

    /** The screen that the last click opened. */
    static <T extends Activity> T opened(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /** Logs in to the seeded project 1 as user "1" and returns the menu. */
    static M_SCREEN login() {
        MainActivity login = start(MainActivity.class);
        signIn(login, "1", "1");
        return opened(login, M_SCREEN.class);
    }

    static void signIn(MainActivity login, String user, String password) {
        type(login, R.id.log_usrname_et, user);
        type(login, R.id.log_password_et, password);
        click(login, R.id.log_log_bt);
    }

    /** Logs in and clicks a card of the menu; the menu is returned for opened(). */
    static M_SCREEN clickCard(int card) {
        M_SCREEN menu = login();
        click(menu, card);
        return menu;
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
        idle();
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks a screen's delete button and checks its toast and the after-delete buttons. */
    static void delete(Activity screen, int button) {
        click(screen, button);
        assertEquals("تم الحذف بنجاح", toast());
        assertEquals(View.INVISIBLE, screen.findViewById(button).getVisibility());
    }

    /** The first column of a query on this year's database, the rows joined by commas. */
    static String column(String sql) {
        StringBuilder rows = new StringBuilder();
        try (Cursor cursor = db().getReadableDatabase().rawQuery(sql, null)) {
            while (cursor.moveToNext()) {
                rows.append(rows.length() > 0 ? "," : "").append(cursor.getString(0));
            }
        }
        return rows.toString();
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Types the entry into the open search dialog, then taps its row. */
    static void pick(String entry) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_search)).setText(entry);
        ListView list = dialog.findViewById(R.id.lv_search_FORM);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if ((item instanceof DOCS ? ((DOCS) item).getDocs_no() : item.toString()).equals(entry)) {
                list.performItemClick(null, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("not listed: " + entry);
    }

    static void addHouse(String no, String age, String lastUpdate) {
        ContentValues house = new ContentValues();
        house.put("anbar_id", no);
        house.put("anbar_name", "house " + no);
        house.put("chicken_age", age);
        house.put("project_no", "1");
        house.put("lastupdate_date", lastUpdate);
        db().getWritableDatabase().insert("anaber_details", null, house);
    }

    /** A stock movement of this project, as the stock screens store it. */
    static void addRow(String table, String anbar, String docType, String qty, String date) {
        ContentValues row = new ContentValues();
        row.put("doc_no", 1);
        row.put("doc_type", docType);
        row.put("qty", qty);
        row.put("doc_date", date);
        row.put("project_no", "1");
        if (anbar != null) {
            row.put("anbar_no", anbar);
        }
        db().getWritableDatabase().insert(table, null, row);
    }

    /** A day's feeding of house 1, in grams, as daily feeding stores it. */
    static void feed(String grams) {
        db().getWritableDatabase().execSQL("insert into daily_taleef(doc_no, doc_date, anbar_id, defalult_talef, real_talef,"
                + " differance, project_no) values (1, ?, '1', ?, ?, '0', '1')", new Object[]{today(), grams, grams});
    }

    static String today() {
        return new SimpleDateFormat("yyyy/MM/dd").format(Calendar.getInstance().getTime());
    }

    /** A file that a print button wrote to Downloads. */
    static File download(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    /** This year's database, which login chooses first. */
    static DB_SQLITE db() {
        return new DB_SQLITE(RuntimeEnvironment.getApplication(), "DB" + Calendar.getInstance().get(Calendar.YEAR));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
