/*
 * Acts as a connection watchdog. When it runs with no mConnection and no successful
 * authentication, it reports beacon auth failure code 3 with a timeout message.
 */
package com.brinovia.controler;

class ConnectTimeoutTask implements Runnable {
    final FscBleCentralApiImp api;

    ConnectTimeoutTask(FscBleCentralApiImp api) {
        this.api = api;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder();
        sb.append("conn  ");
        sb.append("check");
        FscBleCentralApiImp.log(sb.toString());
        FscBleCentralApiImp.log("auth_suc " + this.api.mAuthOK);
        FscBleCentralApiImp.log("time check");
        if (this.api.mConnection == null && !this.api.mAuthOK) {
            this.api.onBeaconAuthFailed(3, "conn timeout");
        }
    }
}
