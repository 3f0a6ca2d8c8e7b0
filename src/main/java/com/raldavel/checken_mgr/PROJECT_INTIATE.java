/*
 * Maintains the project_details table of a per-year SQLite database from one screen: it adds,
 * edits, deletes and looks up a project by number, and exports the shown project as a one-page PDF
 * sent to the system print service. The btnname field holds the last action, and set_btn turns it
 * into which buttons are visible. pre_save reads it to choose between an update and an insert. The
 * search dialog stores the chosen number in GLOBAL_VAR.project_no, and load_projectt reads that
 * number back into the form. generatePDF must run before displaypdf because it sets FILE_NAME,
 * which displaypdf reads.
 */
package com.raldavel.checken_mgr;

import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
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
import android.widget.EditText;
import android.widget.ListView;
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

public class PROJECT_INTIATE extends AppCompatActivity {
    /**
     * Current screen mode. It starts as "no" and each button handler sets it before calling
     * set_btn; "edit" also makes pre_save update the row instead of inserting one.
     */
    String btnname="no";

    Button add_btn,edit_btn,search_btn,delete_btn,save_btn,return_btn,print_btn;
    EditText doc_no,doc_date,doc_desc,project_posation,project_phon;
    /**
     * The database name is fixed when the activity object is built, by joining "DB" with
     * GLOBAL_VAR.active_year, so each active year has its own database file.
     */
    String TEMP_DBNAME="DB"+GLOBAL_VAR.active_year;
    /**
     * Built in a field initializer with this activity as context. Every method opens a readable or
     * writable database from this one helper.
     */
    DB_SQLITE project_db = new DB_SQLITE(PROJECT_INTIATE.this ,TEMP_DBNAME);
    Dialog dialog;
    /**
     * Set by generatePDF and read by displaypdf to locate the same file in Downloads.
     */
    String FILE_NAME;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_intiate);
        project_posation=findViewById(R.id.project_posation_et);
        project_phon=findViewById(R.id.project_phon_et);
        add_btn=findViewById(R.id.pro_add_btn);
        edit_btn=findViewById(R.id.pro_edit_btn);
        search_btn=findViewById(R.id.pro_search_btn);
        delete_btn=findViewById(R.id.pro_delete_btn);
        save_btn=findViewById(R.id.pro_save_btn);
        return_btn=findViewById(R.id.pro_return_btn);
        print_btn=findViewById(R.id.pro_print_btn);
        doc_no=findViewById(R.id.doc_no_et);
        doc_date=findViewById(R.id.doc_date_et);
        doc_desc=findViewById(R.id.doc_desc_et);

        // Prepares a blank record: today's date as yyyy/MM/dd (for example 2024/03/05), the next
        // free project number and an empty description. The position and phone fields keep
        // whatever they showed before.
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat sdf=new SimpleDateFormat("yyyy/MM/dd");
                String formattedDate = sdf.format(currentTime);
                doc_date.setText(formattedDate);
                doc_no.setText(String.valueOf(check_max_project()));
                doc_desc.setText(null);
                btnname="add";set_btn();

            }
        });
        // Only switches the mode; the row is written when save calls pre_save, keyed by the number
        // now in doc_no.
        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnname="edit";set_btn();
            }
        });
        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pre_save();
            }
        });
        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnname="delete";
                // Runs at once with no confirmation and removes every row whose project_no equals
                // the text in doc_no.
                project_db.getWritableDatabase().delete("project_details", "project_no= ? ", new String[]{doc_no.getText().toString()});
                Toast.makeText(PROJECT_INTIATE.this, "تم الحذف بنجاح", Toast.LENGTH_SHORT).show();
                set_btn();
            }
        });
        print_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // generatePDF must come first because it writes the file and sets the FILE_NAME
                // that displaypdf prints.
                btnname="print";
                generatePDF();
                displaypdf();
            }
        });
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores the starting buttons and blanks three fields with a single space, not
                // an empty string. The space passes pre_save's isEmpty checks, and the position
                // and phone fields are left as they are.
                btnname="return";set_btn();
                doc_desc.setText(" ");
                doc_date.setText(" ");
                doc_no.setText(" ");
            }
        });
        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SERCHR_PROJECT();
            }
        });
    }
    /**
     * Sets all seven buttons for the known modes. "no", "return" and "delete" show add, search and
     * return. "add" and "edit" show only save and return. "save" shows everything except save and
     * return, and "search" shows everything except save. Any other mode, such as "print", leaves
     * the buttons unchanged.
     */
    void set_btn(){
        if(btnname=="no" || btnname=="return"){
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
    /**
     * Returns the highest stored project number plus one. The aggregate query yields a single row,
     * and its value is null when the table is empty, so the result is 1 then; a maximum of 7 gives
     * 8. The stored maximum must parse as an int.
     */
    public int check_max_project() {
        SQLiteDatabase db = project_db.getReadableDatabase();
        Cursor cursor = db.rawQuery("select max(project_no) from project_details " , null);

        String max_no="0";
        while (cursor.moveToNext()){
            max_no=cursor.getString(0);
        }
        cursor.close();
        if(max_no==null) { return 1; }
        else {return Integer.parseInt(max_no)+1 ;  }
    }
    /**
     * Number, date and description must all be non-empty before anything is written; position and
     * phone may be blank.
     */
    public void pre_save(){
        if(!doc_no.getText().toString().isEmpty() && !doc_date.getText().toString().isEmpty() && !doc_desc.getText().toString().isEmpty() ) {
            // The edit path updates only the name, position and phone; the number is the key and
            // the date is not rewritten.
            if(btnname=="edit"){
                SQLiteDatabase db = project_db.getWritableDatabase();
                ContentValues newValues_doc = new ContentValues();
                newValues_doc.put("project_name", doc_desc.getText().toString());
                newValues_doc.put("project_pos",project_posation.getText().toString());
                newValues_doc.put("project_phon",project_phon.getText().toString() );
                // update returns the number of rows changed, so 0 means no row has the number in
                // doc_no and the failure toast is shown.
                if (db.update("project_details", newValues_doc, "project_no= ? ", new String[]{doc_no.getText().toString()}) > 0) {
                    Toast.makeText(this, "تم التعديل بنجاح", Toast.LENGTH_SHORT).show();
                    btnname="save";
                    set_btn();
                } else {Toast.makeText(this, "هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", Toast.LENGTH_SHORT).show(); }
            }
            else {
                // Before inserting, counts rows that already use this number; any match blocks the
                // insert with a toast.
                Cursor cursor = project_db.getReadableDatabase().rawQuery("select project_no from project_details  where project_no = ? " , new String[]{doc_no.getText().toString()});
                int count = 0;
                while (cursor.moveToNext()){
                    count++;
                }
                cursor.close();
                if(count>0){
                    Toast.makeText(this, "رقم المشروع موجودا مسبقا جرب رقم اخر", Toast.LENGTH_SHORT).show();
                }
                else if(insert_project(doc_no.getText().toString(),doc_date.getText().toString(),doc_desc.getText().toString()))
                {
                    btnname="save";
                    set_btn();
                    Toast.makeText(this, "تم الحفظ بنجاح", Toast.LENGTH_SHORT).show();
                } else {Toast.makeText(this, "هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", Toast.LENGTH_SHORT).show(); }
            }
        }
        else { Toast.makeText(this, "اكمل بقية الحقول قيل الحفظ" , Toast.LENGTH_SHORT).show();}
    }
    /**
     * Writes the five form values as a new project_details row, then adds a users_data row tied to
     * the same project number. The boolean result reflects only the project insert; the users_data
     * statement runs either way.
     */
    public boolean insert_project(String no , String date , String desc  ){

        SQLiteDatabase db = project_db.getWritableDatabase();
        ContentValues newValues_ = new ContentValues();
        newValues_.put("project_no",no );
        newValues_.put("doc_date",date );
        newValues_.put("project_name",desc );
        newValues_.put("project_pos",project_posation.getText().toString() );
        newValues_.put("project_phon",project_phon.getText().toString() );
        long result =   db.insert("project_details",null, newValues_);

        // every new project gets a default administrator account
        project_db.getWritableDatabase().execSQL("insert into users_data" +
                    "(user_name ,userpass,user_full_name,project_no ) values " +
                    "('1','1','administrator',?);", new Object[]{no});
        // SQLiteDatabase.insert returns -1 when the row could not be inserted.
        return result != -1;
    }
    /**
     * Reads every project number into a list and shows it in a dialog with a filter box. Tapping
     * an entry loads that project into the form, sets search mode and closes the dialog.
     */
    void SERCHR_PROJECT(){
        SQLiteDatabase db = project_db.getReadableDatabase();
        Cursor cursor = db.rawQuery("select project_no from project_details  ", null);
        final ArrayList<String> DATA_SEARCh = new ArrayList();
        while (cursor.moveToNext()) {
            DATA_SEARCh.add(cursor.getString(0));
        }
        cursor.close();
        dialog = new Dialog(PROJECT_INTIATE.this);
        dialog.setContentView(R.layout.search_form);
        // The dialog window gets a fixed size of 1000 by 1500 pixels.
        dialog.getWindow().setLayout(1000, 1500);
        dialog.show();
        EditText searchtxt = dialog.findViewById(R.id.et_search);
        ListView vform_lv = dialog.findViewById(R.id.lv_search_FORM);
        final ArrayAdapter<String> adptr_search_jard = new ArrayAdapter<>(PROJECT_INTIATE.this, android.R.layout.simple_expandable_list_item_1, DATA_SEARCh);
        vform_lv.setAdapter(adptr_search_jard);
        searchtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on each keystroke using ArrayAdapter's built-in filter, which matches
                // entries whose text, or a word in it, starts with the typed characters.
                adptr_search_jard.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        vform_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem reads the adapter's current filtered list, so the position matches the
                // entry the user sees.
                String selected_item = adptr_search_jard.getItem(position);
                searchtxt.setText(selected_item);
                // GLOBAL_VAR.project_no is shared state; load_projectt reads the selection from it
                // rather than from a parameter.
                GLOBAL_VAR.project_no=adptr_search_jard.getItem(position);
                load_projectt();btnname="search";set_btn();dialog.cancel();
            }
        });

    }

    /**
     * Reads columns 0 to 4 of the matching row, in that order, into number, date, description,
     * position and phone, so the table's column order must match. If no row matches, the fields
     * keep their contents.
     */
    void load_projectt(){
        SQLiteDatabase db = project_db.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from project_details  where project_no = ? ", new String[]{GLOBAL_VAR.project_no});
        while (cursor.moveToNext()) {
            doc_no.setText( cursor.getString(0));
            doc_date.setText(cursor.getString(1));
            doc_desc.setText(cursor.getString(2));
            project_posation.setText(cursor.getString(3));
            project_phon.setText(cursor.getString(4));
        }
        cursor.close();

    }
    /**
     * Draws one 2480 by 3020 page. A background image is scaled to the same size and drawn at
     * offset 56,40. A header follows from the GLOBAL_VAR project name, position and phone, then
     * five lines for the shown project. The page is saved to the public Downloads folder.
     */
    private void generatePDF() {
        Bitmap scaledbmp = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tailf_report), 2480, 3020, false);
        PdfDocument pdfDocument = new PdfDocument();
        PdfDocument.Page mypage = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(2480, 3020, 1).create());
        Canvas canvas = mypage.getCanvas();
        Paint titlepaint = new Paint();
        Paint contentpaint = new Paint();
        canvas.drawBitmap(scaledbmp, 56, 40, titlepaint);
        titlepaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        titlepaint.setTextSize(120);
        titlepaint.setColor(ContextCompat.getColor(this, R.color.red));
        contentpaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        contentpaint.setTextSize(50);
        contentpaint.setColor(ContextCompat.getColor(this, R.color.black));
        // drawText needs a non-null string, so missing header values become "0". The substitute is
        // written back to GLOBAL_VAR and stays there afterwards.
        if (GLOBAL_VAR.prject_name == null) {GLOBAL_VAR.prject_name = "0";}
        if (GLOBAL_VAR.prject_POSATION == null) {GLOBAL_VAR.prject_POSATION = "0";}
        if (GLOBAL_VAR.prject_phone == null) {GLOBAL_VAR.prject_phone = "0";}
        canvas.drawText(GLOBAL_VAR.prject_name, 1200, 350, titlepaint);
        canvas.drawText(GLOBAL_VAR.prject_POSATION, 2000, 420, contentpaint);
        canvas.drawText(GLOBAL_VAR.prject_phone, 1300, 420, contentpaint);
        // the shown project: number, date, name, position and phone, a line each
        EditText[] shown = {doc_no, doc_date, doc_desc, project_posation, project_phon};
        for (int i = 0; i < shown.length; i++) {
            // Lines step down by 100 from y=700, so i=0 is drawn at 700 and i=4 at 1100, all
            // starting at x=2000.
            canvas.drawText(shown[i].getText().toString(), 2000, 700 + i * 100, contentpaint);
        }
        pdfDocument.finishPage(mypage);
        // Slashes would act as path separators, so they become underscores; description "a/b" with
        // number 3 gives a_b_3.pdf.
        FILE_NAME = doc_desc.getText().toString().replace("/", "_") + "_" + doc_no.getText().toString();
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), FILE_NAME + ".pdf");
        // try-with-resources closes the stream whether or not writeTo succeeds; an IOException
        // only shows a failure toast.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            pdfDocument.writeTo(stream);
            Toast.makeText(this, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "فشل حفظ ملف PDF", Toast.LENGTH_SHORT).show();
        }
        // Closes the document after the write attempt, whether it succeeded or not.
        pdfDocument.close();
    }

    /**
     * Rebuilds the same Downloads path from FILE_NAME and passes it to pdfprintadapture for the
     * print job. Any exception is only printed to the log.
     */
    public void displaypdf() {
        String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        PrintManager printManager = (PrintManager) getSystemService(PRINT_SERVICE);
        try {
            printManager.print("documents", new pdfprintadapture(this, path + "/" + FILE_NAME + ".pdf"), new PrintAttributes.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
