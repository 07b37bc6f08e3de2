/*
 * A serializable list-card record for a rental post. It is a lighter counterpart to the detail
 * record, carrying publisher, community, counts, user reactions, media and an attached shop offer.
 * Public fields add distance, repost time and comment, and list source. Accessors store and return
 * values unchanged, and the rent price lives in a field named after the server key while its
 * accessors use the camel-case name.
 */
package com.obdavex.app.supercommunity.model.entity.square.card;

import java.io.Serializable;
import java.util.List;

public class CardRentingEntityWrapper implements Serializable {

    private String atype;
    private int auditStatus;
    private int category;
    private long cid;
    private int communityId;
    private String communityName;
    private int communityType;
    private String content;
    private int id;
    private int commentCount;
    private int likeCount;
    private String masterPropName;
    private String pubTime;
    private String pubUimgUrl;
    private String pubUname;
    /**
     * The field keeps the underscore name while getRentPrice and setRentPrice use rentPrice.
     * JavaBeans introspection therefore reports a property called rentPrice, whereas anything that
     * binds by field name sees rent_price, so renaming either side changes which key maps here.
     */
    private double rent_price;//后台是rent_price
    private int rentStatus;
    private int shareCount;
    /**
     * shopData uses CardCommonEntityWrapper's ShopDataBean rather than the one nested in
     * CardRentingDetailsEntityWrapper. A shop value cannot move between the list and detail
     * records without copying its fields.
     */
    private CardCommonEntityWrapper.ShopDataBean shopData;
    private String shopUrl;
    private int templateId;
    private int unlikeCount;
    private int userFavor;
    private int userLike;
    private int userUnlike;
    /**
     * pubUid is an int here, matching the detail record. A publisher id above 2147483647 would not
     * fit in either record.
     */
    private int pubUid;//发布人UID

    private String link;
    private String video;

    /**
     * imageList here holds plain strings, unlike the detail record where it holds ImageListBean
     * objects. images holds this class's own nested ImagesBean.
     */
    private List<String> imageList;
    private List<ImagesBean> images;
    //距离多远
    public int distance;
    //转发时间
    public String publishTime;
    //转发评论
    public String userComment;
    //用来区分是列表3个类型的接口
    public int subjectType;

    public String getAtype() {
        return atype;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getCategory() {
        return category;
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

    public int getCommunityType() {
        return communityType;
    }

    public String getContent() {
        return content;
    }

    public int getId() {
        return id;
    }

    /**
     * Returns the stored list reference, so edits made through it change this record. The result
     * is null if setImageList was never called.
     */
    public List<String> getImageList() {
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

    public String getMasterPropName() {
        return masterPropName;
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

    /**
     * Reads rent_price, since no field named rentPrice exists in this class.
     */
    public double getRentPrice() {
        return rent_price;
    }

    public int getRentStatus() {
        return rentStatus;
    }

    public int getShareCount() {
        return shareCount;
    }

    public CardCommonEntityWrapper.ShopDataBean getShopData() {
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


    public void setCategory(int category) {
        this.category = category;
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

    public void setCommunityType(int communityType) {
        this.communityType = communityType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to that list are visible
     * through getImageList.
     */
    public void setImageList(List<String> imageList) {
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

    public void setMasterPropName(String masterPropName) {
        this.masterPropName = masterPropName;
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

    /**
     * The parameter is named rent_price to match the field. The value is stored without rounding,
     * so 2500.5 reads back as 2500.5.
     */
    public void setRentPrice(double rent_price) {
        this.rent_price = rent_price;
    }

    public void setRentStatus(int rentStatus) {
        this.rentStatus = rentStatus;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * This takes the CardCommonEntityWrapper nested type. Passing the detail record's ShopDataBean
     * will not compile.
     */
    public void setShopData(CardCommonEntityWrapper.ShopDataBean shopData) {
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
     * A separate copy of the image shape, distinct from the detail record's ImagesBean. Lists of
     * one cannot be assigned to the other, and a change to one class's fields does not carry over.
     */
    public static class ImagesBean implements Serializable {

        private String imgUrl;
        private String link;
        /**
         * thumbImgUrl is stored independently of imgUrl, so a record may carry one without the
         * other.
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
}
