/*
 * Turns the building record response into the activity's flat record list and switches between the
 * record layout and the empty-state view. On success, each group's inner list is added to
 * activity.records, and the result goes either to the adapter or to the default view. An error
 * always shows the default view.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.me.BuildInterRecordBean;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.List;

class BuildingInterRecordCallback extends Callback2<BuildInterRecordBean> {

    final BuildingInterRecordActivity activity;

    BuildingInterRecordCallback(BuildingInterRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(BuildInterRecordBean wrapper) {
        // Clearing first means each response replaces, rather than appends to, whatever an earlier
        // request left in the shared list.
        activity.records.clear();
        //处理更新数据
        if (wrapper.data != null && wrapper.data.size() > 0) {
            List<BuildInterRecordBean.DataBean> records = wrapper.data;
            //去除数据为空的情况
            for (int i = 0; i < records.size(); i++) {
                BuildInterRecordBean.DataBean record = records.get(i);
                // Example: groups whose lists hold 2 items, 0 items and null add 2 records in
                // total; null groups are skipped as well.
                if (record != null && record.list != null && record.list.size() > 0) {
                    activity.records.addAll(record.list);
                }
            }
            // If every group was empty, the empty state is shown even though data itself was
            // non-empty.
            if (activity.records.size() <= 0) {
                activity.recordLayout.setVisibility(View.GONE);
                activity.defaultView.setVisibility(View.VISIBLE);
                return;
            } else {
                activity.adapter.setItems(activity.records);
                activity.recordLayout.setVisibility(View.VISIBLE);
                activity.defaultView.setVisibility(View.GONE);
                activity.adapter.notifyDataSetChanged();
            }
        } else {
            activity.recordLayout.setVisibility(View.GONE);
            activity.defaultView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(String code, String msg) {
        activity.recordLayout.setVisibility(View.GONE);
        activity.defaultView.setVisibility(View.VISIBLE);
        ToastUtil.showToast(code);
    }
}
