/*
 * Callback that asks its implementer to delete the item at a given position.
 */
package com.obdavex.app.supercommunity.Fragment.callback;

public interface IDeleteInface {
     void  delete(int position);
}
