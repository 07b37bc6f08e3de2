package com.obdavex.app.supercommunity.model.entity.query;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.io.Serializable;
import java.util.List;

public class CommunityQueryEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<CommunityPageListBean> communityPageList;
        private List<CommodityListBean> goodPageList;
        private List<ServicePageListBean> servicePageList;
        private List<CardBean> cardInfoPageList;
        private List<UserPageListBean> userPageList;

        public List<CommunityPageListBean> getCommunityPageList() {
            return communityPageList;
        }

        public void setCommunityPageList(List<CommunityPageListBean> communityPageList) {
            this.communityPageList = communityPageList;
        }

        public List<CommodityListBean> getGoodPageList() {
            return goodPageList;
        }

        public void setGoodPageList(List<CommodityListBean> goodPageList) {
            this.goodPageList = goodPageList;
        }

        public List<ServicePageListBean> getServicePageList() {
            return servicePageList;
        }

        public void setServicePageList(List<ServicePageListBean> servicePageList) {
            this.servicePageList = servicePageList;
        }

        public List<CardBean> getCardInfoPageList() {
            return cardInfoPageList;
        }

        public void setCardInfoPageList(List<CardBean> cardInfoPageList) {
            this.cardInfoPageList = cardInfoPageList;
        }

        public List<UserPageListBean> getUserPageList() {
            return userPageList;
        }

        public void setUserPageList(List<UserPageListBean> userPageList) {
            this.userPageList = userPageList;
        }

        public static class CommunityPageListBean implements Serializable {
            public static class QueryCommunitiesEntity implements Serializable {
            }
        }

        public static class CommodityListBean implements Serializable {
        }

        public static class ServicePageListBean implements Serializable {
        }

        public static class UserPageListBean implements Serializable {
        }
    }
}
