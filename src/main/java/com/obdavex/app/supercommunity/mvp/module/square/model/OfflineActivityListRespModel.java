/*
 * Holds one page of OfflineActivityListModel entries in a nested DataBean with its paging counters
 * and flags, and has no logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

/**
 * 线下活动列表
 */
public class OfflineActivityListRespModel extends EntityWrapper {
    public DataBean data;

    public static class DataBean {
        public boolean hasNext;
        public boolean hasPrevious;
        public int index;
        public int pages;
        public int next;
        public int previous;
        public List<OfflineActivityListModel> list;
        public int size;
        /**
         * Slider values are longs here, unlike the integer slider in the other paged models.
         */
        public List<Long> slider;
        public int first;
        public int last;
        public int limit;
        public int offset;
        public int total;
    }
}
