/*
 * Holds circle tab entries as a list of DataBean, plus a separate CircleType value class filled by
 * its constructor. DataBean entries start with isClick false.
 */
package com.obdavex.app.supercommunity.model.entity.circle;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class CircleTabWrapper extends EntityWrapper {
    public String code;
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String name;
        public int suitType;
        public int fixType;
        public int sort;
        public boolean isClick = false;
    }

    public static class CircleType {
        public short type;
        public String name;
        public int id;
        public boolean isClick;
        /**
         * These static fields are short, so they pass to the constructor without a cast, while an
         * int literal such as 2 needs (short) 2.
         */
        public static short TYPE_FOLLOW = 0;
        public static short TYPE_FIND = 1;
        public static short TYPE_NEARBY = 2;

        public CircleType(short type, String name, int id, boolean isClick) {
            this.type = type;
            this.name = name;
            this.id = id;
            this.isClick = isClick;
        }
    }
}
