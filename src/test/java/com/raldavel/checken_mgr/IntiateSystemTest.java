/*
 * Opens the system parameters screen from its menu card and checks the stored units and feed rate.
 * It then saves a new rate, confirms the database row and follows the two buttons to their
 * screens.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IntiateSystemTest {

    @Test
    public void showsParametersAndSavesFeedRate() {
        INTIATE_SYSTEM parameters = opened(clickCard(R.id.ms_intiate_system_crd), INTIATE_SYSTEM.class);
        assertEquals("جرام", text(parameters, R.id.inti_basic_unit_et));
        assertEquals("كيس", text(parameters, R.id.inti_used_unit_et));
        assertEquals("50000", text(parameters, R.id.inti_used_unit2_et));
        // Expected strings keep their leading or trailing spaces exactly, and these ids are shared
        // with the feeding layout.
        assertEquals(" نص كيس", text(parameters, R.id.DT_INKGM_DEFULT_ET));
        assertEquals("25000", text(parameters, R.id.dt_sstem_notification_et));
        // The feed rate is 452 chickens per 50000 g, and the daily feeding ration test relies on
        // it.
        assertEquals("452 ", text(parameters, R.id.inti_checkfood_et));
        assertEquals("50000", text(parameters, R.id.inti_checkfood2_et));

        click(parameters, R.id.edit_btn);
        type(parameters, R.id.inti_checkfood_et, "100");
        type(parameters, R.id.inti_checkfood2_et, "12000");
        click(parameters, R.id.save_btn_sys);
        assertEquals("تم التعديل بنجاح", toast());
        // The rate is stored as two strings in the checkfood row of system_bara.
        Cursor rate = db().getReadableDatabase().rawQuery("select paraval1, paraval2 from system_bara where para_id = 'checkfood'", null);
        rate.moveToFirst();
        assertEquals("100", rate.getString(0));
        assertEquals("12000", rate.getString(1));

        click(parameters, R.id.anaber_mgr_bt);
        opened(parameters, CHICKEN_STORE.class);
        click(parameters, R.id.back_restor_unit_bt);
        opened(parameters, Backup_Restor.class);
    }
}
