/*
 * Lists the user's vouchers in a pull-to-refresh list. onActivityCreated sets up the views, and
 * loadTickets requests the vouchers for statusFilter; TicketListCallback writes them into tickets,
 * the list the CardAdapter reads, and then notifies the adapter. Refresh, retry and status changes
 * reload through loadTickets, and an empty or failed result shows the ticket empty view with retry
 * and go-home actions.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.goplay.CardVoucherBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class MyTicketListFragment extends BaseFragment {

    private final boolean enabled = true;
    PullRecyclerLayout refreshLayout;
    CardAdapter adapter;
    private boolean initData;
    /**
     * The adapter reads this very list, so it is refilled in place.
     */
    final List<CardAdapter.CardItem> tickets = new ArrayList<>();
    /**
     * Starting filter sent with the request; setStatusFilter replaces it.
     */
    String statusFilter = "-1";

    private void initEmptyView() {
        showEmptyView(EMPTY_TICKET,
            new TicketRetryClickListener(MyTicketListFragment.this),
            new TicketGoHomeClickListener(MyTicketListFragment.this));
    }

        private void initAdapter() {
        adapter = new CardAdapter(getContext(), tickets);
        adapter.setShowFooter(false);
        refreshLayout.getListView().setAdapter(adapter);
    }

    private void initRefreshListener() {
        refreshLayout.setOnRefreshListener(
            new TicketRefreshListener(MyTicketListFragment.this));
    }

    private void initView() {
        // getArguments must be non-null here, and a missing isInitData key reads as false, which
        // skips the first load.
        initData = getArguments().getBoolean("isInitData");
        refreshLayout = UiHelper.findView(rootView, R.id.refresh_view);
        initRefreshListener();
        initAdapter();

        if (initData) {
            loadTickets(statusFilter);
        }
    }

    final void loadTickets(String status) {
        String token = UserSession.getInstance().getAccessToken();
        // Without an access token no request is sent and the list stays as it is.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().getCardVoucherList(token, status, new TicketListCallback(MyTicketListFragment.this), MyTicketListFragment.this);
    }

    final void addTickets(List<CardVoucherBean.Data> tickets) {
        // A null list changes nothing; otherwise the shared list is cleared and refilled with one
        // enabled voucher item per entry, and this.tickets is needed because the parameter hides
        // the field.
        if (tickets != null) {
            this.tickets.clear();
            List<CardAdapter.CardItem> items = new ArrayList<>();
            for (CardVoucherBean.Data ticket : tickets) {
                items.add(toTicketItem(ticket, true));
            }
            this.tickets.addAll(items);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        initEmptyView();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_ticket_list_layout, null);
    }

    private void setStatusFilter(int status) {
        // Indexes 0 to 3 map to "-1", "0", "1" and "3"; for example 2 gives "1", while any other
        // index keeps the previous filter.
        switch (status) {
            case 0:
                statusFilter = "-1";
                break;
            case 1:
                statusFilter = "0";
                break;
            case 2:
                statusFilter = "1";
                break;
            case 3:
                statusFilter = "3";
                break;
        }
    }

    public void onStatusChanged(int status){
        setStatusFilter(status);
        // A reload happens only while the list is empty; when tickets are already shown, the new
        // filter is just stored and used by the next refresh or retry.
        if (tickets != null && tickets.size() == 0){
            loadTickets(statusFilter);
            initRefreshListener();
            initAdapter();
        }
    }

    private CardAdapter.CardItem toTicketItem(CardVoucherBean.Data ticket, boolean enabled){
        CardParameter parameter = new CardParameter(enabled);
        return new CardAdapter.CardItem(CardAdapter.TYPE_VOUCHER, ticket, parameter);
    }
}
