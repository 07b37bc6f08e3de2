/*
 * Runnable that fixes a TextView at two lines once its text wraps past one line, and leaves
 * single-line text unchanged. getLineCount depends on layout, so the check only reflects wrapping
 * when this runs after the view has been laid out.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.widget.TextView;

class SetTwoLinesRunnable implements Runnable {
        final GoPlay_GetTicket_Center_ListItem item;
        final TextView textView;

        SetTwoLinesRunnable(GoPlay_GetTicket_Center_ListItem item, TextView textView) {
            this.item = item;
            this.textView = textView;
        }

        @Override
        public void run() {
            if (textView.getLineCount() > 1) {
                textView.setLines(2);
            }
        }
    }
