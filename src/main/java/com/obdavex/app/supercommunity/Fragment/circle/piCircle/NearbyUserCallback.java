/*
 * Handles the nearby-user response for CircleNearbyUserFragment. With a non-empty list, it shows
 * the change-people panel, rebuilds userItems as one user card per bean and notifies userAdapter.
 * With an empty or null list, or on an error, it shows the circle list and the network empty view
 * instead; on an error it also shows the message as a toast.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.view.View;

import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.model.entity.me.NearbyUserWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.List;

class NearbyUserCallback extends Callback2<NearbyUserWrapper> {

    final CircleNearbyUserFragment fragment;

    NearbyUserCallback(CircleNearbyUserFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NearbyUserWrapper wrapper) {
        List<FocusListBean.DataBean.ListBean> data = wrapper.data;
        // Null or empty data both take the fallback branch below.
        if(data!=null&&data.size()>0){
            fragment.changePeopleLayout.setVisibility(View.VISIBLE);
            fragment.circleListLayout.setVisibility(View.GONE);
            fragment.hideEmptyViews();
            // The user list is cleared before it is refilled, so a repeated response replaces the
            // cards instead of adding to them.
            fragment.userItems.clear();
            if(wrapper.data!=null){
                // The "change" controls only show when there are enough users to page through
                if(wrapper.data.size()<8) {
                    fragment.changeBg.setVisibility(View.GONE);
                    fragment.changeButton.setVisibility(View.GONE);
                }
                else{
                    fragment.changeBg.setVisibility(View.VISIBLE);
                    fragment.changeButton.setVisibility(View.VISIBLE);
                }
                for (FocusListBean.DataBean.ListBean bean : wrapper.data) {
                    CardAdapter.CardItem item = fragment.createUserCard(bean,false);
                    fragment.userItems.add(item);
                }
            }
            // The adapter is notified once, after every card has been added.
            fragment.userAdapter.notifyDataSetChanged();
        }else{
            fragment.changePeopleLayout.setVisibility(View.GONE);
            fragment.circleListLayout.setVisibility(View.VISIBLE);
            fragment.showEmptyViewByNetwork();
        }
    }

    @Override
    public void onError(String code, String message) {
        // Shows the server message, then falls back to the same layout as an empty response.
        ToastUtil.showToast(message);
        fragment.changePeopleLayout.setVisibility(View.GONE);
        fragment.circleListLayout.setVisibility(View.VISIBLE);
        fragment.showEmptyViewByNetwork();
    }
}
