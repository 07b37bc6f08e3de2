/*
 * Posted task that styles one service section. It gives the section a white background and adds a
 * 10 dp top margin unless the text is 常用服务.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.obdavex.app.supercommunity.util.DisplayUtils;

class SectionStyleRunnable implements Runnable {
    final ServiceCardBuilder owner;
    final LinearLayout layout;
    final String text;

    SectionStyleRunnable(ServiceCardBuilder owner, LinearLayout layout, String text) {
        this.owner = owner;
        this.layout = layout;
        this.text = text;
    }

    @Override
    public void run() {
        layout.setBackgroundColor(Color.WHITE);
        if (!text.equals("常用服务")) {
            // The cast requires the layout to sit in a LinearLayout parent; other params types
            // throw ClassCastException.
            LinearLayout.LayoutParams params =
                    (LinearLayout.LayoutParams) layout.getLayoutParams();
            params.setMargins(0, DisplayUtils.dp2px(10.0F), 0, 0);
            layout.setLayoutParams(params);
        }
    }
}
