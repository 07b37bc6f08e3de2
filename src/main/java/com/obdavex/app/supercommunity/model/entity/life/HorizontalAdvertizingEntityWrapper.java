package com.obdavex.app.supercommunity.model.entity.life;

/**
 * 热门商家不同的实体类
 */

public class HorizontalAdvertizingEntityWrapper extends CommonAdEntityWrapper {


}
