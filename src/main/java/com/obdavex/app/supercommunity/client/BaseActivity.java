/*
 * Base for the app's screens. onCreate adds each instance to a shared static list, starts upgrade
 * checks and the push agent, and makes the status bar translucent; onDestroy removes the instance
 * again. Resources are forced back to a font scale of 1, so the system text size never changes
 * layouts. onResume and onPause report page start and end to PageStatHelper, and setTitle copies
 * the title into an optional titleView. The subclasses shown call super.onCreate before
 * setContentView, then pad their top bar below the now-overlapping status bar.
 */
package com.obdavex.app.supercommunity.client;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.d.lib.common.util.keyboard.KeyboardHelper;
import com.obdavex.app.supercommunity.permission.PageStatHelper;
import com.obdavex.app.supercommunity.mvp.component.push.PushManager;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.util.UpgradeManager;
import com.obdavex.app.supercommunity.widget.StatusBarUtils;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    /**
     * Shared by every instance. Entries are added in onCreate and removed in onDestroy, so the
     * last element is the most recently created activity that has not been destroyed.
     */
    public static List<Activity> activityStack = new ArrayList<Activity>();

    public Context context;
    /**
     * Set in onCreate from the runtime class name with its first 16 characters removed.
     * ShareClickListener appends it to the login source name.
     */
    public String TAG = "";

    protected TextView titleView;

    /**
     * Read once in onCreate to decide whether UpgradeManager is initialised, so
     * setEventEnabled(false) only has an effect if it is called before super.onCreate.
     */
    private boolean eventEnabled = true;
    /**
     * When non-empty, it is reported to PageStatHelper as a named page alongside the activity
     * itself.
     */
    private String pageName;

    private View decorView;

    public Activity getSelfActivity() {
        return this;
    }

    public static Activity getTopActivity() {
        // Returns null when the list is empty; otherwise returns the last added entry.
        if (activityStack.size() - 1 >= 0) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    public View getDecorView() {
        return decorView;
    }

    public boolean isEventEnabled() {
        return eventEnabled;
    }

    //沉浸式状态栏
    public void setStatusBarTransparent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From Lollipop on, the window draws its own bar background and the layout extends
            // under the status bar; on KitKat only the translucent flag is set. Below KitKat
            // nothing changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }

        }
    }

    public void setEventEnabled(boolean eventEnabled) {
        this.eventEnabled = eventEnabled;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void finish() {
        // Hides the soft keyboard before the normal finish runs.
        KeyboardHelper.hideKeyboard(this);
        super.finish();
    }

    @Override
    public Resources getResources() {
        // 字体缩放比例不为1时恢复默认配置
        Resources resources = super.getResources();
        // With a system font scale of, say, 1.3, the resources are reset to a default
        // Configuration whose font scale is 1, so sp sizes render as if text had not been
        // enlarged. The check runs on every call.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration newConfiguration = new Configuration();
            newConfiguration.setToDefaults();
            resources.updateConfiguration(newConfiguration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // 字体缩放比例变化时重新应用默认配置
        if (newConfig.fontScale != 1.0f) {
            // Called only for its side effect of resetting the font scale before the framework
            // handles the change.
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before any content is set; subclasses call setContentView only after
        // super.onCreate returns.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        decorView = getWindow().getDecorView();
        TAG = getClass().getName();
        // Example: com.obdavex.app.supercommunity.client.ChangePhoneActivity becomes
        // supercommunity.client.ChangePhoneActivity. Names of 16 characters or fewer are kept
        // whole.
        if (16 < TAG.length()) {
            TAG = TAG.substring(16);
        }
        if (isEventEnabled()) {
            UpgradeManager.getInstance().init(this);
        }
        activityStack.add(this);
        context = getBaseContext();

        //沉浸式状态栏
        setStatusBarTransparent();

        // onResume sets the current activity again, so returning to this screen makes it current
        // once more.
        ActivityStack.getInstance().setCurrentActivity(this);
        //初始聚合推送
        PushManager.getInstance(context).startPushAgent();
    }

    @Override
    protected void onDestroy() {
        // Dismisses the loading dialog tied to this activity before the activity is removed from
        // the shared list.
        LoadingDialog2.obtain(getSelf()).dismiss();
        Log.i("AAAAA", "onDestroy:" + this.getClass().getName());
        activityStack.remove(this);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume; the named page is ended only when pageName was set.
        PageStatHelper.onPageEnd(this);
        if (!TextUtils.isEmpty(pageName)) {
            PageStatHelper.onPageEnd(pageName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        PageStatHelper.onPageStart(this);
        if (!TextUtils.isEmpty(pageName)) {
            PageStatHelper.onPageStart(pageName);
        }

        ActivityStack.getInstance().setCurrentActivity(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setTopViewPadding(View topView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Posting defers the work until the view's message queue runs it. Below KitKat the
            // status bar is not made translucent, so nothing is posted.
            topView.post(new BaseActivityRunnable(this, topView));
        }
    }

    public void setStatusBarDark(boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.setStatusBarDarkIcon(getSelf(), isDark);
        }
    }

    /**
     * Keeps the left, right and bottom padding and replaces the top padding with the status bar
     * height, so content starts below a translucent status bar.
     */
    void applyTopPadding(View topView) {
        int statusBarHeight = UiHelper.getStatusBarHeightReflect(getSelf());
        int paddingLeft, paddingTop, paddingRight, paddingBottom;
        paddingLeft = topView.getPaddingLeft();
        paddingTop = statusBarHeight;
        paddingRight = topView.getPaddingRight();
        paddingBottom = topView.getPaddingBottom();
        ViewGroup.LayoutParams lp = topView.getLayoutParams();
        topView.setLayoutParams(lp);
        topView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }


    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
        if (titleView != null) {
            titleView.setText(titleId);
        }
    }

    /**
     * 将光标移到文字最后
     */
    public void moveCursorToEnd(EditText editText) {
        //刷新Cursor位置
        CharSequence text = editText.getText();
        // Putting the selection at the text length places the caret after the last character; for
        // "abc" that is index 3.
        editText.setSelection(text.toString().length());
    }

    /**
     * 返回当前Activity
     */
    @Deprecated
    public BaseActivity getSelf() {
        return this;
    }

}
