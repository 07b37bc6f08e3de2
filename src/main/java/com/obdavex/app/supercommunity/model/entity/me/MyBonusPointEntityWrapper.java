/*
 * Holds three point totals, current, increase and use, in a data block, each behind a private
 * field with a getter and setter.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class MyBonusPointEntityWrapper extends EntityWrapper{

    /**
     * Left null until assigned, so getData() can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The three totals are stored independently; nothing here checks that current equals increase
     * minus use, so callers must not assume that relation.
     */
    public static class DataBean {

        private int totalCurrentCount;
        private int totalIncrCount;
        private int totalUseCount;

        public int getTotalCurrentCount() {
            return totalCurrentCount;
        }

        public int getTotalIncrCount() {
            return totalIncrCount;
        }

        public int getTotalUseCount() {
            return totalUseCount;
        }

        public void setTotalCurrentCount(int totalCurrentCount) {
            this.totalCurrentCount = totalCurrentCount;
        }

        public void setTotalIncrCount(int totalIncrCount) {
            this.totalIncrCount = totalIncrCount;
        }

        public void setTotalUseCount(int totalUseCount) {
            this.totalUseCount = totalUseCount;
        }
    }
}
