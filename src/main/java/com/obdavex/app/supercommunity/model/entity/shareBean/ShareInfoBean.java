/*
 * Holds shared content: text, an int Id, an image link and a publisher name, each behind a getter
 * and setter.
 */
package com.obdavex.app.supercommunity.model.entity.shareBean;

public class ShareInfoBean {

    /**
     * Content and Id are capitalised while their accessors use usual bean casing; code that maps
     * by field name sees the capitalised forms.
     */
    private String Content;
    private int Id;
    private String imageUrl;
    private String pubUName;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public String getPubUName() {
        return pubUName;
    }

    public void setPubUName(String pubUName) {
        this.pubUName = pubUName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
