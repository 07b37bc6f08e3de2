/*
 * Posted task that makes the given layout visible when it runs. It keeps the builder reference but
 * uses only the layout.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;
import android.widget.LinearLayout;

class ShowLayoutRunnable implements Runnable {
    final ServiceCardBuilder owner;
    final LinearLayout layout;

    ShowLayoutRunnable(ServiceCardBuilder owner, LinearLayout layout) {
        this.owner = owner;
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.setVisibility(View.VISIBLE);
    }
}
