/*
 * Holds three int totals under one data field: a reg count, an auth count and a total bpValue.
 */
package com.obdavex.app.supercommunity.model.entity.invate;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class BpValueDetailBean extends EntityWrapper{

    public Data data;

    public static class Data {
        public int regCount;
        public int authCount;
        public int totalBpValue;
    }
}
