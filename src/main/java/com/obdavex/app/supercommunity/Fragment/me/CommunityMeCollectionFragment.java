/*
 * Shows the user's favourited cards in a pull-to-refresh list, paged by a "cid" cursor. loadData
 * fetches the first page with cursor "0" behind a loading dialog, and loadMore fetches the next
 * page using lastCid. Both skip the request when there is no access token. replaceItems and
 * addItems turn a page of CardBeans into adapter items, and both record the last bean's cid in
 * lastCid for the next loadMore. On each resume, updateItemStatus merges card updates queued in
 * CommunityState into matching items and then clears that queue. onSortChanged maps a tab index to
 * a sort code and reloads only when the list is empty.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.square.CardFactory;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardMerchantEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingDetailsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import de.greenrobot.event.EventBus;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CommunityMeCollectionFragment extends BaseFragment {
    PullRecyclerLayout refreshLayout;
    private boolean initData;
    /**
     * The list handed to every CardAdapter; replaceItems clears and refills it in place, so the
     * adapter keeps the same reference.
     */
    private final List<CardAdapter.CardItem> items = new ArrayList<CardAdapter.CardItem>();
    CardAdapter adapter;
    private final String typeId = "0";
    String sortType = "-1";
    /**
     * Paging cursor; it starts at "0" and is set to the cid of the last bean in each page that
     * replaceItems or addItems receives.
     */
    String lastCid = "0";

    private void initAdapter() {
        adapter = new CardAdapter(getContext(), items);
        adapter.setShowFooter(false);
        refreshLayout.getListView().setAdapter(adapter);
    }
    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new CommunityMeCollectionRefreshListener(this));
    }
    private void loadInitialData() {
        // Shows the heart-style empty view; onActivityCreated calls it after any initial request
        // has been started.
        showEmptyView(EMPTY_HEART, new CollectionClickListener(this), new NoOpClickListener(this));
    }
    /**
     * For each queued object in CommunityState, this finds the first item of a matching card type
     * with the same id and updates it; the cost is queue size times list size.
     */
    private void updateItemStatus() {
        List<Object> objectList = CommunityState.getInstance().getObjectList();
        if (items == null) {
            return;
        }
        // A missing or empty queue returns early and leaves CommunityState untouched.
        if (objectList == null) {
            return;
        }
        if(objectList.size() == 0) {
            return;
        }
        Iterator<Object> iter = objectList.iterator();
        while(iter.hasNext()) {

            Object object = iter.next();
            if(object instanceof CardCommonEntityWrapper) {
                Iterator<CardAdapter.CardItem> iter2 = items.iterator();
                while (iter2.hasNext()) {
                    CardAdapter.CardItem item = iter2.next();
                    if (item.data instanceof CardCommonEntityWrapper) {
                        CardCommonEntityWrapper entityWrapper = (CardCommonEntityWrapper) item.data;
                        if (((CardCommonEntityWrapper) object).getId() == entityWrapper.getId()) {
                            // Common and merchant cards are updated by swapping in the queued
                            // wrapper as the item's data.
                            item.setData(object);
                            break;
                        }
                    }
                }
            }else if(object instanceof CardMerchantEntityWrapper) {
                Iterator<CardAdapter.CardItem> iter2 = items.iterator();
                while (iter2.hasNext()) {
                    CardAdapter.CardItem item = iter2.next();
                    if (item.data instanceof CardMerchantEntityWrapper) {
                        CardMerchantEntityWrapper entityWrapper = (CardMerchantEntityWrapper) item.data;
                        if (((CardMerchantEntityWrapper) object).getId() == entityWrapper.getId()) {
                            item.setData(object);
                            break;
                        }
                    }
                }
            } else if(object instanceof CardRentingDetailsEntityWrapper) {
                // A renting-details object is matched against renting list items, and six like,
                // unlike, favourite and comment fields are copied into the existing wrapper, since
                // the two types differ.
                Iterator<CardAdapter.CardItem> iter2 = items.iterator();
                while (iter2.hasNext()) {
                    CardAdapter.CardItem item = iter2.next();
                    if (item.data instanceof CardRentingEntityWrapper) {
                        CardRentingEntityWrapper entityWrapper = (CardRentingEntityWrapper) item.data;
                        if (((CardRentingDetailsEntityWrapper) object).getId() == entityWrapper.getId()) {
                            entityWrapper.setUserLike(((CardRentingDetailsEntityWrapper) object).getUserLike());
                            entityWrapper.setLikeCount(((CardRentingDetailsEntityWrapper) object).getLikeCount());
                            entityWrapper.setUnlikeCount(((CardRentingDetailsEntityWrapper) object).getUnlikeCount());
                            entityWrapper.setUserUnlike(((CardRentingDetailsEntityWrapper) object).getUserUnlike());
                            entityWrapper.setUserFavor(((CardRentingDetailsEntityWrapper) object).getUserFavor());
                            entityWrapper.setCommentCount(((CardRentingDetailsEntityWrapper) object).getCommentCount());
                            // Stops at the first match, so each queued object updates at most one
                            // item.
                            break;
                        }
                    }
                }
            }
        }
        // The queue is cleared only when an adapter exists; with no adapter yet, the queued
        // objects stay for a later onResume.
        if(adapter != null) {
            adapter.notifyDataSetChanged();

            CommunityState.getInstance().clearPendingObject();
            CommunityState.getInstance().clearObjectList();

        }

    }
    /**
     * Without a token this returns silently and shows no dialog; otherwise it opens the loading
     * dialog before sending the request.
     */
    public void loadData(String type) {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;//未登录
        }
        LoadingDialog2.obtain(requireHostActivity()).show();
        // Cursor "0" asks for the first page; the results go to CommunityMeCollectionCallback.
        CommunityApi.getInstance().getFavorCardInfoListV3(token, type, null, "0", "0", new CommunityMeCollectionCallback(this), this);
    }
    public void loadMore(String type) {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;//未登录
        }

        Log.i(fragmentName,"242 requestCommunityListDataForLoad.sinceCid:" + 0);
        // Unlike loadData, this shows no loading dialog and sends lastCid as the cursor.
        CommunityApi.getInstance().getFavorCardInfoListV3(token, type, null, "0", lastCid, new CommunityCollectionLoadCallback(this), this);


    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        refreshLayout = UiHelper.findView(rootView, R.id.refresh_view);
        // getArguments() must be non-null; among the tabs built by CommunityMeCollectionsFragment,
        // only the first gets true here.
        initData = getArguments().getBoolean("isInitData");

        // Listener and adapter are set up before any request, so a result always finds an adapter
        // on the list.
        initRefresh();
        initAdapter();

        if(initData) {
            loadData(sortType);
        }
        loadInitialData();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful request 101 returns straight away.
        if (requestCode == 101
                && resultCode == Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1001) {

            // For request 1001 with RESULT_OK, the result Intent and its extras are read without a
            // null check, so the caller must supply them.
            if (resultCode == Activity.RESULT_OK) {
                Bundle bundle = data.getExtras();

                String scanResult = bundle.getString("result");

            }
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(
                R.layout.card_community_me_collection_layout, null);

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    public void onEvent(EventBusObject eventObject) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Queued card changes are applied every time the fragment resumes, not only on first
        // display.
        updateItemStatus();
    }

    /**
     * Maps a tab index to a collection sort code: 0 to "-1", 1 to "0", 2 to "1". Other indexes
     * leave sortType unchanged, and these codes differ from the activity list's mapping.
     */
    private void updateSortType(int sort) {
        switch (sort) {
            case 0:
                sortType = "-1";
                break;
            case 1:
                sortType = "0";
                break;
            case 2:
                sortType = "1";
                break;
        }
    }
    /**
     * Reloads only when the list is empty; it rebuilds the listener and adapter over the same
     * list, then requests the first page with the new sort.
     */
    public void onSortChanged(int sort) {
        updateSortType(sort);
        if (items != null) {
            if(items.size() == 0) {
                initRefresh();
                initAdapter();
                loadData(sortType);
            }
        }
    }
    /**
     * Every bean in the page gets the same animateFirstTop flag. With three beans, index 2 equals
     * size minus 1, so lastCid becomes the third bean's cid. A null or empty page leaves lastCid
     * unchanged.
     */
    void addItems(List<CardBean> subItems, boolean animateFirstTop) {
        if (subItems != null) {
            int index = 0;
            for (CardBean subItem : subItems) {
                CardAdapter.CardItem item = createItem(subItem, animateFirstTop);
                items.add(item);
                if (index == subItems.size() - 1) {
                    if (items.size() > 0) {
                        lastCid = JsonUtils.getStringField(subItem, "cid");
                    }
                }
                index++;
            }
        }
    }

    /**
     * A null page leaves the current items in place, while an empty page clears them but keeps the
     * old lastCid.
     */
    final void replaceItems(List<CardBean> subItems, boolean animateFirstTop) {
        if (subItems != null) {
            items.clear();
            int index = 0;
            boolean first = animateFirstTop;
            for (CardBean subItem : subItems) {
                CardAdapter.CardItem item = createItem(subItem,first);
                items.add(item);
                if (index == subItems.size() - 1) {
                    if (items.size() > 0) {
                        lastCid = JsonUtils.getStringField(subItem, "cid");
                    }
                }
                index++;
                // Only the first item in the page can carry the animate flag; every later one gets
                // false.
                first = false;
            }
        }
    }
    private CardAdapter.CardItem createItem(CardBean subItem, boolean animateFirstTop) {
        // Every item is built with the collection card type, and its second flag is false.
        CardParameter parameter = new CardParameter(animateFirstTop, false, CardParameter.TYPE_COMMUNITY_ME_COLLECTION_ITEM);
        return CardFactory.getInstance().createCardItem(subItem,parameter);
    }
}
