/*
 * Click handler for RightAdapter's all-categories button. It resets the saved category selection
 * and then finishes the screen, so adapter.context has to be an Activity or the cast throws.
 */
package com.obdavex.app.supercommunity.adpater.recyclerAdapters;

import android.app.Activity;
import android.view.View;

import com.obdavex.app.supercommunity.prefs.SharedPrefs;

class AllCategoryClickListener implements View.OnClickListener {
    final RightAdapter adapter;

    AllCategoryClickListener(RightAdapter outer) {
        this.adapter = outer;
    }

    @Override
    public void onClick(View view) {
        // "-1" matches the default and the target that RightAdapter uses for this button, so the
        // button reads as selected on the next bind. pername keeps the display label.
        SharedPrefs.getInstance().putString("ptype", "-1");
        SharedPrefs.getInstance().putString("pername", "所有分类");
        ((Activity) adapter.context).finish();
    }
}
