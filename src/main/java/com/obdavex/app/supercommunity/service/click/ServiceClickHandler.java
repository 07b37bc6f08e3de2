/*
 * Decides what a tap on a service tile does from its availability fields. A tile whose available
 * flag is 2 is copied into an other-services bean and started through a BluetoothDoorOpener on the
 * top activity, named by its title plus a community suffix. An unavailable tile shows either an
 * authentication confirm dialog (reason 1) or a "coming soon" tip (reason 2). The confirm dialog
 * is kept in the package-visible dialog field so that AuthDialogClickListener can dismiss it.
 */
package com.obdavex.app.supercommunity.service.click;

import android.app.Activity;
import android.content.Context;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog2;
import com.obdavex.app.supercommunity.widget.dialog.TipDialog;

public class ServiceClickHandler {
    private final String defaultText;
    private final Context activityContext;
    private final Context appContext;
    /**
     * Set by showAuthDialog and read by AuthDialogClickListener; it stays null until the first
     * authentication dialog is shown.
     */
    ConfirmDialog2 dialog;

    /**
     * The context must not be null, because getApplicationContext is called on it. Dialogs are
     * built on the original context, while strings come from the application one.
     */
    public ServiceClickHandler(Context context) {
        defaultText = "";
        activityContext = context;
        appContext = context.getApplicationContext();
    }

    public void handleClick(CommunityServiceEntityWrapper.DataBean.ListBean listBean) {
        if (appContext != null && activityContext != null) {
            // Whatever the address-binding flag, an available flag of 2 starts the flow with the
            // empty default text as the action. Any other flag with a disable reason other than 1
            // or 2 does nothing.
            if (listBean.getAvailable4Click() == 2) {
                if (listBean.getIsNeedPropAddrBind() == 1) {
                    startServiceFlow(listBean, defaultText);
                } else {
                    startServiceFlow(listBean, defaultText);
                }
            } else if (listBean.getServiceDisableReason() == 1) {
                String message = appContext.getString(R.string.all_service_show_sure_house);
                showAuthDialog(activityContext, message);
            } else if (listBean.getServiceDisableReason() == 2) {
                String message = appContext.getString(R.string.all_service_show_coming_soon);
                TipDialog.createTipDialog(activityContext, appContext.getString(R.string.all_service_show_service_hint), message).show();
            }
        }
    }

    /**
     * Nothing starts when ActivityStack has no current activity. The copy takes the tile's service
     * id, not its own id, as the new bean's id, and startOtherService receives an empty tag and
     * code 3.
     */
    private void startServiceFlow(CommunityServiceEntityWrapper.DataBean.ListBean listBean, String action) {
        Activity topActivity = ActivityStack.getInstance().getCurrentActivity();
        if (topActivity != null && listBean != null) {
            CommunityServiceOtherEntityWrapper.DataBean.ListBean otherListBean = new CommunityServiceOtherEntityWrapper.DataBean.ListBean();
            otherListBean.setId(listBean.getServiceId());
            otherListBean.setTitle(listBean.getTitle());
            otherListBean.setPng(listBean.getPng());
            otherListBean.setType(listBean.getType());
            otherListBean.setPageType(listBean.getPageType());
            otherListBean.setProvideType(listBean.getProvideType());
            otherListBean.setIsNeedPropAddrBind(listBean.getIsNeedPropAddrBind());
            otherListBean.setAvailable4Click(listBean.getAvailable4Click());
            otherListBean.setServiceDisableReason(listBean.getServiceDisableReason());
            otherListBean.setLink(listBean.getLink());
            String serviceName = otherListBean.getTitle() + appContext.getString(R.string.option_community);
            BluetoothDoorOpener launcher = new BluetoothDoorOpener(topActivity);
            launcher.setTag("");
            launcher.startOtherService(action, serviceName, otherListBean, (short) 3);
        }
    }

    private void showAuthDialog(Context context, String message) {
        dialog = ConfirmDialog2.create(context, context.getString(R.string.all_service_show_service_hint), message, context.getString(R.string.all_service_show_goto_authentication), new AuthDialogClickListener(this, context));
        dialog.show();
    }
}
