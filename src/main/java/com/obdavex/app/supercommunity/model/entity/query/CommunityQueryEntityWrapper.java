/*
 * Wraps a combined search response whose data carries five independent lists: communities, goods,
 * services, cards and users. Three element types come from other classes (RecommendCircleBean,
 * CardBean, FocusListBean.DataBean.ListBean) and two are declared here, CommodityListBean and
 * ServicePageListBean. Each list sits directly on data, without the page objects or next and
 * hasNext fields found in the commodity and service query wrappers. A further nested type,
 * CommunityPageListBean, only contains the QueryCommunitiesEntity class and has no fields of its
 * own. Each accessor reads or writes one field and nothing is computed.
 */
package com.obdavex.app.supercommunity.model.entity.query;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.io.Serializable;
import java.util.List;

public class CommunityQueryEntityWrapper extends EntityWrapper {
    /**
     * Null until setData is called, so callers check it before reaching any of the five lists.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * The five lists are set separately, so any of them can be null while others hold items;
         * callers check each one before iterating.
         */
        private List<RecommendCircleEntityWrapper.RecommendCircleBean> communityPageList;
        private List<CommodityListBean> goodPageList;
        private List<ServicePageListBean> servicePageList;
        /**
         * Here cards are a plain List<CardBean>, whereas CommunityQueryCardEntityWrapper reaches
         * them through an extra cardInfoPageList object with its own list.
         */
        private List<CardBean> cardInfoPageList;
        /**
         * User results reuse the ListBean type nested in FocusListBean.DataBean rather than a type
         * declared here.
         */
        private List<FocusListBean.DataBean.ListBean> userPageList;

        public List<RecommendCircleEntityWrapper.RecommendCircleBean> getCommunityPageList() {
            return communityPageList;
        }

        public void setCommunityPageList(List<RecommendCircleEntityWrapper.RecommendCircleBean> communityPageList) {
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

        public List<FocusListBean.DataBean.ListBean> getUserPageList() {
            return userPageList;
        }

        public void setUserPageList(List<FocusListBean.DataBean.ListBean> userPageList) {
            this.userPageList = userPageList;
        }

        /**
         * Declares no fields or accessors; it only scopes QueryCommunitiesEntity, which is
         * referenced as CommunityPageListBean.QueryCommunitiesEntity.
         */
        public static class CommunityPageListBean implements Serializable {
            /**
             * One community search entry. Its id is a long, while every other id in these classes
             * is an int, so a value above 2147483647 fits here but would overflow when copied into
             * an int.
             */
            public static class QueryCommunitiesEntity implements Serializable {
                private long id;
                private String name;
                private String logoUrl;
                private String areaName;
                private int attentionCount;
                /**
                 * distance is a String and attentionCount and bulletins are ints; none is parsed
                 * or derived here, so sorting by distance needs parsing first.
                 */
                private String distance;
                private int bulletins;
                /**
                 * services is a list of plain strings; it stays null until set and the getter
                 * returns the same list.
                 */
                private List<String> services;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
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

                public String getAreaName() {
                    return areaName;
                }

                public void setAreaName(String areaName) {
                    this.areaName = areaName;
                }

                public int getAttentionCount() {
                    return attentionCount;
                }

                public void setAttentionCount(int attentionCount) {
                    this.attentionCount = attentionCount;
                }

                public String getDistance() {
                    return distance;
                }

                public void setDistance(String distance) {
                    this.distance = distance;
                }

                public int getBulletins() {
                    return bulletins;
                }

                public void setBulletins(int bulletins) {
                    this.bulletins = bulletins;
                }

                public List<String> getServices() {
                    return services;
                }

                public void setServices(List<String> services) {
                    this.services = services;
                }
            }
        }

        /**
         * One good in the combined search: id, name, two URLs, an int type, two double prices and
         * groupStatus. It has fewer fields than the ListBean in
         * CommunityQueryCommodityEntityWrapper and no inheritance link to it, so one cannot be
         * passed where the other is expected.
         */
        public static class CommodityListBean implements Serializable {
            private int goodId;
            private String name;
            private String picUrl;
            private String postUrl;
            private int type;
            /**
             * price and groupPrice are doubles that read 0.0 when absent and carry no currency or
             * rounding rule here.
             */
            private double price;
            private double groupPrice;
            /**
             * groupStatus is kept as a raw int; no constant or check limits its values.
             */
            private int groupStatus;

            public int getGoodId() {
                return goodId;
            }

            public void setGoodId(int goodId) {
                this.goodId = goodId;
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

            public String getPostUrl() {
                return postUrl;
            }

            public void setPostUrl(String postUrl) {
                this.postUrl = postUrl;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getGroupPrice() {
                return groupPrice;
            }

            public void setGroupPrice(double groupPrice) {
                this.groupPrice = groupPrice;
            }

            public int getGroupStatus() {
                return groupStatus;
            }

            public void setGroupStatus(int groupStatus) {
                this.groupStatus = groupStatus;
            }
        }

        /**
         * One service in the combined search. Its fields available4Click, isNeedPropAddrBind and
         * serviceDisableReason are ints here, while
         * CommunityServiceThirdEntityWrapper.DataBean.ListBean declares fields with the same names
         * as Strings, so values moving between the two types need converting.
         */
        public static class ServicePageListBean implements Serializable {
            /**
             * Identified by serviceId, whereas the ListBean in CommunityServiceThirdEntityWrapper
             * names its int identifier id.
             */
            private int serviceId;
            private String title;
            private String png;
            private String link;
            private int type;
            /**
             * type, pageType and provideType are three separate ints with no constants or checks
             * here; each reads 0 when unset.
             */
            private int pageType;
            private int provideType;
            /**
             * Each of these three ints reads 0 when unset, so a caller cannot tell an absent value
             * from a sent 0.
             */
            private int isNeedPropAddrBind;
            private int available4Click;
            private int serviceDisableReason;

            public int getServiceId() {
                return serviceId;
            }

            public void setServiceId(int serviceId) {
                this.serviceId = serviceId;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPng() {
                return png;
            }

            public void setPng(String png) {
                this.png = png;
            }

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getPageType() {
                return pageType;
            }

            public void setPageType(int pageType) {
                this.pageType = pageType;
            }

            public int getProvideType() {
                return provideType;
            }

            public void setProvideType(int provideType) {
                this.provideType = provideType;
            }

            public int getIsNeedPropAddrBind() {
                return isNeedPropAddrBind;
            }

            public void setIsNeedPropAddrBind(int isNeedPropAddrBind) {
                this.isNeedPropAddrBind = isNeedPropAddrBind;
            }

            public int getAvailable4Click() {
                return available4Click;
            }

            public void setAvailable4Click(int available4Click) {
                this.available4Click = available4Click;
            }

            public int getServiceDisableReason() {
                return serviceDisableReason;
            }

            public void setServiceDisableReason(int serviceDisableReason) {
                this.serviceDisableReason = serviceDisableReason;
            }
        }
    }
}
