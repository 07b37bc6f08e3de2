package com.obdavex.app.supercommunity.mvp.data.database.greendao.bean;

/**
 * The read state of a card notice, one row of TABLE_NOTICE_STATE keyed by the card id.
 */
public class NoticeStateBean {
    private long cardId;
    /**
     * state is public and also has accessors, so both paths read the same field.
     */
    public int state;

    public NoticeStateBean(long cardId, int state) {
        this.cardId = cardId;
        this.state = state;
    }

    /**
     * Leaves cardId and state at 0 until the setters run.
     */
    public NoticeStateBean() {
    }

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
