/*
 * Callback that receives a backup copy, a numeric id and an action name.
 */
package com.raldavel.checken_mgr.adaptures;

import com.raldavel.checken_mgr.opjects.BACUP_COPY;

public interface Bacup_copy_linser {
    void onItemClicked(BACUP_COPY copy, int id, String fnctin_to);
}
