package com.obdavex.app.supercommunity.Fragment.life;

/**
 * Lifecycle companion a card row creates for itself (CardListItem_4_Event); the row calls nothing
 * on it yet.
 */
public class LifeCycleHelper {
}
