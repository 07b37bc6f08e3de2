/*
 * Holds an ordered list of beans, each with key, value and tag strings, plus a separate JoinBean
 * for a sign-up name, phone and two extra info strings.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.d.lib.common.component.mvp.model.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class OfflineActivityJoinItem extends BaseModel {
    /**
     * The list starts empty rather than null, so callers can add beans right away.
     */
    public List<Bean> beans = new ArrayList<>();

    public static class Bean {
        public String key = "";
        public String value = "";
        public String tag = ""; // 用于特殊标识的tag，比如空间预定的doubletag
    }

    public static class JoinBean {
        public String signUpName;
        public String signUpPhone;
        public String signUpExtraInfoOne; // 报名额外信息1
        public String signUpExtraInfoTwo; // 报名额外信息2
    }
}
