/*
 * Wraps a card search response three levels deep: data, then cardInfoPageList, then the list of
 * CardBean items. Reaching the cards is getData().getCardInfoPageList().getList(), and each step
 * returns null until its setter is called, so callers check every level.
 */
package com.obdavex.app.supercommunity.model.entity.query;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.io.Serializable;
import java.util.List;

public class CommunityQueryCardEntityWrapper extends EntityWrapper {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean implements Serializable {
        private CardInfoPageListBean cardInfoPageList;

        public CardInfoPageListBean getCardInfoPageList() {
            return cardInfoPageList;
        }

        public void setCardInfoPageList(CardInfoPageListBean cardInfoPageList) {
            this.cardInfoPageList = cardInfoPageList;
        }

        /**
         * Unlike the paged commodity and service query wrappers, this page holds only the list,
         * with no next or hasNext fields.
         */
        public static class CardInfoPageListBean implements Serializable {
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
