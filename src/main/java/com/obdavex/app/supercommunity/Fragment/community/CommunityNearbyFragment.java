/*
 * Shows a pull-to-refresh list of communities near the longitude and latitude held in
 * CommunityState, loaded twenty at a time from the request provider. The first request runs when
 * the activity is created. Pulling down refetches page one and replaces the list; pulling up
 * appends the next page while isCanLoad says the reported total is not yet reached. The three
 * loaders share page, isCanLoad and the one list given to the adapter, changing that list in place
 * and then notifying the adapter. An EventBus subscription, registered in onActivityCreated and
 * released in onDestroy, retitles the screen and redraws the list when the GPS state changes.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.MyAdapter;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.utils.Util;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.supercommunity.widget.PullableListView.PullableListView;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/*-----------------------------------附近小区（附近没有小区）start--------------------------------------------------------------------------*/

/**
 * 根据经纬度，请求附近的小区
 */
public class CommunityNearbyFragment extends BaseFragment {
    private TitleCommonLayout title_layout;
    private TextView title_bar_left_txt, title_bar_right_txt, title_bar_title_txt;
    // 附近小区的列表
    private PullToRefreshLayout mNearbyCommunityPullToRefreshLayout;
    private PullableListView mNearbyCommunityListView;
    // 用来显示小区搜索结果的适配器
    private MyAdapter mNearbyCommunityAdapter;
    /**
     * Next page number for load-more; each successful first-page load or refresh sets it to 2, and
     * each successful load-more adds one.
     */
    private int page = 1;
    /**
     * Page size sent with every request, including the first-page requests where the page is fixed
     * at 1.
     */
    private int size = 20;
    /**
     * True while the list holds fewer items than the total reported with the last successful
     * response; while it is false, pulling up only closes the spinner.
     */
    private boolean isCanLoad = true;
    private String hint;

    /**
     * Passed to the adapter when it is created; the loaders clear and refill it, or append to it,
     * instead of assigning a new list, and then call notifyDataSetChanged.
     */
    private List<MyAdapter.MulListObject> mNearbyCommunityDatas = new ArrayList<MyAdapter.MulListObject>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null parent, so layout parameters on the root of this layout are not
        // resolved against a container.
        View view = inflater.inflate(R.layout.card_community_square_community_nearby_list_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroy; onEvent only receives posts while this registration
        // is active.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        // getView is usable here because onCreateView has already returned the inflated view.
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();
        MainApplication.getInstance().getLongitude();
        MainApplication.getInstance().getLatitude();
        initTitle();

        title_bar_left_txt.setOnClickListener(mClickListener);
        title_bar_right_txt.setOnClickListener(mClickListener);

        mNearbyCommunityPullToRefreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.refresh_view);
        mNearbyCommunityListView = (PullableListView) mNearbyCommunityPullToRefreshLayout.findViewById(R.id.content_view);
        mNearbyCommunityPullToRefreshLayout.setListView(mNearbyCommunityListView);

        initNearbyCommunityPullView();
        initNearbyCommunityListView();
        // The first page is requested only after the adapter exists, since its response handler
        // refills the adapter's list and notifies it.
        requestNearbyCommunityData();

        // Sets up the empty view with a retry handler; Util.isFastClick filters rapid repeat taps,
        // and each accepted tap runs the first-page request again.
        showEmptyView(EMPTY_WIFI_CHECK, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.isFastClick()) {
                    ToastUtil.showToast("正在刷新!");
                    requestNearbyCommunityData();
                }
            }
        }, null);

    }

    /**
     * The title depends on whether GPS is open; onEvent calls this again on a GPS change so the
     * title follows the setting.
     */
    private void initTitle() {
        if (!MainApplication.getInstance().isOpenGPS()) {
            title_bar_title_txt.setText(R.string.home_label_near_community);
        }else {
            title_bar_title_txt.setText(R.string.home_label_near_community_nearby);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null if initView never ran, in which case clearData is skipped.
        if (mNearbyCommunityPullToRefreshLayout != null) {
            mNearbyCommunityPullToRefreshLayout.clearData();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the GPS-change key is handled and other EventBus objects are ignored; the adapter is
     * redrawn only once it exists.
     */
    public void onEvent(EventBusObject object) {
        if ("EVENT_STATE_GPS_CHANGE".equals(object.getKey())) {
            initTitle();
            if (mNearbyCommunityAdapter!=null){
                mNearbyCommunityAdapter.notifyDataSetChanged();
            }
        }
    }
    public void requestNearbyCommunityData() {
        String access_token = UserSession.getInstance().getAccessToken();
        String longitude = CommunityState.getInstance().getLongitude();
        String latitude = CommunityState.getInstance().getLatitude();
        ModelManager.getInstance().getRequestProvider().getCommunityNearbyInfo(access_token, longitude, latitude, "1", String.valueOf(size),
                new OnResponseListener<CommunityNearbyEntityWrapper>() {
                    @Override
                    public void onResponse(CommunityNearbyEntityWrapper response) {
                        // A response without data is ignored, and the list, page and isCanLoad
                        // keep their values.
                        if (null != response.getData()) {
                            // This always loads page one, so the empty-list check runs on every
                            // call, including retries.
                            page = 1;
                            // An empty first page hides the list and shows the network empty view;
                            // any returned item shows the list and hides the empty views.
                            if (response.getData().getList().size() == 0) {
                                mNearbyCommunityPullToRefreshLayout.setVisibility(View.INVISIBLE);
                                showEmptyViewByNetwork();
                            } else {
                                mNearbyCommunityPullToRefreshLayout.setVisibility(View.VISIBLE);
                                hideEmptyViews();
                            }
                            initCommunityData(response.getData().getList());

                            mNearbyCommunityAdapter.notifyDataSetChanged();
                            mNearbyCommunityPullToRefreshLayout.refreshFinish(10);
                            // Example of the paging rule: with a total of 45 and 20 items shown,
                            // 20 < 45 gives page 2 and isCanLoad true; with a total of 12 and 12
                            // shown, loading stops and page is still 2.
                            page = 1;
                            if (mNearbyCommunityDatas != null && mNearbyCommunityDatas.size() < response.getData().getTotal()) {
                                page++;
                                isCanLoad = true;
                            } else {
                                page = 2;
                                isCanLoad = false;
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String content, String errorStr) {
                        // On failure the list is hidden and the network empty view is shown,
                        // whatever the list held before.
                        mNearbyCommunityPullToRefreshLayout.setVisibility(View.INVISIBLE);
                        showEmptyViewByNetwork();
                    }
                }, this);
    }

    /**
     * 刷新小区搜索界面，重新请求数据
     */
    private void requestNearbyCommunityDataForRefresh() {
        String access_token = UserSession.getInstance().getAccessToken();
        String longitude = CommunityState.getInstance().getLongitude();
        String latitude = CommunityState.getInstance().getLatitude();
        // Refresh always refetches page one and replaces the whole list. On failure the list is
        // kept and only the pull spinner is finished.
        ModelManager.getInstance().getRequestProvider().getCommunityNearbyInfo(access_token, longitude, latitude, "1", String.valueOf(size),
                new OnResponseListener<CommunityNearbyEntityWrapper>() {
                    @Override
                    public void onResponse(CommunityNearbyEntityWrapper response) {
                        if (null != response.getData()) {
                            // Unlike the first load, a refresh does not switch list visibility or
                            // the empty views; it reuses the same paging rule, so afterwards page
                            // is 2 and isCanLoad reflects the new total.
                            initCommunityDataForRefresh(response.getData().getList());
                            mNearbyCommunityAdapter.notifyDataSetChanged();
                            mNearbyCommunityPullToRefreshLayout.refreshFinish(10);
                            page = 1;
                            if (mNearbyCommunityDatas != null && mNearbyCommunityDatas.size() < response.getData().getTotal()) {
                                page++;
                                isCanLoad = true;
                            } else {
                                page = 2;
                                isCanLoad = false;
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String content, String errorStr) {
                        mNearbyCommunityPullToRefreshLayout.refreshFinish(11);
                    }
                }, this);
    }

    /**
     * 加载更多，请求数据
     */
    private void requestNearbyCommunityDataForLoadMore() {
        String access_token = UserSession.getInstance().getAccessToken();
        String longitude = CommunityState.getInstance().getLongitude();
        String latitude = CommunityState.getInstance().getLatitude();
        // Sends the current page; page only advances after a successful response, so a failed
        // load-more asks for the same page again next time.
        ModelManager.getInstance().getRequestProvider().getCommunityNearbyInfo(access_token, longitude, latitude, String.valueOf(page), String.valueOf(size),
                new OnResponseListener<CommunityNearbyEntityWrapper>() {
                    @Override
                    public void onResponse(CommunityNearbyEntityWrapper response) {
                        if (null != response.getData()) {
                            initCommunityDataForLoad(response.getData().getList());
                            mNearbyCommunityAdapter.notifyDataSetChanged();
                            mNearbyCommunityPullToRefreshLayout.loadmoreFinish(10);
                            // Example: page 2 returns 20 items and the list now holds 40 of 45, so
                            // page becomes 3 and loading stays on; page 3 returns 5, 45 is not
                            // below 45, so isCanLoad turns false.
                            page++;
                            if (mNearbyCommunityDatas != null && mNearbyCommunityDatas.size() < response.getData().getTotal()) {
                                isCanLoad = true;
                            } else {
                                isCanLoad = false;
                            }
                        }
                    }

                    @Override
                    public void onErrorResponse(String content, String errorStr) {
                        mNearbyCommunityPullToRefreshLayout.loadmoreFinish(11);
                    }
                }, this);
    }

    /**
     * 处理CommunityNearbyEntityWrapper，做成MulListObject需要的格式
     *
     * @param response 数据
     */
    private void initCommunityData(List<RecommendCircleEntityWrapper.RecommendCircleBean> response) {
        // A null list leaves the current items untouched; otherwise they are replaced by the
        // converted response.
        if (response != null) {
            mNearbyCommunityDatas.clear();
            List<MyAdapter.MulListObject> data = new ArrayList<MyAdapter.MulListObject>();
            for (RecommendCircleEntityWrapper.RecommendCircleBean item : response) {
                MyAdapter.MulListObject object = getMulListObjectForCommunityCardData(item);
                data.add(object);
            }
            mNearbyCommunityDatas.addAll(data);
        }
    }

    /**
     * Same replace rule as initCommunityData: it clears the shared list and refills it with the
     * converted items, or does nothing for a null list.
     */
    private void initCommunityDataForRefresh(List<RecommendCircleEntityWrapper.RecommendCircleBean> response) {
        if (response != null) {
            List<MyAdapter.MulListObject> mDatas = new ArrayList<MyAdapter.MulListObject>();
            mNearbyCommunityDatas.clear();
            for (RecommendCircleEntityWrapper.RecommendCircleBean item : response) {
                MyAdapter.MulListObject object = getMulListObjectForCommunityCardData(item);
                mDatas.add(object);
            }
            mNearbyCommunityDatas.addAll(mDatas);
        }
    }

    /**
     * Appends without clearing, so the items earlier pages returned stay in place; a null list
     * adds nothing.
     */
    private void initCommunityDataForLoad(List<RecommendCircleEntityWrapper.RecommendCircleBean> response) {
        if (response != null) {
            for (RecommendCircleEntityWrapper.RecommendCircleBean item : response) {
                MyAdapter.MulListObject object = getMulListObjectForCommunityCardData(item);
                mNearbyCommunityDatas.add(object);
            }
        }
    }

    /**
     * Each community becomes a MulListObject of view type 4 carrying a TYPE_COMMUNITY_NEARBY_ITEM
     * card parameter with both flags false.
     */
    private MyAdapter.MulListObject getMulListObjectForCommunityCardData(RecommendCircleEntityWrapper.RecommendCircleBean item) {
        CardParameter cardParameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_NEARBY_ITEM);
        return new MyAdapter.MulListObject(4, item, cardParameter);
    }

    /**
     * Pulling down always refetches. Pulling up sends a request only while isCanLoad is true;
     * otherwise it just closes the load-more spinner with the same code a successful load uses.
     */
    private void initNearbyCommunityPullView() {
        mNearbyCommunityPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                requestNearbyCommunityDataForRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                if (isCanLoad) {
                    requestNearbyCommunityDataForLoadMore();
                } else {
                    mNearbyCommunityPullToRefreshLayout.loadmoreFinish(10);
                }
            }
        });
    }

    private void initNearbyCommunityListView() {
        // Created once in initView before the first request, because the response handlers call
        // notifyDataSetChanged on it.
        mNearbyCommunityAdapter = new MyAdapter(getContext(), mNearbyCommunityDatas);

        mNearbyCommunityAdapter.setNeedOccupied(false);
        mNearbyCommunityAdapter.setSearchTab(hint);
        mNearbyCommunityListView.setAdapter(mNearbyCommunityAdapter);
    }
    /*-----------------------------------附近小区（附近没有小区）end--------------------------------------------------------------------------*/

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the left title text is handled, and it finishes the host activity; the right
            // title text shares this listener but falls to the default branch.
            switch (v.getId()) {
                case R.id.title_bar_left_txt:
                    requireHostActivity().finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Only passes the result on to the superclass; this fragment handles no request codes itself.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
