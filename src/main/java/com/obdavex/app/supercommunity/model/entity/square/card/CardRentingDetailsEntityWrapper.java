/*
 * A serializable detail record for a rental listing card. It holds the listing's area, layout,
 * decoration, rent and dates; its publisher and community; engagement counts and the current
 * user's reactions; media; and an attached shop offer. Three static nested types give the shop
 * offer and two image-entry shapes, and all are Serializable so the whole object graph can go
 * through Java serialization. Accessors only store and return values. Several codes travel beside
 * a separate text or list field, and nothing here keeps those pairs in step.
 */
package com.obdavex.app.supercommunity.model.entity.square.card;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the serialized form is tied to the exact field set. Adding
 * or retyping any of the many fields below makes previously written instances unreadable.
 */
public class CardRentingDetailsEntityWrapper implements Serializable {


    private String atype;
    private int auditStatus;
    private double buildingArea;
    private int cardId;
    private int category;
    /**
     * checkInDate, createTime, pubTime and updateTime are kept as plain strings. No parsing or
     * format check happens here, so whatever text is set is returned unchanged, including null or
     * an empty string.
     */
    private String checkInDate;
    /**
     * cid is a long while every other id here is an int. A value such as 3000000000 fits only in
     * cid; an int field cannot hold anything above 2147483647.
     */
    private long cid;
    private int commentCount;
    private int communityId;
    private String communityName;
    private String contact;
    private String contactPhone;
    private String content;
    private String createTime;
    /**
     * decorationType is a numeric code and decorationTypeStr a separate string. Setting one leaves
     * the other untouched, so the two can disagree unless both are set.
     */
    private int decorationType;
    private String decorationTypeStr;
    /**
     * houseType and houseTypeStr are both strings with no link between them. Updating the code
     * does not refresh the display text.
     */
    private String houseType;
    private String houseTypeStr;
    /**
     * housingAllocation is a single string while housingAllocationStr is a list of strings.
     * Nothing here splits the first into the second or joins the list back into one value.
     */
    private String housingAllocation;
    private List<String> housingAllocationStr;
    private int id;
    private String orientation;
    private int likeCount;
    private String link;
    private String masterAddress;
    private int masterId;
    private String masterPropName;
    /**
     * payType and payTypeStr form another independent pair, following the same pattern as the
     * decoration and house type fields.
     */
    private String payType;
    private String payTypeStr;
    private String pubTime;
    private int pubUid;
    private String pubUimgUrl;
    private String pubUname;
    private String removeReason;
    private double rentPrice;
    private int rentStatus;
    private int shareCount;
    /**
     * shopData uses this class's own nested ShopDataBean, not the ShopDataBean from
     * CardCommonEntityWrapper that the list card type uses. The two types are not assignable to
     * each other.
     */
    private ShopDataBean shopData;
    private String shopUrl;
    private int templateId;
    private int unlikeCount;
    private String updateTime;
    private int userFavor;
    /**
     * userFavor, userLike and userUnlike are stored apart from likeCount and unlikeCount. Setting
     * userLike to 1 leaves likeCount as it was, so any count change has to be set on its own.
     */
    private int userLike;
    private int userUnlike;
    private String video;

    /**
     * imageList and images hold two distinct nested types with identical fields. A
     * List<ImagesBean> cannot be passed to setImageList, and an entry must be copied field by
     * field to move from one list to the other.
     */
    private List<ImageListBean> imageList;
    private List<ImagesBean> images;

    //是否是我关注,我的房源
    public int focusType;
    //用来区分是列表3个类型的接口
    public int subjectType;

    public String getAtype() {
        return atype;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public double getBuildingArea() {
        return buildingArea;
    }

    public int getCardId() {
        return cardId;
    }

    public int getCategory() {
        return category;
    }

    public String getCheckInDate() {
        return checkInDate;
    }

    public long getCid() {
        return cid;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public int getCommunityId() {
        return communityId;
    }

    public String getCommunityName() {
        return communityName;
    }

    public String getContact() {
        return contact;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getDecorationType() {
        return decorationType;
    }

    public String getDecorationTypeStr() {
        return decorationTypeStr;
    }

    public String getHouseType() {
        return houseType;
    }

    public String getHouseTypeStr() {
        return houseTypeStr;
    }

    public String getHousingAllocation() {
        return housingAllocation;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this
     * record's contents too.
     */
    public List<String> getHousingAllocationStr() {
        return housingAllocationStr;
    }

    public int getId() {
        return id;
    }

    public List<ImageListBean> getImageList() {
        return imageList;
    }

    public List<ImagesBean> getImages() {
        return images;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLink() {
        return link;
    }

    public String getMasterAddress() {
        return masterAddress;
    }

    public int getMasterId() {
        return masterId;
    }

    public String getMasterPropName() {
        return masterPropName;
    }

    public String getOrientation() {
        return orientation;
    }

    public String getPayType() {
        return payType;
    }

    public String getPayTypeStr() {
        return payTypeStr;
    }

    public String getPubTime() {
        return pubTime;
    }

    public int getPubUid() {
        return pubUid;
    }

    public String getPubUimgUrl() {
        return pubUimgUrl;
    }

    public String getPubUname() {
        return pubUname;
    }

    public String getRemoveReason() {
        return removeReason;
    }

    public double getRentPrice() {
        return rentPrice;
    }

    public int getRentStatus() {
        return rentStatus;
    }

    public int getShareCount() {
        return shareCount;
    }

    public ShopDataBean getShopData() {
        return shopData;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public int getTemplateId() {
        return templateId;
    }

    public int getUnlikeCount() {
        return unlikeCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getUserFavor() {
        return userFavor;
    }

    public int getUserLike() {
        return userLike;
    }

    public int getUserUnlike() {
        return userUnlike;
    }

    public String getVideo() {
        return video;
    }

    public void setAtype(String atype) {
        this.atype = atype;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBuildingArea(double buildingArea) {
        this.buildingArea = buildingArea;
    }

    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCheckInDate(String checkInDate) {
        this.checkInDate = checkInDate;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommunityId(int communityId) {
        this.communityId = communityId;
    }

    public void setCommunityName(String communityName) {
        this.communityName = communityName;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDecorationType(int decorationType) {
        this.decorationType = decorationType;
    }

    public void setDecorationTypeStr(String decorationTypeStr) {
        this.decorationTypeStr = decorationTypeStr;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    public void setHouseTypeStr(String houseTypeStr) {
        this.houseTypeStr = houseTypeStr;
    }

    public void setHousingAllocation(String housingAllocation) {
        this.housingAllocation = housingAllocation;
    }

    /**
     * The list reference is kept as given, with no copy. Passing null stores null, and
     * getHousingAllocationStr will then return null rather than an empty list.
     */
    public void setHousingAllocationStr(List<String> housingAllocationStr) {
        this.housingAllocationStr = housingAllocationStr;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImageList(List<ImageListBean> imageList) {
        this.imageList = imageList;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setMasterAddress(String masterAddress) {
        this.masterAddress = masterAddress;
    }

    public void setMasterId(int masterId) {
        this.masterId = masterId;
    }

    public void setMasterPropName(String masterPropName) {
        this.masterPropName = masterPropName;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPayTypeStr(String payTypeStr) {
        this.payTypeStr = payTypeStr;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setPubUid(int pubUid) {
        this.pubUid = pubUid;
    }

    public void setPubUimgUrl(String pubUimgUrl) {
        this.pubUimgUrl = pubUimgUrl;
    }

    public void setPubUname(String pubUname) {
        this.pubUname = pubUname;
    }

    public void setRemoveReason(String removeReason) {
        this.removeReason = removeReason;
    }

    public void setRentPrice(double rentPrice) {
        this.rentPrice = rentPrice;
    }

    public void setRentStatus(int rentStatus) {
        this.rentStatus = rentStatus;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShopData(ShopDataBean shopData) {
        this.shopData = shopData;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setUnlikeCount(int unlikeCount) {
        this.unlikeCount = unlikeCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserFavor(int userFavor) {
        this.userFavor = userFavor;
    }

    public void setUserLike(int userLike) {
        this.userLike = userLike;
    }

    public void setUserUnlike(int userUnlike) {
        this.userUnlike = userUnlike;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    /**
     * As a static nested class, it needs no enclosing record and can be created on its own. It
     * implements Serializable because the outer record holds one, and Java serialization throws
     * NotSerializableException on any reachable object whose class does not implement it.
     */
    public static class ShopDataBean implements Serializable{

        private String goodsDetailUrl;
        private int goodsId;
        private String goodsName;
        private String goodsOrderUrl;
        /**
         * goodsPrePrice is an int while goodsPrice below is a double, so only the latter can carry
         * a fractional amount such as 12.5.
         */
        private int goodsPrePrice;
        private double goodsPrice;
        private String picUrl;
        private int serviceId;
        private String shopUrl;
        private int templateId;

        public String getGoodsDetailUrl() {
            return goodsDetailUrl;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getGoodsOrderUrl() {
            return goodsOrderUrl;
        }

        public int getGoodsPrePrice() {
            return goodsPrePrice;
        }

        public double getGoodsPrice() {
            return goodsPrice;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public int getServiceId() {
            return serviceId;
        }

        public String getShopUrl() {
            return shopUrl;
        }

        public int getTemplateId() {
            return templateId;
        }

        public void setGoodsDetailUrl(String goodsDetailUrl) {
            this.goodsDetailUrl = goodsDetailUrl;
        }

        public void setGoodsId(int goodsId) {
            this.goodsId = goodsId;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public void setGoodsOrderUrl(String goodsOrderUrl) {
            this.goodsOrderUrl = goodsOrderUrl;
        }

        public void setGoodsPrePrice(int goodsPrePrice) {
            this.goodsPrePrice = goodsPrePrice;
        }

        public void setGoodsPrice(double goodsPrice) {
            this.goodsPrice = goodsPrice;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setServiceId(int serviceId) {
            this.serviceId = serviceId;
        }

        public void setShopUrl(String shopUrl) {
            this.shopUrl = shopUrl;
        }

        public void setTemplateId(int templateId) {
            this.templateId = templateId;
        }
    }

    /**
     * It has the same three string fields as ImagesBean below but is a separate type. The two
     * share no code, so a field added to one does not appear in the other.
     */
    public static class ImageListBean implements Serializable{

        private String imgUrl;
        private String link;
        /**
         * imgUrl, link and thumbImgUrl are independent strings. Nothing derives the thumbnail from
         * the full image or checks that either one is a well-formed address.
         */
        private String thumbImgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLink() {
            return link;
        }

        public String getThumbImgUrl() {
            return thumbImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setThumbImgUrl(String thumbImgUrl) {
            this.thumbImgUrl = thumbImgUrl;
        }
    }

    /**
     * This also must be Serializable, because lists of it are reachable from the outer record and
     * would otherwise make serializing a whole detail record fail.
     */
    public static class ImagesBean implements Serializable{

        private String imgUrl;
        private String link;
        private String thumbImgUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLink() {
            return link;
        }

        public String getThumbImgUrl() {
            return thumbImgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setThumbImgUrl(String thumbImgUrl) {
            this.thumbImgUrl = thumbImgUrl;
        }
    }
}
