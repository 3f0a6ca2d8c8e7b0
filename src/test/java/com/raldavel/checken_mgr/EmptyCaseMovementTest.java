/*
 * Walks the empty-sack store screen through a supply and an issue, sacks used up by feeding, an
 * edited issue and a failed save with a changed document number. The first document is then
 * reloaded, printed and deleted while the available count is checked at each step.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyCaseMovementTest {

    @Test
    public void sacksInOutAndFromFeedingThenPrintAndDelete() {
        EMPTY_CASE_MOVEMENT sacks = opened(clickCard(R.id.ms_empty_case_cards), EMPTY_CASE_MOVEMENT.class);
        ((Switch) sacks.findViewById(R.id.switch3)).setChecked(true);
        // With the switch on, the document is saved as a supply (type 1); with it off, as an issue
        // (type 2).
        save(sacks, "1", "10", "bought");
        ((Switch) sacks.findViewById(R.id.switch3)).setChecked(false);
        save(sacks, "2", "4", "sold");
        assertEquals("2:صرف", text(sacks, R.id.g_doc_type_et));
        feed("120000");
        click(sacks, R.id.edit_btn);
        // 8 = 10 in − 4 out + 2, which is the number of whole 50000 g sacks in the 120000 g fed.
        assertEquals("8", text(sacks, R.id.AVAL_EMPYT_CASE));

        type(sacks, R.id.g_qty_et, "5");
        click(sacks, R.id.save_btn);
        assertEquals("تم التعديل بنجاح", toast());
        // With the issue raised to 5: 10 − 5 + 2 = 7.
        assertEquals("7", text(sacks, R.id.AVAL_EMPYT_CASE));
        click(sacks, R.id.edit_btn);
        type(sacks, R.id.g_doc_no_et, "9");
        click(sacks, R.id.save_btn);
        assertEquals("هناك مشكله في الحفظ يرجى التواصل مع ادارة النظام", toast());
        // The failed save leaves the screen in edit mode, with the save button still shown.
        assertEquals(View.VISIBLE, sacks.findViewById(R.id.save_btn).getVisibility());
        click(sacks, R.id.return_btn);
        click(sacks, R.id.search_btn);
        pick("1");
        assertEquals("10", text(sacks, R.id.g_qty_et));
        assertEquals("1:توريد", text(sacks, R.id.g_doc_type_et));

        click(sacks, R.id.print_btn);
        assertTrue(download("bought_1.pdf").length() > 0);

        delete(sacks, R.id.delete_btn);
        assertEquals("2", column("select doc_no from empty_cas_store"));
        // With supply 1 gone the count is 0 − 5 + 2 = −3, so it may drop below zero.
        assertEquals("-3", text(sacks, R.id.AVAL_EMPYT_CASE));
    }

    static void save(EMPTY_CASE_MOVEMENT sacks, String no, String qty, String desc) {
        click(sacks, R.id.add_bt);
        assertEquals(no, text(sacks, R.id.g_doc_no_et));
        type(sacks, R.id.g_qty_et, qty);
        type(sacks, R.id.g_doc_desc, desc);
        click(sacks, R.id.save_btn);
        assertEquals("تم الحفظ بنجاح", toast());
    }
}
