/*
 * Drives a "me" page: after the activity is created it registers with EventBus, binds views, wires
 * one shared click listener, picks the title bar from the login state, requests wallet and order
 * data and applies the theme palette. Network replies go to callback objects built with this
 * fragment, and helpers such as setWalletAmount and refreshUserInfo update the views. EventBus
 * events for login, logout and profile changes rerun these loads and redraws. onResume reloads
 * points and wallet info when needsRefresh is set. Every other method reads fields that initViews
 * fills, so initViews must run first.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.NewYearTheme;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.data.data.UserBean;
import com.obdavex.app.supercommunity.network.AppConfig;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.PinyinHelper;
import com.obdavex.app.supercommunity.widget.MainHeadLayout;

import java.math.BigDecimal;

/**
 * function: 我的
 */
public class CommunityMeFragment extends BaseFragment
{
    /**
     * A single listener instance serves every id registered in initViews; it is constructed with
     * this fragment.
     */
    private View.OnClickListener clickListener = new CommunityMeClickListener(this);

    //未登录时的标题栏
    private ViewGroup titleLayout;
    //已登录时的标题栏
    private ViewGroup titleLayoutAcross;

    //钱包金额
    TextView walletNumText;
    //积分数
    TextView integralNumText;
    /**
     * Badge beside the wallet amount: setWalletAmount hides it when no amount is available, and
     * applyThemeColors restyles it for each palette.
     */
    TextView willStarWalletText;
    //订单数量
    TextView orderNumText;
    ImageView headPortrait;
    private TextView nameText,phoneText;
    private MainHeadLayout noLoginHeader;
    private MainHeadLayout loggedInHeader;
    private View defaultLineIcon;

    /**
     * Visible only while a user is logged in; updateLoginState and onResume both toggle it.
     */
    private ImageView canExIcon;
    //无登录icon
    private ImageView noLoginIcon;
    //展示无登录head
    public boolean showNoLoginHead = false;
    //展示默认head
    public boolean showDefaultHead = true;
    //展示 登录 head
    public boolean showLoggedInHead = false;

    private LinearLayout walletLayout, integralLayout, orderLayout;
    //onResume 时是否需要刷新
    private boolean needsRefresh = true;
    //钱包跳转地址 sendRedirect
    String redirectUrl = "";

    /**
     * Shows the nickname's first letter when the user has no picture; showNickname sets it.
     */
    private TextView headText;
    private TextView walletTitleText;
    private TextView integralTitleText;
    private TextView orderTitleText;

    private void initViews()
    {

        // Every lookup reads rootView, and initViews runs from onActivityCreated, after
        // onCreateView has returned the inflated layout.
        headPortrait = ViewHelper.findViewById(rootView, R.id.community_me_item_head_portrait_across);
        headText = ViewHelper.findViewById(rootView, R.id.community_me_item_head_text_across);
        nameText = ViewHelper.findViewById(rootView, R.id.community_me_item_name_across);
        phoneText = ViewHelper.findViewById(rootView, R.id.community_me_item_phone_across);
        titleLayout = ViewHelper.findViewById(rootView, R.id.title_layout);
        titleLayoutAcross = ViewHelper.findViewById(rootView, R.id.title_layout_across);
        noLoginIcon = ViewHelper.findViewById(rootView, R.id.community_me_no_login);
        walletLayout = ViewHelper.findViewById(rootView, R.id.community_me_wallent_layout);
        integralLayout = ViewHelper.findViewById(rootView, R.id.community_me_integral_layout);
        orderLayout = ViewHelper.findViewById(rootView, R.id.community_me_order_layout);
        walletNumText = ViewHelper.findViewById(rootView, R.id.community_me_wallent_num);
        integralNumText = ViewHelper.findViewById(rootView, R.id.community_me_integral_num);
        willStarWalletText = ViewHelper.findViewById(rootView, R.id.will_star_wallent);
        orderNumText = ViewHelper.findViewById(rootView, R.id.new_me_order_txt_num);
        canExIcon = ViewHelper.findViewById(rootView, R.id.icon_canex);
        walletTitleText = ViewHelper.findViewById(rootView, R.id.community_me_wallent_txt);
        integralTitleText = ViewHelper.findViewById(rootView, R.id.community_integral_txt);
        orderTitleText = ViewHelper.findViewById(rootView, R.id.new_me_order_txt);
        noLoginHeader = ViewHelper.findViewById(rootView, R.id.newyear_nologin);
        loggedInHeader = ViewHelper.findViewById(rootView, R.id.newyear_logined);
        defaultLineIcon = ViewHelper.findViewById(rootView, R.id.icon_line_default);


        // Each id listed here shares clickListener; a new clickable row gets clicks only if its id
        // is added to this list.
        ViewHelper.setOnClickListener(rootView, clickListener,
                R.id.title_layout, R.id.title_layout_across,
                R.id.community_me_item_head_text_across,
                R.id.community_me_item_head_portrait_across,
                R.id.community_me_wallent_layout,
                R.id.community_me_integral_layout,
                R.id.community_me_order_layout,
                //物业服务
                R.id.rl_community_me_propertyservice_layout,
                //我的房屋
                R.id.rl_community_me_house_layout,
                //地址管理
                R.id.rl_community_me_address_layout,
                //建屋记录
                R.id.rl_community_building_record_layout,
                //我的活动
                R.id.rl_community_me_activities_layout,
                //我的礼品
                R.id.rl_community_me_gift_layout,
                //我的收藏
                R.id.rl_community_me_collection_layout,
                //我的卡券
                R.id.rl_community_me_ticket_layout,
                //我的发票
                R.id.rl_community_me_invoice_layout,
                //推荐
                R.id.rl_community_me_recommend_layout);

        // Default to the logged-out title bar; updateLoginState, called just below, overrides this
        // when a session exists.
        titleLayout.setVisibility(View.VISIBLE);
        titleLayoutAcross.setVisibility(View.INVISIBLE);
        //登录
        updateLoginState();
        //加载钱包数据
        loadWallet();
        //更新订单数据
        loadOrderInfo();
        //图标颜色根据状态
        applyThemeColors();

    }

    /**
     * A logged-in session shows the across title bar and the canEx icon. A logged-out one shows
     * the plain bar and lets updateHeadLayout pick between the themed and plain logged-out
     * headers.
     */
    private void updateLoginState() {
        if (UserSession.getInstance().isLoggedIn())
        {
            titleLayout.setVisibility(View.GONE);
            titleLayoutAcross.setVisibility(View.VISIBLE);
            noLoginIcon.setImageResource(R.drawable.ic_my_head_empty);
            canExIcon.setVisibility(View.VISIBLE);

        }
        else
        {
            titleLayout.setVisibility(View.VISIBLE);
            titleLayoutAcross.setVisibility(View.GONE);
            canExIcon.setVisibility(View.GONE);
            updateHeadLayout();
        }
    }

    /**
     * Without a token the points figure shows "--" and no request is sent; otherwise
     * BonusPointCallback receives the reply.
     */
    private void loadIntegral() {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken))
        {
            integralNumText.setText("--");
            return;
        }
        CommunityApi.getInstance().getIntegral(accessToken, new BonusPointCallback(this), "");
    }

    /**
     * Fills the logged-in header from the cached UserBean. A null bean, which the exit event
     * produces by clearing it, falls back to the logged-out title bar and header.
     */
    final void refreshUserInfo()
    {
        //获取用户信息（名字，电话，头像）
        UserBean user = UserSession.getInstance().getUserBean();
        if (user == null)
        {
            updateHeadLayout();
            titleLayout.setVisibility(View.VISIBLE);
            titleLayoutAcross.setVisibility(View.GONE);
            return;
        }
        titleLayoutAcross.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.GONE);
        // Starts from the default head style; the picture branch below may switch it to the letter
        // style.
        setHeadStyle(showDefaultHead);
        //用户未设置昵称（优先检查是否修改过昵称信息）
        if (user.getModifyName() == 1)
        {
            // A modifyName of 1 shows the placeholder even when a nickname is stored, so it wins
            // over the empty-nickname check.
            nameText.setText(R.string.community_me_not_nickname);
        }else if (TextUtils.isEmpty(user.getNickname()))
        {
            nameText.setText(R.string.community_me_not_nickname);
        }else
        {
            nameText.setText(user.getNickname());
        }
        //手机号
        if (TextUtils.isEmpty(user.getPhone()))
        {
            phoneText.setText(R.string.community_me_not_filled);
        }else
        {
            phoneText.setText(user.getPhone());
        }
        //头像
        String picUrl = user.getPic();
        // With no picture URL, a modifyName of 2 draws the nickname's first letter on a circular
        // background; any other value shows the empty-head drawable.
        if (TextUtils.isEmpty(picUrl))
        {
            //用户没有头像
            if (user.getModifyName() == 2) {
                //用昵称首字母作头像
                setHeadStyle(showLoggedInHead);
                showNickname(user.getNickname());
                applyCircularBackground(headText);
            }else {
                setHeadStyle(showDefaultHead);
                headPortrait.setImageResource(R.drawable.ic_my_head_empty);
            }
        }else
        {
            // The picture loads asynchronously with circle options into AvatarImageTarget, built
            // with this fragment, so the image arrives after this method has returned.
            Glide.with(App.getInstance())
                    .load(picUrl)
                    .apply(GlideOptionsProvider.getDefaultCircleOptions())
                    .into(new AvatarImageTarget(this));
        }
        nameText.setVisibility(View.VISIBLE);
        phoneText.setVisibility(View.VISIBLE);
    }

    /**
     * Switches between two fixed palettes covering the three card backgrounds, the badge and all
     * six title and number colors. Both branches set the same views, so switching theme at runtime
     * leaves no colors from the other palette.
     */
    private void applyThemeColors() {
        if (NewYearTheme.isNewYearEnabled())
        {
            walletLayout.setBackground(getResources().getDrawable(R.drawable.ic_main_wallent_bg_newyear));
            integralLayout.setBackground(getResources().getDrawable(R.drawable.ic_main_integer_bg_newyear));
            orderLayout.setBackground(getResources().getDrawable(R.drawable.ic_main_shopmall_newyear));

            willStarWalletText.setBackground(
                    getResources().getDrawable(R.drawable.bg_cir_15_yellow_gradual));
            willStarWalletText.setTextColor(Color.parseColor("#E02020"));

            walletTitleText.setTextColor(Color.parseColor("#FFD587"));
            walletNumText.setTextColor(Color.parseColor("#FFDD7A"));

            integralTitleText.setTextColor(Color.parseColor("#FFD587"));
            integralNumText.setTextColor(Color.parseColor("#FFDD7A"));

            orderTitleText.setTextColor(Color.parseColor("#FFD587"));
            orderNumText.setTextColor(Color.parseColor("#FFDD7A"));


        }
        else
        {
            walletLayout.setBackground(getResources().getDrawable(R.drawable.ic_main_wallent_bg));
            integralLayout.setBackground(getResources().getDrawable(R.drawable.ic_main_integer_bg));
            orderLayout.setBackground(getResources().getDrawable(R.drawable.ic_main_shopmall));

            willStarWalletText.setBackground(
                    getResources().getDrawable(R.drawable.bg_cir_15_yellow));
            willStarWalletText.setTextColor(Color.parseColor("#AF906B"));

            walletTitleText.setTextColor(Color.parseColor("#BFA280"));
            walletNumText.setTextColor(Color.parseColor("#B79873"));

            integralTitleText.setTextColor(Color.parseColor("#BF8769"));
            integralNumText.setTextColor(Color.parseColor("#BF8769"));

            orderTitleText.setTextColor(Color.parseColor("#83A1B3"));
            orderNumText.setTextColor(Color.parseColor("#83A1B3"));


        }
        // Both headers follow the theme as well; updateHeadLayout also decides whether the themed
        // logged-out header is shown.
        loggedInHeader.updateNewYearTheme();
        updateHeadLayout();
    }


    /**
     * Under the New Year theme the themed logged-out header replaces the plain line and icon,
     * which become INVISIBLE and keep their space; otherwise the themed header is GONE and the
     * plain ones show.
     */
    private void updateHeadLayout() {
        noLoginHeader.updateNewYearTheme();
        if (NewYearTheme.isNewYearEnabled()) {
            noLoginHeader.setVisibility(View.VISIBLE);
            defaultLineIcon.setVisibility(View.INVISIBLE);
            noLoginIcon.setVisibility(View.INVISIBLE);

        } else {
            noLoginHeader.setVisibility(View.GONE);
            defaultLineIcon.setVisibility(View.VISIBLE);
            noLoginIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without a token nothing is sent and the wallet text keeps what it showed; otherwise
     * CommunityMeDataCallback handles the reply.
     */
    private void loadWallet() {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken))
        {
            return;
        }
        CommunityApi.getInstance().getCommunityMeData(accessToken, new CommunityMeDataCallback(this), "");
    }

    /**
     * Same token guard as loadWallet, but the host activity is passed as the last argument instead
     * of an empty string.
     */
    private void loadOrderInfo() {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken))
        {
            return;
        }
        CommunityApi.getInstance().getShopMallOrderInfo(accessToken,new CommunityMeShopMallCallback(this),getActivity());
    }
    /**
     * Appends the access token as a query parameter to the wallet redirect path on
     * AppConfig.devBaseUrl. Without a token redirectUrl keeps its previous value; the exit event
     * resets it to empty.
     */
    public void buildRedirectUrl(){
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken))
            return;
        redirectUrl =AppConfig.devBaseUrl+"/api/community/wallet/v2/sendRedirect"+"?access_token="+accessToken;

    }

    /**
     * Requests wallet info through getWalletInfo, and WalletInfoCallback receives it; runs on the
     * login event and on refreshing resumes when a user is logged in.
     */
    public void loadUnreadCount() {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        CommunityApi.getInstance().getWalletInfo(accessToken, new WalletInfoCallback(this), "");

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Pairs with the unregister in onDestroy; EventBus delivers posted objects to the onEvent
        // method below.
        de.greenrobot.event.EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mainpage_layout, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Keys are tested by separate ifs, and each key matches only its own block. On exit the cached
     * user is cleared first so refreshUserInfo takes its null branch, then wallet, points and
     * redirectUrl are blanked.
     */
    public void onEvent(EventBusObject obj) {
        if ("EVENT_STATE_USER_INFO_CHANGE".equals(obj.getKey())) {
            refreshUserInfo();
        }
        if ("EVENT_STATE_USER_EXIT".equals(obj.getKey())){
            UserSession.getInstance().setUserBean(null);
            refreshUserInfo();
            setWalletAmount(false,"--");
            integralNumText.setText("--");
            redirectUrl ="";
        }
        // Login reloads wallet, orders, wallet info and points together.
        if ("EVENT_STATE_USER_LOGIN".equals(obj.getKey())) {
            loadWallet();
            loadOrderInfo();
            loadUnreadCount();
            loadIntegral();
        }
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(obj.getKey())) {

            // Among tab-change events, only type 4 switches the status bar to light mode.
            if (4 == obj.getType()) {
                setStatusBarLightMode(true);
            }
        }
        if ("EVENT_STATE_WECHAT_INFO_UPDATE".equals(obj.getKey())) {
            refreshUserInfo();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A CommunityState mode of 4 forces a reload on every resume; otherwise only the first
        // resume reloads, because needsRefresh starts true.
        if (CommunityState.getInstance().getMode() == 4)
        {
            needsRefresh = true;
        }

        if (needsRefresh) {
            // Cleared before loading so later resumes skip the reload unless the mode check sets
            // it again.
            needsRefresh = false;
            setStatusBarLightMode(true);
            loadIntegral();
            if (UserSession.getInstance().isLoggedIn()){
                loadUnreadCount();
                canExIcon.setVisibility(View.VISIBLE);

            }
            else{
                canExIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Callers pass showDefaultHead (true) or showLoggedInHead (false), so the default style turns
     * across mode on and the letter style turns it off.
     */
    void setHeadStyle(boolean type){
        loggedInHeader.setAcrossMode(type);
    }
    /**
     * An empty name, or a helper result of "#", falls back to the empty-head drawable; any other
     * result becomes the header letter. Example: null gives "#", which gives the empty head.
     */
    private void showNickname(String name)
    {
        //取昵称首字母
        String firstLetter;
        if (!TextUtils.isEmpty(name))
            firstLetter = PinyinHelper.getFirstLetterOrChar(name);
        else
            firstLetter = "#";
        if (TextUtils.equals("#",firstLetter))
        {
            //空字符串
            setHeadStyle(showDefaultHead);
            headPortrait.setImageResource(R.drawable.ic_my_head_empty);
        }else {
            //正常姓名
            headText.setText(firstLetter);
            setHeadStyle(showLoggedInHead);
        }
    }

    /**
     * Rounds to two decimals, half up, through BigDecimal.valueOf. Example: "12.345" becomes
     * 12.345, then "12.35", and "5" becomes "5.00". Null or empty input is returned as is, and a
     * non-numeric string makes parseDouble throw NumberFormatException.
     */
    public String formatMoney(String money)
    {
        if (TextUtils.isEmpty(money)) {
            return money;
        }
        double moneyDouble = Double.parseDouble(money);
        BigDecimal bigDecimal = BigDecimal.valueOf(moneyDouble);
        money = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        return money;
    }
    //给头像文字加圆形背景
    private void applyCircularBackground(TextView textView) {
        // The measure and layout pass sizes the view to its own text before the circular drawable
        // replaces the black background.
        textView.setDrawingCacheEnabled(true);
        textView.setBackgroundColor(getResources().getColor(R.color.color_black));
        textView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        textView.layout(0, 0, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        textView.destroyDrawingCache();
        textView.setBackground(getResources().getDrawable(R.drawable.bg_circular_gray_white_line));
    }

    /**
     * With false the wallet shows "--" and the badge is hidden, whatever money holds. With true,
     * money is formatted, so it must be numeric or empty, and redirectUrl is rebuilt. Example:
     * (true, "8") shows "8.00".
     */
    public void setWalletAmount(boolean visibilty, String money){
        if (!visibilty)
        {
          walletNumText.setText("--");
          willStarWalletText.setVisibility(View.GONE);
          walletNumText.setVisibility(View.VISIBLE);

        }
        else
        {
          walletNumText.setText(formatMoney(money));
          buildRedirectUrl();
        }

    }

}
