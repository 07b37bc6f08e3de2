/*
 * Holds a code string and a list of per-phone records, each with auth and create time strings and
 * an int bpValue.
 */
package com.obdavex.app.supercommunity.model.entity.invate;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class AuthBpValueBean extends EntityWrapper{

    public String code;
    public List<DataBean> data;

    public static class DataBean {
        public String phone;
        public String authTime;
        public int bpValue;
        public String createTime;
    }
}
