/*
 * Covers the login screen: its default year and project choices, a successful sign-in that opens
 * the menu and moves stored chicken ages forward, and failed sign-ins that stay on the screen.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void loginOpensMenuAndAgesHouses() {
        Calendar tenDaysAgo = Calendar.getInstance();
        tenDaysAgo.add(Calendar.DATE, -10);
        // The house is added with an age of 30, dated ten days back in yyyy/MM/dd form.
        addHouse("1", "30", new SimpleDateFormat("yyyy/MM/dd").format(tenDaysAgo.getTime()));

        MainActivity login = start(MainActivity.class);
        Spinner years = login.findViewById(R.id.year_choos);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), years.getSelectedItem());
        assertEquals("1::المشروع الافتراضي", ((Spinner) login.findViewById(R.id.log_choos_project_sp)).getSelectedItem());
        signIn(login, "1", "1");
        M_SCREEN menu = opened(login, M_SCREEN.class);
        assertEquals("administrator", text(menu, R.id.g_username_et));
        assertEquals("المشروع الافتراضي", text(menu, R.id.g_project_name_et));

        Cursor house = db().getReadableDatabase().rawQuery("select chicken_age from anaber_details", null);
        house.moveToFirst();
        // 30 plus the 10 days since the house's date gives 40, so signing in adds the elapsed days
        // to the stored age.
        assertEquals("40", house.getString(0));
        for (String database : RuntimeEnvironment.getApplication().databaseList()) {
            // No database file may be created with a .jpg name.
            assertFalse(database, database.endsWith(".jpg"));
        }
    }

    @Test
    public void wrongPasswordStays() {
        MainActivity login = start(MainActivity.class);
        signIn(login, "1", "2");
        assertEquals("تاكد من اسم المستخدم وكلمه المرور", toast());
        // A refused sign-in starts no activity.
        assertNull(shadowOf(login).getNextStartedActivity());

        // With every project row removed, even the right password is refused and nothing starts.
        db().getWritableDatabase().delete("project_details", null, null);
        MainActivity noProject = start(MainActivity.class);
        signIn(noProject, "1", "1");
        assertEquals("تاكد من اسم المستخدم وكلمه المرور", toast());
        assertNull(shadowOf(noProject).getNextStartedActivity());
    }
}
