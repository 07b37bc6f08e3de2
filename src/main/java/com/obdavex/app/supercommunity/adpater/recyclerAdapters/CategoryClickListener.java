/*
 * Click handler for one child category in RightAdapter's grid. It saves the category's id and name
 * under ptype and pername, then finishes the activity held by the outer RightAdapter's context.
 */
package com.obdavex.app.supercommunity.adpater.recyclerAdapters;

import android.app.Activity;
import android.view.View;

import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryClassiData;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;

/**
 * 子分类项的点击：保存所选分类并关闭页面
 */
class CategoryClickListener implements View.OnClickListener {
    final RightAdapter.ChildAdapter adapter;
    /**
     * The entry captured for this row. For the first child, this is the prepended entry whose id
     * is the parent type.
     */
    final PeripheryClassiData category;

    CategoryClickListener(RightAdapter.ChildAdapter outer, PeripheryClassiData item) {
        this.adapter = outer;
        this.category = item;
    }

    @Override
    public void onClick(View view) {
        // The id is stored as text because setCategoryHighlight compares it as a string against
        // this same key.
        SharedPrefs.getInstance().putString("ptype", String.valueOf(category.getId()));
        SharedPrefs.getInstance().putString("pername", category.getName());
        ((Activity) adapter.outer.context).finish();
    }
}
