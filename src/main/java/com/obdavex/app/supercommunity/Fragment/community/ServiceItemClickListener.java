/*
 * Opens the tapped service in a category grid. It gets the item at the clicked position from the
 * shared adapter and passes it, with the fragment's communityId, to the fragment's presenter.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;
import android.widget.AdapterView;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.service.click.BluetoothDoorOpener;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceGridRunnable holder;
    final CommunityAllServiceFragment.ServiceGridAdapter adapter;

    ServiceItemClickListener(ServiceGridRunnable holder, CommunityAllServiceFragment.ServiceGridAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    private void openService(CommunityServiceEntityWrapper.DataBean.ListBean entity) {
        // The presenter is created on the first tap as a BluetoothDoorOpener over the host
        // activity and stored on the fragment, so later taps from any grid reuse it.
        if (holder.fragment.presenter == null) {
            holder.fragment.presenter = new BluetoothDoorOpener(holder.fragment.requireHostActivity());
        }
        holder.fragment.presenter.launchService(entity, holder.fragment.communityId);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        openService(adapter.getItem(position));
    }
}
