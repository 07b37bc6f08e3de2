/*
 * Plain holder of agreement content, an expiry time string and an integer expiry state, with no
 * logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.d.lib.common.component.mvp.model.BaseModel;

/**
 * 小区代理协议
 */
public class CommunityProtocolModel extends BaseModel {
    public String content;
    public String expireTime;
    public int expireLong; // 0:无期限，1：有期限，2：已经到期，3：暂未缴费，4：该小区没有物业费收费
}
