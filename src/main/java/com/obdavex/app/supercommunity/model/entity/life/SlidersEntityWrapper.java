package com.obdavex.app.supercommunity.model.entity.life;

/**
 * 轮播广告实体类
 */

public class SlidersEntityWrapper extends CommonAdEntityWrapper {


}
