/*
 * Answer to a card follow action: a success flag and an integer result, which stay false and 0
 * when the response leaves them out.
 */
package com.obdavex.app.supercommunity.model.entity.square.card;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

public class CardFocusOperatorInfoEntity extends EntityWrapper {
    public boolean succ;
    private int result;

    public boolean isSucc() {
        return succ;
    }

    public void setSucc(boolean succ) {
        this.succ = succ;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
