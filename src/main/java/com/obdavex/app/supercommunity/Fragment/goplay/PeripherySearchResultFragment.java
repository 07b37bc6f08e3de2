/*
 * Shows point-of-interest search results for a keyword given through setKeyword before the view is
 * created. onCreateView builds the title bar with the keyword filled in, sets up a pull-to-refresh
 * card list, reads the community id as dataKey and runs the first query through
 * CommunityApi.searchPoi. search shows a loading dialog, and loadPage requests another page
 * without it. Both go through callback classes that feed addResults, which either replaces or
 * extends the card list.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近搜索结果
 */
public class PeripherySearchResultFragment extends BaseFragment {
    private View rootView;
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    EditText searchEdit;
    private LinearLayout editContentLayout;
    /**
     * Must be set through setKeyword before onCreateView runs, because that is when it is copied
     * into searchKeyword and sent with the first query.
     */
    private String keyword ;
    CardAdapter resultAdapter;

    PullRecyclerLayout resultList;
    /**
     * The same list instance is given to CardAdapter; addResults fills it and then notifies the
     * adapter.
     */
    private final List<CardAdapter.CardItem> resultItems = new ArrayList<>();
    private TextView titleNameTxt;
    private final String placeholder = "";

    private final int firstPage = 1;

    private final int pageSize = 20;

    View.OnClickListener clickListener = new PeripherySearchResultBackClickListener(this);

    /**
     * Fixed when the view is created; loadPage always queries with this, not with the edit's
     * current text.
     */
    private String searchKeyword = "";
    private String dataKey = "";

    /**
     * Sent as the page for the first query, so that request asks for page 0.
     */
    int currentPage = 0;

    public PeripherySearchResultFragment() {
    }

    private void initAdapter() {
        this.resultAdapter = new CardAdapter(this.getContext(), this.resultItems);
        this.resultList.getListView().setAdapter(this.resultAdapter);
        this.resultList.getListView().setOnItemClickListener(new PeripherySearchResultItemClickListener(this)
        );
    }

    private void bindEditListeners() {
        // Non-focusable so a tap reaches clickListener; the cursor is placed after the prefilled
        // keyword.
        this.searchEdit.setFocusable(false);
        if (!TextUtils.isEmpty(this.keyword)) {
            this.searchEdit.setText(this.keyword);
            this.searchEdit.setSelection(this.searchEdit.getText().length());
        }

        this.searchEdit.setOnClickListener(this.clickListener);
        this.searchEdit.addTextChangedListener(new PeripherySearchResultTextWatcher(this)
        );
    }

    private void bindRefresh() {
        //下拉刷新
        resultList.setOnRefreshListener(new PeripherySearchResultRefreshListener(this)
        );
    }

    private void initViews() {
        this.titleLayout = (TitleCommonLayout) UiHelper.findView(this.rootView, R.id.title_layout);
        this.titleLeftText = this.titleLayout.getTitle_bar_left_txt();
        this.searchEdit = this.titleLayout.getTitle_bar_edit();
        this.editContentLayout = this.titleLayout.getTitle_bar_content_edit_layout();
        this.titleNameTxt = (TextView) UiHelper.findView(this.rootView, R.id.title_name);
        this.editContentLayout.setVisibility(View.VISIBLE);
        this.searchEdit.setVisibility(View.VISIBLE);
        this.titleLeftText.setOnClickListener(this.clickListener);
        this.searchEdit.setFocusable(false);
        this.resultList = (PullRecyclerLayout) UiHelper.findView(this.rootView, R.id.refresh_view);
        this.postStatusBarPadding(this.titleLayout);
        this.bindEditListeners();
    }

    /**
     * Obtains the loading dialog for the host activity and asks it to close after a delay instead
     * of at once.
     */
    final void hideLoadingDialog() {
        if (this.requireHostActivity() != null) {
            LoadingDialog2 dialog = LoadingDialog2.obtain(this.requireHostActivity());
            dialog.dismissDelayed();
        }

    }

    private void showLoading() {
        if (this.requireHostActivity() != null) {
            LoadingDialog2 dialog = LoadingDialog2.obtain(this.requireHostActivity());
            dialog.show();
        }
    }

    public String getKeyword() {
        return this.keyword;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // resultList and the title views are looked up from this view in initViews, so it must be
        // assigned first.
        this.rootView = inflater.inflate(R.layout.fragment_periphery_result, null);
        this.initViews();
        this.initAdapter();
        this.bindRefresh();
        // dataKey has to be read before search, which sends it with the request.
        dataKey = CommunityState.getInstance().getCommunityId();
        searchKeyword = keyword;
        // First query: empty category id, type 1, page currentPage (0) and 20 results.
        this.search(this.searchKeyword,"",1,currentPage,this.pageSize);
        return this.rootView;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * The loading dialog shows before the request starts; PeripherySearchResultCallback receives
     * the reply.
     */
    public void search(String keyword, String poiCategoryId, int type, int page, int pageSize) {
        this.showLoading();
        CommunityApi.getInstance().searchPoi(UserSession.getInstance().getAccessToken(), keyword, poiCategoryId, type, this.dataKey, page, pageSize, new PeripherySearchResultCallback(this)
                , this);
    }

    /**
     * Unlike search, no loading dialog is shown. fromRefresh is carried in the callback and passed
     * on to addResults.
     */
    public void loadPage(String poiCategoryId, int type, int page, int pageSize, boolean fromRefresh) {
        CommunityApi.getInstance().searchPoi(UserSession.getInstance().getAccessToken(), this.searchKeyword, poiCategoryId, type, this.dataKey, page, pageSize, new PeripherySearchResultLoadCallback(this, fromRefresh)
                , this);
    }

    /**
     * When fromRefresh is false, the old cards are cleared first and the page replaces them. When
     * it is true, the page is appended, e.g. 20 cards plus a second page of 20 give 40. A null
     * entity changes nothing, and an empty page only writes a log.
     */
    void addResults(PeripheryItemEntity data, boolean fromRefresh) {
        if (data != null) {
            if (!fromRefresh) {
                this.resultItems.clear();
            }
            if (data.getData() != null) {
                if (data.getData().getList().size() > 0) {
                    // The results title is shown only when at least one result arrived.
                    this.titleNameTxt.setVisibility(View.VISIBLE);
                    for (int i = 0; i < data.getData().getList().size(); i++) {

                        this.resultItems.add(this.toItem(data.getData().getList().get(i)));
                    }

                    if (this.resultAdapter == null) {
                        return;
                    }

                    LogUtil.logDebugWithTag("cy---000", "241:" + resultItems.size());
                    this.resultAdapter.notifyDataSetChanged();
                } else {
                    LogUtil.logDebugWithTag("cy---000", "257:" + data.getData().getList().size());
                }
            }

        }
    }

    private CardAdapter.CardItem toItem(PeripheryItemEntity.ListData data) {
        // Every result is wrapped as a periphery card.
        return new CardAdapter.CardItem(CardAdapter.TYPE_PERIPHERY, data);
    }
}
