/*
 * Holds one page of HousekeeperCommentModel entries inside a nested DataBean, together with its
 * paging counters and flags, and has no logic.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

public class HousekeeperCommentRespModel extends EntityWrapper {
    public String code;
    public DataBean data;

    public static class DataBean {
        public int last;
        public int previous;
        public int first;
        public int index;
        public int total;
        public int limit;
        public int pages;
        public int size;
        public int next;
        public int offset;
        /**
         * These flags sit beside the numeric index, next and previous fields, and nothing in this
         * class keeps them consistent.
         */
        public boolean hasNext;
        public boolean hasPrevious;
        public List<Integer> slider;
        public List<HousekeeperCommentModel> list;
    }
}
