/*
 * Holds one feed card's data as a Serializable bean: post text and counts, publisher and community
 * details, shop fields, image lists and a video. The shopData, images and video fields point to
 * the nested ShopDataBean, ImagesBean and Video types. These implement Serializable too, because
 * Java serialization throws NotSerializableException on any reachable field object that does not.
 * VideoData is a further nested Serializable holder of strings only. Most fields have plain getter
 * and setter pairs, a few are public with no accessors, and no method checks or derives one field
 * from another.
 */
package com.obdavex.app.supercommunity.model.entity.square.card;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape. Adding,
 * removing or retyping a field changes that value, and data serialized before the change then
 * fails to read with InvalidClassException.
 */
public class CardCommonEntityWrapper implements Serializable {

    /**
     * Begins with '?', so it forms a proper query only when appended to a URL that has none yet.
     * For example, a.jpg + IMAGE_SIZE gives a.jpg?w=700&h=700, while a URL that already holds a
     * query would get a second '?'. Being static, it is not part of the serialized state.
     */
    public static final String IMAGE_SIZE = "?w=700&h=700";

    private String atype;
    private int category;
    /**
     * cid is a long while communityId is an int; both are set independently.
     */
    private long cid;
    private int commentCount;
    private int communityId;
    private String communityName;
    private int communityType;
    private String content;
    private int id;
    private int likeCount;
    private String link;
    private String pubTime;
    private int pubUid;
    private String pubUimgUrl;
    private String pubUname;
    private int shareCount;
    /**
     * Null unless set, and getShopData returns it unchecked, so callers must test it before
     * reading its fields.
     */
    private ShopDataBean shopData;
    /**
     * The top-level shop fields are separate from those inside shopData. For example, shopUrl here
     * and shopData.shopUrl can differ, and templateId exists both here and in shopData.
     */
    private String shopHeadImg;
    private String shopName;
    private int shopServiceId;
    private String shopUrl;
    private int templateId;
    private String title;
    private int unlikeCount;
    private int userFavor;
    private int userLike;
    private int userUnlike;
    /**
     * Null unless setVideo was called. Because Video exposes public fields, the object can also be
     * changed without its setters.
     */
    private Video video;

    /**
     * Public with no accessor, so it is read and written directly; it defaults to 0.
     */
    public int distance;
    /**
     * imageList holds plain strings and images holds ImagesBean objects; nothing copies one into
     * the other. Serializing this object works only if the runtime List instances are themselves
     * Serializable, as ArrayList is.
     */
    private List<String> imageList;
    private List<ImagesBean> images;
    // 是否可见，1是可见
    private int visibleStatus = 1;

    // 定位活动 or 关注的圈子
    public int focusType;
    /**
     * Kept alongside pubTime. Both are strings set independently, so one can be null while the
     * other is filled.
     */
    public String publishTime;              // 发帖时间
    //转发评论
    public String userComment;
    // 视频所属的视频集
    private String matrixId;
    // 商品是否在交易中
    private boolean isInTrade;

    // 帖子主题类型
    public int subjectType;

    // 事件类型
    public int superCategory;

    public String getMatrixId() {
        return matrixId;
    }

    public void setMatrixId(String matrixId) {
        this.matrixId = matrixId;
    }

    /**
     * Named getIsInTrade rather than isInTrade, so bean introspection sees a property called
     * isInTrade. The field defaults to false.
     */
    public boolean getIsInTrade() {
        return isInTrade;
    }

    public void setIsInTrade(boolean isInTrade) {
        this.isInTrade = isInTrade;
    }

    public String getAtype() {
        return atype;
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

    public int getShareCount() {
        return shareCount;
    }

    public ShopDataBean getShopData() {
        return shopData;
    }

    public String getShopHeadImg() {
        return shopHeadImg;
    }

    public String getShopName() {
        return shopName;
    }

    public int getShopServiceId() {
        return shopServiceId;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public int getTemplateId() {
        return templateId;
    }

    public String getTitle() {
        return title;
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

    public Video getVideo() {
        return video;
    }

    /**
     * Returns 1 for any instance whose visibleStatus was never set, because of the field's
     * initialiser.
     */
    public int getVisibleStatus() {
        return visibleStatus;
    }

    public void setAtype(String atype) {
        this.atype = atype;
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
     * Stores the caller's list reference, so later edits to that list show up here.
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

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setShopData(ShopDataBean shopData) {
        this.shopData = shopData;
    }

    public void setShopHeadImg(String shopHeadImg) {
        this.shopHeadImg = shopHeadImg;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopServiceId(int shopServiceId) {
        this.shopServiceId = shopServiceId;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public void setVideo(Video video) {
        this.video = video;
    }

    public void setVisibleStatus(int visibleStatus) {
        this.visibleStatus = visibleStatus;
    }

    /**
     * Goods and shop details for a card. It must stay Serializable because the outer class holds
     * it in shopData.
     */
    public static class ShopDataBean implements Serializable {

        private String goodsDetailUrl;
        private int goodsId;
        private String goodsName;
        private String goodsOrderUrl;
        /**
         * goodsPrePrice is an int while goodsPrice is a double, so arithmetic mixing them runs in
         * double. Double sums can show rounding; for example, 0.1 + 0.2 gives 0.30000000000000004.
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
     * Serializable holder of four strings. Unlike Video, it has no duration, validity or size
     * fields.
     */
    public static class VideoData implements Serializable{
        private String imgUrl;
        private String thumbImgUrl;
        private String videoType;
        private String videoUrl;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getThumbImgUrl() {
            return thumbImgUrl;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setThumbImgUrl(String thumbImgUrl) {
            this.thumbImgUrl = thumbImgUrl;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }
    }

    /**
     * One image entry with a full URL, a thumbnail URL and a link; each stays null until set.
     */
    public static class ImagesBean implements Serializable {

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

    /**
     * The fields are public and also have accessors, so both paths read and write the same values.
     */
    public static class Video implements Serializable {

        /**
         * Duration is kept as a string, so comparing or summing durations needs parsing first.
         */
        public String duration;
        public String imgUrl;
        /**
         * An int flag that defaults to 0 when never set.
         */
        public int isValid;
        public String thumbImgUrl;
        /**
         * Width and height default to 0 when unset, so a ratio computed as videoWidth /
         * videoHeight needs a zero check. In int arithmetic, 1920 / 1080 also truncates to 1.
         */
        public int videoHeight;
        public String videoType;
        public String videoUrl;
        public int videoWidth;

        public String getDuration() {
            return duration;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public int getIsValid() {
            return isValid;
        }

        public String getThumbImgUrl() {
            return thumbImgUrl;
        }

        public int getVideoHeight() {
            return videoHeight;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public int getVideoWidth() {
            return videoWidth;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }

        public void setThumbImgUrl(String thumbImgUrl) {
            this.thumbImgUrl = thumbImgUrl;
        }

        public void setVideoHeight(int videoHeight) {
            this.videoHeight = videoHeight;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        public void setVideoWidth(int videoWidth) {
            this.videoWidth = videoWidth;
        }
    }

}
