/*
 * Manages rows of the AGES_STORAGE table for one anbar of the current project: it adds, edits,
 * deletes, searches and prints documents. The spinner lists anaber_details rows as "id::name".
 * Picking one writes the id into temp_anbar_no, and that id together with GLOBAL_VAR.projet_g_no
 * keys every query here. Text watchers keep the quantity field in step with three unit fields, and
 * production_avg is derived from that quantity and the available count that check_existchekn sums
 * from chicken_storage. The btnname string holds the screen mode: set_btn shows the buttons for
 * it, and pre_save reads it to choose between update and insert.
 */
package com.raldavel.checken_mgr;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AGES_STORAGE extends AppCompatActivity {
    Spinner spin;
    /**
     * Screen mode read by set_btn and pre_save. Besides the button handlers, check_existchekn also
     * sets it to "no" when the summed stock is zero.
     */
    String btnname = "no";
    Button add_btn, edit_btn, search_btn, delete_btn, save_btn, return_btn, print_btn;
    /**
     * temp_anbar_no shows the id part of the selected spinner item, and every query reads it back
     * as the anbar_no key.
     */
    TextView G_PROJECT_NAME, G_USER_NAME, temp_anbar_no;
    EditText doc_no, doc_date, doc_desc, qty_EGS, doc_type, incase, kgm, ingram, chigen_age, avl_chicken, production_avg;
    /**
     * Full spinner item text, "id::name", kept until check_anbar_no strips off the name.
     */
    String temp_anbar_number;
    String temp_date;
    private static final String TAG = "1";
    private AdView mAdView;
    private InterstitialAd mInterstitialAd;
    private DatePickerDialog.OnDateSetListener lsnrfrom_date;
    /**
     * Field initializers run when the activity object is constructed, so the database name follows
     * GLOBAL_VAR.active_year at that moment. A later change to the year needs a new activity
     * instance.
     */
    String TEMP_DBNAME = "DB" + GLOBAL_VAR.active_year;
    /**
     * Built with the activity as its context during field initialization, before onCreate runs.
     * The methods below open it through getReadableDatabase or getWritableDatabase on each use.
     */
    DB_SQLITE project_db = new DB_SQLITE(this, TEMP_DBNAME);
    Dialog dialog;

    RadioGroup select_doc_type;
    int switch_stat;
    RadioButton dedchick_ch, input_ch_ck, out_checken_ck;
    ArrayList arrayList;
    Bitmap bmp, scaledbmp;
    /**
     * One page size serves both the PDF page and the scaling of the full-page background image, so
     * the two line up.
     */
    int pageHeight = 3020;
    int pagewidth = 2480;
    String FILE_NAME;
    Button egs_choos_date;
    /**
     * Captured once at construction, so the date picker opens on the day the screen was created,
     * not on the last date chosen.
     */
    Calendar calendar = Calendar.getInstance();
    final int year = calendar.get(Calendar.YEAR);
    final int month = calendar.get(Calendar.MONTH);
    final int day = calendar.get(Calendar.DAY_OF_MONTH);


    /**
     * Binds views, listeners and the ad banner, then fills the spinner. Everything after this runs
     * from the listeners.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ages_storage);
        spin = findViewById(R.id.simpleSpinner);
        /////////////////////////////////////////////////////////////////////////
        add_btn = findViewById(R.id.add_bt);
        edit_btn = findViewById(R.id.edit_btn);
        search_btn = findViewById(R.id.search_btn);
        delete_btn = findViewById(R.id.delete_btn);
        save_btn = findViewById(R.id.save_btn);
        return_btn = findViewById(R.id.return_btn);
        print_btn = findViewById(R.id.print_btn);
        egs_choos_date = findViewById(R.id.egs_choos_date_bt);
        ///////////////////////////////////////////////////////////////////////////////////////
        G_USER_NAME = findViewById(R.id.g_username_et);
        G_PROJECT_NAME = findViewById(R.id.g_project_name_et);
        // set_global_var writes into the two views found just above, so it must follow those
        // lookups.
        set_global_var();
        ////////////////////////////////////////////////////////////////////////////////////////
        doc_no = findViewById(R.id.g_doc_no_et);
        doc_date = findViewById(R.id.g_doc_dat_et);
        doc_desc = findViewById(R.id.g_doc_desc);
        temp_anbar_no = findViewById(R.id.temp_anbar_no_tv);
        qty_EGS = findViewById(R.id.TOTL_QTYIN_QGES_ET);
        doc_type = findViewById(R.id.g_doc_type_et);
        incase = findViewById(R.id.et_incase);
        kgm = findViewById(R.id.et_kgm);
        ingram = findViewById(R.id.et_ingram);
        switch_stat = 0;
        chigen_age = findViewById(R.id.chigen_age_et);
        avl_chicken = findViewById(R.id.avl_chicken_et);
        production_avg = findViewById(R.id.production_avg_et);
        select_doc_type = findViewById(R.id.radiog_doc_type_rg);
        dedchick_ch = findViewById(R.id.dedcheck_ch);
        input_ch_ck = findViewById(R.id.in_cum_g_button);

        out_checken_ck = findViewById(R.id.inti_cum_g_button);
        // Starting in "return" mode shows only add, search and return.
        btnname = "return";
        set_btn();
        doc_desc.setText(null);
        doc_date.setText(null);
        doc_no.setText(null);
        // Same text the radio listener writes for in_cum_g_button. Each doc_type value is a
        // number, a colon and a label.
        doc_type.setText("1:توريد");
        //ADS
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.AGSadView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        ////////////////////////////////////////////////////////////////////////////////////////////////
        select_doc_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps each radio id to a doc_type text whose leading number is 1, 2 or 3. Any id
                // not listed leaves doc_type unchanged.
                switch (checkedId) {
                    case R.id.in_cum_g_button:
                        doc_type.setText("1:توريد");
                        break;
                    case R.id.inti_cum_g_button:
                        doc_type.setText("3:افتتاحي");
                        break;
                    case R.id.out_cum_g_button:
                        doc_type.setText("2:صرف");
                        break;

                }
            }
        });
        /////////////////////////////////////////////////////////////////////////////////////////////////
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String date;
                // A new document gets today's date as yyyy/MM/dd and the next free number for the
                // selected anbar.
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                date = df.format(c);
                doc_date.setText(date);
                doc_no.setText(String.valueOf(check_max_doc()));
                doc_desc.setText(null);
                // Refreshes the available count and chick age from the database. The three unit
                // fields are then zeroed one by one, and their watchers leave the quantity at 0
                // once the last is written.
                check_existchekn();
                CHECKEN_AGE_TEST();
                incase.setText("0");
                kgm.setText("0");
                ingram.setText("0");
                btnname = "add";

                set_btn();
            }
        });
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                btnname = "edit";
                set_btn();
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recomputing the count before saving makes the stored avl_qty match
                // chicken_storage as it is now. When that sum is zero, check_existchekn sets
                // btnname to "no", so pre_save then takes its insert branch even if edit mode was
                // active.
                check_existchekn();
                CHECKEN_AGE_TEST();
                pre_save();
            }
        });
        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                btnname = "delete";
                // Deletes by anbar, document number and project. The success toast is shown
                // whatever number of rows matched, and the form fields keep their values.
                project_db.getWritableDatabase().delete("AGES_STORAGE", " anbar_no = ? and doc_no= ?  and project_no= ? "
                        , new String[]{temp_anbar_no.getText().toString(), doc_no.getText().toString(), GLOBAL_VAR.projet_g_no});
                Toast.makeText(AGES_STORAGE.this, "تم الحذف بنجاح", Toast.LENGTH_SHORT).show();
                set_btn();

            }
        });
        print_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnname = "print";

                // generatePDF sets FILE_NAME and writes the file, and displaypdf builds its path
                // from FILE_NAME, so this order is required.
                generatePDF();
                displaypdf();


            }
        });
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btnname = "return";
                set_btn();
                // Only number, date and description are cleared. Quantities, counts and doc_type
                // keep their last values.
                doc_desc.setText(null);
                doc_date.setText(null);
                doc_no.setText(null);

            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SERCHR_DOCS();

            }
        });
        //////////////////////////////////////////////////////////////////////////////////////////////////
        qty_EGS.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both fields are parsed as they stand, so each must hold a number whenever the
                // quantity changes. A zero or negative value on either side leaves production_avg
                // unchanged, which also keeps the division from ever using a zero count.
                Double v1 = Double.parseDouble(qty_EGS.getText().toString());
                Double v2 = Double.parseDouble(avl_chicken.getText().toString());
                if (v1 > 0 && v2 > 0) {

                    // Percentage truncated to an int: 450 over 500 gives 0.9, then 90; 1000 over
                    // 300 gives 333.33, shown as 333.
                    Double x = v1 / v2;
                    x = x * 100;
                    int x2 = x.intValue();
                    production_avg.setText("" + x2);

                }
            }
        });
/////////////////////////////////////////////////////////////////////////////////////////////////////////
        incase.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String sn1, sn2, sn3;


                // Empty unit fields count as zero, so clearing a field while typing never hands
                // Integer.parseInt an empty string.
                if (incase.getText().toString().isEmpty()) {
                    sn1 = "0";
                } else {
                    sn1 = incase.getText().toString();
                }


                if (kgm.getText().toString().isEmpty()) {
                    sn2 = "0";
                } else {
                    sn2 = kgm.getText().toString();
                }


                if (ingram.getText().toString().isEmpty()) {
                    sn3 = "0";
                } else {
                    sn3 = ingram.getText().toString();
                }

                // Writing qty_EGS fires its own watcher, which recomputes production_avg from the
                // new total.
                qty_EGS.setText(real_qty(sn1, sn2, sn3));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same combination as the incase watcher. Each watcher rebuilds the total from all three
        // fields, so the order of edits does not matter.
        kgm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String sn1, sn2, sn3;


                if (incase.getText().toString().isEmpty()) {
                    sn1 = "0";
                } else {
                    sn1 = incase.getText().toString();
                }


                if (kgm.getText().toString().isEmpty()) {
                    sn2 = "0";
                } else {
                    sn2 = kgm.getText().toString();
                }


                if (ingram.getText().toString().isEmpty()) {
                    sn3 = "0";
                } else {
                    sn3 = ingram.getText().toString();
                }

                qty_EGS.setText(real_qty(sn1, sn2, sn3));
            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });
        ///////////////////////////////////////////////////////////////////////////////////////////////////////
        ingram.addTextChangedListener(new TextWatcher() {
            // Third copy of the combining logic. Each of the three unit fields needs its own
            // watcher so that a change to any one updates the total.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String sn1, sn2, sn3;


                if (incase.getText().toString().isEmpty()) {
                    sn1 = "0";
                } else {
                    sn1 = incase.getText().toString();
                }


                if (kgm.getText().toString().isEmpty()) {
                    sn2 = "0";
                } else {
                    sn2 = kgm.getText().toString();
                }


                if (ingram.getText().toString().isEmpty()) {
                    sn3 = "0";
                } else {
                    sn3 = ingram.getText().toString();
                }

                qty_EGS.setText(real_qty(sn1, sn2, sn3));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Item text has the form "id::name", and check_anbar_no keeps the id for the
                // queries. Setting the adapter in set_spinner makes a non-empty spinner select its
                // first item, which fires this listener and fills temp_anbar_no.
                Object item = adapterView.getItemAtPosition(i);
                if (item != null) {
                    temp_anbar_number = item.toString();
                    check_anbar_no();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        egs_choos_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lsnrfrom_date is read when the button is clicked, after onCreate has assigned
                // it, so registering this click listener first works.
                DatePickerDialog dialog = new DatePickerDialog(AGES_STORAGE.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth
                        , lsnrfrom_date, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });
        lsnrfrom_date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months start at 0, hence the +1. The parts are not zero-padded, so
                // month 2 and day 5 end in /3/5, unlike the yyyy/MM/dd text the add button writes.
                temp_date = year + "/" + (month + 1) + "/" + dayOfMonth;
                doc_date.setText(temp_date);

            }

        };
        // Filled last, after the selection listener is registered, so the first automatic
        // selection reaches that listener.
        set_spinner();

    }


    void set_spinner() {

        SQLiteDatabase db = project_db.getReadableDatabase();

        // Loads the anbars of the current project as "anbar_id::anbar_name". With no rows the
        // spinner stays empty and no selection callback sets temp_anbar_no.
        Cursor cursor = db.rawQuery("select anbar_id, anbar_name from anaber_details where  project_no = ? "
                , new String[]{GLOBAL_VAR.projet_g_no});
        arrayList = new ArrayList();
        String details;


        while (cursor.moveToNext()) {
            details = cursor.getString(0) + "::" + cursor.getString(1);
            arrayList.add(details);
        }
        cursor.close();

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);


    }

    /**
     * Each recognised mode sets all seven buttons, so the result depends only on the current
     * btnname. A value with no branch, such as "print", leaves visibility as it was.
     */
    void set_btn() {
        if (btnname == "no" || btnname == "return") {

            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            print_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }

        if (this.btnname == "add") {
            add_btn.setVisibility(View.INVISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.INVISIBLE);
            save_btn.setVisibility(View.VISIBLE);
            print_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }

        // After a save, edit, print and delete become available, but return is hidden.
        if (btnname == "save") {
            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.VISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            print_btn.setVisibility(View.VISIBLE);
            return_btn.setVisibility(View.INVISIBLE);
            delete_btn.setVisibility(View.VISIBLE);
        }
        if (this.btnname == "search") {
            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.VISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            print_btn.setVisibility(View.VISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.VISIBLE);
        }
        if (btnname == "delete") {
            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            print_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }
        // Editing, like adding, leaves only save and return, so the user must finish or back out.
        if (btnname == "edit") {
            add_btn.setVisibility(View.INVISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.INVISIBLE);
            save_btn.setVisibility(View.VISIBLE);
            print_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * max(doc_no) yields a single row whose value is null when the anbar has no documents, which
     * gives 1. Otherwise it returns the maximum plus one, so a maximum of 7 gives 8.
     */
    public int check_max_doc() {
        SQLiteDatabase db = project_db.getReadableDatabase();
        Cursor cursor = db.rawQuery("select max(doc_no) from AGES_STORAGE where  anbar_no = ? and  project_no = ? "
                , new String[]{temp_anbar_no.getText().toString(), GLOBAL_VAR.projet_g_no});

        String xx = "0";
        while (cursor.moveToNext()) {
            xx = cursor.getString(0);
        }
        cursor.close();
        if (xx == null)
            return 1;
        return Integer.parseInt(xx) + 1;

    }

    public void pre_save() {

        // Nothing is written unless number, date, description, quantity and doc_type are all
        // filled. The available count, age and average are saved as they stand, even if empty.
        if (!doc_no.getText().toString().isEmpty() && !doc_date.getText().toString().isEmpty() && !doc_desc.getText().toString().isEmpty() && !qty_EGS.getText().toString().isEmpty() && !doc_type.getText().toString().isEmpty()) {
            // Edit mode updates the row with the shown anbar, number and project. Only type,
            // quantity, description, count, age and average are in the update set, so a changed
            // date is not stored.
            if (btnname == "edit") {
                SQLiteDatabase db = project_db.getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("doc_type", doc_type.getText().toString());
                cv.put("qty", qty_EGS.getText().toString());
                cv.put("doc_desc", doc_desc.getText().toString());
                cv.put("avl_qty", avl_chicken.getText().toString());
                cv.put("chick_age", chigen_age.getText().toString());
                cv.put("prodcution_avg", production_avg.getText().toString());
                // update returns the number of rows changed, so zero means no row matched the key.
                if (db.update("AGES_STORAGE", cv, " anbar_no = ? and doc_no= ?  and project_no= ? "
                        , new String[]{temp_anbar_no.getText().toString(), doc_no.getText().toString(), GLOBAL_VAR.projet_g_no}) > 0) {
                    Toast.makeText(AGES_STORAGE.this, "تم التعديل بنجاح", Toast.LENGTH_SHORT).show();
                    btnname = "save";
                    set_btn();
                } else {
                    Toast.makeText(AGES_STORAGE.this, "هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any other mode inserts. It first counts rows with the same number for this anbar
                // and project, so a number already in use is refused before insert_DOCS runs.
                SQLiteDatabase db = project_db.getReadableDatabase();
                Cursor cursor = db.rawQuery("select doc_no from AGES_STORAGE  where doc_no= ? and anbar_no=? and project_no= ? "
                        , new String[]{doc_no.getText().toString(), temp_anbar_no.getText().toString(), GLOBAL_VAR.projet_g_no});
                int x1 = 0;

                while (cursor.moveToNext()) {
                    x1 += 1;
                }
                cursor.close();
                if (x1 > 0) {
                    Toast.makeText(AGES_STORAGE.this, "رقم المستند موجدا مسبقا جرب رقم اخر", Toast.LENGTH_SHORT).show();

                } else {
                    boolean rst1 = insert_DOCS(doc_no.getText().toString(),
                            doc_date.getText().toString(), doc_desc.getText().toString(), qty_EGS.getText().toString(), doc_type.getText().toString());
                    if (rst1) {
                        btnname = "save";
                        set_btn();
                        Toast.makeText(AGES_STORAGE.this, "تم الحفظ بنجاح", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(AGES_STORAGE.this, "هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", Toast.LENGTH_SHORT).show();
                    }
                }

            }
        } else {
            Toast.makeText(AGES_STORAGE.this, "اكمل بقية الحقول قيل الحفظ", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The anbar and project come from the screen and GLOBAL_VAR, not from the parameters, and the
     * count, age and average are read from their fields at call time. SQLiteDatabase.insert
     * returns -1 on failure, which becomes false.
     */
    public boolean insert_DOCS(String doc_no1, String doc_date1, String doc_desc1, String qty1, String doc_type1) {

        SQLiteDatabase db = project_db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("doc_no", doc_no1);
        cv.put("doc_type", doc_type1);
        cv.put("qty", qty1);
        cv.put("doc_date", doc_date1);
        cv.put("doc_desc", doc_desc1);
        cv.put("anbar_no", temp_anbar_no.getText().toString());
        cv.put("project_no", GLOBAL_VAR.projet_g_no);
        cv.put("avl_qty", avl_chicken.getText().toString());
        cv.put("chick_age", chigen_age.getText().toString());
        cv.put("prodcution_avg", production_avg.getText().toString());
        long saverset = db.insert("AGES_STORAGE", null, cv);
        return saverset != -1;
    }

    /**
     * Lists every document of the selected anbar in a dialog. Picking one loads it through
     * load_DOCS and closes the dialog without changing btnname.
     */
    void SERCHR_DOCS() {
        SQLiteDatabase db = project_db.getReadableDatabase();
        Cursor cursor = db.rawQuery("select doc_no,doc_date,doc_desc from AGES_STORAGE  where  anbar_no = ? and project_no = ? "
                , new String[]{temp_anbar_no.getText().toString(), GLOBAL_VAR.projet_g_no});
        String xdoc_no, xdoc_date, xdoc_desc;

        ArrayList<DOCS> temp_list = new ArrayList<>();
        while (cursor.moveToNext()) {
            xdoc_no = cursor.getString(0);
            xdoc_date = cursor.getString(1);
            xdoc_desc = cursor.getString(2);
            temp_list.add(new DOCS(xdoc_no, xdoc_date, xdoc_desc));
        }
        cursor.close();
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.search_form);
        dialog.show();
        EditText searchtxt = dialog.findViewById(R.id.et_search);
        ListView proj_list_search = dialog.findViewById(R.id.lv_search_FORM);
        Docs_Adapture adptr_search_jard = new Docs_Adapture(this, R.layout.docs, temp_list);
        proj_list_search.setAdapter(adptr_search_jard);
        searchtxt.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {


            }


        });
        proj_list_search.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DOCS doc_details = adptr_search_jard.getItem(i);
                // The chosen number passes through the search box text before it reaches
                // load_DOCS.
                searchtxt.setText(doc_details.getDocs_no());

                load_DOCS(searchtxt.getText().toString());
                dialog.cancel();

            }
        });

    }

    /**
     * Fills the form from the matching row by column position. Indexes 0 to 4, 7, 9 and 10 assume
     * the table's declared column order, so reordering the schema would put values in the wrong
     * fields. With no match, only the count changes.
     */
    void load_DOCS(String N_DOCS) {
        // Zeroing the count first makes the quantity watcher skip its average while qty_EGS is
        // being filled, since the watcher needs a count above zero.
        avl_chicken.setText("0");
        SQLiteDatabase db = project_db.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from AGES_STORAGE  where  anbar_no = ? and doc_no = ? and project_no = ? "
                , new String[]{temp_anbar_no.getText().toString(), N_DOCS, GLOBAL_VAR.projet_g_no});
        while (cursor.moveToNext()) {
            doc_no.setText(cursor.getString(0));
            doc_type.setText(cursor.getString(1));
            qty_EGS.setText("0");

            qty_EGS.setText(cursor.getString(2));
            doc_date.setText(cursor.getString(3));
            doc_desc.setText(cursor.getString(4));
            avl_chicken.setText(cursor.getString(7));
            chigen_age.setText(cursor.getString(9));
            production_avg.setText(cursor.getString(10));


            // Splitting the quantity back into unit fields fires their watchers. Each of the three
            // writes rebuilds qty_EGS once, and only the last sees all three new values. With the
            // loaded count now set, production_avg is then recomputed over the stored value; for
            // an integer total the rebuilt total equals the loaded one.
            if (qty_EGS.getText().toString().isEmpty()) {
                distripute_qty("0");
            } else {
                distripute_qty(qty_EGS.getText().toString());
            }
        }
        cursor.close();

    }


    void set_global_var() {
        G_USER_NAME.setText(GLOBAL_VAR.user_g_name);
        G_PROJECT_NAME.setText(GLOBAL_VAR.projet_g_name);

    }

    /**
     * Combines the three unit counts as the first times 360, plus the second times 30, plus the
     * third. For 2, 5 and 7 that gives 720 + 150 + 7 = 877. Each argument must be integer text, or
     * Integer.parseInt throws.
     */
    String real_qty(String s1, String s2, String s3) {
        int in = Integer.parseInt(s1);
        int kg = Integer.parseInt(s2);
        int ingr = Integer.parseInt(s3);
        int hy = in * 360;
        int rt = kg * 30;
        int gr = hy + rt + ingr;
        return String.valueOf(gr);
    }

    /**
     * Inverse of real_qty: whole 360s go to incase, whole 30s of the remainder go to kgm, and what
     * is left goes to ingram. 877 gives 2 with 157 left, then 5 with 7 left, then 7. A fraction
     * such as 877.5 is dropped by the final intValue, still giving 7.
     */
    void distripute_qty(String q_in) {
        int in;
        Double gr = Double.parseDouble(q_in);
        int hy = 360;
        int rt = 30;
        Double x1 = gr / hy;
        in = x1.intValue();
        incase.setText(String.valueOf(in));

        if (in > 0) {
            x1 = gr - hy * in;
        } else {
            x1 = gr;
        }
        int kg = Double.valueOf(x1 / rt).intValue();
        kgm.setText(String.valueOf(kg));
        if (kg > 0) {
            x1 = x1 - rt * kg;
        }
        int gr2 = x1.intValue();
        ingram.setText(String.valueOf(gr2));
    }

    /**
     * Keeps the text before the last "::", so "4::A" becomes "4". Every item set_spinner builds
     * contains "::", so lastIndexOf finds it here.
     */
    void check_anbar_no() {
        int iend = temp_anbar_number.lastIndexOf("::");
        String anbar_n = temp_anbar_number.substring(0, iend);
        temp_anbar_no.setText(anbar_n);

    }

    /**
     * Sums chicken_storage quantities for this anbar: a doc_type whose leading number is 1 adds,
     * and any other subtracts. Types 1, 2 and 3 with quantities 500, 40 and 100 give 500 - 40 -
     * 100 = 360.
     */
    void check_existchekn() {
        SQLiteDatabase db = project_db.getReadableDatabase();
        int sum_order = 0;
        Cursor cursor = db.rawQuery("select doc_type,qty from chicken_storage where anbar_no =  ?  and  project_no = ? "
                , new String[]{temp_anbar_no.getText().toString(), GLOBAL_VAR.projet_g_no});
        while (cursor.moveToNext()) {
            if (Integer.parseInt(extract_number(cursor.getString(0))) == 1) {
                sum_order += Integer.parseInt(cursor.getString(1));
            } else {
                sum_order -= Integer.parseInt(cursor.getString(1));
            }

        }
        cursor.close();
        // A total of exactly zero counts as uninitialised stock: the count is shown as 0 and the
        // mode resets to "no". A negative total is shown as it is.
        if (sum_order == 0) {
            Toast.makeText(AGES_STORAGE.this, "قم بتهيئة مخزون الدجاج لهذا العنبر", Toast.LENGTH_SHORT).show();
            avl_chicken.setText("0");
            btnname = "no";
            set_btn();

        } else {
            avl_chicken.setText(String.valueOf(sum_order));
        }


    }


    /**
     * Returns the text before the last colon, so "1:abc" gives "1". Text without a colon makes
     * substring throw.
     */
    String extract_number(String x) {
        return x.substring(0, x.lastIndexOf(":"));

    }

    ///////////////////////////////////////////////////////////////////////////////////////////////////
    void CHECKEN_AGE_TEST() {
        // Copies column 4 of the anbar's anaber_details row into the age field and shows it in a
        // toast. With several matching rows the last one wins; with none the field keeps its
        // value.
        SQLiteDatabase db = project_db.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from anaber_details  where anbar_id = ? and project_no = ? ", new String[]
                {temp_anbar_no.getText().toString(), GLOBAL_VAR.projet_g_no});
        while (cursor.moveToNext()) {

            chigen_age.setText(cursor.getString(4));
            Toast.makeText(this, cursor.getString(4), Toast.LENGTH_SHORT).show();
        }
        cursor.close();

    }
//////////////////

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
////////  pdf
    private void generatePDF() {
        // The background is stretched to the full page before drawing. The row image is scaled
        // later to page width by 300.
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.full_report);
        scaledbmp = Bitmap.createScaledBitmap(bmp, pagewidth, pageHeight, false);
        PdfDocument pdfDocument = new PdfDocument();
        Paint paint = new Paint();
        Paint title_paint = new Paint();
        Paint description_paint = new Paint();
        Paint description1_paint = new Paint();
        int startx = 1;


        PdfDocument.PageInfo myPageInfo = new PdfDocument.PageInfo.Builder(pagewidth, pageHeight, 1).create();

        PdfDocument.Page myPage = pdfDocument.startPage(myPageInfo);
        Canvas canvas = myPage.getCanvas();

        canvas.drawBitmap(scaledbmp, 56, 40, paint);


        title_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        title_paint.setTextSize(120);
        title_paint.setColor(ContextCompat.getColor(this, R.color.red));
        description_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        description_paint.setTextSize(50);
        description_paint.setColor(ContextCompat.getColor(this, R.color.black));

        description1_paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        description1_paint.setTextSize(60);
        // Centred paints take x as the middle of the text, while description_paint keeps the
        // default left alignment.
        title_paint.setTextAlign(Paint.Align.CENTER);
        description1_paint.setTextAlign(Paint.Align.CENTER);
        description1_paint.setColor(ContextCompat.getColor(this, R.color.red));
        // Missing header values are replaced by "0" in GLOBAL_VAR itself, so the change persists
        // beyond this page.
        if (GLOBAL_VAR.prject_name == null) {
            GLOBAL_VAR.prject_name = "0";
        }
        if (GLOBAL_VAR.prject_POSATION == null)
            GLOBAL_VAR.prject_POSATION = "0";
        if (GLOBAL_VAR.prject_phone == null)
            GLOBAL_VAR.prject_phone = "0";

        canvas.drawText(GLOBAL_VAR.prject_name, 1700, 350, title_paint);
        canvas.drawText(GLOBAL_VAR.prject_POSATION, 2000, 420, description_paint);
        canvas.drawText(GLOBAL_VAR.prject_phone, 1300, 420, description_paint);

        int row_top=300;
        // The loop body runs once, for i = 1. It places the row image at y = 600 and each value at
        // a fixed offset inside it.
        for (int i = startx; i < 2; i++) {
            row_top += 3*100;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.small_in_out_eggs);
            scaledbmp = Bitmap.createScaledBitmap(bmp, pagewidth, 300, false);
            canvas.drawBitmap(scaledbmp, 2, row_top, paint);
            canvas.drawText(doc_no.getText().toString(), 2000, 125+ row_top, description1_paint);
            canvas.drawText(doc_type.getText().toString(), 2000, 200+row_top, description1_paint);
            canvas.drawText(doc_desc.getText().toString(), 1350, 255+row_top, description1_paint);
            canvas.drawText(doc_date.getText().toString(), 1470, 125+row_top, description1_paint);
            canvas.drawText(qty_EGS.getText().toString(), 800, 125+row_top, description1_paint);
            canvas.drawText(temp_anbar_no.getText().toString(), 300, 125+row_top, description1_paint);
            canvas.drawText(production_avg.getText().toString(), 1470, 200+row_top, description1_paint);

        }


        pdfDocument.finishPage(myPage);
        // The file name is the description with slashes turned into underscores, then an
        // underscore and the number: description a/b and number 7 give a_b_7.pdf. FileOutputStream
        // replaces any existing file of that name.
        FILE_NAME = doc_desc.getText().toString().replace("/", "_") + "_" + doc_no.getText().toString();
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        File file = new File(filePath, FILE_NAME + ".pdf");
        try (FileOutputStream stream = new FileOutputStream(file)) {
            pdfDocument.writeTo(stream);
            Toast.makeText(AGES_STORAGE.this, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "فشل حفظ ملف PDF", Toast.LENGTH_SHORT).show();
        }
        // Runs after the try whether or not the write succeeded, releasing the document's
        // resources.
        pdfDocument.close();
    }

    public void displaypdf() {
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        Toast.makeText(AGES_STORAGE.this, filePath, Toast.LENGTH_SHORT).show();
        // Prints the file generatePDF just wrote, rebuilding its path from the same Downloads
        // folder and FILE_NAME. The print job starts even if the write failed, and any exception
        // from the print call is only logged.
        PrintManager pm = (PrintManager) getSystemService(Context.PRINT_SERVICE);

        try {
            pm.print("documents",
                    new pdfprintadapture(this,
                            filePath + "/" + FILE_NAME + ".pdf"),
                    new PrintAttributes.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
