/*
 * Handles the result of submitting a post. On success it hides the loading dialog, stores the
 * chosen city as the default for the next post, shows the server message and closes the host
 * activity. On error it shows the message and hides the dialog, and the screen stays open for
 * another try.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommentSubmitCallback extends Callback2<EntityWrapper> {

    final CommunityCommentFoundFragment fragment;

    CommentSubmitCallback(CommunityCommentFoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        Log.i(fragment.fragmentName, "441 response:" + wrapper.getMessage());
        fragment.dismissLoadingDialog();
        // An empty city name is not written, so the previously stored default city stays in place.
        if (!TextUtils.isEmpty(fragment.cityName))
            SharedPrefs.getInstance().putString("KEY_POST_CARD_DEFAULT_CITY", fragment.cityName);
        String tip = wrapper.getMessage();
        if (!TextUtils.isEmpty(tip)) ToastUtil.showToast(tip);
        Activity activity = fragment.requireHostActivity();
        if (activity != null) activity.finish();
    }

    @Override
    public void onError(String content, String message) {
        Log.i(fragment.fragmentName, "452 content:" + content);
        ToastUtil.showToast(message);
        fragment.dismissLoadingDialog();
    }
}
