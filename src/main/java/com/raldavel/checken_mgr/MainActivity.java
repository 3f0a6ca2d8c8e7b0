/*
 * Runs the login screen of the app. On start it fills a year spinner from years_info in the
 * "controldb" database. Picking a year reopens the per-year database "DB"+year and refills the
 * project spinner from project_details with entries of the form "no::name". The login button
 * checks the typed name and password against users_data for the chosen project and copies the user
 * and project into GLOBAL_VAR. If the project has rows in anaber_details, it ages them by the days
 * elapsed. M_SCREEN is then opened in either case. onCreate also stores timestamped PDF and
 * database file names in GLOBAL_VAR.
 */
package com.raldavel.checken_mgr;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {
   Button bt_log_log;
   EditText et_log_usrname, et_log_password;
   Spinner spin,datespinner;
   /**
    * Evaluated when the activity object is built, so it uses whatever GLOBAL_VAR.active_year holds
    * at that moment; the year spinner replaces it later.
    */
   String TEMP_DBNAME = "DB"+ GLOBAL_VAR.active_year;
   /**
    * Built with the activity as context before onCreate runs; the year listener swaps in a new
    * helper, so every method reads the field rather than caching it.
    */
   DB_SQLITE db = new DB_SQLITE(this, TEMP_DBNAME);
   DB_SQLITE controldb = new DB_SQLITE(this,"controldb");
   ArrayList arrayList;
   ArrayList arrayListdate;
       /**
        * Holds the project spinner's current entry, such as "12::North"; it stays null until the
        * spinner reports a selection, and the helpers below split it at the last "::".
        */
       String temp_project_entry;
     /**
      * Set once in onCreate from the date comparison and read by the login click handler.
      */
     int SYSTEM_STATE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        //admob
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        bt_log_log = findViewById(R.id.log_log_bt);
        et_log_usrname = findViewById(R.id.log_usrname_et);
        et_log_password = findViewById(R.id.log_password_et);
        spin = findViewById(R.id.log_choos_project_sp);
        datespinner =findViewById(R.id.year_choos);
        // build timestamped names for the pdf and database files
        Calendar ca = Calendar.getInstance();
        // The year comes from GLOBAL_VAR.system_year, not the calendar. Calendar.MONTH counts from
        // zero and Calendar.HOUR uses a 12-hour clock, so 3:07:09 PM on 5 January gives the suffix
        // "_0_5_3_7_9", the same as 3:07:09 AM.
        int nYear = GLOBAL_VAR.system_year;
        int nMonth = ca.get(Calendar.MONTH);
        int nMdate = ca.get(Calendar.DAY_OF_MONTH);
        int nhours = ca.get(Calendar.HOUR);
        int nminu = ca.get(Calendar.MINUTE);
        int nsec = ca.get(Calendar.SECOND);
        String TEMP_PDFNAME = "pdffile" + String.valueOf(nYear) + "_" + String.valueOf(nMonth) + "_" + String.valueOf(nMdate)
                + "_" + String.valueOf(nhours) + "_" + String.valueOf(nminu) + "_" + String.valueOf(nsec) + ".pdf";
        // This local shadows the TEMP_DBNAME field, so the field keeps "DB"+active_year and only
        // GLOBAL_VAR.DB_NAME receives the timestamped name.
        String TEMP_DBNAME = "DB" + String.valueOf(nYear) + "_" + String.valueOf(nMonth) + "_" + String.valueOf(nMdate)
                + "_" + String.valueOf(nhours) + "_" + String.valueOf(nminu) + "_" + String.valueOf(nsec)+".DB";

        GLOBAL_VAR.PDF_NAME = TEMP_PDFNAME;
        GLOBAL_VAR.DB_NAME = TEMP_DBNAME;
        // check date
        Date dataDate = Calendar.getInstance().getTime();
        String convertedtime = new SimpleDateFormat("yyyy/MM/dd").format(dataDate);
        Date _dataDate = Calendar.getInstance().getTime();
        Date curdataDate = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String DateToStr1 = "2025/01/01";

        try {
            _dataDate = sdf.parse(DateToStr1);
            curdataDate= sdf.parse(convertedtime);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        // compareTo returns zero, a positive or a negative number, and the three branches below
        // test only that sign.
        int inst = _dataDate.compareTo(curdataDate);

        /*
        inst == 0  DateToStr1 is today
        inst > 0   DateToStr1 is after today
        inst < 0   DateToStr1 is before today
         */

        if (inst == 0) {
            SYSTEM_STATE = 1;
        }
        if (inst > 0) {
            SYSTEM_STATE = 1;
        }
        // Past the fixed date the same notice is shown twice, but SYSTEM_STATE is still 1, so
        // login goes on as before.
        if (inst < 0) {
            Toast.makeText(MainActivity.this, "يرجى تنزيل اخر تحديث ", Toast.LENGTH_LONG).show();
            Toast.makeText(MainActivity.this, "يرجى تنزيل اخر تحديث", Toast.LENGTH_LONG).show();

            SYSTEM_STATE = 1;
        }

        bt_log_log.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (SYSTEM_STATE == 0) {
                            Toast.makeText(MainActivity.this, "يوجد تحديث في المتجر قم بتنزيلة", Toast.LENGTH_LONG).show();
                            Toast.makeText(MainActivity.this, "يوجد تحديث في المتجر قم بتنزيلة", Toast.LENGTH_LONG).show();
                            SYSTEM_STATE = 0;
                            SQLiteDatabase dbw = db.getWritableDatabase();
                            dbw.execSQL("delete from users_data");
                        } else {

                            // Login needs a selected project. The helpers split temp_project_entry,
                            // so with no project listed the user gets the wrong-login toast.
                            if (temp_project_entry != null && check_usrinfo(et_log_usrname.getText().toString(), et_log_password.getText().toString())) {
                                // Must run before update_anbar_ages, which filters by the
                                // GLOBAL_VAR.projet_g_no set here.
                                setsystem_globalvariable(et_log_usrname.getText().toString(), et_log_password.getText().toString());
                                // An unset project still reaches M_SCREEN through the else branch;
                                // only the aging step is skipped.
                                if (check_system_state() == true) {
                                    update_anbar_ages();
                                    startActivity(new Intent(MainActivity.this, M_SCREEN.class));
                                } else {
                                    Toast.makeText(MainActivity.this, "لم يتم تهيئة العانبر بعد قم باضافتها من تهيئة النظم", Toast.LENGTH_SHORT).show();
                                    startActivity(new Intent(MainActivity.this, M_SCREEN.class));
                                }
                            } else {
                                Toast.makeText(MainActivity.this, "تاكد من اسم المستخدم وكلمه المرور", Toast.LENGTH_SHORT).show();
                            }
                        }

                    }

                });
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Items are the "no::name" strings built by set_spinner.
                Object item = parent.getItemAtPosition(pos);
                if (item != null) {
                    temp_project_entry = item.toString();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        datespinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item != null) {
                    GLOBAL_VAR.active_year = item.toString();
                    // Assigns the field through MainActivity.this, because a bare TEMP_DBNAME here
                    // would also reach the field, not onCreate's local.
                    MainActivity.this.TEMP_DBNAME = "DB"+GLOBAL_VAR.active_year;
                    // Opens the chosen year's database and reloads the projects from it;
                    // temp_project_entry keeps its old value until the project spinner reports a
                    // new selection.
                    db = new DB_SQLITE(MainActivity.this, MainActivity.this.TEMP_DBNAME);
                    set_spinner();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The first project list comes from the database named when the activity was built.
        set_spinner();
        set_date_spinner();
    }

    /**
     * Builds one "no::name" entry per project_details row; an empty table gives an empty spinner
     * and leaves temp_project_entry null.
     */
    void set_spinner() {
        // Get data source
        Cursor cursor = db.getReadableDatabase().rawQuery("select project_no, project_name ,project_pos,project_phon from project_details", null);
        arrayList = new ArrayList();
        while (cursor.moveToNext()) {
            String colm1 = cursor.getString(0);
            String colm2 = cursor.getString(1);
            // Overwritten on every row, so after the loop these three GLOBAL_VAR values hold the
            // last row's name, position and phone; with no rows they keep their earlier values.
            GLOBAL_VAR.prject_name=cursor.getString(1);
            GLOBAL_VAR.prject_POSATION=cursor.getString(2);
            GLOBAL_VAR.prject_phone=cursor.getString(3);
            // The two colons form the separator that the helpers find with lastIndexOf. For
            // "12::North" they take "12" as the number and "North" as the name.
            String temp = colm1 + ":" + ":" + colm2;
            arrayList.add(temp);
        }
        cursor.close();
        // Adapter
        ArrayAdapter testAdapter = new ArrayAdapter(MainActivity.this, android.R.layout.simple_spinner_item, arrayList);
        // DropDown layout style - list view with radio button
        testAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        spin.setAdapter(testAdapter);
    }

    /**
     * Lists the first column of every years_info row as the selectable years.
     */
    void set_date_spinner() {
        // Get data source
        Cursor cursor = controldb.getReadableDatabase().rawQuery("select * from years_info", null);
        arrayListdate = new ArrayList();
        while (cursor.moveToNext()) {
            String colm1 = cursor.getString(0);
            arrayListdate.add(colm1);
        }
        cursor.close();
        // Adapter
        ArrayAdapter testAdapter = new ArrayAdapter(MainActivity.this, android.R.layout.simple_spinner_item, arrayListdate);
        // DropDown layout style - list view with radio button
        testAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // attaching data adapter to spinner
        datespinner.setAdapter(testAdapter);
    }

    /**
     * Returns true when anaber_details has at least one row for the selected project. Callers must
     * ensure temp_project_entry is not null.
     */
    boolean check_system_state() {
      boolean check = false;
        String temp_str = temp_project_entry;
        // lastIndexOf returns -1 if "::" is absent, and substring(0, -1) would throw; entries
        // built by set_spinner always contain it.
        int temp_int = temp_project_entry.lastIndexOf("::");
        String project_no = temp_str.substring(0, temp_int);
        Cursor check_cursor = db.getReadableDatabase().rawQuery("select * from anaber_details " +
                "where  project_no = ?", new String[]{String.valueOf(project_no)});
        int rows = 0;
        while (check_cursor.moveToNext()) {
            rows = rows + 1;
        }
        check_cursor.close();
        if (rows > 0) {
            check = true;

        }
        return check;

    }

    /**
     * Counts users_data rows that match the name, password and project number through bound
     * parameters, and returns true for one or more.
     */
    public boolean check_usrinfo(String et_man_namevul, String et_passvul) {
        boolean check = false;
        String temp_str = temp_project_entry;
        int temp_int = temp_project_entry.lastIndexOf("::");
        String project_no = temp_str.substring(0, temp_int);
        Cursor check_cursor = db.getReadableDatabase().rawQuery("select * from users_data " +
                "where user_name = ? and userpass = ?  and project_no = ?", new String[]{et_man_namevul, et_passvul, String.valueOf(project_no)});
        int rows = 0;
        while (check_cursor.moveToNext()) {
            rows = rows + 1;
        }
        check_cursor.close();
        if (rows > 0) {
            check = true;
        }
        return check;
    }

    /**
     * Repeats the credential query and publishes the match to GLOBAL_VAR. The user name is column
     * 2 of the last matching row. With no match, the user and project names stay "0" while the
     * number is still set.
     */
    public void setsystem_globalvariable(String value1, String value2) {
        String temp_user_name = "0";
        String temp_str = temp_project_entry;
        int temp_int = temp_project_entry.lastIndexOf("::");
        String project_no = "0";
        project_no = temp_str.substring(0, temp_int);
        String project_name = "0";
        Cursor check_cursor = db.getReadableDatabase().rawQuery("select * from users_data " +
                "where user_name = ? and userpass = ?  and project_no = ?", new String[]{value1, value2, String.valueOf(project_no)});
        while (check_cursor.moveToNext()) {
            temp_user_name = check_cursor.getString(2);
            // temp_int + 2 skips both colons, so "12::North" yields "North".
            project_name = temp_str.substring(temp_int + 2, temp_project_entry.length());
        }
        check_cursor.close();
        GLOBAL_VAR.user_g_name = temp_user_name;
        GLOBAL_VAR.projet_g_name = project_name;
        GLOBAL_VAR.projet_g_no = String.valueOf(project_no);
    }

    public void update_anbar_ages() {
        // For each anbar of the current project, adds the whole days since the date in column 6 to
        // the age in column 4. It then stamps lastupdate_date with today's date.
        Date dataDate = Calendar.getInstance().getTime();
        String convertedtime = new SimpleDateFormat("yyyy/MM/dd").format(dataDate);
        String temp_anabr_no = "0";
        String temp_date = "0";
        String temp_age = "0";
        long diffHours = 0;
        int dateDifferent = 0;
        Cursor cursor = db.getReadableDatabase().rawQuery("select * from anaber_details " +
                " where  project_no = ? ", new String[]{GLOBAL_VAR.projet_g_no});
        while (cursor.moveToNext()) {
            temp_anabr_no = cursor.getString(0);
            temp_date = cursor.getString(6);
            temp_age = cursor.getString(4);
            // A date that does not parse adds no days.
            dateDifferent = 0;
            try {
                // A date that does not match the pattern throws ParseException, which the catch
                // below absorbs.
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
                Date endDate = format.parse(convertedtime);
                Date startDate = format.parse(temp_date);
                long difference = endDate.getTime() - startDate.getTime();
                // Converts milliseconds to hours, then hours to days: 259,200,000 ms gives 72 hours
                // and 3 days. Rounding keeps a day of 23 or 25 hours, at a clock change, a whole day.
                diffHours = difference / 60 / 60 / 1000;
                dateDifferent = (int) Math.round(diffHours / 24.0);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // temp_age must be an integer string; Integer.parseInt throws otherwise, and nothing
            // here catches it. For example, age "20" with 3 elapsed days stores "23".
            int new_age = Integer.parseInt(temp_age) + dateDifferent;
            // This local shadows the field, so the helper is reached through this.db.
            SQLiteDatabase db = this.db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("chicken_age", String.valueOf(new_age));
            values.put("lastupdate_date", convertedtime);
            // Rewrites only the row for this anbar within the current project, while the read
            // cursor is still open.
            db.update("anaber_details", values, "anbar_id= ?  and project_no = ? ", new String[]{temp_anabr_no, GLOBAL_VAR.projet_g_no});
        }
        cursor.close();

    }
}
