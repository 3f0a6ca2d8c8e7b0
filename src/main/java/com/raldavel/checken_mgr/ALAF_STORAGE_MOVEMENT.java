/*
 * Records stock movement documents for the current project in the ALAF_STORAGE table of a per-year
 * SQLite database, where each document is keyed by its number plus GLOBAL_VAR.projet_g_no. The
 * string field btnname holds the form's mode, and set_btn turns it into button visibility. A
 * quantity is typed into three fields (incase, kgm, ingram). real_qty combines them into a gram
 * total, qty shows whole kilograms, and the stored value is qty * 1000 plus gram_rest.
 * check_avl_alaf computes the project's balance from all rows minus the daily_taleef entries.
 * Print writes a one-page PDF to Downloads and sends that file to the print manager.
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
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ALAF_STORAGE_MOVEMENT extends AppCompatActivity {


    /**
     * Set to 1 while the switch is checked and 0 otherwise; the add handler uses it to choose the
     * "1:" or "2:" type label.
     */
    int switch_stat;
    Switch sw;
    Bitmap bmp, scaledbmp;
    TextView G_USER_NAME, G_PROJECT_NAME;
    /**
     * Holds the current mode. It is only ever assigned string literals, and set_btn compares it by
     * reference against literals; Java interns literals, so the comparisons match. "print" matches
     * no branch in set_btn.
     */
    String btnname = "no";
    /**
     * Assigned at the end of onCreate, after the date button's listener is created. The click
     * handler reads this field only when it runs, so the listener is set by then.
     */
    private DatePickerDialog.OnDateSetListener lsnrfrom_date;
    Dialog dialog;
    EditText doc_no, doc_date, doc_desc, avl_alalft_inproject, qty, doc_type, incase, kgm, ingram;
    Button add_btn, edit_btn, delete_btn, save_btn, return_btn, print_btn, search_btn, choos_doc_alaf_DATE;

    /**
     * Set by generatePDF and read by displaypdf, so a PDF must be generated before it is
     * displayed.
     */
    String FILE_NAME;
    final Calendar calendar = Calendar.getInstance();
    /**
     * The picker's starting date. MONTH is 0-based.
     */
    final int day = calendar.get(Calendar.DAY_OF_MONTH);
    final int month = calendar.get(Calendar.MONTH);
    final int year = calendar.get(Calendar.YEAR);
    /**
     * Built when the activity object is created, so a later change to GLOBAL_VAR.active_year does
     * not switch this screen's database.
     */
    String TEMP_DBNAME = "DB" + GLOBAL_VAR.active_year;
    DB_SQLITE project_db = new DB_SQLITE(this, TEMP_DBNAME);
    String temp_date;
    /**
     * PDF page size; the header bitmap is also scaled to exactly these dimensions.
     */
    int pageHeight = 3020;
    int pagewidth = 2480;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alaf_storage_movement);

        sw = findViewById(R.id.switch3);
        add_btn = findViewById(R.id.add_bt);
        edit_btn = findViewById(R.id.edit_btn);
        search_btn = findViewById(R.id.search_btn);
        delete_btn = findViewById(R.id.delete_btn);
        save_btn = findViewById(R.id.save_btn);
        return_btn = findViewById(R.id.return_btn);
        print_btn = findViewById(R.id.print_btn);
        choos_doc_alaf_DATE = findViewById(R.id.choos_doc_alaf_bt);

        G_USER_NAME = findViewById(R.id.g_username_et);
        G_PROJECT_NAME = findViewById(R.id.g_project_name_et);
        // Must run after the two header TextViews are found, because it writes into them.
        set_global_var();

        doc_no = findViewById(R.id.g_doc_no_et);
        doc_date = findViewById(R.id.g_doc_dat_et);
        doc_desc = findViewById(R.id.g_doc_desc);
        avl_alalft_inproject = findViewById(R.id.avl_alalft_inproject_Et);
        qty = findViewById(R.id.g_qty_et);
        doc_type = findViewById(R.id.g_doc_type_et);
        incase = findViewById(R.id.et_incase);
        kgm = findViewById(R.id.et_kgm);
        ingram = findViewById(R.id.et_ingram);

        // Start in return mode. The quantity watchers are attached later in onCreate, so clearing
        // the fields here does not fire them.
        switch_stat = 0;
        btnname = "return";
        set_btn();

        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if (isChecked) {
                    switch_stat = 1;
                    // The label's leading number is what check_avl_alaf reads: a 1 adds to the
                    // balance and any other number subtracts.
                    doc_type.setText("1:" + "توريد");
                } else {
                    switch_stat = 0;
                    doc_type.setText("2:" + "صرف");
                }
            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar c = Calendar.getInstance();
                Date date = c.getTime();
                // Gives zero-padded month and day. The date picker writes them unpadded, so
                // doc_date can hold either form.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd");
                String formattedDate = formatter.format(date);
                doc_date.setText(formattedDate);
                // Proposes the project's highest document number plus one, for example 8 when the
                // highest is 7.
                doc_no.setText(String.valueOf(check_max_doc()));
                doc_desc.setText(null);
                // Refreshes the available balance shown for the project.
                check_avl_alaf();
                btnname = "add";
                set_btn();
                if (switch_stat == 1)
                    doc_type.setText("1:" + "توريد");
                else
                    doc_type.setText("2:" + "صرف");

                // Each setText fires that field's watcher, so qty is recomputed and ends at 0.
                incase.setText("0");
                kgm.setText("0");
                ingram.setText("0");
            }
        });


        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btnname = "edit";
                set_btn();
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance refresh runs whether or not the save succeeded.
                pre_save();
                check_avl_alaf();
            }
        });

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnname = "delete";
                // Deletes the rows that match both the document number and the project. The
                // success toast is shown whatever the row count was.
                project_db.getWritableDatabase().delete("ALAF_STORAGE", "doc_no= ?  and project_no= ? ", new String[]{doc_no.getText().toString(), GLOBAL_VAR.projet_g_no});
                Toast.makeText(ALAF_STORAGE_MOVEMENT.this, "تم الحذف بنجاح", Toast.LENGTH_SHORT).show();
                // Delete mode only changes button visibility; the form keeps the deleted
                // document's values.
                set_btn();
                check_avl_alaf();
            }
        });
        print_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // generatePDF sets FILE_NAME, and displaypdf reads it, so these two calls must
                // stay in this order.
                generatePDF();
                displaypdf();
                // No set_btn call follows, so the buttons stay as they were.
                btnname = "print";
            }
        });
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnname = "return";
                set_btn();
                // set_btn has already cleared these fields; afterwards each of these three holds a
                // single space rather than being empty.
                doc_desc.setText(" ");
                doc_date.setText(" ");
                doc_no.setText(" ");

            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Dialog.show() returns without waiting for a pick, so the qty check below sees
                 // whatever qty held before the list opened; load_DOCS splits a picked document.
                 SERCHR_DOCS();
                 // An empty qty splits 0, which sets all three quantity fields to 0.
                 if (qty.getText().toString().isEmpty()){
                     check_avl_alaf();
                     distripute_qty("0");
                 }else {
                     // Rebuilds the gram total before splitting it. With qty 103 and ingram 500
                     // that gives 103500, which shows as incase 2, kgm 3, ingram 500.
                     distripute_qty(String.valueOf(Integer.parseInt(qty.getText().toString()) * 1000 + gram_rest()));
                 }
            }
        });







        incase.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty fields count as 0 so that parsing does not fail on a cleared field. Each
                // of the three fields has an identical watcher, so editing any one of them
                // recomputes qty from all three.
                String incase_s, kgm_s, ingram_s, real_qtys = "0";
                incase_s = incase.getText().toString().isEmpty() ? "0" : incase.getText().toString() ;
                kgm_s = kgm.getText().toString().isEmpty() ? "0" : kgm.getText().toString() ;
                ingram_s = ingram.getText().toString().isEmpty() ? "0" : ingram.getText().toString() ;
                real_qtys=real_qty(incase_s,kgm_s,ingram_s);
                int rq = Integer.parseInt(real_qtys);
                // Integer division drops anything below 1000. 103500 becomes 103 in qty, and the
                // remaining 500 appears only in the ingram field, which gram_rest adds back.
                rq=rq/1000;
               qty.setText(String.valueOf(rq));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Same recomputation as the incase watcher.
        kgm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String incase_s, kgm_s, ingram_s, real_qtys = "0";
                incase_s = incase.getText().toString().isEmpty() ? "0" : incase.getText().toString() ;
                kgm_s = kgm.getText().toString().isEmpty() ? "0" : kgm.getText().toString() ;
                ingram_s = ingram.getText().toString().isEmpty() ? "0" : ingram.getText().toString() ;
                real_qtys=real_qty(incase_s,kgm_s,ingram_s);
                int rq = Integer.parseInt(real_qtys);
                rq=rq/1000;
                qty.setText(String.valueOf(rq));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Same recomputation as the incase watcher. distripute_qty writes ingram last, so qty ends
        // consistent with all three fields.
        ingram.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String incase_s, kgm_s, ingram_s, real_qtys = "0";
                incase_s = incase.getText().toString().isEmpty() ? "0" : incase.getText().toString() ;
                kgm_s = kgm.getText().toString().isEmpty() ? "0" : kgm.getText().toString() ;
                ingram_s = ingram.getText().toString().isEmpty() ? "0" : ingram.getText().toString() ;
                real_qtys=real_qty(incase_s,kgm_s,ingram_s);
                int rq = Integer.parseInt(real_qtys);
                rq=rq/1000;
                qty.setText(String.valueOf(rq));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });



        choos_doc_alaf_DATE.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Opens at the date captured when the activity was created, not at the last date
                // picked.
                final DatePickerDialog dialog = new DatePickerDialog(ALAF_STORAGE_MOVEMENT.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, lsnrfrom_date, year, month, day);

                // A transparent background, so only the picker itself shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });
        lsnrfrom_date = new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int myear, int mmonth, int mdayOfMonth) {
                // The picker's month is 0-based, hence the + 1. The parts are not zero-padded.
                temp_date = myear + "/" + (mmonth + 1) + "/" + mdayOfMonth;
                doc_date.setText(temp_date);
            }
        };




    }

    /**
     * Shows the button set for the current mode. The branches are independent ifs, and at most one
     * of them matches a given value. The "no" and "return" modes also clear every form field to
     * null, which fires the quantity watchers once they are attached.
     */
    void set_btn() {

        if (this.btnname == "no" || this.btnname == "return") {
            this.add_btn.setVisibility(View.VISIBLE);
            this.edit_btn.setVisibility(View.INVISIBLE);
            this.search_btn.setVisibility(View.VISIBLE);
            this.save_btn.setVisibility(View.INVISIBLE);
            this.print_btn.setVisibility(View.INVISIBLE);
            this.return_btn.setVisibility(View.VISIBLE);
            this.delete_btn.setVisibility(View.INVISIBLE);
            doc_no.setText(null);
            doc_date.setText(null);
            doc_desc.setText(null);
            qty.setText(null);
            doc_type.setText(null);
            incase.setText(null);
            kgm.setText(null);
            ingram.setText(null);


        }
        // Add mode shows only save and return.
        if (this.btnname == "add") {
            this.add_btn.setVisibility(View.INVISIBLE);
            this.edit_btn.setVisibility(View.INVISIBLE);
            this.search_btn.setVisibility(View.INVISIBLE);
            this.save_btn.setVisibility(View.VISIBLE);
            this.print_btn.setVisibility(View.INVISIBLE);
            this.return_btn.setVisibility(View.VISIBLE);
            this.delete_btn.setVisibility(View.INVISIBLE);
        }
        // After a save, every button except save and return is shown.
        if (this.btnname == "save") {
            this.add_btn.setVisibility(View.VISIBLE);
            this.edit_btn.setVisibility(View.VISIBLE);
            this.search_btn.setVisibility(View.VISIBLE);
            this.save_btn.setVisibility(View.INVISIBLE);
            this.print_btn.setVisibility(View.VISIBLE);
            this.return_btn.setVisibility(View.INVISIBLE);
            this.delete_btn.setVisibility(View.VISIBLE);
        }
        // After a document is loaded, every button except save is shown.
        if (this.btnname == "search") {
            this.add_btn.setVisibility(View.VISIBLE);
            this.edit_btn.setVisibility(View.VISIBLE);
            this.search_btn.setVisibility(View.VISIBLE);
            this.save_btn.setVisibility(View.INVISIBLE);
            this.print_btn.setVisibility(View.VISIBLE);
            this.return_btn.setVisibility(View.VISIBLE);
            this.delete_btn.setVisibility(View.VISIBLE);
        }
        // After a delete, only add, search and return are shown.
        if (this.btnname == "delete") {
            this.add_btn.setVisibility(View.VISIBLE);
            this.edit_btn.setVisibility(View.INVISIBLE);
            this.search_btn.setVisibility(View.VISIBLE);
            this.save_btn.setVisibility(View.INVISIBLE);
            this.print_btn.setVisibility(View.INVISIBLE);
            this.return_btn.setVisibility(View.VISIBLE);
            this.delete_btn.setVisibility(View.INVISIBLE);
        }
        // Edit mode shows the same buttons as add mode.
        if (this.btnname == "edit") {
            this.add_btn.setVisibility(View.INVISIBLE);
            this.edit_btn.setVisibility(View.INVISIBLE);
            this.search_btn.setVisibility(View.INVISIBLE);
            this.save_btn.setVisibility(View.VISIBLE);
            this.print_btn.setVisibility(View.INVISIBLE);
            this.return_btn.setVisibility(View.VISIBLE);
            this.delete_btn.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * max() always returns one row, and that row is null when the project has no documents, so the
     * first number is 1. Any other value is parsed as an integer and increased by one.
     */
    public int check_max_doc() {
        String tmax = "0";
        Cursor res = this.project_db.getReadableDatabase().rawQuery("select max(doc_no) from ALAF_STORAGE where  project_no = ? ", new String[]{GLOBAL_VAR.projet_g_no});
        while (res.moveToNext()) {
            tmax = res.getString(0);
        }
        res.close();
        if (tmax == null) {
            return 1;
        }
        return Integer.parseInt(tmax) + 1;
    }

    public void pre_save() {
        // Only these five fields are checked. An empty incase, kgm or ingram counts as 0 through
        // the watchers and gram_rest.
        if (doc_no.getText().toString().isEmpty() || doc_date.getText().toString().isEmpty() || doc_desc.getText().toString().isEmpty() || qty.getText().toString().isEmpty() || doc_type.getText().toString().isEmpty()) {
            Toast.makeText(this, "اكمل بقية الحقول قيل الحفظ", Toast.LENGTH_SHORT).show();
        } else if (this.btnname == "edit") {
            int rq = Integer.parseInt(qty.getText().toString());
            // Stored qty is the form value times 1000 plus the grams below a kilogram, matching
            // insert_DOCS and the split in load_DOCS.
            rq = rq * 1000 + gram_rest();
            SQLiteDatabase db = this.project_db.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("doc_type", doc_type.getText().toString());
            values.put("qty", String.valueOf(rq));
            values.put("doc_desc", doc_desc.getText().toString());
            // update returns the number of rows changed, so 0 means no row had this number in the
            // project.
            if (db.update("ALAF_STORAGE", values, "doc_no= ?  and project_no= ? ", new String[]{doc_no.getText().toString(), GLOBAL_VAR.projet_g_no}) > 0) {
                Toast.makeText(this, "تم التعديل بنجاح", Toast.LENGTH_SHORT).show();
                btnname = "save";
                set_btn();
            } else {
                Toast.makeText(this, "هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Counts the rows already using this number in the project; any match blocks the
            // insert.
            Cursor res = this.project_db.getReadableDatabase().rawQuery("select doc_no from ALAF_STORAGE  where doc_no= ?  and project_no= ? ", new String[]{doc_no.getText().toString(), GLOBAL_VAR.projet_g_no});

            int i = 0;
            while (res.moveToNext()) {
                i = i + 1;
            }
            res.close();
            if (i > 0) {
                Toast.makeText(this, "رقم المستند موجدا مسبقا جرب رقم اخر", Toast.LENGTH_SHORT).show();
            } else if (insert_DOCS(doc_no.getText().toString(), doc_date.getText().toString(), doc_desc.getText().toString(), qty.getText().toString(),doc_type.getText().toString())) {
                this.btnname = "save";
                set_btn();
                Toast.makeText(this, "تم الحفظ بنجاح", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Returns true unless SQLiteDatabase.insert reports -1.
     */
    public boolean insert_DOCS(String docn, String docd, String docdsc, String qty_s,String doc_type_s) {
        int rq = Integer.parseInt(qty_s);
        // Same times-1000 scale, plus the grams below a kilogram, as the edit path. Reading it
        // back in load_DOCS divides by 1000 and splits the total into the three fields.
        rq = rq * 1000 + gram_rest();
        SQLiteDatabase db = this.project_db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("doc_no", docn);
        values.put("doc_type", doc_type_s);
        values.put("qty", String.valueOf(rq));
        values.put("doc_date", docd);
        values.put("doc_desc", docdsc);
        // Ties the row to the current project; every query in this screen filters on this column.
        values.put("project_no", GLOBAL_VAR.projet_g_no);
        return db.insert("ALAF_STORAGE", null, values) != -1;
    }


    /**
     * Lists the project's document numbers in a dialog with a text filter; picking one loads that
     * document into the form.
     */
    void SERCHR_DOCS() {

        Cursor c = this.project_db.getReadableDatabase().rawQuery("select doc_no from ALAF_STORAGE  where  project_no = ? ", new String[]{GLOBAL_VAR.projet_g_no});
        ArrayList<String> listdata = new ArrayList<>();

        while (c.moveToNext()) {
            listdata.add(c.getString(0));
        }
        c.close();
        this.dialog = new Dialog(this);
        this.dialog.setContentView(R.layout.search_form);
        // The dialog size is fixed in pixels.
        this.dialog.getWindow().setLayout(1000, 1500);
        this.dialog.show();
        final EditText searchtxt = this.dialog.findViewById(R.id.et_search);

        ListView view = this.dialog.findViewById(R.id.lv_search_FORM);

        final ArrayAdapter<String> adptr_search_jard = new ArrayAdapter<>(this, android.R.layout.simple_expandable_list_item_1, listdata);
        view.setAdapter(adptr_search_jard);
        searchtxt.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's default filter keeps items whose text, or a space-separated word
                // in it, starts with the typed text, ignoring case.
                adptr_search_jard.getFilter().filter(s);
            }

            public void afterTextChanged(Editable s) {
            }
        });


        view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                searchtxt.setText(adptr_search_jard.getItem(position));
                // load_DOCS reads this global as the document number to load.
                GLOBAL_VAR.project_no = adptr_search_jard.getItem(position);
                load_DOCS();
                // Switches to search mode and closes the dialog.
                btnname = "search";
                set_btn();
                dialog.cancel();
            }
        });
    }

    void load_DOCS() {
        // The columns are read by position, so the form depends on the table's column order:
        // number, type, qty, date, then description.
        Cursor res = this.project_db.getReadableDatabase().rawQuery("select * from ALAF_STORAGE  where doc_no = ? and  project_no = ?  ", new String[]{GLOBAL_VAR.project_no, GLOBAL_VAR.projet_g_no});

        while (res.moveToNext()) {
            doc_no.setText(res.getString(0));
            doc_type.setText(res.getString(1));
            // This briefly shows the raw stored total; distripute_qty below then fires the
            // watchers that replace it with kilograms.
            qty.setText(res.getString(2));
            doc_date.setText(res.getString(3));
            doc_desc.setText(res.getString(4));
            // Splits the stored total into the three fields, whose watchers set qty to the total
            // divided by 1000: a stored 103500 shows as 103.
            distripute_qty(res.getString(2));
        }
        res.close();
    }

    void set_global_var() {
        this.G_USER_NAME.setText(GLOBAL_VAR.user_g_name);
        this.G_PROJECT_NAME.setText(GLOBAL_VAR.projet_g_name);
    }

    /**
     * The grams below one kilogram that qty drops: the form total is qty * 1000 plus this, since
     * incase and kgm count whole kilograms.
     */
    int gram_rest() {
        // A value of 1500 gives 500, because the whole kilogram is already included in qty through
        // the watchers. The result is then 1 * 1000 + 500, which is 1500 again.
        return ingram.getText().toString().isEmpty() ? 0 : Integer.parseInt(ingram.getText().toString()) % 1000;
    }

    String real_qty(String incase, String kgm, String igram) {
        // For example, incase 2, kgm 3 and ingram 500 give 100000 + 3000 + 500 = 103500. The
        // result is an int, so it stays exact only up to 2147483647, for example an incase of at
        // most 42949 when the other fields are 0.
        int real_qty = (Integer.parseInt(incase) * 50000) + (Integer.parseInt(kgm) * 1000) + Integer.parseInt(igram);
        return String.valueOf(real_qty);
    }




    /**
     * Splits a gram total from largest unit to smallest. incase gets whole multiples of 50000, kgm
     * gets whole thousands of what remains, and ingram gets the rest; 103500 becomes 2, 3 and 500.
     * When a step yields 0, the remainder passes through unchanged. Any fractional part is dropped
     * by intValue.
     */
    void distripute_qty(String real_qty) {
        Double rqd = Double.parseDouble(real_qty), rqd2 = rqd, rqd3 = 0.0;

        int kes = Double.valueOf(rqd / 50000).intValue();

        incase.setText(String.valueOf(kes));
        if (kes > 0) {
            rqd2 = rqd - kes * 50000;
        }

        int kg = Double.valueOf(rqd2 / 1000).intValue();
        kgm.setText(String.valueOf(kg));
        if (kg > 0) {
            rqd3 = rqd2 - kg * 1000;
        } else {
            rqd3 = rqd2;
        }

        int igr = rqd3.intValue();
        ingram.setText(String.valueOf(igr));

    }


    public void displaypdf() {
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String mPath = path.toString();

        // Shows the Downloads path where generatePDF wrote the file.
        Toast.makeText(this, mPath, Toast.LENGTH_SHORT).show();

        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);


        try {

            // The path is built from the same directory and FILE_NAME that generatePDF used. Any
            // exception is only logged.
            printManager.print("documents", new pdfprintadapture(this, mPath + "/" + FILE_NAME + ".pdf"), new PrintAttributes.Builder().build());

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Builds a single page: a header bitmap scaled to the full page, the project name, position
     * and phone, then one band holding the form's current values. The file is saved in Downloads.
     */
    private void generatePDF() {
        this.bmp = BitmapFactory.decodeResource(getResources(), R.drawable.full_report);
        this.scaledbmp = Bitmap.createScaledBitmap(this.bmp, this.pagewidth, this.pageHeight, false);

        PdfDocument pdfDocument = new PdfDocument();

        Paint paint = new Paint();
        Paint hedppaint = new Paint();
        Paint pageNumper = new Paint();
        Paint pageText = new Paint();

        PdfDocument.Page page = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(this.pagewidth, this.pageHeight, 1).create());
        Canvas canvas = page.getCanvas();

        canvas.drawBitmap(this.scaledbmp, 56.0f, 40.0f, paint);


        hedppaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        hedppaint.setTextSize(120.0f);
        hedppaint.setColor(ContextCompat.getColor(this, R.color.red));


        pageText.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        pageText.setTextSize(50.0f);
        pageText.setColor(ContextCompat.getColor(this, R.color.black));

        pageNumper.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        pageNumper.setTextSize(60.0f);
        hedppaint.setTextAlign(Paint.Align.CENTER);
        pageNumper.setTextAlign(Paint.Align.CENTER);

        pageNumper.setColor(ContextCompat.getColor(this, R.color.red));


        // Null project fields are replaced in GLOBAL_VAR itself, so later readers also see "0".
        // drawText needs non-null text.
        if (GLOBAL_VAR.prject_name == null) {
            GLOBAL_VAR.prject_name = "0";
        }

        if (GLOBAL_VAR.prject_POSATION == null) {
            GLOBAL_VAR.prject_POSATION = "0";
        }
        if (GLOBAL_VAR.prject_phone == null) {
            GLOBAL_VAR.prject_phone = "0";
        }


        // hedppaint is center-aligned, so the name is centered on x 1700; pageText draws
        // left-aligned from its x position.
        canvas.drawText(GLOBAL_VAR.prject_name, 1700.0f, 350.0f, hedppaint);
        canvas.drawText(GLOBAL_VAR.prject_POSATION, 2000.0f, 420.0f, pageText);
        canvas.drawText(GLOBAL_VAR.prject_phone, 1300.0f, 420.0f, pageText);

        int height_n = 300;
        // iimg reaches 2 after the first pass, and the second pass breaks at once. The break, not
        // the loop condition, limits the output to one row.
        int iimg=1;
        // draws a single document row
        for (int i = 1; i < i+1; i++) {

            if (iimg==2){
                break;
            }
            iimg++;
            // The first and only band starts at y 600.
            height_n = height_n + 300;
            this.bmp = BitmapFactory.decodeResource(getResources(), R.drawable.small_in_out_alaf);
            // The band is scaled to the full page width and 300 points tall.
            this.scaledbmp = Bitmap.createScaledBitmap(this.bmp, this.pagewidth, 300, false);

            canvas.drawBitmap(this.scaledbmp, 2.0f, height_n, paint);

            // Text offsets are relative to the band's top. pageNumper is center-aligned, so each x
            // position marks a column's center.
            canvas.drawText(doc_no.getText().toString(), 2000.0f, height_n + 125, pageNumper);
            canvas.drawText(doc_type.getText().toString(), 2000.0f, height_n + 200, pageNumper);
            canvas.drawText(doc_desc.getText().toString(), 900.0f, height_n + 200, pageNumper);
            canvas.drawText(doc_date.getText().toString(), 1450.0f, height_n + 125, pageNumper);
            canvas.drawText(qty.getText().toString(), 1000.0f, height_n + 125, pageNumper);
            canvas.drawText(avl_alalft_inproject.getText().toString(), 300.0f, height_n + 125, pageNumper);


        }

        pdfDocument.finishPage(page);

        // Slashes are replaced because they would act as path separators; a description "a/b" with
        // number 5 gives "a_b_5". FileOutputStream truncates an existing file, so the same name
        // overwrites an earlier PDF.
        FILE_NAME = doc_desc.getText().toString().replace("/", "_") + "_" + doc_no.getText().toString();
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(path, this.FILE_NAME + ".pdf");
        // try-with-resources closes the stream even when writing fails; the document is closed
        // afterwards in either case.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            pdfDocument.writeTo(stream);
            Toast.makeText(this, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "فشل حفظ ملف PDF", Toast.LENGTH_SHORT).show();
        }
        pdfDocument.close();
    }


    String extract_number(String type) {

        // Returns the text before the last colon, so "1:x" gives "1". Text without a colon makes
        // substring throw StringIndexOutOfBoundsException.
        return type.substring(0, type.lastIndexOf(":"));
    }


    /**
     * Adds the gram quantities of type-1 documents, subtracts all other documents, and then
     * applies the daily_taleef deduction before showing the result.
     */
    void check_avl_alaf() {


        int incom = 0;


        Cursor c2 = this.project_db.getReadableDatabase().rawQuery("select doc_type,qty from ALAF_STORAGE where    project_no = ? ", new String[]{GLOBAL_VAR.projet_g_no});

        while (c2.moveToNext()) {
            // Any type number other than 1 subtracts.
            if (Integer.parseInt(extract_number(c2.getString(0))) == 1) {
                incom = incom + Integer.parseInt(c2.getString(1));
            } else {
                incom = incom - Integer.parseInt(c2.getString(1));
            }
        }
        c2.close();

        // A zero balance shows the first message. A negative balance shows only the second message
        // and leaves the field unchanged.
        if (incom == 0) {
            Toast.makeText(this, "قم بتهيئة مخزون العلف لهذا المشروع", Toast.LENGTH_SHORT).show();
            avl_alalft_inproject.setText("0");

        }
        if (incom > 0) {
            // The daily_taleef entries are summed and subtracted at the same scale as the stored
            // gram totals.
            Cursor c = this.project_db.getReadableDatabase().rawQuery("select defalult_talef from daily_taleef where    project_no = ? ", new String[]{GLOBAL_VAR.projet_g_no});
            int out = 0;
            while (c.moveToNext()) {
                if (c.getString(0).isEmpty()) {
                    // an empty entry adds nothing
                    continue;
                } else {
                    out = out + Integer.parseInt(c.getString(0));
                }
            }
            c.close();

            incom = incom - out;
            // Integer division by 50000 shows whole incase units. For example, 300000 incoming
            // minus 90000 gives 210000, which shows as 4.
            incom = incom / 50000;
            avl_alalft_inproject.setText(String.valueOf(incom));
        } else if (incom < 0) {
            Toast.makeText(this, "مخزون العلف غير صحيح يرجى التاكد", Toast.LENGTH_SHORT).show();
        }
    }


}
