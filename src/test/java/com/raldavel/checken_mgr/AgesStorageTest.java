/*
 * Tests the egg screen. An entry is typed in three units, and the screen totals it and computes
 * production against the house's chickens. The entry is then saved, found, edited, printed and
 * deleted.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AgesStorageTest {

    @Test
    public void eggsInCartonsTraysAndEggsWithProduction() {
        // House 1 receives 1000 chickens, which the add button shows as available.
        addHouse("1", "30", today());
        addRow("chicken_storage", "1", "1:توريد", "1000", today());
        AGES_STORAGE eggs = opened(clickCard(R.id.ms_ages_stoage_iv), AGES_STORAGE.class);
        assertTrue(eggs.findViewById(R.id.AGSadView) instanceof AdView);
        assertEquals(View.VISIBLE, eggs.findViewById(R.id.AGSadView).getVisibility());

        click(eggs, R.id.add_bt);
        assertEquals("1000", text(eggs, R.id.avl_chicken_et));
        assertEquals("30", text(eggs, R.id.chigen_age_et));
        type(eggs, R.id.et_incase, "2");
        type(eggs, R.id.et_kgm, "1");
        type(eggs, R.id.et_ingram, "5");
        // 2 cartons, 1 tray and 5 eggs give 755, which fits 360 eggs a carton and 30 a tray: 720 +
        // 30 + 5.
        assertEquals("755", text(eggs, R.id.TOTL_QTYIN_QGES_ET));
        // 755 eggs for 1000 chickens is 75.5 percent, shown as 75 with the fraction dropped.
        assertEquals("75", text(eggs, R.id.production_avg_et));
        type(eggs, R.id.g_doc_desc, "morning");
        click(eggs, R.id.save_btn);
        assertEquals("تم الحفظ بنجاح", toast());

        // An entry with the same number in project 2, so the search list must show only project
        // 1's entry.
        db().getWritableDatabase().execSQL("insert into AGES_STORAGE(doc_no, doc_type, qty, doc_date, anbar_no, project_no)"
                + " values (1, '1:توريد', '30', ?, '1', '2')", new Object[]{today()});
        click(eggs, R.id.return_btn);
        click(eggs, R.id.search_btn);
        assertEquals(1, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_search_FORM)).getCount());
        pick("1");
        assertEquals("755", text(eggs, R.id.TOTL_QTYIN_QGES_ET));
        assertEquals("2", text(eggs, R.id.et_incase));
        click(eggs, R.id.edit_btn);
        type(eggs, R.id.et_incase, "3");
        // 3 cartons make 1115 eggs, which is 111.5 percent, shown as 111.
        assertEquals("111", text(eggs, R.id.production_avg_et));
        click(eggs, R.id.save_btn);
        assertEquals("تم التعديل بنجاح", toast());

        click(eggs, R.id.print_btn);
        // The PDF is named after the description and the document number.
        assertTrue(download("morning_1.pdf").length() > 0);

        delete(eggs, R.id.delete_btn);
        assertEquals("", column("select doc_no from AGES_STORAGE where project_no = '1'"));
    }
}
