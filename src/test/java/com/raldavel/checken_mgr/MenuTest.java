/*
 * Checks the main menu after login. With a house and chicken stock in place, each card opens its
 * screen and the total report card only shows a toast. The stock cards refuse to open while the
 * logged-in project lacks houses or chickens.
 */
package com.raldavel.checken_mgr;

import static com.raldavel.checken_mgr.App.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    @Test
    public void eachCardOpensItsScreen() {
        addHouse("1", "30", today());
        addRow("chicken_storage", "1", "1:توريد", "500", today());
        M_SCREEN menu = login();
        // cards and screens are parallel arrays: the card at each index must open the screen at
        // the same index.
        int[] cards = {R.id.ms_intiate_system_crd, R.id.ms_adduser_card, R.id.ms_empty_case_cards, R.id.ms_checken_storage,
                R.id.ms_alaf_storage, R.id.ms_ages_stoage_iv, R.id.ms_daily_talif};
        Class<?>[] screens = {INTIATE_SYSTEM.class, add_users.class, EMPTY_CASE_MOVEMENT.class, CHIK_STORGE_MOVEMENT.class,
                ALAF_STORAGE_MOVEMENT.class, AGES_STORAGE.class, DAILY_TALIF.class};
        for (int i = 0; i < cards.length; i++) {
            click(menu, cards[i]);
            opened(menu, screens[i].asSubclass(Activity.class));
        }
        click(menu, R.id.ms_total_report_iv);
        assertEquals("انتضرونا في الا صدار القادم", toast());
    }

    @Test
    public void stockCardsWaitForHousesAndChickens() {
        // These house and stock rows belong to project 2 only, so the logged-in project still has
        // neither.
        db().getWritableDatabase().execSQL("insert into anaber_details(anbar_id, project_no) values ('1', '2')");
        db().getWritableDatabase().execSQL("insert into chicken_storage(doc_no, doc_type, qty, anbar_no, project_no) values (1, '1:توريد', '500', '1', '2')");
        M_SCREEN menu = login();
        for (int card : new int[]{R.id.ms_checken_storage, R.id.ms_ages_stoage_iv, R.id.ms_daily_talif}) {
            click(menu, card);
            assertEquals("قم بتهئة بيانات العنابر اولا", toast());
        }
        addHouse("1", "30", today());
        click(menu, R.id.ms_daily_talif);
        // A house now exists, but with no chickens stored the feeding card is still refused, and
        // no screen has been started.
        assertEquals("قم باضافة مخزون الدجاج اولا المخزون صفر ", toast());
        assertNull(shadowOf(menu).getNextStartedActivity());
    }
}
