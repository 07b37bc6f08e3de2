/*
 * Callback contract for the filter popup: a cleared selection, or three selection strings.
 */
package com.obdavex.app.supercommunity.widget.dialog;

public interface FilterListener {

    void onReset();

    void onFilter(String discountType, String operateType, String postageType);
}
