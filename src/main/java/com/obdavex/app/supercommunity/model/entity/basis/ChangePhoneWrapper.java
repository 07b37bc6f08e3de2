/*
 * Pairs a code string with an untyped Object data payload on EntityWrapper.
 */
package com.obdavex.app.supercommunity.model.entity.basis;

public class ChangePhoneWrapper extends EntityWrapper {
    public String code;
    public Object data;
}
