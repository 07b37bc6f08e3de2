/*
 * Shows a paged list of either the people a user follows or that user's fans, picked by the
 * fans_type argument, for the signed-in user or for another user given by souce_flag and user_id.
 * onActivityCreated binds the views, reads the arguments, sets the title and userId, wires
 * FansRefreshListener and a CardAdapter, requests the first page and shows the matching empty
 * view. FansFirstPageCallback and FansLoadMoreCallback then fill items and update page and
 * hasMore, which loadMore reads for the next request. Stopping the fragment posts EVENT_UPDATE_PI.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

/**
 *  查看粉丝或关注列表
 */
public class PiMainFansFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;

    /**
     * Cleared and refilled by FansFirstPageCallback and appended to by FansLoadMoreCallback, each
     * followed by adapter.notifyDataSetChanged().
     */
    final List<CardAdapter.CardItem> items = new ArrayList<>();
    CardAdapter adapter;
    PullRecyclerLayout refreshLayout;
    public static final String ARG_FANS_TYPE = "fans_type";
    /**
     * Sent as the list-type argument of getUserFocusList, as "0" or "1" through fansType+"".
     */
    public static final int TYPE_FOCUS = 0;
    public static final int TYPE_FANS = 1;
    private TextView leftText;
    private TextView titleText;
    public   String userId;

    private int sourceFlag;
    /**
     * Overwritten in onActivityCreated, where a missing argument gives TYPE_FANS, not this initial
     * value.
     */
    public int fansType = TYPE_FOCUS;

    private void setupAdapter() {
        adapter = new CardAdapter(getContext(), items);
        adapter.setShowFooter(false);
        refreshLayout.getListView().setAdapter(adapter);
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new FansRefreshListener(this));
    }

    private void initList() {
        setupRefresh();
        setupAdapter();
        refreshPage();
    }

    private void loadData() {
        // Picks the empty view: fans for self gives EMPTY_FANS_ALT, fans for another user
        // EMPTY_FANS, focus for self EMPTY_FOCUS, and focus for another user EMPTY_FOCUS_LIST.
        int type = fansType== TYPE_FANS?sourceFlag==PiMainActivity.SOURCE_MINE?EMPTY_FANS_ALT:EMPTY_FANS:sourceFlag==PiMainActivity.SOURCE_MINE?EMPTY_FOCUS:EMPTY_FOCUS_LIST;
        showEmptyView(type, new FansRefreshClickListener(this), null);
    }

    View.OnClickListener backClickListener = new FansBackClickListener(this);

    private void bindViews() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(getView(),  R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();

        // 添加沉浸式状态栏适配
        refreshLayout = (PullRecyclerLayout)UiHelper.findView(rootView,   R.id.refresh_view);
        postStatusBarPadding(titleLayout);
        leftText.setOnClickListener(backClickListener);
    }


    /**
     * Next page number to request: it starts at 1, becomes 2 after a first page that reports more
     * pages, then goes up by one per successful load-more.
     */
    int page = 1;
    boolean hasMore = true;

    /**
     * Requests page number page with the fixed "20" argument for fansType and userId; results go
     * to FansLoadMoreCallback, which appends them.
     */
    final void loadMore() {
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance()
                .getUserFocusList(
                        token,
                        String.valueOf(page),
                        "20",
                        fansType+"",
                        userId,
                        new FansLoadMoreCallback(this),
                        this
                );
    }

    /**
     * Same request as loadMore, but sends the current page value to FansFirstPageCallback, which
     * replaces the items instead of appending.
     */
    final void refreshPage() {
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().getUserFocusList(
                token,
                String.valueOf(page),
                "20",
                fansType+"",
                userId+"",
                new FansFirstPageCallback(this), this);
    }

    /**
     * Must run before initList, since refreshPage sends the userId set here: the session id for
     * SOURCE_MINE, otherwise the user_id argument.
     */
    private void setupTitle() {
        if (sourceFlag==PiMainActivity.SOURCE_MINE){
            userId = UserSession.getInstance().getUserId()+"";
        }else {
            userId = getArguments().getString("user_id");
        }
        if (fansType == TYPE_FANS) {
            if (sourceFlag==PiMainActivity.SOURCE_MINE){
                titleText.setText("我的粉丝");
            }else {
                titleText.setText("TA的粉丝");
            }
        } else {
            if (sourceFlag==PiMainActivity.SOURCE_MINE){
                titleText.setText("我的关注");
            }else {
                titleText.setText("TA的关注");
            }
        }
        titleText.setVisibility(View.VISIBLE);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(R.layout.fragment_main_fans, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // bindViews comes first because setupTitle needs titleText and initList needs
        // refreshLayout; a missing souce_flag counts as SOURCE_MINE.
        super.onActivityCreated(savedInstanceState);
        bindViews();
        sourceFlag = getArguments().getInt("souce_flag", PiMainActivity.SOURCE_MINE);
        fansType = getArguments().getInt(ARG_FANS_TYPE, TYPE_FANS);
        setupTitle();
        initList();
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Posted each time the fragment stops, for any EventBus subscriber of that key.
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_UPDATE_PI"));
    }

    /**
     * A null list is ignored; every entry becomes an unselected card through buildItem and is
     * appended in the order received.
     */
    final void addItems(List<FocusListBean.DataBean.ListBean> items) {
        if (items == null) {
            return;
        }

        for (FocusListBean.DataBean.ListBean item : items) {
            CardAdapter.CardItem cardItem = buildItem(item, false);
            this.items.add(cardItem);
        }
    }

    private CardAdapter.CardItem buildItem(FocusListBean.DataBean.ListBean item, boolean selected) {
        // The card type follows fansType: TYPE_PI_FANS for fans and TYPE_PI_FOCUS otherwise; the
        // second CardParameter flag is always false here.
        short focusType = fansType== TYPE_FANS? CardParameter.TYPE_PI_FANS: CardParameter.TYPE_PI_FOCUS;
        CardParameter parameter = new CardParameter(selected, false, focusType);
        return new CardAdapter.CardItem(CardAdapter.TYPE_FOCUS, item, parameter);
    }
}
