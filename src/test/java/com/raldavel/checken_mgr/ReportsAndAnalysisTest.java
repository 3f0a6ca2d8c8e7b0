/*
 * Tests the period report screen by reading the PDF it writes: the page count for a long period,
 * the dates and values on each row, and a range across a daylight-saving change. Rows are seeded
 * straight into the tables, dates are chosen through the real date picker dialog, and the drawn
 * text is pulled from the PDF in drawing order.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class ReportsAndAnalysisTest {

    @Test
    public void periodReportHasAPagePerTwentyDays() throws Exception {
        addHouse("1", "30", today());
        feed("60000");
        eggs(today());
        addRow("chicken_storage", "1", "3:نفوق", "7", today());
        login();
        reports_and_analysis report = start(reports_and_analysis.class);
        assertEquals(today(), text(report, R.id.text_todat_et));

        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -35);
        pickDate(report, R.id.from_dare_btn, from);
        // The from field shows month and day without leading zeros, unlike the yyyy/MM/dd dates
        // stored in the tables.
        assertEquals(from.get(Calendar.YEAR) + "/" + (from.get(Calendar.MONTH) + 1) + "/" + from.get(Calendar.DAY_OF_MONTH),
                text(report, R.id.text_fromdat_et));

        click(report, R.id.display_monthly_report);
        // From 35 days back to today is 36 days, which makes two pages at twenty days a page; the
        // trailing space keeps /Count 20 from matching.
        assertTrue(new String(Files.readAllBytes(report(report).toPath()), StandardCharsets.ISO_8859_1).contains("/Count 2 "));
    }

    @Test
    public void rowsRunFromTheFromDateToTheToDateEachWithItsOwnValues() throws Exception {
        db().getWritableDatabase().execSQL("insert into daily_taleef(doc_no, doc_date, anbar_id, defalult_talef, real_talef,"
                + " differance, project_no) values (1, ?, '1', '60000', '60000', '0', '1')", new Object[]{day(-1)});
        eggs(day(-3));
        eggs(today());
        eggs(day(1));
        login();
        reports_and_analysis report = start(reports_and_analysis.class);
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -3);
        pickDate(report, R.id.from_dare_btn, from);
        click(report, R.id.display_monthly_report);

        List<String> text = drawnText(report(report));
        // Day −2 has no data and day +1 lies after the to date, so neither gets a row.
        assertEquals(Arrays.asList(day(-3), day(-1), today()), dates(text));
        // sacks, kg, g of feed, then cartons, trays, eggs
        assertEquals(Arrays.asList("1", "10", "0", "0", "0", "0"), row(text, day(-1)));
        assertEquals(Arrays.asList("0", "0", "0", "2", "1", "5"), row(text, today()));

        TimeZone zone = TimeZone.getDefault();
        // Berlin's clocks change within the picked range, giving a 23-hour day; the default zone
        // is restored in finally so later tests keep theirs.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        try {
            eggs("2026/03/30");
            pickDate(report, R.id.from_dare_btn, new Calendar.Builder().setDate(2026, Calendar.MARCH, 28).build());
            pickDate(report, R.id.to_dare_btn, new Calendar.Builder().setDate(2026, Calendar.MARCH, 30).build());
            click(report, R.id.display_monthly_report);
            // Only the day with eggs appears, and only once, even across the shorter day.
            assertEquals(Arrays.asList("2026/03/30"), dates(drawnText(report(report))));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    static void eggs(String date) {
        // Each call inserts the same supply row, doc 1 with 755 eggs, at the given date.
        db().getWritableDatabase().execSQL("insert into AGES_STORAGE(doc_no, doc_type, qty, doc_date, anbar_no, project_no,"
                + " avl_qty, ded_chick, chick_age, prodcution_avg) values (1, '1:توريد', '755', ?, '1', '1', '1000', '0', '30', '75')",
                new Object[]{date});
    }

    static String day(int offset) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, offset);
        return new SimpleDateFormat("yyyy/MM/dd").format(day.getTime());
    }

    static void pickDate(reports_and_analysis report, int button, Calendar date) {
        click(report, button);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar months start at 0, as updateDate expects, so the month passes through
        // unchanged.
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The report that the last click wrote to Downloads. */
    static File report(reports_and_analysis report) {
        // FILE_NAME is read after the click, so it names the report just written.
        return download(report.FILE_NAME + ".pdf");
    }

    /** The texts drawn on the report's pages, in drawing order. */
    static List<String> drawnText(File pdf) throws Exception {
        List<String> text = new ArrayList<>();
        // The bytes are read as ISO-8859-1 so each byte stays one char; only text shown with Tj in
        // uncompressed streams, with no ')' inside, is found.
        Matcher drawn = Pattern.compile("\\(([^)]*)\\) Tj").matcher(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1));
        while (drawn.find()) {
            text.add(drawn.group(1));
        }
        return text;
    }

    static List<String> dates(List<String> text) {
        List<String> dates = new ArrayList<>();
        for (String drawn : text) {
            // Only zero-padded yyyy/MM/dd strings count as dates.
            if (drawn.matches("\\d{4}/\\d{2}/\\d{2}")) {
                dates.add(drawn);
            }
        }
        return dates;
    }

    static List<String> row(List<String> text, String date) {
        int at = text.indexOf(date);
        // Returns the six texts after the first occurrence of the date; if the date is absent,
        // indexOf gives −1 and the first six texts come back.
        return text.subList(at + 1, at + 7);
    }
}
