/*
 * Receives the result of compressing one image for the feedback fragment. A successful compression
 * hands the original path, the shared file list and the compressed file to uploadFile. The start
 * callback does nothing, and an error is only logged.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.util.Log;

import com.d.lib.common.util.log.ULog;

import java.io.File;
import java.util.List;

class CompressCallback implements media.image.compress.core.callback.CompressListener<File> {

  final FeedbackFragment fragment;

  final String path;

  final List files;

  CompressCallback(FeedbackFragment fragment, String path, List files) {
    this.fragment = fragment;
    this.path = path;
    this.files = files;
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onSuccess(File file) {
    ULog.printThread("Compress onSuccess");
    Log.d(fragment.fragmentName, "Compress onSuccess: " + file);
    fragment.uploadFile(path, files, file);
  }

  @Override
  public void onError(Throwable e) {
    ULog.printThread("Compress onError");
  }
}
