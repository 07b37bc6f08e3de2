/*
 * Shows a paged list of comments for one service, named by the "serviceId" argument.
 * onActivityCreated reads the arguments, registers with EventBus and calls initViews, which sends
 * the first-page request and then attaches the pull-to-refresh listener and the list adapter. The
 * adapter is built over commentItems. setComments, appendComments and mergeComments change that
 * same list in place, so the adapter never needs replacing. A "EVENT_STATE_SERVICE_COMMENT_CHANGE"
 * event requests page one again through refreshComments.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 服务评论列表
 */

public class CommunityServiceCommentListFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView leftTitleText;
    private TextView titleText;
    private TextView commentTxt;
    /**
     * Page size sent with every request, so the first page and a refresh both ask for 20 items
     * starting at page "1".
     */
    private final int pageSize = 20;

    PullRecyclerLayout pullLayout;

    String serviceId = "";
    String communityId = "";
    Context context;
    /**
     * The adapter holds this list, and it is only changed in place (clear, add, remove), so the
     * adapter always sees the current contents.
     */
    final List<CardAdapter.CardItem> commentItems = new ArrayList<>();
    CardAdapter adapter;

    View.OnClickListener clickListener = new CommentListClickListener(this);
    /**
     * Page number sent by loadNextPage; nothing in this class changes it, so it stays 1 unless
     * other code advances it.
     */
    int page = 1;

    /**
     * Must run after initViews has assigned pullLayout, because it installs the adapter and
     * CommentItemClickListener on that layout's list view.
     */
    private void initList() {
        // set listview adapter
        adapter = new CardAdapter(getContext(), commentItems);
        pullLayout.getListView().setAdapter(adapter);

        // 服务点击监听
        pullLayout.getListView().setOnItemClickListener(new CommentItemClickListener(this));
    }

    private void initRefresh() {
        pullLayout.setOnRefreshListener(new CommentListRefreshListener(this));
    }

    private void initViews() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();

        commentTxt = (TextView) UiHelper.findView(rootView, R.id.comment_service_comment_txt);

        titleText.setText(getString(R.string.home_btn_comments));
        leftTitleText.setOnClickListener(clickListener);
        commentTxt.setOnClickListener(clickListener);
        commentTxt.setFocusable(true);

        pullLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);
        loadFirstPage();
        initRefresh();
        initList();
        showEmptyView(EMPTY_COMMENT_SERVICE, new CommentRefreshClickListener(this), null);

        postStatusBarPadding(titleLayout);
    }

    /**
     * Shows the loading indicator and asks for page "1"; CommentListRefreshCallback receives the
     * result. initViews uses it for the first load.
     */
    final void loadFirstPage() {
        showLoading6();
        CommunityApi.getInstance().getServiceCommentList(serviceId, "1", String.valueOf(pageSize), new CommentListRefreshCallback(this), this);
    }

    /**
     * Requests the page held in the page field, with no loading indicator;
     * CommentListLoadMoreCallback receives the result.
     */
    final void loadNextPage() {
        CommunityApi.getInstance().getServiceCommentList(serviceId, String.valueOf(page), String.valueOf(pageSize), new CommentListLoadMoreCallback(this), this);
    }

    /**
     * Requests page "1" again without a loading indicator and hands the result to
     * CommentListReplaceCallback; onEvent calls it when comments change.
     */
    final void refreshComments() {
        CommunityApi.getInstance().getServiceCommentList(serviceId, "1", String.valueOf(pageSize), new CommentListReplaceCallback(this), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The isRegistered check stops a repeated onActivityCreated from registering twice;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = requireHostActivity();
        Bundle bundle = getArguments();
        // serviceId selects the comments for every request; communityId is stored but not read in
        // this class.
        serviceId = bundle.getString("serviceId");
        communityId = bundle.getString("communityId");
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_service_comment_list_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Every posted EventBusObject arrives here; only the comment-change key acts.
     */
    public void onEvent(EventBusObject object) {
        if ("EVENT_STATE_SERVICE_COMMENT_CHANGE".equals(object.getKey())) {
            refreshComments();
        }
    }

    /**
     * Adds each comment of a fetched page after the items already shown, as for loading more.
     */
    void appendComments(final CommunityCommentListEntityWrapper wp) {
        if (commentItems == null) {
            return;
        }
        if (wp != null && wp.getData() != null) {
            for (CommunityCommentListEntityWrapper.DataBean.ListBean bean : wp.getData().getList()) {
                commentItems.add(createItem(bean));
            }

            // The item at index 1 gets the list size minus one; for example, 21 items give 20.
            // With zero or one item nothing is set.
            if (commentItems.size() > 1) commentItems.get(1).cardParameter.setNum(commentItems.size() - 1);
        }
    }

    /**
     * Puts the fetched comments in front and keeps the older ones behind them, dropping an older
     * item whose comment id matches a fetched one. For example, shown [A1, B2, C3] plus fetched
     * [D4, B2'] gives [D4, B2', A1, C3].
     */
    void mergeComments(final CommunityCommentListEntityWrapper wp) {
        if (commentItems == null) {
            return;
        }
        CardAdapter.CardItem item;
        final List<CardAdapter.CardItem> items = new ArrayList<>();
        if (wp != null && wp.getData() != null) {
            List<CommunityCommentListEntityWrapper.DataBean.ListBean> list = wp.getData().getList();
            for (int i = 0; i < list.size(); i++) {
                CommunityCommentListEntityWrapper.DataBean.ListBean comment = list.get(i);
                items.add(createItem(comment));
                for (CardAdapter.CardItem cardItem: commentItems) {
                    Object data = cardItem.getData();
                    if ((data instanceof CommunityCommentListEntityWrapper.DataBean.ListBean) && ((CommunityCommentListEntityWrapper.DataBean.ListBean) data).getId() == comment.getId()) {
                        // The break right after remove ends the for-each before its iterator runs
                        // again, which avoids a ConcurrentModificationException; only the first
                        // match per fetched comment is removed.
                        commentItems.remove(cardItem);
                        break;
                    }
                }
            }

            // Copying back with clear and addAll keeps the same list instance that the adapter
            // holds.
            items.addAll(commentItems);
            commentItems.clear();
            commentItems.addAll(items);
            if (commentItems.size() > 1) commentItems.get(1).cardParameter.setNum(commentItems.size() - 1);
        }
    }

    void setComments(final CommunityCommentListEntityWrapper wp) {
        if (commentItems == null) {
            return;
        }
        // The list is cleared before the null check, so a null wrapper or null data leaves it
        // empty.
        commentItems.clear();
        if (wp != null && wp.getData() != null) {
            final List<CommunityCommentListEntityWrapper.DataBean.ListBean> list = wp.getData().getList();
            CommunityCommentListEntityWrapper.DataBean.ListBean comment;
            CardAdapter.CardItem item;
            for (int i = 0; i < list.size(); i++) {
                comment = list.get(i);
                item = createItem(comment);
                commentItems.add(item);
            }

            if (commentItems.size() > 1) commentItems.get(1).cardParameter.setNum(commentItems.size() - 1);
        }
    }

    /**
     * Wraps one comment as a TYPE_COMMENT_LIST item whose data is the comment itself; this is the
     * object mergeComments tests with instanceof when it matches ids.
     */
    @NonNull
    private CardAdapter.CardItem createItem(CommunityCommentListEntityWrapper.DataBean.ListBean comment) {
        CardParameter parameter = new CardParameter(false, false, (short) 2);
        return new CardAdapter.CardItem(CardAdapter.TYPE_COMMENT_LIST, comment, parameter);
    }
}
