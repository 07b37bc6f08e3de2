/*
 * Wraps one DataBean of three integer counts and a tips string behind getter and setter pairs on
 * an EntityWrapper subtype. The counts are private with accessors, while tips is a public field
 * with none, so code reads it directly.
 */
package com.obdavex.app.supercommunity.model.entity.IntegralAction;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class IntegrationInfo extends EntityWrapper {

    /**
     * Stays null until setData is called, so getData callers must handle null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private int totalUseCount;
        private int totalCurrentCount;
        private int totalIncrCount;
        public String tips;

        public int getTotalUseCount() {
            return totalUseCount;
        }

        public void setTotalUseCount(int totalUseCount) {
            this.totalUseCount = totalUseCount;
        }

        public int getTotalCurrentCount() {
            return totalCurrentCount;
        }

        public void setTotalCurrentCount(int totalCurrentCount) {
            this.totalCurrentCount = totalCurrentCount;
        }

        public int getTotalIncrCount() {
            return totalIncrCount;
        }

        public void setTotalIncrCount(int totalIncrCount) {
            this.totalIncrCount = totalIncrCount;
        }
    }
}
