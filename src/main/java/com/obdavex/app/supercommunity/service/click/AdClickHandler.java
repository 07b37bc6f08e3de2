/*
 * Turns an advertisement click into navigation. Each constructor converts its source model into a
 * CommonAdvertisingBean and passes it straight to dispatchAd, so creating the object is the whole
 * action and the instance keeps no state. dispatchAd switches on the ad type: type 1 opens the
 * link in ServiceWebActivity, and types 2 and 3 build a service ListBean from the ad's service or
 * good and start it through a BluetoothDoorOpener bound to the current top activity. When that
 * service or good is null, types 2 and 3 fall back to the web page instead. Type 5 opens a
 * community page, and every card and commodity constructor sets type 3, so those clicks take the
 * goods path.
 */
package com.obdavex.app.supercommunity.service.click;

import android.content.Context;
import android.util.Log;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.LifeLoveEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommodityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;

public class AdClickHandler {

    /**
     * Dispatches at once, so constructing the handler performs the click.
     */
    public AdClickHandler(Context context, CommonAdEntityWrapper.CommonAdvertisingBean entity) {
        dispatchAd(context, entity);
    }

    /**
     * A null entity is ignored, and any type other than 1, 2, 3 or 5 matches no case, so nothing
     * happens for it.
     */
    private void dispatchAd(Context context, CommonAdEntityWrapper.CommonAdvertisingBean entity) {
        if (entity == null) return;
        Log.d("AdStart", "27 getType():" + entity.getType() + " getLink():" + entity.getLink());
        Log.d("AdStart", "28 getService():" + entity.getService() + " getCommunity():" + entity.getCommunity() +
                " getGood:" + entity.getGood());
        // Type 4 has no action
        switch (entity.getType()) {
            case 1:
                // This path launches with the application context, so the context argument plays
                // no part for type 1 ads.
                ServiceWebActivity.launch(App.getInstance().getApplicationContext(), entity.getLink());
                break;
            case 2:
                CommonAdEntityWrapper.ServiceBean serviceBean = entity.getService();
                CommunityState.getInstance().getCommunityId();
                if (serviceBean != null) {
                    // The opener is bound to the activity on top of ActivityStack, not to the
                    // context argument. The copied bean takes its link from the ad rather than
                    // from the service.
                    BluetoothDoorOpener launcher = new BluetoothDoorOpener(ActivityStack.getInstance().getCurrentActivity());
                    CommunityServiceEntityWrapper.DataBean.ListBean listBean = new CommunityServiceEntityWrapper.DataBean.ListBean();
                    listBean.setId(serviceBean.getId());
                    listBean.setTitle(serviceBean.getTitle());
                    listBean.setPng(serviceBean.getPng());
                    listBean.setType(serviceBean.getType());
                    listBean.setPageType(serviceBean.getPageType());
                    listBean.setProvideType(serviceBean.getProvideType());
                    listBean.setLink(entity.getLink());
                    launcher.startService("1", serviceBean.getTitle(), listBean, (short) 2);
                } else {
                    ServiceWebActivity.launch(context, entity.getLink());
                }
                break;
            case 5:
                // A type 5 ad whose community is null does nothing.
                if (entity.getCommunity() != null) {
                    CommunityActivity.startCommunity(context, entity.getCommunity().getId());
                }
                break;
            case 3:
                CommonAdEntityWrapper.GoodBean goodBean = entity.getGood();
                if (goodBean != null) {
                    BluetoothDoorOpener launcher = new BluetoothDoorOpener(ActivityStack.getInstance().getCurrentActivity());
                    CommunityServiceEntityWrapper.DataBean.ListBean listBean = new CommunityServiceEntityWrapper.DataBean.ListBean();
                    // The bean's id is the good's service id, not the good id. The attached good
                    // is what NearbyCircleCallback and ServiceAuthCallback test when choosing
                    // startGoodService.
                    listBean.setId(goodBean.getServiceId());
                    listBean.setTitle(goodBean.getName());
                    listBean.setPng(goodBean.getPicUrl());
                    listBean.setLink(entity.getLink());
                    listBean.setGoodBean(goodBean);
                    // Goods carry no page type of their own, so it is set to 0 here.
                    listBean.setPageType(0);
                    launcher.startService("1", goodBean.getName(), listBean, (short) 2);
                } else {
                    ServiceWebActivity.launch(App.getInstance().getApplicationContext(), entity.getLink());
                }
                break;
        }
    }


    /**
     * A shop card is treated as a good: the card id becomes the good id, and the shop's service
     * id, head image and name fill the remaining fields. The url argument becomes the link.
     */
    public AdClickHandler(Context context, CardCommonEntityWrapper cardCommonEntity, String url) {
        CommonAdEntityWrapper.CommonAdvertisingBean advertisingBean = new CommonAdEntityWrapper.CommonAdvertisingBean();
        CommonAdEntityWrapper.GoodBean goodBean = new CommonAdEntityWrapper.GoodBean();
        goodBean.setId(cardCommonEntity.getId());
        goodBean.setServiceId(cardCommonEntity.getShopServiceId());
        goodBean.setPicUrl(cardCommonEntity.getShopHeadImg());
        goodBean.setName(cardCommonEntity.getShopName());
        advertisingBean.setType(3);
        advertisingBean.setGood(goodBean);
        advertisingBean.setLink(url);
        dispatchAd(context, advertisingBean);
    }

    /**
     * A commodity card uses its own goods id and name but the shop's head image.
     */
    public AdClickHandler(Context context, CardCommodityEntityWrapper entity, String link) {
        CommonAdEntityWrapper.CommonAdvertisingBean advertisingBean = new CommonAdEntityWrapper.CommonAdvertisingBean();
        CommonAdEntityWrapper.GoodBean goodBean = new CommonAdEntityWrapper.GoodBean();
        goodBean.setId(entity.getGoodsId());
        goodBean.setServiceId(entity.getServiceId());
        goodBean.setPicUrl(entity.getShopHeadImg());
        goodBean.setName(entity.getGoodsName());
        advertisingBean.setType(3);
        advertisingBean.setGood(goodBean);
        advertisingBean.setLink(link);
        dispatchAd(context, advertisingBean);
    }

    public AdClickHandler(Context context, CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean entity) {
        CommonAdEntityWrapper.CommonAdvertisingBean advertisingBean = new CommonAdEntityWrapper.CommonAdvertisingBean();
        CommonAdEntityWrapper.GoodBean goodBean = new CommonAdEntityWrapper.GoodBean();
        goodBean.setId(entity.getGoodId());
        goodBean.setServiceId(entity.getServiceId());
        goodBean.setPicUrl(entity.getPicUrl());
        goodBean.setName(entity.getName());
        advertisingBean.setType(3);
        advertisingBean.setGood(goodBean);
        advertisingBean.setLink(entity.getLink());
        dispatchAd(context, advertisingBean);
    }

    /**
     * This source supplies no service id, so the good's service id stays unset, and the type 3
     * path later copies that unset value into the bean id. The link comes from the post URL.
     */
    public AdClickHandler(Context context, CommunityQueryEntityWrapper.DataBean.CommodityListBean entity) {
        CommonAdEntityWrapper.CommonAdvertisingBean advertisingBean = new CommonAdEntityWrapper.CommonAdvertisingBean();
        CommonAdEntityWrapper.GoodBean goodBean = new CommonAdEntityWrapper.GoodBean();
        goodBean.setId(entity.getGoodId());
        goodBean.setPicUrl(entity.getPicUrl());
        goodBean.setName(entity.getName());
        advertisingBean.setType(3);
        advertisingBean.setGood(goodBean);
        advertisingBean.setLink(entity.getPostUrl());
        dispatchAd(context, advertisingBean);
    }

    public AdClickHandler(Context context, LifeLoveEntityWrapper.DataBean entity) {
        CommonAdEntityWrapper.CommonAdvertisingBean advertisingBean = new CommonAdEntityWrapper.CommonAdvertisingBean();
        CommonAdEntityWrapper.GoodBean goodBean = new CommonAdEntityWrapper.GoodBean();
        goodBean.setId(entity.getGoodId());
        goodBean.setServiceId(entity.getServiceId());
        goodBean.setPicUrl(entity.getPicUrl());
        goodBean.setName(entity.getName());
        advertisingBean.setType(3);
        advertisingBean.setGood(goodBean);
        advertisingBean.setLink(entity.getLink());
        dispatchAd(context, advertisingBean);
    }

}
