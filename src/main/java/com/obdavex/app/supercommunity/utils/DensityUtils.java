package com.obdavex.app.supercommunity.utils;

/**
 * DimenUtil's conversion under the name some card items import.
 */
public class DensityUtils extends DimenUtil {

    /**
     * Same as DimenUtil.dip2px under the dp2px name; it returns whole pixels.
     */
    public static int dp2px(float dpValue) {
        return dip2px(dpValue);
    }
}
