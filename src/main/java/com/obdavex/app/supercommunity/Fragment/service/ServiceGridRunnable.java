/*
 * Deferred setup of one service grid. It builds a ServiceGridAdapter from the bean's list and tab
 * flags, sizes the container, wires item clicks to ServiceItemClickListener, and, for a selected
 * tab, records the grid and updates the collapsed height. The click listener reads this object's
 * fields, so they describe the same tab as the adapter.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.widget.GridView;
import android.widget.LinearLayout;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;

class ServiceGridRunnable implements Runnable {
    final boolean flag;
    final GridView grid;
    final LinearLayout container;
    final ServiceCardBuilder owner;
    final CommunityServiceOtherEntityWrapper.DataBean bean;
    final String tabName;
    final boolean selected;
    final boolean showAll;

    ServiceGridRunnable(ServiceCardBuilder owner, CommunityServiceOtherEntityWrapper.DataBean bean, String tabName, boolean selected, boolean showAll, boolean flag, GridView grid, LinearLayout container) {
        this.owner = owner;
        this.bean = bean;
        this.tabName = tabName;
        this.selected = selected;
        this.showAll = showAll;
        this.flag = flag;
        this.grid = grid;
        this.container = container;
    }

    @Override
    public void run() {
        ServiceCardBuilder.ServiceGridAdapter adapter = owner.new ServiceGridAdapter(owner.context,
                bean.getList(),
                this.tabName,
                this.selected,
                this.showAll,
                this.flag);
        grid.setAdapter(adapter);

        LinearLayout.LayoutParams recommendLayoutParams = (LinearLayout.LayoutParams) container.getLayoutParams();
        // The container height is the grid height plus its children at index 1 and 3, so the
        // container needs at least four children. Example: a grid of 300 and children of 40 and 20
        // give 360 pixels. Views not yet laid out report 0.
        recommendLayoutParams.height = grid.getHeight() + container.getChildAt(1).getHeight() + container.getChildAt(3).getHeight();
        container.setLayoutParams(recommendLayoutParams);

        grid.setOnItemClickListener(new ServiceItemClickListener(this, adapter));

        // Only selected tabs are stored in gridViews, keyed by tab name, so a later grid with the
        // same name replaces the earlier entry.
        if (selected) {
            if (owner.gridViews != null) {
                owner.gridViews.put(tabName, grid);
            }
            owner.updateCollapsedHeight(showAll, bean, grid);
        }
    }
}
