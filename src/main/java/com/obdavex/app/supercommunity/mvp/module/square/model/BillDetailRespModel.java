/*
 * Holds one bill's details in a nested data object, plus named constants for the integer values
 * that its payment status field can take.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class BillDetailRespModel extends EntityWrapper {
    /**
     * 付款状态
     * 1 ：待确认
     * 2 ：已支付
     * 3 ：已关闭
     * 4 ：已完结
     */
    public static final int PAY_STATUS_WAITING = 1;
    public static final int PAY_STATUS_SUCCESS = 2;
    public static final int PAY_STATUS_CLOSE = 3;
    public static final int PAY_STATUS_FINISH = 4;

    public DataBean data;


    public static class DataBean {
        public String billId;
        public String tradeType;
        public String payChannel;
        /**
         * Compare this against the PAY_STATUS constants above, which run from 1 to 4.
         */
        public int payStatus;
    }
}
