/*
 * Holds a list of message records, together with an int next and a boolean hasNext, inside one
 * DataBean. Each ListBean message holds int codes and ids, title and content text, image and text
 * extras, a token, a read marker, a list of community names and an optional CardInfoBean with one
 * URL. All types here are plain mutable holders, and nothing in them links next or hasNext to the
 * list.
 */
package com.obdavex.app.supercommunity.model.entity.message;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class MessageDetailEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int next;
        /**
         * hasNext gets the isHasNext getter name that the JavaBeans rule gives a boolean property.
         * next is an int and reads 0 when never set.
         */
        private boolean hasNext;
        private List<ListBean> list;

        public int getNext() {
            return next;
        }

        public void setNext(int next) {
            this.next = next;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Each message is Serializable, and its non-primitive fields are Strings, a List of
         * Strings and the Serializable CardInfoBean.
         */
        public static class ListBean implements Serializable {
            private int id;
            /**
             * msgType and objectType are separate int codes. objectId, like id and communityId, is
             * an int, so no value above 2147483647 can be held.
             */
            private int msgType;
            private int objectType;
            private int objectId;
            private int communityId;
            private String title;
            private String content;
            /**
             * createTime is stored as a String, so no date parsing happens here. Comparing two
             * values with String.compareTo orders them as text, where "9" sorts after "10".
             */
            private String createTime;
            /**
             * msg_img, extend_img and extend_text keep underscores that also appear in their
             * accessor names. MessageDetailInfoWrapper declares extend_img with the same name.
             */
            private String msg_img;
            private String extend_img;
            private String extend_text;
            /**
             * token is a String carried with each message. This class neither checks nor uses it.
             */
            private String token;
            /**
             * isRead is an int, not a boolean, so it gets the plain getIsRead getter. Nothing here
             * limits it to 0 or 1.
             */
            private int isRead;
            /**
             * authCommunityNameList is stored by reference, so a list passed to its setter stays
             * shared with the caller.
             */
            private List<String> authCommunityNameList;
            private CardInfoBean cardInfo;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getMsgType() {
                return msgType;
            }

            public void setMsgType(int msgType) {
                this.msgType = msgType;
            }

            public int getObjectType() {
                return objectType;
            }

            public void setObjectType(int objectType) {
                this.objectType = objectType;
            }

            public int getObjectId() {
                return objectId;
            }

            public void setObjectId(int objectId) {
                this.objectId = objectId;
            }

            public int getCommunityId() {
                return communityId;
            }

            public void setCommunityId(int communityId) {
                this.communityId = communityId;
            }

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

            public String getMsg_img() {
                return msg_img;
            }

            public void setMsg_img(String msg_img) {
                this.msg_img = msg_img;
            }

            public String getExtend_img() {
                return extend_img;
            }

            public void setExtend_img(String extend_img) {
                this.extend_img = extend_img;
            }

            public String getExtend_text() {
                return extend_text;
            }

            public void setExtend_text(String extend_text) {
                this.extend_text = extend_text;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public int getIsRead() {
                return isRead;
            }

            public void setIsRead(int isRead) {
                this.isRead = isRead;
            }

            public List<String> getAuthCommunityNameList() {
                return authCommunityNameList;
            }

            public void setAuthCommunityNameList(List<String> authCommunityNameList) {
                this.authCommunityNameList = authCommunityNameList;
            }

            public CardInfoBean getCardInfo() {
                return cardInfo;
            }

            public void setCardInfo(CardInfoBean cardInfo) {
                this.cardInfo = cardInfo;
            }

            /**
             * CardInfoBean holds a single String. cardInfo is null until set, so getCardInfo() can
             * return null.
             */
            public static class CardInfoBean implements Serializable {
                private String goodsDetailUrl;

                public String getGoodsDetailUrl() {
                    return goodsDetailUrl;
                }

                public void setGoodsDetailUrl(String goodsDetailUrl) {
                    this.goodsDetailUrl = goodsDetailUrl;
                }
            }
        }
    }
}
