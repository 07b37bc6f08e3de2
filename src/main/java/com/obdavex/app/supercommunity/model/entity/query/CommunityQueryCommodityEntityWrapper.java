/*
 * Wraps a paged commodity search response: data holds goodPageList, which carries an int next, a
 * hasNext flag and a list of ListBean goods. Each good bundles ids, display strings, three double
 * prices, several int counters and flags, and an embedded service entry of the type nested in
 * CommunityServiceEntityWrapper. DataBean, GoodPageListBean and ListBean all implement
 * Serializable, and no method computes anything; every getter returns exactly the stored field.
 */
package com.obdavex.app.supercommunity.model.entity.query;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityQueryCommodityEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null until set, so getData().getGoodPageList() must be checked before reaching the list.
         */
        private GoodPageListBean goodPageList;

        public GoodPageListBean getGoodPageList() {
            return goodPageList;
        }

        public void setGoodPageList(GoodPageListBean goodPageList) {
            this.goodPageList = goodPageList;
        }

        public static class GoodPageListBean implements Serializable {
            /**
             * Stored as given and not tied to hasNext or to the list size; each of the three is
             * set independently.
             */
            private int next;
            private boolean hasNext;
            private List<ListBean> list;

            public int getNext() {
                return next;
            }

            public void setNext(int next) {
                this.next = next;
            }

            /**
             * Named isHasNext under the JavaBean rule for boolean getters, so bean tools see a
             * property called hasNext; it reads false until set.
             */
            public boolean isHasNext() {
                return hasNext;
            }

            public void setHasNext(boolean hasNext) {
                this.hasNext = hasNext;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One good. Compared with CommunityQueryEntityWrapper.CommodityListBean it adds
             * serviceId, link, serviceTitle, prePrice, totalSaleAmount, discount, postage,
             * flagship, enterpriseRole and serviceBean, and lacks postUrl and type.
             */
            public static class ListBean implements Serializable {
                private int goodId;
                private int serviceId;
                private String name;
                private String picUrl;
                private String link;
                private String serviceTitle;
                /**
                 * price, prePrice and groupPrice are doubles, so decimal amounts are not exact;
                 * sums for display should allow rounding, since 0.1 + 0.2 gives
                 * 0.30000000000000004.
                 */
                private double price;
                private double prePrice;
                private double groupPrice;
                /**
                 * groupStatus is a raw int with no constants here; unset it reads 0, which a
                 * caller cannot tell apart from a sent 0.
                 */
                private int groupStatus;
                private int totalSaleAmount;
                /**
                 * discount, postage, flagship and enterpriseRole are ints, so none can hold a
                 * fractional value, and each reads 0 when absent.
                 */
                private int discount;
                private int postage;
                private int flagship;
                private int enterpriseRole;
                /**
                 * Holds a whole service entry inside the good; it stays null when not set,
                 * independently of serviceId, which is a separate int. Java serialization of a
                 * good also serializes this object, so its type must be Serializable whenever it
                 * is non-null.
                 */
                private CommunityServiceEntityWrapper.DataBean.ListBean serviceBean;

                public int getGoodId() {
                    return goodId;
                }

                public void setGoodId(int goodId) {
                    this.goodId = goodId;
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

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public String getServiceTitle() {
                    return serviceTitle;
                }

                public void setServiceTitle(String serviceTitle) {
                    this.serviceTitle = serviceTitle;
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

                public double getGroupPrice() {
                    return groupPrice;
                }

                public void setGroupPrice(double groupPrice) {
                    this.groupPrice = groupPrice;
                }

                public int getGroupStatus() {
                    return groupStatus;
                }

                public void setGroupStatus(int groupStatus) {
                    this.groupStatus = groupStatus;
                }

                public int getTotalSaleAmount() {
                    return totalSaleAmount;
                }

                public void setTotalSaleAmount(int totalSaleAmount) {
                    this.totalSaleAmount = totalSaleAmount;
                }

                public int getDiscount() {
                    return discount;
                }

                public void setDiscount(int discount) {
                    this.discount = discount;
                }

                public int getPostage() {
                    return postage;
                }

                public void setPostage(int postage) {
                    this.postage = postage;
                }

                public int getFlagship() {
                    return flagship;
                }

                public void setFlagship(int flagship) {
                    this.flagship = flagship;
                }

                public int getEnterpriseRole() {
                    return enterpriseRole;
                }

                public void setEnterpriseRole(int enterpriseRole) {
                    this.enterpriseRole = enterpriseRole;
                }

                public CommunityServiceEntityWrapper.DataBean.ListBean getServiceBean() {
                    return serviceBean;
                }

                public void setServiceBean(CommunityServiceEntityWrapper.DataBean.ListBean serviceBean) {
                    this.serviceBean = serviceBean;
                }
            }
        }
    }
}
