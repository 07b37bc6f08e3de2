/*
 * Wraps a response code with one integer as its data.
 */
package com.obdavex.app.supercommunity.model.entity.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class FocusRecieveBean extends EntityWrapper{

    public String code;
    public int data;
}
