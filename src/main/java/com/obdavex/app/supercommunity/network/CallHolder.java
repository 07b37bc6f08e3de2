package com.obdavex.app.supercommunity.network;

public class CallHolder {
    private e.g.a.k call;

    public e.g.a.k getCall() {
        return call;
    }

    public void setCall(e.g.a.k call) {
        this.call = call;
    }
}
