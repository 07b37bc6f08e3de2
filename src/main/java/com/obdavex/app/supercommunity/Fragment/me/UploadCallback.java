/*
 * Finishes one upload for the feedback fragment. On success the returned string is appended to the
 * passed list, stored as videoUrl, and the feedback is submitted with the key. On error only the
 * code is toasted.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.basis.UploadEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.List;

class UploadCallback extends Callback2<UploadEntityWrapper> {

  final FeedbackFragment fragment;

  final List images;

  final String key;

  UploadCallback(FeedbackFragment fragment, List images, String key) {
    this.fragment = fragment;
    this.images = images;
    this.key = key;
  }

  @Override
  public void onSuccess(UploadEntityWrapper data) {
    images.add(data.getData());
    String url = data.getData();
    fragment.videoUrl = url;
    fragment.submitFeedback(key);
  }

  @Override
  public void onError(String code, String msg) {
    ToastUtil.showToast(code);
  }
}
