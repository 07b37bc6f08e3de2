/*
 * Shows an incoming call screen that wakes the device and appears over the lock screen, then fills
 * one content slot with a fragment picked by an integer type from the launching intent. start
 * writes that type into the intent and launches the activity; init and onNewIntent both read it
 * back and pass it to showFragment, which stops the previous fragment before replacing it.
 * currentFragment is the only state. finish also stops it, so the active call is released when the
 * screen closes.
 */
package com.obdavex.app.supercommunity.mvp.module.talk.activity;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.v4.BaseFragmentActivity;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.talk.fragment.CalledAjbFragment;
import com.obdavex.app.supercommunity.mvp.module.talk.fragment.CalledAoLiFragment;
import com.obdavex.app.supercommunity.mvp.module.talk.fragment.CalledLoadingFragment;

public class CalledActivity extends BaseFragmentActivity<MvpBasePresenter<MvpView>> {
    public static final String CLASS_NAME = "com.obdavex.app.supercommunity.mvp.module.talk.activity.CalledActivity";
    /**
     * Intent extra key read by init and onNewIntent; when the extra is missing the type falls back
     * to TYPE_AJB.
     */
    public static final String EXTRA_TYPE = "EXTRA_TYPE";
    public static final int TYPE_AJB = 1; // 安居宝
    public static final int TYPE_AOLI = 2; // 奥立
    /**
     * Fragment last placed in R.id.fragment_content; it is null until the first showFragment call.
     */
    private Fragment currentFragment;

    /**
     * Only CalledLoadingFragment and its subclasses have stop, so other fragments are skipped; a
     * null currentFragment also does nothing, because instanceof is false for null.
     */
    private void stopCurrentFragment() {
        if (currentFragment instanceof CalledLoadingFragment) {
            CalledLoadingFragment fragment = (CalledLoadingFragment) currentFragment;
            fragment.stop();
        }
    }

    /**
     * Returns without launching when context is null. A context that is not an Activity needs
     * NEW_TASK to start an activity, and CLEAR_TOP with SINGLE_TOP makes a running instance get
     * onNewIntent instead of a second copy; setFlags replaces any flags already on the intent.
     */
    public static void start(Context context, Intent intent, int type) {
        if (context == null) return;
        intent.putExtra(EXTRA_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Any type other than TYPE_AJB or TYPE_AOLI, for example 0, gets the plain
     * CalledLoadingFragment, whose call methods do nothing. commitAllowingStateLoss lets the swap
     * go through even after the activity state was saved.
     */
    public void showFragment(int type) {
        // The old call is released first because replace alone does not call stop on the dropped
        // fragment.
        stopCurrentFragment();

        if (type == TYPE_AJB) {
            currentFragment = new CalledAjbFragment();
        } else if (type == TYPE_AOLI) {
            currentFragment = new CalledAoLiFragment();
        } else {
            currentFragment = new CalledLoadingFragment();
        }
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_content, currentFragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void finish() {
        // Stops the fragment before super.finish, so the call and ringtone are released on every
        // path that closes the screen, including hang-up callbacks.
        stopCurrentFragment();
        super.finish();
    }

    @Override
    public MvpBasePresenter<MvpView> getPresenter() {
        return new MvpBasePresenter<>(getApplicationContext());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.lib_pub_activity_loader_fragment;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void init() {
        // 锁屏状态显示
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // On API 27 and later the window flags above are deprecated in favour of these Activity
        // methods; requestDismissKeyguard asks the system to remove the keyguard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
            KeyguardManager keyguardManager =
                    (KeyguardManager) getSystemService(KEYGUARD_SERVICE);
            keyguardManager.requestDismissKeyguard(this, null);
        }
        StatusBarCompat.cancelLightStatusBar(this);
        StatusBarCompat.setStatusBarColor(this, ContextCompat.getColor(this, R.color.lib_pub_color_black));
        // 传入电话type
        showFragment(getIntent().getIntExtra(EXTRA_TYPE, TYPE_AJB));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that getIntent below and fragments reading
        // getActivity().getIntent() see the new call's extras, not the first call's.
        setIntent(intent);

        showFragment(getIntent().getIntExtra(EXTRA_TYPE, TYPE_AJB));
    }
}
