/*
 * Animation tick for RandomTextView: while running is true, it schedules itself again every 20 ms
 * on the shared handler, moves each of the first count offsets down by its step, and redraws.
 * Setting running to false ends the loop at the next tick.
 */
package com.obdavex.app.supercommunity.widget;

class RandomTextTicker implements Runnable {
    final RandomTextView textView;

    RandomTextTicker(RandomTextView textView) {
        this.textView = textView;
    }

    @Override
    public void run() {
        if (textView.running) {
            RandomTextView.handler.postDelayed(this, 20);
            for (int i = 0; i < textView.count; i++) {
                textView.offsets[i] -= textView.steps[i];
            }
            textView.invalidate();
        }
    }
}
