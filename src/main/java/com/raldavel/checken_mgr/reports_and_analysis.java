/*
 * Builds a multi-page PDF of daily production figures for a chosen date range and sends it to the
 * system print service. Two buttons open date pickers that share one listener, and that listener
 * writes into the from-date or to-date field. Both report buttons call generatePDF_monthly. It
 * walks the dates from the from date to the to date and calls report_retorn_tailf for each date,
 * which fills the shared string fields and GLOBAL_VAR values from three tables. Each date with
 * data becomes one row drawn over a background image. The file is saved to Downloads, and
 * displaypdf then passes that file to the PrintManager.
 */
package com.raldavel.checken_mgr;

import android.app.DatePickerDialog;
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
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class reports_and_analysis extends AppCompatActivity {
    String temp_date;
    private static final String TAG = "MainActivity";
    String FILE_NAME;
    Button f_date,t_date,disply_monthly_report,print_daily_rep;
    private DatePickerDialog.OnDateSetListener lsnrfrom_date;
    /**
     * Page size in PDF points, used for every page and for scaling the background image; the rows
     * below are placed for this height.
     */
    int pageHeight = 3510 ;
    int pagewidth = 2558 ;
    Bitmap bmp, scaledbmp;
    /**
     * Tells the shared date listener which field to fill: 1 means the from date, and any other
     * value means the to date.
     */
    int date_sig =0;
    EditText text_fromdat, text_todat;
    /**
     * The database name is built when the activity object is created, so it uses the value
     * GLOBAL_VAR.active_year has at that moment.
     */
    String TEMP_DBNAME= "DB"+GLOBAL_VAR.active_year;
    DB_SQLITE tot_report = new DB_SQLITE(reports_and_analysis.this,TEMP_DBNAME);
    /**
     * Number of rows found for the current date across daily_taleef and AGES_STORAGE; a row is
     * drawn only when this is above zero.
     */
    int counter_test_exst=0;
    /**
     * Text values of the current date's report row, overwritten by report_retorn_tailf and its
     * helpers before each row is drawn.
     */
    String real_talef="0", avl_alaf = "0",incse="0",inkgm="0",ingram="0", kartoon="0",tabag="0",
            ages="0", rep_avl_chicken="0", rep_chick_age="0", ded_chick_qty="0",rep_production_avg="0";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reports_and_analysis);

        f_date = findViewById(R.id.from_dare_btn);
        t_date = findViewById(R.id.to_dare_btn);
        disply_monthly_report=findViewById(R.id.display_monthly_report);
        print_daily_rep=findViewById(R.id.print_daily_report_bt);
        text_fromdat = findViewById(R.id.text_fromdat_et);
        text_todat = findViewById(R.id.text_todat_et);

        // Both pickers open on the date of the moment onCreate ran, not the date already in the
        // text fields.
        Calendar cal = Calendar.getInstance();
        final int year = cal.get(Calendar.YEAR);
        final int month = cal.get(Calendar.MONTH);
        final int day = cal.get(Calendar.DAY_OF_MONTH);

        f_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the dialog opens so that onDateSet, which is shared by both buttons,
                // writes to the from field.
                date_sig=1;
                DatePickerDialog dialog = new DatePickerDialog(
                        reports_and_analysis.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth,lsnrfrom_date, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

            }
        });

        t_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                date_sig=2;
                DatePickerDialog dialog = new DatePickerDialog(
                        reports_and_analysis.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth,lsnrfrom_date, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();

            }
        });

        // The click listeners read this field only when clicked, which is after this assignment,
        // so they pass the listener created here to the dialog.
        lsnrfrom_date=new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // The month from the picker is zero-based, hence the +1; the text is not padded,
                // so a pick of month 0 day 5 gives year/1/5.
                temp_date = year + "/" + (month + 1) + "/" + day;
                if (date_sig == 1) {
                    text_fromdat.setText(temp_date);
                } else {
                    text_todat.setText(temp_date);

                }
            }
        };



        // Both buttons build and print the same report.
        print_daily_rep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generatePDF_monthly();
            }
        });
        disply_monthly_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generatePDF_monthly();
            }
        });

        // Both fields start at today's date, so a report made without picking covers one day.
        intiate_varable();
    }

    /**
     * Returns the whole days from startDate to endDate, both "yyyy/MM/dd", negative if endDate
     * comes first; a parse failure gives 0. The hours are rounded to days, so 480 hours gives 20
     * and a day of 23 or 25 hours, at a clock change, counts as one.
     */
    public int getDateDiff(String startDate, String endDate) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        int numberOfDays = 0;
        try {
            Date start = sdf.parse(startDate);
            Date end = sdf.parse(endDate);

            long diff = end.getTime() - start.getTime();

            long seconds = diff / 1000;
            long minutes = seconds / 60;
            long hours = minutes / 60;
            numberOfDays = (int) Math.round(hours / 24.0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return numberOfDays;
    }

    /**
     * Returns the day after curentdate in yyyy/MM/dd form, zero-padded, so the walk in
     * generatePDF_monthly crosses month and year ends correctly. If parsing fails, the calendar
     * keeps the current time and the result is tomorrow.
     */
    public String add_day_todate(String curentdate) {
        Calendar calendar = Calendar.getInstance();
        final SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");

        try {
            calendar.setTime(df.parse(curentdate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Move calendar to the next day
        calendar.add(Calendar.DATE, 1);
        return df.format(calendar.getTime());
    }

    /**
     * Fills both date fields with today in the zero-padded yyyy/MM/dd form.
     */
    public void intiate_varable(){
        Calendar calendar = Calendar.getInstance();
        Date today = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        String date = df.format(today);
        text_fromdat.setText(date);
        text_todat.setText(date);
    }

    /**
     * Draws one row per date that has data, at most num_of_rows per page, then writes the document
     * to Downloads under a random name and opens the print dialog for it. Field values such as
     * kartoon are shared with report_retorn_tailf, so each row must be drawn right after that call
     * for its date.
     */
    private void generatePDF_monthly() {
        bmp = BitmapFactory.decodeResource(getResources(), R.drawable.full_report);
        // Scaled once and reused as the background of every page.
        scaledbmp = Bitmap.createScaledBitmap(bmp, pagewidth, pageHeight + 40, false);
        PdfDocument pdfDocument = new PdfDocument();
        Paint paint = new Paint();
        Paint title = new Paint();
        Paint two = new Paint();
        Paint onet_row = new Paint();
        title.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        title.setTextSize(120);
        title.setColor(ContextCompat.getColor(this, R.color.red));
        two.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        two.setTextSize(50);
        two.setColor(ContextCompat.getColor(this, R.color.black));
        onet_row.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        onet_row.setTextSize(50);
        onet_row.setColor(ContextCompat.getColor(this, R.color.black));

        // With 20 rows of 130, row baselines run from 850 to 850 + 19 * 130 = 3320, inside the
        // 3510 page height.
        int num_of_rows = 20;
        int row_highet = 130;
        String dt = text_fromdat.getText().toString();// Start date
        String to_date = text_todat.getText().toString();
        // For the same from and to date this is 0, giving one page and one walked date.
        int days_total = getDateDiff(dt, to_date);
        SimpleDateFormat saved_form = new SimpleDateFormat("yyyy/MM/dd");
        try {
            // The walk starts at the from date, in the yyyy/MM/dd form that the documents are saved in.
            dt = saved_form.format(saved_form.parse(dt));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Number of pages, num_of_rows dates per page; the walk covers days_total + 1 dates, so
        // the remainder after whole pages always needs one more page.
        int pages = days_total / num_of_rows + 1;
        String lastdate = "";
        // Kept across pages so the walk goes on where the previous page stopped.
        int dateno = 0;
        for (int i = 1; i <= pages; i++) {
            PdfDocument.Page page = pdfDocument.startPage(new PdfDocument.PageInfo.Builder(pagewidth, pageHeight, 1).create());
            Canvas canvas = page.getCanvas();
            canvas.drawBitmap(scaledbmp, 56, 40, paint);

            // Null project details are replaced with "0" in GLOBAL_VAR itself, so later pages and
            // reports see "0" too.
            if (GLOBAL_VAR.prject_name == null){GLOBAL_VAR.prject_name="0";}
            if (GLOBAL_VAR.prject_POSATION == null){GLOBAL_VAR.prject_POSATION="0";}
            if (GLOBAL_VAR.prject_phone == null){GLOBAL_VAR.prject_phone="0";}
            canvas.drawText(GLOBAL_VAR.prject_name, 1700, 350, title);
            canvas.drawText(GLOBAL_VAR.prject_POSATION, 2200, 450, two);
            canvas.drawText(GLOBAL_VAR.prject_phone, 1700, 450, two);
            // Counts rows drawn on this page, so dates without data leave no gap, and the next
            // page starts again at the top.
            int i_mod = 0;

            for (int ii = 1; ii <= num_of_rows; ii++) {
                // The first row is the from date itself; dt then moves to the next day.
                lastdate = dt;
                dt = add_day_todate(lastdate);
                // dateno counts every date walked, so the walk stops after the to date.
                if (dateno > days_total) {
                    break;
                }
                // With days_total 2, dateno passes 0, 1 and 2, then stops at 3, so three dates are
                // read.
                dateno = dateno + 1;
                report_retorn_tailf(lastdate);

                if (counter_test_exst > 0) {
                    // th2one_vl1 to th2one_vl3 come from one2three as applied to this date's total
                    // in report_retorn_tailf.
                    incse = String.valueOf(GLOBAL_VAR.th2one_vl1);
                    inkgm = String.valueOf(GLOBAL_VAR.th2one_vl2);
                    ingram = String.valueOf(GLOBAL_VAR.th2one_vl3);
                    i_mod = i_mod + 1;
                    // Columns run from x 2270 for the date down to x 150; row y is 850 + (i_mod -
                    // 1) * 130, so the third drawn row sits at 1110.
                    canvas.drawText(lastdate, 2270, ((i_mod - 1) * row_highet) + 850, onet_row);/*X horizontal    Y vertical*/
                    canvas.drawText(incse, 2090, ((i_mod - 1) * row_highet) + 850, onet_row);/*X horizontal    Y vertical*/
                    canvas.drawText(inkgm, 1900, ((i_mod - 1) * row_highet) + 850, onet_row);/*X horizontal    Y vertical*/
                    canvas.drawText(ingram, 1700, ((i_mod - 1) * row_highet) + 850, onet_row);/*X horizontal    Y vertical*/
                    // kartoon, tabag and ages were set by distripute_qty from this date's egg
                    // quantity.
                    canvas.drawText(kartoon, 1490, ((i_mod - 1) * row_highet) + 850, onet_row);/*X horizontal    Y vertical*/
                    canvas.drawText(tabag, 1280, ((i_mod - 1) * row_highet) + 850, onet_row);/*X horizontal    Y vertical*/
                    canvas.drawText(ages, 1080, ((i_mod - 1) * row_highet) + 850, onet_row);/*X horizontal    Y vertical*/

                    canvas.drawText(rep_production_avg, 800, ((i_mod - 1) * row_highet) + 850, onet_row);/*X horizontal    Y vertical*/
                    canvas.drawText(ded_chick_qty, 570, ((i_mod - 1) * row_highet) + 850, onet_row);/*X horizontal    Y vertical*/
                    canvas.drawText(rep_avl_chicken, 350, ((i_mod - 1) * row_highet) + 850, onet_row);/*X horizontal    Y vertical*/
                    canvas.drawText(rep_chick_age, 150, ((i_mod - 1) * row_highet) + 850, onet_row);/*X horizontal    Y vertical*/
                }
            }
            pdfDocument.finishPage(page);
        }
        // Gives a number from 2 to 1000000001, used as the file name suffix.
        int randomNum = (int) Math.floor(Math.random() * 1000000000 + 2);
        FILE_NAME = "full_report" + String.valueOf(randomNum);
        // The public Downloads folder; displaypdf builds the same path from this folder and
        // FILE_NAME.
        String targetPdf = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        File filePath = new File(targetPdf, FILE_NAME + ".pdf");
        try (FileOutputStream stream = new FileOutputStream(filePath)) {
            pdfDocument.writeTo(stream);
            Toast.makeText(this, "PDF file generated successfully.", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "فشل حفظ ملف PDF", Toast.LENGTH_SHORT).show();
        }
        // Closing only after writeTo, since the document's pages are needed for the write.
        pdfDocument.close();
        displaypdf();
    }

    /**
     * Rebuilds the path of the file just saved, from FILE_NAME, and hands it to pdfprintadapture
     * through the PrintManager under the job name "documents".
     */
    public void displaypdf() {
        String folder = Environment.
                getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
        Toast.makeText(this, folder, Toast.LENGTH_SHORT).show();
        PrintManager printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
        try {
            printManager.print("documents", new pdfprintadapture(this, folder + "/" + FILE_NAME + ".pdf"), new PrintAttributes.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Splits the total into units of 50000, units of 1000 and the remainder
    void one2three() {
        // Example: 123456 gives 2 units of 50000, then 23 units of 1000 from the 23456 left, and
        // 456 left over. intValue truncates toward zero, so -1500 gives 0, -1 and -500.
        Double spectxt = GLOBAL_VAR.th2one_tot_DOUBLE;
        int div50000 = Double.valueOf(spectxt / 50000).intValue();
        GLOBAL_VAR.th2one_vl1 = div50000;
        if (div50000 > 0 || div50000 < 0) {
            spectxt = spectxt - (div50000 * 50000);
        }
        int div1000 = Double.valueOf(spectxt / 1000).intValue();
        GLOBAL_VAR.th2one_vl2 = div1000;
        if (div1000 > 0 || div1000 < 0) {
            spectxt = spectxt - (div1000 * 1000);
        }
        GLOBAL_VAR.th2one_vl3 = Double.valueOf(spectxt).intValue();
    }

    /**
     * Loads one date's values into the fields. With several rows the last one wins. The fields
     * start at 0 for each date, so a table with no row for this date shows 0.
     */
    public void report_retorn_tailf(String doc_date) {
        // Zero totals run through both splitters so all derived values read 0 before any row is
        // read.
        GLOBAL_VAR.th2one_tot_DOUBLE = 0.0;
        one2three();
        distripute_qty("0");
        rep_avl_chicken = rep_chick_age = rep_production_avg = "0";
        SQLiteDatabase db = tot_report.getReadableDatabase();
        // Column 3 holds the total that one2three splits, and column 10 goes to avl_alaf.
        Cursor cursor = db.rawQuery("select *  from daily_taleef  where   project_no = ?  and doc_date = ?", new String[]{GLOBAL_VAR.projet_g_no, doc_date});
        // Reset here and incremented by both loops, so data in either table marks the date as
        // having a row.
        counter_test_exst = 0;
        while (cursor.moveToNext()) {
            counter_test_exst = counter_test_exst + 1;
            real_talef = cursor.getString(3);
            avl_alaf = cursor.getString(10);
            GLOBAL_VAR.th2one_tot_DOUBLE = Double.parseDouble(real_talef);
            one2three();

         }
        cursor.close();



        /*AGES_STORAGE*/
        Cursor eggs_cursor = db.rawQuery("select * from AGES_STORAGE  where  project_no = ? and  doc_date = ?  ",
                new String[]{GLOBAL_VAR.projet_g_no, doc_date});
        while (eggs_cursor.moveToNext()) {
            counter_test_exst = counter_test_exst + 1;
            // Column 2 is the quantity split into cartons, trays and the remainder.
            distripute_qty(eggs_cursor.getString(2));
            rep_avl_chicken = eggs_cursor.getString(7);
            rep_chick_age = eggs_cursor.getString(9);
            rep_production_avg= eggs_cursor.getString(10);
            ded_chick_qty= eggs_cursor.getString(8);


              Toast.makeText(this, rep_avl_chicken, Toast.LENGTH_SHORT).show();
              Toast.makeText(this, rep_chick_age, Toast.LENGTH_SHORT).show();
              Toast.makeText(this, rep_production_avg, Toast.LENGTH_SHORT).show();



        }
        eggs_cursor.close();
        // This replaces the column 8 value read above, so the report shows the chicken_storage sum
        // for this date.
        ded_chick_qty = String.valueOf(check_existchekn(doc_date));
        Toast.makeText(this, ded_chick_qty, Toast.LENGTH_SHORT).show();
    }

    // Splits the quantity into units of 360, units of 30 and the remainder
    void distripute_qty(String str1) {
        // Example: 1000 gives 2 units of 360, leaving 280, then 9 units of 30, leaving 10, so
        // kartoon "2", tabag "9" and ages "10".
        Double spectxt = Double.parseDouble(str1);
        int cartons = Double.valueOf(spectxt / 360).intValue();
        kartoon = String.valueOf(cartons);
        if (cartons > 0) {
            spectxt = spectxt - (cartons * 360);
        }
        int trays = Double.valueOf(spectxt / 30).intValue();
        tabag = String.valueOf(trays);
        if (trays > 0) {
            spectxt = spectxt - (trays * 30);
        }
        ages = String.valueOf(Double.valueOf(spectxt).intValue());
    }

    /**
     * Sums the qty of every chicken_storage row for this project and date whose doc_type starts
     * with 3 before its last colon; it returns 0 when there are no such rows.
     */
    int check_existchekn(String doc_date) {
        int dead_chickens = 0;
        SQLiteDatabase db = tot_report.getReadableDatabase();
        Cursor cursor = db.rawQuery("select doc_type,qty from chicken_storage where  " +
                "project_no = ? and  doc_date = ?  ", new String[]{GLOBAL_VAR.projet_g_no, doc_date});
        while (cursor.moveToNext()) {
        String doc_type = cursor.getString(0);
        if (Integer.parseInt(extract_number_re(doc_type)) == 3){
            dead_chickens = dead_chickens + Integer.parseInt(cursor.getString(1));
        }
        }
        cursor.close();
        return dead_chickens;
    }

    /**
     * Returns the text before the last colon, so "3:x:y" gives "3:x" and "3:x" gives "3". The
     * input must contain a colon.
     */
    public String extract_number_re(String str_dt) {
        String datx = str_dt.substring(0, str_dt.lastIndexOf(":"));
        return datx;
    }
}
