/*
 * Opens the search form and the privileges screen directly and checks that each one inflated its
 * layout.
 */
package com.raldavel.checken_mgr;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFormTest {

    @Test
    public void searchFormAndPrivilegesOpenWithTheirLayouts() {
        SEARCH_FORM search = Robolectric.setupActivity(SEARCH_FORM.class);
        assertTrue(search.findViewById(R.id.et_search) instanceof EditText);
        assertTrue(search.findViewById(R.id.lv_search_FORM) instanceof ListView);
        // The privileges layout's root is found as the first child of the window's content view,
        // since none of its ids is checked.
        ViewGroup content = Robolectric.setupActivity(PRIVILAGES.class).findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
    }
}
