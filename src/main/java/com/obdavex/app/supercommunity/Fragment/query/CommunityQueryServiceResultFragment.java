/*
 * Holds the view and paging state for a service search whose keyword comes from the "words"
 * argument. Building the views in onActivityCreated fires the first searchService call. It then
 * installs ServiceRefreshListener on the pull-to-refresh layout and a CardAdapter over the items
 * list. loadData, refreshData and loadMore differ only in page number, in whether a loading dialog
 * is shown, and in which callback object receives the response. EventBus is registered in
 * onActivityCreated and dropped in onDestroy, where the refresh layout is also released.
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
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper.DataBean.ListBean;
import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;
import com.obdavex.app.supercommunity.widget.PullableListView.PullableListView;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Shows one search of services; same paging and list handling as the commodity result fragment,
 * but it uses searchService and the service list item type.
 */
public class CommunityQueryServiceResultFragment extends BaseFragment {

  private TitleCommonLayout titleLayout;
  private TextView leftText;
  private TextView titleText;
  private TextView rightText;
  PullToRefreshLayout refreshLayout;
  private PullableListView listView;
  CardAdapter adapter;
  /**
   * The CardAdapter built in setupAdapter is given this list. replaceItems and appendItems change
   * it in place without notifying the adapter.
   */
  private List<CardAdapter.CardItem> items = new ArrayList<>();

  private String keyword = "";

  View.OnClickListener clickListener = new ServiceClickListener(this);


  /**
   * Read only by loadMore; nothing in this file increments it. The other two requests always send
   * page "1".
   */
  int page = 1;
  private String pageSize = "10";
  /**
   * Starts false, so loadMore only closes the indicator until this is set to true outside this
   * file.
   */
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

    titleText.setText(getString(R.string.query_service_search_result));

    loadData();

    setupRefresh();

    setupAdapter();

    showEmptyView(EMPTY_SERVICE, new ServiceRetryListener(this), new ServiceErrorListener(this));

  }

  private void setupRefresh() {
    refreshLayout.setOnRefreshListener(new ServiceRefreshListener(this));


  }

  private void setupAdapter() {
    adapter = new CardAdapter(getContext(), items);
    adapter.setShowFooter(false);
    listView.setAdapter(adapter);
  }

  /**
   * Shows the loading dialog when a host activity exists, then asks for the first page with
   * pageSize "10", answered by ServiceDataCallback.
   */
  public void loadData() {
    String communityId = CommunityState.getInstance().getCommunityId();
    if (requireHostActivity() != null) {
      LoadingDialog2.obtain(requireHostActivity()).show();
    }
    ApiClient.getInstance()
        .searchService(UserSession.getInstance().getAccessToken(), communityId, keyword, "1", pageSize,
            new ServiceDataCallback(this), this);
  }

  /**
   * The same first-page request without a dialog, answered by ServiceRefreshCallback. It does
   * nothing when the community id is null.
   */
  public void refreshData() {
    String communityId = CommunityState.getInstance().getCommunityId();
    if (communityId == null) {
      return;
    }
    ApiClient.getInstance()
        .searchService(UserSession.getInstance().getAccessToken(), communityId, keyword, "1", pageSize,
            new ServiceRefreshCallback(this), this);
  }

  /**
   * The order of checks matters. A null community id returns without touching the indicator, while
   * hasMorePages being false closes it. Example: with page at 2 the request sends "2" and pageSize
   * "10".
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
        .searchService(UserSession.getInstance().getAccessToken(), communityId, keyword, String.valueOf(page), pageSize,
            new ServiceLoadMoreCallback(this), this);
  }

  /**
   * Builds the replacement cards before clearing, so the swap happens in one step. Null keeps the
   * current cards; an empty list removes them all.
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
   * Appends in the order received with no duplicate check. Null is ignored.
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
  /**
   * Service hits get the service list card type and a parameter tagged as a service search item.
   */
  private CardItem toItem(ListBean entity) {
    CardParameter cardParameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_SEARCH_ITEM_SERVICE);
    return new CardItem(CardAdapter.TYPE_SERVICE_LIST, entity, cardParameter);
  }

  /**
   * greenrobot EventBus 2 will not register a subscriber that has no public onEvent method, so
   * this empty handler keeps the registration in onActivityCreated working.
   */
  public void onEvent(EventBusObject event) {
  }

  /**
   * The null check covers a view that was never built.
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
