/*
 * Plain record of one signed-up user: id, nickname, picture, phone, sign-up time and count.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.d.lib.common.component.mvp.model.BaseModel;

/**
 * 参与用户
 */
public class OfflineActivityJoinModel extends BaseModel {
    public int uid;
    public String nickname;
    public String pic;
    public String phone;
    public String signUpTime;
    public int signUpNum;
}
