/*
 * Response bean holding one DataBean with a total count and a list of entries. The total is its
 * own field, set independently and not derived from the list size, so the two can differ. Each
 * entry has an int id, a text cid, a name, a creation time as text and an int sentStatus.
 */
package com.obdavex.app.supercommunity.model.entity.IntegralAction;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class IntagralMallDetailBean extends EntityWrapper {
    /**
     * Null until set; check it before reading total or list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A record whose cid is text, unlike the long cid in IntegrationRecord's entries, so the
         * two cannot be compared directly.
         */
        public static class ListBean implements Serializable {
            private int id;
            private String cid;
            private String exchangeName;
            /**
             * Kept as text and never parsed here.
             */
            private String createTime;
            /**
             * A bare int code; this class defines no named values for it, and an absent value
             * reads as 0.
             */
            private int sentStatus;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public String getExchangeName() {
                return exchangeName;
            }

            public void setExchangeName(String exchangeName) {
                this.exchangeName = exchangeName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public int getSentStatus() {
                return sentStatus;
            }

            public void setSentStatus(int sentStatus) {
                this.sentStatus = sentStatus;
            }
        }
    }
}
