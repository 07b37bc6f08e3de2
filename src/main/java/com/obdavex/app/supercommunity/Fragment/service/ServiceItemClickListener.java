/*
 * Routes a tap on a service grid cell. After the repeat-click, adapter and position guards, it
 * reads the tapped item. On a selected tab it toggles the item or explains why it cannot be
 * chosen. On an unselected tab it either opens the all-services screen, handles the more cell by
 * serviceType, or opens a housekeeper, offline event or option dialog, falling back to
 * authentication or coming-soon dialogs. The auth dialog is kept in a field so
 * AuthDialogClickListener can dismiss it.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.mvp.module.square.activity.HousekeeperActivity;
import com.obdavex.app.supercommunity.mvp.module.square.activity.OfflineEventActivity;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog2;
import com.obdavex.app.supercommunity.widget.dialog.TipDialog;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceGridRunnable owner;
    /**
     * Set by showAuthDialog and read by AuthDialogClickListener to dismiss the dialog.
     */
    ConfirmDialog2 dialog;
    final ServiceCardBuilder.ServiceGridAdapter adapter;

    ServiceItemClickListener(ServiceGridRunnable owner, ServiceCardBuilder.ServiceGridAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Returns when isRepeatedClick is true, the same guard used on other clicks.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }

        if (adapter == null) {
            return;
        }

        // Positions at or past the adapter's count are ignored.
        if (position >= adapter.getCount()) {
            return;
        }

        CommunityServiceOtherEntityWrapper.DataBean.ListBean model = adapter.getItem(position);

        Log.i("vvvvv", "571 aa:" + model.getCategory());

        // On a selected tab each tap toggles the item rather than opening anything.
        if (owner.selected) {
            // Cells with category blank ignore taps.
            if ("blank".equals(model.getCategory())) {
                return;
            }
            // Any available4Click value other than 1 toggles the item. A value of 1 leads to the
            // disable-reason dialogs, and reasons other than 1 or 2 show nothing.
            if (model.getAvailable4Click() != 1) {
                adapter.toggleItem(position);
            } else {
                // 不可选
                if (model.getServiceDisableReason() == 1) {
                    String message = owner.owner.context.getString(R.string.all_service_show_sure_house);
                    showAuthDialog(owner.owner.context, message);
                } else if (model.getServiceDisableReason() == 2) {
                    String message = owner.owner.context.getString(R.string.all_service_show_coming_soon);
                    TipDialog.createTipDialog(owner.owner.context,
                            owner.owner.context.getString(R.string.all_service_show_service_hint), message).show();
                }
            }
        } else {
            // In this branch selected is already false, so only flag decides. The all-services
            // screen gets the service group as code, the title as link and the item id as hint.
            if (owner.flag && !owner.selected) {
                ItemData itemData = new ItemData();
                itemData.setCode(model.getService_group());
                itemData.setLink(model.getTitle());
                itemData.setHint(String.valueOf(model.getId()));
                CommonFragmentActivity.startWithData(owner.owner.context, CommonFragmentActivity.TYPE_ALL_SERVICE_SHOW, itemData);
                return;
            }

            // For the more cell, serviceType 1 opens all-services for the whole bean category with
            // hint -1. Type 2 posts the search event, and any other type does nothing.
            if ("more".equals(model.getCategory())) {

                switch (owner.owner.serviceType) {
                    case 1:
                        ItemData itemData = new ItemData();
                        itemData.setCode(model.getService_group());
                        itemData.setLink(owner.bean.getCategory());
                        itemData.setHint("-1");
                        CommonFragmentActivity.startWithData(owner.owner.context, CommonFragmentActivity.TYPE_ALL_SERVICE_SHOW, itemData);
                        break;
                    case 2:
                        // 查找服务
                        EventBusObject event = new EventBusObject("EVENT_STATE_SEARCH_SERVICE_TAB");
                        de.greenrobot.event.EventBus.getDefault().post(event);
                        break;
                    default:
                        break;
                }

                return;
            }

            // 可点击
            if (model.getAvailable4Click() == 2 || owner.showAll) {
                // Items that need a property address bind open the option dialog with mode 1, and
                // the others use mode 2. Ids 15 and 16 of type 1 with provide type 3 open the
                // housekeeper or offline event screen instead.
                if (model.getIsNeedPropAddrBind() == 1) {
                    // 管家邀约服务, 需要根据不同的类型, 进行不同的页面跳转
                    if (model.getType() == 1 && model.getProvideType() == 3) {
                        if (model.getId() == 15) {
                            // The context is cast to Activity, so this path requires an Activity
                            // context.
                            HousekeeperActivity.loadData((Activity) owner.owner.context);
                            return;
                        }
                    }
                    owner.owner.showOptionDialog(position, adapter, "1");
                } else {
                    if (model.getType() == 1 && model.getProvideType() == 3) {
                        if (model.getId() == 16) {
                            // 线下活动处理
                            OfflineEventActivity.start(owner.owner.context, OfflineEventActivity.TYPE_LIST);
                            return;
                        }
                    }
                    owner.owner.showOptionDialog(position, adapter, "2");
                }
            } else {
                // 不可点击
                if (model.getServiceDisableReason() == 1) {
                    String message = owner.owner.context.getString(R.string.all_service_show_sure_house);
                    showAuthDialog(owner.owner.context, message);
                } else if (model.getServiceDisableReason() == 2) {
                    String message = owner.owner.context.getString(R.string.all_service_show_coming_soon);
                    TipDialog.createTipDialog(owner.owner.context,
                            owner.owner.context.getString(R.string.all_service_show_service_hint), message).show();
                }
            }
        }
    }

    /**
     * Each call creates a new dialog and overwrites the field, so AuthDialogClickListener
     * dismisses only the latest one.
     */
    private void showAuthDialog(Context context, String message) {
        dialog = ConfirmDialog2.create(context,
                context.getString(R.string.all_service_show_service_hint),
                message,
                context.getString(R.string.all_service_show_goto_authentication),
                new AuthDialogClickListener(this, context));
        dialog.show();
    }
}
