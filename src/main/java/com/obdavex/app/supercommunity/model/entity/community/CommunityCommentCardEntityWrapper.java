/*
 * Wraps one CardBean behind a getter and setter on EntityWrapper; getData returns null until
 * setData has stored a card.
 */
package com.obdavex.app.supercommunity.model.entity.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

public class CommunityCommentCardEntityWrapper extends EntityWrapper {


    private CardBean data;

    public CardBean getData() {
        return data;
    }

    public void setData(CardBean data) {
        this.data = data;
    }
}
