/*
 * Records incoming and outgoing empty-case documents for the active project in a year-specific
 * SQLite database, and shows the running balance of cases. A single string state, btnname, set by
 * each button handler, decides through set_btn which buttons are visible, and pre_save reads the
 * same state to choose between update and insert. Most actions end by calling
 * check_avl_EMPTY_CASES, which recomputes the balance from every stored document plus the
 * consumption table. Printing draws the current form onto a one-page PDF saved in Downloads, then
 * passes that same file to the system print service.
 */
package com.raldavel.checken_mgr;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentValues;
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
import android.print.PrintDocumentAdapter;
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

/**
 * Every query and write is scoped by GLOBAL_VAR.projet_g_no, so documents from other projects in
 * the same database are never read or changed here.
 */
public class EMPTY_CASE_MOVEMENT extends AppCompatActivity {

    /**
     * Compared with == throughout, so a match depends on this field only ever being assigned the
     * string literals used in this class.
     */
    String btnname = "no";
    EditText doc_no, doc_date, doc_desc, qty, doc_type ,AVAL_EMPYT_CASE_ET;
    Button add_btn, edit_btn, search_btn, save_btn, delete_btn, return_btn, print_btn, choo_date_doc;
    TextView G_USER_NAME, G_PROJECT_NAME;
    /**
     * The database name comes from GLOBAL_VAR.active_year, so each year keeps its own file; it is
     * read once, when the activity is constructed.
     */
    String TEMP_DBNAME = "DB" + GLOBAL_VAR.active_year;
    DB_SQLITE project_db = new DB_SQLITE(EMPTY_CASE_MOVEMENT.this, TEMP_DBNAME);
    Dialog dialog;
    Switch sw;
    /**
     * 1 when the switch is on and 0 when it is off; add re-applies the matching "1:" or "2:" type
     * label from this value.
     */
    int switch_stat;

    //for pdf
    String FILE_NAME;
    Bitmap bmp, scaledbmp;
    /**
     * Page size in PDF points, used both for the page and for scaling the full-page background
     * bitmap.
     */
    int pageHeight = 3020;
    int pagewidth = 2480;

    /**
     * Today's date, captured once at construction and used only as the date the picker opens on.
     */
    Calendar calendar = Calendar.getInstance();
    final int year = calendar.get(Calendar.YEAR);
    final int month = calendar.get(Calendar.MONTH);
    final int day = calendar.get(Calendar.DAY_OF_MONTH);
    String temp_date;
    private DatePickerDialog.OnDateSetListener lsnrfrom_date;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty_case_movement);

        //***************** LINK ****************************************************************************
        sw = findViewById(R.id.switch3);
        add_btn = findViewById(R.id.add_bt);
        edit_btn = findViewById(R.id.edit_btn);
        search_btn = findViewById(R.id.search_btn);
        delete_btn = findViewById(R.id.delete_btn);
        save_btn = findViewById(R.id.save_btn);
        return_btn = findViewById(R.id.return_btn);
        print_btn = findViewById(R.id.print_btn);
        choo_date_doc = findViewById(R.id.choo_date_doc_bt);
        G_USER_NAME = findViewById(R.id.g_username_et);
        G_PROJECT_NAME = findViewById(R.id.g_project_name_et);
        set_global_var();
        //*****************  USER DATA  *******************************

        doc_no = findViewById(R.id.g_doc_no_et);
        doc_date = findViewById(R.id.et_doc_date);
        doc_desc = findViewById(R.id.g_doc_desc);
        AVAL_EMPYT_CASE_ET = findViewById(R.id.AVAL_EMPYT_CASE);
        qty = findViewById(R.id.g_qty_et);
        doc_type = findViewById(R.id.g_doc_type_et);
        // Starts in the "return" state with empty fields, so only add, search and return are
        // usable until a document exists.
        switch_stat = 0;
        btnname = "return";
        set_btn();
        doc_desc.setText(null);
        doc_date.setText(null);
        doc_no.setText(null);
        //**************************************************************



        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean issw) {
                // The leading number before the colon is what check_avl_EMPTY_CASES parses: "1:"
                // adds the quantity to the balance, and any other prefix subtracts it.
                if (issw) {
                    switch_stat = 1;
                    doc_type.setText("1:توريد");
                } else {
                    switch_stat = 0;
                    doc_type.setText("2:صرف");
                }
            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                String formattedDate = df.format(c);
                doc_date.setText(formattedDate);
                // Proposes the next free number (highest stored number plus one); pre_save still
                // rejects it if that number already exists.
                doc_no.setText(String.valueOf(check_max_doc()));
                doc_desc.setText(null);
                btnname = "add";
                set_btn();
                if (switch_stat == 1) {
                    doc_type.setText("1:توريد");
                } else {
                    doc_type.setText("2:صرف");
                }
                // Handlers refresh the balance after changing state so the shown total matches the
                // stored rows.
                check_avl_EMPTY_CASES();

            }
        });

        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnname = "edit";
                set_btn();
                check_avl_EMPTY_CASES();
            }
        });

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                pre_save();
                check_avl_EMPTY_CASES();
            }
        });

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnname = "delete";
                // Deletes by the number currently in the field together with the project, so every
                // row with that number in this project is removed.
                project_db.getWritableDatabase().delete("empty_cas_store", "doc_no= ?  and project_no= ? ", new String[]{doc_no.getText().toString(), GLOBAL_VAR.projet_g_no});
                Toast.makeText(EMPTY_CASE_MOVEMENT.this, "تم الحذف بنجاح", Toast.LENGTH_SHORT).show();
                set_btn();
                check_avl_EMPTY_CASES();
            }
        });

        print_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnname = "print";
                // generatePDF must run first because displaypdf rebuilds the file path from the
                // FILE_NAME that it sets.
                generatePDF();
                displaypdf();
            }
        });


        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnname = "return";
                set_btn();
                doc_desc.setText(null);
                doc_date.setText(null);
                doc_no.setText(null);
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SERCHR_DOCS();
                check_avl_EMPTY_CASES();
            }
        });

        choo_date_doc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads lsnrfrom_date only when clicked; the listener is assigned later in
                // onCreate, which has already finished by then.
                DatePickerDialog datePickerDialog = new DatePickerDialog(EMPTY_CASE_MOVEMENT.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, lsnrfrom_date, year, month, day);
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                datePickerDialog.show();
            }
        });


        lsnrfrom_date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are zero-based, so 2 becomes 3; parts are not zero-padded,
                // unlike the yyyy/MM/dd text that add writes.
                temp_date = year + "/" + (month + 1) + "/" + day;
                doc_date.setText(temp_date);
            }
        };

    }

    /**
     * Maps each btnname state to button visibility: idle states offer add and search, add and edit
     * offer only save and return, and after save or search edit, delete and print appear; any
     * other value leaves visibility unchanged.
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
        if (btnname == "add") {
            add_btn.setVisibility(View.INVISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.INVISIBLE);
            save_btn.setVisibility(View.VISIBLE);
            print_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }

        if (btnname == "save") {
            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.VISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            print_btn.setVisibility(View.VISIBLE);
            return_btn.setVisibility(View.INVISIBLE);
            delete_btn.setVisibility(View.VISIBLE);
        }
        if (btnname == "search") {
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
     * max() always returns one row, holding null when the project has no documents; null becomes
     * "0", so the first number is 1, and a stored maximum of "7" yields 8. A non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    public int check_max_doc() {
        int temp_max_doc = 0;
        SQLiteDatabase db = project_db.getReadableDatabase();
        String MAX_DOC = "select max(doc_no) from empty_cas_store where  project_no = ? ";
        Cursor cursor1 = db.rawQuery(MAX_DOC, new String[]{GLOBAL_VAR.projet_g_no});
        String max_doc = "0";
        while (cursor1.moveToNext()) {
            max_doc = cursor1.getString(0);
        }
        cursor1.close();

        if (max_doc == null) {
            max_doc = "0";
        }
        temp_max_doc = Integer.parseInt(max_doc) + 1;
        return temp_max_doc;
    }


    /**
     * Rejects the save unless all five fields are filled. In edit state it updates the existing
     * row; otherwise it treats the form as a new document and inserts it.
     */
    public void pre_save() {
        if (doc_no.getText().toString().isEmpty() || doc_date.getText().toString().isEmpty() || doc_desc.getText().toString().isEmpty() ||
                qty.getText().toString().isEmpty() || doc_type.getText().toString().isEmpty()) {
            Toast.makeText(EMPTY_CASE_MOVEMENT.this, "اكمل بقية الحقول قيل الحفظ", Toast.LENGTH_SHORT).show();
        } else {
            // The update changes only type, quantity and description; the number and project form
            // the key, and the date is never rewritten.
            if (btnname == "edit") {
                SQLiteDatabase db = project_db.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("doc_type", doc_type.getText().toString());
                values.put("qty", qty.getText().toString());
                values.put("doc_desc", doc_desc.getText().toString());
                // Specify where clause and parameters
                String whereClause = "doc_no= ?  and project_no= ? ";
                String[] whereArgs = {doc_no.getText().toString(), GLOBAL_VAR.projet_g_no};
                // update returns the number of rows it changed, so 0 means no row with this number
                // exists for the project.
                if (db.update("empty_cas_store", values, whereClause, whereArgs) > 0) {

                    Toast.makeText(EMPTY_CASE_MOVEMENT.this, "تم التعديل بنجاح", Toast.LENGTH_SHORT).show();

                    btnname = "save";
                    set_btn();
                } else {
                    Toast.makeText(EMPTY_CASE_MOVEMENT.this, "هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", Toast.LENGTH_SHORT).show();
                }
            } else {
                //check if doc number is duplicate
                SQLiteDatabase read_db = project_db.getReadableDatabase();
                // Counts existing rows with the same number in this project; a count of one or
                // more blocks the insert.
                String sql_query = "select doc_no from empty_cas_store  where doc_no= ?  and project_no= ? ";
                Cursor cursor = read_db.rawQuery(sql_query, new String[]{doc_no.getText().toString(), GLOBAL_VAR.projet_g_no});
                int con = 0;
                while (cursor.moveToNext()) {
                    con = con + 1;
                }
                cursor.close();
                if (con > 0) {

                    Toast.makeText(EMPTY_CASE_MOVEMENT.this, "رقم المستند موجودا مسبقا جرب رقم اخر", Toast.LENGTH_SHORT).show();
                } else {
                    boolean insertdata = insert_DOCS(doc_no.getText().toString(), doc_date.getText().toString(), doc_desc.getText().toString(),
                            qty.getText().toString(), doc_type.getText().toString());
                    if (insertdata == true) {
                        btnname = "save";
                        set_btn();
                        Toast.makeText(EMPTY_CASE_MOVEMENT.this, "تم الحفظ بنجاح", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(EMPTY_CASE_MOVEMENT.this, "هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        }
    }

    /**
     * Writes one row that includes project_no, and reports failure only when SQLiteDatabase.insert
     * returns -1.
     */
    public boolean insert_DOCS(String doc_no, String doc_date, String doc_desc, String qty, String doc_type) {
        SQLiteDatabase db = project_db.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("doc_no", doc_no);
        values.put("doc_type", doc_type);
        values.put("qty", qty);
        values.put("doc_date", doc_date);
        values.put("doc_desc", doc_desc);
        values.put("project_no", GLOBAL_VAR.projet_g_no);
        long result = db.insert("empty_cas_store", null, values);
        if (result == -1) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Lists every document number of the project in a dialog whose adapter filter narrows the list
     * as the user types. Picking an entry loads that document, switches to the search state and
     * closes the dialog.
     */
    void SERCHR_DOCS() {
        SQLiteDatabase db = project_db.getReadableDatabase();
        String sql_query = "select doc_no from empty_cas_store  where  project_no = ? ";
        Cursor cursor = db.rawQuery(sql_query, new String[]{GLOBAL_VAR.projet_g_no});

        ArrayList<String> doc_numbers = new ArrayList<>();

        while (cursor.moveToNext()) {
            doc_numbers.add(cursor.getString(0));
        }
        cursor.close();

        //search dialog for the saved documents
        dialog = new Dialog(EMPTY_CASE_MOVEMENT.this);
        dialog.setContentView(R.layout.search_form);
        dialog.getWindow().setLayout(1000, 1500);
        dialog.show();
        EditText searchtxt = dialog.findViewById(R.id.et_search);
        ListView listviews = dialog.findViewById(R.id.lv_search_FORM);
        ArrayAdapter adptr_search_jard = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, doc_numbers);
        listviews.setAdapter(adptr_search_jard);
        searchtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                adptr_search_jard.getFilter().filter(charSequence);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        listviews.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItem works on the filtered list, so position i matches what the user tapped
                // even while a filter is active.
                searchtxt.setText((String) adptr_search_jard.getItem(i));
                // load_DOCS reads the chosen document number from GLOBAL_VAR.project_no, so it
                // must be set before that call.
                GLOBAL_VAR.project_no = (String) adptr_search_jard.getItem(i);
                load_DOCS();

                btnname = "search";
                set_btn();
                dialog.cancel();

            }
        });


    }

    /**
     * Copies the row into the form by column position, which assumes the table's first five
     * columns are doc_no, doc_type, qty, doc_date and doc_desc, in that order. If no row matches,
     * the fields keep their previous text.
     */
    void load_DOCS() {
        SQLiteDatabase read_db = project_db.getReadableDatabase();
        String sql_query = "select * from empty_cas_store  where doc_no = ? and  project_no = ?  ";
        Cursor mycursor = read_db.rawQuery(sql_query, new String[]{GLOBAL_VAR.project_no, GLOBAL_VAR.projet_g_no});

        while (mycursor.moveToNext()) {
            doc_no.setText(mycursor.getString(0));
            doc_type.setText(mycursor.getString(1));
            qty.setText(mycursor.getString(2));
            doc_date.setText(mycursor.getString(3));
            doc_desc.setText(mycursor.getString(4));
        }
        mycursor.close();


    }

    ///////////GLOBAL_VAR
    void set_global_var() {
        G_USER_NAME.setText(GLOBAL_VAR.user_g_name);
        G_PROJECT_NAME.setText(GLOBAL_VAR.projet_g_name);
    }

    /**
     * The balance is the sum of quantities of "1:" documents, minus the quantities of all other
     * documents, plus consumed_feed / 50000 using integer division; for example, 120000 consumed
     * adds 2.
     */
    void check_avl_EMPTY_CASES() {
        int AV_EMPYT_CASE = 0;
        SQLiteDatabase db = project_db.getReadableDatabase();
        String sql_query = "select doc_type,qty from empty_cas_store where    project_no = ? ";
        Cursor cursor_import_export = db.rawQuery(sql_query, new String[]{GLOBAL_VAR.projet_g_no});

        while (cursor_import_export.moveToNext()) {
            // Every stored doc_type must contain a colon and a numeric prefix; otherwise
            // extract_number or parseInt throws and the balance is not shown.
            if (Integer.parseInt(extract_number(cursor_import_export.getString(0))) == 1) {
                AV_EMPYT_CASE = AV_EMPYT_CASE + Integer.parseInt(cursor_import_export.getString(1));
            } else {
                AV_EMPYT_CASE = AV_EMPYT_CASE - Integer.parseInt(cursor_import_export.getString(1));
            }
        }
        cursor_import_export.close();
        int consumed_feed = 0;
        String sql_query_consumed = "select defalult_talef from daily_taleef where    project_no = ? ";
        Cursor consumed_cursor = db.rawQuery(sql_query_consumed, new String[]{GLOBAL_VAR.projet_g_no});
        while (consumed_cursor.moveToNext()) {
            // Empty consumption values are skipped so that parseInt does not fail on them.
            if(consumed_cursor.getString(0).isEmpty()){
                continue;
            }
            consumed_feed = consumed_feed + Integer.parseInt(consumed_cursor.getString(0));
        }
        consumed_cursor.close();

        AV_EMPYT_CASE = AV_EMPYT_CASE + (consumed_feed / 50000);

        AVAL_EMPYT_CASE_ET.setText(String.valueOf(AV_EMPYT_CASE));
    }

    /**
     * Returns the text before the last colon, so "1:x" gives "1". Without a colon, lastIndexOf
     * gives -1 and substring throws StringIndexOutOfBoundsException.
     */
    String extract_number(String str) {
        return str.substring(0, str.lastIndexOf(":"));
    }


    //print form
    private void generatePDF() {


        // The background is stretched to the full page, then the header and one document row are
        // drawn on top at fixed coordinates.
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.full_report);
        scaledbmp = Bitmap.createScaledBitmap(bmp, pagewidth, pageHeight, false);

        PdfDocument pdfDocument = new PdfDocument();

        Paint paint = new Paint();
        Paint title_print = new Paint();
        Paint gard_name_print = new Paint();
        Paint title_form = new Paint();

        PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pagewidth, pageHeight, 1).create();

        PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);

        Canvas canvas = myPage.getCanvas();

        canvas.drawBitmap(scaledbmp, 56, 40, paint);

        title_print.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        title_print.setTextSize(120);
        title_print.setColor(ContextCompat.getColor(this, R.color.red));

        gard_name_print.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        gard_name_print.setTextSize(50);
        gard_name_print.setColor(ContextCompat.getColor(this, R.color.black));

        title_form.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        title_form.setTextSize(60);

        title_print.setTextAlign(Paint.Align.CENTER);
        title_form.setTextAlign(Paint.Align.CENTER);
        title_form.setColor(ContextCompat.getColor(this, R.color.red));

        // Null header values are replaced with "0" in GLOBAL_VAR itself, so the change also
        // persists for later reads elsewhere.
        if (GLOBAL_VAR.prject_name == null) {
            GLOBAL_VAR.prject_name = "0";
        }

        if (GLOBAL_VAR.prject_POSATION == null) {
            GLOBAL_VAR.prject_POSATION = "0";
        }

        if (GLOBAL_VAR.prject_phone == null) {
            GLOBAL_VAR.prject_phone = "0";
        }


        canvas.drawText(GLOBAL_VAR.prject_name, 1700, 350, title_print);
        canvas.drawText(GLOBAL_VAR.prject_POSATION, 2000, 420, gard_name_print);
        canvas.drawText(GLOBAL_VAR.prject_phone, 1300, 420, gard_name_print);

        float row_top = 300;
        // Runs exactly once (i = 1), placing the row band at row_top = 600, with text baselines at
        // 725 and 800.
        for (int i = 1; i < 2; i++) {
            row_top = row_top + 300;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.small_in_out_empty);
            scaledbmp = Bitmap.createScaledBitmap(bmp, pagewidth, 300, false);
            canvas.drawBitmap(scaledbmp, 2, row_top, paint);
            canvas.drawText(doc_no.getText().toString(), 2000, row_top + 125, title_form);
            canvas.drawText(doc_type.getText().toString(), 2000, row_top + 200, title_form);
            canvas.drawText(doc_desc.getText().toString(), 900, row_top + 200, title_form);
            canvas.drawText(doc_date.getText().toString(), 1450, row_top + 125, title_form);
            canvas.drawText(qty.getText().toString(), 1000, row_top + 125, title_form);
            canvas.drawText(AVAL_EMPYT_CASE_ET.getText().toString(), 300, row_top + 125, title_form);


        }


        pdfDocument.finishPage(myPage);
        ///////Save
        FILE_NAME = doc_desc.getText().toString().replace("/", "_") + "_" + doc_no.getText().toString();
        String myFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();

        File file = new File(myFilePath, FILE_NAME + ".pdf");


        try (FileOutputStream stream = new FileOutputStream(file)) {
            pdfDocument.writeTo(stream);
            Toast.makeText(this, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException ex) {
            ex.printStackTrace();
            Toast.makeText(this, "فشل حفظ ملف PDF", Toast.LENGTH_SHORT).show();
        }
        // Closed after the write attempt whether it succeeded or not, releasing the document's
        // pages.
        pdfDocument.close();
    }


    public void displaypdf() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        Toast.makeText(this, path, Toast.LENGTH_SHORT).show();
        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        try {
            // The print service reads the saved file rather than the in-memory document; any
            // exception here is only logged, so the user sees no print dialog.
            PrintDocumentAdapter printAdapter = new pdfprintadapture(this, path + "/" + FILE_NAME + ".pdf");
            printManager.print("documents", printAdapter, new PrintAttributes.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
