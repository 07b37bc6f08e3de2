/*
 * Single-method callback that delivers one String result to its implementer.
 */
package com.obdavex.app.supercommunity.util;

public abstract class StringCallback {

    public abstract void onResult(String inputString);
}
