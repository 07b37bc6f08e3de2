/*
 * A response whose data is a list of RecommendCircleBean directly, with no object in between.
 * CircleEntityWrapper and TabCircleEntityWrapper also use RecommendCircleBean, so its fields
 * define the circle item across three responses. RecommendCircleListEntity is a separate holder
 * that reaches the same bean through vals and then topics, and it does not extend EntityWrapper.
 */
package com.obdavex.app.supercommunity.model.entity.circle;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class RecommendCircleEntityWrapper extends EntityWrapper {
    /**
     * Unlike most wrappers here, data is the list itself, so getData() returns the items with no
     * further step.
     */
    private List<RecommendCircleBean> data;

    public List<RecommendCircleBean> getData() {
        return data;
    }

    public void setData(List<RecommendCircleBean> data) {
        this.data = data;
    }

    /**
     * One circle item. Its counts are ints that default to 0 when absent, and its text fields
     * default to null.
     */
    public static class RecommendCircleBean implements Serializable {
        private int id;
        private String name;
        private String logoUrl;
        private String cityName;
        /**
         * The distance is a String, so any number inside it is kept exactly as the server wrote it
         * and is not parsed here.
         */
        private String distance;
        private String intro;
        private String introUrl;
        /**
         * The creation time is a raw string; no date parsing takes place in this class.
         */
        private String createTime;
        private int attentionCount;
        /**
         * This is an int rather than a boolean, so an absent key and a 0 value read the same.
         */
        private int userAttention;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public String getIntroUrl() {
            return introUrl;
        }

        public void setIntroUrl(String introUrl) {
            this.introUrl = introUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getAttentionCount() {
            return attentionCount;
        }

        public void setAttentionCount(int attentionCount) {
            this.attentionCount = attentionCount;
        }

        public int getUserAttention() {
            return userAttention;
        }

        public void setUserAttention(int userAttention) {
            this.userAttention = userAttention;
        }
    }

    /**
     * This class does not extend EntityWrapper, so it has no status or code and none of the isX
     * checks; its items sit under vals and then topics.
     */
    public static class RecommendCircleListEntity implements Serializable {
        private ValsBean vals;

        public ValsBean getVals() {
            return vals;
        }

        public void setVals(ValsBean vals) {
            this.vals = vals;
        }

        /**
         * Holds the topics list; getVals().getTopics() returns null if either level is missing.
         */
        public static class ValsBean implements Serializable {
            private List<RecommendCircleBean> topics;

            public List<RecommendCircleBean> getTopics() {
                return topics;
            }

            public void setTopics(List<RecommendCircleBean> topics) {
                this.topics = topics;
            }
        }
    }
}
