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
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ReportsAndAnalysisTest {

    @Test
    public void periodReportHasAPagePerTwentyDays() throws Exception {
        addHouse("1", "30", today());
        feed("60000");
        db().getWritableDatabase().execSQL("insert into AGES_STORAGE(doc_no, doc_type, qty, doc_date, anbar_no, project_no,"
                + " avl_qty, ded_chick, chick_age, prodcution_avg) values (1, '1:توريد', '755', ?, '1', '1', '1000', '0', '30', '75')",
                new Object[]{today()});
        addRow("chicken_storage", "1", "3:نفوق", "7", today());
        login();
        reports_and_analysis report = start(reports_and_analysis.class);
        assertEquals(today(), text(report, R.id.text_todat_et));

        Calendar from = Calendar.getInstance();
        from.add(Calendar.DATE, -25);
        click(report, R.id.from_dare_btn);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(from.get(Calendar.YEAR), from.get(Calendar.MONTH), from.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(from.get(Calendar.YEAR) + "/" + (from.get(Calendar.MONTH) + 1) + "/" + from.get(Calendar.DAY_OF_MONTH),
                text(report, R.id.text_fromdat_et));

        click(report, R.id.display_monthly_report);
        File[] pdf = download("").listFiles((dir, name) -> name.startsWith("full_report"));
        assertEquals(1, pdf.length);
        assertTrue(new String(Files.readAllBytes(pdf[0].toPath()), StandardCharsets.ISO_8859_1).contains("/Count 2 "));
    }
}
