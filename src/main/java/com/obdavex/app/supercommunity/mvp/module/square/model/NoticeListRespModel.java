/*
 * Holds one page of NoticeListModel items in a nested DataBean with its paging counters and flags,
 * and has no logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

/**
 * 小区公告
 */
public class NoticeListRespModel extends EntityWrapper {
    public String code;
    public DataBean data;

    public static class DataBean {
        public boolean hasNext;
        public boolean hasPrevious;
        public int index;
        public int pages;
        public int next;
        public int previous;
        /**
         * Item list for this page, kept beside the paging fields.
         */
        public List<NoticeListModel> list;
        public int size;
        /**
         * Slider values are integers here, as in the comment page model.
         */
        public List<Integer> slider;
        public int first;
        public int last;
        public int limit;
        public int offset;
        public int total;
    }
}
