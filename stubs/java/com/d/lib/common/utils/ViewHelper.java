/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): the older
 * com.d.lib.common.utils.ViewHelper with its untyped look-up.
 */
package com.d.lib.common.utils;

import android.view.View;

public final class ViewHelper {

    private ViewHelper() {
    }

    public static View findView(View view, int id) {
        return view.findViewById(id);
    }
}
