/*
 * Drives appraisal by image. submitImage opens a loading dialog, then saves the bitmap to a JPEG
 * on an io thread through BitmapSaveTask. FileUploadObserver gets the file on the main thread and
 * uploads it, and UploadResultCallback passes the uploaded image reference to submitAppraise.
 * AppraiseSubmitCallback closes the dialog and reports the result. getTemplates is separate and
 * supplies three fixed drawable templates for the adapter.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.content.Context;
import android.graphics.Bitmap;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.taskscheduler.TaskScheduler;
import com.d.lib.taskscheduler.schedule.Schedulers;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.view.square.ReportView;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.AppraisePropertyTemplateAdapter;
import com.obdavex.app.supercommunity.network.CommunityApi;

import java.util.ArrayList;
import java.util.List;

public class AppraisePresenter extends MvpBasePresenter<ReportView> {

    public AppraisePresenter(Context context) {
        super(context);
    }

    /**
     * Builds a new list on each call, in the order of drawables 0, 1 and 2, so changes made by a
     * caller do not affect later calls.
     */
    public List<AppraisePropertyTemplateAdapter.TemplateItem> getTemplates() {
        List<AppraisePropertyTemplateAdapter.TemplateItem> data = new ArrayList<>();
        data.add(new AppraisePropertyTemplateAdapter.TemplateItem(R.drawable.ic_ap_template_0));
        data.add(new AppraisePropertyTemplateAdapter.TemplateItem(R.drawable.ic_ap_template_1));
        data.add(new AppraisePropertyTemplateAdapter.TemplateItem(R.drawable.ic_ap_template_2));
        return data;
    }

    public void submitImage(Bitmap bitmap, String itemId, String category) {
        if (getView() != null) {
            getView().showLoadingDialog();
        }
        // The token is read once here and carried through the save, upload and submit steps, so
        // one submission uses the same token throughout.
        final String userToken = UserSession.getInstance().getAccessToken();

        TaskScheduler.create(new BitmapSaveTask(this, bitmap))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.mainThread())
                .subscribe(new FileUploadObserver(this, userToken, itemId, category));
    }

    /**
     * Final step of the chain, reached from UploadResultCallback only after a non-empty upload
     * result; values holds the JSON image payload.
     */
    final void submitAppraise(String userToken, String id, String category, String type, String values) {
        CommunityApi.getInstance().praiseProperty(userToken, id, category, type, values, new AppraiseSubmitCallback(this), "");
    }
}
