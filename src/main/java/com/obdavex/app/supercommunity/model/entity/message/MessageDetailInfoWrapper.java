/*
 * Holds a message's title, content, createTime, extend_img and authCommunityNameList as a
 * standalone Serializable bean that does not extend EntityWrapper. Each field has the same name
 * and type as a field of MessageDetailEntityWrapper.DataBean.ListBean. Nothing here copies between
 * the two classes, so values must be moved over field by field.
 */
package com.obdavex.app.supercommunity.model.entity.message;

import java.io.Serializable;
import java.util.List;

public class MessageDetailInfoWrapper implements Serializable {
    private String title;
    private String content;
    private String createTime;
    private String extend_img;
    private List<String> authCommunityNameList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getExtend_img() {
        return extend_img;
    }

    public void setExtend_img(String extend_img) {
        this.extend_img = extend_img;
    }

    public List<String> getAuthCommunityNameList() {
        return authCommunityNameList;
    }

    public void setAuthCommunityNameList(List<String> authCommunityNameList) {
        this.authCommunityNameList = authCommunityNameList;
    }
}
