/*
 * Shows a full-screen advertisement popup over an Activity, picking an image-only or an
 * image-and-text layout from whether the ad has intro text. show binds the inflated views into
 * static fields, sizes them from the screen width, opens the PopupWindow and then fills the chosen
 * layout; every helper and listener works on the views from the most recent call. The card drops
 * in with an overshoot animation while the close button scales up, and dismissWindow reverses
 * both, dismissing the window when the scale animation ends. The window closes through the close
 * button, the area around the card, a tap on the ad (which also reports the click), or a timer 3
 * seconds after it opens.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.taskscheduler.TaskScheduler;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.analytics.Analytics;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.CornerLayout;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class AdPopupHelper {

    /**
     * Set by showPopup to an AdClickListener for the current window. show attaches it to the ad
     * views only after showPopup has run, so those two steps must stay in that order.
     */
    public static View.OnClickListener clickListener;

    /**
     * Value that getAdType returns when the ad has no intro text.
     */
    public static final int IMAGE_ONLY_TYPE = 1;

    public static final int TEXT_TYPE = 2;

    /**
     * Views of the most recent popup, all overwritten by bindViews.
     */
    public static RelativeLayout adPicLayout;
    public static ImageView adOnlyPic;
    public static RelativeLayout adPicAndTxtLayout;
    public static ImageView adImage;
    public static TextView adTitleText;
    public static TextView adContentText;
    public static ImageView stopAdButton;
    public static ScrollView adContentScroll;
    public static LinearLayout adOtherClickLayout;
    public static CornerLayout cornerLayout;

    /**
     * Saved by show for reportAdClick and AdClickListener, which read them when a click arrives.
     */
    public static Activity activity;
    public static CommonAdEntityWrapper.CommonAdvertisingBean adBean;

    public static int screenWidth;
    public static int screenHeight;
    /**
     * Screen width minus 60dp. It is used as both sides of the image-only picture, which makes the
     * picture square.
     */
    public static int contentWidth;

    public static int MARGIN = DisplayUtils.dp2px(60);

    /**
     * A zero width or height keeps that dimension from the current layout params. The view must
     * already have layout params, as child views inflated from a layout do.
     */
    static void setViewSize(View view, int width, int height) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // 0 表示该方向保持原大小
        if (width != 0) {
            layoutParams.width = width;
        }
        if (height != 0) {
            layoutParams.height = height;
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * Loads the bean's image URL with Glide, tied to the activity; the gray color is shown while
     * loading and when the load fails.
     */
    static void loadAdImage(ImageView imageView,Activity activity,CommonAdEntityWrapper.CommonAdvertisingBean adveBean){

        RequestOptions requestOptions = new RequestOptions();
        requestOptions.placeholder(R.color.color_app_backhround_gray)
                .error(R.color.color_app_backhround_gray);
        Glide.with(activity).load(adveBean.getImgUrl()).apply(requestOptions).into(imageView);
    }

    /**
     * Returns at once for a null bean. It reports the display event before drawing anything and
     * anchors the popup to the first child of the activity's content view. bindViews and
     * updateScreenSize must run before showPopup and the switch, because both read the static
     * fields those calls set.
     */
    public static void show(Activity activity, CommonAdEntityWrapper.CommonAdvertisingBean adBean) {
        if (adBean == null) {
            return;
        }
        Analytics.getInstance().reportClickEventWithParams(
                "",
                "sqaure_Window_stay",
                Analytics.buildAdParams(adBean.getId() + ""));

        View decorView = activity.findViewById(android.R.id.content);
        //Activity根布局中的第一个布局
        View rootView = ((ViewGroup) decorView).getChildAt(0);
        View popupView = View.inflate(activity, R.layout.dialog_ad_layout, null);

        bindViews(popupView);
        updateScreenSize(activity);

        // The ad id is kept as a String tag on each clickable ad view.
        adPicLayout.setTag(String.valueOf(adBean.getId()));
        adPicAndTxtLayout.setTag(String.valueOf(adBean.getId()));
        adContentText.setTag(String.valueOf(adBean.getId()));

        AdPopupHelper.activity = activity;
        AdPopupHelper.adBean = adBean;

        int adShowType = getAdType(adBean);
        // The window is shown before its content is filled, so the sizes and images below are
        // applied to views that are already attached.
        showPopup(rootView, popupView);

        switch (adShowType) {
            // Square picture: a 1080px-wide screen at density 3 gives contentWidth 1080 - 180 =
            // 900, so the picture is 900 by 900.
            case IMAGE_ONLY_TYPE:
                adPicAndTxtLayout.setVisibility(View.GONE);
                setViewSize(adPicLayout, contentWidth, contentWidth);
                setViewSize(adOnlyPic, contentWidth, contentWidth);
                loadAdImage(adOnlyPic,activity,adBean);
                adPicLayout.setVisibility(View.VISIBLE);
                playEntranceAnimation();
                adPicLayout.setOnClickListener(clickListener);
                break;
            case TEXT_TYPE:
                adPicLayout.setVisibility(View.GONE);
                // The text is 30dp narrower than the card, e.g. 900 - 90 = 810px at density 3; the
                // 0 keeps the height from the layout.
                setViewSize(adContentText, contentWidth - DisplayUtils.dp2px(30), 0);
                adContentText.setText(adBean.getIntro());
                adTitleText.setText(adBean.getName());

                // INVISIBLE rather than GONE, so the layout still gets measured. AdLayoutRunnable,
                // posted on the text view, shows it and starts the animation after that layout
                // pass.
                adPicAndTxtLayout.setVisibility(View.INVISIBLE);
                adContentText.setVisibility(View.VISIBLE);

                adContentText.post(new AdLayoutRunnable(activity, adBean));

                adPicAndTxtLayout.setOnClickListener(clickListener);
                adContentText.setOnClickListener(clickListener);
                break;
            default:
        }
    }

    /**
     * Second half of the text layout, run after adContentText has been laid out: it widens the
     * image to contentWidth, keeping its height, loads the image, shows the layout and starts the
     * entrance animation. It reads the static views, so a newer show call made before it runs
     * would change which views it acts on.
     */
    private static class AdLayoutRunnable implements Runnable {
        private final Activity activity;
        private final CommonAdEntityWrapper.CommonAdvertisingBean adBean;

        AdLayoutRunnable(Activity activity, CommonAdEntityWrapper.CommonAdvertisingBean adBean) {
            this.activity = activity;
            this.adBean = adBean;
        }

        @Override
        public void run() {
            setViewSize(adImage, contentWidth, 0);
            loadAdImage(adImage, activity, adBean);
            adPicAndTxtLayout.setVisibility(View.VISIBLE);
            playEntranceAnimation();
        }
    }

    /**
     * Close button: runs the animated dismissal rather than closing the window at once.
     */
    private static class PopupCloseClickListener implements View.OnClickListener {

        PopupWindow popupWindow;

        PopupCloseClickListener(PopupWindow window) {
            this.popupWindow = window;
        }

        @Override
        public void onClick(View view) {
            dismissWindow(popupWindow);
        }
    }

    /**
     * Dismisses the window when the close button's shrink animation ends; the start, cancel and
     * repeat callbacks do nothing.
     */
    private static class PopupFadeOutListener implements Animator.AnimatorListener {
        PopupWindow popupWindow;

        PopupFadeOutListener(PopupWindow window) {
            this.popupWindow = window;
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            popupWindow.dismiss();
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }

    /**
     * Timer task posted by showPopup that runs the animated dismissal 3 seconds after the window
     * opened.
     */
    private static class PopupDismissRunnable implements Runnable {
        PopupWindow popupWindow;

        PopupDismissRunnable(PopupWindow window) {
            this.popupWindow = window;
        }

        @Override
        public void run() {
            dismissWindow(popupWindow);
        }
    }

    /**
     * A tap on the area outside the card closes the window at once, without the exit animation,
     * and only while it is still showing.
     */
    private static class PopupDismissClickListener implements View.OnClickListener {

        PopupWindow popupWindow;

        PopupDismissClickListener(PopupWindow window) {
            this.popupWindow = window;
        }

        @Override
        public void onClick(View view) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Reports a click for the ad held in the static adBean, then runs the animated dismissal.
     */
    private static class AdClickListener implements View.OnClickListener {
        PopupWindow popupWindow;

        AdClickListener(PopupWindow window) {
            this.popupWindow = window;
        }

        @Override
        public void onClick(View view) {
            reportAdClick(String.valueOf(adBean.getId()));
            dismissWindow(popupWindow);
        }
    }

    /**
     * Starts two separate animations: the close button scales 0 to 1.2 to 1 over 1.8s, and the
     * card slides from 2500px above to its current translationY over 1.3s with a mild overshoot
     * (tension 0.55). Because translationY is read first, the card ends where the layout placed
     * it.
     */
    static void playEntranceAnimation() {
        AnimatorSet animation = new AnimatorSet();
        ObjectAnimator closeImageXAnim = ObjectAnimator.ofFloat(stopAdButton, "ScaleX", 0f, 1.2f, 1f);
        ObjectAnimator closeImageYAnim = ObjectAnimator.ofFloat(stopAdButton, "ScaleY", 0f, 1.2f, 1f);
        animation.setDuration(1800L);
        animation.play(closeImageXAnim).with(closeImageYAnim);
        animation.start();

        float cy = cornerLayout.getTranslationY();
        LogUtil.logDebugWithTag("cy", "高度：" + cy);
        ObjectAnimator adAnim = ObjectAnimator.ofFloat(cornerLayout, "translationY", -2500f, cy);
        adAnim.setDuration(1300L);
        adAnim.setInterpolator(new OvershootInterpolator(0.55f));
        adAnim.start();
    }

    /**
     * Reverses the entrance: the card slides from its current offset to 2000px above over 1s while
     * the close button shrinks to 0 over 1s. Only the shrink animation carries the listener that
     * dismisses the window; that listener needs only the end callback, which arrives after the 1s
     * run.
     */
    static void dismissWindow(PopupWindow window) {
        final PopupWindow popupWindow = window;
        float cy = cornerLayout.getTranslationY();
        ObjectAnimator outAnim = ObjectAnimator.ofFloat(cornerLayout, "translationY", cy, -2000f);
        outAnim.setDuration(1000L);
        outAnim.start();
        AnimatorSet animation = new AnimatorSet();
        ObjectAnimator closeImageXAnim = ObjectAnimator.ofFloat(stopAdButton, "ScaleX", 1f, 0f);
        ObjectAnimator closeImageYAnim = ObjectAnimator.ofFloat(stopAdButton, "ScaleY", 1f, 0f);
        animation.setDuration(1000L);
        animation.play(closeImageXAnim).with(closeImageYAnim);
        animation.start();

        animation.addListener(new PopupFadeOutListener(popupWindow));
    }

    /**
     * The window fills the screen and has a ColorDrawable background. Outside touches do not close
     * it, so closing depends on the listeners set here; focusable lets it take key events.
     */
    private static void showPopup(View rootView, View popupView) {
        final PopupWindow popupWindow = new PopupWindow(popupView, AdPopupHelper.screenWidth, AdPopupHelper.screenHeight);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        popupWindow.showAtLocation(rootView, Gravity.CENTER, 0, 0);

        stopAdButton.setOnClickListener(new PopupCloseClickListener(popupWindow));

        adOtherClickLayout.setOnClickListener(new PopupDismissClickListener(popupWindow));

        // Stored in the static field so show can attach it to the ad views after this method
        // returns.
        clickListener = new AdClickListener(popupWindow);

        // 3000ms after opening, this starts the animated close.
        TaskScheduler.postMainDelayed(new PopupDismissRunnable(popupWindow), 3000L);
    }

    /**
     * Sends the click to two trackers: a MobclickAgent event named dialog with adId under sid, and
     * the app's Analytics with parameters built from adBean's id. It reads the static activity and
     * adBean, so show must have run first.
     */
    static void reportAdClick(String adId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", String.valueOf(adId));
        MobclickAgent.onEvent(activity, "dialog", map);
        Analytics.getInstance().reportClickEventWithParams(
                "",
                "sqaure_Window",
                Analytics.buildAdParams("" + adBean.getId()));
    }

    /**
     * Reads the current display metrics on each call, so a rotation between calls gives different
     * sizes.
     */
    public static void updateScreenSize(Activity activity) {
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        contentWidth = screenWidth - DisplayUtils.dp2px(60);
    }

    /**
     * Points every static view field at the given popup view, replacing the views of any earlier
     * popup.
     */
    public static void bindViews(View popupView) {
        adPicLayout = popupView.findViewById(R.id.ad_pic);
        adOnlyPic = popupView.findViewById(R.id.ad_only_pic);
        adPicAndTxtLayout = popupView.findViewById(R.id.ad_pic_and_txt);
        adImage = popupView.findViewById(R.id.image_ad);
        adTitleText = popupView.findViewById(R.id.text_ad_title);
        adContentText = popupView.findViewById(R.id.text_ad_content);
        stopAdButton = popupView.findViewById(R.id.stop_ad_page);
        adOtherClickLayout = popupView.findViewById(R.id.ad_other_click);
        adContentScroll = popupView.findViewById(R.id.text_ad_content_scroll);

        cornerLayout = popupView.findViewById(R.id.corer_layout);
    }

    /**
     * Any non-empty intro selects the text layout; a null or empty intro selects image-only. The
     * bean must not be null.
     */
    public static int getAdType(CommonAdEntityWrapper.CommonAdvertisingBean adBean) {
        if (TextUtils.isEmpty(adBean.getIntro())) {
            return IMAGE_ONLY_TYPE;
        } else {
            return TEXT_TYPE;
        }
    }
}
