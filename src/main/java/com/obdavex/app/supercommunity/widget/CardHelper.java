package com.obdavex.app.supercommunity.widget;

/**
 * Held by the event card; it carries no state or behaviour of its own.
 */
public class CardHelper {
}
