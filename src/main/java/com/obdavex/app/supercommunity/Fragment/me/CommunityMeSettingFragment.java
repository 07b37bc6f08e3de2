/*
 * Drives the settings screen: a push-notification switch, the image cache size and clearing, an
 * upgrade check, two web pages and the app version. The switch's state comes from the cached
 * me-info push field (1 on, 2 off) for logged-in users and from the KEY_SETTING_MESSAGE_REMIND
 * preference otherwise. Flipping it either sends the new value to the server and changes push
 * tags, or just stores the preference. initView finds every view, wires one shared click listener,
 * then runs the four init steps in order, attaching the change listener before the initial state
 * is applied.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.client.WebActivity;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.push.PushHelper;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.supercommunity.utils.AppUtil;
import com.obdavex.app.supercommunity.utils.UpgradeUtil;
import com.obdavex.app.supercommunity.widget.DataCleanManager;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

public class CommunityMeSettingFragment extends BaseFragment {

    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private TitleCommonLayout title_layout;
    private CheckBox community_me_setting_message_remind_checkbox;
    private ViewGroup community_me_setting_clear_cache_layout;
    private TextView community_me_setting_clear_cache_txt;
    private ViewGroup community_me_setting_check_update_layout;
    private ViewGroup community_me_setting_tips_layout;
    private TextView community_me_setting_protocol_tips;    //投诉说明和协议

    private TextView community_me_setting_version_number;   //版本信息

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.card_community_me_setting_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
    }

    private void initView() {
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_title_txt.setText(R.string.community_me_setting_title);
        title_bar_left_txt.setOnClickListener(mOnClickListener);


        community_me_setting_message_remind_checkbox = (CheckBox) getView().findViewById(R.id.community_me_setting_message_remind_checkbox);
        community_me_setting_clear_cache_layout = (ViewGroup) getView().findViewById(R.id.community_me_setting_clear_cache_layout);
        community_me_setting_clear_cache_txt = (TextView) getView().findViewById(R.id.community_me_setting_clear_cache_txt);
        community_me_setting_check_update_layout = (ViewGroup) getView().findViewById(R.id.community_me_setting_check_update_layout);
        community_me_setting_version_number = (TextView) getView().findViewById(R.id.community_me_setting_version_number);

        community_me_setting_tips_layout = (ViewGroup) getView().findViewById(R.id.community_me_setting_tips_layout);
        community_me_setting_protocol_tips = (TextView) getView().findViewById(R.id.community_me_setting_protocol_tips);

        // Html.fromHtml wraps the agreement text in <u> so it shows underlined like a link.
        community_me_setting_protocol_tips.setText(Html.fromHtml("<u>" +
                getResources().getString(R.string.community_agreement) + "</u>"));

        community_me_setting_clear_cache_layout.setOnClickListener(mOnClickListener);
        community_me_setting_check_update_layout.setOnClickListener(mOnClickListener);
        community_me_setting_tips_layout.setOnClickListener(mOnClickListener);
        community_me_setting_protocol_tips.setOnClickListener(mOnClickListener);

        // The listener is set before initMessagePushState, so a setChecked there that moves the
        // box off its unchecked start fires it; for a logged-in user with push 1 that sends the
        // update request and adds the member tag.
        initMessageBtnState();
        initMessagePushState();// 消息推送状态
        initImageCacheInfo();// 图片缓存
        initVersionInfo();// 版本信息
    }

    private void initVersionInfo() {
        String versionName = AppUtil.getAppVersionName();
        if (!TextUtils.isEmpty(versionName))
            community_me_setting_version_number.setText(versionName);
    }

    private void initMessageBtnState() {
        community_me_setting_message_remind_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When logged in, the request and the push tag change happen together, and the
                // preference is written only once the request answers; when logged out, only the
                // preference is written.
                if (DataManager.getInstance().isLogin()) {
                    onRefreshMessageState(isChecked);
                    // 控制手机推送
                    if (isChecked) {
                        PushHelper.addMemberTag(ModelManager.getInstance().getAppContext());
                    } else {
                        PushHelper.resetMemberTag(ModelManager.getInstance().getAppContext());
                    }
                } else {
                    SharedPreferencesUserUtil.getInstance().put("KEY_SETTING_MESSAGE_REMIND", isChecked);
                }
            }
        });
    }

    private void initMessagePushState() {

        if (DataManager.getInstance().isLogin()) {
            MeEntityWrapper meInfo = DataManager.getInstance().getMeInfo();
            // Returns early, leaving the box as the layout set it, when me-info or its data is
            // missing; push values other than 1 or 2 also leave it unchanged.
            if (meInfo == null || meInfo.getData() == null) {
                return;
            }

            int state = meInfo.getData().getUser().getPush();

            switch (state) {
                case 1:
                    community_me_setting_message_remind_checkbox.setChecked(true);
                    break;
                case 2:
                    community_me_setting_message_remind_checkbox.setChecked(false);
                    break;
            }
        } else {
            // Logged-out users read the stored preference, which is off if it was never written.
            boolean check = SharedPreferencesUserUtil.getInstance().get("KEY_SETTING_MESSAGE_REMIND", false);
            community_me_setting_message_remind_checkbox.setChecked(check);
        }
    }

    private void initImageCacheInfo() {
        try {

            // An empty size string is shown as "已清空" (cleared); an exception is printed and leaves
            // the text as the layout set it.
            String cacheSize = DataCleanManager.getTotalCacheSize(requireHostActivity());
            if (!TextUtils.isEmpty(cacheSize)) {
                community_me_setting_clear_cache_txt.setText(cacheSize);
            } else
                community_me_setting_clear_cache_txt.setText("已清空");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onRefreshMessageState(final boolean check) {

        // Without an access token the method returns before any request is made.
        String access_token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(access_token))
            return;
        // The request uses the same coding as the cached push field: checked is 1, unchecked is 2.
        int push = check ? 1 : 2;
        ModelManager.getInstance()
                .getRequestProvider().getUpadteMeInfo(access_token, String.valueOf(push),
                new OnResponseListener<EntityWrapper>() {

                    @Override
                    public void onResponse(EntityWrapper response) {

                        MeEntityWrapper meInfo = DataManager.getInstance()
                                .getMeInfo();
                        if (meInfo != null && meInfo.getData() != null && meInfo.getData().getUser() != null)
                            meInfo.getData().getUser()
                                    .setPush(check ? 1 : 2);
                        SharedPreferencesUserUtil.getInstance().put("KEY_SETTING_MESSAGE_REMIND", check);
                    }

                    @Override
                    public void onErrorResponse(String content,
                                                String errorStr) {

                        // On failure the opposite of the requested value is stored in the
                        // preference and the error text is toasted; the checkbox itself keeps its
                        // new state.
                        SharedPreferencesUserUtil.getInstance().put("KEY_SETTING_MESSAGE_REMIND", !check);
                        ToastUtil.showToast(errorStr);
                    }
                }, this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.community_me_setting_clear_cache_layout:// 清空缓存
                    // Clearing runs on the shared thread pool, then posts back to the main handler
                    // because the TextView may only be changed on the main thread.
                    ModelManager.getInstance().getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            DataCleanManager.getInstance().clearAllCache(requireHostActivity());
                            ModelManager.getInstance().getMainHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    community_me_setting_clear_cache_txt.setText("已清空");
                                }
                            });

                        }
                    });

                    break;
                case R.id.community_me_setting_check_update_layout:// 检查更新
                    UpgradeUtil.getInstance().checkUpgrade(requireHostActivity());
                    break;
                case R.id.community_me_setting_tips_layout:// 投诉说明

                    // Complaint notes come from a page bundled in the app's assets, while the
                    // terms below come from a remote page; both open in WebActivity.
                    WebActivity.start(requireHostActivity(), "file:///android_asset/qa.html");
                    break;
                case R.id.community_me_setting_protocol_tips:// 服务条款

                    WebActivity.start(requireHostActivity(),
                            "http://www.terms-site.example/legal/app_terms.html");
                    break;
                case R.id.title_bar_left_txt:

                    // Back in the title bar closes the host activity.
                    requireHostActivity().finish();
                    break;
            }
        }
    };
}
