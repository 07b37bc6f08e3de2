package com.obdavex.app.supercommunity.Fragment.callback;

/**
 * What a list fragment hands to the card rows it binds (CardListItem_4_Event.bindCard keeps it);
 * the rows call nothing on it yet.
 */
public interface FragmentCallback {
}
