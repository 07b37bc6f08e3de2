/*
 * One response that bundles three lists: card categories, the latest community cards, and
 * recommended circles. The recommended items reuse RecommendCircleBean, so they can be handled
 * like those from RecommendCircleEntityWrapper and TabCircleEntityWrapper.
 */
package com.obdavex.app.supercommunity.model.entity.circle;

import com.alibaba.fastjson.JSONObject;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CircleEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * Each entry is a categoryName and categoryCode pair; both are strings.
         */
        private List<CommunityCycleCardCategoryListBean> communityCycleCardCategoryList;
        /**
         * The cards are kept as fastjson JSONObject values rather than a bean class, so each
         * card's fields are read by key where they are used, and a missing key surfaces there
         * rather than at parse time.
         */
        private List<JSONObject> latestCommunityCards;
        /**
         * This uses the bean nested in RecommendCircleEntityWrapper, so a change to that class
         * changes this list's shape too.
         */
        private List<RecommendCircleEntityWrapper.RecommendCircleBean> recommendList;

        public List<CommunityCycleCardCategoryListBean> getCommunityCycleCardCategoryList() {
            return communityCycleCardCategoryList;
        }

        public void setCommunityCycleCardCategoryList(List<CommunityCycleCardCategoryListBean> communityCycleCardCategoryList) {
            this.communityCycleCardCategoryList = communityCycleCardCategoryList;
        }

        public List<JSONObject> getLatestCommunityCards() {
            return latestCommunityCards;
        }

        public void setLatestCommunityCards(List<JSONObject> latestCommunityCards) {
            this.latestCommunityCards = latestCommunityCards;
        }

        public List<RecommendCircleEntityWrapper.RecommendCircleBean> getRecommendList() {
            return recommendList;
        }

        public void setRecommendList(List<RecommendCircleEntityWrapper.RecommendCircleBean> recommendList) {
            this.recommendList = recommendList;
        }

        public static class CommunityCycleCardCategoryListBean implements Serializable {
            private String categoryName;
            private String categoryCode;

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public String getCategoryCode() {
                return categoryCode;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }
        }
    }
}
