/*
 * Holds the detail record for one community as a tree of serializable beans. The wrapper extends
 * EntityWrapper and adds one data field. DataBean carries the scalar fields and three lists, and
 * the nested CardCategoryListBean and ServiceInfoBean/InfoBean types describe the list entries.
 * Each accessor only reads or assigns its field, with no checks, copying or derived values. Every
 * object, list and string is therefore null, and every number zero, until a setter runs, so
 * callers reading down the chain from getData() must test each step for null.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.io.Serializable;
import java.util.List;

public class CommunityDetailEntityWrapper extends EntityWrapper {
    /**
     * Null until setData runs. getData then returns that same DataBean instance, so edits made
     * through it change this wrapper's state.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Implements Serializable, as do its nested entry types. The list fields serialize only if the
     * List objects assigned to them do, and whether CardBean can be serialized is decided outside
     * this class.
     */
    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private String cityName;
        private String address;
        private String tel;
        private String introUrl;
        private String backgroundUrl;
        private String logoUrl;
        private int attentionCount;
        /**
         * An int rather than a boolean, and the setter stores any value given. Code that tests it
         * must decide for itself which numbers count as set.
         */
        private int userAttention;
        /**
         * These five fields are public as well as having accessors. A direct write and a setter
         * call have the same effect, and the getter returns either one.
         */
        public float compositeScore;
        public long previousMonthRepairRecordNum;
        /**
         * The three percentages are stored independently. Nothing here checks their range or that
         * they add up to any total, so values of 80.0, 15.0 and 10.0 are kept exactly as given.
         */
        public double goodEvaluatePercentage;
        public double normalEvaluatePercentage;
        public double badEvaluatePercentage;
        private List<CardCategoryListBean> cardCategoryList;
        private List<ServiceInfoBean> serviceInfo;
        /**
         * Holds CardBean entries, the same entry type MainActivitiesBean uses for its data list,
         * so a change to CardBean reaches both.
         */
        private List<CardBean> latestCommunityCards;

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

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getIntroUrl() {
            return introUrl;
        }

        public void setIntroUrl(String introUrl) {
            this.introUrl = introUrl;
        }

        public String getBackgroundUrl() {
            return backgroundUrl;
        }

        public void setBackgroundUrl(String backgroundUrl) {
            this.backgroundUrl = backgroundUrl;
        }

        public String getLogoUrl() {
            return logoUrl;
        }

        public void setLogoUrl(String logoUrl) {
            this.logoUrl = logoUrl;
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

        public float getCompositeScore() {
            return compositeScore;
        }

        public void setCompositeScore(float compositeScore) {
            this.compositeScore = compositeScore;
        }

        public long getPreviousMonthRepairRecordNum() {
            return previousMonthRepairRecordNum;
        }

        public void setPreviousMonthRepairRecordNum(long previousMonthRepairRecordNum) {
            this.previousMonthRepairRecordNum = previousMonthRepairRecordNum;
        }

        public double getGoodEvaluatePercentage() {
            return goodEvaluatePercentage;
        }

        public void setGoodEvaluatePercentage(double goodEvaluatePercentage) {
            this.goodEvaluatePercentage = goodEvaluatePercentage;
        }

        public double getNormalEvaluatePercentage() {
            return normalEvaluatePercentage;
        }

        public void setNormalEvaluatePercentage(double normalEvaluatePercentage) {
            this.normalEvaluatePercentage = normalEvaluatePercentage;
        }

        public double getBadEvaluatePercentage() {
            return badEvaluatePercentage;
        }

        public void setBadEvaluatePercentage(double badEvaluatePercentage) {
            this.badEvaluatePercentage = badEvaluatePercentage;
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

        /**
         * Has the same fields as CommunityPostEntityWrapper.DataBean.CardCategoryListBean but is a
         * separate type. An instance of one cannot be assigned where the other is expected, so
         * code moving categories between them must copy field by field.
         */
        public static class CardCategoryListBean implements Serializable {
            private int id;
            private int type;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Adds one level around InfoBean. Reading a title takes
         * getServiceInfo().get(i).getInfo().getTitle(), and any step in that chain can yield null.
         */
        public static class ServiceInfoBean implements Serializable {
            private InfoBean info;

            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            public static class InfoBean implements Serializable {
                private int id;
                private String title;
                private String link;

                public int getId() {
                    return id;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }
            }
        }
    }
}
