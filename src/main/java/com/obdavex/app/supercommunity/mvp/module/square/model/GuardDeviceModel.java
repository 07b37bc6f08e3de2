/*
 * Plain record of one device, with no logic: identifiers, supplier, category, type, local IP,
 * online state, status and timestamp strings.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.d.lib.common.component.mvp.model.BaseModel;

/**
 * 看家设备
 */
public class GuardDeviceModel extends BaseModel {
    public String info;
    public String supplierKey;
    /**
     * Numeric id, kept apart from the string code field below.
     */
    public int id;
    public String code;
    public int category;
    public String masterCode; // 物管code
    public int communityId;
    public int type;
    public String localIp;
    public int isOnline; // 1：在线，2：离线
    public String supplier;
    public String name;
    public String syncTime;
    public int status;
    public String createTime;
    public String updateTime;
}
