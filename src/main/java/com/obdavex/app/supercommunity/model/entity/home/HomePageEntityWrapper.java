/*
 * Groups three lists for one page under a single DataBean: slider ad beans, nearby community beans
 * and moment cards. Each list is typed by a bean from another wrapper class. The outer wrapper
 * holds that one DataBean, and each list is read and replaced whole through its own accessor pair.
 */
package com.obdavex.app.supercommunity.model.entity.home;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;

import java.util.List;

public class HomePageEntityWrapper extends EntityWrapper {

    /**
     * Null until setData is called, so a caller of getData must check for null before reading any
     * list.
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
        private List<RecommendCircleEntityWrapper.RecommendCircleBean> nearbyCommunities;
        /**
         * Holds whole CardCommonEntityWrapper objects, where the other two lists hold nested bean
         * types.
         */
        private List<CardCommonEntityWrapper> moments;

        public List<CardCommonEntityWrapper> getMoments() {
            return moments;
        }

        public List<RecommendCircleEntityWrapper.RecommendCircleBean> getNearbyCommunities() {
            return nearbyCommunities;
        }

        public List<CommonAdEntityWrapper.CommonAdvertisingBean> getSliders() {
            return sliders;
        }

        public void setMoments(List<CardCommonEntityWrapper> moments) {
            this.moments = moments;
        }

        public void setNearbyCommunities(List<RecommendCircleEntityWrapper.RecommendCircleBean> nearbyCommunities) {
            this.nearbyCommunities = nearbyCommunities;
        }

        public void setSliders(List<CommonAdEntityWrapper.CommonAdvertisingBean> sliders) {
            this.sliders = sliders;
        }
    }
}
