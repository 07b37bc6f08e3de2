/*
 * Turns the server's feedback types into wheel items on FeedbackFragment and makes the first type
 * the default selection. Errors are ignored, so a failed load leaves the options list empty and
 * the default label in place.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.me.FeedBackTypeBean;
import com.obdavex.app.supercommunity.widget.wheelview.adapter.items.WheelItem;

import java.util.List;

class FeedbackTypeCallback extends
    Callback2<FeedBackTypeBean> {

    final FeedbackFragment fragment;

    FeedbackTypeCallback(FeedbackFragment feedbackFragment) {
        fragment = feedbackFragment;
    }

    @Override
    public void onError(String code, String msg) {

    }

    @Override
    public void onSuccess(FeedBackTypeBean data) {
        List<FeedBackTypeBean.DataBean> typeList = data.data;
        if (typeList != null && typeList.size() > 0) {
            for (int i = 0; i < typeList.size(); i++) {
                WheelItem bean = new WheelItem();
                bean.setName(typeList.get(i).name);
                // Ids are kept as strings, the form in which the submit request sends typeId.
                bean.setId(String.valueOf(typeList.get(i).id));
                fragment.typeOptions.add(bean);
            }
            // Only a non-empty list changes the selection. The first type becomes the default
            // name, id and label.
            fragment.typeName = typeList.get(0).name;
            fragment.typeId = String.valueOf(typeList.get(0).id);
            fragment.typeText.setText(fragment.typeName);
        }
    }
}
