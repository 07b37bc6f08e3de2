/*
 * Response bean for a record list: two int totals alongside a list of entries, each with a long
 * cid, an action text, a creation time as text and an int score. Two public booleans on each entry
 * sit outside the accessors.
 */
package com.obdavex.app.supercommunity.model.entity.IntegralAction;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class IntegrationRecord extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Both totals are separate numbers, not computed from the list; with an empty list they
         * keep whatever was set, 0 by default.
         */
        private int totalIncrCount;
        private int totalUseCount;
        private List<ListBean> list;

        public int getTotalIncrCount() {
            return totalIncrCount;
        }

        public void setTotalIncrCount(int totalIncrCount) {
            this.totalIncrCount = totalIncrCount;
        }

        public int getTotalUseCount() {
            return totalUseCount;
        }

        public void setTotalUseCount(int totalUseCount) {
            this.totalUseCount = totalUseCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * A long here, while IntagralMallDetailBean keeps its cid as a String.
             */
            private long cid;
            private String action;
            private String createTime;
            /**
             * An int whose sign is not restricted here.
             */
            private int score;
            /**
             * isFirst and isConcer are public with no accessors and default to false; nothing in
             * this class sets them.
             */
            public boolean isFirst;
            public boolean isConcer;

            public long getCid() {
                return cid;
            }

            public void setCid(long cid) {
                this.cid = cid;
            }

            public String getAction() {
                return action;
            }

            public void setAction(String action) {
                this.action = action;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }
        }
    }
}
