/*
 * Shows one tab of cards from getCommunityNearbyInfo in a pull-to-refresh list. The isInitData
 * argument decides whether the first page loads as soon as the views are set up; otherwise the
 * visibility task loads it when the tab is shown and its list is still empty. Pull-down calls
 * loadFirstPage, which replaces circleList, and pull-up raises page and calls loadNextPage, which
 * appends to it. Both requests send the access token and MainApplication's location, turn each
 * returned bean into a CardAdapter item in circleList, and then notify the adapter.
 */
package com.obdavex.app.supercommunity.Fragment.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.util.ViewUtils;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout.OnRefreshListener;
import com.obdavex.app.supercommunity.widget.PullableListView.PullableListView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class EventListFragment extends BaseFragment {
	private String type;
	/**
	 * Taken from the isInitData argument; EventFragment sets it only for its first tab.
	 */
	boolean initData;
	private PullableListView listView;
	PullToRefreshLayout refreshLayout;

	private String searchTab = "";
	private Context context;

	/**
	 * 1-based number of the page last asked for; a successful loadFirstPage sets it back to 1, and
	 * onLoadMore raises it before loadNextPage.
	 */
	int page = 1;
	private int pageSize= 20;

	/**
	 * Set false when a response holds fewer than pageSize items, for example 13 of 20, and true
	 * for a full page of 20.
	 */
	boolean hasMore = true;

	/**
	 * The list handed to CardAdapter; loads change it in place and then notify the adapter.
	 */
	List<CardAdapter.CardItem> circleList = new ArrayList<>();

	CardAdapter adapter;

	private Runnable visibleTask;

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		return inflater.inflate(R.layout.card_community_circle_list_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		EventBus.getDefault().register(this);
		initViews();
	}


	private void initViews() {
		// getArguments() must be set, as EventFragment does; a missing searchTab becomes the
		// string "null" through String.valueOf.
		type = getArguments().getString("type");
		initData = getArguments().getBoolean("isInitData");
		searchTab = String.valueOf(getArguments().getString("searchTab"));

		refreshLayout = (PullToRefreshLayout) ViewUtils.findView(
                rootView, R.id.refresh_view);
		listView = (PullableListView) ViewUtils.findView(
                refreshLayout, R.id.content_view);
		refreshLayout.setListView(listView);
		context = requireHostActivity();
		setRefreshListener();
		// setupAdapter must run before loadFirstPage, because its response calls
		// adapter.notifyDataSetChanged.
		setupAdapter();

		if (initData) {
			showLoading6();
			loadFirstPage();
		}

		// On each show, refreshIfEmpty reloads a tab whose list is still empty, such as one
		// created without isInitData or one whose first load returned nothing.
		registerTask(11, new RecycleRunnable(this) {
		    @Override
		    protected void doRun() {
                refreshIfEmpty();
		    }
		}, null);
	}

	/**
	 * Keeps the task to run each time this tab becomes visible; the id and argument only name it.
	 */
	void registerTask(int id, Runnable task, Object arg) {
		visibleTask = task;
	}

	@Override
	public void onFragmentVisibilityChanged(boolean visible) {
		if (visible && visibleTask != null) {
			visibleTask.run();
		}
	}

	/**
	 * Acts only while circleList is empty; besides loading, it sets the refresh listener again and
	 * builds a new adapter over the same list.
	 */
	public void refreshIfEmpty() {
		if (circleList != null && circleList.size() == 0) {
			loadFirstPage();
			setRefreshListener();
			setupAdapter();
		}
	}

	final void loadFirstPage() {
		// Always asks for page 1, passing longitude before latitude.
		String accessToken = UserSession.getInstance().getAccessToken();

		String lat = MainApplication.getInstance().getLatitude();
		String lng = MainApplication.getInstance().getLongitude();
		ModelManager
				.getInstance()
				.getRequestProvider()
				.getCommunityNearbyInfo(
						accessToken,
						lng,
						lat,
						String.valueOf(1),
						String.valueOf(pageSize),
						new OnResponseListener<CommunityNearbyEntityWrapper>() {

							@Override
							public void onResponse(CommunityNearbyEntityWrapper result) {
								if (result != null) {
									// getData() and getList() are assumed non-null when result
									// is not null.
									int loadCount = result.getData().getList()
											.size();
									if (loadCount < pageSize) {
										hasMore = false;
									} else {
										hasMore = true;
									}
									// The list is cleared only once a response arrives, so a
									// failed refresh keeps the cards on screen; page returns to 1,
									// so the next pull-up asks for page 2.
									circleList.clear();
									page = 1;
									appendCircles(result.getData().getList());
									adapter.notifyDataSetChanged();
									refreshLayout.setRefreshSuccess(true);
								}
							}

							@Override
							public void onErrorResponse(String content, String errorStr) {
								// Only the refresh indicator is told; the list and page stay as
								// they were.
								refreshLayout.setRefreshSuccess(false);
							}

						}, this);
	}
		
	/**
	 * Requests the page number onLoadMore has just set and appends the result after the current
	 * cards.
	 */
	final void loadNextPage() {
		String accessToken = UserSession.getInstance().getAccessToken();
		String lat = MainApplication.getInstance().getLatitude();
		String lng = MainApplication.getInstance().getLongitude();
		ModelManager
				.getInstance()
				.getRequestProvider()
				.getCommunityNearbyInfo(
						accessToken,
						lng,
						lat,
						String.valueOf(page),
						String.valueOf(pageSize),
						new OnResponseListener<CommunityNearbyEntityWrapper>() {

							@Override
							public void onResponse(CommunityNearbyEntityWrapper result) {
								if (result != null) {
									int loadCount = result.getData().getList().size();
									if (loadCount<pageSize) {
										hasMore =false;
									}else{
										hasMore = true;
									}
									// Like the first page, this calls
									// notifyDataSetChanged after appending.
									appendCircles(result.getData().getList());
									adapter.notifyDataSetChanged();
									refreshLayout.setPullUpSuccess(true);
								}
							}

							@Override
							public void onErrorResponse(String content, String errorStr) {
								page = page - 1;
								refreshLayout.setPullUpSuccess(false);
							}

						}, this);
	}

	private void appendCircles(List<RecommendCircleEntityWrapper.RecommendCircleBean> circles) {
		// A null list adds nothing; items keep the order the response gives them.
		if (circles != null) {
			for (RecommendCircleEntityWrapper.RecommendCircleBean circle : circles) {
				CardAdapter.CardItem item = toCardItem(circle);
				circleList.add(item);
			}
		}

	}

	private CardAdapter.CardItem toCardItem(RecommendCircleEntityWrapper.RecommendCircleBean circle) {
		// Every card gets the same fixed parameters and item type.
		CardParameter parameter = new CardParameter(false, false, (short) 24);
		return new CardAdapter.CardItem(
				CardAdapter.TYPE_VIDEO_CIRCLE, circle, parameter);
	}

	private void setRefreshListener() {
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			/**
			 * 下拉刷新
			 * 
			 * @param pullToRefreshLayout
			 */
			@Override
			public void onRefresh(
					PullToRefreshLayout pullToRefreshLayout) {

				loadFirstPage();

			}

			/**
			 * 加载
			 * 
			 * @param pullToRefreshLayout
			 */
			@Override
			public void onLoadMore(
					PullToRefreshLayout pullToRefreshLayout) {
					// page is raised before the request and lowered again if it fails, so a retry
					// asks for the same page.
					page=page+1;
					loadNextPage();
			}
		});
	}

	private void setupAdapter() {
		// The adapter is given circleList, which the loaders then change and notify; the footer is
		// hidden.
		adapter = new CardAdapter(
				getContext(), circleList);
		adapter.setShowFooter(false);
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// refreshLayout is null if initViews never ran, so release is guarded.
		if (refreshLayout != null) {
			refreshLayout.release();
		}
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Also needed because EventBus 2 registration requires a public onEvent method; a GPS change
	 * does nothing, and a sort-complete event is only logged.
	 */
	public void onEvent(EventBusObject eventBusObject) {
		if ("EVENT_STATE_GPS_CHANGE"
				.equals(eventBusObject.getKey())) {

		} else if ("EVENT_STATE_COMMUNITY_SORT_COMPLETE"
				.equals(eventBusObject.getKey())) {
			Log.i("caca", "399 EVENT_STATE_COMMUNITY_SORT_COMPLETE");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * 点击事件
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.title_bar_left_txt:
				break;

			}
		}
	};
}
