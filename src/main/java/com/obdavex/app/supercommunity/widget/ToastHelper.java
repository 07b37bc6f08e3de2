package com.obdavex.app.supercommunity.widget;

/**
 * Shows a short message through the app's shared toast ({@link ToastUtil}).
 */
public class ToastHelper {

    public static void show(String text) {
        // Does the same as ToastUtils.show, through ToastUtil.showToast.
        ToastUtil.showToast(text);
    }
}
