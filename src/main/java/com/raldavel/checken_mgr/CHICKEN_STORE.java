/*
 * Lets the user add, edit, delete and look up rows of the anaber_details table in a SQLite
 * database chosen by GLOBAL_VAR.active_year, always filtered by the active project number in
 * GLOBAL_VAR.projet_g_no. The button handlers set the shared string btnname to a mode, and set_btn
 * turns that mode into which buttons are visible. Saving goes through pre_save, which updates in
 * edit mode and otherwise checks for a duplicate id before calling inser_anaber. Searching opens a
 * dialog of ids, and picking one stores it in GLOBAL_VAR.ANBAR_NO, which load_anbar then reads to
 * fill the form.
 */
package com.raldavel.checken_mgr;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CHICKEN_STORE extends AppCompatActivity {
    EditText et_anaber_anber_id;
    EditText et_anaber_anber_mgr;
    EditText et_anaber_anber_pos;
    EditText et_anaber_anber_name;
    EditText et_anaber_chick_age;
    EditText uodate_date;
    ArrayList arrayList;
    TextView G_USER_NAME;
    TextView G_PROJECT_NAME;
    Button add_btn;
    Button edit_btn;
    Button delete_btn;
    Button save_btn;
    Button return_btn;
    Button search_btn;
    Button print_btn;
    /**
     * Current screen mode; set_btn compares it against literal names such as "add", "edit",
     * "save", "search", "delete" and "return".
     */
    String btnname = "no";
    /**
     * Built when the activity object is constructed, so a later change to active_year has no
     * effect on an open screen; for example, active_year 5 gives the name "DB5".
     */
    String TEMP_DBNAME = "DB" + GLOBAL_VAR.active_year;
    /**
     * Declared after TEMP_DBNAME so that name is already set when this helper is created.
     */
    DB_SQLITE anbar_db = new DB_SQLITE(this, TEMP_DBNAME);
    Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chicken_store);
        et_anaber_anber_id = findViewById(R.id.g_doc_no_et);
        et_anaber_anber_name = findViewById(R.id.anaber_anber_name_et);
        et_anaber_anber_mgr = findViewById(R.id.anaber_anber_mgr_et);
        et_anaber_anber_pos = findViewById(R.id.anaber_anber_pos_et);
        uodate_date = findViewById(R.id.lasst_update_date);
        et_anaber_chick_age   = findViewById(R.id.anaber_chick_age_et);

        add_btn = findViewById(R.id.anabr_add_bt);
        edit_btn = findViewById(R.id.anabr_edit_btn);
        search_btn = findViewById(R.id.anabr_search_btn);
        delete_btn = findViewById(R.id.anabr_delete_btn);
        save_btn = findViewById(R.id.anabr_save_btn);
        return_btn = findViewById(R.id.anab_return_btn);
        // The first set_btn call needs the buttons found above, so it must stay after the
        // findViewById lines.
        btnname = "return";
        set_btn();

        G_USER_NAME = findViewById(R.id.g_username_et);
        G_PROJECT_NAME = findViewById(R.id.g_project_name_et);


        set_global_var();

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proposes the next free id for the active project as the new record's number.
                et_anaber_anber_id.setText(String.valueOf(check_max_doc()));
                // Stamps today's date as yyyy/MM/dd into the last-update field, which both insert
                // and update store.
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                String formattedDate = df.format(c);
                uodate_date.setText(formattedDate);





                // Add mode shows only save and return, so the user must save or cancel before
                // doing anything else.
                btnname = "add";
                set_btn();

            }


        });
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                String formattedDate = df.format(c);
                uodate_date.setText(formattedDate);
                // Edit mode keeps the id already on the form; pre_save uses that id together with
                // the project number as the update key.
                btnname = "edit";

                set_btn();
            }
        })
        ;
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All five text fields must be non-empty; otherwise a toast is shown and nothing
                // is written. The date field is not checked.
                if (et_anaber_anber_id.getText().toString().isEmpty() || et_anaber_anber_name.getText().toString().isEmpty() || et_anaber_anber_mgr.getText().toString().isEmpty() || et_anaber_anber_pos.getText().toString().isEmpty() || et_anaber_chick_age.getText().toString().isEmpty()) {

                    Toast.makeText(CHICKEN_STORE.this, "اكمل بقية الحقول قبل الحفظ", Toast.LENGTH_SHORT).show();
                } else {
                    pre_save();
                }
            }
        });
        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnname = "delete";
                // Removes every row whose id matches the id field within the active project. The
                // success toast follows whatever the delete returns.
                anbar_db.getWritableDatabase().delete("anaber_details", "anbar_id= ?  and project_no = ? ", new String[]{et_anaber_anber_id.getText().toString(), GLOBAL_VAR.projet_g_no});
                Toast.makeText(CHICKEN_STORE.this, "تم الحذف بنجاح", Toast.LENGTH_SHORT).show();
                set_btn();
            }
        });
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnname = "return";
                set_btn();
                // Clears the five entry fields. The date field keeps its last value.
                et_anaber_anber_id.setText(null);
                et_anaber_anber_name.setText(null);
                et_anaber_anber_mgr.setText(null);
                et_anaber_anber_pos.setText(null);
                et_anaber_chick_age.setText(null);
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker dialog before the mode changes to search. The dialog's item
                // click sets the mode again after loading the record.
                SERCHR_ANABER();
                btnname = "search";
                set_btn();
            }
        });
        set_btn();

    }
    /**
     * Maps btnname to the visibility of the six buttons. Each branch sets all six, so the last
     * matching branch fully decides the layout. INVISIBLE keeps each button's space in the layout.
     * A mode name matching no branch leaves the buttons as they were.
     */
    void set_btn() {



        if (btnname == "no" || btnname == "return") {

            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }
        if (btnname == "add") {

            add_btn.setVisibility(View.INVISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.INVISIBLE);
            save_btn.setVisibility(View.VISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }
        if (btnname == "save") {
            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.VISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.INVISIBLE);
            delete_btn.setVisibility(View.VISIBLE);
        }
        if (btnname == "search") {
            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.VISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.VISIBLE);
        }
        if (btnname == "delete") {
            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }
        if (btnname == "edit") {
            add_btn.setVisibility(View.INVISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.INVISIBLE);
            save_btn.setVisibility(View.VISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Returns one more than the highest anbar_id stored for the active project. A max() query
     * always yields one row, and that row is null when the project has no records, so the result
     * is 1. If the stored maximum is 7, the result is 8.
     */
    public int check_max_doc() {
        SQLiteDatabase sqLiteDatabase = anbar_db.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select max(anbar_id) from anaber_details where  project_no = ? ", new String[]{GLOBAL_VAR.projet_g_no});
        String maxID = "0";
        while (cursor.moveToNext()) {
            maxID = cursor.getString(0);
        }
        cursor.close();
        if (maxID == null)
            return 1;
        else
        return Integer.parseInt(maxID) + 1;
    }
    /**
     * The chicken age, last-update date and project number are read from the views and GLOBAL_VAR,
     * not from the parameters. insert returns -1 on failure, which becomes false here.
     */
    public boolean inser_anaber(String anabar_id, String anbar_name, String anbar_pos, String anbar_monitor,String project_no) {
        SQLiteDatabase sqLiteDatabase = anbar_db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("anbar_id", anabar_id);
        cv.put("anbar_name", anbar_name);
        cv.put("anbar_pos", anbar_pos);
        cv.put("anbar_monitor", anbar_monitor);
        cv.put("chicken_age", et_anaber_chick_age.getText().toString());
        cv.put("project_no", GLOBAL_VAR.projet_g_no);
        cv.put("lastupdate_date", uodate_date.getText().toString());
        long result = sqLiteDatabase.insert("anaber_details", null, cv);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * Chooses the write path from btnname. Edit mode updates the record; any other mode (in
     * practice add) inserts a new one.
     */
    public void pre_save() {
        if (btnname == "edit") {
            SQLiteDatabase sqLiteDatabase = anbar_db.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("anbar_name", et_anaber_anber_name.getText().toString());
            cv.put("anbar_pos", et_anaber_anber_pos.getText().toString());
            cv.put("anbar_monitor", et_anaber_anber_mgr.getText().toString());
            cv.put("chicken_age", et_anaber_chick_age.getText().toString());
            cv.put("lastupdate_date", uodate_date.getText().toString());
            // Success means at least one row matched the id and project. If nothing matched, the
            // update counts as a failure and an error toast is shown.
            if (sqLiteDatabase.update("anaber_details", cv, "anbar_id= ?  and project_no = ? ", new String[]{et_anaber_anber_id.getText().toString(), GLOBAL_VAR.projet_g_no}) > 0) {
                Toast.makeText(this, "تم التعديل بنجاح", Toast.LENGTH_SHORT).show();
                btnname = "save";

                set_btn();
            } else
                Toast.makeText(this, "هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", Toast.LENGTH_SHORT).show();

        } else {
            // Counts existing rows with the same id in this project, so an id typed over the
            // proposed one cannot duplicate a stored record.
            SQLiteDatabase sqLiteDatabase1 = anbar_db.getReadableDatabase();
            Cursor cursor = sqLiteDatabase1.rawQuery("select anbar_id from anaber_details  where anbar_id = ? and project_no = ?", new String[]{et_anaber_anber_id.getText().toString(), GLOBAL_VAR.projet_g_no});
            int row = 0;
            while (cursor.moveToNext()) row++;
            cursor.close();
            if (row > 0) {
                Toast.makeText(this, "رقم المشروع موجودا مسبقا جرب رقم اخر", Toast.LENGTH_SHORT).show();
            } else {
                if (inser_anaber(et_anaber_anber_id.getText().toString(), et_anaber_anber_name.getText().toString(), et_anaber_anber_pos.getText().toString(), et_anaber_anber_mgr.getText().toString(),GLOBAL_VAR.projet_g_no))
                {
                    // After a successful save, the mode becomes "save", which shows edit and
                    // delete so the saved record can be changed at once.
                    btnname = "save";
                    set_btn();
                    Toast.makeText(this, "تم الحفظ بنجاح", Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(this, "هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", Toast.LENGTH_SHORT).show();

            }
        }
    }

    /**
     * Gathers every id of the active project into a list, then shows it in a dialog with a text
     * box that filters the list as the user types.
     */
    void SERCHR_ANABER() {

        SQLiteDatabase sqLiteDatabase = anbar_db.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select anbar_id from anaber_details  where  project_no = ? ", new String[]{GLOBAL_VAR.projet_g_no});
        ArrayList<String> arrayList = new ArrayList<>();
        while (cursor.moveToNext()) {
            arrayList.add(cursor.getString(0));
        }
        cursor.close();

        dialog = new Dialog(this);
        dialog.setContentView(R.layout.search_form);
        // Sets the dialog window size in pixels, so its physical size depends on screen density.
        dialog.getWindow().setLayout(1000, 1500);
        dialog.show();
        final EditText searchtxt = dialog.findViewById(R.id.et_search);
        ListView listView = dialog.findViewById(R.id.lv_search_FORM);
        ArrayAdapter adptr_search_jard = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, arrayList);
        listView.setAdapter(adptr_search_jard);

        searchtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // ArrayAdapter's filter keeps items that start with the typed text, or that
                // contain a word starting with it, and updates the list when the filter finishes.
                adptr_search_jard.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem uses the adapter's current filtered list, so position refers to the row
                // the user actually sees.
                searchtxt.setText((CharSequence) adptr_search_jard.getItem(position));
                // load_anbar reads the selected id from this shared global rather than from a
                // parameter.
                GLOBAL_VAR.ANBAR_NO = (String) adptr_search_jard.getItem(position);

                load_anbar();
                btnname = "search";

                set_btn();
                // Closes the picker only after the form is filled and the buttons are updated.
                dialog.cancel();
            }
        });
    }

    /**
     * Fills the form from the matching row by column position. It expects columns 0 to 4 to be id,
     * name, position, monitor and chicken age, and column 6 to be the last-update date, so a
     * change to the table's column order breaks it. If several rows match, the last one wins; if
     * none match, the fields are left unchanged.
     */
    void load_anbar() {
        SQLiteDatabase sqLiteDatabase = anbar_db.getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("select * from anaber_details  where anbar_id = ? and project_no = ? ", new String[]{GLOBAL_VAR.ANBAR_NO,GLOBAL_VAR.projet_g_no});


        while (cursor.moveToNext()) {
            et_anaber_anber_id.setText(cursor.getString(0));
            et_anaber_anber_name.setText(cursor.getString(1));
            et_anaber_anber_pos.setText(cursor.getString(2));
            et_anaber_anber_mgr.setText(cursor.getString(3));
            et_anaber_chick_age.setText(cursor.getString(4));
            uodate_date.setText(cursor.getString(6));
        }
        cursor.close();
    }
/**
 * Shows the signed-in user and project names from GLOBAL_VAR in the header views.
 */
void set_global_var(){
    G_USER_NAME.setText(GLOBAL_VAR.user_g_name);
    G_PROJECT_NAME.setText(GLOBAL_VAR.projet_g_name);

}

}
