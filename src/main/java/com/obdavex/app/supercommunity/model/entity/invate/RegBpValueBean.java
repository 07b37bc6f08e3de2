/*
 * Has the same shape as the auth record list, but each entry carries a regTime string in place of
 * authTime, beside bpValue.
 */
package com.obdavex.app.supercommunity.model.entity.invate;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class RegBpValueBean extends EntityWrapper{

    public String code;
    public List<DataBean> data;

    public static class DataBean {
        public String phone;
        public String regTime;
        public int bpValue;
        public String createTime;
    }
}
