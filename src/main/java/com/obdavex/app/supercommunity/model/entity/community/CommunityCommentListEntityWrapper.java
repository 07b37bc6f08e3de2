/*
 * A comment-list response whose data carries a total count and one list of comments. Each comment
 * holds ids, the commenter's name and icon, the text, a creation time, optional reply-to details
 * and the id of the card it belongs to.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityCommentListEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * total is the server's count and is set separately from list, so it need not equal
         * list.size(), for example when only part of the comments is returned.
         */
        private int total;
        private List<ListBean> list;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            private int id;
            /**
             * cid is a String here, while the other classes in this package hold cid as a long.
             */
            private String cid;
            /**
             * An int that defaults to 0 when the key is missing.
             */
            private int uid;
            private String nickname;
            private String iconUrl;
            private String comment;
            /**
             * The creation time is a raw string, and no parsing takes place here.
             */
            private String createTime;
            /**
             * replyUid is a String while uid is an int, so comparing the two needs a conversion;
             * both reply fields stay null when the comment replies to no one.
             */
            private String replyUid;
            private String replyNickname;
            /**
             * A long that links the comment to its card and defaults to 0 when absent.
             */
            private long cardId;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getCid() {
                return cid;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getReplyUid() {
                return replyUid;
            }

            public void setReplyUid(String replyUid) {
                this.replyUid = replyUid;
            }

            public String getReplyNickname() {
                return replyNickname;
            }

            public void setReplyNickname(String replyNickname) {
                this.replyNickname = replyNickname;
            }

            public long getCardId() {
                return cardId;
            }

            public void setCardId(long cardId) {
                this.cardId = cardId;
            }
        }
    }
}
