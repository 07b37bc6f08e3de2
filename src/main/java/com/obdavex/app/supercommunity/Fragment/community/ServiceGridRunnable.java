/*
 * Fills one service category's grid. It sets a ServiceGridAdapter over the category's list,
 * resizes the enclosing LinearLayout to fit, and attaches a ServiceItemClickListener that shares
 * the same adapter.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.widget.GridView;
import android.widget.LinearLayout;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;

class ServiceGridRunnable implements Runnable {
    final CommunityServiceEntityWrapper.DataBean bean;
    final GridView gridView;
    final CommunityAllServiceFragment fragment;
    final LinearLayout layout;

    ServiceGridRunnable(CommunityAllServiceFragment fragment, CommunityServiceEntityWrapper.DataBean bean, GridView gridView, LinearLayout layout) {
        this.fragment = fragment;
        this.bean = bean;
        this.gridView = gridView;
        this.layout = layout;
    }

    @Override
    public void run() {
        CommunityAllServiceFragment.ServiceGridAdapter adapter = fragment.
                new ServiceGridAdapter(bean.getList());
        gridView.setAdapter(adapter);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
        // The new height is the grid's current height plus the heights of children 1 and 3, so the
        // layout needs at least four children; for example 300 + 40 + 20 gives 360. getHeight
        // returns 0 before a view is laid out, so the result depends on running after layout.
        layoutParams.height = gridView.getHeight()
                + layout.getChildAt(1).getHeight()
                + layout.getChildAt(3).getHeight();
        layout.setLayoutParams(layoutParams); //将重新定义好的R参数设置到layout中去
        gridView.setOnItemClickListener(new ServiceItemClickListener(this, adapter));
    }
}
