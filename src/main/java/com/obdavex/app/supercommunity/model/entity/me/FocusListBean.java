/*
 * Describes one page of follow relations: the data block holds paging numbers and hasPrevious and
 * hasNext flags beside the entry list, and each entry links a fromUid to a toUid with nickname,
 * picture, creation time and per-category counts.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class FocusListBean extends EntityWrapper {

    public String code;
    public DataBean data;

    public static class DataBean {

        public int first;
        public int index;
        public int next;
        public int pages;
        public int last;
        public boolean hasPrevious;
        public int previous;
        public boolean hasNext;
        public int offset;
        public int size;
        public int total;
        public int limit;
        public List<Integer> slider;
        public List<ListBean> list;


        public static class ListBean {

            public String createTime;
            public int toUid;
            public int focusType;
            public int id;
            public int relateFocus;
            public int fromUid;
            public String userPic;
            public String nickName;
            /**
             * Each category entry pairs a category id with a count; NearbyUserWrapper reuses
             * ListBean, so changes here affect that response too.
             */
            public List<CategoryBean> categoryList;
            public static class CategoryBean{

                public int category;
                public int typeNum;
            }

        }
    }
}
