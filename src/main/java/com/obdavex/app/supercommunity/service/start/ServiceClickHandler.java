/*
 * Turns a tap on a community service entry into an action. Clickable entries, with available4Click
 * equal to 2, are copied into the other-service item shape and started through a ServiceLauncher
 * on the current top activity. The request code depends on whether property address binding is
 * needed. Disabled entries show a dialog chosen by the disable reason: authentication for reason
 * 1, coming soon for reason 2, nothing otherwise. The authentication dialog is kept in a field so
 * its click listener can dismiss it.
 */
package com.obdavex.app.supercommunity.service.start;

import android.app.Activity;
import android.content.Context;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog2;
import com.obdavex.app.supercommunity.widget.dialog.TipDialog;

/**
 * 社区服务点击统一处理器
 */
public class ServiceClickHandler {
    /**
     * Used for string lookups, while context is used for dialogs that need a window.
     */
    private final Context appContext;
    private final Context context;
    private final String placeholder = "";

    public ServiceClickHandler(Context context) {
        this.context = context;
        this.appContext = context.getApplicationContext();
    }

    /**
     * 处理服务点击
     * @param bean 服务实体
     */
    public void onServiceClick(CommunityServiceEntityWrapper.DataBean.ListBean bean) {
        if (this.appContext == null) return;
        if (this.context == null) return;

        // Request code "1" marks items that need property address binding (flag 1), and "2" marks
        // all other clickable items.
        if (bean.getAvailable4Click() == 2) {
            if (bean.getIsNeedPropAddrBind() == 1) {
                openServiceDetail(bean, "1");
            } else {
                openServiceDetail(bean, "2");
            }
        } else {
            if (bean.getServiceDisableReason() == 1) {
                showAuthDialog(this.context, this.appContext.getString(R.string.all_service_show_sure_house));
            } else if (bean.getServiceDisableReason() == 2) {
                String content = this.appContext.getString(R.string.all_service_show_coming_soon);
                String title = this.appContext.getString(R.string.all_service_show_service_hint);
                TipDialog.createTipDialog(this.context, title, content).show();
            }
        }
    }

    private void openServiceDetail(CommunityServiceEntityWrapper.DataBean.ListBean bean, String requestCode) {
        // Launching uses the activity on top of the stack, not the context given to the
        // constructor; with no current activity, nothing happens.
        Activity runtimeActivity = ActivityStack.getInstance().getCurrentActivity();
        if (runtimeActivity == null || bean == null) return;

        CommunityServiceOtherEntityWrapper.DataBean.ListBean itemBean =
                new CommunityServiceOtherEntityWrapper.DataBean.ListBean();
        // The item id becomes the service id, so downstream code sees the service's id rather than
        // the list entry's own id.
        itemBean.setId(bean.getServiceId());
        itemBean.setTitle(bean.getTitle());
        itemBean.setPng(bean.getPng());
        itemBean.setType(bean.getType());
        itemBean.setPageType(bean.getPageType());
        itemBean.setProvideType(bean.getProvideType());
        itemBean.setIsNeedPropAddrBind(bean.getIsNeedPropAddrBind());
        itemBean.setAvailable4Click(bean.getAvailable4Click());
        itemBean.setServiceDisableReason(bean.getServiceDisableReason());
        itemBean.setLink(bean.getLink());

        // The displayed title is the service title followed by the localized community suffix.
        String communityTitle = itemBean.getTitle() + appContext.getString(R.string.option_community);

        ServiceLauncher serviceStartHandler = new ServiceLauncher(runtimeActivity);
        // The tag is set before the start call so the launcher carries it into its requests.
        serviceStartHandler.setTag("");
        serviceStartHandler.startOtherService(requestCode, communityTitle, itemBean,
                (short) 3);
    }

    private void showAuthDialog(Context context, String content) {
        // Each call replaces the stored dialog with a new one, and AuthDialogClickListener
        // dismisses the dialog stored at click time.
        authDialog = ConfirmDialog2.create(context,
                context.getString(com.obdavex.app.supercommunity.R.string.all_service_show_service_hint), content,
                context.getString(com.obdavex.app.supercommunity.R.string.all_service_show_goto_authentication),
                new AuthDialogClickListener(this, context));
        authDialog.show();
    }

    /**
     * Package-private so that AuthDialogClickListener, in the same package, can dismiss it.
     */
    ConfirmDialog2 authDialog;
}
