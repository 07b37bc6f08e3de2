/*
 * Click handler for the button on an action row. A logged-out user is sent to login with a source
 * tag built from the action id. A logged-in user has the action dispatched through
 * IntegralActionAdapter.handleAction.
 */
package com.obdavex.app.supercommunity.adpater;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegralActionBean;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LoginHelper;

class ActionClickListener implements View.OnClickListener {
    final IntegralActionAdapter adapter;
    final IntegralActionBean.DataBean.ActionsBean action;

    ActionClickListener(IntegralActionAdapter adapter, IntegralActionBean.DataBean.ActionsBean action) {
        this.adapter = adapter;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        if (!UserSession.getInstance().isLoggedIn()) {
            // The source tag is LoginHelper.getSourceName() with the action id appended, so id 14
            // gives that name followed by "14". The empty string only forces string concatenation.
            LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(),
                    LoginHelper.getSourceName() + "" + action.getActionId());
            // Returning here keeps the action from running until the user has logged in.
            return;
        }
        adapter.handleAction(action.getActionId(), action.getJumpLink());
    }
}
