/*
 * Empty holder; the private constructor prevents instantiation.
 */
package com.obdavex.internet.pay;

public final class PayUtils {

    private PayUtils() {

    }

}
