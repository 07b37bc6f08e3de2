/*
 * Lists the points mall's bonus activities in a ListView backed by an IntegralMixedAdapter with
 * setEnabled(false). onCreateView sends the list request and then sets the adapter over the items
 * list. buildItems refills that same list in place, so the adapter sees whatever it last built.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.IntegralMixedAdapter;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntagralMallNewBean;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegralMallBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class CommunityMeIntegralMallFragment extends BaseFragment {
    ListView listView;
    TextView comingSoonView;

    IntegralMixedAdapter adapter;
    /**
     * Shared with the adapter, so it is cleared and refilled rather than replaced.
     */
    private final List<IntegralMixedAdapter.ListItem> items = new ArrayList<>();

    private List<IntegralMallBean.DataBean.ListBean> mallBeans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_shopping_mall, container, false);
        listView = UiHelper.findView(view, R.id.intergralShoppingList);
        comingSoonView = UiHelper.findView(view, R.id.coming_soon);
        loadIntegralList();
        initAdapter();
        return view;
    }

    private void initAdapter() {
        adapter = new IntegralMixedAdapter(getContext(), items);
        adapter.setEnabled(false);
        listView.setAdapter(adapter);
    }

    private void loadIntegralList() {
        String token = UserSession.getInstance().getToken();
        // The request always uses community id "1".
        String communityId = "1";
        CommunityApi.getInstance()
                .getBonusActivityList(token, communityId, new IntegralMallCallback(this), this);
    }

    /**
     * Clears the list and adds one item per entry, skipping entries of type -1. For example, types
     * 3, -1 and 2 give two items. The adapter is not notified here.
     */
    final void buildItems(List<IntagralMallNewBean.Data> bonusActivityBeans) {
        items.clear();
        List<IntegralMixedAdapter.ListItem> result = new ArrayList<>();
        for (int i = 0; i < bonusActivityBeans.size(); i++) {
            IntagralMallNewBean.Data item = bonusActivityBeans.get(i);
            // entries of type -1 are skipped
            IntegralMixedAdapter.ListItem listItem = (-1 == item.getType()) ? null : createItem(item);
            if (listItem != null) {
                result.add(listItem);
            }
        }
        items.addAll(result);
    }

    private IntegralMixedAdapter.ListItem createItem(IntagralMallNewBean.Data item) {
        // Every item is created with adapter view type 5 and carries its source entry.
        return new IntegralMixedAdapter.ListItem(5, item);
    }
}
