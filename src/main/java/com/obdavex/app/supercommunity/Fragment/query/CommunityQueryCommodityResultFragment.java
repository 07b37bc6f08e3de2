/*
 * Runs a commodity search for the keyword passed in the fragment arguments under "words" and shows
 * the hits as cards in a pull-to-refresh list. onActivityCreated reads the keyword and builds the
 * views, and building them sends the first searchGood request. It then installs
 * CommodityRefreshListener on the refresh layout and a CardAdapter over the items list. Each
 * request passes its response to its own callback object. replaceItems, appendItems, page and
 * hasMorePages are package-visible, and nothing in this file calls the first two or changes the
 * last two.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.adpater.CardAdapter.CardItem;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.ApiClient;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.supercommunity.widget.PullableListView.PullableListView;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CommunityQueryCommodityResultFragment extends BaseFragment {

  private TitleCommonLayout titleLayout;
  private TextView leftText;
  private TextView titleText;
  private TextView rightText;
  PullToRefreshLayout refreshLayout;
  private PullableListView listView;
  CardAdapter adapter;
  /**
   * Backing list for the CardAdapter created in setupAdapter. replaceItems and appendItems change
   * it in place and do not notify the adapter.
   */
  private List<CardAdapter.CardItem> items = new ArrayList<>();

  private String keyword = "";

  View.OnClickListener clickListener = new CommodityClickListener(this);
  private boolean refreshing = false;
  /**
   * Only loadMore reads this value. loadData and refreshData always send page "1".
   */
  int page = 1;
  private String pageSize = "10";
  boolean hasMorePages = false;


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View rootView =
        inflater.inflate(R.layout.card_community_message_details_list_layout, null);
    return rootView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    keyword = this.getArguments().getString("words");
    initViews();
  }

  private void initViews() {
    titleLayout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
    leftText = titleLayout.getTitle_bar_left_txt();
    titleText = titleLayout.getTitle_bar_title_txt();
    rightText = titleLayout.getTitle_bar_right_txt();

    leftText.setOnClickListener(clickListener);
    rightText.setOnClickListener(clickListener);
    refreshLayout = (PullToRefreshLayout) getView().findViewById(R.id.refresh_view);

      listView = (PullableListView) refreshLayout.findViewById(R.id.content_view);
    refreshLayout.setListView(listView);

    titleText.setText(getString(R.string.query_community_search_result));

    loadData();

    setupRefresh();

    setupAdapter();

    showEmptyView(EMPTY_SERVICE, new CommodityRetryListener(this), new CommodityErrorListener(this));

  }

  private void setupRefresh() {
    refreshLayout.setOnRefreshListener(new CommodityRefreshListener(this));
  }

  private void setupAdapter() {
    adapter = new CardAdapter(getContext(), items);
    adapter.setShowFooter(false);
    listView.setAdapter(adapter);
  }

  /**
   * Shows the loading dialog only when a host activity is available, then requests page 1 with
   * pageSize "10". The five empty strings fill searchGood's remaining arguments.
   */
  public void loadData() {
    String communityId = CommunityState.getInstance().getCommunityId();

    if (requireHostActivity() != null) {
      LoadingDialog2.obtain(requireHostActivity()).show();
    }
    ApiClient.getInstance()
        .searchGood(UserSession.getInstance().getAccessToken(), communityId, keyword, "1", pageSize, "", "", "", "", "",
            new CommodityDataCallback(this), this);
  }

  /**
   * Requests page 1 again with CommodityRefreshCallback and no dialog. It does nothing when the
   * community id is null.
   */
  public void refreshData() {
    String communityId = CommunityState.getInstance().getCommunityId();
    if (communityId == null) {
      return;
    }
    ApiClient.getInstance()
        .searchGood(UserSession.getInstance().getAccessToken(), communityId, keyword, "1", pageSize, "", "", "", "", "",
            new CommodityRefreshCallback(this), this);
  }

  /**
   * Sends the page field as text, so with page at 3 the request carries "3" and pageSize "10". A
   * null community id returns before anything else. When hasMorePages is false, it closes the
   * load-more indicator instead of sending a request.
   */
  public void loadMore() {
    String communityId = CommunityState.getInstance().getCommunityId();
    if (communityId == null) {
      return;
    }
    if (!hasMorePages) {
      refreshLayout.finishLoadMore(10);
      return;
    }
    ApiClient.getInstance()
        .searchGood(UserSession.getInstance().getAccessToken(), communityId, keyword, String.valueOf(page), pageSize, "", "", "", "", "",
            new CommodityLoadMoreCallback(this), this);
  }

  /**
   * Wraps the whole batch before clearing, so old cards are dropped only after every entry has
   * been converted. A null list keeps the current cards; an empty list removes them all.
   */
  void replaceItems(List<ListBean> list) {
    if (list != null) {
      List<CardItem> newItems = new ArrayList<>();
      for (int i = 0; i < list.size(); i++) {
        ListBean entity = list.get(i);
        newItems.add(toItem(entity));
      }
      items.clear();
      items.addAll(newItems);
    }
  }

  /**
   * Adds one card per entry at the end, in the given order, with no duplicate check. A null list
   * adds nothing.
   */
  void appendItems(List<ListBean> list) {
    if (list != null) {
      for (int i = 0; i < list.size(); i++) {
        ListBean listBean = list.get(i);
        CardItem item = toItem(listBean);
        items.add(item);
      }
    }
  }

  private CardItem toItem(ListBean entity) {
    CardParameter cardParameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_SEARCH_ITEM_COMMODITY);
    return new CardItem(CardAdapter.TYPE_QUERY_COMMODITY, entity, cardParameter);
  }

  /**
   * greenrobot EventBus 2 refuses to register a subscriber with no public onEvent method, so this
   * empty handler lets the registration in onActivityCreated succeed.
   */
  public void onEvent(EventBusObject event) {
  }

  /**
   * refreshLayout is still null if the views were never built, hence the check. The EventBus
   * registration from onActivityCreated is dropped here.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (refreshLayout != null) {
      refreshLayout.release();
    }
    EventBus.getDefault().unregister(this);
  }

}
