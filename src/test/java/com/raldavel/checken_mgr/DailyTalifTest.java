/*
 * Drives the daily feeding screen under Robolectric on a seeded farm: house 1 with 500 chickens
 * aged 30, a second house aged 45, and 1000000 g of feed. It checks the default ration, then adds
 * two records, reloads and edits the first, prints and deletes it, reading each result from the
 * screen, the toasts, the Downloads files and the database.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DailyTalifTest {

    @Test
    public void rationRealAmountAndDifference() {
        addHouse("1", "30", today());
        addHouse("2", "45", today());
        addRow("chicken_storage", "1", "1:توريد", "500", today());
        addRow("ALAF_STORAGE", null, "1:توريد", "1000000", today());
        DAILY_TALIF feeding = opened(clickCard(R.id.ms_daily_talif), DAILY_TALIF.class);
        assertTrue(feeding.findViewById(R.id.adView) instanceof AdView);
        assertEquals("500", text(feeding, R.id.dt_num_ofchicken_inan_et));
        assertEquals("30", text(feeding, R.id.chichen_age_et));
        click(feeding, R.id.dt_print_btn);
        assertTrue(download("1_1.pdf").length() > 0);
        // 1000000 g of feed at 50000 g a sack is 20 sacks.
        assertEquals("20", text(feeding, R.id.alaf_avl_qty_et));
        // 50000 g for 452 chickens, so 500 chickens get 55309 g: 1 sack, 5 kg, 309 g
        assertEquals("1", text(feeding, R.id.DT_INCASE_DEFULT_ET));
        assertEquals("5", text(feeding, R.id.DT_INKGM_DEFULT_ET));
        assertEquals("309", text(feeding, R.id.DT_INGRAM_DEFULT_ET));

        save(feeding, "1", "10", "day 1");
        // A real amount of 1 sack and 10 kg is 60000 g against the 55309 g default, so the 4691 g
        // excess shows as 0 sacks, 4 kg and 691 g.
        assertEquals("0", text(feeding, R.id.dt_diff_incase_et));
        assertEquals("4", text(feeding, R.id.dt_diff_inkg_et));
        assertEquals("691", text(feeding, R.id.dt_diff_in_grame_et));
        // 940000 g left is 18.8 sacks, shown truncated as 18.
        assertEquals("18", text(feeding, R.id.alaf_avl_qty_et));
        save(feeding, "3", "0", "day 2");
        // 3 sacks, or 150000 g, is far over the 55309 g default, so the over-limit warning
        // appears.
        assertEquals("كمية التعليف اكبر من الحد المسموح انتبة !!!", text(feeding, R.id.dt_sstem_notification_et));

        click(feeding, R.id.dt_search_bt);
        pick("1");
        assertEquals("day 1", text(feeding, R.id.dt_talif_desc_et));
        assertEquals("10", text(feeding, R.id.dt_real_inkg_et));
        click(feeding, R.id.dt_edit_bt);
        type(feeding, R.id.dt_real_inkg_et, "5");
        click(feeding, R.id.dt_save_bt);
        assertEquals("تم التعديل بنجاح", toast());
        // After the edit the real amount is 1 sack and 5 kg, or 55000 g, which is 309 g under the
        // default, so the gram difference turns negative.
        assertEquals("-309", text(feeding, R.id.dt_diff_in_grame_et));

        click(feeding, R.id.dt_print_btn);
        assertTrue(download("1_1day 1.pdf").length() > 0);

        delete(feeding, R.id.dt_delete_bt);
        // Once record 1 is deleted, only record 2 is left for project 1.
        assertEquals("2", column("select doc_no from daily_taleef where project_no = '1'"));
    }

    /**
     * Adds one record with the given sacks and kg and 0 g, and fails unless the add-success toast
     * follows.
     */
    static void save(DAILY_TALIF feeding, String sacks, String kg, String desc) {
        click(feeding, R.id.dt_add_bt);
        type(feeding, R.id.dt_real_incase_et, sacks);
        type(feeding, R.id.dt_real_inkg_et, kg);
        type(feeding, R.id.dt_real_in_grame_et, "0");
        type(feeding, R.id.dt_talif_desc_et, desc);
        click(feeding, R.id.dt_save_bt);
        assertEquals("تم الاضافة بنجاح", toast());
    }
}
