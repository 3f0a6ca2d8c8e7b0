package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void loginOpensMenuAndAgesHouses() {
        Calendar tenDaysAgo = Calendar.getInstance();
        tenDaysAgo.add(Calendar.DATE, -10);
        addHouse("1", "30", new SimpleDateFormat("yyyy/MM/dd").format(tenDaysAgo.getTime()));

        MainActivity login = start(MainActivity.class);
        Spinner years = login.findViewById(R.id.year_choos);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), years.getSelectedItem());
        assertEquals("1::المشروع الافتراضي", ((Spinner) login.findViewById(R.id.log_choos_project_sp)).getSelectedItem());
        type(login, R.id.log_usrname_et, "1");
        type(login, R.id.log_password_et, "1");
        click(login, R.id.log_log_bt);
        M_SCREEN menu = opened(login, M_SCREEN.class);
        assertEquals("administrator", text(menu, R.id.g_username_et));
        assertEquals("المشروع الافتراضي", text(menu, R.id.g_project_name_et));

        Cursor house = db().getReadableDatabase().rawQuery("select chicken_age from anaber_details", null);
        house.moveToFirst();
        assertEquals("40", house.getString(0));
    }

    @Test
    public void wrongPasswordStays() {
        MainActivity login = start(MainActivity.class);
        type(login, R.id.log_usrname_et, "1");
        type(login, R.id.log_password_et, "2");
        click(login, R.id.log_log_bt);
        assertEquals("تاكد من اسم المستخدم وكلمه المرور", toast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void newProjectCanBeChosenAtLogin() {
        login();
        PROJECT_INTIATE projects = start(PROJECT_INTIATE.class);
        click(projects, R.id.pro_add_btn);
        assertEquals("2", text(projects, R.id.doc_no_et));
        type(projects, R.id.doc_desc_et, "North farm");
        click(projects, R.id.pro_save_btn);
        assertEquals("تم الحفظ بنجاح", toast());

        MainActivity login = start(MainActivity.class);
        Spinner project = login.findViewById(R.id.log_choos_project_sp);
        project.setSelection(1);
        idle();
        type(login, R.id.log_usrname_et, "1");
        type(login, R.id.log_password_et, "1");
        click(login, R.id.log_log_bt);
        assertEquals("North farm", text(opened(login, M_SCREEN.class), R.id.g_project_name_et));
    }
}
