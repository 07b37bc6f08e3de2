/*
 * Holds a response body whose data is a list of per-community message summaries, one DataBean per
 * entry, on top of whatever EntityWrapper carries. Nothing here builds, sorts or checks the list;
 * callers read and write it through the accessors.
 */
package com.obdavex.app.supercommunity.model.entity.message;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class MessageEntityWrapper extends EntityWrapper {
    /**
     * Stays null until setData is called, and getData hands back the same list instance that was
     * set, so changes made through it are seen by every holder.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Each entry pairs a community id and an int message type with display text and an unread
     * counter. lastDateTime is kept as a String and never parsed here, and unReadCount reads 0
     * when unset.
     */
    public static class DataBean implements Serializable {
        private int communityId;
        private int msgType;
        private String title;
        private String logo;
        private String lastContent;
        private String lastDateTime;
        private int unReadCount;

        public int getCommunityId() {
            return communityId;
        }

        public void setCommunityId(int communityId) {
            this.communityId = communityId;
        }

        public int getMsgType() {
            return msgType;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getLastContent() {
            return lastContent;
        }

        public void setLastContent(String lastContent) {
            this.lastContent = lastContent;
        }

        public String getLastDateTime() {
            return lastDateTime;
        }

        public void setLastDateTime(String lastDateTime) {
            this.lastDateTime = lastDateTime;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public void setUnReadCount(int unReadCount) {
            this.unReadCount = unReadCount;
        }
    }
}
