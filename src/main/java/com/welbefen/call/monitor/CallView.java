/*
 * Contract for a call screen: its layout, dismissal, visibility and release.
 */
package com.welbefen.call.monitor;

import android.widget.RelativeLayout;

public interface CallView {

    RelativeLayout getContainer();

    void dismiss();

    void setVisible(boolean visible);

    void release();
}
