/*
 * Plain holder of a code string and an insertion-ordered map from string keys to integer values,
 * with no logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.LinkedHashMap;

/**
 * 百度广告控制
 * <p>
 * 1:banner首页轮播前广告
 * 2.健康码页面浮动广告+底部广告
 * 3.缴费完成页广告
 */
public class BaiduAdsControlRespModel extends EntityWrapper {
    public String code;
    public LinkedHashMap<String, Integer> data;
}
