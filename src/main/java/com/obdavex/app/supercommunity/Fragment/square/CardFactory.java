/*
 * Turns one card's JSON object from the server into a CardAdapter.CardItem. It picks both the
 * adapter view type and the entity class to parse into from numeric fields of that object.
 * getInstance hands out one lazily created instance. createCardItem switches on "templateId" and,
 * for template 100, on "category"; createOfflineOrGoPlayItem applies only the category split, and
 * createRawCardItem wraps the JSON without parsing it.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import android.util.Log;

import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommodityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardMerchantEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingEntityWrapper;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;

public class CardFactory {
    /**
     * Set on the first getInstance call and reused afterwards; the private constructor keeps other
     * code from making more.
     */
    private static CardFactory instance;

    public static CardFactory getInstance() {
        if (instance == null) {
            instance = new CardFactory();
        }
        return instance;
    }


    private CardFactory() {

    }

    /**
     * Mapping, as the branches trace it: 1 gives common wrapper and common card, 2 merchant, 3
     * merchant commodity, 4 renting, and 5 parses the common wrapper but uses the video common
     * type; 100 splits by category. A null bean or any other templateId, say 7, keeps the
     * defaults, so the item is a common card with null data. cardParameter is passed through
     * untouched.
     */
    public CardAdapter.CardItem createCardItem(com.alibaba.fastjson.JSONObject bean,CardParameter cardParameter) {
        int key=CardAdapter.TYPE_COMMON_CARD;
        Object data = null;
        if (bean != null) {
            int templateId = JsonUtils.getIntField(bean, "templateId");
            Log.i("jjjj","key:"+templateId);
            if (templateId == 1) {
                data = JsonUtils.fromJsonObject(bean, CardCommonEntityWrapper.class);
                key = CardAdapter.TYPE_COMMON_CARD;
            } else if (templateId == 2) {
                data = JsonUtils.fromJsonObject(bean, CardMerchantEntityWrapper.class);
                key = CardAdapter.TYPE_MERCHANT;
            } else if (templateId == 3) {
                data = JsonUtils.fromJsonObject(bean, CardCommodityEntityWrapper.class);
                key = CardAdapter.TYPE_MERCHANT_COMMODITY;
            } else if (templateId == 4) {
                data = JsonUtils.fromJsonObject(bean, CardRentingEntityWrapper.class);
                key = CardAdapter.TYPE_RENTING;
            } else if (templateId == 5) {
                data = JsonUtils.fromJsonObject(bean, CardCommonEntityWrapper.class);
                key = CardAdapter.TYPE_VIDEO_COMMON;
            } else if (templateId == 100) {
                // Category 3 parses into the offline activity list model; every other category
                // value falls to the horizontal activity type.
                int category = JsonUtils.getIntField(bean, "category");
                if (category == 3) {
                    data = JsonUtils.fromJsonObject(bean, OfflineActivityListModel.class);
                    key = CardAdapter.TYPE_OFFLINE_ACTIVITY;
                } else {
                    data = JsonUtils.fromJsonObject(bean, GoPlayPageBeanEntity.Activititys.class);
                    key = CardAdapter.TYPE_HORIZONTAL_ACTIVITY;
                }
            }
        }
        return new CardAdapter.CardItem(key, data,cardParameter);
    }

    /**
     * No parsing and no CardParameter: the raw JSONObject itself becomes the item data, so only
     * the caller's key decides how the row is shown.
     */
    public CardAdapter.CardItem createRawCardItem(com.alibaba.fastjson.JSONObject bean,int key) {
        return new CardAdapter.CardItem(key, bean);
    }

    /**
     * Same category split as template 100 in createCardItem, but templateId is not checked; a null
     * bean yields a common card with null data.
     */
    public CardAdapter.CardItem createOfflineOrGoPlayItem(com.alibaba.fastjson.JSONObject bean,CardParameter cardParameter){
        Object data = null;
        int key=CardAdapter.TYPE_COMMON_CARD;
        if (bean != null) {
            int category = JsonUtils.getIntField(bean, "category");
            if (category == 3) {
                data = JsonUtils.fromJsonObject(bean, OfflineActivityListModel.class);
                key = CardAdapter.TYPE_OFFLINE_ACTIVITY;
            } else {
                data = JsonUtils.fromJsonObject(bean, GoPlayPageBeanEntity.Activititys.class);
                key = CardAdapter.TYPE_HORIZONTAL_ACTIVITY;
            }
        }
        return new CardAdapter.CardItem(key, data,cardParameter);

    }
}
