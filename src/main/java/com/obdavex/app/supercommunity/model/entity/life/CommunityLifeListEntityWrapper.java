/*
 * Gathers seven lists for one page under a single DataBean: three lists of common ad beans, plus
 * categories, activities, tese ads and whatlike entries. Each list is typed by a nested bean from
 * another wrapper class. Each list is read and replaced whole by its own accessor pair, and
 * nothing merges or copies the lists.
 */
package com.obdavex.app.supercommunity.model.entity.life;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.util.List;

/**
 * 小区周边列表获取实体类
 */

public class CommunityLifeListEntityWrapper extends EntityWrapper {

    /**
     * Stays null until setData runs, so reading any list needs a null check on this value first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * sliders, storeAds and goodAds all share CommonAdvertisingBean, so one item type can be
         * moved between these three lists without any conversion.
         */
        private List<CommonAdEntityWrapper.CommonAdvertisingBean> sliders;
        private List<CommonAdEntityWrapper.CommonAdvertisingBean> storeAds;
        private List<LifeCategorysEntityWrapper.LifeCategorysBean> lifeCategorys;
        private List<LifeActivitysEntityWrapper.LifeActivitysBean> lifeActivitys;
        private List<CommonAdEntityWrapper.CommonAdvertisingBean> goodAds;
        private List<LifeZiZaiGoodChangeEntityWrapper.TeseAds> teseAds;
        /**
         * Typed by LifeLoveEntityWrapper.DataBean, the nested bean of that other wrapper, and not
         * by this class's own DataBean.
         */
        private List<LifeLoveEntityWrapper.DataBean> whatlike;

        public List<CommonAdEntityWrapper.CommonAdvertisingBean> getSliders() {
            return sliders;
        }

        public List<CommonAdEntityWrapper.CommonAdvertisingBean> getStoreAds() {
            return storeAds;
        }

        public List<LifeCategorysEntityWrapper.LifeCategorysBean> getLifeCategorys() {
            return lifeCategorys;
        }

        public List<LifeActivitysEntityWrapper.LifeActivitysBean> getLifeActivitys() {
            return lifeActivitys;
        }

        public List<CommonAdEntityWrapper.CommonAdvertisingBean> getGoodAds() {
            return goodAds;
        }

        public List<LifeZiZaiGoodChangeEntityWrapper.TeseAds> getTeseAds() {
            return teseAds;
        }

        /**
         * Returns null, not an empty list, when the field was never set.
         */
        public List<LifeLoveEntityWrapper.DataBean> getWhatlike() {
            return whatlike;
        }

        public void setSliders(List<CommonAdEntityWrapper.CommonAdvertisingBean> sliders) {
            this.sliders = sliders;
        }

        public void setStoreAds(List<CommonAdEntityWrapper.CommonAdvertisingBean> storeAds) {
            this.storeAds = storeAds;
        }

        public void setLifeCategorys(List<LifeCategorysEntityWrapper.LifeCategorysBean> lifeCategorys) {
            this.lifeCategorys = lifeCategorys;
        }

        public void setLifeActivitys(List<LifeActivitysEntityWrapper.LifeActivitysBean> lifeActivitys) {
            this.lifeActivitys = lifeActivitys;
        }

        public void setGoodAds(List<CommonAdEntityWrapper.CommonAdvertisingBean> goodAds) {
            this.goodAds = goodAds;
        }

        public void setTeseAds(List<LifeZiZaiGoodChangeEntityWrapper.TeseAds> teseAds) {
            this.teseAds = teseAds;
        }

        /**
         * Keeps the caller's list object, so later edits to that list show through getWhatlike.
         */
        public void setWhatlike(List<LifeLoveEntityWrapper.DataBean> whatlike) {
            this.whatlike = whatlike;
        }
    }
}
