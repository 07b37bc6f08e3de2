/*
 * Wraps, under data, a list of entries, each with an id, a name and its own list of card
 * categories. Accessors only read or assign. The outer list, each category list and each name are
 * therefore null until set, and the ids and type default to 0.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import java.io.Serializable;
import java.util.List;

public class CommunityPostEntityWrapper extends EntityWrapper {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private int id;
        private String name;
        private List<CardCategoryListBean> cardCategoryList;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CardCategoryListBean> getCardCategoryList() {
            return cardCategoryList;
        }

        public void setCardCategoryList(List<CardCategoryListBean> cardCategoryList) {
            this.cardCategoryList = cardCategoryList;
        }

        /**
         * Declared separately from the same-shaped class in CommunityDetailEntityWrapper, so the
         * two types cannot be assigned to each other.
         */
        public static class CardCategoryListBean implements Serializable {
            private int id;
            private int type;
            private String name;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
