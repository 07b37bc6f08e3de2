/*
 * Lets a fragment ask its implementer to show or hide the title bar.
 */
package com.obdavex.app.supercommunity.Fragment.callback;

public interface ICallback {
    void showTitleBar();
    void hideTitleBar();
}
