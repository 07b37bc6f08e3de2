/*
 * Turns a pushed or in-app URI into navigation, using the dialog fade as its own enter and exit
 * animation. onCreate reads the action query parameter: thirdparty_app and webad links with host
 * open_page go straight to handleAction, and other hosts finish. Every other action first shows a
 * "new message" ConfirmDialog2 built from the URI and the "content" extra. handleAction maps each
 * action to a target screen from the id, community_id and url parameters, and usually finishes.
 * The static openActivity and clickActivity route a URI either to CallDispatcher for video calls
 * or to an implicit VIEW intent limited to this app's package.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.d.lib.common.util.ConvertUtils;
import com.d.lib.common.util.log.ULog;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.BuildingInterRecordActivity;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.CommonThirdActivity;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.call.CallDispatcher;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.service.click.ServiceLinkOpener;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.activity.AdvertActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.NoticeListModel;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog2;

public class PushHandlerActivity extends BaseActivity {

    /**
     * These values are compared with the URI's action query parameter in onCreate, handleAction
     * and showNoticeDialog.
     */
    private static final String USER_SUGGEST_ACTION = "user_suggest";
    public static final String WEBAD_ACTION = "webad";
    public static final String THIRD_PARTY_APP_ACTION = "thirdparty_app";

    private static final String RENT_CARD_ACTION = "rent_card";
    private static final String COMMUNITY_ACTION = "community";
    private static final String CARD_ACTION = "card";
    public static final String SYSTEM_PUBLISH_NOTICE_ACTION = "system_publish_notice";
    private static final String MESSAGE_NOTICE_ACTION = "message_notice";
    private static final String MESSAGE_COMMUNITY_ACTION = "message_community";
    private static final String MESSAGE_SYSTEM_ACTION = "message_system";

    /**
     * The notice dialog is also kept in CommunityState, so a new push can dismiss one left by an
     * earlier instance.
     */
    ConfirmDialog2 dialog;// 展示消息弹窗
    ConfirmDialog2 adDialog;// 展示广告弹窗

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Called after super.onCreate so the fade replaces the default window entry animation.
        overridePendingTransition(R.anim.anim_dialog_alpha_enter, R.anim.anim_dialog_alpha_exit);

        final Intent intent = getIntent();
        Uri uri = intent.getData();
        Bundle bundle = new Bundle();
        // Extras may be null; showNoticeDialog finishes in that case and showWebAdDialog falls
        // back to empty content.
        bundle = getIntent().getExtras();

        if (uri == null) {
            return;
        }
        final String action = uri.getQueryParameter("action");

        // Only these two actions skip the confirmation dialog; a null host makes the string switch
        // throw, and the catch turns that into finish().
        if (!TextUtils.isEmpty(action)
                && (THIRD_PARTY_APP_ACTION.equals(action) || WEBAD_ACTION.equals(action))) {
            try {
                String host = uri.getHost();
                switch (host) {
                    case "open_page": {
                        handleAction(uri, bundle);
                        break;
                    }
                    default: {
                        finish();
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                finish();
            }
        } else {
            // All other actions, including a missing one, are shown as a notice first.
            LogUtil.logDebugWithTag("dev--109", "76--uri:" + uri);
            showNoticeDialog(uri, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("mmmm", "240 onDestroy");
    }

    /**
     * Non-call URIs become an ACTION_VIEW intent limited to this package, so only this app's
     * intent filters can resolve it; topTitle travels as the "content" extra that showNoticeDialog
     * shows as the message.
     */
    public static void openActivity(Context context, String topTitle, Uri uri) {
        ULog.d("jdoe", "jdoe Called openActivity uri " + uri);
        if (CallDispatcher.isVideoCall(uri)) {
            CallDispatcher.dispatchCall(context, topTitle, uri);
        } else {
            Intent intent = new Intent("android.intent.action.VIEW", uri);
            intent.setPackage(context.getPackageName());
            Bundle extras = new Bundle();
            extras.putString("content", topTitle);
            intent.putExtras(extras);
            if (!(context instanceof Activity)) {
                // Starting an Activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK,
                // or startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            try {
                context.startActivity(intent);
            } catch (Exception ex) {
                // Failures such as no matching Activity are logged and swallowed, so callers get
                // no error.
                LogUtil.logDebugWithTag("mmmm", "err:" + ex.toString());
            }
        }
    }

    /**
     * For video-call URIs an expired call time opens BuildingInterRecordActivity instead; on
     * Android Q or later a valid call returns here without dispatching; other URIs go through
     * openActivity.
     */
    public static void clickActivity(Context context, String topTitle, Uri uri) {
        ULog.d("jdoe", "jdoe Called clickActivity " + uri);
        if (CallDispatcher.isVideoCall(uri)) {
            if (!CallDispatcher.isCallTimeValid(uri)) {
                BuildingInterRecordActivity.start(context);
            } else {
                if (CallDispatcher.isAndroidQOrLater()) {
                    return;
                }
                CallDispatcher.dispatchCall(context, topTitle, uri);
            }
        } else {
            openActivity(context, topTitle, uri);
        }
    }

    /**
     * 处理推送返回的 action
     */
    void handleAction(Uri uri, Bundle bundle) {
        // From onCreate only thirdparty_app and webad reach this method, inside its try; a
        // non-numeric id makes Integer.valueOf throw NumberFormatException, which that catch turns
        // into finish().
        String action = uri.getQueryParameter("action");    // 类型标识
        String id = uri.getQueryParameter("id");            // 前置页面数据 id
        String communityId = uri.getQueryParameter("community_id");
        String url = uri.getQueryParameter("url");

        Log.i("pha", "action:" + action + ",id:" + id + " url:" + url + " uri:" + uri);

        switch (action) {
            case COMMUNITY_ACTION:  // 跳转社区页面
                if (getSelf() != null && !TextUtils.isEmpty(id)) {
                    CommunityActivity.startCommunity(getSelf(), Integer.valueOf(id));
                }
                finish();
                break;
            // Uses the App context and does not finish, so this Activity stays open after the
            // feedback screen starts.
            case USER_SUGGEST_ACTION:   // 跳转意见反馈
                if (!TextUtils.isEmpty(id)) {
                    CommonThirdActivity.startWithObjectId(App.getInstance(),
                            CommonThirdActivity.TYPE_FEEDBACK_MSG, Integer.valueOf(id));
                }
                break;
            case SYSTEM_PUBLISH_NOTICE_ACTION:  // 跳转首页通知详情
                LogUtil.logDebugWithTag("dev--109", "首页通知详情");
                if (getSelf() != null && !TextUtils.isEmpty(id)) {
                    final NoticeListModel noticeInfo = new NoticeListModel();
                    noticeInfo.cardId = ConvertUtils.convertLong(id);
                    AdvertActivity.start(getSelf(), noticeInfo);
                }
                finish();
                break;
            // Does not finish here; showWebAdDialog either shows a dialog or finishes itself.
            case WEBAD_ACTION:  // 弹窗展示网页链接
                showWebAdDialog(url, bundle);
                break;
            case MESSAGE_SYSTEM_ACTION: // 跳转消息列表
                // Title carries the id ("0" for system and notice lists), link the list label, and
                // count is 3, 2 or 1 for system, notice and community messages.
                ItemData itemData = new ItemData();
                itemData.setTitle("0");
                itemData.setLink("系统消息");
                itemData.setCount(3);
                CommonFragmentActivity.startWithData(getSelf(), CommonFragmentActivity.TYPE_MESSAGE_DETAILS, itemData);
                finish();
                break;
            case MESSAGE_NOTICE_ACTION: // 跳转消息列表
                itemData = new ItemData();
                itemData.setTitle("0");
                itemData.setLink("公告消息");
                itemData.setCount(2);
                CommonFragmentActivity.startWithData(getSelf(), CommonFragmentActivity.TYPE_MESSAGE_DETAILS, itemData);
                finish();
                break;
            case MESSAGE_COMMUNITY_ACTION:  // 跳转消息列表
                if (!TextUtils.isEmpty(id)) {
                    itemData = new ItemData();
                    itemData.setTitle(id);
                    itemData.setLink("社区消息");
                    itemData.setCount(1);
                    CommonFragmentActivity.startWithData(getSelf(), CommonFragmentActivity.TYPE_MESSAGE_DETAILS, itemData);
                }
                finish();
                break;
            case CARD_ACTION:   // 跳转卡片详情
                if (getSelf() != null && !TextUtils.isEmpty(id)) {
                    CommunityCommentActivity.startWithSource(getSelf(), Integer.valueOf(id), (byte) 6, null);
                }
                finish();
                break;
            case RENT_CARD_ACTION:  // 跳转出租卡片
                CommunityCommentActivity.startWithSource(getSelf(), Integer.valueOf(id), (byte) 6, null);
                finish();
                break;
            // A logged-out user is sent to login instead, tagged with the login source name plus
            // this Activity's TAG.
            case THIRD_PARTY_APP_ACTION:    // 根据id跳转三方界面
                if (UserSession.getInstance().isLoggedIn()) {
                    ServiceLinkOpener.open(PushHandlerActivity.this, id, "", communityId);
                } else {
                    LoginHelper.requireLoginWithSource(this, LoginHelper.getSourceName() + this.TAG);
                }
                finish();
                break;
            default: {
                finish();
                break;
            }
        }
        // Clears the shared reference as well, so CommunityState does not keep a dialog bound to
        // this finishing Activity.
        if (dialog != null) {
            dialog.dismiss();
            CommunityState.getInstance().setLoadingDialog(null);
        }
    }

    /**
     * 显示系统消息弹窗
     */
    private void showNoticeDialog(Uri uri, Bundle bundle) {
        // Picks up a dialog left by an earlier instance and dismisses it if showing, so only one
        // notice dialog is visible at a time.
        dialog = CommunityState.getInstance().getLoadingDialog();
        if (uri != null && bundle != null) {
            String msg = bundle.getString("content");
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            // Feedback replies show a fixed message instead of the pushed content text.
            if (TextUtils.equals(uri.getQueryParameter("action"), USER_SUGGEST_ACTION)) {
                msg = "平台管理员回复了您的意见反馈";
            }
            dialog = ConfirmDialog2.createWithSubtitle(getSelf(), "新消息", msg, "", "查看", new UriDialogClickListener(this, uri, bundle));
            dialog.setOnDismissListener(new DialogDismissListener(this));
            LogUtil.logDebugWithTag("dev--109", "235--uri:" + uri);
            // Stored so the next push, or handleAction, can dismiss this dialog.
            CommunityState.getInstance().setLoadingDialog(dialog);
            dialog.show();
        } else {
            finish();
        }
    }

    /**
     * 弹窗展示活动
     */
    private void showWebAdDialog(String url, Bundle bundle) {
        // The content extra falls back to the URL when empty; with no extras at all it stays "".
        if (!TextUtils.isEmpty(url)) {
            String content = "";
            if (bundle != null) {
                content = bundle.getString("content");
                if (TextUtils.isEmpty(content)) {
                    content = url;
                }
            }
            adDialog = ConfirmDialog2.createWithSubtitle(getSelf(), "新消息", content, "", "查看", new ServiceWebClickListener(this, url));
            adDialog.setOnDismissListener(new ActivityDismissListener(this));
            adDialog.show();
        } else {
            // Finishes only when no ad dialog is open, so an empty URL never closes a dialog
            // already shown.
            if (adDialog == null || !adDialog.isShowing()) {
                finish();
            }
        }
    }
}
