/*
 * Creates and seeds the app's SQLite database through Android's SQLiteOpenHelper. onCreate builds
 * every table with CREATE TABLE IF NOT EXISTS and inserts default rows tied to project number '1',
 * while onUpgrade rebuilds only the users table. The helper runs onCreate once, when the named
 * database file does not yet exist. It runs onUpgrade when the stored version is lower than the
 * one passed to the constructor. GETPATH resolves where a database of a given name lives in the
 * app's storage.
 */
package com.raldavel.checken_mgr;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.Calendar;


public class DB_SQLITE extends SQLiteOpenHelper {

    /**
     * Kept so GETPATH can resolve database paths; DBname records the constructor's name, but
     * GETPATH uses its own argument instead.
     */
    Context context;
    String DBname;

    public DB_SQLITE(Context context, String DBname) {
        // A null factory selects the default cursor, and version 1 means onUpgrade runs only once
        // this number is raised above the version stored in an existing file.
        super(context, DBname, null, 1);
        this.context = context;
        this.DBname = DBname;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Current four-digit year, e.g. 2024; it is spliced unquoted into the insert below, and
        // the TEXT column stores it as the text '2024'.
        String current_time = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        //TODO .... جدول السنوات
        db.execSQL("CREATE TABLE IF NOT EXISTS years_info(year_id TEXT,active_year TEXT);");
        db.execSQL("insert into years_info(year_id ,active_year) values (" + current_time + ",'1');");

        //TODO ......جدول المستخدمين
        db.execSQL("CREATE TABLE IF NOT EXISTS users_data(user_name TEXT,userpass TEXT,user_full_name TEXT,project_no TEXT);");
        // Seeds one login whose name and password are both '1', bound to the default project '1'.
        db.execSQL("insert into users_data(user_name ,userpass,user_full_name,project_no ) values ('1','1','administrator','1');");


        //TODO .... جدول البارمترات
        db.execSQL("CREATE TABLE IF NOT EXISTS system_bara(para_id TEXT,paraval1 TEXT,paraval2 TEXT,project_no TEXT);");
        // Parameter rows are keyed by para_id, each carrying two values and the default project
        // '1'.
        db.execSQL("insert into system_bara(para_id ,paraval1,paraval2 ,project_no) values ('basic_unit','جرام','1','1');");
        db.execSQL("insert into system_bara(para_id ,paraval1,paraval2,project_no ) values ('used_unit','كيس','50000','1');");
        db.execSQL("insert into system_bara(para_id ,paraval1,paraval2,project_no ) values ('cridit_unit',' نص كيس','25000','1');");
        db.execSQL("insert into system_bara(para_id ,paraval1,paraval2,project_no) values ('checkfood','452 ','50000','1');");
        db.execSQL("insert into system_bara(para_id ,paraval1,paraval2,project_no) values ('alaf_storag','9878','131','1');");

        //TODO جدول تفاصيل العنابر

        db.execSQL("CREATE TABLE IF NOT EXISTS anaber_details(anbar_id TEXT,anbar_name TEXT ,anbar_pos  TEXT ,anbar_monitor TEXT,chicken_age TEXT,project_no TEXT,lastupdate_date TEXT);");

        //TODO حركة المخزون الفارغة

        db.execSQL("CREATE TABLE IF NOT EXISTS empty_cas_store(doc_no INT,doc_type TEXT ,qty  TEXT ,doc_date  TEXT ,doc_desc  TEXT,project_no  TEXT);");

        //TODO حركة المخزون الكتاكيت

        db.execSQL("CREATE TABLE IF NOT EXISTS chicken_storage(doc_no INT,doc_type TEXT ,qty  TEXT ,doc_date  TEXT ,doc_desc  TEXT,anbar_no  TEXT,project_no  TEXT);");

        //TODO حركة كتاكيت العنابر

        db.execSQL("CREATE TABLE IF NOT EXISTS AGES_STORAGE(doc_no INT,doc_type TEXT ,qty  TEXT ,doc_date  TEXT ,doc_desc  TEXT,anbar_no  TEXT,project_no  TEXT,avl_qty  TEXT,ded_chick  TEXT,chick_age TEXT,prodcution_avg  TEXT);");


        //TODO جدول ألاف الأكل

        db.execSQL("CREATE TABLE IF NOT EXISTS ALAF_STORAGE(doc_no INT,doc_type TEXT ,qty  TEXT ,doc_date  TEXT ,doc_desc  TEXT,project_no  TEXT);");


        //TODO جدول التالف اليومي

        db.execSQL("CREATE TABLE IF NOT EXISTS daily_taleef(doc_no INT,doc_date TEXT,anbar_id TEXT ,defalult_talef  TEXT ,real_talef  TEXT ,doc_desc  TEXT,differance  TEXT , project_no TEXT,tot_chicken TEXT,chichen_alif TEXT,avl_alaf TEXT);");


        //TODO جدول تفاصيل المشروع

        db.execSQL("CREATE TABLE IF NOT EXISTS project_details(project_no TEXT,doc_date TEXT,project_name TEXT,project_pos TEXT,project_phon TEXT);");
        db.execSQL("insert into project_details(project_no ,doc_date,project_name,project_pos,project_phon ) values ('1','01/01/2022','المشروع الافتراضي','default posation','77777777');");

        //TODO   جدول اخر نسخة احتياطية
        db.execSQL("CREATE TABLE IF NOT EXISTS LASTE_BACKUP(BACKUP_NAME TEXT,REPORT_BACK TEXT);");
        db.execSQL("insert into LASTE_BACKUP(BACKUP_NAME,REPORT_BACK ) values ('1','1');");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only users_data is dropped; onCreate then recreates it with its default login, while
        // every other table survives because its CREATE statement uses IF NOT EXISTS.
        db.execSQL("DROP TABLE IF EXISTS users_data");
        onCreate(db);
    }

    public String GETPATH(String dbname) {
        File dbPath;

        // getDatabasePath builds the path in the app's database directory whether or not the file
        // exists yet.
        dbPath = context.getDatabasePath(dbname);
        return dbPath.getPath();
    }

}
