/*
 * Response bean for exchange items: one DataBean holding a list of items, each with an int id, a
 * name, a remark, an image string, detail text and an int exchangeValue. Every String stays null
 * until set and the ints read 0.
 */
package com.obdavex.app.supercommunity.model.entity.IntegralAction;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class IntegralMallBean extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Unlike IntagralMallDetailBean's DataBean, this one has no total, so the only count
         * available is the list's size.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * A separate class from the ListBean in IntagralMallDetailBean, although both carry id and
         * exchangeName; moving values between them means copying field by field.
         */
        public static class ListBean implements Serializable {
            private int id;
            private String exchangeName;
            private String exchangeRemark;
            /**
             * Kept as a String as given; this class neither loads nor checks it.
             */
            private String exchangeImgUrl;
            private String exchangeDetail;
            /**
             * An int, so an absent value reads as 0, which cannot be told apart from a real 0.
             */
            private int exchangeValue;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getExchangeName() {
                return exchangeName;
            }

            public void setExchangeName(String exchangeName) {
                this.exchangeName = exchangeName;
            }

            public String getExchangeRemark() {
                return exchangeRemark;
            }

            public void setExchangeRemark(String exchangeRemark) {
                this.exchangeRemark = exchangeRemark;
            }

            public String getExchangeImgUrl() {
                return exchangeImgUrl;
            }

            public void setExchangeImgUrl(String exchangeImgUrl) {
                this.exchangeImgUrl = exchangeImgUrl;
            }

            public String getExchangeDetail() {
                return exchangeDetail;
            }

            public void setExchangeDetail(String exchangeDetail) {
                this.exchangeDetail = exchangeDetail;
            }

            public int getExchangeValue() {
                return exchangeValue;
            }

            public void setExchangeValue(int exchangeValue) {
                this.exchangeValue = exchangeValue;
            }
        }
    }
}
