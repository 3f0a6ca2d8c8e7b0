/*
 * Manages the user accounts of the current project in a per-year SQLite database: it adds users
 * with an auto-numbered name, edits their password and full name, deletes them, and lets the user
 * pick one from a filterable search dialog. Each button click sets the mode string btnname and
 * then calls set_btn, which shows or hides the buttons to match that mode. The save handler reads
 * btnname to choose between update and insert, so a click on edit or add has to come before save.
 * Every lookup, insert, update and delete is filtered by GLOBAL_VAR.projet_g_no. The class also
 * draws a one-page PDF into Downloads and hands that file to the system print service through
 * pdfprintadapture.
 */
package com.raldavel.checken_mgr;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class add_users extends AppCompatActivity {
    EditText et_addusr_username, et_addusr_pass, et_addusr_full_name, DEST_PATG;

    TextView G_USER_NAME, G_PROJECT_NAME;
    Button edit_btn, add_btn, search_btn, save_btn, return_btn, delete_btn;
    /**
     * Page size in PDF points (1/72 inch). It sets both the PDF page size and the size the
     * background bitmap is scaled to.
     */
    int pageHeight = 3020;
    int pagewidth = 2480;
    ArrayList arrayList;
    Dialog dialog;
    Bitmap bmp, scaledbmp;
    String FILE_NAME;
    /**
     * Current screen mode: one of no, add, edit, save, search, delete or return. set_btn maps it
     * to button visibility, and the save handler branches on edit.
     */
    String btnname = "no";

    File databaseFile; // database path file
    String databaseName; // database name
    String databasePath;

    /**
     * Evaluated when the activity object is constructed, before onCreate, so
     * GLOBAL_VAR.active_year must already be set by then. Each year value gets its own database
     * named DB followed by that value.
     */
    String TEMP_DBNAME = "DB" + GLOBAL_VAR.active_year;

    /**
     * Built with the same construction-time name, so every query in this class targets the
     * database of the active year.
     */
    DB_SQLITE add_user_db = new DB_SQLITE(this, TEMP_DBNAME);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_users);
        et_addusr_username = findViewById(R.id.addusr_username_et);
        et_addusr_pass = findViewById(R.id.addusr_pass_et);
        et_addusr_full_name = findViewById(R.id.addusr_full_name_et);

        add_btn = findViewById(R.id.adduser_add_btn);
        edit_btn = findViewById(R.id.adduser_edit_btn);
        search_btn = findViewById(R.id.adduser_search_btn);
        delete_btn = findViewById(R.id.adduser_delete_btn);
        save_btn = findViewById(R.id.adduser_save_btn);
        return_btn = findViewById(R.id.adduser_return_btn);
        G_USER_NAME = findViewById(R.id.g_username_et);
        G_PROJECT_NAME = findViewById(R.id.g_project_name_et);
        set_global_var();
        // Starts in the idle mode, which hides save, edit and delete and clears the three text
        // fields.
        btnname = "no";
        set_btn();

        save_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // In edit mode the username field acts as the key. Only the password and full name
                // of the row matching that name and the current project are rewritten. update
                // returns the number of affected rows, so 0 means no such user was found.
                if (btnname == "edit") {
                    SQLiteDatabase db = add_user_db.getWritableDatabase();
                    ContentValues cn = new ContentValues();
                    cn.put("userpass", et_addusr_pass.getText().toString());
                    cn.put("user_full_name", et_addusr_full_name.getText().toString());
                    if (db.update("users_data", cn, "user_name= ? and project_no = ? ", new String[]{et_addusr_username.getText().toString(), GLOBAL_VAR.projet_g_no}) > 0) {
                        Toast.makeText(add_users.this, "تم التعديل بنجاح", Toast.LENGTH_SHORT).show();
                        // After a successful write, save mode shows edit and delete so the same
                        // record can be changed or removed next.
                        btnname = "save";
                        set_btn();
                    } else {
                        Toast.makeText(add_users.this, "فشلت العملية لاسباب غير معروفة يرجى التواصل مع مدير النظام", Toast.LENGTH_SHORT).show();
                    }

                } else {

                    // Add path: the username, password and full name must all be non-empty, and
                    // the name must not already exist in this project, before insertuser runs.
                    if (et_addusr_username.getText().toString().isEmpty()) {
                        Toast.makeText(add_users.this, "اسم المستخدم فارغ", Toast.LENGTH_SHORT).show();

                    } else {

                        if (!et_addusr_pass.getText().toString().isEmpty() && !et_addusr_full_name.getText().toString().isEmpty()) {

                            if (check_usr_exist(et_addusr_username.getText().toString())) {
                                Toast.makeText(add_users.this, "المستخدم موجود مسبقا جرب رقم اخر", Toast.LENGTH_SHORT).show();
                            } else {
                                boolean success = insertuser(et_addusr_username.getText().toString()
                                        , et_addusr_pass.getText().toString()
                                        , et_addusr_full_name.getText().toString()
                                        , GLOBAL_VAR.projet_g_no);


                                if (success == true) {
                                    Toast.makeText(add_users.this, "تم اضافة المستخدم بنجاح", Toast.LENGTH_SHORT).show();

                                    btnname = "save";
                                    set_btn();
                                } else {
                                    Toast.makeText(add_users.this, "فشلت العملية لاسباب غير معروفة يرجى التواصل مع مدير النظام", Toast.LENGTH_SHORT).show();

                                }
                            }

                        } else {
                            Toast.makeText(add_users.this, "قم بكتابة كلمة المرود اولا", Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }


        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Shows the raw current maximum and then parses it. parseInt throws
                // NumberFormatException if the stored value is not an integer string. Example: a
                // maximum of "7" puts "8" into the username field, and a project with no users
                // yields "0", so the first user becomes "1".
                Toast.makeText(add_users.this, check_max_user(), Toast.LENGTH_SHORT).show();
                int max_user = Integer.parseInt(check_max_user());

                String next_user_name = String.valueOf(max_user + 1);

                et_addusr_username.setText(next_user_name);

                // Password and full name are blanked so the new user starts empty. Add mode then
                // leaves only save and return visible.
                et_addusr_pass.setText(null);
                et_addusr_full_name.setText(null);

                btnname = "add";
                set_btn();
            }
        });

        edit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnname = "edit";
                set_btn();
            }
        });

        delete_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnname = "delete";
                // Deletes the row matching the username field and the current project. Delete mode
                // then hides edit and delete, while the fields still show the removed user.
                add_user_db.getWritableDatabase().delete("users_data", "user_name = ? and project_no = ? ", new String[]{et_addusr_username.getText().toString(), GLOBAL_VAR.projet_g_no});
                Toast.makeText(add_users.this, "تم الحذف بنجاح", Toast.LENGTH_SHORT).show();
                set_btn();
            }
        });


        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Return mode makes set_btn clear all three text fields.
                btnname = "return";
                set_btn();
            }
        });

        search_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the search dialog. The mode switches to search right away, and is set to
                // search again when an item is picked.
                SERCHR_USERS();
                btnname = "search";
                set_btn();
            }
        });
    }


    /**
     * Applies the button visibility for the current btnname. Only the no and return modes clear
     * the text fields. The add and edit modes leave just save and return visible, so the user must
     * either save or back out. Any other value leaves every view unchanged.
     */
    void set_btn() {
        if (btnname == "no" || btnname == "return") {
            add_btn.setVisibility(View.VISIBLE);
            edit_btn.setVisibility(View.INVISIBLE);
            search_btn.setVisibility(View.VISIBLE);
            save_btn.setVisibility(View.INVISIBLE);
            return_btn.setVisibility(View.VISIBLE);
            delete_btn.setVisibility(View.INVISIBLE);
            et_addusr_full_name.setText(null);
            et_addusr_pass.setText(null);
            et_addusr_username.setText(null);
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
     * Steps through the cursor to count the rows that match the name within the current project.
     * Returns true when there is at least one.
     */
    public boolean check_usr_exist(String usrname) {
        SQLiteDatabase db = add_user_db.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + "users_data" + " where user_name = ? and project_no = ? ", new String[]{usrname, GLOBAL_VAR.projet_g_no});
        int count_exist_user = 0;
        while (cursor.moveToNext()) {
            count_exist_user++;
        }
        cursor.close();
        if (count_exist_user > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns false only when insert returns -1, which is how SQLiteDatabase.insert reports a
     * failed row, for example a constraint violation.
     */
    public boolean insertuser(String US_name, String US_pass, String US_f_name, String project_no_g) { // project number is global
        SQLiteDatabase db = add_user_db.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("user_name", US_name);
        cv.put("userpass", US_pass);
        cv.put("user_full_name", US_f_name);
        cv.put("project_no", project_no_g);

        long row = db.insert("users_data", null, cv);
        if (row == -1) {
            return false;
        } else {
            return true;

        }

    }


    /**
     * Returns SQL max(user_name) for the current project, or "0" when the project has no rows. The
     * aggregate query yields exactly one row, so the loop runs once.
     */
    public String check_max_user() {
        String max_user_name = "0";
        SQLiteDatabase db = add_user_db.getReadableDatabase();
        Cursor cursor = db.rawQuery("select max(user_name) from " + "users_data" + " where  project_no = ? ", new String[]{GLOBAL_VAR.projet_g_no});
        while (cursor.moveToNext()) {
            // max() yields NULL when the project has no users yet
            if (cursor.getString(0) != null) {
                max_user_name = cursor.getString(0);
            }
        }
        cursor.close();
        return max_user_name;
    }

    /**
     * Collects every user name of the current project into an adapter and shows it in a dialog.
     * The list narrows as the user types, and picking a name loads that user into the form.
     */
    void SERCHR_USERS() {
        SQLiteDatabase dbadapter = add_user_db.getReadableDatabase();

        Cursor cursor = dbadapter.rawQuery("select user_name from " + "users_data" + "  where  project_no = ? ", new String[]{GLOBAL_VAR.projet_g_no});
        ArrayList user_names = new ArrayList();

        while (cursor.moveToNext()) {
            user_names.add(cursor.getString(0));
        }
        cursor.close();


        dialog = new Dialog(this);
        dialog.setContentView(R.layout.search_form);
        // setLayout is called after setContentView and takes its size in pixels.
        dialog.getWindow().setLayout(1000, 1500);
        dialog.show();

        EditText searchtxt = dialog.findViewById(R.id.et_search);
        ListView lv = dialog.findViewById(R.id.lv_search_FORM);


        ArrayAdapter adptr_search_jard = new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1, user_names);
        lv.setAdapter(adptr_search_jard);

        searchtxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // ArrayAdapter's built-in filter keeps the items whose text, or a word within it,
                // starts with the typed text, ignoring case.
                adptr_search_jard.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // getItem reads from the filtered list, so the position maps to the row that was
                // actually shown.
                searchtxt.setText((String) adptr_search_jard.getItem(position));
                // Stores the picked name globally, where load_user reads it.
                GLOBAL_VAR.user_name = (String) adptr_search_jard.getItem(position);
                load_user();

                btnname = "search";
                set_btn();
                dialog.cancel();
            }
        });

    }

    /**
     * Fills the three fields from the row matching GLOBAL_VAR.user_name and the current project.
     * It reads columns 0, 1 and 2 by position, so it depends on the column order of users_data. If
     * no row matches, the fields keep their previous text.
     */
    void load_user() {
        SQLiteDatabase db = add_user_db.getReadableDatabase();
        Cursor cursor = db.rawQuery("select * from " + "users_data" + "  where user_name = ? and project_no = ? ", new String[]{GLOBAL_VAR.user_name, GLOBAL_VAR.projet_g_no});
        while (cursor.moveToNext()) {
            et_addusr_username.setText(cursor.getString(0));
            et_addusr_pass.setText(cursor.getString(1));
            et_addusr_full_name.setText(cursor.getString(2));

        }
        cursor.close();
    }


    /**
     * Shows the globally held user and project names in the screen header.
     */
    void set_global_var() {
        G_USER_NAME.setText(GLOBAL_VAR.user_g_name);
        G_PROJECT_NAME.setText(GLOBAL_VAR.projet_g_name);
    }

    /**
     * Renders one page: a background image scaled to the full page, then the project name,
     * position and phone, and writes the result to Downloads as FILE_NAME.pdf. FILE_NAME is
     * assigned only here, and displaypdf builds its path from it, so generatePDF must run first.
     * Otherwise the print path ends in null.pdf.
     */
    private void generatePDF() {
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.tailf_report);
        scaledbmp = Bitmap.createScaledBitmap(bmp, pagewidth, pageHeight, false);

        PdfDocument pdfDocument = new PdfDocument();

        Paint titlepaint = new Paint();
        Paint contentpaint = new Paint();
        Paint detailspaint = new Paint();
        Paint machinpaint = new Paint();
        Paint campanypaint = new Paint();
        Paint pageinfopaint = new Paint();

        PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pagewidth, pageHeight, 1).create();
        PdfDocument.Page mypage = pdfDocument.startPage(pageInfo);

        Canvas canvas = mypage.getCanvas();


        // The bitmap is already page-sized and is drawn offset by 56 and 40 points, so its right
        // and bottom edges fall outside the page. The text settings of titlepaint are applied
        // after this call and do not affect the bitmap.
        canvas.drawBitmap(scaledbmp, 56, 40, titlepaint);

        titlepaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        titlepaint.setTextSize(120);
        titlepaint.setColor(ContextCompat.getColor(this, R.color.red));

        contentpaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        contentpaint.setTextSize(50);
        contentpaint.setColor(ContextCompat.getColor(this, R.color.black));

        detailspaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        detailspaint.setTextSize(30);
        detailspaint.setColor(ContextCompat.getColor(this, R.color.red));

        machinpaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        machinpaint.setTextSize(50);
        machinpaint.setColor(ContextCompat.getColor(this, R.color.red));

        campanypaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        campanypaint.setTextSize(150);
        campanypaint.setColor(ContextCompat.getColor(this, R.color.ic_launcher_background));

        // Nulls are replaced with "0" because drawText needs a non-null string. The replacement is
        // written back into GLOBAL_VAR, so other screens also see "0".
        if (GLOBAL_VAR.prject_name == null) {GLOBAL_VAR.prject_name = "0";}
        if (GLOBAL_VAR.prject_POSATION == null) {GLOBAL_VAR.prject_POSATION = "0";}
        if (GLOBAL_VAR.prject_phone == null) {GLOBAL_VAR.prject_phone = "0";}


        canvas.drawText(GLOBAL_VAR.prject_name, 1200, 350, titlepaint);
        canvas.drawText(GLOBAL_VAR.prject_POSATION, 2000, 420, contentpaint);
        canvas.drawText(GLOBAL_VAR.prject_phone, 1300, 420, contentpaint);

        titlepaint.setTextAlign(Paint.Align.CENTER);
        pdfDocument.finishPage(mypage);

        FILE_NAME = "hkjhkjhkjhkjhjk";
        final String directory_path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).toString();

        File file = new File(directory_path, FILE_NAME + ".pdf");

        // try-with-resources closes the stream on both success and IOException. pdfDocument is
        // closed afterwards in either case.
        try (FileOutputStream stream = new FileOutputStream(file)) {
            pdfDocument.writeTo(stream);
            Toast.makeText(add_users.this, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "فشل حفظ ملف PDF", Toast.LENGTH_SHORT).show();
        }
        pdfDocument.close();
    }


    /**
     * Sends the file Downloads/FILE_NAME.pdf to the print service. The adapter opens the file only
     * in onWrite, so a missing file is reported there through onWriteFailed rather than thrown
     * here.
     */
    public void displaypdf() {

        final String directory_path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).toString();

        Toast.makeText(add_users.this, directory_path, Toast.LENGTH_SHORT).show();


        PrintManager printManager = (PrintManager)getSystemService(Context.PRINT_SERVICE);
        try {
            // The first argument is the print job name shown by the print framework.
            printManager.print("documents", new pdfprintadapture(this,directory_path + "/"+ FILE_NAME +".pdf"),new PrintAttributes.Builder().build());
        }catch (Exception e)
        {
            e.printStackTrace();

        }
    }





}
