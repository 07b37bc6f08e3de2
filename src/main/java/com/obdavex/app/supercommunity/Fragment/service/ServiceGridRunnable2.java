/*
 * Builds one service grid when run: a ServiceGridAdapter is made for the bean's list and set on
 * the grid, the enclosing LinearLayout is resized, and an item-click listener is attached.
 * Cachable grids are also stored in gridViewMap under their title and measured. The object is the
 * shared parent for its click listener and for the authentication prompt it holds.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.content.Context;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog2;

class ServiceGridRunnable2 implements Runnable {

    final CommunityAllServiceShowFragment fragment;
    final CommunityServiceOtherEntityWrapper.DataBean bean;
    final String title;
    final boolean isCachable;
    final boolean isExpand;
    final GridView gridView;
    final LinearLayout linear;
    /**
     * Set by showConfirmDialog and read by ServiceAuthDialogClickListener; null until a prompt has
     * been shown.
     */
    ConfirmDialog2 dialog;

    ServiceGridRunnable2(CommunityAllServiceShowFragment fragment,
                                CommunityServiceOtherEntityWrapper.DataBean bean,
                                String title,
                                boolean isCachable, boolean isExpand, GridView gridView, LinearLayout linear) {
        this.fragment = fragment;
        this.bean = bean;
        this.title = title;
        this.isCachable = isCachable;
        this.isExpand = isExpand;
        this.gridView = gridView;
        this.linear = linear;
    }

    @Override
    public void run() {
        CommunityAllServiceShowFragment.ServiceGridAdapter adapter = fragment.new ServiceGridAdapter(bean.getList(), title, isCachable, isExpand);
        gridView.setAdapter(adapter);
        // Container height = grid height plus the heights of children 1 and 3
        LinearLayout.LayoutParams linParams = (LinearLayout.LayoutParams) linear.getLayoutParams();
        // Heights are read as laid out, so a view not yet laid out gives 0, and the container
        // needs at least four children. Example: a 600 px grid, a 48 px child 1 and a 20 px child
        // 3 give 668 px.
        linParams.height = gridView.getHeight() + linear.getChildAt(1).getHeight() + linear.getChildAt(3).getHeight();
        linear.setLayoutParams(linParams);
        gridView.setOnItemClickListener(new ServiceItemClickListener2(this, adapter));
        if (isCachable) {
            fragment.gridViewMap.put(title, gridView);
            fragment.measureGridHeight(isExpand, bean, gridView);
        }
    }

    final void showConfirmDialog(Context context, String content) {
        // The dialog is stored in the field before it is shown, and each call replaces the
        // previous reference.
        dialog = ConfirmDialog2.create(fragment.requireHostActivity(),
                fragment.getString(R.string.all_service_show_service_hint),
                content, fragment.getString(R.string.all_service_show_goto_authentication),
                new ServiceAuthDialogClickListener(this, context));
        dialog.show();
    }
}
