/*
 * Wraps one DataBean holding an int next, a boolean hasNext and a list of BuyGoodsListBean
 * entries, each with two ids, three strings and two prices. Accessors only read or assign, so
 * these fields are independent. Nothing derives hasNext from next or from the list, and a caller
 * walking through results must read each value it needs itself.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class UserBuyGoodsEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int next;
        /**
         * Defaults to false and changes only through setHasNext. A reply with next 20 and hasNext
         * false keeps both values as given.
         */
        private boolean hasNext;
        private List<BuyGoodsListBean> list;

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<BuyGoodsListBean> getList() {
            return list;
        }

        public void setList(List<BuyGoodsListBean> list) {
            this.list = list;
        }

        /**
         * id and serviceId are separate ints with no link enforced between them. name, picUrl and
         * shopName are plain strings that stay null when unset.
         */
        public static class BuyGoodsListBean implements Serializable {
            private int id;
            private int serviceId;
            private String name;
            private String picUrl;
            private String shopName;
            /**
             * price and prePrice are doubles stored independently, and no relation between them is
             * checked. As binary floating point, a value such as 0.1 is held only approximately,
             * so a sum of many prices can drift in its last digits.
             */
            private double price;
            private double prePrice;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getServiceId() {
                return serviceId;
            }

            public void setServiceId(int serviceId) {
                this.serviceId = serviceId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getPrePrice() {
                return prePrice;
            }

            public void setPrePrice(double prePrice) {
                this.prePrice = prePrice;
            }
        }
    }
}
