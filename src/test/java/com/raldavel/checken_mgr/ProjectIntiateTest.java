/*
 * Runs a project through its whole life on the projects screen. A new one gets number 2, is
 * refused without a description, then is saved, printed, reloaded and renamed. It is then chosen
 * at login, opening the menu under its new name, and finally deleted.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.CancellationSignal;
import android.print.PageRange;
import android.print.PrintDocumentAdapter;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ProjectIntiateTest {

    @Test
    public void newProjectIsPrintedEditedChosenAtLoginAndDeleted() {
        login();
        PROJECT_INTIATE projects = start(PROJECT_INTIATE.class);
        click(projects, R.id.pro_add_btn);
        // The default project holds number 1, so the next one is 2.
        assertEquals("2", text(projects, R.id.doc_no_et));
        click(projects, R.id.pro_save_btn);
        assertEquals("اكمل بقية الحقول قيل الحفظ", toast());
        type(projects, R.id.doc_desc_et, "North farm");
        click(projects, R.id.pro_save_btn);
        assertEquals("تم الحفظ بنجاح", toast());
        click(projects, R.id.pro_print_btn);
        // The PDF is named after the description followed by the project number.
        assertTrue(download("North farm_2.pdf").length() > 0);
        // A file that was never written makes the print adapter report failure.
        assertEquals("failed", printed(projects, download("missing.pdf")));

        click(projects, R.id.pro_search_btn);
        pick("2");
        assertEquals("North farm", text(projects, R.id.doc_desc_et));
        click(projects, R.id.pro_edit_btn);
        type(projects, R.id.doc_desc_et, "North farm 2");
        click(projects, R.id.pro_save_btn);
        assertEquals("تم التعديل بنجاح", toast());

        // Position 1 of the project list is the second project, the one just renamed.
        MainActivity login = start(MainActivity.class);
        ((Spinner) login.findViewById(R.id.log_choos_project_sp)).setSelection(1);
        idle();
        signIn(login, "1", "1");
        assertEquals("North farm 2", text(opened(login, M_SCREEN.class), R.id.g_project_name_et));

        // The projects screen still shows project 2, so delete removes it and leaves only the
        // default.
        delete(projects, R.id.pro_delete_btn);
        assertEquals("1", column("select project_no from project_details"));
    }

    /**
     * What the print service hears when it has the screen's adapter copy the file to the printer.
     * The file is opened first, so a missing one fails before the printer's descriptor is used.
     */
    static String printed(PROJECT_INTIATE projects, File pdf) {
        // A one-element array lets the anonymous callback set the answer; "no answer" is returned
        // if onWrite calls neither callback before returning.
        String[] result = {"no answer"};
        new pdfprintadapture(projects, pdf.getPath()).onWrite(new PageRange[]{PageRange.ALL_PAGES}, null, new CancellationSignal(),
                new PrintDocumentAdapter.WriteResultCallback() {
                    @Override
                    public void onWriteFinished(PageRange[] pages) {
                        result[0] = "finished";
                    }

                    @Override
                    public void onWriteFailed(CharSequence error) {
                        result[0] = "failed";
                    }
                });
        return result[0];
    }
}
