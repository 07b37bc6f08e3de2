/*
 * Shows a paged list of messages of one type. onActivityCreated reads id, type and name from the
 * arguments, builds the title bar and pull layout, and requests page 1. The replies fill one items
 * list that the CardAdapter renders. There are three request paths, each with its own callback:
 * first load with the loading dialog, pull refresh of page 1, and load-more of nextPage. Each list
 * method also sends a batch status update for received messages of type 2 or 3 whose isRead is 1.
 * Every request is skipped silently when the access token is empty.
 */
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
import com.obdavex.app.supercommunity.analytics.Analytics;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.message.MessageDetailEntityWrapper;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情
 */
public class CommunityMessageDetailsFragment extends BaseFragment {

    /**
     * Shared by reference with the adapter, so it is only cleared and refilled in place, never
     * reassigned.
     */
    private final List<CardAdapter.CardItem> items = new ArrayList<>();
    CardAdapter adapter;
    PullRecyclerLayout refreshLayout;
    private TitleCommonLayout titleLayout;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    /**
     * Page size is sent as a string, like every other paging value in listUserMsg.
     */
    private final String pageSize = "10";
    View.OnClickListener clickListener = new DetailsBackClickListener(this);
    private String messageId = "";
    /**
     * Holds "-1" only until onActivityCreated replaces it with the "type" argument, which defaults
     * to 1.
     */
    private String messageType = "-1";
    private String messageName = "";
    /**
     * Same type as messageType but as a short. createItem passes it into the card parameter.
     */
    private short messageTypeShort = -1;
    int nextPage = 1;
    /**
     * Starts false, so loadMore does nothing until a reply reports another page.
     */
    boolean hasNext = false;
    /**
     * Set true at the start of each rebuild so that only the first built card gets setFristItem.
     */
    private boolean firstItem = true;
    boolean loaded = false;

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new DetailsRefreshListener(this));
    }

    private void setupAdapter() {
        adapter = new CardAdapter(getContext(), items);
        adapter.setShowFooter(false);
        refreshLayout.getListView().setAdapter(adapter);
    }

    private void initViews() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightText = titleLayout.getTitle_bar_right_txt();

        leftText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);

        titleLayout.setVisibility(View.VISIBLE);
        refreshLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);
        titleText.setText(messageName);
        // The request starts before the refresh listener and the adapter exist. The first-load
        // callback checks the adapter for null.
        loadFirstPage();
        setupRefresh();
        setupAdapter();
        // The first listener retries loadFirstPage. The second action is given a listener that
        // does nothing.
        showEmptyView(EMPTY_MESSAGE_ALT, new DetailsReloadClickListener(this), new DetailsNoOpClickListener(this));
        postStatusBarPadding(titleLayout);
    }

    private void handleAnnouncement() {
        // Only type "3" reports the analytics event.
        if (TextUtils.equals(messageType, "3")) {
            Analytics.getInstance().reportClickEventWithParams("", "appAnnouncement", null);
        }
    }

    /**
     * Rebuilds the whole list from a reply. A null list leaves items untouched. Example: ids 5 and
     * 9 (type 2, isRead 1) and 7 (type 3, isRead 1) give ",5,9" and ",7". After substring(1) drops
     * the leading comma, this sends "5,9" with type "2" and "7" with type "3".
     */
    final void onListLoaded(List<MessageDetailEntityWrapper.DataBean.ListBean> list) {
        if (list != null) {
            items.clear();
            firstItem = true;
            List<CardAdapter.CardItem> newItems = new ArrayList<>();
            String unreadBillIds = "";
            String unreadAnnouncementIds = "";
            for (int i = 0; i < list.size(); i++) {
                MessageDetailEntityWrapper.DataBean.ListBean data = list.get(i);
                CardParameter parameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_MESSAGE_COLLECTION_ITEM);
                if (firstItem) {
                    parameter.setFristItem(true);
                    firstItem = false;
                }
                newItems.add(new CardAdapter.CardItem(CardAdapter.TYPE_MESSAGE_DETAIL, data, parameter));
                int msgType = data.getMsgType();
                int isRead = data.getIsRead();
                if (isRead == 1) {
                    if (msgType == 2) {
                        unreadBillIds += "," + data.getId();
                    } else if (msgType == 3) {
                        unreadAnnouncementIds += "," + data.getId();
                    }
                }
            }
            if (!TextUtils.isEmpty(unreadBillIds)) {
                // Only one status request is sent per type, carrying every matching id for the
                // page.
                markMessagesRead("2", unreadBillIds.substring(1));
            }
            if (!TextUtils.isEmpty(unreadAnnouncementIds)) {
                markMessagesRead("3", unreadAnnouncementIds.substring(1));
            }
            items.addAll(newItems);
        }
    }

    /**
     * Adds a page to the end without clearing. Its rows come from createItem, not from the
     * first-item parameter that onListLoaded and replaceList use. The status-update ids are
     * gathered the same way.
     */
    final void appendList(List<MessageDetailEntityWrapper.DataBean.ListBean> list) {
        if (list != null) {
            String unreadBillIds = "";
            String unreadAnnouncementIds = "";
            for (int i = 0; i < list.size(); i++) {
                MessageDetailEntityWrapper.DataBean.ListBean data = list.get(i);
                CardAdapter.CardItem item = createItem(data);
                items.add(item);
                int msgType = data.getMsgType();
                int isRead = data.getIsRead();
                if (isRead == 1) {
                    if (msgType == 2) {
                        unreadBillIds += "," + data.getId();
                    } else if (msgType == 3) {
                        unreadAnnouncementIds += "," + data.getId();
                    }
                }
            }
            if (!TextUtils.isEmpty(unreadBillIds)) {
                markMessagesRead("2", unreadBillIds.substring(1));
            }
            if (!TextUtils.isEmpty(unreadAnnouncementIds)) {
                markMessagesRead("3", unreadAnnouncementIds.substring(1));
            }
        }
    }

    /**
     * Like onListLoaded, but items is cleared only after the new cards are built and the status
     * requests are sent. That keeps the old rows in the list until the swap.
     */
    final void replaceList(List<MessageDetailEntityWrapper.DataBean.ListBean> list) {
        if (list != null) {
            firstItem = true;
            List<CardAdapter.CardItem> newItems = new ArrayList<>();
            String unreadBillIds = "";
            String unreadAnnouncementIds = "";
            for (int i = 0; i < list.size(); i++) {
                MessageDetailEntityWrapper.DataBean.ListBean data = list.get(i);
                CardParameter parameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_MESSAGE_COLLECTION_ITEM);
                if (firstItem) {
                    parameter.setFristItem(true);
                    firstItem = false;
                }
                newItems.add(new CardAdapter.CardItem(CardAdapter.TYPE_MESSAGE_DETAIL, data, parameter));
                int msgType = data.getMsgType();
                int isRead = data.getIsRead();
                if (isRead == 1) {
                    if (msgType == 2) {
                        unreadBillIds += "," + data.getId();
                    } else if (msgType == 3) {
                        unreadAnnouncementIds += "," + data.getId();
                    }
                }
            }
            if (!TextUtils.isEmpty(unreadBillIds)) {
                markMessagesRead("2", unreadBillIds.substring(1));
            }
            if (!TextUtils.isEmpty(unreadAnnouncementIds)) {
                markMessagesRead("3", unreadAnnouncementIds.substring(1));
            }

            items.clear();
            items.addAll(newItems);
        }
    }

    /**
     * Shows the loading dialog and asks for page 1. The dialog is dismissed by
     * CommunityMessageDetailsCallback on success or error.
     */
    public void loadFirstPage() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        if (requireHostActivity() != null) {
            LoadingDialog2.obtain(requireHostActivity()).show();
        }
        CommunityApi.getInstance().listUserMsg(token, messageId, messageType, "1", pageSize, new CommunityMessageDetailsCallback(this), this);
    }

    public void loadMore() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }

        // With no further page, the load-more state ends at once and no request is made.
        if (!hasNext) {
            refreshLayout.loadMoreSuccess();
            return;
        }
        CommunityApi.getInstance().listUserMsg(token, messageId, messageType, String.valueOf(nextPage), pageSize, new MessageDetailLoadMoreCallback(this), this);
    }

    /**
     * Reloads page 1 for a pull-down, without showing the loading dialog.
     */
    public void refreshList() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().listUserMsg(token, messageId, messageType, "1", pageSize, new MessageDetailRefreshCallback(this), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check avoids a second registration if onActivityCreated runs again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Needs the arguments Bundle. The type is read twice, once as a string for the API and
        // once as a short for createItem.
        messageId = getArguments().getString("id");
        messageType = String.valueOf(getArguments().getInt("type", 1));
        messageTypeShort = (short) getArguments().getInt("type", 1);
        messageName = getArguments().getString(("name"));
        handleAnnouncement();
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return layoutInflater.inflate(R.layout.card_community_message_details_list_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * type is "2" or "3" and id is a comma-separated id list. The reply goes to a callback that
     * ignores it.
     */
    private void markMessagesRead(String type, String id) {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().batchUpdateMsgStatus(token, type, id, new MessageDetailNoOpCallback(this), this);
    }

    /**
     * EventBus 2 registration needs at least one public onEvent method, even if it does nothing.
     */
    public void onEvent(EventBusObject eventBusObject) {
    }

    /**
     * Builds a TYPE_COMMUNITY_ITEM card that carries messageTypeShort. Only appendList uses it.
     */
    private CardAdapter.CardItem createItem(MessageDetailEntityWrapper.DataBean.ListBean data) {
        CardParameter parameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_ITEM, messageTypeShort);
        return new CardAdapter.CardItem(CardAdapter.TYPE_MESSAGE_DETAIL, data, parameter);
    }
}
