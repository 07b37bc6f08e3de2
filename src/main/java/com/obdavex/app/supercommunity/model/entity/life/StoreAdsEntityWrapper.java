package com.obdavex.app.supercommunity.model.entity.life;

/**
 * 店面促销不同的实体类
 */

public class StoreAdsEntityWrapper extends CommonAdEntityWrapper {


}
