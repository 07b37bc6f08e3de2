/*
 * Shows the launch screen and routes the user onward once the privacy agreement is accepted.
 * onCreate inflates the layout off the main thread, and SplashInflateListener then calls
 * onLayoutInflated. That method binds views, picks the launch image and shows the privacy dialog
 * with a SplashPrivacyRunnable; route runs after acceptance. A first launch goes to the guide
 * screen. Later launches start a city lookup when no community is stored, then after one second
 * sync the community cache and open MainActivity. A data URI on the launching intent is passed on
 * to whichever screen opens next.
 */
package com.obdavex.app.supercommunity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.Guide5Activity;
import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.NewYearTheme;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.mobstat.StatService;

public class SplashActivity extends BaseActivity {
    ImageView newYearIcon, defaultIcon, defaultIcon2;
    TextView defaultIconText;
    private Intent intent;
    /**
     * Bound to the main looper, so delayed steps run on the UI thread.
     * removeCallbacksAndMessages(null) clears every pending post on it.
     */
    final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageName(getResources().getString(R.string.umeng_report_view_start));
        setEventEnabled(false);
        // The stat user id is set only once the privacy agreement has been accepted.
        String historyUserIdString = "" + UserSession.getInstance().getUserId();
        if (PermissionHelper.isPrivacyAccepted()) {
            StatService.setUserId(historyUserIdString);
        }
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawable(null);
        NewYearTheme.checkNewYearPeriod();
        // Views exist only after onLayoutInflated runs, so nothing in onCreate may touch them.
        inflateLayoutAsync();
    }

    private void inflateLayoutAsync() {
        AsyncLayoutInflater asyncLayoutInflater = new AsyncLayoutInflater(this);
        asyncLayoutInflater.inflate(R.layout.activity_splash, null, new SplashInflateListener(this));
    }

    final void onLayoutInflated() {
        setContentView(R.layout.activity_splash);
        bindView();
        setupLaunchImage();
        // Resets the service guide tip flag on every launch.
        SharedPrefs.getInstance().putBoolean("KEY_SERVICE_GUIDE_TIPS", false);
        // Kept for enterMainActivity and enterGuideActivity, which forward its data URI.
        intent = getIntent();
        // Nothing goes on until the user agreement and privacy policy are accepted; once
        // accepted, the dialog is skipped and the route runs at once.
        PermissionHelper.showPrivacyDialog(this, new SplashPrivacyRunnable(this));
    }

    /**
     * Runs once the privacy agreement is accepted.
     */
    final void route() {
        // Defaults to true, so a fresh install sees the guide. The flag is cleared once the guide
        // is started, and later launches take the delayed main path.
        if (SharedPrefs.getInstance().getBoolean("isFirst", true)) {
            enterGuideActivity();
            SharedPrefs.getInstance().putBoolean("isFirst", false);
        } else {
            startDelayedMain();
        }
    }

    private void setupLaunchImage() {
        if (NewYearTheme.isNewYearEnabled()) {
            Display display = getWindowManager().getDefaultDisplay();
            int width = display.getWidth();
            int height = display.getHeight();

            //可以算出在这个手机下，新年启动图片高度和宽度比例
            newYearIcon.setVisibility(View.VISIBLE);
            defaultIcon.setVisibility(View.GONE);
            // The new-year image is screen-wide and 1.76 times as tall as it is wide. If that
            // leaves at least 120dp below it, the full image is used. Otherwise the short variant
            // is used, sized to leave exactly 120dp.
            double heightRatio = 1.76;
            double iconHeight = width * heightRatio;
            //120dp 转为 px
            DisplayUtils.dp2px(120f);

            // E.g. a 1080x1920 screen gives a height of 1900.8px, leaving 19.2px. That is less
            // than 360px (120dp at 3x), so the short image gets 1920 - 360 = 1560px.
            if (DisplayUtils.dp2px(120f) <= height - iconHeight) {

                newYearIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_start_newyear));

            } else {

                newYearIcon.setImageDrawable(getResources().getDrawable(R.drawable.ic_start_newyear_s));
                // 图片的高度
                iconHeight = height - DisplayUtils.dp2px(120f);
            }

            // The cast truncates, e.g. 1900.8 becomes 1900.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) iconHeight);
            newYearIcon.setLayoutParams(params);
        } else {
            newYearIcon.setVisibility(View.GONE);
            defaultIcon.setVisibility(View.VISIBLE);


        }
    }

    private void postDelayedEnter(long delay) {
        // Clearing earlier posts first keeps at most one pending entry, so calling this twice does
        // not open MainActivity twice.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new SplashDelayedRunnable(this), delay);
    }

    /**
     * Called by SplashDelayedRunnable once the delay has passed.
     */
    final void clearSessionAndEnterMain() {

        CommunityState.getInstance().syncCacheMap();
        enterMainActivity();
    }

    /**
     * 非首次启动
     */
    private void startDelayedMain() {
        // The one-second delay below does not wait for the lookup, so MainActivity may open before
        // CityCallback has stored the community.
        loadCityInfo();
        postDelayedEnter(1000);
    }

    private void enterMainActivity() {
        // A deep-link URI on the launching intent is forwarded. Otherwise MainActivity starts with
        // no URI.
        if (intent != null && intent.getData() != null) {
            MainActivity.startWithUri(this, intent.getData());
        } else {
            MainActivity.start(this);
        }
        // Finishing takes the splash off the back stack, so Back does not return to it.
        finish();
    }

    private void enterGuideActivity(){
        if (intent != null && intent.getData() != null) {
            Guide5Activity.start(this,intent.getData());
        }else {
            Guide5Activity.start(this);
        }
        finish();
    }

    private void bindView() {
        newYearIcon = ViewHelper.findViewById(this, R.id.newyear_launcher_icon);
        defaultIcon = ViewHelper.findViewById(this, R.id.default_launcher_icon1);
        defaultIconText = ViewHelper.findViewById(this, R.id.default_icon2);
        defaultIcon2 = ViewHelper.findViewById(this, R.id.default_launcher_icon2);
    }

    public void loadCityInfo() {
        // A stored community id skips the lookup. Only an empty or absent value triggers it.
        final String communityId = SharedPrefs.getInstance().getStringWithDefault("community", "");
        if (!TextUtils.isEmpty(communityId)) {
            return;
        }
        CommunityInfoLoader communityInfoLoader = new CommunityInfoLoader();
        // CityCallback saves the result into CommunityState.
        communityInfoLoader.loadCityInfo(new CityCallback(this), this);
    }
}
