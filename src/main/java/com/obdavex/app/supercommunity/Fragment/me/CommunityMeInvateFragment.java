/*
 * Builds the invite-friends page: a title bar, two counters, a QR view, and buttons leading to the
 * registered and completed lists. After the activity is created, the views are bound and then two
 * requests start, each with a callback that holds this fragment. A button on the QR view triggers
 * share. share fills a ShareInfoBean with fixed texts and an image, trims the description, and
 * showShare opens the share menu on the current activity, using the static shareTag as the shared
 * link.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.umshare.bean.ShareWebBean;
import com.example.umshare.share.ShareMenu;
import com.example.umshare.share.ShareUtils;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.InvateQRView;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;


/**
 * 个人中心，邀请注册药好友Fragment
 */
public class CommunityMeInvateFragment extends BaseFragment {

    /**
     * Static, so one value is shared by every instance and outlives any single fragment. share()
     * passes it to showShare as the share URL.
     */
    public static String shareTag = "";

    private TitleCommonLayout titleLayout;

    private TextView leftTitleText;
    private TextView titleText;

    TextView registerNum;  //注册好友
    TextView finishNum; //完成任务
    InvateQRView qrView;

    private ViewGroup finishBtn;
    private ViewGroup registerBtn;

    int pendingCount;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews must run first, because loadData attaches a listener to qrView, which is only
        // assigned there.
        initViews();
        loadData();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        return inflater.inflate(R.layout.card_community_me_invite_layout, null);
    }

    private void loadData() {
        loadRegisterNum();
        loadFinishNum();

        // The listener is attached after the two requests start; the QR view's button shares.
        qrView.setButtonClickListener(new InvateLoadClickListener(this));
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        titleLayout = UiHelper.findView(rootView, R.id.title_layout);
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();

        registerNum = UiHelper.findView(rootView, R.id.register_num); //注册好友
        finishNum = UiHelper.findView(rootView, R.id.finish_num);
        qrView = UiHelper.findView(rootView, R.id.invate_qr_ic);

        finishBtn = UiHelper.findView(rootView, R.id.finish_btn);
        registerBtn = UiHelper.findView(rootView, R.id.register_btn);

        finishBtn.setOnClickListener(clickListener);
        registerBtn.setOnClickListener(clickListener);

        titleText.setText(R.string.community_me_setting_qr_tip);
        leftTitleText.setOnClickListener(clickListener);

        postStatusBarPadding(titleLayout);
    }

    /**
     * 加载注册好友的数量
     */
    private void loadRegisterNum() {
        // A null or empty token becomes "", so the request is still sent when the user is logged
        // out.
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        // Requests the invite QR code text; InvateQrCallback receives the result.
        CommunityApi.getInstance().buildInvitRegisterQrCodeText(token, new InvateQrCallback(this), CommunityMeInvateFragment.this);
    }


    /**
     * 加载完成任务的积分
     */
    public void loadFinishNum() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            token = "";
        }
        // Requests the points detail; BpValueCallback receives the result.
        CommunityApi.getInstance().getBpValueDetail(token, new BpValueCallback(this), CommunityMeInvateFragment.this);
    }


    /**
     * 邀请好友页的监听
     */
    View.OnClickListener clickListener = new InvateClickListener(this);

    public void share() {
        ShareInfoBean infoBean = new ShareInfoBean();
        infoBean.setPubUName("自在社区");
        infoBean.setContent("加入自在社区，让生活更轻松");

        // Overwritten below before anything reads it, so only the later image URL reaches the
        // share menu.
        infoBean.setImageUrl("");
        // The title is the publisher name followed by the fixed welcome phrase.
        String title = infoBean.getPubUName() + "欢迎您的加入";
        // Empty content becomes a single space. Content of 15 or more characters is cut to its
        // first 14, so a 20-character text keeps 14 and a 14-character text is kept whole. The
        // fixed 13-character content here passes through unchanged.
        String content = TextUtils.isEmpty(infoBean.getContent()) ? " " : (infoBean.getContent().length() >= 15 ? infoBean.getContent().substring(0, 14) : infoBean.getContent());
        infoBean.setImageUrl("http://storage.test.example/G1/M00/31/5F/Ch39jF-WghKAZQ-CAAArUOJsSjU505.png");
        showShare(title, content, shareTag, infoBean);
    }

    /**
     * Static, with the host taken from ActivityStack's current activity, so it can be called
     * without a fragment instance. Both share listeners receive the same infoBean.
     */
    public static void showShare(String title, String content, String url, ShareInfoBean infoBean) {
        ShareWebBean shareWebBean = ShareUtils.getShareInfoBean(title, content, infoBean.getImageUrl(), url,
                title, 1);
        //获取当前的activity
        Activity currentActivity = ActivityStack.getInstance().getCurrentActivity();
        ShareMenu.getInstance().showPopwindow(currentActivity, shareWebBean, new CardShareListener(infoBean), new CardShareH5Listener(infoBean));
    }

}
