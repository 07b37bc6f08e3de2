/*
 * Shows a pull-to-refresh list of communities found by a search word, with the title bar's search
 * box made non-editable so that tapping it closes the host activity. The host supplies the hint
 * and the word through the two setters. onActivityCreated then wires the title bar, builds the
 * adapter over the shared list and sends the first request. Three request methods share the page
 * counter and the backing list. The first load and a pull-down refresh replace the list, while a
 * pull-up load-more appends to it, and each then notifies the adapter and ends the pull gesture.
 * An empty first page or a failed first load hides the list and shows the network empty view
 * instead.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.MyAdapter;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.SearchCommunityEntityWrapper;
import com.obdavex.app.supercommunity.utils.Util;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.supercommunity.widget.PullableListView.PullableListView;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchResultFragment extends BaseFragment {

    private PullToRefreshLayout mNearbyCommunityPullToRefreshLayout;
    private PullableListView mNearbyCommunityListView;

    private MyAdapter mNearbyCommunityAdapter;

    /**
     * The adapter is created over this list, and every update changes its contents in place and
     * then notifies the adapter, so the field is never reassigned.
     */
    private List<MyAdapter.MulListObject> mNearbyCommunityDatas;
    /**
     * Read only inside initView, for the adapter's search tab and the search box text, so setHint
     * has to be called before onActivityCreated to take effect.
     */
    private String hint;
    private EditText title_bar_edit;
    private TextView title_bar_right_txt;
    private TextView title_bar_title_txt;
    private TitleCommonLayout title_layout;
    private LinearLayout title_bar_content_edit_layout;
    private RelativeLayout title_bar_right_layout;
    private TextView title_bar_left_txt;
    /**
     * Query sent by all three requests; it is empty until setSearchResultData sets it.
     */
    private String word;
    /**
     * Next page to request. A response with a total above zero sets it to 2, and each accepted
     * load-more adds one.
     */
    private int page = 1;

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * Creates the list and an empty word up front, so both exist even if setSearchResultData is
     * never called before the first request.
     */
    public CommunitySearchResultFragment() {
        mNearbyCommunityDatas = new ArrayList<>();
        word = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only inflates the layout; the views inside it are looked up later in initView through
        // getView(), once the activity has been created.
        View view = inflater.inflate(R.layout.card_community_square_community_nearby_list_layout, null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // EventBus registration lasts until onDestroy unregisters it, and it needs a public
        // onEvent method on this class, which is provided further down.
        EventBus.getDefault().register(this);
        initView();
    }

    /**
     * Runs after the view exists, since every lookup goes through getView(). The adapter is
     * created before the first request is sent, because the response callbacks call
     * notifyDataSetChanged on it.
     */
    private void initView() {

        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();
        title_bar_edit = title_layout.getTitle_bar_edit();
        title_bar_content_edit_layout = title_layout.getTitle_bar_content_edit_layout();
        title_bar_right_layout = title_layout.getTitle_bar_right_layout();

        // Turns the title bar into a search box with no title text and no right-hand action.
        title_bar_edit.setVisibility(View.VISIBLE);
        title_bar_content_edit_layout.setVisibility(View.VISIBLE);
        title_bar_title_txt.setVisibility(View.GONE);
        title_bar_right_layout.setVisibility(View.GONE);

        title_bar_left_txt.setOnClickListener(mClickListener);
        title_bar_edit.setOnClickListener(mClickListener);

        mNearbyCommunityPullToRefreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.refresh_view);
        mNearbyCommunityListView = (PullableListView) mNearbyCommunityPullToRefreshLayout.findViewById(R.id.content_view);
        mNearbyCommunityPullToRefreshLayout.setListView(mNearbyCommunityListView);

        /**
         * 社区列表下拉刷新和加载
         */
        initNearbyCommunityPullView();

        /**
         * 初始化社区列表
         */
        initNearbyCommunityListView();

        /**
         * 请求搜索接口数据
         */
        requestSearchCommunityData();

        /**
         * 编辑框内容
         */
        initEidtText();

        // Hands the empty view two actions. The first repeats the first-load request after a
        // fast-click check. The second closes the host activity.
        showEmptyView(EMPTY_SEARCH, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Util.isFastClick()) {
                    ToastUtil.showToast("正在刷新!");

                    requestSearchCommunityData();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requireHostActivity().finish();
            }
        });
    }

    /**
     * 请求搜索接口数据
     */
    public void requestSearchCommunityData() {
        String access_token = UserSession.getInstance().getAccessToken();
        String longitude = MainApplication.getInstance().getLongitude();
        String latitude = MainApplication.getInstance().getLatitude();
        // Asks for 20 results of the current page for word, together with the access token and the
        // coordinates held by the application object.
        ModelManager.getInstance().getRequestProvider().getSquareSearchInfo(access_token, word, longitude, latitude, String.valueOf(page), "20",
                new OnResponseListener<SearchCommunityEntityWrapper>() {

                    @Override
                    public void onResponse(SearchCommunityEntityWrapper response) {
                        // A response without data changes nothing: the list, the page and the pull
                        // state all stay as they were.
                        if (null != response.getData()) {
                            // The list and empty view are swapped only for page 1. For any other
                            // page the current visibility is left alone.
                            if (page == 1) {
                                if (response.getData().getList().size() == 0) {
                                    mNearbyCommunityPullToRefreshLayout.setVisibility(View.INVISIBLE);
                                    showEmptyViewByNetwork();
                                } else {
                                    mNearbyCommunityPullToRefreshLayout.setVisibility(View.VISIBLE);
                                    hideEmptyViews();
                                }
                            }
                            // Any total above 0 sets the next page to 2, so a reload from page 1
                            // leaves load-more starting at page 2. If total is 0, page stays as
                            // it was.
                            if (response.getData().getTotal() > 0) {
                                page = 2;
                            }
                            // initCommunityData replaces the list contents, so the adapter is
                            // notified only after the new entries are in place.
                            initCommunityData(response.getData().getList());
                            mNearbyCommunityAdapter.notifyDataSetChanged();

                            // Ends a pull-down gesture with the same code that the refresh path
                            // uses on success and on failure.
                            mNearbyCommunityPullToRefreshLayout.refreshFinish(10);

                        }
                    }

                    @Override
                    public void onErrorResponse(String content, String errorStr) {
                        // A failed first load hides the list entirely and shows the network empty
                        // view. The refresh and load-more paths instead keep the list and show a
                        // toast.
                        mNearbyCommunityPullToRefreshLayout.setVisibility(View.INVISIBLE);
                        showEmptyViewByNetwork();
                    }
                }, this);
    }

    /**
     * search刷新请求
     */
    private void requestSearchCommunityDataForRefresh() {

        String access_token = UserSession.getInstance().getAccessToken();
        String longitude = MainApplication.getInstance().getLongitude();
        String latitude = MainApplication.getInstance().getLatitude();
        // Always requests page 1, whatever later pages have been loaded.
        ModelManager.getInstance().getRequestProvider().getSquareSearchInfo(access_token, word, longitude, latitude, "1", "20",
                new OnResponseListener<SearchCommunityEntityWrapper>() {

                    @Override
                    public void onResponse(SearchCommunityEntityWrapper response) {
                        // Unlike the first load, a refresh never swaps the list and the empty
                        // view. An empty result list therefore clears the rows but leaves the list
                        // visible.
                        if (null != response.getData()) {
                            if (response.getData().getTotal() > 0) {
                                page = 2;
                            }
                            initCommunityData(response.getData().getList());
                            mNearbyCommunityAdapter.notifyDataSetChanged();
                            mNearbyCommunityPullToRefreshLayout.refreshFinish(10);
                        }
                    }

                    @Override
                    public void onErrorResponse(String content, String errorStr) {
                        // On failure the gesture is ended and the current rows are kept unchanged.
                        mNearbyCommunityPullToRefreshLayout.refreshFinish(10);
                        ToastUtil.showToast(errorStr);
                    }
                }, this);
    }

    /**
     * search加载更多请求
     */
    private void requestSearchCommunityDataForLoadMore() {

        String access_token = UserSession.getInstance().getAccessToken();
        String longitude = MainApplication.getInstance().getLongitude();
        String latitude = MainApplication.getInstance().getLatitude();
        ModelManager.getInstance().getRequestProvider().getSquareSearchInfo(access_token, word, longitude, latitude, String.valueOf(page), "20",
                new OnResponseListener<SearchCommunityEntityWrapper>() {
                    @Override
                    public void onResponse(SearchCommunityEntityWrapper response) {
                        if (null != response.getData()) {
                            // The page advances and items are appended only while total is at
                            // least the requested page. For example, with total 3, page 3 is
                            // appended and page becomes 4, so a further load-more appends nothing.
                            if (response.getData().getTotal() >= page) {
                                page = page + 1;
                                initCommunityDataForLoad(response.getData().getList());
                            }
                            mNearbyCommunityAdapter.notifyDataSetChanged();
                            // Ends the pull-up gesture even when nothing was appended, so the list
                            // does not stay in its loading state.
                            mNearbyCommunityPullToRefreshLayout.loadmoreFinish(10);
                        }
                    }

                    @Override
                    public void onErrorResponse(String content, String errorStr) {
                        // Failure ends the gesture with a different code from success. Page is not
                        // advanced, so the next load-more asks for the same page again.
                        mNearbyCommunityPullToRefreshLayout.loadmoreFinish(11);
                        ToastUtil.showToast(errorStr);
                    }

                }, this);
    }

    /**
     * 初始化社区数据
     */
    private void initCommunityData(List<CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity> response) {
        // A null list leaves the current rows in place rather than clearing them.
        if (response != null) {
            // Replaces the whole list, for the first load and for a refresh; the load-more
            // variant appends.
            mNearbyCommunityDatas.clear();
            // Each result is converted in order, so the rows keep the server's ordering.
            List<MyAdapter.MulListObject> data = new ArrayList<>();
            for (int i = 0; i < response.size(); i++) {
                CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity nearbyCommunitiesEntity = response.get(i);
                MyAdapter.MulListObject object = getMulListObjectForCommunityCardData(nearbyCommunitiesEntity);
                data.add(object);
            }
            mNearbyCommunityDatas.addAll(data);
        }
    }

    /**
     * 加载更多时把社区数据追加到列表末尾
     */
    private void initCommunityDataForLoad(List<CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity> response) {
        // Appends one entry per result after the existing rows, and a null list adds nothing.
        if (response != null) {
            for (int i = 0; i < response.size(); i++) {
                CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity nearbyCommunitiesEntity = response.get(i);
                MyAdapter.MulListObject object = getMulListObjectForCommunityCardData(nearbyCommunitiesEntity);
                mNearbyCommunityDatas.add(object);
            }
        }
    }

    /**
     * 返回社区的MulListObject
     */
    private MyAdapter.MulListObject getMulListObjectForCommunityCardData(CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity nearbyCommunitiesEntity) {
        // Every result gets the same constant arguments, so all rows are wrapped alike. What those
        // constants select is defined by MyAdapter and CardParameter.
        CardParameter cardParameter = new CardParameter(false, false, (short) 9);
        MyAdapter.MulListObject object = new MyAdapter.MulListObject(4, nearbyCommunitiesEntity, cardParameter);
        return object;
    }

    /**
     * 初始化社区列表刷新加载
     */
    private void initNearbyCommunityPullView() {
        // A pull-down reloads page 1 and replaces the rows. A pull-up requests the page held in
        // the page field and appends.
        mNearbyCommunityPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                requestSearchCommunityDataForRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                requestSearchCommunityDataForLoadMore();
            }
        });
    }

    /**
     * 初始化社区列表
     */
    private void initNearbyCommunityListView() {
        mNearbyCommunityAdapter = new MyAdapter(getContext(), mNearbyCommunityDatas);
        mNearbyCommunityAdapter.setNeedOccupied(false);
        // Passes the hint as the adapter's initial search tab. Later changes come from the text
        // watcher and from setSearchResultData.
        mNearbyCommunityAdapter.setSearchTab(hint);
        mNearbyCommunityListView.setAdapter(mNearbyCommunityAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers a fragment destroyed before initView ran, when the refresh layout
        // was never looked up.
        if (this.mNearbyCommunityPullToRefreshLayout != null)
            mNearbyCommunityPullToRefreshLayout.clearData();
        EventBus.getDefault().unregister(this);
    }

    private void initEidtText() {
        // The box cannot take focus, so it cannot be typed into. Its taps go to mClickListener,
        // which closes the host activity.
        title_bar_edit.setFocusable(false);
        if (!TextUtils.isEmpty(hint)) {
            title_bar_edit.setText(hint);
            // Places the cursor after the preset hint text.
            title_bar_edit.setSelection(title_bar_edit.getText().length());
        }
        title_bar_edit.setOnClickListener(mClickListener);

        // The watcher is added after the hint is set, so setting the hint does not trigger it.
        title_bar_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Moving the cursor to the end does not change the text, so this does not fire the
                // watcher again. The new text is forwarded to the adapter as its search tab.
                title_bar_edit.setSelection(title_bar_edit.getText().length());
                if (mNearbyCommunityAdapter != null) {
                    mNearbyCommunityAdapter.setSearchTab(s.toString());
                }
            }
        });
    }

    View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both the back text and the search box close the host activity. Only the search box
            // is guarded by the fast-click check.
            switch (view.getId()) {
                case R.id.title_bar_left_txt:
                    requireHostActivity().finish();
                    break;
                case R.id.title_bar_edit:
                    if (!Util.isFastClick()) {
                        requireHostActivity().finish();
                    }
                    break;
            }
        }
    };

    /**
     * Only updates the query and the adapter's search tab and sends no request. A new word takes
     * effect at the next first load, refresh or load-more.
     */
    public void setSearchResultData(String text) {
        word = text;
        if (mNearbyCommunityAdapter != null) {
            mNearbyCommunityAdapter.setSearchTab(text);
        }
    }

    /**
     * event bus
     */
    public void onEvent(EventBusObject object) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
