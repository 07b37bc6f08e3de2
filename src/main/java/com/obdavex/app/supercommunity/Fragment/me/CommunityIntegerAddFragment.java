/*
 * Shows a paged list of bonus-point records, requested from getBonusPointList with type "1".
 * onCreateView wires the adapter, asks for the first page with cursor and direction "0", and then
 * attaches the pull-refresh listener. The results go to callback objects built with this fragment.
 * The shared items list changes in two ways: fillRecords replaces every item and can put a header
 * first, and appendRecords adds records after the ones already there.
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

public class CommunityIntegerAddFragment extends BaseFragment {

    PullRecyclerLayout recyclerLayout;
    TextView comingSoonText;

    IntegralMixedAdapter adapter;
    /**
     * Backing list given to the adapter; it is changed in place and never swapped.
     */
    private final List<IntegralMixedAdapter.ListItem> items = new ArrayList<>();
    boolean initialized = true;
    /**
     * Cursor ids from the most recent list; both stay empty until a non-empty list arrives.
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
        recyclerLayout.setOnRefreshListener(new CommunityIntegerAddRefreshListener(this));
    }

    /**
     * Adds records after the existing items and moves lastCid to the final record's cid while
     * firstCid is untouched; a null or empty list changes nothing.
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
        // Call code 0 travels with the callback, and in fillRecords a hint of 0 or 1 allows a
        // header record first.
        fetchRecordsPage("0", "0", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parent = inflater.inflate(R.layout.fragement_integer_list, container, false);
        recyclerLayout = UiHelper.findView(parent, R.id.refresh_view);
        comingSoonText = UiHelper.findView(parent, R.id.coming_soon);
        initAdapter();
        // Runs before initRefresh, so the first request is already on its way before the pull
        // listener is attached.
        loadFirstPage();
        initRefresh();
        return parent;
    }

    final void fetchRecords(String cid, String direct, int hint) {
        String token = UserSession.getInstance().getAccessToken();
        // With no access token nothing is requested and the list stays as it is.
        if (TextUtils.isEmpty(token)) { LogUtil.logDebugWithTag("access_token", "null"); return; }
        // The hint argument is not passed on; only the cid, the direction and type "1" reach the
        // request.
        CommunityApi.getInstance().getBonusPointList(token, cid, direct, "1",
                new IntegerAddLoadMoreCallback(this), this);
    }

    /**
     * Replaces every item: hint 1, a header and records with cids 9 and 7 give header, 9, 7,
     * firstCid "9" and lastCid "7", while hint 2 leaves the header out. A null list keeps the old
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
     * Same request as fetchRecords, except the call code goes along in IntegerAddRecordCallback.
     */
    void fetchRecordsPage(String cid, String direct, int call) {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) { LogUtil.logDebugWithTag("access_token", "null"); return; }
        CommunityApi.getInstance().getBonusPointList(token, cid, direct, "1",
                new IntegerAddRecordCallback(this, call), this);
    }
}
