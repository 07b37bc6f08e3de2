/*
 * Shows a community's card feed in a pull-to-refresh list, filtered by a set of cid values that
 * callers add or remove. detailId comes from the long "id" argument. cidSet is joined into the
 * comma-separated cidParam, and each actual change requests the feed from the start through
 * loadCids. Paging uses lastCid, the cid of the last card loaded; setItems and appendItems update
 * it, and the page requests send it. Responses arrive through callback classes bound to this
 * fragment. On resume, a card held in CommunityState replaces the list entry with the same id.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.widget.NestedScrollView;

import com.d.lib.common.component.loader.v4.BaseLoaderFragment;
import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.model.BaseModel;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.DSLayout;
import com.d.lib.pulllayout.PullRecyclerLayout;
import com.d.lib.pulllayout.loader.CommonLoader;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.obdavex.app.supercommunity.Fragment.square.CardFactory;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardMerchantEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingDetailsEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.widget.NestedScrollingListView;

import de.greenrobot.event.EventBus;
import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class CommunityDetailsFragment extends BaseLoaderFragment<BaseModel, MvpBasePresenter> {

    // 外部容器
    private NestedScrollView scrollView;


    // 列表
    private ListView listView;

    PullRecyclerLayout refreshLayout;
    /**
     * Created in initList.
     */
    CommonLoader.OnLoaderListener loaderListener;
    private String detailId;
    /**
     * Comma-joined form of cidSet, or empty when no cid is chosen.
     */
    String cidParam;
    CardAdapter mAdapter;
    /**
     * Backing list shared with mAdapter. It is changed in place and followed by
     * notifyDataSetChanged, and it is never replaced.
     */
    private final List<CardAdapter.CardItem> items = new ArrayList<>();
    /**
     * Value that lastCid is reset to whenever a fresh load starts.
     */
    private final String defaultCid = "0";
    /**
     * A HashSet, so its iteration order, and therefore the order inside cidParam, is not fixed.
     */
    HashSet<String> cidSet = new HashSet<>();
    private String lastCid = defaultCid;




    private void initAdapter() {
        mAdapter = new CardAdapter(getContext(), items);
        listView.setAdapter(mAdapter);
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshListener(new DetailsRefreshListener(this));
    }








    // 用缓存中已更新的卡片替换列表里 id 相同的项
    private void refreshItemStatus() {
        // The pending object is cleared only after a match with an adapter present. Without a
        // match it stays pending for a later resume.
        Object object = CommunityState.getInstance().getPendingObject();
        if (items == null || object == null) return;

        if (object instanceof CardCommonEntityWrapper) {
            CardCommonEntityWrapper data = (CardCommonEntityWrapper) object;
            for (CardAdapter.CardItem item : items) {
                if (item.data instanceof CardCommonEntityWrapper
                        && data.getId() == ((CardCommonEntityWrapper) item.data).getId()) {
                    // The pending copy takes its content from the card it replaces before the
                    // swap. Only the first card with that id is replaced.
                    data.setContent(((CardCommonEntityWrapper) item.data).getContent());
                    item.setData(object);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        CommunityState.getInstance().clearPendingObject();
                    }
                    return;
                }
            }
        } else if (object instanceof CardMerchantEntityWrapper) {
            CardMerchantEntityWrapper data = (CardMerchantEntityWrapper) object;
            for (CardAdapter.CardItem item : items) {
                if (item.data instanceof CardMerchantEntityWrapper
                        && data.getId() == ((CardCommonEntityWrapper) item.data).getId()) {
                    data.setContent(((CardCommonEntityWrapper) item.data).getContent());
                    item.setData(object);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        CommunityState.getInstance().clearPendingObject();
                    }
                    return;
                }
            }
        } else if (object instanceof CardRentingDetailsEntityWrapper) {
            CardRentingDetailsEntityWrapper data = (CardRentingDetailsEntityWrapper) object;
            for (CardAdapter.CardItem item : items) {
                if (item.data instanceof CardRentingDetailsEntityWrapper
                        && data.getId() == ((CardRentingDetailsEntityWrapper) item.data).getId()) {
                    data.setContent(((CardRentingDetailsEntityWrapper) item.data).getContent());
                    item.setData(object);
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                        CommunityState.getInstance().clearPendingObject();
                    }
                    return;
                }
            }
        }
    }

    /**
     * Joins cidSet with commas. For example, {a, b} gives "a,b" in the set's iteration order, and
     * an empty set gives "".
     */
    private void rebuildCidParam() {
        boolean first = true;
        cidParam = "";
        for (String item : cidSet) {
            if (first) {
                cidParam = item;
                first = false;
            } else {
                cidParam += "," + item;
            }
        }
    }

    /**
     * Sends an empty fourth argument and lastCid as the fifth, the reverse of loadNextPage; the
     * result goes to DetailsCardCallback.
     */
    public void loadFirstPage() {
        String accessToken = UserSession.getInstance().getAccessToken();
        CommunityApi
                .getInstance()
                .getCommunityInfoMulti(
                        accessToken,
                        detailId,
                        cidParam,
                        "",
                        lastCid,
                        new DetailsCardCallback(this), this
                );
    }

    /**
     * Sends lastCid as the fourth argument and "0" as the fifth; the result goes to
     * CommunityDetailRefreshCallback. getData also uses this for the first load.
     */
    public void loadNextPage() {
        String accessToken = UserSession.getInstance().getAccessToken();
        CommunityApi
                .getInstance()
                .getCommunityInfoMulti(
                        accessToken,
                        detailId,
                        cidParam,
                        lastCid,
                        "0",
                        new CommunityDetailRefreshCallback(this), this
                );
    }




    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_community_details;
    }

    @Override
    protected void bindView(View view) {
        scrollView = (NestedScrollView) ViewHelper.findViewById(mRootView, R.id.nsv_nest);
        refreshLayout = ViewHelper.findViewById(mRootView, R.id.refresh_view);
        listView = (ListView) refreshLayout.getNestedChild();
        // From Lollipop on, the existing list gets nested scrolling. Older versions swap in a
        // NestedScrollingListView as the layout's nested child.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            listView.setNestedScrollingEnabled(true);
        } else {
            listView = new NestedScrollingListView(mContext);
            refreshLayout.setNestedChild(listView);
        }
        // In both cases the list fills its parent's height.
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        listView.setLayoutParams(params);
    }

    @Override
    public void getData() {
        // Loads only while the list is empty, so repeated calls do not duplicate cards.
        if (items != null && items.size() == 0) {
            loadNextPage();
        }
    }

    @Override
    protected void init() {
        super.init();
        EventBus.getDefault().register(this);
        // A missing key makes getLong return 0, so detailId becomes "0".
        detailId = String.valueOf(this.getArguments().getLong("id"));
        cidParam = "";
        mDslDs.setState(DSLayout.GONE);
        initRefresh();
        initAdapter();
    }

    @Override
    protected void initList() {
        loaderListener = new DetailsLoaderListener(this);
    }

    /**
     * The fragment keeps its own adapter and MVP parts, so these base-class hooks return null.
     */
    @Override
    protected CommonAdapter<BaseModel> getAdapter() {
        return null;
    }

    @Override
    protected void onLoad(int dreamState) {

    }

    @Override
    public MvpBasePresenter getPresenter() {
        return null;
    }

    @Override
    protected MvpView getMvpView() {
        return null;
    }

    @Override
    protected int getDSLayoutRes() {
        return R.id.dsl_ds;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The pending object is dropped here so it is not applied after this fragment is gone.
        CommunityState.getInstance().clearPendingObject();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventBusObject object) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies any pending card from CommunityState each time the fragment resumes.
        refreshItemStatus();
    }

    /**
     * Skips the request when cids matches the current cidParam; TextUtils.equals also counts two
     * nulls as equal.
     */
    private void loadIfChanged(String cids) {
        if (TextUtils.equals(cidParam, cids)) return;
        loadCids(cids);
    }

    /**
     * Empty ids are ignored, and an id already in the set sends no request. For example, adding
     * "7" to an empty set sends "7", and adding "7" again does nothing.
     */
    public void addCid(String cid) {
        if (TextUtils.isEmpty(cid)) return;
        if (cidSet.isEmpty()) {
            cidSet.add(cid);
            cidParam = cid;
            loadCids(cidParam);
        } else {
            if (cidSet.add(cid)) {
                rebuildCidParam();
                loadCids(cidParam);
            }
        }
    }

    /**
     * Removing the last cid leaves cidParam empty and still sends a request with that empty
     * string.
     */
    public void removeCid(String cid) {
        if (TextUtils.isEmpty(cid)) return;
        if (cidSet.contains(cid)) {
            cidSet.remove(cid);
            rebuildCidParam();
            loadCids(cidParam);
        }
    }

    /**
     * Resets lastCid first, so paging starts over. The cids are sent as given, not read from
     * cidParam, and the result goes to CommunityDetailLoadCallback.
     */
    public void loadCids(String cids) {
        String accessToken = UserSession.getInstance().getAccessToken();
        lastCid = defaultCid;
        CommunityApi
                .getInstance()
                .getCommunityInfoMulti(
                        accessToken,
                        detailId,
                        cids,
                        lastCid,
                        "",
                        new CommunityDetailLoadCallback(this), this
                );
    }

    @Deprecated
    public void legacyRefresh() {
    }

    /**
     * Makes v the only child of the scroll view, filling it. A view already there is left alone,
     * and one attached elsewhere is detached first, because a view can have only one parent.
     */
    final void showContent(View v) {
        if (v.getParent() == scrollView) {
            return;
        }
        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        scrollView.removeAllViews();
        scrollView.addView(v);
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        v.setLayoutParams(lp);
    }

    /**
     * Adds cards after the existing ones and sets lastCid to the "cid" field of the last card,
     * read through JsonUtils. For example, cids 11, 12 and 13 leave lastCid at 13. An empty list
     * leaves lastCid unchanged.
     */
    void appendItems(List<CardBean> data) {
        if (data == null) return;
        int index = 0;
        for (CardBean cardBean : data) {
            CardAdapter.CardItem item = createItem(cardBean, false);
            items.add(item);
            index++;
            if (index == data.size()) {
                if (items.size() > 0) {
                    lastCid = JsonUtils.getStringField(cardBean, "cid");
                } else {
                    lastCid = defaultCid;
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces all cards, giving withHeader only to the first because the flag is cleared after
     * each card. A null list keeps the current cards, while an empty one clears them and keeps
     * lastCid.
     */
    void setItems(List<CardBean> data, boolean withHeader) {
        if (data == null) return;
        items.clear();
        if (data != null) {
            int index = 0;
            for (CardBean cardBean : data) {
                CardAdapter.CardItem item = createItem(cardBean, withHeader);
                items.add(item);
                index++;
                if (index == data.size()) {
                    if (items.size() > 0) {
                        lastCid = JsonUtils.getStringField(cardBean, "cid");
                    } else {
                        lastCid = defaultCid;
                    }
                }
                withHeader = false;
            }
            mAdapter.notifyDataSetChanged();
            data.size();
        }
    }

    /**
     * The header flag is the only value that differs from one card to the next.
     */
    private CardAdapter.CardItem createItem(CardBean cardBean, boolean withHeader) {
        // Every card in this feed gets the same community-item type and circle source.
        CardParameter parameter = new CardParameter(withHeader, false, CardParameter.TYPE_COMMUNITY_ITEM, CardParameter.SOURCE_CARD_ITEM_FROM_CIRCLE);
        return CardFactory.getInstance().createCardItem(cardBean, parameter);
    }


}
