/*
 * A serializable value holder for one goods card: a product with its links, prices, shop details
 * and images, plus a public distance field. Each property has a plain getter and setter that store
 * or return the value as given, with no checks or conversion, so nulls, negatives and empty
 * strings pass straight through. The fields share no derived state, and changing one never updates
 * another.
 */
package com.obdavex.app.supercommunity.model.entity.square.card;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class structure.
 * Adding, removing or retyping a field changes it, and older serialized forms will no longer read
 * back.
 */
public class CardCommodityEntityWrapper implements Serializable {
    private String goodsDetailUrl;
    private String goodsOrderUrl;
    private String shopUrl;
    private int category;
    private int communityType;
    private String goodsDesc;
    private String goodsName;
    /**
     * The three prices use different types: goodsPrePrice is an int, goodsPrice a float and
     * groupPrice a double. A value such as 19.9 fits the last two but would lose its fraction if
     * stored as goodsPrePrice.
     */
    private int goodsPrePrice;
    private float goodsPrice;
    private double groupPrice;
    private int groupStatus;
    private int id;
    private String pubTime;
    private int serviceId;
    private String shopHeadImg;
    private String shopName;
    private int templateId;
    private int goodsId;
    /**
     * This holds image entries of the nested type from CardCommonEntityWrapper. For this class to
     * serialize, the list object and each element in it must themselves be serializable.
     */
    private List<CardCommonEntityWrapper.ImagesBean> goodsImages;
    //距离多远
    public int distance;

    public int getCategory() {
        return category;
    }

    public int getCommunityType() {
        return communityType;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public String getGoodsDetailUrl() {
        return goodsDetailUrl;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public List<CardCommonEntityWrapper.ImagesBean> getGoodsImages() {
        return goodsImages;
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

    public float getGoodsPrice() {
        return goodsPrice;
    }

    public double getGroupPrice() {
        return groupPrice;
    }

    public int getGroupStatus() {
        return groupStatus;
    }

    public int getId() {
        return id;
    }

    public String getPubTime() {
        return pubTime;
    }

    public int getServiceId() {
        return serviceId;
    }

    public String getShopHeadImg() {
        return shopHeadImg;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public int getTemplateId() {
        return templateId;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCommunityType(int communityType) {
        this.communityType = communityType;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public void setGoodsDetailUrl(String goodsDetailUrl) {
        this.goodsDetailUrl = goodsDetailUrl;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    /**
     * This keeps the caller's list reference rather than a copy, so later changes to that list
     * show through getGoodsImages. A null argument leaves the field null.
     */
    public void setGoodsImages(List<CardCommonEntityWrapper.ImagesBean> goodsImages) {
        this.goodsImages = goodsImages;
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

    public void setGoodsPrice(float goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public void setGroupPrice(double groupPrice) {
        this.groupPrice = groupPrice;
    }

    public void setGroupStatus(int groupStatus) {
        this.groupStatus = groupStatus;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public void setShopHeadImg(String shopHeadImg) {
        this.shopHeadImg = shopHeadImg;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public void setTemplateId(int templateId) {
        this.templateId = templateId;
    }

}
