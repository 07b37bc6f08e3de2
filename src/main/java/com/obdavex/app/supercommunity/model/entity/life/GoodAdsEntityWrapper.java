package com.obdavex.app.supercommunity.model.entity.life;

/**
 * 优品广告实体类
 */

public class GoodAdsEntityWrapper extends CommonAdEntityWrapper {
}
