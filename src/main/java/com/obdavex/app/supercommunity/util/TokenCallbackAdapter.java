/*
 * Bridges WatchMan's GetTokenCallback to TokenCallback. SecurityGuard.requestToken wraps its
 * listener here, and onResult hands resultCode, token and message unchanged to onToken.
 */
package com.obdavex.app.supercommunity.util;

import com.netease.mobsec.GetTokenCallback;

class TokenCallbackAdapter implements GetTokenCallback {
    final TokenCallback listener;
    final SecurityGuard manager;

    TokenCallbackAdapter(SecurityGuard manager, TokenCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onResult(int resultCode, String token, String message) {
        if (listener != null) {
            listener.onToken(resultCode, token, message);
        } else {
            listener.onFailure();
        }
    }
}
