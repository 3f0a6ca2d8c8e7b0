/*
 * Main menu activity that shows the user and project names held in GLOBAL_VAR and wires each card
 * to another screen. The daily entry, chicken storage and ages storage cards first call
 * check_system_state, which counts anaber_details rows for projet_g_no; daily entry also needs a
 * chicken_storage row for that project. A failed check shows a toast instead of opening the
 * screen. The other cards open directly, except the total-report card, which only shows a toast.
 */
package com.raldavel.checken_mgr;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class M_SCREEN extends AppCompatActivity {

    TextView G_USER_NAME,G_PROJECT_NAME;
    /**
     * Fixed at construction from active_year, so this menu keeps using the year database it
     * started with.
     */
    String TEMP_DBNAME = "DB"+GLOBAL_VAR.active_year;
    DB_SQLITE db = new DB_SQLITE(this, TEMP_DBNAME);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        check_system_state();
        setContentView(R.layout.activity_mscreen);
        G_USER_NAME =  findViewById(R.id.g_username_et);
        G_PROJECT_NAME  =  findViewById(R.id.g_project_name_et);

        // Must run after the two findViewById calls above, since it writes into those views.
        set_global_var();

        findViewById(R.id.ms_intiate_system_crd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { startActivity(new Intent(M_SCREEN.this, INTIATE_SYSTEM.class));
            }});

        findViewById(R.id.ms_adduser_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { startActivity(new Intent(M_SCREEN.this, add_users.class));
            }});

        findViewById(R.id.ms_daily_talif).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Daily entry needs both an anaber_details row and a chicken_storage row of the
                // project. Each missing step gets its own toast.
                if(check_system_state()) {   // التحقق من تهيئة بيانات العنابر

                    SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();

                        // Selects every chicken_storage row of the current project only to count
                        // them; a single row is enough to proceed.
                        Cursor cursor = sqLiteDatabase.rawQuery("select * from chicken_storage where project_no = ? ", new String[]{GLOBAL_VAR.projet_g_no});

                        int il = 0 ;
                        while (cursor.moveToNext()) { ++il ; }
                        cursor.close();
                        // Example: with no stock rows il stays 0, so the toast asks for chicken
                        // stock first instead of opening DAILY_TALIF.
                        if(il >0 )
                        {
                         startActivity(new Intent(M_SCREEN.this, DAILY_TALIF.class));
                         } else
                         {
                         Toast.makeText(M_SCREEN.this, "قم باضافة مخزون الدجاج اولا المخزون صفر ", Toast.LENGTH_SHORT).show();
                         }

                }else{Toast.makeText(M_SCREEN.this, "قم بتهئة بيانات العنابر اولا", Toast.LENGTH_SHORT).show();}
            }});

        findViewById(R.id.ms_empty_case_cards).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(M_SCREEN.this, EMPTY_CASE_MOVEMENT.class));
            }});

        findViewById(R.id.ms_checken_storage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chicken storage movement needs only the anbar check; it does not look at
                // chicken_storage.
                if(check_system_state()) {
                    startActivity(new Intent(M_SCREEN.this, CHIK_STORGE_MOVEMENT.class));
                }else { Toast.makeText(M_SCREEN.this, "قم بتهئة بيانات العنابر اولا", Toast.LENGTH_SHORT).show(); }
            }});

        findViewById(R.id.ms_alaf_storage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feed storage and empty case screens open with no precondition.
                startActivity(new Intent(M_SCREEN.this, ALAF_STORAGE_MOVEMENT.class));
            }});

        // Opens no screen; this card only shows a toast.
        findViewById(R.id.ms_total_report_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  Toast.makeText(M_SCREEN.this, "انتضرونا في الا صدار القادم", Toast.LENGTH_SHORT).show();
            }});

        findViewById(R.id.ms_ages_stoage_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(check_system_state()) {
                    startActivity(new Intent(M_SCREEN.this, AGES_STORAGE.class));}
                else {  Toast.makeText(M_SCREEN.this, "قم بتهئة بيانات العنابر اولا", Toast.LENGTH_SHORT).show();}
            }});
    }

    /**
     * Copies names set elsewhere in GLOBAL_VAR; if none were assigned, both views show "0".
     */
    void set_global_var(){
        G_USER_NAME.setText(GLOBAL_VAR.user_g_name);
        G_PROJECT_NAME.setText(GLOBAL_VAR.projet_g_name);
    }

    /**
     * True only when anaber_details has at least one row of the logged-in project. A project with
     * no anbar blocks the screens that call this.
     */
    boolean check_system_state(){
        boolean SYSTEM_STATE = true ;
        SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from anaber_details where project_no = ? ", new String[]{GLOBAL_VAR.projet_g_no});
        int il = 0 ;
        // Counts all rows by stepping the cursor. Example: 0 rows leaves il at 0 and returns
        // false, while 3 rows return true.
        while (cursor.moveToNext()) { il = il+1 ;    }
        cursor.close();
        if (il<1 ){ SYSTEM_STATE = false  ;   }
        return SYSTEM_STATE ;
    }
}
