/*
 * Tests the poultry-house screen opened from the parameters screen. Two houses are added, and one
 * is found, renamed and deleted. Saves with a missing field or a taken number are refused.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChickenStoreTest {

    @Test
    public void addSearchEditAndDeleteHouses() {
        INTIATE_SYSTEM parameters = opened(clickCard(R.id.ms_intiate_system_crd), INTIATE_SYSTEM.class);
        click(parameters, R.id.anaber_mgr_bt);
        CHICKEN_STORE houses = opened(parameters, CHICKEN_STORE.class);
        for (String name : new String[]{"North", "South"}) {
            click(houses, R.id.anabr_add_bt);
            // The add button fills the last-update date with today.
            assertEquals(today(), text(houses, R.id.lasst_update_date));
            type(houses, R.id.anaber_anber_name_et, name);
            type(houses, R.id.anaber_anber_mgr_et, "Ali");
            type(houses, R.id.anaber_anber_pos_et, "East");
            type(houses, R.id.anaber_chick_age_et, "20");
            click(houses, R.id.anabr_save_btn);
            assertEquals("تم الحفظ بنجاح", toast());
        }
        // Houses are numbered in order, so the second one gets 2.
        assertEquals("2", text(houses, R.id.g_doc_no_et));

        click(houses, R.id.anabr_search_btn);
        pick("1");
        assertEquals("North", text(houses, R.id.anaber_anber_name_et));
        click(houses, R.id.anabr_edit_btn);
        type(houses, R.id.anaber_anber_name_et, "North 2");
        click(houses, R.id.anabr_save_btn);
        assertEquals("تم التعديل بنجاح", toast());
        click(houses, R.id.anabr_search_btn);
        pick("1");
        assertEquals("North 2", text(houses, R.id.anaber_anber_name_et));

        delete(houses, R.id.anabr_delete_btn);
        // Only house 2 is left.
        assertEquals("2", column("select anbar_id from anaber_details"));
    }

    @Test
    public void emptyFieldOrUsedNumberIsRefused() {
        // House number 1 is taken before the screen opens. The login runs first, and then the
        // screen is started directly instead of through the menu.
        addHouse("1", "30", today());
        login();
        CHICKEN_STORE houses = start(CHICKEN_STORE.class);
        click(houses, R.id.anabr_add_bt);
        type(houses, R.id.anaber_anber_name_et, "West");
        click(houses, R.id.anabr_save_btn);
        // A missing field is reported before the number is checked.
        assertEquals("اكمل بقية الحقول قبل الحفظ", toast());
        type(houses, R.id.g_doc_no_et, "1");
        type(houses, R.id.anaber_anber_mgr_et, "Ali");
        type(houses, R.id.anaber_anber_pos_et, "East");
        type(houses, R.id.anaber_chick_age_et, "20");
        click(houses, R.id.anabr_save_btn);
        assertEquals("رقم المشروع موجودا مسبقا جرب رقم اخر", toast());
    }
}
