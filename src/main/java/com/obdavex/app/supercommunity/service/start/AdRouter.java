/*
 * Routes an advertisement click to the right screen according to the ad's type code: external
 * link, service, goods item or community. Service and goods ads are converted into a service list
 * item and started through ServiceLauncher on the current top activity. When the service or goods
 * data is missing, they fall back to opening the link in a web page. The "life love" constructor
 * first repackages its item as a goods ad, so both constructors end in the same route method.
 */
package com.obdavex.app.supercommunity.service.start;

import android.content.Context;
import android.util.Log;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.LifeLoveEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;

public class AdRouter {

    public AdRouter(Context context, LifeLoveEntityWrapper.DataBean dataBean) {
        CommonAdEntityWrapper.CommonAdvertisingBean bean = new CommonAdEntityWrapper.CommonAdvertisingBean();
        CommonAdEntityWrapper.GoodBean goodBean = new CommonAdEntityWrapper.GoodBean();
        goodBean.setId(dataBean.getGoodId());
        goodBean.setServiceId(dataBean.getServiceId());
        goodBean.setPicUrl(dataBean.getPicUrl());
        goodBean.setName(dataBean.getName());
        // Type 3 is the goods branch of route, so this data is always handled as a goods item.
        bean.setType(3);
        bean.setGood(goodBean);
        bean.setLink(dataBean.getLink());
        route(context, bean);
    }

    public AdRouter(Context context, CommonAdEntityWrapper.CommonAdvertisingBean bean) {
        route(context, bean);
    }

    private void route(Context context, CommonAdEntityWrapper.CommonAdvertisingBean bean) {
        if (bean == null) {
            return;
        }

        Log.d("AdStart", "27 getType():" + bean.getType()
                + " getLink():" + bean.getLink());
        Log.d("AdStart", "28 getService():" + bean.getService()
                + " getCommunity():" + bean.getCommunity()
                + " getGood:" + bean.getGood());

        // Type 4 and any unlisted type fall through with no navigation.
        switch (bean.getType()) {
            case 1: // 外链
                // Uses the application context rather than the caller's context for this launch.
                ServiceWebActivity.launch(App.getInstance().getApplicationContext(), bean.getLink());
                break;
            case 2: // 服务
                CommonAdEntityWrapper.ServiceBean serviceBean = bean.getService();
                CommunityState.getInstance().getCommunityId();
                if (serviceBean != null) {
                    ServiceLauncher serviceHandler = new ServiceLauncher(ActivityStack.getInstance().getCurrentActivity());
                    // Copies the service fields into the list-item shape that
                    // ServiceLauncher.startService accepts; the link comes from the ad, not from
                    // the service.
                    CommunityServiceEntityWrapper.DataBean.ListBean listBean = new CommunityServiceEntityWrapper.DataBean.ListBean();
                    listBean.setId(serviceBean.getId());
                    listBean.setTitle(serviceBean.getTitle());
                    listBean.setPng(serviceBean.getPng());
                    listBean.setType(serviceBean.getType());
                    listBean.setPageType(serviceBean.getPageType());
                    listBean.setProvideType(serviceBean.getProvideType());
                    listBean.setLink(bean.getLink());
                    // The request code is 2 for both service and goods ads.
                    serviceHandler.startService("1", serviceBean.getTitle(), listBean, (short) 2);
                } else {
                    ServiceWebActivity.launch(context, bean.getLink());
                }
                break;
            case 3: // 商品
                CommonAdEntityWrapper.GoodBean goodBean = bean.getGood();
                if (goodBean != null) {
                    ServiceLauncher serviceHandler = new ServiceLauncher(ActivityStack.getInstance().getCurrentActivity());
                    CommunityServiceEntityWrapper.DataBean.ListBean listBean = new CommunityServiceEntityWrapper.DataBean.ListBean();
                    // For goods, the item id is the goods' service id, not the goods id, and the
                    // goods bean itself travels along on the item.
                    listBean.setId(goodBean.getServiceId());
                    listBean.setTitle(goodBean.getName());
                    listBean.setPng(goodBean.getPicUrl());
                    listBean.setLink(bean.getLink());
                    listBean.setGoodBean(goodBean);
                    // Page type 0 is hard-coded because goods carry no page type of their own.
                    listBean.setPageType(0);
                    serviceHandler.startService("1", goodBean.getName(), listBean, (short) 2);
                } else {
                    ServiceWebActivity.launch(App.getInstance().getApplicationContext(), bean.getLink());
                }
                break;
            case 4:
                break;
            case 5: // 小区
                // Community ads without community data are ignored.
                if (bean.getCommunity() != null) {
                    CommunityActivity.startCommunity(context, bean.getCommunity().getId());
                }
                break;
        }
    }
}
