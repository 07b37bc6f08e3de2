/*
 * Plain record of one certification entry, plus integer constants for its kinds, with no logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.d.lib.common.component.mvp.model.BaseModel;

/**
 * 用户认证
 */
public class UserCertModel extends BaseModel {
    /**
     * 认证类型 0-员工认证 1-管理处认证 2-用户认证
     */
    public static final int TYPE_TAG_AUTH = 0;
    public static final int TYPE_TAG_OTHER = 1;
    public static final int TYPE_AUTH = 2;
    public static final int TYPE_OTHER = 3; // 自定义的一个类型

    /**
     * Defaults to TYPE_OTHER (3), which lies outside the documented range of 0 to 2, until a
     * caller assigns another constant.
     */
    public int view_type = TYPE_OTHER;

    public int id;
    public int type;
    public String communityName;
    public int communityId;
    public String cityName;
    public String title;
    public String floor;
    public String room;
    public String loudong;
    public int masterId;
}
