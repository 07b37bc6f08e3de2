package com.obdavex.app.supercommunity.widget.title;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * The title bar's default back: the activity that holds the bar goes back. A screen that sets
 * its own listener on the left text replaces this one.
 */
class TitleBackClickListener implements View.OnClickListener {
    final TitleCommonLayout layout;

    TitleBackClickListener(TitleCommonLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        Context context = layout.getContext();
        // The view's context may wrap the activity, for example in a theme wrapper; unwrapping
        // stops at the first activity, and with none the click does nothing.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }
}
