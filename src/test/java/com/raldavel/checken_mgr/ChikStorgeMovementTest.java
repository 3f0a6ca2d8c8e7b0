/*
 * Tests the chicken movement screen. Entries in, out and dead for house 1 change the available
 * count that the egg screen shows, and the count also follows an edit and a delete.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChikStorgeMovementTest {

    @Test
    public void chickensInOutAndDeadPerHouse() {
        addHouse("1", "30", today());
        M_SCREEN menu = clickCard(R.id.ms_checken_storage);
        CHIK_STORGE_MOVEMENT chickens = opened(menu, CHIK_STORGE_MOVEMENT.class);
        // The only house is preselected.
        assertEquals("1", text(chickens, R.id.temp_anbar_no_tv));
        save(chickens, R.id.in_cum_g_button, "1000", "bought");
        save(chickens, R.id.out_cum_g_button, "100", "sold");
        save(chickens, R.id.dedcheck_ch, "50", "dead");
        assertEquals("3:نفوق", text(chickens, R.id.g_doc_type_et));
        // 1000 in, less 100 out and 50 dead, leaves 850.
        assertEquals("850", chickensInEggScreen(menu));

        click(chickens, R.id.search_btn);
        pick("2");
        // Entry 2 reopens with the out button checked.
        assertTrue(((RadioButton) chickens.findViewById(R.id.out_cum_g_button)).isChecked());
        click(chickens, R.id.edit_btn);
        type(chickens, R.id.g_qty_et, "120");
        click(chickens, R.id.save_btn);
        assertEquals("تم التعديل بنجاح", toast());
        // With 120 out, 1000 - 120 - 50 = 830.
        assertEquals("830", chickensInEggScreen(menu));

        click(chickens, R.id.print_btn);
        assertTrue(download("sold_2.pdf").length() > 0);

        delete(chickens, R.id.delete_btn);
        assertEquals("1,3", column("select doc_no from chicken_storage"));
        // With entry 2 deleted, 1000 - 50 = 950.
        assertEquals("950", chickensInEggScreen(menu));
    }

    static void save(CHIK_STORGE_MOVEMENT chickens, int type, String qty, String desc) {
        click(chickens, R.id.add_bt);
        click(chickens, type);
        type(chickens, R.id.g_qty_et, qty);
        type(chickens, R.id.g_doc_desc, desc);
        click(chickens, R.id.save_btn);
        assertEquals("تم الحفظ بنجاح", toast());
    }

    /**
     * Opens a fresh egg screen from the menu each time and reads the available count that its add
     * button fills in.
     */
    static String chickensInEggScreen(M_SCREEN menu) {
        click(menu, R.id.ms_ages_stoage_iv);
        AGES_STORAGE eggs = opened(menu, AGES_STORAGE.class);
        click(eggs, R.id.add_bt);
        return text(eggs, R.id.avl_chicken_et);
    }
}
