/*
 * Records stock movements in the chicken_storage table of a per-year SQLite database, one document
 * per store, document number and project, and lets the user add, edit, delete, search and print
 * them. The string btnname holds the current mode, and set_btn turns it into a set of visible
 * buttons, so each handler first sets btnname and then calls set_btn. The store chosen in the
 * spinner is copied as a number into temp_anbar_no, and that text plus GLOBAL_VAR.projet_g_no key
 * every query, insert, update and delete. Search passes the chosen document number to load_DOCS
 * through GLOBAL_VAR.project_no. Printing draws the on-screen fields into a PDF in Downloads and
 * then sends that file to the print service.
 */
package com.raldavel.checken_mgr;

import android.annotation.SuppressLint;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Every document field lives in an EditText, so save, print and delete read the screen rather than
 * a model object; whatever is on screen is what gets stored or printed.
 */
public class CHIK_STORGE_MOVEMENT extends AppCompatActivity {
TextView G_PROJECT_NAME,G_USER_NAME,temp_anbar_no;
    Spinner spin;
    /**
     * set_btn compares this mode with ==, which matches only because every assignment uses a
     * string literal and Java interns equal literals; a value built at runtime would match no
     * branch.
     */
    String btnname="no";
    /**
     * doc_type holds a "code:label" string that is stored as it is and later split by
     * extract_number to pick the radio button.
     */
    EditText doc_desc , doc_date,doc_no,qty,doc_type;
    Button add_btn,save_btn,edit_btn, search_btn,delete_btn,return_btn,print_btn,tchoos_date_ch;
    RadioGroup select_doc_type;
    RadioButton dedchick_ch,input_ch_ck,out_checken_ck;
    private DatePickerDialog.OnDateSetListener lsnrfrom_date;
    int switch_stat;
    String temp_date,temp_anbar_number;
Dialog dialog;
    /**
     * Raw list of "id::name" strings that backs the store spinner.
     */
    ArrayList arrayList;
    Calendar calendar = Calendar.getInstance();
    /**
     * The picker opens on the date the activity was built, not the date it is tapped.
     */
    final int year = calendar.get(Calendar.YEAR);
    final int month = calendar.get(Calendar.MONTH);
    final int day = calendar.get(Calendar.DAY_OF_MONTH);
    /**
     * Evaluated when the activity object is constructed, before onCreate, so the name uses
     * GLOBAL_VAR.active_year as it is at that moment; a value 5 would give DB5.
     */
    String TEMP_DBNAME=  "DB" + GLOBAL_VAR.active_year;
    DB_SQLITE project_db = new DB_SQLITE(CHIK_STORGE_MOVEMENT.this,TEMP_DBNAME);
    Bitmap bmp, scaledbmp;
    /**
     * Page size used both for the PDF page and for scaling the background image to the same
     * dimensions.
     */
    int pageHeight = 3020;
    int pagewidth = 2480;
    String FILE_NAME;
    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chik_storge_movement);
        spin=findViewById(R.id.simpleSpinner);
        add_btn=findViewById(R.id.add_bt);
        edit_btn=findViewById(R.id.edit_btn);
        search_btn=findViewById(R.id.search_btn);
        delete_btn=findViewById(R.id.delete_btn);
        save_btn=findViewById(R.id.save_btn);
        return_btn=findViewById(R.id.return_btn);
        print_btn=findViewById(R.id.print_btn);
        tchoos_date_ch=findViewById(R.id.tchoos_date_ch_bt);
        G_USER_NAME=findViewById(R.id.g_username_et);
        temp_anbar_no=findViewById(R.id.temp_anbar_no_tv);
        G_PROJECT_NAME=findViewById(R.id.g_project_name_et);
        // Runs right after the two header TextViews are found, since it writes into them.
        set_global_var();
        doc_no=findViewById(R.id.g_doc_no_et);
        doc_date=findViewById(R.id.et_ingram);
        doc_desc=findViewById(R.id.g_doc_desc);
        qty=findViewById(R.id.g_qty_et);
        doc_type=findViewById(R.id.g_doc_type_et);
        // Starting in return mode shows only add, search and return, and the cleared fields stop a
        // save until add or a search fills them.
        switch_stat=0;
        btnname="return";
        set_btn();
        doc_desc.setText(null);
        doc_date.setText(null);
        doc_no.setText(null);
//chichen_type groub rad button
        select_doc_type=findViewById(R.id.radiog_doc_type_rg);
        dedchick_ch=findViewById(R.id.dedcheck_ch);
        input_ch_ck=findViewById(R.id.in_cum_g_button);
        out_checken_ck=findViewById(R.id.out_cum_g_button);

// Same string the radio listener writes for dedcheck_ch, so doc_type starts as code 3.
doc_type.setText("3:نفوق");
//التعمل لمعرفة نوع النشاط
        select_doc_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.out_cum_g_button:
                        doc_type.setText("2:صرف");
                        break;
                    case R.id.in_cum_g_button:
                        doc_type.setText("1:توريد");
                        break;
                    case R.id.dedcheck_ch:
                        doc_type.setText("3:نفوق");
                        break;

                }
            }
        });




        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pre-fills today's date as zero-padded yyyy/MM/dd and the next free number for
                // the current store; checking dedchick_ch fires the group listener and resets
                // doc_type to code 3 when that button was not already checked.
                Date c = Calendar.getInstance().getTime();
                SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
                String formattedDate = df.format(c);
                doc_date.setText(formattedDate);
                doc_no.setText(String.valueOf(check_max_doc()));
                doc_desc.setText(null);
                btnname="add";
                set_btn();
dedchick_ch.setChecked(true);
            }
        });
//edit button
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Edit only switches mode; pre_save then sees "edit" and runs an update instead of
                // an insert, keyed by the number already on screen.
                btnname="edit";
                set_btn();


            }
        });
        //save button
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pre_save( ) ;


            }
        });
        //delete button
        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The key is the same three values used by update and load, taken from the screen;
                // delete mode then hides edit, print and delete while the fields keep their text.
                btnname="delete";
                project_db.getWritableDatabase().delete("chicken_storage", " anbar_no = ? and doc_no= ?  and project_no= ? ", new String[]{temp_anbar_no.getText().toString(), doc_no.getText().toString(), GLOBAL_VAR.projet_g_no});
                Toast.makeText(CHIK_STORGE_MOVEMENT.this,"تم الحذف بنجاح",Toast.LENGTH_SHORT).show();
                set_btn();

            }
        });
        //PRINT BUTTON
        print_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // generatePDF must run first because it sets FILE_NAME, which displaypdf uses to
                // locate the file.
                btnname="print";
                generatePDF();
                displaypdf();


            }
        });
        //return button
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnname="return";
                set_btn();
                doc_desc.setText(null);
                doc_date.setText(null);
                doc_no.setText(null);

            }
        });
        /////////////search ////////////////////////////////
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SERCHR_DOCS();
            }
        });
///انبار
        spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Each item is an "id::name" string from set_spinner, and check_anbar_no cuts it
                // down to the id. When set_spinner installs a non-empty adapter, the spinner
                // selects the first item and this fires, so temp_anbar_no is filled without a tap.
                Object item =  parent.getItemAtPosition(position);
                if(item!=null){
                    temp_anbar_number=item.toString();
                    check_anbar_no();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {


            }
        });

//////////////////date picker
        tchoos_date_ch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatePickerDialog dialog = new DatePickerDialog(
                        CHIK_STORGE_MOVEMENT.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        lsnrfrom_date,year,month,day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });
        // Assigned after the button handler is registered but before any tap can run it, so the
        // dialog receives a non-null listener.
        lsnrfrom_date=new DatePickerDialog.OnDateSetListener(){
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth){
                // DatePicker months are 0-based, so 0 becomes 1; no zero padding is applied, so
                // the fifth of March gives year/3/5 where add writes year/03/05.
                month=month+1;
                temp_date=year+"/"+month+"/"+dayOfMonth;
                doc_date.setText(temp_date);
            }};

//////////end date picker
        set_spinner();
    }
    void set_spinner(){
        SQLiteDatabase sqLiteDatabase = project_db.getReadableDatabase();

        String sql2 = "select anbar_id, anbar_name from anaber_details where  project_no = ? ";
        Cursor cursor = sqLiteDatabase.rawQuery(sql2,  new String[] {GLOBAL_VAR.projet_g_no});
        arrayList=new ArrayList();
        while (cursor.moveToNext()) {
            String anbar_id=cursor.getString(0);
            String anbar_name=cursor.getString(1);

            // For id 4 and name X this gives "4::X"; check_anbar_no takes the id up to the last
            // "::", so a name that itself contains "::" would leave part of the name in the id.
            anbar_name=anbar_id + "::" + anbar_name;
            arrayList.add(anbar_name);

        }
        cursor.close();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrayList
        );
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
    }

    void set_btn(){
       // Each mode has its own if, and every branch sets all seven buttons, so the matching branch
       // fully decides the screen; a mode with no branch, such as "print", leaves the buttons as
       // they were.
       if( btnname=="no"||btnname=="return"){
            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            print_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }
        if(btnname=="add"){

            add_btn.setVisibility(View.INVISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.INVISIBLE);
            save_btn.setVisibility(View.VISIBLE);
            print_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }
        // After a save, return is hidden, while after a search it stays visible; both expose edit,
        // print and delete for the document shown.
        if(btnname=="save"){

            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.VISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            print_btn.setVisibility(View.VISIBLE);
            return_btn.setVisibility(View.INVISIBLE);
            delete_btn.setVisibility(View.VISIBLE);
        }
        if(btnname=="search"){

            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.VISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            print_btn.setVisibility(View.VISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.VISIBLE);
        }
        if(btnname=="delete"){

            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            print_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }
        if(btnname=="edit"){

            add_btn.setVisibility(View.INVISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.INVISIBLE);
            save_btn.setVisibility(View.VISIBLE);
            print_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
        }


    }
    // next free document number for the current store and project
    public int check_max_doc() {
        SQLiteDatabase sqLiteDatabase = project_db.getReadableDatabase();
        int x = 0;
        String result = "0";
      String  sql2 = "select max(doc_no) from chicken_storage where  anbar_no = ? and  project_no = ? ";
        Cursor cursor = sqLiteDatabase.rawQuery(sql2, new String[] {temp_anbar_no.getText().toString(), GLOBAL_VAR.projet_g_no});
        while (cursor.moveToNext()) {
            result = cursor.getString(0);
        }
        cursor.close();
        // max returns one row even when nothing matches, with a null value, which gives 1; a
        // stored max of 7 gives 8. A non-numeric stored doc_no makes parseInt throw
        // NumberFormatException.
        if(result==null){
            x=1;
        }else{
            x = Integer.parseInt(result) + 1;
        }


        return x;
    }
    //////////////
    public void pre_save() {
        // All five fields must be non-empty; only isEmpty is tested, so whitespace counts as
        // content.
        if (doc_no.getText().toString().isEmpty()
                || doc_date.getText().toString().isEmpty()
                || doc_desc.getText().toString().isEmpty()
                || qty.getText().toString().isEmpty()
                || doc_type.getText().toString().isEmpty()
          ) {
            Toast.makeText(this, "اكمل بقية الحقول قيل الحفظ", Toast.LENGTH_SHORT).show();
        } else {
if(btnname=="edit"){
    SQLiteDatabase sqLiteDatabase = project_db.getWritableDatabase();

    // Edit mode changes type, quantity and description only; doc_date and the key columns keep
    // their stored values.
    ContentValues update_Values = new ContentValues();
    update_Values.put("doc_type", doc_type.getText().toString());
    update_Values.put("qty", qty.getText().toString());
    update_Values.put("doc_desc", doc_desc.getText().toString());

    String where = " anbar_no = ? and doc_no= ?  and project_no= ? ";
    // update returns the number of rows changed, so 0 means no row has this store, number and
    // project, for example when doc_no was altered on screen before saving.
    if (sqLiteDatabase.update("chicken_storage", update_Values, where, new String[]{temp_anbar_no.getText().toString(), doc_no.getText().toString(), GLOBAL_VAR.projet_g_no}) > 0) {
        Toast.makeText(this,"تم التعديل بنجاح",Toast.LENGTH_SHORT).show();
        btnname="save";
        set_btn();
    } else {
        Toast.makeText(this, "هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", Toast.LENGTH_SHORT).show();
    }
}else {
    // Counts rows with the same key first and refuses a duplicate number, so this screen will not
    // insert a second document with that store, number and project.
    Cursor cursor = project_db.getReadableDatabase().rawQuery(
            "select doc_no from chicken_storage "
                    + " where doc_no= ? and anbar_no=? and project_no= ? ", new String[]{doc_no.getText().toString(),
                            temp_anbar_no.getText().toString(), GLOBAL_VAR.projet_g_no});
    int count = 0;

    while (cursor.moveToNext()) {
        count++;
    }
    cursor.close();
    if (count > 0) {

        Toast.makeText(this, "رقم المستند موجدا مسبقا جرب رقم اخر", Toast.LENGTH_SHORT).show();
    } else {

        if (insert_DOCS(doc_no.getText().toString(), doc_date.getText().toString(),
                doc_desc.getText().toString(), qty.getText().toString(),
                doc_type.getText().toString()

        )) {
            btnname="save";
            set_btn();
            Toast.makeText(this, "تم الحفظ بنجاح", Toast.LENGTH_SHORT).show();



        } else {
            Toast.makeText(this, "هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", Toast.LENGTH_SHORT).show();
        }
    }
}

        }
    }

/////////////////////////////
    public boolean insert_DOCS(String doc_no, String doc_date
            , String doc_desc, String qty, String doc_type) {
        SQLiteDatabase sqLiteDatabase = project_db.getWritableDatabase();
        ContentValues Values = new ContentValues();
        Values.put("doc_no", doc_no);
        Values.put("doc_type", doc_type);
        Values.put("qty",qty );
        Values.put("doc_date", doc_date);
        Values.put("doc_desc", doc_desc);
        // Store and project come from the screen and GLOBAL_VAR rather than from parameters, so a
        // store must already be selected.
        Values.put("anbar_no", temp_anbar_no.getText().toString());
        Values.put("project_no", GLOBAL_VAR.projet_g_no);


        // insert returns -1 on failure, so true means a row id was produced.
        long result = sqLiteDatabase.insert("chicken_storage", null, Values);
        return result != -1;
    }
    // search dialog for the documents of the current store
    void SERCHR_DOCS() {
        SQLiteDatabase sqLiteDatabase = project_db.getReadableDatabase();

        // Lists every document number of the current store and project; no ORDER BY is given.
        String sql2 = "select doc_no from chicken_storage " +
                " where " +
                " anbar_no = ? and  project_no = ? ";

        Cursor cursor = sqLiteDatabase.rawQuery(sql2, new String[]{temp_anbar_no.getText().toString(), GLOBAL_VAR.projet_g_no});


        final ArrayList doc_numbers = new ArrayList();
        while (cursor.moveToNext()) {
            String doc_no = cursor.getString(0);


            doc_numbers.add(doc_no);




        }
        cursor.close();
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.search_form);
        // Size is in pixels and does not adapt to the screen.
        dialog.getWindow().setLayout(1000, 1500);
        dialog.show();
        EditText search = dialog.findViewById(R.id.et_search);

        ListView search_ListView = dialog.findViewById(R.id.lv_search_FORM);

        // ArrayAdapter's built-in filter keeps items whose text starts with what is typed, so
        // typing 1 shows 1, 10 and 12 but not 21.
        ArrayAdapter adptr_search_jard = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, doc_numbers);


        /// ListView
        search_ListView.setAdapter(adptr_search_jard);

        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adptr_search_jard.getFilter().filter(s);

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads from the adapter, so position refers to the filtered list the user
                // sees, not to doc_numbers.
                search.setText((CharSequence) adptr_search_jard.getItem(position));
                // The chosen number reaches load_DOCS only through this shared GLOBAL_VAR field,
                // so load_DOCS must follow this assignment and reads whatever the field holds.
                GLOBAL_VAR.project_no = (String) adptr_search_jard.getItem(position);


                load_DOCS();

                btnname = "search";
                set_btn();



                dialog.cancel();
            }
        });



    }

    void load_DOCS(){
        SQLiteDatabase sqLiteDatabase = project_db.getReadableDatabase();

        String sql2 = "select * from chicken_storage " +
                " where " +
                " anbar_no = ? and doc_no = ? and  project_no = ?  ";

        // Columns are read by index from select *, so the mapping holds only while the table's
        // first five columns are doc_no, doc_type, qty, doc_date and doc_desc in that order. If no
        // row matches, the fields keep their previous text.
        Cursor cursor = sqLiteDatabase.rawQuery(sql2, new String[]{temp_anbar_no.getText().toString(), GLOBAL_VAR.project_no, GLOBAL_VAR.projet_g_no});
        while (cursor.moveToNext()) {

            doc_no.setText(cursor.getString(0));
            doc_type.setText(cursor.getString(1));
            qty.setText(cursor.getString(2));
            doc_date.setText(cursor.getString(3));
            doc_desc.setText(cursor.getString(4));
        }
        cursor.close();
        // The code before the colon picks the radio button, and checking it fires the group
        // listener, which rewrites doc_type with the label for that code. A stored type without a
        // colon makes extract_number throw, and a code outside 1 to 3 checks nothing.
        String x = doc_type.getText().toString();
        x = extract_number(x);
        if (Integer.parseInt(x) == 1) {
            input_ch_ck.setChecked(true);
        }
        if (Integer.parseInt(x) == 2) {
            out_checken_ck.setChecked(true);
        }
        if (Integer.parseInt(x) == 3) {
            dedchick_ch.setChecked(true);
        }
    }
void set_global_var(){
    // Copies the user and project names held in GLOBAL_VAR into the header views.
    G_USER_NAME.setText(GLOBAL_VAR.user_g_name);
    G_PROJECT_NAME.setText(GLOBAL_VAR.projet_g_name);

}
// store number is the part of the spinner item before "::"
void check_anbar_no(){
    // "12::Main" gives "12"; an item without "::" makes lastIndexOf return -1 and substring throw.
    String anbar_no=temp_anbar_number.substring(0, temp_anbar_number.lastIndexOf("::"));
   temp_anbar_no.setText(anbar_no);

}
    String extract_number(String x) {
        // Keeps everything before the last colon, so "2:label" gives "2".
        x = x.substring(0, x.lastIndexOf(":"));
        return x;
    }

    /////////////
    private void generatePDF() {
        // Draws one page: a background image scaled to the page and drawn at offset 56,40, a
        // header of three project fields, then one row band holding the screen's fields. The page
        // is then written to Downloads under a name built from the description and number.
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.full_report);
        scaledbmp = Bitmap.createScaledBitmap(bmp, pagewidth, pageHeight, false);
        PdfDocument pdfDocument = new PdfDocument();
        Paint paint = new Paint();
        Paint title = new Paint();
        Paint para_header = new Paint();
        Paint rows = new Paint();
        PdfDocument.PageInfo mypageInfo = new PdfDocument.PageInfo.Builder(pagewidth, pageHeight, 1).create();
        PdfDocument.Page myPage = pdfDocument.startPage(mypageInfo);   /// Start page with the created page information
        Canvas canvas = myPage.getCanvas();  // Get the Canvas for drawing
        canvas.drawBitmap(scaledbmp, 56, 40, paint);


        title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        title.setTextSize(120);
        title.setColor(ContextCompat.getColor(this, R.color.red));
        /// information of company PAINT
        para_header.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        para_header.setTextSize(50);
        para_header.setColor(ContextCompat.getColor(this, R.color.black));
        //// rows painets
        rows.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        rows.setTextSize(60);

        title.setTextAlign(Paint.Align.CENTER);
        rows.setTextAlign(Paint.Align.CENTER);
        rows.setColor(ContextCompat.getColor(this, R.color.red));
        // Null header values are replaced with "0" in GLOBAL_VAR itself, because drawText needs
        // non-null text; the replacement stays in place for later readers of those fields.
        if (GLOBAL_VAR.prject_name == null) {
            GLOBAL_VAR.prject_name = "0";
        }
        if (GLOBAL_VAR.prject_POSATION == null) {
            GLOBAL_VAR.prject_POSATION = "0";
        }
        if (GLOBAL_VAR.prject_phone == null) {
            GLOBAL_VAR.prject_phone = "0";
        }
        // Title and rows are centered on their x coordinate, while para_header keeps the default
        // left alignment, so its x marks where the text starts.
        canvas.drawText(GLOBAL_VAR.prject_name, 1700, 350, title);
        canvas.drawText(GLOBAL_VAR.prject_POSATION, 2000, 420, para_header);
        canvas.drawText(GLOBAL_VAR.prject_phone, 1300, 420, para_header);

        int row_top = 300;
        // The loop runs once with i = 1, so row_top is 600. The row band spans 600 to 900, with text
        // at 725 and 800.
        for (int i = 1; i < 2; i++) {
            row_top = row_top + 300;
            bmp = BitmapFactory.decodeResource(getResources(), R.drawable.small_in_out_chicken);
            scaledbmp = Bitmap.createScaledBitmap(bmp, pagewidth, 300, false);
            canvas.drawBitmap(scaledbmp, 2, row_top, paint);
            canvas.drawText(doc_no.getText().toString(), 2000, row_top + 125, rows);
            canvas.drawText(doc_type.getText().toString(), 2000, row_top + 200, rows);
            canvas.drawText(doc_desc.getText().toString(), 900, row_top + 200, rows);
            canvas.drawText(doc_date.getText().toString(), 1450, row_top + 125, rows);
            canvas.drawText(qty.getText().toString(), 1000, row_top + 125, rows);
            canvas.drawText(temp_anbar_no.getText().toString(), 300, row_top + 125, rows);

        }
          pdfDocument.finishPage(myPage);
        // Slashes in the description would be read as directories, so they become underscores:
        // description "a/b" with number 5 gives a_b_5.pdf. Other characters are kept as typed.
        FILE_NAME = doc_desc.getText().toString().replace("/", "_")+"_"+doc_no.getText().toString();
        String directory_path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        File file = new File(directory_path, FILE_NAME+".pdf");

        // Now write the PDF document to a file

        try (FileOutputStream stream = new FileOutputStream(file)) {
            pdfDocument.writeTo(stream);
           Toast.makeText(this, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "فشل حفظ ملف PDF", Toast.LENGTH_SHORT).show();
        }

        // Close the document
        pdfDocument.close();

    }


    public void displaypdf() {


        // The path is rebuilt the same way as in generatePDF, so it finds the file only while
        // FILE_NAME still holds the name from the last generatePDF call.
        String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        Toast.makeText(this, directory, Toast.LENGTH_SHORT).show();
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        try {

        // The adapter is handed the full file path under the job name "documents"; any exception
        // is only logged, so a failed print shows nothing beyond the directory toast.
        printManager.print("documents", new pdfprintadapture(CHIK_STORGE_MOVEMENT.this, directory+"/"+FILE_NAME+".pdf"), new PrintAttributes.Builder().build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
