/*
 * Shows a paged list of bonus-point records, requested from getBonusPointList with type "0".
 * onCreateView builds the adapter on the shared items list, asks for the first page with cursor
 * and direction "0", then attaches the pull-refresh listener. Callback objects built with this
 * fragment receive each response. fillRecords replaces the whole list and can put a header first,
 * while appendRecords extends it and moves only lastCid.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.IntegralMixedAdapter;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationRecord;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class CommunityIntegerMulFragment extends BaseFragment {

    PullRecyclerLayout recyclerLayout;
    TextView comingSoonText;

    IntegralMixedAdapter adapter;
    /**
     * The adapter holds this same list, so every change here is a change to what it shows.
     */
    private final List<IntegralMixedAdapter.ListItem> items = new ArrayList<>();
    boolean initialized = true;
    /**
     * Cursor ids from the latest list; both stay empty until a non-empty list arrives.
     */
    String lastCid = "";
    String firstCid = "";
    /** Set by the caller that showed the loading dialog; the record callbacks dismiss it then. */
    boolean showDialog;

    private void initAdapter() {
        adapter = new IntegralMixedAdapter(getContext(), items);
        adapter.setEnabled(false);
        recyclerLayout.getListView().setAdapter(adapter);
    }

    private void initRefresh() {
        recyclerLayout.setOnRefreshListener(new CommunityIntegerMulRefreshListener(this));
    }

    /**
     * Adds records at the end and moves lastCid to the final record's cid; with null or empty
     * input nothing changes.
     */
    final void appendRecords(List<IntegrationRecord.DataBean.ListBean> list) {
        if (list == null) {
            return;
        }

        for (int i = 0; i < list.size(); i++) {
            IntegralMixedAdapter.ListItem item = toItem(list.get(i));
            items.add(item);
            if (i == (list.size() - 1)) {
                lastCid = String.valueOf(list.get(i).getCid());
            }
        }
    }

    public void loadFirstPage() {
        // Passes call code 0, one of the two hint values for which fillRecords keeps a header.
        fetchRecordsPage("0", "0", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragement_integer_list, container, false);
        recyclerLayout = UiHelper.findView(parent, R.id.refresh_view);
        comingSoonText = UiHelper.findView(parent, R.id.coming_soon);
        initAdapter();
        // The first request starts before initRefresh attaches the pull listener.
        loadFirstPage();
        initRefresh();
        return parent;
    }

    final void fetchRecords(String cid, String direct, int hint) {
        String token = UserSession.getInstance().getAccessToken();
        // Without an access token the method returns before any request is made.
        if (TextUtils.isEmpty(token)) { LogUtil.logDebugWithTag("access_token", "null"); return; }
        // The hint argument is dropped; the request carries the cid, the direction and type "0".
        CommunityApi.getInstance().getBonusPointList(token, cid, direct, "0",
                new IntegerMulLoadMoreCallback(this), this);
    }

    /**
     * Clears and rebuilds the items: hint 0 with a header and cids 5, 3 gives header, 5, 3,
     * firstCid "5" and lastCid "3". Any other hint skips the header, and a null list keeps the old
     * items.
     */
    void fillRecords(int hint, List<IntegrationRecord.DataBean.ListBean> list, IntegrationRecord.DataBean.ListBean header) {
        if (list == null) {
            return;
        }

        items.clear();
        List<IntegralMixedAdapter.ListItem> datas = new ArrayList<>();
        if ((hint == 0 || hint == 1)
                && header != null) {
            IntegralMixedAdapter.ListItem headerItem = toItem(header);
            datas.add(headerItem);
        }

        for (int i = 0; i < list.size(); i++) {
            IntegralMixedAdapter.ListItem item = toItem(list.get(i));
            datas.add(item);
            if (i == 0) {
                firstCid = String.valueOf(list.get(i).getCid());
            }
            if (i == (list.size() - 1)) {
                lastCid = String.valueOf(list.get(i).getCid());
            }
        }
        items.addAll(datas);
    }

    private IntegralMixedAdapter.ListItem toItem (IntegrationRecord.DataBean.ListBean bean) {
        return new IntegralMixedAdapter.ListItem(1, bean);
    }

    /**
     * Same request as fetchRecords, but the call code goes to IntegerMulRecordCallback.
     */
    void fetchRecordsPage(String cid, String direct, int call) {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) { LogUtil.logDebugWithTag("access_token", "null"); return; }
        CommunityApi.getInstance().getBonusPointList(token, cid, direct, "0",
                new IntegerMulRecordCallback(this, call), this);
    }
}
