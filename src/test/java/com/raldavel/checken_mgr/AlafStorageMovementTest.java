/*
 * Tests the feed screen, where a movement is typed as sacks, kilograms and grams. It is stored in
 * grams and shown in kilograms, while the stock is shown in whole sacks and also drops by the
 * daily feeding of the houses. Saving, searching, editing, printing and deleting each update that
 * stock.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlafStorageMovementTest {

    @Test
    public void feedInSacksKgAndGramsThenDelete() {
        ALAF_STORAGE_MOVEMENT feed = opened(clickCard(R.id.ms_alaf_storage), ALAF_STORAGE_MOVEMENT.class);
        ((Switch) feed.findViewById(R.id.switch3)).setChecked(true);
        // With switch3 on, the entry adds to stock: 5 sacks show as 250 kg, so a sack is 50 kg,
        // and the stock is 5 sacks.
        save(feed, "5", "0", "0", "bought");
        assertEquals("250", text(feed, R.id.g_qty_et));
        assertEquals("5", text(feed, R.id.avl_alalft_inproject_Et));
        ((Switch) feed.findViewById(R.id.switch3)).setChecked(false);
        // With switch3 off, the entry is taken from stock: 1 sack, 10 kg and 500 g.
        save(feed, "1", "10", "500", "used");
        assertEquals("60", text(feed, R.id.g_qty_et));
        // Stored as 60500 grams, while the screen shows 60 kg.
        assertEquals("60500", column("select qty from ALAF_STORAGE where doc_no = 2"));
        // 250 - 60.5 = 189.5 kg, which is 3.79 sacks, shown as 3.
        assertEquals("3", text(feed, R.id.avl_alalft_inproject_Et));

        // 50 kg of feeding for house 1, which the stock counts as used.
        feed("50000");
        click(feed, R.id.search_btn);
        assertEquals("60", text(feed, R.id.g_qty_et));
        pick("1");
        assertEquals("5", text(feed, R.id.et_incase));
        assertEquals("0", text(feed, R.id.et_ingram));
        click(feed, R.id.search_btn);
        pick("2");
        assertEquals("2:صرف", text(feed, R.id.g_doc_type_et));
        assertEquals("60", text(feed, R.id.g_qty_et));
        assertEquals("10", text(feed, R.id.et_kgm));
        assertEquals("500", text(feed, R.id.et_ingram));
        click(feed, R.id.edit_btn);
        type(feed, R.id.g_qty_et, "110");
        click(feed, R.id.save_btn);
        assertEquals("تم التعديل بنجاح", toast());
        // 250 kg, less the 110 kg-odd taken and the 50 kg fed, leaves under 100 kg, which is 1
        // whole sack.
        assertEquals("1", text(feed, R.id.avl_alalft_inproject_Et));

        click(feed, R.id.print_btn);
        assertTrue(download("used_2.pdf").length() > 0);

        delete(feed, R.id.delete_btn);
        assertEquals("1", column("select doc_no from ALAF_STORAGE"));
        // Only the incoming entry and the feeding remain: 250 - 50 = 200 kg, or 4 sacks.
        assertEquals("4", text(feed, R.id.avl_alalft_inproject_Et));
    }

    /**
     * Adds one movement in the three units and expects the save toast.
     */
    static void save(ALAF_STORAGE_MOVEMENT feed, String sacks, String kg, String grams, String desc) {
        click(feed, R.id.add_bt);
        type(feed, R.id.et_incase, sacks);
        type(feed, R.id.et_kgm, kg);
        type(feed, R.id.et_ingram, grams);
        type(feed, R.id.g_doc_desc, desc);
        click(feed, R.id.save_btn);
        assertEquals("تم الحفظ بنجاح", toast());
    }
}
