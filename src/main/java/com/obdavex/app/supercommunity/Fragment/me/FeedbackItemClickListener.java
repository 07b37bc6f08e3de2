/*
 * Handles taps on the feedback image grid: the add entry triggers a storage permission request for
 * the album, and any other entry opens a photo preview.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;
import android.widget.AdapterView;

import com.d.lib.album.activity.PhotoPreviewActivity;
import com.obdavex.app.supercommunity.permission.PermissionHelper;

import java.util.ArrayList;
import java.util.List;

class FeedbackItemClickListener implements AdapterView.OnItemClickListener {

  final FeedbackFragment fragment;

  FeedbackItemClickListener(FeedbackFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
    String path = (String) parent.getItemAtPosition(position);
    if ("add".equals(path)) {
      PermissionHelper.requestStorage(fragment.getActivity(), new AlbumPermissionCallback(this));
    } else {
      // Previewing a copy keeps the add placeholder in the fragment's own list while hiding it
      // from the preview.
      List<String> list = new ArrayList<>(fragment.imagePaths);
      list.remove("add");
      PhotoPreviewActivity.openActivity(fragment.getActivity(), list, position);
    }
  }
}
