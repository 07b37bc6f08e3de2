package com.obdavex.mobstat;

public final class R {

    private R() {
    }
}
