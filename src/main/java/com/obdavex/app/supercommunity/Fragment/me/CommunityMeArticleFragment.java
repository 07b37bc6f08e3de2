/*
 * Shows a pull-to-refresh list of community cards for the user id passed in the fragment
 * arguments, fetched through the shared request provider with the session's access token. The
 * first request fills the list and sets two cursor strings from the first and last card. Pull-down
 * sends sinceCid and puts new cards at the front, while load-more sends maxCid and appends cards
 * at the end. The adapter reads the same list object these steps change, so each change is
 * followed by notifyDataSetChanged. On resume, a card kept by the application replaces the row
 * with the same id.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.adpater.MyAdapter;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MyCommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;
import com.obdavex.app.supercommunity.utils.Util;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.supercommunity.widget.PullableListView.PullableListView;
import com.obdavex.app.supercommunity.widget.dialog.AnimtionDialog;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommunityMeArticleFragment extends BaseFragment {

    private TitleCommonLayout title_layout;

    private TextView title_bar_left_txt;
    private TextView title_bar_title_txt;
    private TextView title_bar_right_txt;

    private PullToRefreshLayout mCommunityPullToRefreshLayout;
    private PullableListView mCommunityListView;

    /**
     * Only the left title text has a case here, and it finishes the host activity.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_bar_left_txt:
                    requireHostActivity().finish();
                    break;
            }
        }
    };

    /**
     * The adapter is built over this same list object, so it must be changed in place (clear, add,
     * addAll), never reassigned, or the adapter would stop seeing updates.
     */
    private List<MyAdapter.MulListObject> mCommunityDatas = new ArrayList<>();//数据源

    /**
     * Cid of the first card in the latest first-load or refresh response, sent as the since value
     * by those two requests; "0" until a response with cards arrives.
     */
    private String sinceCid = "0";
    /**
     * Cid of the last card in the latest first-load or load-more response, sent as the max value
     * by load-more so the next page follows the rows already shown.
     */
    private String maxCid = "0";

    /**
     * User id from the fragment arguments, sent with every list request.
     */
    private String id;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_me_collection_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The check avoids registering twice if onActivityCreated runs again for the same
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The title must be wired first; initFragmentView then starts the first request, and the
        // empty view listeners are set last.
        initView();
        initFragmentView();
        initFragmentErrorInfo();
    }

    private void initView(){
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);

        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();

        title_bar_title_txt.setText(R.string.community_me_article_title);

        title_bar_left_txt.setOnClickListener(mOnClickListener);
        title_bar_right_txt.setOnClickListener(mOnClickListener);
    }

    private void initFragmentView(){
        mCommunityPullToRefreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.refresh_view);
        mCommunityListView = (PullableListView) mCommunityPullToRefreshLayout.findViewById(R.id.content_view);
        mCommunityPullToRefreshLayout.setListView(mCommunityListView);

        // Must be read before the first request below, because that request sends it.
        id = String.valueOf(getArguments().getString("id"));

        //首次请求数据，更新数据
        requestCommunityListData();

        initCommunityPullView();
        initCommunityListView();
    }

    private void initFragmentErrorInfo(){
        // The first listener retries the first-load request and drops taps that Util.isFastClick
        // flags as too quick. The second leaves this screen and posts an event for the home tab
        // content with value 0.
        showEmptyView(EMPTY_CARD, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//刷新监听
                if (!Util.isFastClick()) {
                    requestCommunityListData();
                }
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//返回首页监听
                requireHostActivity().finish();
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_HOME_TAB_CONTENT_CHANGE", 0));//首页显示
            }
        });
    }

    private void initCommunityPullView(){
        mCommunityPullToRefreshLayout.setOnRefreshListener(new PullToRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                requestCommunityListDataForRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // 加载操作
                requestCommunityListDataForLoad();
            }

        });
    }

    private void initCommunityListView(){
        mCommunityAdapter = new MyAdapter(getContext(), mCommunityDatas);
        mCommunityAdapter.setNeedOccupied(false);
        mCommunityListView.setAdapter(mCommunityAdapter);
    }

    //查询更多
    public void requestCommunityListDataForLoad() {
        // Without a token no request is sent and the load-more spinner is not finished here.
        final String access_token = UserSession.getInstance().getAccessToken();

        if (access_token != null) {
            Log.i(fragmentName, "170 requestCommunityListDataForLoad.maxCid:" + maxCid);

            ModelManager.getInstance().getRequestProvider().getMyCommunityCardListInfo(
                    access_token,
                    id,
                    "0",
                    maxCid,
                    new OnResponseListener<MyCommunityCardEntityWrapper>() {
                        @Override
                        public void onResponse(MyCommunityCardEntityWrapper response) {
                            Log.i(fragmentName, "174 requestCommunityListDataForLoad.maxCid:" + maxCid);
                            // The success path passes a different finish code than the error path
                            // below.
                            mCommunityPullToRefreshLayout.loadmoreFinish(10);

                            // Adds the cards to the end and moves maxCid to the last new card; an
                            // empty or null list leaves both the rows and maxCid unchanged.
                            initCommunityDataForLoad(response.getData().getList());

                            if (mCommunityAdapter != null) {
                                mCommunityAdapter.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onErrorResponse(String content, String errorStr) {
                            Log.i(fragmentName, "185 requestCommunityListDataForLoad.maxCid:" + maxCid);
                            mCommunityPullToRefreshLayout.loadmoreFinish(11);
                        }
                    },
                    this
            );
        }
    }

    //首次请求查询
    public void requestCommunityListData() {
        final String access_token = UserSession.getInstance().getAccessToken();

        if (access_token != null) {
            Log.i(fragmentName, "200 requestCommunityListDataForRefresh.sinceCid:" + sinceCid);

            // A loading dialog is shown before the request and closed in both the success and
            // error callbacks.
            if (requireHostActivity() != null) {
                AnimtionDialog.getInstanceShare(requireHostActivity()).show();
            }

            ModelManager.getInstance().getRequestProvider().getMyCommunityCardListInfo(
                    access_token,
                    id,
                    sinceCid,
                    "0",
                    new OnResponseListener<MyCommunityCardEntityWrapper>() {
                        @Override
                        public void onResponse(MyCommunityCardEntityWrapper response) {

                            // Replaces all rows when the list is non-null, so even an empty list
                            // clears what was shown.
                            initCommunityData(response.getData().getList());

                            if (mCommunityAdapter != null) {
                                mCommunityAdapter.notifyDataSetChanged();
                            }

                            mCommunityPullToRefreshLayout.refreshFinish(10);

                            // No cards, or a null list, hides the pull layout and shows the empty
                            // view; otherwise the list is shown and the empty views are hidden.
                            if (response.getData().getList() == null || response.getData().getList().size() == 0){
                                mCommunityPullToRefreshLayout.setVisibility(View.INVISIBLE);
                                showEmptyViewByNetwork();
                            } else {
                                mCommunityPullToRefreshLayout.setVisibility(View.VISIBLE);
                                hideEmptyViews();
                            }
                            if (requireHostActivity() != null) {
                                AnimtionDialog.getInstanceShare(requireHostActivity()).onDismiss();
                            }
                        }

                        @Override
                        public void onErrorResponse(String content, String errorStr) {
                            mCommunityPullToRefreshLayout.refreshFinish(11);
                            // On failure the list is hidden whatever it held, and the empty view
                            // offers a retry.
                            mCommunityPullToRefreshLayout.setVisibility(View.INVISIBLE);//请求失败时，隐藏刷新控件
                            showEmptyViewByNetwork();//显示载入失败提示界面
                            if (requireHostActivity() != null) {
                                AnimtionDialog.getInstanceShare(requireHostActivity()).onDismiss();
                            }
                        }
                    },
                    this
            );
        }
    }

    //刷新查询
    public void requestCommunityListDataForRefresh() {
        final String access_token = UserSession.getInstance().getAccessToken();

        if (access_token != null) {
            Log.i(fragmentName, "247 requestCommunityListDataForRefresh.sinceCid:" + sinceCid);
            ModelManager.getInstance().getRequestProvider().getMyCommunityCardListInfo(
                    access_token,
                    id,
                    sinceCid,
                    "0",
                    new OnResponseListener<MyCommunityCardEntityWrapper>() {
                        @Override
                        public void onResponse(MyCommunityCardEntityWrapper response) {

                            // New cards go to the front and sinceCid moves to the first of them;
                            // an empty response leaves sinceCid as it was.
                            initCommunityDataForRefresh(response.getData().getList());

                            if (mCommunityAdapter != null) {
                                mCommunityAdapter.notifyDataSetChanged();
                            }

                            mCommunityPullToRefreshLayout.refreshFinish(10);
                        }

                        @Override
                        public void onErrorResponse(String content, String errorStr) {
                            // A failed refresh only stops the spinner and keeps the current rows.
                            mCommunityPullToRefreshLayout.refreshFinish(11);
                        }
                    },
                    this
            );
        }
    }

    //首次加载
    private void initCommunityData(List<CardBean> response){
        // A null list changes nothing, so the old rows and cursors stay.
        if (response != null){
            mCommunityDatas.clear();
            List<MyAdapter.MulListObject> data = new ArrayList<>();
            for (int i = 0; i < response.size(); i++) {
                CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard item = response.get(i).toJavaObject(CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard.class);

                MyAdapter.MulListObject object = getMulListObjectForCommunityCardData(item);

                data.add(object);

                // Example: cids 30, 29, 28 give sinceCid "30" and maxCid "28"; a single card sets
                // both to its cid.
                if (i == 0) {
                    sinceCid = String.valueOf(item.getCid());
                }

                if (i == (response.size() - 1)) {
                    maxCid = String.valueOf(item.getCid());
                }
            }
            // Rows are built in a separate list and added in one call after the clear.
            mCommunityDatas.addAll(data);
        }
    }

    //刷新加载
    private void initCommunityDataForRefresh(List<CardBean> response){
        // Unlike the first load, nothing is cleared, and maxCid is not touched.
        if (response != null){
            List<MyAdapter.MulListObject> data = new ArrayList<>();
            for (int i = 0; i < response.size(); i++) {
                CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard item = response.get(i).toJavaObject(CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard.class);

                MyAdapter.MulListObject object = getMulListObjectForCommunityCardData(item);

                data.add(object);

                if (i == 0) {
                    sinceCid = String.valueOf(item.getCid());
                }
            }
            // Inserting at index 0 keeps the response order above the old rows: with rows 30, 29,
            // 28 and a response of 32, 31, the list becomes 32, 31, 30, 29, 28 and sinceCid
            // becomes "32".
            mCommunityDatas.addAll(0, data);
        }
    }

    //后续加载更多
    private void initCommunityDataForLoad(List<CardBean> response){
        if (response != null){
            // Rows are appended one by one. Example: rows ending in 28 with a response of 27, 26
            // end in 26, and maxCid becomes "26".
            for (int i = 0; i < response.size(); i++) {
                CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard item = response.get(i).toJavaObject(CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard.class);

                MyAdapter.MulListObject object = getMulListObjectForCommunityCardData(item);

                mCommunityDatas.add(object);

                if (i == (response.size() - 1)) {
                    maxCid = String.valueOf(item.getCid());
                }
            }
        }
    }

    /**
     * Every row in this list is built here, so each item's object is a CommunityCard; onRefresh
     * relies on this when it casts.
     */
    private MyAdapter.MulListObject getMulListObjectForCommunityCardData(CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard communityCard){
        // All rows share the same flags and the community me article item type.
        CardParameter cardParameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_ME_ARTICLE_ITEM);

        return new MyAdapter.MulListObject(2, communityCard, cardParameter);
    }

    private MyAdapter mCommunityAdapter;

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, including the first, when the list is still empty and no row can
        // match.
        onRefresh();
    }

    private void onRefresh(){
        Log.i(fragmentName, "346 onRefresh");
        // The application keeps one pending card; it is cleared only after it replaces a row here.
        CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard newCard = MainApplication.getInstance().getNewCard();

        if (mCommunityDatas != null && newCard != null) { //标记更新
            for (MyAdapter.MulListObject item : mCommunityDatas) {
                CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard communityCard = (CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard) item.object;
                // Only the first row with the same id is replaced, then the method returns. If no
                // row matches, the pending card stays in the application.
                if (newCard.getId() == communityCard.getId()) {
                    item.setObject(newCard);

                    // The pending card is cleared only when the adapter exists, so a match found
                    // before the adapter is created would be applied again on the next resume.
                    if (mCommunityAdapter != null) {
                        mCommunityAdapter.notifyDataSetChanged();

                        MainApplication.getInstance().OnClearNewCard();
                    }

                    return;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        //释放数据内存
        if (mCommunityPullToRefreshLayout != null) {
            // The pull layout is null if the view was never set up, hence the check.
            mCommunityPullToRefreshLayout.clearData();
        }

        // Pairs with the guarded register in onActivityCreated.
        EventBus.getDefault().unregister(this);
    }

    /**
     * greenrobot EventBus finds subscriber methods by the onEvent name and rejects a subscriber
     * that has none, so this empty handler keeps the register call above working.
     */
    public void onEvent(EventBusObject object) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1001 with RESULT_OK reaches the result lookup.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            data.getExtras().getString("result");
        }
    }
}
