/*
 * Per-item settings for a card list, held in plain fields behind getters and setters: a type code,
 * a source code, a style, first/last and ad flags, a number, a position and an optional click
 * listener. The short constants give the allowed type and source codes, and no two of them share a
 * value, so a stored number maps back to exactly one constant. The three constructors each set
 * isFristItem and then add, in turn, isAd with type, and then source. Every other field keeps its
 * Java default until a setter runs.
 */
package com.obdavex.app.supercommunity.model.entity;

import android.view.View;

public class CardParameter {

    /**
     * Type codes run 2 to 11, then 81, 101 to 106 and 26 to 30 further down. Values in the gaps,
     * such as 0, 1, 12 or 27, belong to no constant. So the zero type left by the one-argument
     * constructor matches none of them.
     */
    public static final short TYPE_COMMUNITY_ITEM = 2;
    public static final short TYPE_COMMUNITY_NEARBY_ITEM = 3;
    public static final short TYPE_COMMUNITY_DETAIL_ITEM = 4;
    public static final short TYPE_COMMUNITY_ME_COLLECTION_ITEM = 5;
    public static final short TYPE_COMMUNITY_ME_ARTICLE_ITEM = 6;
    public static final short TYPE_COMMUNITY_MESSAGE_ITEM = 7;
    public static final short TYPE_COMMUNITY_MESSAGE_COLLECTION_ITEM = 8;
    public static final short TYPE_COMMUNITY_SEARCH_ITEM = 9;
    public static final short TYPE_COMMUNITY_SEARCH_ITEM_SERVICE = 10;
    public static final short TYPE_COMMUNITY_SEARCH_ITEM_COMMODITY = 11;
    public static final short TYPE_COMMUNITY_MINE_CIRCLE_ITEM = 81;
    public static final short TYPE_COMMUNITY_CARD_TYPE_1 = 101;
    public static final short TYPE_COMMUNITY_CARD_TYPE_2 = 102;
    public static final short TYPE_COMMUNITY_CARD_TYPE_3 = 103;
    public static final short TYPE_COMMUNITY_CARD_TYPE_4 = 104;
    public static final short TYPE_COMMUNITY_CARD_TYPE_5 = 105;
    public static final short TYPE_COMMUNITY_CARD_TYPE_6 = 106;
    /**
     * Source codes span 14 to 25 plus 107 and 108, and reach an instance through setSource or the
     * four-argument constructor. 107 and 108 sit right after the card type codes 101 to 106, yet
     * they belong to the source group.
     */
    public static final short SOURCE_CARD_ITEM_FROM_CARD_COMMENT = 25;
    public static final short SOURCE_CARD_ITEM_FROM_QUERY = 14;
    public static final short SOURCE_CARD_ITEM_FROM_QUERY_SYNTHESIZE = 15;
    public static final short SOURCE_CARD_ITEM_FROM_QUERY_COMMODITY = 16;
    public static final short SOURCE_CARD_ITEM_FROM_QUERY_SERVICE = 17;
    public static final short SOURCE_CARD_ITEM_FROM_QUERY_CARD = 18;
    public static final short SOURCE_CARD_ITEM_FROM_QUERY_CIRCLE = 19;
    public static final short SOURCE_CARD_ITEM_FROM_QUERY_EVENT = 20;
    public static final short SOURCE_CARD_ITEM_FROM_SQUARE = 21;
    public static final short SOURCE_CARD_ITEM_FROM_SQUARE_CIRCLE = 22;
    public static final short SOURCE_CARD_ITEM_FROM_CIRCLE = 23;
    public static final short SOURCE_CARD_ITEM_FROM_SQUARE_EVENT = 24;

    public static final short SOURCE_CARD_ITEM_Main_ACTIVITIES = 107;
    public static final short SOURCE_CARD_ITEM_GOPLAY_ACTIVITIES = 108;

    public static final short TYPE_COMMUNITY_LIFE_FRAGMENT = 26;
    public static final short TYPE_PI_FOCUS = 28;
    public static final short TYPE_PI_FANS = 29;
    public static final short TYPE_SEARCH_USER = 30;


    private int num;
    private boolean isFristItem = false;
    private boolean isLastItem = false;
    private boolean isAd;
    private short type;
    private short source;
    /**
     * No style constants exist here; card_style starts at 0 and changes only through
     * setCard_style.
     */
    private short card_style;
    private int position;
    /**
     * Null until setOnClickListener runs, so a reader of getOnClickListener has to handle null
     * before attaching it to a view.
     */
    private View.OnClickListener onClickListener = null;


    public short getCard_style() {
        return card_style;
    }

    public int getNum() {
        return num;
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public int getPosition() {
        return position;
    }

    public short getSource() {
        return source;
    }

    public short getType() {
        return type;
    }

    public boolean isAd() {
        return isAd;
    }


    public boolean isFristItem() {
        return isFristItem;
    }

    public boolean isLastItem() {
        return isLastItem;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public void setCard_style(short card_style) {
        this.card_style = card_style;
    }

    public void setFristItem(boolean fristItem) {
        isFristItem = fristItem;
    }

    public void setLastItem(boolean lastItem) {
        isLastItem = lastItem;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSource(short source) {
        this.source = source;
    }

    public void setType(short type) {
        this.type = type;
    }

    public CardParameter(boolean isFristItem) {
        this.isFristItem = isFristItem;
    }

    /**
     * Leaves source at 0, which is below the lowest source code 14 and so names no source.
     */
    public CardParameter(boolean isFristItem, boolean isAd, short type) {
        this.isFristItem = isFristItem;
        this.isAd = isAd;
        this.type = type;
    }

    public CardParameter(boolean isFristItem, boolean isAd, short type, short source) {
        this.isFristItem = isFristItem;
        this.isAd = isAd;
        this.type = type;
        this.source = source;
    }
}
