/*
 * Pairs a code string with a String data payload on EntityWrapper.
 */
package com.obdavex.app.supercommunity.model.entity.basis;

public class VerifyPhoneWrapper extends EntityWrapper {
    public String code;
    public String data;
}
