/*
 * Keeps one floating popup with a cart icon, a count badge and an optional animated H5 entry near
 * the bottom-left of an activity. show inflates the layout, adds it through the activity's
 * WindowManager and binds its views, then requests the cart count and the third-party URLs.
 * ShoppingCartNumCallback feeds the count to setCartNumber, and ThirdPartyInfoCallback fills the
 * static URL fields. Those URLs are shared by all callers and stay empty until a response arrives.
 * dismiss removes the window added by the latest show.
 */
package com.obdavex.app.supercommunity.widget;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.model.entity.service.CommuntiyThirdInfoEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

public class FloatingCartPopup {
    public static final short HIDE_H5_STATE = 1;
    public static final short SHOW_H5_STATE = 2;
    private static FloatingCartPopup instance;

    static String searchUrl="";
    static String lifeUrl="";
    static String shoppingCartUrl="";

    WindowManager.LayoutParams layoutParams;
    LayoutInflater layoutInflater;
    WindowManager windowManager;

    private LinearLayout popParent;
    private LinearLayout popLayout;
    private ImageView popTextView;

    private RelativeLayout shoppingCartLayout;
    private ImageView shoppingCartIcon;
    private TextView redDot;
    private LinearLayout showH5Layout;
    private ImageView showH5Image;
    private Activity activity;

    private FloatingCartPopup() {
    }

    /**
     * Creates the instance on the first call; the null check has no locking.
     */
    public static FloatingCartPopup getInstance() {
        if (instance == null) {
            instance = new FloatingCartPopup();
        }

        return instance;
    }

    /**
     * Requests the URLs against the current top activity. The static fields change only through
     * ThirdPartyInfoCallback, so a failed call keeps their old values.
     */
    public static void loadThirdPartyInfo() {
        Callback2 callback = new ThirdPartyInfoCallback();
        CommunityApi.getInstance().getThirdUrl(callback, BaseActivity.getTopActivity());
    }

    /**
     * Shared by the four clickable views wired in bindViews.
     */
    View.OnClickListener clickListener = new PopViewClickListener(this);

    /**
     * Removes the view only after show has added it and both references are set; otherwise it logs
     * which one is missing. showing is reset in every case.
     */
    public void dismiss() {
        if (showing && windowManager != null && popParent != null) {
            windowManager.removeViewImmediate(popParent);
            LogUtil.logDebugWithTag("cy", "removeView 弹屏消失");
        } else {
            if (windowManager == null) {
                LogUtil.logDebugWithTag("cy", "removeView mWindowManager为空");
            }

            if (popParent == null) {
                LogUtil.logDebugWithTag("cy", "removeView pop_parent为空");
            }
        }

        showing = false;
    }

    /**
     * With no token no request is made, and the badge stays as bindViews left it. The call uses
     * the activity kept by show.
     */
    public void loadShoppingCartNum() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        Callback2 callback = new ShoppingCartNumCallback(this);
        CommunityApi.getInstance().getCartNum(token, callback, this.activity);
    }

    public static void setSearchUrl(String searchUrl) {
        FloatingCartPopup.searchUrl = searchUrl;
    }

    private boolean showing = false;

    /**
     * Must follow the inflate in show, since every view is looked up inside popParent. It ends by
     * hiding the badge with a count of 0.
     */
    private void bindViews(Activity activity, short h5State) {
        popLayout = (LinearLayout) UiHelper.findView(popParent, R.id.pop_layout);
        popTextView = (ImageView) UiHelper.findView(popParent, R.id.pop_txt);
        redDot = (TextView) UiHelper.findView(popParent, R.id.community_message_item_red_dot);
        popTextView.setOnClickListener(clickListener);

        shoppingCartIcon = (ImageView) UiHelper.findView(popParent, R.id.pop_shoppongcar);
        shoppingCartIcon.setOnClickListener(clickListener);

        showH5Layout = (LinearLayout) UiHelper.findView(popParent, R.id.pop_show_h5_linear);
        showH5Layout.setOnClickListener(clickListener);
        shoppingCartLayout = (RelativeLayout) UiHelper.findView(popParent, R.id.shopping_car_layout);
        shoppingCartLayout.setOnClickListener(clickListener);

        showH5Image = (ImageView) UiHelper.findView(popParent, R.id.show_h5);
        setH5Visibility(h5State);
        setCartNumber(0);
    }

    /**
     * Each call inflates and adds a new root and overwrites popParent, so dismiss reaches only the
     * latest one. With LEFT|BOTTOM gravity, y = 70dp is measured up from the bottom edge.
     */
    public void show(Activity activity, short h5State) {
        this.windowManager = activity.getWindowManager();
        this.activity = activity;

        layoutParams = createLayoutParams(layoutParams);
        layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
        // Overrides the type set in createLayoutParams, making the popup an ordinary application
        // window.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        int offHeightPx = DisplayUtils.dp2px(70.f);
        layoutParams.x = 0;
        layoutParams.y = offHeightPx;

        layoutInflater = LayoutInflater.from(activity);

        popParent = (LinearLayout) layoutInflater.inflate(R.layout.layout_pop, null);
        // 添加按钮到Window上
        windowManager.addView(popParent, layoutParams);
        showing = true;
        bindViews(activity, h5State);

        loadShoppingCartNum();
        loadThirdPartyInfo();
    }

    /**
     * Returns fresh wrap-content params. The flags keep the popup from taking key focus and let
     * touches outside it reach the windows behind.
     */
    public WindowManager.LayoutParams createLayoutParams(WindowManager.LayoutParams layoutParams) {
        // 设置LayoutParams相关参数
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;

        layoutParams.format = PixelFormat.RGBA_8888; // 背景透明

        layoutParams.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                        WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                        WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;

        return layoutParams;
    }

    /**
     * SHOW_H5_STATE shows the entry and has Glide play the GIF in it. Values other than the two
     * constants change nothing, and bindViews must already have run.
     */
    public void setH5Visibility(short state) {
        switch (state) {
            case HIDE_H5_STATE:
                showH5Layout.setVisibility(View.GONE);
                break;
            case SHOW_H5_STATE:
                showH5Layout.setVisibility(View.VISIBLE);
                Glide.with(showH5Image.getContext())
                        .asGif()
                        .load(R.drawable.gif_zzwz)
                        .into(showH5Image);
                break;
            default:
                break;
        }
    }

    /**
     * A positive count is shown as text, so 3 gives "3"; zero or less hides the badge.
     */
    public void setCartNumber(int cartNumber) {
        if (cartNumber > 0) {
            redDot.setVisibility(View.VISIBLE);
            UiHelper.setTextOrEmpty(redDot, cartNumber + "");
        } else {
            redDot.setVisibility(View.GONE);
        }
    }

    public static String getSearchUrl(){
        return searchUrl;
    }


    /**
     * Does nothing for a logged-out user. Otherwise lifeUrl is the person-center URL with $token$
     * replaced by the access token. shoppingCartUrl keeps the cart URL up to its first $ and
     * appends the community id, a slash and the token; for example, cart/$x$ with community 12 and
     * token t becomes cart/12/t.
     */
    public static void updateUrls(CommuntiyThirdInfoEntityWrapper.Data data) {
        if(!UserSession.getInstance().isLoggedIn()){
            return;
        }

        String lifeOriginUrl = data.getPersonCenterUrl();
        //园区 id 为空时用 -1
        String communityId = TextUtils.isEmpty(CommunityState.getInstance().getCommunityId()) ? "-1": CommunityState.getInstance().getCommunityId();

        lifeUrl=lifeOriginUrl.replace("$token$", UserSession.getInstance().getAccessToken());

        String shoppingCartOriginUrl = data.getShoppingCartUrl();
        String shoppingCartPageUrl = shoppingCartOriginUrl.split("\\$")[0];
        shoppingCartUrl=shoppingCartPageUrl+communityId+ "/" +UserSession.getInstance().getAccessToken();

        LogUtil.logDebugWithTag("cy","311 lifeUrl:  "+lifeOriginUrl);
        LogUtil.logDebugWithTag("cy","321行 shoppingCarPageUrl:  "+shoppingCartPageUrl+communityId);
    }


}
