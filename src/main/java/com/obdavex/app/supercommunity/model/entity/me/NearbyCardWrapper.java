/*
 * Holds one DataBean that combines an int queryUser, a list of interest users typed as
 * FocusListBean.DataBean.ListBean, and a CardListBean whose list holds CardBean items. Reaching a
 * card means calling data, cardList and list in turn, and any of them may be null.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.io.Serializable;
import java.util.List;

public class NearbyCardWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        /**
         * queryUser is public as well as having a getter and setter, and reads 0 when unset.
         */
        public int queryUser;
        /**
         * FocusListBean is not imported, so it resolves from this same package. These entries
         * reuse its nested ListBean type.
         */
        private List<FocusListBean.DataBean.ListBean> interestUsers;
        private CardListBean cardList;

        public int getQueryUser() {
            return queryUser;
        }

        public void setQueryUser(int queryUser) {
            this.queryUser = queryUser;
        }

        public List<FocusListBean.DataBean.ListBean> getInterestUsers() {
            return interestUsers;
        }

        public void setInterestUsers(List<FocusListBean.DataBean.ListBean> interestUsers) {
            this.interestUsers = interestUsers;
        }

        public CardListBean getCardList() {
            return cardList;
        }

        public void setCardList(CardListBean cardList) {
            this.cardList = cardList;
        }

        /**
         * CardListBean adds one level around the card list, so an empty result can appear as a
         * null cardList, a null list or an empty list.
         */
        public static class CardListBean implements Serializable {
            private List<CardBean> list;

            public List<CardBean> getList() {
                return list;
            }

            public void setList(List<CardBean> list) {
                this.list = list;
            }
        }
    }
}
