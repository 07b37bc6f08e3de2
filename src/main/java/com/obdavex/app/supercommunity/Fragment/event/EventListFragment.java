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
import com.obdavex.app.supercommunity.adpater.CardListAdapter;
import com.obdavex.app.supercommunity.common.ApiClient;
import com.obdavex.app.supercommunity.common.Callback;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.util.ViewUtils;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout.OnRefreshListener;
import com.obdavex.app.supercommunity.widget.PullableListView.PullableListView;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Paged list of recommended circles, 20 per page, with pull-to-refresh and load-more.
 */
public class EventListFragment extends BaseFragment {
	private String type;
	boolean initData;
	private PullableListView listView;
	PullToRefreshLayout refreshLayout;

	private String searchTab = "";
	private Context context;

	int page = 1;
	private int pageSize= 20;

	boolean hasMore = true;

	List<CardListAdapter.CardItem> circleList = new ArrayList<>();

	CardListAdapter adapter;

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
		type = getArguments().getString("type");
		initData = getArguments().getBoolean("isInitData");
		// A missing "searchTab" becomes the string "null" through String.valueOf.
		searchTab = String.valueOf(getArguments().getString("searchTab"));

		refreshLayout = (PullToRefreshLayout) ViewUtils.findView(
                contentView, R.id.refresh_view);
		listView = (PullableListView) ViewUtils.findView(
                refreshLayout, R.id.content_view);
		refreshLayout.setListView(listView);
		context = getHostActivity();
		setRefreshListener();
		setupAdapter();

		if (initData) {
			showLoading();
			loadFirstPage();
		}

		// Task 11 loads tabs that are still empty, which covers every tab created without
		// "isInitData".
		registerTask(11, new RecycleRunnable(this) {
		    @Override
		    protected void doRun() {
                refreshIfEmpty();
		    }
		}, null);
	}

	public void refreshIfEmpty() {
		if (circleList != null && circleList.size() == 0) {
			loadFirstPage();
			// The listener and adapter are replaced as well as the data reloaded.
			setRefreshListener();
			setupAdapter();
		}
	}

	/**
	 * Always asks for page 1; on success the list is cleared and page reset so later load-more
	 * calls continue from 2.
	 */
	final void loadFirstPage() {
		String tab = getAccessToken();

		String lat = MainApplication.getInstance().getLatitude();
		String lng = MainApplication.getInstance().getLongitude();
		ApiClient
				.getInstance()
				.getService()
				.loadRecommendCircles(
						tab,
						lat,
						lng,
						String.valueOf(1),
						String.valueOf(pageSize),
						new Callback<RecommendCircleEntityWrapper.RecommendCircleListEntity>() {

							@Override
							public void onSuccess(
									RecommendCircleEntityWrapper.RecommendCircleListEntity result) {
								if (result != null) {
									// getVals() and getTopics() are assumed non-null when result
									// is not null.
									int loadCount = result.getVals().getTopics()
											.size();
									// A short page, fewer than pageSize items, means no more data;
									// e.g. 13 items from a 20-item request ends paging.
									if (loadCount < pageSize) {
										hasMore = false;
									} else {
										hasMore = true;
									}
									circleList.clear();
									page = 1;
									appendCircles(result.getVals().getTopics());
									adapter.notifyDataSetChanged();
									refreshLayout.setRefreshSuccess(true);
								}
							}

							@Override
							public void onFailure(Bundle reason) {
								refreshLayout.setRefreshSuccess(false);
							}

						}, this);
	}
		
	final void loadNextPage() {
		String tab = getAccessToken();
		String lat = MainApplication.getInstance().getLatitude();
		String lng = MainApplication.getInstance().getLongitude();
		ApiClient
				.getInstance()
				.getService()
				.loadRecommendCircles(
						tab,
						lat,
						lng,
						String.valueOf(page),
						String.valueOf(pageSize),
						new Callback<RecommendCircleEntityWrapper.RecommendCircleListEntity>() {

							@Override
							public void onSuccess(
                                    RecommendCircleEntityWrapper.RecommendCircleListEntity result) {
								if (result != null) {
									int loadCount = result.getVals().getTopics().size();
									if (loadCount<pageSize) {
										hasMore =false;
									}else{
										hasMore = true;
									}
									// Unlike the first page, this does not call
									// notifyDataSetChanged.
									appendCircles(result.getVals().getTopics());
									refreshLayout.setPullUpSuccess(true);
								}
							}

							@Override
							public void onFailure(Bundle reason) {
								refreshLayout.setPullUpSuccess(false);
							}

						}, this);
	}

	private void appendCircles(List<RecommendCircleEntityWrapper.RecommendCircleBean> circles) {
		if (circles != null) {
			for (RecommendCircleEntityWrapper.RecommendCircleBean circle : circles) {
				CardListAdapter.CardItem item = toCardItem(circle);
				circleList.add(item);
			}
		}

	}

	private CardListAdapter.CardItem toCardItem(RecommendCircleEntityWrapper.RecommendCircleBean circle) {
		// Every card gets the same fixed parameters and item type 70.
		CardParameter parameter = new CardParameter(false, false, (short) 24);
		CardListAdapter.CardItem item = new CardListAdapter.CardItem(
				70, circle, parameter);
		return item;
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
					// page is raised before the request and not lowered if it fails, so a retry
					// asks for the next page.
					page=page+1;
					loadNextPage();
			}
		});
	}

	private void setupAdapter() {
		adapter = new CardListAdapter(
				getContext(), circleList);
		adapter.setHeaderVisible(false);
		listView.setAdapter(adapter);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (refreshLayout != null) {
			// Releases the refresh layout before unregistering from EventBus.
			refreshLayout.release();
		}
		EventBus.getDefault().unregister(this);
	}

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
