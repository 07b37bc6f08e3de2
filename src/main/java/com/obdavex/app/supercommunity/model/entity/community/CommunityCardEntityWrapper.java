/*
 * A response whose data carries community cards in two lists, list and moments, both of the
 * CommunityCard type. Each card holds ids, community and publisher details, a publish time,
 * counts, per-user flags and a list of image URLs. The same card class serves both lists, so code
 * that renders one list can render the other.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityCardEntityWrapper extends EntityWrapper {
    private CommunityCardEntity data;

    public CommunityCardEntity getData() {
        return data;
    }

    public void setData(CommunityCardEntity data) {
        this.data = data;
    }

    public static class CommunityCardEntity implements Serializable {
        /**
         * list and moments share a type; either can be null when the server fills only the other,
         * so each needs its own null check.
         */
        private List<CommunityCard> list;
        private List<CommunityCard> moments;

        public List<CommunityCard> getList() {
            return list;
        }

        public void setList(List<CommunityCard> list) {
            this.list = list;
        }

        public List<CommunityCard> getMoments() {
            return moments;
        }

        public void setMoments(List<CommunityCard> moments) {
            this.moments = moments;
        }

        public static class CommunityCard implements Serializable {
            /**
             * id is an int, while cid and communityId are longs, so the three cannot be mixed
             * without casting.
             */
            private int id;
            private long cid;
            private long communityId;
            private String communityName;
            private String content;
            private String pubUname;
            private String pubUimgUrl;
            /**
             * The publish time is kept as a raw string, with no date parsing here.
             */
            private String pubTime;
            /**
             * The share, like and comment counts are ints that default to 0 when absent.
             */
            private int shareCount;
            private int likeCount;
            private int commentCount;
            /**
             * userLike and userFavor are int flags rather than booleans; an absent key and 0 read
             * the same.
             */
            private int userLike;
            private int userFavor;
            /**
             * The images list holds ImagesBean objects, not bare strings, so each URL is reached
             * through getImgUrl(); the list is null when the key is absent.
             */
            private List<ImagesBean> images;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getCid() {
                return cid;
            }

            public void setCid(long cid) {
                this.cid = cid;
            }

            public long getCommunityId() {
                return communityId;
            }

            public void setCommunityId(long communityId) {
                this.communityId = communityId;
            }

            public String getCommunityName() {
                return communityName;
            }

            public void setCommunityName(String communityName) {
                this.communityName = communityName;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPubUname() {
                return pubUname;
            }

            public void setPubUname(String pubUname) {
                this.pubUname = pubUname;
            }

            public String getPubUimgUrl() {
                return pubUimgUrl;
            }

            public void setPubUimgUrl(String pubUimgUrl) {
                this.pubUimgUrl = pubUimgUrl;
            }

            public String getPubTime() {
                return pubTime;
            }

            public void setPubTime(String pubTime) {
                this.pubTime = pubTime;
            }

            public int getShareCount() {
                return shareCount;
            }

            public void setShareCount(int shareCount) {
                this.shareCount = shareCount;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public void setLikeCount(int likeCount) {
                this.likeCount = likeCount;
            }

            public int getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(int commentCount) {
                this.commentCount = commentCount;
            }

            public int getUserLike() {
                return userLike;
            }

            public void setUserLike(int userLike) {
                this.userLike = userLike;
            }

            public int getUserFavor() {
                return userFavor;
            }

            public void setUserFavor(int userFavor) {
                this.userFavor = userFavor;
            }

            public List<ImagesBean> getImages() {
                return images;
            }

            public void setImages(List<ImagesBean> images) {
                this.images = images;
            }

            /**
             * A wrapper around one image URL string.
             */
            public static class ImagesBean implements Serializable {
                private String imgUrl;

                public String getImgUrl() {
                    return imgUrl;
                }

                public void setImgUrl(String imgUrl) {
                    this.imgUrl = imgUrl;
                }
            }
        }
    }
}
