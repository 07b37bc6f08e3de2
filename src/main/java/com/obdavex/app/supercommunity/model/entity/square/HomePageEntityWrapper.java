/*
 * Holds a data block of four lists, sliders, moments, recommended services and nearby communities,
 * each typed by an item class from another wrapper. Access goes only through getters and setters
 * that hand the stored list reference in and out without copying, so edits to a returned list
 * change the wrapper's state.
 */
package com.obdavex.app.supercommunity.model.entity.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;

import java.util.List;

public class HomePageEntityWrapper extends EntityWrapper {

    /**
     * Null until setData runs or the field is otherwise filled; getData() does not create a
     * default.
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
         * moments holds CardCommonEntityWrapper objects directly, not a nested item class of that
         * wrapper as the other three lists do.
         */
        private List<CardCommonEntityWrapper> moments;
        private List<CommunityServiceEntityWrapper.DataBean> recommendServices;
        private List<RecommendCircleEntityWrapper.RecommendCircleBean> nearbyCommunities;

        public List<CommonAdEntityWrapper.CommonAdvertisingBean> getSliders() {
            return sliders;
        }

        public void setSliders(List<CommonAdEntityWrapper.CommonAdvertisingBean> sliders) {
            this.sliders = sliders;
        }

        public List<CardCommonEntityWrapper> getMoments() {
            return moments;
        }

        public void setMoments(List<CardCommonEntityWrapper> moments) {
            this.moments = moments;
        }

        public List<CommunityServiceEntityWrapper.DataBean> getRecommendServices() {
            return recommendServices;
        }

        public void setRecommendServices(List<CommunityServiceEntityWrapper.DataBean> recommendServices) {
            this.recommendServices = recommendServices;
        }

        public List<RecommendCircleEntityWrapper.RecommendCircleBean> getNearbyCommunities() {
            return nearbyCommunities;
        }

        public void setNearbyCommunities(List<RecommendCircleEntityWrapper.RecommendCircleBean> nearbyCommunities) {
            this.nearbyCommunities = nearbyCommunities;
        }

    }
}
