/*
 * Base fragment that bundles shared screen behaviour: status bar padding and icon mode, back
 * navigation through the host activity, a loading dialog, and empty or no-network placeholder
 * views. showEmptyView looks up the placeholder views inside a given view or the root view and
 * caches them in fields. It then maps a type code to an image, a text and an optional button
 * through setEmptyContent. hideEmptyViews and showEmptyViewByNetwork read those cached fields, so
 * they depend on an earlier showEmptyView call. Lifecycle and visibility callbacks all funnel into
 * onFragmentVisibilityChanged, a no-op hook for subclasses. getContext is overridden to return the
 * host activity.
 */
package com.obdavex.app.supercommunity.Fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.brinovia.util.FeasyLog;
import com.obdavex.app.utils.NetworkUtils2;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.StatusBarUtils;

public class BaseFragment extends Fragment {
    /**
     * Type codes for showEmptyView; they are switch case labels there, so every value must stay
     * distinct, and a code with no case leaves the placeholder content as it was.
     */
    public static final int EMPTY_OTHER = 27;
    public static final int EMPTY_GIVE_LIKE = 28;
    public static final int EMPTY_COMMENT = 29;
    public static final int EMPTY_FOCUS = 30;
    public static final int EMPTY_CIRCLE = 31;
    public static final int EMPTY_FANS = 32;
    public static final int EMPTY_FOCUS_LIST = 33;


    /**
     * Shares the same image and text as the wifi codes in showEmptyView.
     */
    public static final int EMPTY_DEFAULT = 100;
    public static final int EMPTY_WIFI = 1;
    public static final int EMPTY_WIFI_RETRY = 2;
    public static final int EMPTY_WIFI_SEARCH = 14;
    public static final int EMPTY_WIFI_LOAD = 15;
    public static final int EMPTY_STAR = 3;
    public static final int EMPTY_MESSAGE = 4;
    public static final int EMPTY_MESSAGE_ALT = 5;
    public static final int EMPTY_SERVICE = 6;
    public static final int EMPTY_CARD = 7;
    public static final int EMPTY_HEART = 8;
    public static final int EMPTY_VIP = 9;
    public static final int EMPTY_SEARCH = 10;
    public static final int EMPTY_WIFI_CHECK = 11;
    public static final int EMPTY_COMMENT_SERVICE = 12;
    public static final int EMPTY_WIFI_REFRESH = 16;
    public static final int EMPTY_TICKET = 17;
    public static final int EMPTY_GOPLAY_ACTIVITIES = 20;
    public static final int EMPTY_GOPLAY = 21;
    public static final int EMPTY_CHARACTER_SERVICE = 22;
    public static final int EMPTY_PERIPHERY = 23;
    public static final int EMPTY_PERIPHERY_ALT = 24;
    public static final int EMPTY_ATTENTION_COMMUNITY = 25;
    public static final int EMPTY_WIFI_NET = 18;
    public static final int EMPTY_GIFT = 19;
    public static final int EMPTY_FANS_ALT = 26;

    /**
     * Set in onActivityCreated to the shortened class name and written to the log by goBack.
     */
    public String fragmentName = "";
    /**
     * Remembered by setStatusBarLightMode so that restoreStatusBar can reapply the last mode, for
     * example after another screen changed it.
     */
    private boolean statusBarLightMode = true;
    /**
     * Cached by showEmptyView and null until it has run; hideEmptyViews, showEmptyViewByNetwork
     * and setEmptyContent read these directly.
     */
    private ViewGroup commonViewLayout, noNetLayout;
    private TextView emptyButton;
    private ImageView emptyImage;
    private TextView emptyText;
    public View rootView;


    /**
     * Replaces the top padding with the status bar height while keeping left, right and bottom.
     * Because it sets the padding rather than adding to it, repeated calls do not stack. It is
     * package-private so StatusBarPaddingTask can call it.
     */
    void applyStatusBarPadding(View view) {
        int statusBarHeight = UiHelper.getStatusBarHeightReflect(requireHostActivity());
        int paddingLeft = view.getPaddingLeft();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();
        view.setLayoutParams(view.getLayoutParams());
        view.setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom);
    }

    /**
     * Pops a fragment only when the host is a CommonFragmentActivity; with any other host or no
     * host, it only logs.
     */
    public void goBack() {
        // Returns without popping whenever SystemUtil.isRepeatedClick() is true.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        FeasyLog.log("cy.basefragment", "--" + fragmentName);
        Activity activity = requireHostActivity();
        if (null != activity && activity instanceof CommonFragmentActivity) {
            ((CommonFragmentActivity) activity).popFragment();
        }
    }

    /**
     * Returns getActivity() as is, so the result is null while the fragment is not attached.
     */
    @Deprecated
    public Activity requireHostActivity() {
        return getActivity();
    }

    /**
     * Uses INVISIBLE rather than GONE, so both placeholders keep their layout space.
     */
    public void hideEmptyViews() {
        commonViewLayout.setVisibility(View.INVISIBLE);
        noNetLayout.setVisibility(View.INVISIBLE);
    }

    public void restoreStatusBar() {
        setStatusBarLightMode(statusBarLightMode);
    }

    @SuppressWarnings("deprecation")
    public void showEmptyViewByNetwork() {
        // Shows the no-network layout only when both checks fail; if either one passes, the common
        // layout is shown instead.
        this.hideEmptyViews();
        if (!NetworkUtils2.isNetworkAvailable(this.getContext()) && !NetworkUtils2.isWifiConnected(this.getContext())) {
            this.noNetLayout.setVisibility(View.VISIBLE);
        } else {
            this.commonViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posting defers the padding until the view's message queue runs it. Below KitKat no padding
     * is applied at all.
     */
    public void postStatusBarPadding(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            view.post(new StatusBarPaddingTask(this, view));
    }

    @SuppressWarnings("deprecation")
    public void showNetworkState(View shadow) {
        // Works on views freshly found inside shadow rather than on the cached fields, so it does
        // not need showEmptyView first.
        hideEmptyViewsOf(shadow);
        if (NetworkUtils2.isNetworkAvailable(this.getContext()))
            shadow.findViewById(R.id.common_view_layout).setVisibility(View.VISIBLE);
        else
            shadow.findViewById(R.id.common_view_layout_no_net).setVisibility(View.VISIBLE);

    }

    @Deprecated
    @Override
    public Context getContext() {
        // Every getContext() call in this class and its subclasses therefore gets the host
        // activity.
        return requireHostActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Null if onCreateView produced no view.
        rootView = getView();
        fragmentName = getClass().getName();
        // Drops the first 16 characters, e.g. "com.obdavex.app.supercommunity.X" becomes
        // "supercommunity.X"; names of 16 characters or fewer stay whole.
        if (16 < fragmentName.length()) {
            // The existing comment covers the 16-character trim; substring(16) keeps everything
            // from index 16 on.
            fragmentName = fragmentName.substring(16);
        }
        FeasyLog.info(fragmentName, getClass().getSimpleName());
    }

    @Override
    public void onDestroy() {
        // onDestroy, onDetach and onPause all report false, so a subclass can receive false
        // several times in a row and should tolerate that.
        onFragmentVisibilityChanged(false);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        onFragmentVisibilityChanged(false);
        super.onDetach();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hide and show changes are reported only while resumed; earlier ones are left to
        // onResume.
        if (isResumed())
            onFragmentVisibilityChanged(!hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        onFragmentVisibilityChanged(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        View view = getView();
        // Reports visible only when the root view exists and is itself VISIBLE.
        if (view != null && view.getVisibility() == View.VISIBLE)
            onFragmentVisibilityChanged(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // As in onHiddenChanged, the hint is forwarded only while the fragment is resumed.
        if (isResumed())
            onFragmentVisibilityChanged(isVisibleToUser);
    }

    public void showLoading6() {
        // Shows the dialog obtained for the current host activity; hideLoading obtains it the same
        // way.
        LoadingDialog2.obtain(requireHostActivity()).show();
    }

    public void hideLoading() {
        // Hides it through dismissDelayed rather than dismissing it at once.
        LoadingDialog2.obtain(requireHostActivity()).dismissDelayed();
    }

    public void showEmptyView(int type, View.OnClickListener reload, View.OnClickListener refresh) {
        // Passing null makes the overload below search the fragment's root view.
        showEmptyView(null, type, reload, refresh);
    }

    /**
     * Looks up the five placeholder views again on each call and overwrites the cached fields, so
     * a later call with another shadow retargets hideEmptyViews too. For example, EMPTY_SEARCH
     * sets the search image, the empty-search tip and a visible button labelled with
     * community_tips_search.
     */
    public void showEmptyView(View shadow, int type, View.OnClickListener reload, View.OnClickListener refresh) {
        if (null == shadow)
            shadow = getView();
        commonViewLayout = UiHelper.findView(shadow, R.id.common_view_layout);
        noNetLayout = UiHelper.findView(shadow, R.id.common_view_layout_no_net);
        emptyImage = UiHelper.findView(shadow, R.id.common_view_img);
        emptyText = UiHelper.findView(shadow, R.id.common_view_content);
        emptyButton = UiHelper.findView(shadow, R.id.common_view_btn);

        // Without the common layout nothing is set up; the other fields may still hold this call's
        // lookups, including nulls.
        if (null == commonViewLayout) {
            return;
        }
        switch (type) {
            case EMPTY_WIFI:
            case EMPTY_WIFI_SEARCH:
            case EMPTY_WIFI_RETRY:
            case EMPTY_WIFI_CHECK:
            case EMPTY_WIFI_REFRESH:
            case EMPTY_WIFI_LOAD:
            case EMPTY_WIFI_NET:
            case EMPTY_DEFAULT:
                // Every wifi and network code and EMPTY_DEFAULT share one image and text, and none
                // of them has a button.
                setEmptyContent(R.drawable.ic_empty_wifi, R.string.community_tips_empty_wifi, -1, reload, refresh);
                break;
            case EMPTY_MESSAGE:
                setEmptyContent(R.drawable.ic_empty_message, R.string.community_tips_empty_message, -1, reload, refresh);
                break;
            case EMPTY_MESSAGE_ALT:
                setEmptyContent(R.drawable.ic_empty_message, R.string.community_tips_empty_message, -1, reload, refresh);
                break;
            case EMPTY_STAR:
                setEmptyContent(R.drawable.ic_empty_star, R.string.community_tips_empty_star, -1, reload, refresh);
                break;
            case EMPTY_SERVICE:
                setEmptyContent(R.drawable.ic_empty_service, R.string.community_tips_empty_service, -1, reload, refresh);
                break;
            case EMPTY_CARD:
                // One of four cases that pass a button text (with EMPTY_SEARCH and EMPTY_TICKET);
                // all other cases pass -1 and get no button.
                setEmptyContent(R.drawable.ic_empty_card, R.string.community_tips_empty_card, R.string.pi_main_article, reload, refresh);
                break;
            case EMPTY_HEART:
                setEmptyContent(R.drawable.ic_empty_heart, R.string.community_tips_empty_heart, -1, reload, refresh);
                break;
            case EMPTY_FANS:
                setEmptyContent(R.drawable.ic_empty_fans, R.string.pi_fans_default, -1, reload, refresh);
                break;
            case EMPTY_FANS_ALT:
                setEmptyContent(R.drawable.ic_empty_fans, R.string.pi_main_fans_default, -1, reload, refresh);
                break;
            case EMPTY_FOCUS:
                setEmptyContent(R.drawable.ic_empty_fans, R.string.pi_main_focus_default, -1, reload, refresh);
                break;
            case EMPTY_FOCUS_LIST:
                setEmptyContent(R.drawable.ic_empty_fans, R.string.pi_focus_default, -1, reload, refresh);
                break;
            case EMPTY_VIP:
                setEmptyContent(R.drawable.ic_empty_vip, R.string.community_tips_empty_vip, -1, reload, refresh);
                break;
            case EMPTY_SEARCH:
                setEmptyContent(R.drawable.ic_empty_search, R.string.community_tips_empty_search, R.string.community_tips_search, reload, refresh);
                break;
            case EMPTY_COMMENT_SERVICE:
                setEmptyContent(R.drawable.ic_empty_comment, R.string.community_tips_empty_service_comment, -1, reload, refresh);
                break;
            case EMPTY_TICKET:
                setEmptyContent(R.drawable.ic_empty_ticket, R.string.community_tips_empty_ticket, R.string.community_tips_ticket, reload, refresh);
                break;
            case EMPTY_CHARACTER_SERVICE:
                setEmptyContent(R.drawable.ic_empty_service, R.string.community_tips_empty_character_service, -1, reload, refresh);
                break;
            case EMPTY_CIRCLE:
                setEmptyContent(R.drawable.ic_empty_card, R.string.community_circle_default, -1, reload, refresh);
                break;
            case EMPTY_GIFT:
                setEmptyContent(R.drawable.ic_empty_gift, R.string.community_tips_empty_gift, -1, reload, refresh);
                break;
            case EMPTY_GIVE_LIKE:
                setEmptyContent(R.drawable.ic_empty_card, R.string.community_tips_no_givelike, -1, reload, refresh);
                break;
            case EMPTY_OTHER:
                setEmptyContent(R.drawable.ic_empty_card, R.string.community_tips_empty_other, -1, reload, refresh);
                break;
            case EMPTY_COMMENT:
                setEmptyContent(R.drawable.ic_empty_card, R.string.community_tips_no_comment, -1, reload, refresh);
                break;
            case EMPTY_GOPLAY:
                setEmptyContent(R.drawable.ic_empty_fun, R.string.community_tips_empty_goplay, -1, reload, refresh);
                break;
            case EMPTY_PERIPHERY:
            case EMPTY_PERIPHERY_ALT:
                setEmptyContent(R.drawable.ic_empty_fun, R.string.community_tips_empty_periphery, -1, reload, refresh);
                break;
            case EMPTY_GOPLAY_ACTIVITIES:
                setEmptyContent(R.drawable.ic_empty_fun, R.string.community_tips_empty_goplay_activities, -1, reload, refresh);
                break;
            case EMPTY_ATTENTION_COMMUNITY:
                setEmptyContent(R.drawable.ic_empty_star, R.string.community_no_attention_community, -1, reload, refresh);
                break;

        }
    }

    /**
     * A resource id of 0 or below yields an empty string, which is how -1 means "no button". The
     * image is always set from imageResId without such a check.
     */
    private void setEmptyContent(int imageResId, int stringResId, int buttonTextId, View.OnClickListener reload, View.OnClickListener refresh) {

        String emptyContent = stringResId > 0 ? getResources().getString(stringResId) : "";
        String emptyButtonText = buttonTextId > 0 ? getResources().getString(buttonTextId) : "";
        emptyImage.setImageResource(imageResId);
        emptyText.setText(emptyContent);

        //判断是否需要显示错误恢复缺省页面按钮
        if (TextUtils.isEmpty(emptyButtonText)) {
            // Clearing the text and using GONE removes the button and its space.
            emptyButton.setText("");
            emptyButton.setVisibility(View.GONE);
        } else {
            emptyButton.setText(emptyButtonText);
            emptyButton.setVisibility(View.VISIBLE);
        }

        // reload is attached to both placeholder layouts, so tapping either area calls it; refresh
        // is tied only to the button.
        noNetLayout.setOnClickListener(reload);
        commonViewLayout.setOnClickListener(reload);
        emptyButton.setOnClickListener(refresh);
    }

    public void setStatusBarLightMode(boolean lightMode) {
        // Stored before the version check, so restoreStatusBar still has the value on older
        // systems where no icon change happens.
        statusBarLightMode = lightMode;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            StatusBarUtils.setStatusBarDarkIcon(requireHostActivity(), lightMode);
    }

    @SuppressWarnings("deprecation")
    public void showErrorMessage(View shadow, String emptyMsg) {
        hideEmptyViewsOf(shadow);

        // Unlike showEmptyViewByNetwork, this one checks for a mobile connection rather than wifi.
        // When either check passes, emptyMsg replaces the placeholder text.
        if (NetworkUtils2.isNetworkAvailable(this.getContext()) || NetworkUtils2.isMobileConnected(getContext())) {
            shadow.findViewById(R.id.common_view_layout).setVisibility(View.VISIBLE);
            TextView emptyText = shadow.findViewById(R.id.common_view_content);
            emptyText.setText(emptyMsg);
        } else {
            shadow.findViewById(R.id.common_view_layout_no_net).setVisibility(View.VISIBLE);
        }


    }

    public void hideEmptyViewsOf(View shadow) {
        // A null view is logged and ignored here, but the callers go on to call findViewById on
        // it.
        if (null == shadow) {
            FeasyLog.log("cy--444", "view为空");
            return;
        }
        shadow.findViewById(R.id.common_view_layout).setVisibility(View.INVISIBLE);
        shadow.findViewById(R.id.common_view_layout_no_net).setVisibility(View.INVISIBLE);
    }

    /**
     * Called with true or false from the lifecycle methods above; subclasses override it to react.
     */
    public void onFragmentVisibilityChanged(boolean visible) {
    }

    public String getTrimmedText(EditText editText) {
        // A null field gives "", the same as a field holding only whitespace.
        if (editText == null)
            return "";
        return editText.getText().toString().trim();
    }
}
