/*
 * All helpers are static and keep no state. getContext asks ModelManager each time, so anything
 * that needs a context requires ModelManager to hold one first. The keyboard helpers call the
 * input method service directly; the rest pass through SystemUtil or DimenUtil.
 */
package com.obdavex.app.supercommunity.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * The older screens' helpers under their old names. The work is SystemUtil's; the context is the
 * one ModelManager was given.
 */
public class Util {

    public static Context getContext() {
        // Read on every call rather than cached, so it follows whatever context ModelManager
        // holds.
        return ModelManager.getInstance().getAppContext();
    }

    public static String getString(int id) {
        return getContext().getString(id);
    }

    public static String MD5(String text) {
        return SystemUtil.md5Of(text);
    }

    public static boolean isMobileNO(String phone) {
        return SystemUtil.isPhoneNumber(phone);
    }

    public static boolean isEamil(String email) {
        return SystemUtil.isEmail(email);
    }

    /**
     * True for a tap that comes within a second of the last one that went through.
     */
    public static boolean isFastClick() {
        return SystemUtil.isRepeatedClick();
    }

    public static String getRealUrl(String url) {
        return SystemUtil.toAbsoluteUrl(url);
    }

    public static int getWidth() {
        // Screen size here comes from DimenUtil, while KeyboardUtils takes its width from
        // DisplayUtils.
        return DimenUtil.getDisplayWidth();
    }

    public static int getHeight() {
        return DimenUtil.getDisplayHeight();
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        return SystemUtil.drawableToBitmap(drawable);
    }

    public static Bitmap getRectRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
        return SystemUtil.toRoundedBitmap(bitmap, roundPx);
    }

    /**
     * The bitmap cut to a square and rounded to a circle.
     */
    public static Bitmap toRoundCorner(Bitmap bitmap) {
        Bitmap square = SystemUtil.cropToSquare(bitmap);
        // Using half the square's side as the corner radius makes the corners meet, which gives a
        // circle; for example, a 100-pixel square gets radius 50.
        return SystemUtil.toRoundedBitmap(square, square.getWidth() / 2f);
    }

    public static void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput hides the keyboard if it is showing and shows it otherwise, so calling
        // this while the keyboard is open closes it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the token of the window the view is in; a view that is not attached to a window has
        // no window to hide the keyboard from.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
