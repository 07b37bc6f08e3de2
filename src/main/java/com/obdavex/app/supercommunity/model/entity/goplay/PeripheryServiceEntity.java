/*
 * Carries a code string and a list of service type entries, each with public fields for ids,
 * names, picture URLs, status, level, sort order and timestamps. Timestamps stay strings, and
 * parentType and parentName sit beside each entry's own type and name.
 */
package com.obdavex.app.supercommunity.model.entity.goplay;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class PeripheryServiceEntity extends EntityWrapper{

    public String code;
    public List<DataBean> data;

    public static class DataBean {

        public String createTime;
        public int id;
        public int level;
        public String name;
        public String picUrl;
        public String recommendPicUrl;
        public int recommendStatus;
        public int sort;
        public int status;
        public String type;
        public String updateTime;

        public String poiPicUrl;
        public String parentType;
        public String parentName; //父类型名称
    }
}
