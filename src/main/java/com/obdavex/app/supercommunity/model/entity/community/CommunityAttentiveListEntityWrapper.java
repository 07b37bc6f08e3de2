/*
 * A response listing entries under data and then list. Each ListBean carries counts, a name, a
 * logo, ids and an optional nested LatestMomentBean with a publisher name and content. Reading the
 * latest moment takes the chain getData(), getList(), then an item's getLatestMoment(), and each
 * step can be null.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityAttentiveListEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean implements Serializable {
            /**
             * id is an int while cid and cardId are longs, so they are not interchangeable without
             * a cast.
             */
            private int id;
            /**
             * A long, unlike the int id above; it defaults to 0 when absent.
             */
            private long cid;
            private String name;
            private String logoUrl;
            private int attentionCount;
            /**
             * An int that stays 0 when the key is absent, independent of whether latestMoment is
             * filled.
             */
            private int latestMomentCount;
            private String nickname;
            /**
             * A long id that defaults to 0 if the server omits it.
             */
            private long cardId;
            /**
             * This is null when the server sends no latest moment, so callers must check it before
             * reading pubUname or content.
             */
            private LatestMomentBean latestMoment;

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

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getLogoUrl() {
                return logoUrl;
            }

            public void setLogoUrl(String logoUrl) {
                this.logoUrl = logoUrl;
            }

            public int getAttentionCount() {
                return attentionCount;
            }

            public void setAttentionCount(int attentionCount) {
                this.attentionCount = attentionCount;
            }

            public int getLatestMomentCount() {
                return latestMomentCount;
            }

            public void setLatestMomentCount(int latestMomentCount) {
                this.latestMomentCount = latestMomentCount;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public long getCardId() {
                return cardId;
            }

            public void setCardId(long cardId) {
                this.cardId = cardId;
            }

            public LatestMomentBean getLatestMoment() {
                return latestMoment;
            }

            public void setLatestMoment(LatestMomentBean latestMoment) {
                this.latestMoment = latestMoment;
            }

            /**
             * Holds only the publisher's name and the text of the latest moment; both are strings
             * that stay null when absent.
             */
            public static class LatestMomentBean implements Serializable {
                private String pubUname;
                private String content;

                public String getPubUname() {
                    return pubUname;
                }

                public void setPubUname(String pubUname) {
                    this.pubUname = pubUname;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }
            }
        }
    }
}
