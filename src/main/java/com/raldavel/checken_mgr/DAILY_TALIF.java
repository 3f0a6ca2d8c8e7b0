/*
 * Keeps daily_taleef documents for each anbar of the current project in a per-year SQLite
 * database: it computes a default quantity from the anbar's chicken stock, takes a measured
 * quantity, stores both and their difference in grams, and can search, edit, delete and print
 * them. Each quantity appears in three fields, whole cases of 50000 grams, kilograms and grams,
 * which one2three splits a gram total into and retrivedataintogram joins back. one2three passes
 * its input and results through shared GLOBAL_VAR fields, so each result must be read before the
 * next call. The spinner selection fixes the anbar id in ET_DT_ANBAR_NUMBER, which every query
 * reads. btnname, set by each button, picks which buttons set_btn shows and whether a save inserts
 * or updates.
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
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Every handler that reads ET_DT_ANBAR_NUMBER depends on a spinner selection first setting
 * temp_anbar_number; until one happens it stays null.
 */
public class DAILY_TALIF extends AppCompatActivity {

    /**
     * Selected spinner text in the form anbar_id::anbar_name; check_anbar_no cuts the id from it.
     */
    String temp_anbar_number;

    Bitmap bmp, scaledbmp;
    EditText et_dl_doc_date, et_aval_chicken,chichen_age;

    /**
     * Page size of the generated PDF in PostScript points, also the size the report background is
     * scaled to.
     */
    int pageHeight = 3020;
    int pagewidth = 2480;
    EditText ET_DT_INKGM_DEFULT, ET_DT_INGRAM_DEFULT, ET_DT_INCASE_DEFULT, ET_DT_ANBAR_NUMBER;
    /**
     * btnname is the UI state read by set_btn and PRESAVE; it is only ever assigned string
     * literals, which is what lets the == comparisons there match.
     */
    String temp_date, FILE_NAME, btnname, TEMP_DBNAME;
    Button tailf_choos_date, add_btn, edit_btn, search_btn, save_btn, return_btn,print_btn,delete_btn;
    Spinner spin;
    ArrayList arrayList;
    ArrayList<String> anbar_ages;
    ArrayAdapter aa;
    DB_SQLITE TALIF_DB;
    Dialog dialog;
    Double totalaf;

    EditText dt_talif_desc, et_dt_real_in_grame, et_dt_real_inkg, et_dt_real_incase
            , et_alaf_avl_qty, et_dt_diff_in_grame, et_dt_diff_inkg, et_dt_diff_incase,
            et_dt_sstem_notification, et_dt_doc_number;

    /**
     * Assigned later in onCreate; the date button's listener reads this field only when clicked,
     * by which time it is set.
     */
    private DatePickerDialog.OnDateSetListener lsnrfrom_date;
    private AdView mAdView;

    {
        // Runs at construction, before onCreate, so GLOBAL_VAR.active_year must already be set;
        // each year gets its own database named DB followed by the year.
        TEMP_DBNAME ="DB"+ GLOBAL_VAR.active_year;
        TALIF_DB = new DB_SQLITE(DAILY_TALIF.this, TEMP_DBNAME);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_talif);

// Starts the ad SDK and loads the banner; the empty callback ignores the initialization status.
MobileAds.initialize(this, new OnInitializationCompleteListener() {
    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {}
});

mAdView = findViewById(R.id.adView);
AdRequest adRequest = new AdRequest.Builder().build();
mAdView.loadAd(adRequest);

        chichen_age=findViewById(R.id.chichen_age_et);
        tailf_choos_date = findViewById(R.id.tailf_choos_date_bt);
        add_btn = findViewById(R.id.dt_add_bt);
        edit_btn = findViewById(R.id.dt_edit_bt);
        search_btn = findViewById(R.id.dt_search_bt);
        delete_btn = findViewById(R.id.dt_delete_bt);
        save_btn = findViewById(R.id.dt_save_bt);
        return_btn = findViewById(R.id.dt_return_bt);
        print_btn = findViewById(R.id.dt_print_btn);
        spin = findViewById(R.id.simpleSpinner);
        et_dl_doc_date = findViewById(R.id.dl_doc_date_et);
        et_aval_chicken = findViewById(R.id.dt_num_ofchicken_inan_et);
        ET_DT_ANBAR_NUMBER = findViewById(R.id.DT_ANBAR_NUMBER_ET);
        ET_DT_INGRAM_DEFULT = findViewById(R.id.DT_INGRAM_DEFULT_ET);
        ET_DT_INKGM_DEFULT = findViewById(R.id.DT_INKGM_DEFULT_ET);
        ET_DT_INCASE_DEFULT = findViewById(R.id.DT_INCASE_DEFULT_ET);
        dt_talif_desc = findViewById(R.id.dt_talif_desc_et);
        et_dt_real_in_grame = findViewById(R.id.dt_real_in_grame_et);
        et_dt_real_inkg = findViewById(R.id.dt_real_inkg_et);
        et_dt_real_incase = findViewById(R.id.dt_real_incase_et);
        et_alaf_avl_qty = findViewById(R.id.alaf_avl_qty_et);
        et_dt_diff_in_grame = findViewById(R.id.dt_diff_in_grame_et);
        et_dt_diff_inkg = findViewById(R.id.dt_diff_inkg_et);
        et_dt_diff_incase = findViewById(R.id.dt_diff_incase_et);
        et_dt_sstem_notification = findViewById(R.id.dt_sstem_notification_et);
        et_dt_doc_number = findViewById(R.id.dt_doc_number_et);
         // Today's date is taken once here, so the picker always opens on it, not on the date
         // already in the field.
         Calendar c = Calendar.getInstance();
         int year = c.get(Calendar.YEAR);
         int month = c.get(Calendar.MONTH);
         int day = c.get(Calendar.DAY_OF_MONTH);
         // Starts in the no state, then loads the anbar list and the project's feed stock.
         btnname = "no";
         set_btn();
         set_spinner();
         check_avl_alaf();
tailf_choos_date.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(DAILY_TALIF.this,
                android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                lsnrfrom_date, year, month, day);

        datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        datePickerDialog.show();
    }
});

lsnrfrom_date = new DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
        // The month index is zero-based, hence the +1; the parts are not zero-padded, unlike the
        // yyyy/MM/dd text the add button writes.
        temp_date = i + "/" + (i1 + 1) + "/" + i2;
        et_dl_doc_date.setText(temp_date);
    }
};

spin.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
 @Override
public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
     Object item = adapterView.getItemAtPosition(i);
     if (item != null) {
          temp_anbar_number=item.toString();
          // anbar_ages shares the spinner's index, as set_spinner fills both lists in the same
          // loop.
          chichen_age.setText(anbar_ages.get(i));
        // Order matters: check_anbar_no puts the id into ET_DT_ANBAR_NUMBER, which check_max_doc
        // and check_existchekn then query by.
        check_anbar_no();
        et_dt_doc_number.setText(String.valueOf(check_max_doc()));
        check_existchekn();
        check_avl_alaf();
     }
 }

@Override
public void onNothingSelected(AdapterView<?> adapterView) { }

});

add_btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Starts a new document dated today with the next free number and freshly summed chicken
        // and feed stock.
        Date d = Calendar.getInstance().getTime();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd");
        String fatcheddate = sdf.format(d);
        check_anbar_no();
        et_dl_doc_date.setText(fatcheddate);
        et_dt_doc_number.setText(String.valueOf(check_max_doc()));
        check_existchekn();
        check_avl_alaf();


        // Both fields were just set by check_existchekn and check_avl_alaf; with no chickens or no
        // whole cases of feed the form stays in the no state and save is not offered.
        if(Integer.parseInt(et_aval_chicken.getText().toString())<=0 ||Integer.parseInt(et_alaf_avl_qty.getText().toString())<=0)
        {
            Toast.makeText(DAILY_TALIF.this, "مخزون الدجاج او العلف غير كافي قم بفحص مخزون الدجاج", Toast.LENGTH_SHORT).show();
            btnname="no";
            set_btn();
        }
        else
        {
            btnname="add";
        }


        set_btn();
    }
});

return_btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {

        btnname="return";
        set_btn();
    }
});

search_btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Search only opens the picking dialog and changes the buttons; the form is filled later,
        // when a list item is picked.
        SERCHR_tailef();
        btnname="search";
        set_btn();
    }
});

delete_btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        btnname="delete";
        // Deletes by the anbar, project and document number currently shown, which after add is
        // the next unused number and after a search is the loaded one.
        TALIF_DB.getWritableDatabase().delete("daily_taleef", "anbar_id = ? and project_no = ? and doc_no = ? ",
                new String[]{ET_DT_ANBAR_NUMBER.getText().toString(), GLOBAL_VAR.projet_g_no, et_dt_doc_number.getText().toString()});
        Toast.makeText(DAILY_TALIF.this, "تم الحذف بنجاح", Toast.LENGTH_SHORT).show();
        set_btn();
    }
});

save_btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Refreshes the difference fields and the feed stock before PRESAVE checks and writes the
        // document.
        calc_the_diffrance();
        check_avl_alaf();
        PRESAVE();
    }
});

edit_btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        // Only switches state; the next save then updates instead of inserting, because PRESAVE
        // checks for edit.
        btnname="edit";
        set_btn();
    }
});

print_btn.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {

            // generatePDF must run first: it sets FILE_NAME, which displaypdf uses to find the
            // file.
            generatePDF();
            displaypdf();

    }
});

    }

    /**
     * Fills the spinner with one "anbar_id::anbar_name" item per anbar of the project, and
     * anbar_ages with each one's age, which the spinner's selection shows in chichen_age. With no
     * rows the spinner stays empty and the field keeps its text.
     */
    void set_spinner() {
        SQLiteDatabase db = TALIF_DB.getReadableDatabase();
        Cursor cursor = db.rawQuery("select anbar_id, anbar_name ,chicken_age from anaber_details where  project_no = ? ",
                new String[]{GLOBAL_VAR.projet_g_no});
        arrayList = new ArrayList();
        anbar_ages = new ArrayList<>();
        while (cursor.moveToNext()) {
            String temp_mn = cursor.getString(0);
            String temp_mn1 = cursor.getString(1);
            anbar_ages.add(cursor.getString(2));
            String tmp_joned = temp_mn+ "::" + temp_mn1;
            arrayList.add(tmp_joned);
        }
        cursor.close();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, arrayList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spin.setAdapter(adapter);
    }

/**
 * Returns the next document number for the anbar in ET_DT_ANBAR_NUMBER within the project:
 * max(doc_no) plus one, so a highest number of 7 gives 8. The aggregate yields one row whose value
 * is null when the anbar has no documents, which gives 1.
 */
public int check_max_doc()
{
    SQLiteDatabase db = TALIF_DB.getReadableDatabase();
    Cursor cursor = db.rawQuery("select max(doc_no) from daily_taleef where anbar_id =  ?  and  project_no = ? ",
            new String[]{ET_DT_ANBAR_NUMBER.getText().toString(),GLOBAL_VAR.projet_g_no });
    String temp = "0";
    while (cursor.moveToNext()) {
        temp = cursor.getString(0);
    }
    cursor.close();
    if(temp==null)
    {
        return 1;
    }
    else
    {
        // doc_no must hold integer text here, or parseInt throws.
        int convrt=Integer.parseInt(temp);
        return (convrt+1);
    }

}

/**
 * Sums the anbar's chicken stock from chicken_storage, shows it, and from it sets the default
 * quantity fields. Each doc_type is cut by extract_number; a leading 1 adds the row's qty and any
 * other number subtracts it, so rows 1 with 500 and 2 with 20 leave 480.
 */
void check_existchekn() {
    SQLiteDatabase db = TALIF_DB.getReadableDatabase();
    Cursor cursor = db.rawQuery("select doc_type,qty from chicken_storage where anbar_no =  ?  and  project_no = ? ",
            new String[]{ET_DT_ANBAR_NUMBER.getText().toString(),GLOBAL_VAR.projet_g_no });
    int total_chikesns = 0;
    while (cursor.moveToNext()) {
        String temp_number = cursor.getString(0);
        temp_number = extract_number(temp_number);
        if (Integer.parseInt(temp_number) == 1) {
            total_chikesns =total_chikesns+ Integer.parseInt(cursor.getString(1));
        }
        else {
            total_chikesns =total_chikesns- Integer.parseInt(cursor.getString(1));
        }
    }
    cursor.close();
    // A zero total sets the no state; a negative total is still shown and used below.
    if(total_chikesns==0)
    {
        Toast.makeText(this, "قم بتهيئة مخزون الدجاج لهذا العنبر", Toast.LENGTH_SHORT).show();
        et_aval_chicken.setText("0");
        btnname="no";
        set_btn();
    }
    else {
        et_aval_chicken.setText(String.valueOf(total_chikesns));
        String temp_rate="no",temp_halg_to3am="no";
        // Only the last checkfood row read counts; its second and third columns supply temp_rate
        // and temp_halg_to3am.
        Cursor rate_cursur = db.rawQuery("select * from system_bara where para_id = ? and  project_no= ? ",
                new String[]{"checkfood",GLOBAL_VAR.projet_g_no });
        while (rate_cursur.moveToNext()) {
            temp_rate=rate_cursur.getString(1);
            temp_halg_to3am=rate_cursur.getString(2);
        }
        rate_cursur.close();
        // Default grams are third column / second column × chickens: 100 / 1 × 480 gives 48000,
        // which one2three splits into 0 cases, 48 kg and 0 g.
        GLOBAL_VAR.th2one_tot_DOUBLE=  (((Double.parseDouble(temp_halg_to3am))) / (Double.parseDouble(temp_rate)))*total_chikesns;
        one2three();
        ET_DT_INCASE_DEFULT.setText(String.valueOf(GLOBAL_VAR.th2one_vl1));
        ET_DT_INKGM_DEFULT.setText(String.valueOf(GLOBAL_VAR.th2one_vl2));
        ET_DT_INGRAM_DEFULT.setText(String.valueOf(GLOBAL_VAR.th2one_vl3));
    }
}

/**
 * Difference between measured and default quantities, both turned into grams with a case as 50000
 * and a kilogram as 1000, then split back into the three difference fields. Blank measured fields
 * count as 0; the default fields are read as they are, filled by check_existchekn or load_user.
 * Measured 1 case against a default of 48 kg gives 50000 - 48000 = 2000, shown as 0, 2, 0.
 */
void calc_the_diffrance()

    {
        int real_incase = 0, real_inkg = 0, real_in_grame = 0, default_incase, default_inkg, default_in_grame;
        if (et_dt_real_incase.getText().toString().isEmpty() == false) {
            real_incase = Integer.parseInt(et_dt_real_incase.getText().toString());
        }
        if (et_dt_real_inkg.getText().toString().isEmpty() == false) {
            real_inkg = Integer.parseInt(et_dt_real_inkg.getText().toString());
        }
        if (et_dt_real_in_grame.getText().toString().isEmpty() == false) {
            real_in_grame = Integer.parseInt(et_dt_real_in_grame.getText().toString());
        }
        default_incase = Integer.parseInt(ET_DT_INCASE_DEFULT.getText().toString());
        default_inkg = Integer.parseInt(ET_DT_INKGM_DEFULT.getText().toString());
        default_in_grame = Integer.parseInt(ET_DT_INGRAM_DEFULT.getText().toString());

        GLOBAL_VAR.th2one_tot_DOUBLE =Double.parseDouble(String.valueOf( (real_incase * 50000) +(real_inkg * 1000)+ real_in_grame -
                 ((default_incase * 50000) + (default_inkg * 1000)+default_in_grame )));
                one2three();

        et_dt_diff_incase.setText(String.valueOf(GLOBAL_VAR.th2one_vl1));
        et_dt_diff_inkg.setText(String.valueOf(GLOBAL_VAR.th2one_vl2));
        et_dt_diff_in_grame.setText(String.valueOf(GLOBAL_VAR.th2one_vl3));
    }

/**
 * Shows or hides the six action buttons for the state in btnname: no, return and delete show add,
 * search and return; add and edit show only save and return; save shows all but save and return;
 * search shows all but save. Any other value leaves visibility unchanged.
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
 * Draws one page from the form's current field texts over the report background, writes it to the
 * public Downloads folder as FILE_NAME.pdf and sets FILE_NAME for displaypdf. Text positions are
 * fixed page coordinates, so each value lands at a set spot on the background.
 */
private void generatePDF() {
    // scaling the report background image to the page size.
    bmp = BitmapFactory.decodeResource(getResources(), R.drawable.tailf_report);
    // With filter false the bitmap is scaled without smoothing.
    scaledbmp = Bitmap.createScaledBitmap(bmp, pagewidth, pageHeight, false);

    // creating an object variable
    // for our PDF document.
    PdfDocument pdfDocument = new PdfDocument();

    // paints for the background image, the title,
    // the report text and the totals.
    Paint bmppaint = new Paint();
    Paint titlepaint = new Paint();
    Paint textpaint = new Paint();
    Paint textpaint2 = new Paint();
    Paint textpaint3 = new Paint();
    Paint totalpaint = new Paint();

    // we are adding page info to our PDF file
    // in which we will be passing our pageWidth,
    // pageHeight and page number and after that
    // we are calling it to create our PDF.
    PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(pagewidth, pageHeight, 1).create();

    // below line is used for setting
    // start page for our PDF file.
    PdfDocument.Page mypage = pdfDocument.startPage(pageInfo);

    // creating a variable for canvas
    // from our page of PDF.
    Canvas canvas = mypage.getCanvas();

    // below line is used to draw our image on our PDF file.
    // the first parameter of our drawbitmap method is
    // our bitmap
    // second parameter is position from left
    // third parameter is position from top and last
    // one is our variable for paint.
    canvas.drawBitmap(scaledbmp, 56, 40, bmppaint);

    // below line is used for adding typeface for
    // our text which we will be adding in our PDF file.
    titlepaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

    // below line is used for setting text size
    // which we will be displaying in our PDF file.
    titlepaint.setTextSize(120);

    // below line is used for setting color
    // of our text inside our PDF file.
    titlepaint.setColor(ContextCompat.getColor(this, R.color.red));

    textpaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    textpaint.setTextSize(50);
    textpaint.setColor(ContextCompat.getColor(this, R.color.black));

    textpaint2.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    textpaint2.setTextSize(30);
    textpaint2.setColor(ContextCompat.getColor(this, R.color.red));


    textpaint3.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    textpaint3.setTextSize(50);
    textpaint3.setColor(ContextCompat.getColor(this, R.color.red));

    totalpaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    totalpaint.setTextSize(150);
    totalpaint.setColor(ContextCompat.getColor(this, R.color.ic_launcher_background));

// drawText cannot take a null string, so missing project details print as 0; the 0 is written back
// into GLOBAL_VAR and stays there afterwards.
if(GLOBAL_VAR.prject_name == null )
{
    GLOBAL_VAR.prject_name = "0";
}
    if(GLOBAL_VAR.prject_POSATION == null )
    {
        GLOBAL_VAR.prject_POSATION = "0";
    }
    if(GLOBAL_VAR.prject_phone == null)
    {
        GLOBAL_VAR.prject_phone = "0";
    }

    // below line is used for drawing our text on our PDF file.
    // the first parameter is our text, second parameter
    // is position from start, third parameter is position from top
    // and then we are passing our variable of paint.
    canvas.drawText(GLOBAL_VAR.prject_name, 1200, 350, titlepaint);
    canvas.drawText(GLOBAL_VAR.prject_POSATION, 2000, 420, textpaint);
    canvas.drawText(GLOBAL_VAR.prject_phone, 1300, 420, textpaint);
    canvas.drawText(et_dt_doc_number.getText().toString(), 1600, 600, textpaint);
    canvas.drawText(et_dl_doc_date.getText().toString(), 1500, 680, textpaint);
    canvas.drawText(ET_DT_ANBAR_NUMBER.getText().toString(), 1600, 750, textpaint);
    canvas.drawText(et_aval_chicken.getText().toString(), 1550, 900, textpaint);
    canvas.drawText(chichen_age.getText().toString(), 1550, 970, textpaint);
    canvas.drawText(dt_talif_desc.getText().toString(), 1450, 1030, textpaint);
    // Rows at 1250, 1350 and 1450 hold the default, measured and difference quantities, each split
    // into case, kilogram and gram columns at x 400, 800 and 1100.
    canvas.drawText(ET_DT_INCASE_DEFULT.getText().toString(), 400, 1250, textpaint3);
    canvas.drawText(ET_DT_INKGM_DEFULT.getText().toString(), 800, 1250, textpaint3);
    canvas.drawText(ET_DT_INGRAM_DEFULT.getText().toString(), 1100, 1250, textpaint3);

    canvas.drawText(et_dt_real_incase.getText().toString(), 400, 1350, textpaint3);
    canvas.drawText(et_dt_real_inkg.getText().toString(), 800, 1350, textpaint3);
    canvas.drawText(et_dt_real_in_grame.getText().toString(), 1100, 1350, textpaint3);

    canvas.drawText(et_dt_diff_incase.getText().toString(), 400, 1450, textpaint3);
    canvas.drawText(et_dt_diff_inkg.getText().toString(), 800, 1450, textpaint3);
    canvas.drawText(et_dt_diff_in_grame.getText().toString(), 1100, 1450, textpaint3);

    // The measured total is converted to whole kilograms for the large figure: 2 cases and 3 kg
    // give 103000 / 1000 = 103. Blank measured and difference fields, before a save or a load,
    // are first written back as "0", as PRESAVE does.
    int total_kg=0;
    for (EditText amount : new EditText[]{et_dt_real_incase, et_dt_real_inkg, et_dt_real_in_grame, et_dt_diff_incase, et_dt_diff_inkg, et_dt_diff_in_grame}) {
        if (amount.getText().toString().isEmpty()) { amount.setText("0"); }
    }

    total_kg=(((Integer.parseInt(et_dt_real_incase.getText().toString())* 50000)+
            (Integer.parseInt(et_dt_real_inkg.getText().toString())* 1000)+
            Integer.parseInt(et_dt_real_in_grame.getText().toString())) /1000);


    canvas.drawText(String.valueOf(total_kg), 450, 740, totalpaint);

    // Integer division truncates toward zero, so a difference of -2500 grams prints as -2.
    total_kg=(((Integer.parseInt(et_dt_diff_incase.getText().toString()))* 50000)+
            (Integer.parseInt(et_dt_diff_inkg.getText().toString())* 1000)+
            Integer.parseInt(et_dt_diff_in_grame.getText().toString()))/1000;

    canvas.drawText(String.valueOf(total_kg), 650, 1980, titlepaint);

    // below line is used for setting
    // our text to center of PDF.

    titlepaint.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
    titlepaint.setColor(ContextCompat.getColor(this, R.color.purple_200));
    titlepaint.setTextSize(15);
    titlepaint.setTextAlign(Paint.Align.CENTER);


    // after adding all attributes to our
    // PDF file we will be finishing our page.
    pdfDocument.finishPage(mypage);

    // below line is used to set the name of
    // our PDF file and its path.
    FILE_NAME = ET_DT_ANBAR_NUMBER.getText().toString() + "_" +
            et_dt_doc_number.getText().toString() +
            dt_talif_desc.getText().toString().replace("/", "_");

    // The same folder displaypdf builds its path from.
    String FILE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
    File file = new File(FILE_PATH, FILE_NAME + ".pdf");

    // try-with-resources closes the stream even when writeTo fails; a failure only shows a toast,
    // and the document is closed in both cases.
    try (FileOutputStream stream = new FileOutputStream(file)) {
        // after creating a file name we will
        // write our PDF file to that location.
        pdfDocument.writeTo(stream);

        // on below line we are displaying a toast message as PDF file generated..
        Toast.makeText(DAILY_TALIF.this, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
    } catch (IOException e) {
        // below line is used
        // to handle error
        e.printStackTrace();
        Toast.makeText(this, "فشل حفظ ملف PDF", Toast.LENGTH_SHORT).show();
    }
    // after storing our pdf to that
    // location we are closing our PDF file.
    pdfDocument.close();
}

/**
 * Returns the text before the last colon of a doc_type, so 1:opening gives 1. The text must
 * contain a colon, or substring gets index -1 and throws, and the part before the last colon must
 * be a bare integer for the callers' parseInt.
 */
String extract_number(String temp_number)
{
    temp_number = temp_number.substring(0, temp_number.lastIndexOf(":"));
    return temp_number;
}

/**
 * Checks and stores the form: the description must be filled, blank quantity fields become 0, both
 * quantities are joined into grams and a measured total of 0 is refused. In the edit state it
 * updates the shown document; otherwise it inserts a new one and, on success, refreshes the
 * chicken and feed stock and moves to the save state.
 */
void PRESAVE()
{
    int total_default=0,total_real=0;

if(dt_talif_desc.getText().toString().isEmpty()) {
    Toast.makeText(this, "اكمل البيانات قبل الحفظ", Toast.LENGTH_SHORT).show();
}
else {

    if (ET_DT_INGRAM_DEFULT.getText().toString().isEmpty()) {
        ET_DT_INGRAM_DEFULT.setText("0");
    }
    if (ET_DT_INKGM_DEFULT.getText().toString().isEmpty()) {
        ET_DT_INKGM_DEFULT.setText("0");
    }
    if (ET_DT_INCASE_DEFULT.getText().toString().isEmpty()) {
        ET_DT_INCASE_DEFULT.setText("0");
    }
    if (et_dt_real_in_grame.getText().toString().isEmpty()) {
        et_dt_real_in_grame.setText("0");
    }
    if (et_dt_real_inkg.getText().toString().isEmpty()) {
        et_dt_real_inkg.setText("0");
    }
    if (et_dt_real_incase.getText().toString().isEmpty()) {
        et_dt_real_incase.setText("0");
    }

    // 0 cases, 48 kg and 0 g give 48000 as the default; a measured 1 case gives 50000, so
    // difference below is 2000.
    total_default= retrivedataintogram(ET_DT_INCASE_DEFULT.getText().toString(),ET_DT_INKGM_DEFULT.getText().toString(),ET_DT_INGRAM_DEFULT.getText().toString());
    total_real= retrivedataintogram(et_dt_real_incase.getText().toString(),et_dt_real_inkg.getText().toString(),et_dt_real_in_grame.getText().toString());

    int difference=total_real-total_default;
    if(total_real==0)
    {
        Toast.makeText(this, "لايمكن ان تكون كمية التعليف صفر", Toast.LENGTH_SHORT).show();

    }
    else
    {

            // The default total goes in as T_out and the measured one as T_enter; both writers
            // store T_enter in defalult_talef and T_out in real_talef, so defalult_talef holds the
            // measured grams, which check_avl_alaf subtracts from feed stock.
            if(btnname=="edit")
            {
                update_daily_tailf(total_default,total_real,difference);
            }
            else
            {
                boolean inserted= inserT_TAILF(total_default,total_real,difference);
                if(inserted==true)
                {
                    Toast.makeText(this, "تم الاضافة بنجاح", Toast.LENGTH_SHORT).show();
                    check_existchekn();
                    check_avl_alaf();
                    btnname="save";
                    set_btn();
                }
                else
                {
                    // On a failed insert the state and the fields stay as they were, so save can
                    // be pressed again.
                    Toast.makeText(this, "فشلت عملة الاضافة", Toast.LENGTH_SHORT).show();
                }
            }


    }
}}

/**
 * Joins cases, kilograms and grams into one gram total with a case as 50000 grams: 2, 3 and 250
 * give 100000 + 3000 + 250 = 103250. Every argument must be integer text, and the int sum
 * overflows above 42949 cases.
 */
int retrivedataintogram(String case1,String kilo, String gram)
{
    int temp_re=0;
    temp_re=((Integer.parseInt(case1)*50000)+
            (Integer.parseInt(kilo)*1000)+
            (Integer.parseInt(gram)));
    return temp_re;
}

/**
 * Copies the id part of the spinner text into ET_DT_ANBAR_NUMBER, so 3::North gives 3.
 * temp_anbar_number must already be set by a spinner selection and contain ::.
 */
void check_anbar_no() {
    String str_anbar = temp_anbar_number;
    String anbar_no = str_anbar.substring(0, str_anbar.lastIndexOf("::"));
    ET_DT_ANBAR_NUMBER.setText(anbar_no);
}

/**
 * Inserts a daily_taleef row from the form and the given gram totals, returning false when
 * SQLiteDatabase.insert reports -1. It takes the document number and date as shown, so the form
 * must have been numbered first, as the add button does.
 */
public boolean inserT_TAILF(int T_out,int T_enter, int diff )
{
    SQLiteDatabase db = TALIF_DB.getWritableDatabase();
    ContentValues cv = new ContentValues();
    cv.put("doc_no", et_dt_doc_number.getText().toString());
    cv.put("doc_date", et_dl_doc_date.getText().toString());
    cv.put("anbar_id", ET_DT_ANBAR_NUMBER.getText().toString());
    cv.put("doc_desc", dt_talif_desc.getText().toString());
    cv.put("defalult_talef", String.valueOf(T_enter));
    cv.put("real_talef", String.valueOf(T_out));
    cv.put("differance", String.valueOf(diff));
    cv.put("project_no", GLOBAL_VAR.projet_g_no);
    cv.put("tot_chicken", et_aval_chicken.getText().toString());
    cv.put("chichen_alif",chichen_age.getText().toString());
    // The feed field's value integer-divided by 1000; the field must hold integer text.
    cv.put("avl_alaf",String.valueOf((Integer.parseInt(et_alaf_avl_qty.getText().toString())/1000)));

    // Warns when the difference exceeds one case, 50000 grams, either way; this field is set only
    // here and in update_daily_tailf and never cleared, so an earlier warning stays until another
    // replaces it.
    if(diff>50000)
    {
        et_dt_sstem_notification.setText("كمية التعليف اكبر من الحد المسموح انتبة !!!");
    }
    if(diff<-50000)
    {
        et_dt_sstem_notification.setText("كمية التعليف اصغر من الحد المسموح انتبة !!!");
    }

   long result = db.insert("daily_taleef", null, cv);
    if(result== -1)
        return false;

    else
        return true;
}

/**
 * Lists every document of the selected anbar in a dialog and, when one is picked, loads it with
 * load_user and closes the dialog. ET_DT_ANBAR_NUMBER is refreshed from the spinner first, so the
 * list follows the current selection.
 */
void SERCHR_tailef()
{
    SQLiteDatabase db = TALIF_DB.getReadableDatabase();
    check_anbar_no();
    Cursor cursor = db.rawQuery("select doc_no,doc_date,doc_desc from daily_taleef  where  anbar_id = ? and project_no = ? ", new String[]{ET_DT_ANBAR_NUMBER.getText().toString(), GLOBAL_VAR.projet_g_no});
    ArrayList<DOCS> temp_docs = new ArrayList<>();

    while (cursor.moveToNext()) {
        String temp_no = cursor.getString(0);
        String temp_date = cursor.getString(1);
        String temp_des = cursor.getString(2);
        temp_docs.add(new DOCS(temp_no, temp_date, temp_des));
    }
    cursor.close();
    dialog = new Dialog(DAILY_TALIF.this);
    dialog.setContentView(R.layout.search_form);
    dialog.show();

    EditText searchtxt = dialog.findViewById(R.id.et_search);
    ListView search_list = dialog.findViewById(R.id.lv_search_FORM);
    Docs_Adapture adptr_search_jard = new Docs_Adapture(DAILY_TALIF.this, R.layout.docs, temp_docs);
    search_list.setAdapter(adptr_search_jard);
    searchtxt.addTextChangedListener(new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    });

    search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The picked document number passes through the search box into load_user.
            DOCS doc = adptr_search_jard.getItem(position);
            searchtxt.setText(doc.getDocs_no());
            load_user(searchtxt.getText().toString());
            dialog.cancel();
        }
    });
}

/**
 * Fills the form from the daily_taleef row with the given document number for the current anbar
 * and project. select * is read by column position: 0 to 2 for number, date and anbar, 5 for the
 * description, and 4, 3 and 6 for the totals shown as default, measured and difference.
 */
void load_user(String doc)
{
    SQLiteDatabase db = TALIF_DB.getReadableDatabase();
    check_anbar_no();
    Cursor cursor = db.rawQuery("select *  from daily_taleef  where  anbar_id = ?   and doc_no = ? and project_no = ?", new String[]{ET_DT_ANBAR_NUMBER.getText().toString(),doc, GLOBAL_VAR.projet_g_no});
    Double total_def=0.0,total_real=0.0,total_diff=0.0;
    while (cursor.moveToNext()) {
        et_dt_doc_number.setText(cursor.getString(0));
        et_dl_doc_date.setText(cursor.getString(1));
        ET_DT_ANBAR_NUMBER.setText(cursor.getString(2));
        dt_talif_desc.setText(cursor.getString(5));
 //deafult
         total_def = Double.parseDouble(cursor.getString(4));
         total_real = Double.parseDouble(cursor.getString(3));
         total_diff = Double.parseDouble(cursor.getString(6));
        // Each one2three call overwrites the shared GLOBAL_VAR parts, so they are copied into the
        // fields before the next total is loaded.
        GLOBAL_VAR.th2one_tot_DOUBLE=total_def ;
        one2three();
        ET_DT_INCASE_DEFULT.setText(String.valueOf(GLOBAL_VAR.th2one_vl1));
        ET_DT_INKGM_DEFULT.setText(String.valueOf(GLOBAL_VAR.th2one_vl2));
        ET_DT_INGRAM_DEFULT.setText(String.valueOf(GLOBAL_VAR.th2one_vl3));
// diffrance
        GLOBAL_VAR.th2one_tot_DOUBLE=total_diff ;
        one2three();
        et_dt_diff_incase.setText(String.valueOf(GLOBAL_VAR.th2one_vl1));
        et_dt_diff_inkg.setText(String.valueOf(GLOBAL_VAR.th2one_vl2));
        et_dt_diff_in_grame.setText(String.valueOf(GLOBAL_VAR.th2one_vl3));
//real
        GLOBAL_VAR.th2one_tot_DOUBLE=total_real ;
        one2three();
        et_dt_real_incase.setText(String.valueOf(GLOBAL_VAR.th2one_vl1));
        et_dt_real_inkg.setText(String.valueOf(GLOBAL_VAR.th2one_vl2));
        et_dt_real_in_grame.setText(String.valueOf(GLOBAL_VAR.th2one_vl3));



    }
    cursor.close();
}

/**
 * Sends the PDF last written by generatePDF to the system print service through pdfprintadapture
 * under the job name documents. FILE_NAME must already be set, or the concatenated path names a
 * file called null.pdf.
 */
public void displaypdf() {
    String FILE_PATH = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
    File file = new File(FILE_PATH, FILE_NAME + ".pdf");
    //this is used to set the PrintManagerClass and initialize it.
    android.print.PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
    try {
        printManager.print("documents", new pdfprintadapture(DAILY_TALIF.this, FILE_PATH + "/" + FILE_NAME + ".pdf"), new PrintAttributes.Builder().build());
    } catch (Exception e) {
        e.printStackTrace();
    }
}

/**
 * Shows the project's remaining feed in whole 50 kg cases: ALAF_STORAGE stock, with doc type 1
 * adding and others subtracting, minus every defalult_talef total of the project's documents.
 * Stock 1000000 with 120000 used gives (880000 / 1000) / 50 = 17, truncated. The stock is summed
 * per project, not per anbar.
 */
void check_avl_alaf()
{
    int total_case = 0;
    SQLiteDatabase ETNTRY_db=TALIF_DB.getReadableDatabase();
    Cursor cursor = ETNTRY_db.rawQuery("select doc_type,qty from ALAF_STORAGE where    project_no = ? ",
            new String[]{GLOBAL_VAR.projet_g_no});
    while (cursor.moveToNext()) {
        String temp_number = cursor.getString(0);
        temp_number = extract_number(temp_number);
        if (Integer.parseInt(temp_number) == 1) {
            total_case =total_case+ Integer.parseInt(cursor.getString(1));
        }
        else {
            total_case =total_case- Integer.parseInt(cursor.getString(1));
        }
    }
    cursor.close();

    // Zero stock shows 0 with a toast; negative stock only shows a toast and leaves the field as
    // it was.
    if(total_case==0)
    {
        Toast.makeText(this, "قم بتهيئة مخزون العلف لهذا المشروع", Toast.LENGTH_SHORT).show();
        et_alaf_avl_qty.setText("0");
    }

    if(total_case>0)
    {

        ETNTRY_db=TALIF_DB.getReadableDatabase();
        cursor = ETNTRY_db.rawQuery("select defalult_talef from daily_taleef where    project_no = ? ",
                new String[]{GLOBAL_VAR.projet_g_no});
        int total_taleef=0;
        while (cursor.moveToNext()) {
            // an empty entry adds nothing
            if(cursor.getString(0).isEmpty()){ continue;}
            else
              total_taleef =total_taleef+ Integer.parseInt(cursor.getString(0));
        }
        cursor.close();

        et_alaf_avl_qty.setText(String.valueOf((((total_case-total_taleef)/1000)/50)));

    }
    if(total_case<0)
    {
        Toast.makeText(this, "مخزون العلف غير صحيح يرجى التاكد", Toast.LENGTH_SHORT).show();
    }
}

/**
 * Stores in GLOBAL_VAR.th2one_tot the sum vl1 / 50000 + vl2 / 1000 + vl3 with integer division, so
 * parts 100000, 3000 and 7 give 2 + 3 + 7 = 12.
 */
void three2one()
{
    int ttot=0;
    ttot=((GLOBAL_VAR.th2one_vl1 / 50000)+(GLOBAL_VAR.th2one_vl2/1000)+(GLOBAL_VAR.th2one_vl3));
    GLOBAL_VAR.th2one_tot=ttot;
}

/**
 * Splits the gram total in GLOBAL_VAR.th2one_tot_DOUBLE into whole cases of 50000 in th2one_vl1,
 * kilograms in th2one_vl2 and grams in th2one_vl3, each truncated toward zero. 103250 gives 2, 3
 * and 250; -52500 gives -1, -2 and -500, so a negative total makes every part negative. The input
 * field is only read, not changed.
 */
void one2three()
{
    Double x1,x2,x3;
    x1=GLOBAL_VAR.th2one_tot_DOUBLE;
    x2=(x1/50000);
    GLOBAL_VAR.th2one_vl1= x2.intValue();

    // Skips the subtraction only when the part is zero, where it would change nothing.
    if(GLOBAL_VAR.th2one_vl1 >0 || GLOBAL_VAR.th2one_vl1 <0)
    {
        x1=x1-(GLOBAL_VAR.th2one_vl1 * 50000);
    }
    x2=(x1/1000);
    GLOBAL_VAR.th2one_vl2= x2.intValue();

    if(GLOBAL_VAR.th2one_vl2*1000 >0 || GLOBAL_VAR.th2one_vl2*1000 <0)
    {
        x1=x1-(GLOBAL_VAR.th2one_vl2*1000);
    }
    // Any fraction of a gram is dropped here.
    GLOBAL_VAR.th2one_vl3=  x1.intValue();
}

/**
 * Rewrites the shown document's row, matched by anbar, project and document number, with the same
 * values and warnings as inserT_TAILF apart from doc_no. At least one changed row moves to the
 * save state; otherwise a toast reports failure and the edit state stays.
 */
void update_daily_tailf(int T_out,int T_enter, int diff )
{
    SQLiteDatabase db = TALIF_DB.getWritableDatabase();
    ContentValues cv = new ContentValues();

    cv.put("doc_date", et_dl_doc_date.getText().toString());
    cv.put("anbar_id", ET_DT_ANBAR_NUMBER.getText().toString());
    cv.put("doc_desc", dt_talif_desc.getText().toString());
    cv.put("defalult_talef", String.valueOf(T_enter));
    cv.put("real_talef", String.valueOf(T_out));
    cv.put("differance", String.valueOf(diff));
    cv.put("project_no", GLOBAL_VAR.projet_g_no);
    cv.put("tot_chicken", et_aval_chicken.getText().toString());
    cv.put("chichen_alif",chichen_age.getText().toString());
    cv.put("avl_alaf",String.valueOf((Integer.parseInt(et_alaf_avl_qty.getText().toString())/1000)));

    if(diff>50000)
    {
        et_dt_sstem_notification.setText("كمية التعليف اكبر من الحد المسموح انتبة !!!");
    }
    if(diff<-50000)
    {
        et_dt_sstem_notification.setText("كمية التعليف اصغر من الحد المسموح انتبة !!!");
    }

    // The match uses ET_DT_ANBAR_NUMBER, the same value written into anbar_id above, so a
    // document's anbar is not changed here.
    if (db.update("daily_taleef",  cv, "anbar_id = ? and project_no = ? and doc_no = ? ",
            new String[]{ET_DT_ANBAR_NUMBER.getText().toString(), GLOBAL_VAR.projet_g_no,et_dt_doc_number.getText().toString()}) > 0) {
        Toast.makeText(this, "تم التعديل بنجاح", Toast.LENGTH_SHORT).show();
        btnname="save";
        set_btn();
    } else {
        Toast.makeText(this, "فشلت عملة الاضافة", Toast.LENGTH_SHORT).show();
    }

}


}
