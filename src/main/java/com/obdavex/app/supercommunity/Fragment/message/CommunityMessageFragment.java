package com.obdavex.app.supercommunity.Fragment.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommunityMessageFragment extends BaseFragment {

    /**
     * Key whose value 0 hides the title bar when this screen is embedded.
     */
    public static final String SOURCE_FLAG = "souce_flag";

    CardAdapter adapter;
    PullRecyclerLayout refreshLayout;
    private TitleCommonLayout titleLayout;
    private ViewGroup msgLayout;
    private View loginLayout;
    private final List<CardAdapter.CardItem> items = new ArrayList<>();
    private final List<MessageEntityWrapper.DataBean> messages = new ArrayList<>();
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    /**
     * Cleared by silent reloads and set again on tab switches, so the dialog only shows when the
     * user comes to this screen.
     */
    boolean showLoadingDialog = true;
    private boolean firstItem = true;
    private int unreadCount = 0;
    /**
     * Starts true so the first onResume runs the refresh branch; it is consumed there and set
     * again when the mode is 3.
     */
    private boolean pendingRefresh = true;
    boolean needsReload = false;
    /**
     * Becomes true only inside the pendingRefresh branch of onResume and false on start and pause;
     * it decides whether a new message reloads the list or only bumps the badge count.
     */
    private boolean isForeground = false;

    private void clearData() {
        items.clear();
        messages.clear();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void setupAdapter() {
        adapter = new CardAdapter(getContext(), items);
        refreshLayout.getListView().setAdapter(adapter);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new MessageRefreshListener(this));
    }

    /**
     * Logged-out users are sent to login and shown the login panel; logged-in users get the list,
     * refresh listener and adapter set up.
     */
    private void refreshForLoginState() {
        if (!UserSession.getInstance().isLoggedIn()) {
            LoginHelper.requireLoginWithSource(getActivity(), LoginHelper.getSourceName() + fragmentName);
            msgLayout.setVisibility(View.GONE);
            loginLayout.setVisibility(View.VISIBLE);
        } else {
            msgLayout.setVisibility(View.VISIBLE);
            loginLayout.setVisibility(View.GONE);
            loadMessages();
            setupRefresh();
            setupAdapter();
            LogUtil.logDebugWithTag("cy----msg", "118");
        }
    }

    private void initEmptyView() {
        showEmptyView(EMPTY_MESSAGE, new MessageShareClickListener(this), new MessageNoOpClickListener(this));
    }

    private void initViews() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightText = titleLayout.getTitle_bar_right_txt();
        titleText.setText(R.string.community_message_title);
        rightText.setText(R.string.community_message_click_read);
        leftText.setVisibility(View.VISIBLE);
        rightText.setVisibility(View.VISIBLE);
        rightText.setTextSize(12);
        leftText.setWidth(SystemUtil.measureTextWidth(rightText) + DisplayUtils.dp2px(15));

        postStatusBarPadding(titleLayout);
        rightText.getPaint().setFakeBoldText(true);
        rightText.setCompoundDrawables(null, null, null, null);
        rightText.setOnClickListener(new MessageFilterClickListener(this));
        leftText.setOnClickListener(new MessageRetryClickListener(this));
        refreshLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);
        msgLayout = UiHelper.findView(rootView, R.id.msg_layout);
        loginLayout = UiHelper.findView(rootView, R.id.login_layout);
        applySourceFlagVisibility();
    }

    /**
     * Marks every message as read with one request; the callback handles the result.
     */
    final void markAllRead() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().batchUpdateMsgReadStatus(token, new MessageDeleteCallback(this), this);
    }

    /**
     * Creates the adapter if login setup never ran, so loading never fills a list with no adapter.
     */
    final void reloadData() {
        if (adapter == null) {
            setupAdapter();
        }
        loadMessages();
        LogUtil.logDebugWithTag("cy----msg", "348");
    }

    final void reloadSilently() {
        showLoadingDialog = false;
        loadMessages();
        LogUtil.logDebugWithTag("cy----msg", "211");
    }

    private void applySourceFlagVisibility() {
        if (getArguments() != null && getArguments().getInt(SOURCE_FLAG, -1) == 0) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each group's unread count is summed and stored as the shared unread total, e.g. groups with
     * 2 and 3 give 5. A null list keeps the old items and total.
     */
    final void onMessagesLoaded(List<MessageEntityWrapper.DataBean> list) {
        if (list != null) {
            items.clear();
            unreadCount = 0;
            firstItem = true;
            messages.clear();
            messages.addAll(list);
            List<CardAdapter.CardItem> newItems = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                MessageEntityWrapper.DataBean data = list.get(i);
                unreadCount += data.getUnReadCount();
                CardParameter parameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_MESSAGE_ITEM);
                if (firstItem) {
                    parameter.setFristItem(true);
                    firstItem = false;
                }
                newItems.add(new CardAdapter.CardItem(CardAdapter.TYPE_MESSAGE, data, parameter));
            }
            // The unread total is kept through the selected-index field of the shared state.
            CommunityState.getInstance().setSelectedIndex(unreadCount);
            items.addAll(newItems);
        }
    }

    public void loadMessages() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (requireHostActivity() != null && showLoadingDialog) {
            LoadingDialog2.obtain(requireHostActivity()).show();
        }
        CommunityApi.getInstance().getMessageGroups(token, 0, new MessageListCallback(this), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        initViews();
        refreshForLoginState();
        initEmptyView();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return layoutInflater.inflate(R.layout.card_community_message_list_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A login marks the list for reload on the next resume; a logout empties the list and shows
     * the login panel.
     */
    public void onEvent(EventBusObject eventBusObject) {
        if ("EVENT_STATE_USER_LOGIN".equals(eventBusObject.getKey())) {
            needsReload = true;
            refreshForLoginState();
        } else if ("EVENT_STATE_USER_EXIT".equals(eventBusObject.getKey())) {
            clearData();
            refreshForLoginState();
        }
    }

    public void onEventMainThread(EventBusObject eventBusObject) {
        // Tab type 3 is this screen's tab, and switching to it always reloads with the dialog
        // shown.
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(eventBusObject.getKey()) && 3 == eventBusObject.getType()) {
            setStatusBarLightMode(true);
            showLoadingDialog = true;
            loadMessages();
            LogUtil.logDebugWithTag("cy----msg", "384");
        }
        if ("EVENT_STATE_MESSAGE_ADD_CHANGE".equals(eventBusObject.getKey())) {
            if (isForeground) {
                showLoadingDialog = false;
                reloadData();
                LogUtil.logDebugWithTag("cy----msg", "msg--383");
            } else {
                // While the screen is in the background, a new message only adds one to the unread
                // total and posts a count-change event; nothing is fetched.
                int newUnreadCount = CommunityState.getInstance().getSelectedIndex() + 1;
                CommunityState.getInstance().setSelectedIndex(newUnreadCount);
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_MESSAGE_COUNT_CHANGE"));
                LogUtil.logDebugWithTag("cy----msg", "msg--388");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mode 3 forces the refresh branch on every resume.
        if (CommunityState.getInstance().getMode() == 3) {
            pendingRefresh = true;
        }
        if (pendingRefresh) {
            pendingRefresh = false;
            isForeground = true;
            setStatusBarLightMode(true);
            if (needsReload) {
                reloadData();
                needsReload = false;
            }
            // A silent reload runs only when some messages are still unread.
            if (CommunityState.getInstance().getSelectedIndex() > 0) {
                reloadSilently();
                LogUtil.logDebugWithTag("cy----msg", "338");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        isForeground = false;
    }
}
