/*
 * Shows a user's posted cards (list type "0") in a pull-to-refresh list. The "souce_flag" argument
 * chooses whose cards: SOURCE_OTHER, which is also the default, reads the "user_id" argument, and
 * any other value uses the signed-in user. Paging works as in the comment list: the first page
 * goes out with cursor "0", and loadMore sends maxCid taken from the last card received. The
 * fragment can also report a card through authCardInfo and show a PublishPopup as a loading
 * dialog.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.obdavex.app.supercommunity.widget.popup.PublishPopup;

import java.util.ArrayList;
import java.util.List;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

/**
 * 动态列表
 */
public class PiContentListFragment extends BaseFragment {
	/**
	 * Stored as a string because it is sent as-is to getUserCardInfoListByUid; init and prepare
	 * both set it.
	 */
	private String targetUserId;
	PullRecyclerLayout refreshLayout;
	private final List<CardAdapter.CardItem> items = new ArrayList<>();
	CardAdapter adapter;
	boolean loaded = false;
	private String firstCid = "0";
	/**
	 * Next-page cursor, kept up to date by showItems and appendItems.
	 */
	String maxCid = "0";
	/**
	 * Created on the first showLoadingDialog call and reused afterwards.
	 */
	private PublishPopup publishPopup;
	/**
	 * Read from the arguments in onActivityCreated before init, which depends on it.
	 */
	private int sourceFlag;
	/**
	 * 初始化
	 */
	private void initAdapter() {
		adapter = new CardAdapter(getContext(), items);
		adapter.setShowFooter(false);
		refreshLayout.getListView().setAdapter(adapter);
		refreshLayout.getListView().setOnItemClickListener(new PiContentListItemClickListener(this));
		refreshLayout.getListView().setOnScrollListener(new PiContentListScrollListener(this));
	}

	private void initRefresh() {
		// prepare can call this before initViews has run; with no refresh view the listener is
		// simply not set.
		if (refreshLayout == null) return;
		refreshLayout.setOnRefreshListener(new PiContentListRefreshListener(this));
	}

	private void loadData() {
		// Another user's list shows EMPTY_OTHER; the own list shows EMPTY_CARD, whose second
		// handler is the publish click listener.
		showEmptyView(
				sourceFlag == PiMainActivity.SOURCE_OTHER ? EMPTY_OTHER : EMPTY_CARD,
				new PiContentListRetryClickListener(this),
				new PiContentListPublishClickListener(this)
		);
	}

	private void initViews() {
		refreshLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);
	}

	/**
	 * Targets the signed-in user whatever sourceFlag is, and requests and wires up the list only
	 * while items is empty, so calling it again on a filled list does not reload it.
	 */
	public void prepare() {
		targetUserId = "" + UserSession.getInstance().getUserId();
		if (items != null && items.size() == 0) {
			requestFirstPage();
			initRefresh();
			initAdapter();
		}
	}

	/**
	 * Unlike reportItem, no access token check is made before sending this request; the result
	 * goes to PiContentListRefreshCallback.
	 */
	public void requestFirstPage() {
		firstCid = "0";
		CommunityApi.getInstance().getUserCardInfoListByUid(
				"" + targetUserId,
				"0",
				firstCid,
				"",
				new PiContentListRefreshCallback(this),
				this
		);
	}

	/**
	 * Requests cards after maxCid; results go to PiContentListLoadMoreCallback, which is expected
	 * to append them.
	 */
	public void loadMore() {
		CommunityApi.getInstance().getUserCardInfoListByUid(
				"" + targetUserId,
				"0",
				"",
				maxCid,
				new PiContentListLoadMoreCallback(this),
				this
		);
	}

	public void showLoadingDialog() {
		if (publishPopup == null) publishPopup = new PublishPopup(requireHostActivity(), null);
		publishPopup.show();
	}

	/**
	 * Sends authCardInfo for the given card id with the session token; the result goes to
	 * PiContentListCallback. Without a token nothing is sent.
	 */
	public void reportItem(String cardId) {
		String accessToken = UserSession.getInstance().getAccessToken();
		if (TextUtils.isEmpty(accessToken)) {
			return;
		}
		CommunityApi.getInstance().authCardInfo(
				accessToken,
				cardId,
				new PiContentListCallback(this),
				this
		);
	}

	/**
	 * initViews runs first because initRefresh and initAdapter use refreshLayout, and the target
	 * user is chosen before requestFirstPage sends it.
	 */
	public void init() {
		initViews();
		if (sourceFlag == PiMainActivity.SOURCE_OTHER) {
			// For another user's list the caller must supply the target id under the "user_id"
			// argument.
			targetUserId = getArguments().getString("user_id");
		} else {
			targetUserId = "" + UserSession.getInstance().getUserId();
		}
		initRefresh();
		requestFirstPage();
		initAdapter();
		loadData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Callers must pass the flag under this exact key; when it is missing the list is treated
		// as another user's.
		sourceFlag = getArguments().getInt("souce_flag", PiMainActivity.SOURCE_OTHER);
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
	 * Replaces the list contents: only the first card keeps the given isCarousel flag, and maxCid
	 * becomes the last card's cid, so cids 9, 8, 7 leave it at "7". A null list changes nothing,
	 * and an empty list clears items but keeps maxCid.
	 */
	final void showItems(List<CardBean> lists, boolean isCarousel) {
		if (lists != null) {
			items.clear();

			int idx = 0;
			for (CardBean item : lists) {
				CardAdapter.CardItem cardItem = buildItem(item, isCarousel);
				items.add(cardItem);
				idx++;
				if (idx == lists.size() && items.size() > 0) {
					this.maxCid = JsonUtils.getStringField(item, "cid");
				}
				isCarousel = false;
			}
		}
	}

	/**
	 * Appends without clearing, with the same isCarousel flag for every card; maxCid moves only
	 * when the page has at least one card.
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
	 * Unlike the comment list, the isCarousel flag and the article item type reach the factory
	 * through a CardParameter.
	 */
	private CardAdapter.CardItem buildItem(CardBean cardBean, boolean isCarousel) {
		// 参数
		CardParameter param = new CardParameter(isCarousel, false, CardParameter.TYPE_COMMUNITY_ME_ARTICLE_ITEM);
		// 获取卡片
		return CardFactory.getInstance().createCardItem(cardBean, param);
	}
}
