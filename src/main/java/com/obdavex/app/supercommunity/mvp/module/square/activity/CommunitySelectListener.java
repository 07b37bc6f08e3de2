/*
 * Handles a tap on a community tag in the search screen. It stores the tag's id and name in
 * SharedPrefs, posts the choice on the EventBus, and closes the screen with RESULT_OK; deleting a
 * tag does nothing here.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.CommunityTagAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeModel;

class CommunitySelectListener implements CommunityTagAdapter.OnTagActionListener {
    final CommunitySearchActivity activity;

    CommunitySelectListener(CommunitySearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClicked(CommunityLikeModel model) {
        // A negative id leaves the stored community key at its previous value; id 0 is still
        // written, as the string "0".
        if (model.id >= 0) {
            SharedPrefs.getInstance().putString("community", "" + model.id);
        }
        if (!TextUtils.isEmpty(model.communityName)) {
            SharedPrefs.getInstance().putString("community_name", model.communityName);
        }
        // Subscribers get the model converted by CommunityInfoLoader.toCityEntity under the
        // EVENT_STATE_COMMUNITY_INFO tag, and it is posted before the screen finishes.
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_COMMUNITY_INFO",
                CommunityInfoLoader.toCityEntity(model)));
        // The result intent carries no extras, so the caller must read the selection from the
        // prefs or the event.
        Intent intent = new Intent();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onTagDeleted(CommunityLikeModel model) {

    }
}
