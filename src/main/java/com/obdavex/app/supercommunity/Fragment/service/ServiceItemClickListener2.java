/*
 * Decides what a tap on a service grid cell does. Clickable services (availability 2) either open
 * a dedicated page for two built-in services or ask the fragment to show its service dialog,
 * tagged "1" when address binding is needed and "2" otherwise. Other services show a prompt chosen
 * by their disable reason.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;
import android.widget.AdapterView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.mvp.module.square.activity.HousekeeperActivity;
import com.obdavex.app.supercommunity.mvp.module.square.activity.OfflineEventActivity;
import com.obdavex.app.supercommunity.widget.dialog.TipDialog;

class ServiceItemClickListener2 implements AdapterView.OnItemClickListener {

    final ServiceGridRunnable2 parent;
    final CommunityAllServiceShowFragment.ServiceGridAdapter adapter;

    ServiceItemClickListener2(ServiceGridRunnable2 parent, CommunityAllServiceShowFragment.ServiceGridAdapter adapter) {
        this.parent = parent;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Taps with no adapter, or at a position past the adapter's count, are ignored; with 8
        // items a tap at position 8 returns here.
        if (adapter == null) {
            return;
        }
        if (position >= adapter.getCount()) {
            return;
        }

        CommunityServiceOtherEntityWrapper.DataBean.ListBean service = adapter.getItem(position);
        if (service.getAvailable4Click() == 2) {
            // Each id check sits inside its binding branch: a type 1, provide type 3 service with
            // id 16 that needs binding goes to the dialog with "1", not to the offline event page.
            if (service.getIsNeedPropAddrBind() == 1) {
                // Built-in service 15 opens its own page instead of the service dialog
                if (service.getType() == 1 && service.getProvideType() == 3 && service.getId() == 15) {
                    HousekeeperActivity.loadData(parent.fragment.getActivity());
                    return;
                }
                parent.fragment.showServiceDialog(position, adapter, "1");
            } else {
                // Built-in service 16 opens its own page instead of the service dialog
                if (service.getType() == 1 && service.getProvideType() == 3 && service.getId() == 16) {
                    OfflineEventActivity.start(parent.fragment.getActivity(), 0);
                    return;
                }
                parent.fragment.showServiceDialog(position, adapter, "2");
            }
        } else {
            // Reason 1 offers the authentication prompt through the parent runnable, which keeps
            // the dialog so its button can dismiss it; reason 2 shows a plain tip; any other
            // reason does nothing.
            if (service.getServiceDisableReason() == 1) {
                String content = parent.fragment.getString(R.string.all_service_show_sure_house);
                parent.showConfirmDialog(parent.fragment.requireHostActivity(), content);
            } else if (service.getServiceDisableReason() == 2) {
                String content = parent.fragment.getString(R.string.all_service_show_coming_soon);
                TipDialog.createTipDialog(parent.fragment.requireHostActivity(), parent.fragment.getString(R.string.all_service_show_service_hint),
                        content).show();
            }
        }
    }
}
