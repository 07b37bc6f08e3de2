/*
 * Receives a token request's result code, token and message, or a failure notice.
 */
package com.obdavex.app.supercommunity.util;

public interface TokenCallback {

    void onToken(int resultCode, String token, String message);

    void onFailure();
}
