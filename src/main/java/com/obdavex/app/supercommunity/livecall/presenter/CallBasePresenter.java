/*
 * Gives the call presenters a shared MVP base typed to CallView, passing the Context through to
 * the base presenter.
 */
package com.obdavex.app.supercommunity.livecall.presenter;

import android.content.Context;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.obdavex.app.supercommunity.livecall.view.CallView;

public class CallBasePresenter extends MvpBasePresenter<CallView> {
    public CallBasePresenter(Context context) {
        super(context);
    }
}
