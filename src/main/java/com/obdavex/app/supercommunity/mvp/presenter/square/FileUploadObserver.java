/*
 * Receives the saved JPEG from BitmapSaveTask on the main thread and uploads it. It holds the
 * token, item id and category captured by submitImage, which UploadResultCallback reads back
 * through this object. If saving fails, it closes the loading dialog and shows an error.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import androidx.annotation.NonNull;

import com.d.lib.taskscheduler.callback.Observer;
import com.obdavex.app.supercommunity.network.CommunityApi;

import java.io.File;

class FileUploadObserver implements Observer<File> {
    final AppraisePresenter presenter;
    final String userToken;
    final String itemId;
    final String category;

    FileUploadObserver(AppraisePresenter presenter, String userToken, String itemId, String category) {
        this.presenter = presenter;
        this.userToken = userToken;
        this.itemId = itemId;
        this.category = category;
    }

    @Override
    public void onNext(@NonNull File file) {
        // The upload result goes to UploadResultCallback, which uses this observer to reach the
        // presenter and the captured fields.
        CommunityApi.getInstance().uploadImg(userToken, null, "uploadFile", file, new UploadResultCallback(this), "");
    }

    @Override
    public void onError(Throwable throwable) {
        if (presenter.getView() == null) {
            return;
        }
        presenter.getView().dismissLoadingDialog();
        presenter.getView().showError("");
    }
}
