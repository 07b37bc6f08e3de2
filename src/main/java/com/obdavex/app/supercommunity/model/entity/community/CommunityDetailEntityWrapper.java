package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.io.Serializable;
import java.util.List;

public class CommunityDetailEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private long id;
        private List<CardCategoryListBean> cardCategoryList;
        private List<ServiceInfoBean> serviceInfo;
        private List<CardBean> latestCommunityCards;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public List<CardCategoryListBean> getCardCategoryList() {
            return cardCategoryList;
        }

        public void setCardCategoryList(List<CardCategoryListBean> cardCategoryList) {
            this.cardCategoryList = cardCategoryList;
        }

        public List<ServiceInfoBean> getServiceInfo() {
            return serviceInfo;
        }

        public void setServiceInfo(List<ServiceInfoBean> serviceInfo) {
            this.serviceInfo = serviceInfo;
        }

        public List<CardBean> getLatestCommunityCards() {
            return latestCommunityCards;
        }

        public void setLatestCommunityCards(List<CardBean> latestCommunityCards) {
            this.latestCommunityCards = latestCommunityCards;
        }

        public static class CardCategoryListBean implements Serializable {
        }

        public static class ServiceInfoBean implements Serializable {
        }
    }
}
