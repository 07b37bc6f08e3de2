package com.obdavex.app.supercommunity.model.entity.square.card;

import com.alibaba.fastjson.JSONObject;

/**
 * One card of a list as the server sends it. Its shape depends on templateId, so it stays a JSON
 * object; the views read templateId and then parse it into the template's wrapper
 * (CardCommonEntityWrapper, CardMerchantEntityWrapper, CardRentingEntityWrapper, ...).
 */
public class CardBean extends JSONObject {
}
