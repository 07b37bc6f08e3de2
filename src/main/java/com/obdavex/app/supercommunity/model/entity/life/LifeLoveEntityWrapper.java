/*
 * Holds a list of item entries. Each carries a good id, a service id, a name, a picture URL, a
 * link and a price, plus an optional ListBean nested in CommunityServiceEntityWrapper.DataBean.
 * The wrapper adds only the data list to EntityWrapper. The entries are plain mutable holders with
 * no logic or validation.
 */
package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;

import java.io.Serializable;
import java.util.List;

public class LifeLoveEntityWrapper extends EntityWrapper {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * goodId and serviceId are bare ints. Nothing in this class fills or checks serviceBean
         * from serviceId, so the two can disagree.
         */
        private int goodId;
        private int serviceId;
        private String name;
        private String picUrl;
        private String link;
        /**
         * price is a double, so sums of prices can carry binary rounding. For example, 0.1 + 0.2
         * gives 0.30000000000000004, so round when formatting.
         */
        private double price;
        /**
         * serviceBean is null until set and is held by reference, not copied.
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public CommunityServiceEntityWrapper.DataBean.ListBean getServiceBean() {
            return serviceBean;
        }

        public void setServiceBean(CommunityServiceEntityWrapper.DataBean.ListBean serviceBean) {
            this.serviceBean = serviceBean;
        }
    }
}
