/*
 * Colors and tints the status bar for an activity or window on KitKat and later. The color methods
 * make the system bar transparent or translucent, then place a status-bar-high colored View and a
 * black overlay View of a chosen alpha into the decor view, reusing both by id on later calls.
 * Icon color is switched through MIUI or Flyme reflection when those systems are detected, falling
 * back to a system UI visibility bit on API 23 and later. Further helpers add the status bar
 * height to padding or layout height, or clear fitsSystemWindows so content can lie under the bar.
 */
package com.obdavex.app.supercommunity.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.FloatRange;
import androidx.annotation.RequiresApi;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.regex.Pattern;

public class StatusBarUtils {

    private static final int MARSHMALLOW_SDK = 23;
    public static final int LIGHT_STATUS_BAR_FLAG = 8192;
    /**
     * Alpha of the black overlay used by the default-alpha methods; 0.2 gives argb(51,0,0,0) in
     * addTranslucentView.
     */
    private static final float DEFAULT_ALPHA = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ? 0.2f : 0.3f;

    /**
     * 修改状态栏颜色，支持4.4以上版本
     */
    @SuppressLint("NewApi")
    public static void setStatusBarColor(Activity activity, @ColorInt int color) {
        setStatusBarColorWithAlpha(activity, color, DEFAULT_ALPHA);
    }

    /**
     * 透明状态栏
     */
    public static void setStatusBarTranslucent(Activity activity) {
        setStatusBarAlpha(activity, DEFAULT_ALPHA);
    }

    /**
     * 浅色状态栏
     */
    public static void setStatusBarLightMode(Window window) {
        // Vendor checks come first, so on MIUI 6 or later, or on Flyme, the standard flag path is
        // not used. Below API 23 with neither system, nothing changes.
        if (isMiuiV6Plus()) {
            setMiuiStatusBarDarkMode(window, true);
        }else if (isFlymeOs()) {
            setFlymeStatusBarDarkIcon(window,true);
        } else if (Build.VERSION.SDK_INT >= MARSHMALLOW_SDK) {
            setMarshmallowLightStatusBar(window);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public static void setMarshmallowLightStatusBar(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            //设置状态栏颜色为透明
            window.setStatusBarColor(0);

            // Reads the current flags and ORs in the bit, so other system UI flags set earlier are
            // kept.
            int oldSysUiFlags = window.getDecorView().getSystemUiVisibility();
            //设置状态栏图标为深色
            oldSysUiFlags |= LIGHT_STATUS_BAR_FLAG;
            window.getDecorView().setSystemUiVisibility(oldSysUiFlags);
        }
    }

    /**
     * 深色状态栏
     */
    public static void setStatusBarDarkMode(Window window) {
        // Mirrors setStatusBarLightMode, passing false on the vendor paths; the standard path
        // clears only the one bit and keeps the rest.
        if (isMiuiV6Plus()) {
            setMiuiStatusBarDarkMode(window, false);
        }else if (isFlymeOs()) {
            setFlymeStatusBarDarkIcon(window,false);
        } else if (Build.VERSION.SDK_INT >= MARSHMALLOW_SDK) {
            int oldSysUiFlags = window.getDecorView().getSystemUiVisibility();
            oldSysUiFlags &= (~LIGHT_STATUS_BAR_FLAG);
            window.getDecorView().setSystemUiVisibility(oldSysUiFlags);
        }
    }

    public static void setStatusBarColorWithAlpha(Activity activity, @ColorInt int colorId,
                                                  @FloatRange(from = 0.0, to = 1.0) float alpha) {
        setWindowStatusBarColorWithAlpha(activity.getWindow(), colorId, alpha);
    }

    public static void setWindowStatusBarTranslucent(final Window window) {
        setWindowStatusBarAlpha(window, DEFAULT_ALPHA);
    }

    public static void setWindowStatusBarColor(final Window window, @ColorInt int colorId) {
        setWindowStatusBarColorWithAlpha(window, colorId, DEFAULT_ALPHA);
    }

    /**
     * The flag value is read from a MIUI framework class by reflection. On other systems the
     * lookup throws, the exception is caught and printed, and the window is left unchanged.
     */
    public static void setMiuiStatusBarDarkMode(Window window, boolean bDarkMode){
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(window,bDarkMode ? darkModeFlag : 0, darkModeFlag);
            if(bDarkMode){
                // Here the decor flags are replaced by this single bit, whereas the else branch
                // clears only that bit and keeps the others.
                window.getDecorView().setSystemUiVisibility(LIGHT_STATUS_BAR_FLAG);
            }else {
                int oldSysUiFlags = window.getDecorView().getSystemUiVisibility();
                oldSysUiFlags &= (~LIGHT_STATUS_BAR_FLAG);
                window.getDecorView().setSystemUiVisibility(oldSysUiFlags);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public static void setWindowStatusBarColorWithAlpha(final Window window, @ColorInt int colorId,
                                                        @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        // On Lollipop and later the window draws the bar in a transparent color so the added views
        // show through; on KitKat the translucent flag is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup contentView = (ViewGroup) UiHelper.findView(window.getDecorView(), android.R.id.content);
        // The first child of the content frame is the activity's root layout. Marking it
        // fitsSystemWindows makes it pad itself below the bar instead of drawing under the colored
        // view.
        View rootView = contentView.getChildAt(0);
        if (rootView != null) {
            ViewCompat.setFitsSystemWindows(rootView, true);
        }
        // On a first call the colored view is appended before the overlay, so the overlay is drawn
        // over it.
        addStatusBarViewToDecor(decorView, colorId, true);
        //添加透明度布局
        addTranslucentView(decorView, alpha);
    }

    /**
     * Reads ro.miui.ui.version.name through the hidden SystemProperties class and strips v or V,
     * so V12 parses as 12 and returns true. Any exception, including a non-numeric remainder,
     * leaves the result false.
     */
    public static boolean isMiuiV6Plus() {
        boolean isMIUI6 = false;
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method get = systemProperties.getMethod("get", String.class);
            String version = (String) get.invoke(null, "ro.miui.ui.version.name");
            String v = version.replaceAll("[vV]", "");
            if (Integer.parseInt(v) >= 6) {
                isMIUI6 = true;
            }
        } catch (Exception e) {
        }
        return isMIUI6;
    }

    public static void setDrawerStatusBarColor(Activity activity, DrawerLayout drawerLayout,
                                               @ColorInt int color) {
        setDrawerStatusBarColorWithAlpha(activity, drawerLayout, color, DEFAULT_ALPHA);
    }

    @SuppressLint("NewApi")
    public static void setDrawerStatusBarColorWithAlpha(Activity activity, DrawerLayout drawerLayout,
                                                        @ColorInt int colorId,
                                                        @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // Expects the DrawerLayout's child 0 to be the content and child 1 the drawer, both
        // ViewGroups. On Lollipop and later DrawerLayout paints the status bar background itself,
        // and the layout flags let content extend under the bar.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return; //4.4以下不支持
        }
        Window window = activity.getWindow();
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup contentLayout = (ViewGroup) drawerLayout.getChildAt(0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色, 如果透明则为 Color#TRANSPARENT
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            drawerLayout.setStatusBarBackgroundColor(colorId);
            //让布局延伸到状态栏下面
            int oldSysUiFlags = window.getDecorView().getSystemUiVisibility();
            oldSysUiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            //保持布局稳定
            oldSysUiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(oldSysUiFlags);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // The colored view goes in at index 0 of the decor, behind the rest, while the overlay is
        // appended on top.
        addStatusBarView(decorView, colorId, true, true);
        addTranslucentView(decorView, alpha);

        // Only the content child fits system windows, so the drawer and the DrawerLayout itself
        // extend under the status bar while the content is padded below it.
        drawerLayout.setFitsSystemWindows(false);

        contentLayout.setFitsSystemWindows(true);
        ViewGroup drawer = (ViewGroup) drawerLayout.getChildAt(1);
        drawer.setFitsSystemWindows(false);
    }

    /**
     * 给 View 设置相应高度的 Padding，状态栏高度 = paddingTop 增加的值
     */
    public static void setStatusBarPadding(Context context, View view) {
        // Adds the status bar height to the existing top padding, so each call adds it again; for
        // example, padding 10 with a 24 px bar becomes 34.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    @SuppressLint("NewApi")
    public static void setStatusBarAlpha(final Activity activity,
                                         @FloatRange(from = 0.0, to = 1.0) float alpha) {
        setWindowStatusBarAlpha(activity.getWindow(), alpha);
    }


    @SuppressLint("NewApi")
    public static void setWindowStatusBarAlpha(final Window window,
                                               @FloatRange(from = 0.0, to = 1.0) float alpha) {
        // Unlike the color variant, this adds no colored view, only the overlay.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            int oldSysUiFlags = window.getDecorView().getSystemUiVisibility();
            oldSysUiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            //保持布局稳定
            oldSysUiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            window.getDecorView().setSystemUiVisibility(oldSysUiFlags);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        ViewGroup decorView = (ViewGroup) window.getDecorView();
        ViewGroup contentView = (ViewGroup) UiHelper.findView(window.getDecorView(), android.R.id.content);
        // The root keeps fitsSystemWindows but is moved up by the status bar height through a
        // negative top margin. The cast expects the content frame to supply FrameLayout params.
        View rootView = contentView.getChildAt(0);
        int statusBarHeight = getStatusBarHeight(window.getContext());
        if (rootView != null) {
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            ViewCompat.setFitsSystemWindows(rootView, true);
            lp.topMargin = -statusBarHeight;
            rootView.setLayoutParams(lp);
        }
        addTranslucentView(decorView, alpha);
    }

    /**
     * 设置状态栏深色浅色切换
     */
    public static void setStatusBarDarkIcon(Activity activity, boolean dark) {
        // dark refers to the icons: true calls setStatusBarLightMode, which selects dark icons,
        // and false calls setStatusBarDarkMode.
        if (dark) {
            StatusBarUtils.setStatusBarLightMode(activity.getWindow());
        } else {
            StatusBarUtils.setStatusBarDarkMode(activity.getWindow());
        }
    }

    /**
     * 修改魅族状态栏字体颜色 Flyme4.0
     */
    public static boolean setFlymeStatusBarDarkIcon(Window window, boolean dark) {
        // Sets or clears the bit named by the hidden MEIZU_FLAG_DARK_STATUS_BAR_ICON field inside
        // the private meizuFlags of the window attributes, then reapplies the attributes. Returns
        // false for a null window or when the fields are absent, as on other systems.
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                //通过反射设置魅族状态栏图标颜色
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);

                return true;
            } catch (Exception e) {
                Log.e("StatusBar", "setStatusBarDarkIcon: failed");
                return false;
            }
        }
        return false;
    }

    @SuppressLint("NewApi")
    private static void addStatusBarView(ViewGroup decorView, @ColorInt int colorId,
                                         boolean hasOffset, boolean addToDecorViewFirst) {
        // The view is found by its id and created only once, so later calls just recolor it and
        // update its visibility; hasOffset false hides it with GONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View statusBarView = UiHelper.findView(decorView, R.id.statusbar_view);
            if (statusBarView == null) {
                statusBarView = new View(decorView.getContext());
                statusBarView.setId(R.id.statusbar_view);
                ViewGroup.LayoutParams layoutParams =
                        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(decorView.getContext()));
                // Index 0 places the view under the existing decor children; otherwise it is
                // appended above them.
                if (addToDecorViewFirst) {
                    decorView.addView(statusBarView, 0, layoutParams);
                } else {
                    decorView.addView(statusBarView, layoutParams);
                }
            }
            statusBarView.setBackgroundColor(colorId);
            statusBarView.setVisibility(!hasOffset ? View.GONE : View.VISIBLE);
        }
    }

    public static void addStatusBarHeightPadding(Context context, View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // The layout height must already be a fixed pixel value; for example, 100 becomes 124
            // with a 24 px bar. The top padding grows by the same 24, so the content area keeps
            // its size.
            view.getLayoutParams().height += getStatusBarHeight(context);
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(context),
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    @SuppressLint("NewApi")
    private static void addStatusBarViewToDecor(ViewGroup decorView, @ColorInt int colorId,
                                                boolean hasOffset) {
        addStatusBarView(decorView, colorId, hasOffset, false);
    }

    public static void setTransparentStatusBar(Activity activity) {
        setTransparentWindowStatusBar(activity.getWindow());
    }

    public static void setTransparentWindowStatusBar(Window window) {
        // Starting from the content frame, clears fitsSystemWindows on every descendant that is
        // not a ViewGroup.
        ViewGroup contentView = (ViewGroup) window.getDecorView().findViewById(android.R.id.content);
        setFitsSystemWindowsRecursive(contentView);
    }

    /**
     * Only leaf views are changed: each ViewGroup is descended into, but its own flag is left as
     * it is.
     */
    public static void setFitsSystemWindowsRecursive(ViewGroup container) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final int childrenCount = container.getChildCount();
            for (int i = 0; i < childrenCount; i++) {
                View child = container.getChildAt(i);
                if (child instanceof ViewGroup) {
                    setFitsSystemWindowsRecursive((ViewGroup) child);
                } else {
                    if (ViewCompat.getFitsSystemWindows(child)) {
                        ViewCompat.setFitsSystemWindows(child, false);
                    }
                }
            }
        }
    }

    @SuppressLint("NewApi")
    private static void addTranslucentView(ViewGroup decorView,
                                           @FloatRange(from = 0.0, to = 1.0) float alpha) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Created once per decor by id and appended at the end; later calls only change its
            // color.
            View contentView = UiHelper.findView(decorView, R.id.translucent_view);
            if (contentView == null) {
                contentView = new View(decorView.getContext());
                contentView.setId(R.id.translucent_view);
                decorView.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight(decorView.getContext())));
            }
            // alpha scales to 0–255 with truncation, so 0.3 gives 76 and 0.2 gives 51. The color
            // is black, so alpha only sets how dark the bar looks.
            contentView.setBackgroundColor(Color.argb((int) (alpha * 255), 0, 0, 0));
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Looks up the platform dimen status_bar_height. If the id is not found the height is 0,
        // which makes the added views and the padding zero-sized.
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 是否为Flyme OS
     *
     * @return 是Flyme OS时为true
     */
    public static boolean isFlymeOs() {
        // Matches Flyme 4 in the fingerprint or incremental build, or the Flyme OS pattern in the
        // display string, ignoring case.
        return Build.FINGERPRINT.contains("Flyme_OS_4") || Build.VERSION.INCREMENTAL.contains("Flyme_OS_4")
                || Pattern.compile("Flyme OS [4|5]", Pattern.CASE_INSENSITIVE).matcher(Build.DISPLAY).find();
    }
}
