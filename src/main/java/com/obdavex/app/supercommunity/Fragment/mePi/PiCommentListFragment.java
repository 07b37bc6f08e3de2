/*
 * Shows the signed-in user's comment cards in a pull-to-refresh list. onActivityCreated finds the
 * refresh view, reads userId from UserSession, and then init sends the first-page request, sets
 * the refresh listener, attaches the adapter and sets up the empty view. Paging uses a cursor:
 * requestFirstPage sends firstCid "0", while loadMore sends maxCid, which showItems and
 * appendItems set to the cid of the last card they receive. Both requests skip silently when there
 * is no access token.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.square.CardFactory;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

/**
 * 动态列表
 */
public class PiCommentListFragment extends BaseFragment {
	PullRecyclerLayout refreshLayout;
	private int userId;
	/**
	 * The adapter wraps this same list instance, so showItems and appendItems change what the list
	 * displays.
	 */
	private final List<CardAdapter.CardItem> items = new ArrayList<>();
	/**
	 * List type sent to getUserCardInfoListByUid; PiContentListFragment sends "0" for its post
	 * list.
	 */
	String listType = "1";
	CardAdapter adapter;
	boolean loaded = false;
	private String firstCid = "0";

	/**
	 * Cursor for the next page; it stays "0" until a page of cards has been received.
	 */
	String maxCid = "0";
	/**
	 * 初始化
	 */
	private void initAdapter() {
		adapter = new CardAdapter(getContext(), items);
		adapter.setShowFooter(false);
		refreshLayout.getListView().setAdapter(adapter);
		// Items, scrolling and refresh each get a separate listener object that holds this
		// fragment.
		refreshLayout.getListView().setOnItemClickListener(new CommentItemClickListener(this));
		refreshLayout.getListView().setOnScrollListener(new PiCommentListScrollListener(this));
	}

	private void initRefresh() {
		refreshLayout.setOnRefreshListener(new CommentRefreshListener(this));
	}

	/**
	 * Only sets up the comment empty-state view with its retry and empty click handlers; no data
	 * is fetched here.
	 */
	private void loadData() {
		showEmptyView(EMPTY_COMMENT, new CommentRetryClickListener(this), new CommentEmptyClickListener(this));
	}

	private void initViews() {
		refreshLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);
	}

	public void requestFirstPage() {
		String accessToken = UserSession.getInstance().getAccessToken();
		// Without an access token no request is sent and the list keeps its current contents.
		if (TextUtils.isEmpty(accessToken)) {
			return;
		}

		// The first page is asked for with firstCid "0" and an empty max cursor; loadMore does the
		// reverse and sends an empty first cursor with maxCid.
		firstCid = "0";
		CommunityApi.getInstance().getUserCardInfoListByUid(
				"" + userId,
				listType,
				firstCid,
				"",
				new PiCommentListRefreshCallback(this),
				this
		);
	}

	// 加载更多
	public void loadMore() {
		String accessToken = UserSession.getInstance().getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return;
		}
		Log.i(fragmentName, "170 requestCommunityListDataForLoad.maxCid:" + maxCid);
		CommunityApi.getInstance().getUserCardInfoListByUid(
				"" + userId,
				listType,
				"",
				maxCid,
				new PiCommentListLoadMoreCallback(this),
				this
		);
	}

	/**
	 * The first-page request goes out before the refresh listener, adapter and empty view are set
	 * up; its result goes to PiCommentListRefreshCallback.
	 */
	public void init() {
		requestFirstPage();
		initRefresh();
		initAdapter();
		loadData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
		// userId must be read before init, since requestFirstPage sends it; an unset int field
		// would be sent as "0".
		userId = UserSession.getInstance().getUserId();
		init();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		View rootView = inflater.inflate(
				R.layout.card_community_circle_list_layout, null);
		return rootView;
	}

	/**
	 * Replaces the list contents: only the first card gets the caller's isCarousel flag, and later
	 * ones get false. maxCid becomes the cid of the last card; for cards with cids 9, 8, 7 it ends
	 * up as "7". A null list leaves both the items and maxCid alone, and an empty list clears the
	 * items but keeps maxCid.
	 */
	final void showItems(List<CardBean> lists, boolean isCarousel) {
		if (lists != null) {
			items.clear();

			int idx = 0;
			for (CardBean item : lists) {
				CardAdapter.CardItem cardItem = buildItem(item, isCarousel);
				items.add(cardItem);
				idx++;
				// idx equals the list size only on the last card, so maxCid is read from that card
				// alone.
				if (idx == lists.size() && items.size() > 0) {
					this.maxCid = JsonUtils.getStringField(item, "cid");
				}
				isCarousel = false;
			}
		}
	}

	/**
	 * Adds cards after the existing ones without clearing. Every card gets the same isCarousel
	 * flag, and maxCid moves to the cid of the last appended card. A null or empty page leaves
	 * maxCid as it was, so the next loadMore sends the same cursor again.
	 */
	void appendItems(List<CardBean> lists, boolean isCarousel) {
		if (lists != null) {
			int idx = 0;
			for (CardBean item : lists) {
				CardAdapter.CardItem cardItem = buildItem(item, isCarousel);
				items.add(cardItem);

				idx++;
				if (idx == lists.size() && items.size() > 0) {
					this.maxCid = JsonUtils.getStringField(item, "cid");
				}
			}
		}
	}

	/**
	 * Builds each row as a raw TYPE_COMMENT_CARD item through CardFactory.createRawCardItem.
	 */
	private CardAdapter.CardItem buildItem(CardBean cardBean, boolean isCarousel) {
		// 参数
		CardParameter param = new CardParameter(isCarousel, false, (short) 28);
		// 获取卡片
		return CardFactory.getInstance().createRawCardItem(
				cardBean,
				CardAdapter.TYPE_COMMENT_CARD);
	}
}
