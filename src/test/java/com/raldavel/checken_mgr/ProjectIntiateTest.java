package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectIntiateTest {

    @Test
    public void newProjectIsPrintedEditedChosenAtLoginAndDeleted() {
        login();
        PROJECT_INTIATE projects = start(PROJECT_INTIATE.class);
        click(projects, R.id.pro_add_btn);
        assertEquals("2", text(projects, R.id.doc_no_et));
        click(projects, R.id.pro_save_btn);
        assertEquals("اكمل بقية الحقول قيل الحفظ", toast());
        type(projects, R.id.doc_desc_et, "North farm");
        click(projects, R.id.pro_save_btn);
        assertEquals("تم الحفظ بنجاح", toast());
        click(projects, R.id.pro_print_btn);
        assertTrue(download("North farm_2.pdf").length() > 0);

        click(projects, R.id.pro_search_btn);
        pick("2");
        assertEquals("North farm", text(projects, R.id.doc_desc_et));
        click(projects, R.id.pro_edit_btn);
        type(projects, R.id.doc_desc_et, "North farm 2");
        click(projects, R.id.pro_save_btn);
        assertEquals("تم التعديل بنجاح", toast());

        MainActivity login = start(MainActivity.class);
        ((Spinner) login.findViewById(R.id.log_choos_project_sp)).setSelection(1);
        idle();
        signIn(login, "1", "1");
        assertEquals("North farm 2", text(opened(login, M_SCREEN.class), R.id.g_project_name_et));

        delete(projects, R.id.pro_delete_btn);
        assertEquals("1", column("select project_no from project_details"));
    }
}
