/*
 * Shows circle search results in a pull layout: loadFirstPage asks the API for page 1 with a
 * refresh callback, and loadPage asks for pageIndex with a load-more callback, both sending the
 * category and the city and community names from CommunityState. Replies reach items through
 * replaceCircles and appendCircles, and the CardAdapter is built over that same list. setKeyword
 * and setCategory must be called before onActivityCreated: the keyword only fills the edit box,
 * while the category goes into every request. The fragment registers with EventBus on creation and
 * unregisters on destroy.
 */
package com.obdavex.app.supercommunity.Fragment.search.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunitySearchCircleResultFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView leftText;
    private TextView titleText;
    EditText editText;
    private LinearLayout editContentLayout;
    private RelativeLayout rightLayout;
    CardAdapter adapter;
    PullRecyclerLayout refreshLayout;
    private String keyword;
    /**
     * The adapter is built over this list, so the replace and append methods change what it shows
     * after a notify.
     */
    final List<CardAdapter.CardItem> items = new ArrayList();
    View.OnClickListener clickListener = new TitleBarClickListener2(this);
    /**
     * Page sent by loadPage; it starts at 1, and loadFirstPage always sends 1 whatever its value.
     */
    int pageIndex = 1;
    /**
     * Empty by default, so requests go out with an empty category unless setCategory is called.
     */
    private String category = "";
    boolean hasMore = true;

    /**
     * Builds a new adapter over the same items list, with its footer hidden, and sets it on the
     * pull layout's list.
     */
    private void initAdapter() {
        adapter = new CardAdapter(getContext(), items);
        adapter.setShowFooter(false);
        refreshLayout.getListView().setAdapter(adapter);
    }

    private void bindRefresh() {
        refreshLayout.setOnRefreshListener(new CircleSearchRefreshListener(this));
    }

    /**
     * A preset keyword is shown with the caret at its end; the box stays unfocusable like the
     * entry screen's.
     */
    private void bindEditText() {
        editText.setFocusable(false);
        if (!TextUtils.isEmpty(keyword)) {
            editText.setText(keyword);
            editText.setSelection(editText.getText().length());
        }
        editText.setOnClickListener(clickListener);
        editText.addTextChangedListener(new ResultSearchTextWatcher(CommunitySearchCircleResultFragment.this));
    }

    private void initViews() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        editText = titleLayout.getTitle_bar_edit();
        editContentLayout = titleLayout.getTitle_bar_content_edit_layout();
        rightLayout = titleLayout.getTitle_bar_right_layout();

        editText.setVisibility(View.VISIBLE);
        editContentLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);
        leftText.setOnClickListener(clickListener);
        editText.setOnClickListener(clickListener);
        bindEditText();

        // The pull layout must be found before the refresh listener and adapter are attached to
        // it.
        refreshLayout = (PullRecyclerLayout) UiHelper.findView(rootView, R.id.refresh_view);

        bindRefresh();
        initAdapter();
        loadFirstPage();
        // The empty view is set up with a retry listener right after the first request is sent.
        showEmptyView(EMPTY_WIFI_CHECK, new RefreshClickListener(CommunitySearchCircleResultFragment.this), null);
        //title padding
        postStatusBarPadding(titleLayout);
    }

    /**
     * Same request as loadFirstPage, but with the current pageIndex and a load-more callback.
     */
    final void loadPage() {
        String cityName = CommunityState.getInstance().getCityName();
        String communityName = CommunityState.getInstance().getCommunityName();

        CommunityApi.getInstance().searchCommunityByTag("recommend", String.valueOf(pageIndex), category, cityName, communityName, new CircleSearchLoadMoreCallback(CommunitySearchCircleResultFragment.this), this);
    }

    final void loadFirstPage() {
        String cityName = CommunityState.getInstance().getCityName();
        String communityName = CommunityState.getInstance().getCommunityName();
        CommunityApi.getInstance().searchCommunityByTag("recommend", "1", category, cityName, communityName, new CircleSearchRefreshCallback(this), this);
    }

    /**
     * Only when items is empty: it requests page 1 again and reattaches the refresh listener and a
     * new adapter over the same list.
     */
    public void reloadIfEmpty() {
        if (items != null && items.size() == 0) {
            loadFirstPage();
            bindRefresh();
            initAdapter();
        }
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        de.greenrobot.event.EventBus.getDefault().register(this);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.community_search_circle_list_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    /**
     * Only the sort-complete key produces output, a log line; any other key falls through.
     */
    public void onEvent(EventBusObject object) {
        if ("EVENT_STATE_GPS_CHANGE".equals(object.getKey())) {
        } else if ("EVENT_STATE_COMMUNITY_SORT_COMPLETE".equals(object.getKey())) {
            Log.i("caca", "399 EVENT_STATE_COMMUNITY_SORT_COMPLETE");
        }
    }

    /**
     * A null list leaves items as they were; otherwise items is cleared and refilled in reply
     * order, each item flagged as first.
     */
    final void replaceCircles(List<RecommendCircleEntityWrapper.RecommendCircleBean> line) {
        if (line != null) {
            items.clear();
            List<CardAdapter.CardItem> rangedItems = new ArrayList<>();
            for (RecommendCircleEntityWrapper.RecommendCircleBean circle : line) {
                CardAdapter.CardItem item = toCardItem(circle, true);
                rangedItems.add(item);
            }
            items.addAll(rangedItems);
        }
    }

    /**
     * Appends in reply order with the first flag off, after whatever replaceCircles left.
     */
    final void appendCircles(List<RecommendCircleEntityWrapper.RecommendCircleBean> list) {
        if (list != null) {
            for (RecommendCircleEntityWrapper.RecommendCircleBean circle : list) {
                CardAdapter.CardItem item = toCardItem(circle, false);
                items.add(item);
            }
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * first becomes the CardParameter's first argument; the other two are fixed at false and 22
     * for every circle.
     */
    private CardAdapter.CardItem toCardItem(RecommendCircleEntityWrapper.RecommendCircleBean circle, boolean first) {
        CardParameter param = new CardParameter(first, false, (short) 22);
        return new CardAdapter.CardItem(CardAdapter.TYPE_CIRCLE, circle, param);
    }
}
