/*
 * Holds a home page data block that mixes two access styles: six lists are private with getters
 * and setters, and five fields are public and read directly, four of them reusing item classes
 * nested in HomePageBean. The accessors hand list references in and out unchanged, so a caller
 * that edits a returned list edits this object's state.
 */
package com.obdavex.app.supercommunity.model.entity.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CustomerNoticeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.List;

public class HomePageNewEntityWrapper extends EntityWrapper {

    /**
     * Null until set, so getData() may return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<CommonAdEntityWrapper.CommonAdvertisingBean> sliders;
        /**
         * sliders, serviceAds and areaAds share the CommonAdvertisingBean type, whereas
         * HomePageBean gives sliders and serviceAds their own classes, so code moving items
         * between the two payloads must convert them.
         */
        private List<CommonAdEntityWrapper.CommonAdvertisingBean> serviceAds;
        private List<CommonAdEntityWrapper.CommonAdvertisingBean> areaAds;
        private List<CardBean> homeCards;
        private List<SquareServiceEntityWrapper.CommunityServiceListBean> communityServiceList;
        private List<CustomerNoticeEntityWrapper.CustomerNoticeListBean> noticeList;

        public List<HomePageBean.Activities> activityList;
        public List<HomePageBean.CommunityAround> communityAroundList;
        /**
         * communityProfile is a single ManagerCommunity here but a list of ManagerBean in
         * HomePageBean, so the same key name carries different shapes in the two classes.
         */
        public HomePageBean.ManagerCommunity communityProfile;
        public List<HomePageBean.ManagerBean> myCertPropHousekeeperList;
        /**
         * Same name and type as the field in HomePageBean.AllManager; nothing here copies one into
         * the other.
         */
        public int isMasterChildByCommunityId;

        public List<CommonAdEntityWrapper.CommonAdvertisingBean> getSliders() {
            return sliders;
        }

        public void setSliders(List<CommonAdEntityWrapper.CommonAdvertisingBean> sliders) {
            this.sliders = sliders;
        }

        public List<CommonAdEntityWrapper.CommonAdvertisingBean> getServiceAds() {
            return serviceAds;
        }

        public void setServiceAds(List<CommonAdEntityWrapper.CommonAdvertisingBean> serviceAds) {
            this.serviceAds = serviceAds;
        }

        public List<CommonAdEntityWrapper.CommonAdvertisingBean> getAreaAds() {
            return areaAds;
        }

        public void setAreaAds(List<CommonAdEntityWrapper.CommonAdvertisingBean> areaAds) {
            this.areaAds = areaAds;
        }

        public List<CardBean> getHomeCards() {
            return homeCards;
        }

        public void setHomeCards(List<CardBean> homeCards) {
            this.homeCards = homeCards;
        }

        public List<SquareServiceEntityWrapper.CommunityServiceListBean> getCommunityServiceList() {
            return communityServiceList;
        }

        public void setCommunityServiceList(List<SquareServiceEntityWrapper.CommunityServiceListBean> communityServiceList) {
            this.communityServiceList = communityServiceList;
        }

        public List<CustomerNoticeEntityWrapper.CustomerNoticeListBean> getNoticeList() {
            return noticeList;
        }

        public void setNoticeList(List<CustomerNoticeEntityWrapper.CustomerNoticeListBean> noticeList) {
            this.noticeList = noticeList;
        }


    }
}
