/*
 * Lists the ways a member can earn points in an expandable list. onCreateView binds the list and
 * placeholder text, then requests the actions, and IntegralActionCallback, built with this
 * fragment, receives the reply.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.IntegralActionAdapter;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.TipDialog;

/**
 * function: 获取会员积分
 */

public class CommunityMeGetIntegralFragment extends BaseFragment {

    /**
     * Static, so every instance shares it and it outlives any one fragment; onDestroyView resets
     * it to empty.
     */
    public static String source = "";
    TextView comingSoonText;

    IntegralActionAdapter integralAdapter;
    ExpandableListView expandableListView;
    private TipDialog loadingDialog;
    /**
     * Group clicks go to GroupClickBlocker, constructed with this fragment.
     */
    ExpandableListView.OnGroupClickListener groupClickListener = new GroupClickBlocker(this);

    private void loadIntegralRecords() {
        String accessToken = UserSession.getInstance().getAccessToken();
        // Without a token only a debug log is written and no request is made.
        if (TextUtils.isEmpty(accessToken))
        {
            LogUtil.logDebugWithTag("access_token","null");
            return;
        }
        // The second argument is passed as null, and the fragment itself is the last argument.
        CommunityApi.getInstance().getIntegralActions(accessToken, null ,new IntegralActionCallback(this), this);
    }

    private void bindViews(View v){
        expandableListView = UiHelper.findView(v, R.id.expandable);
        expandableListView.setOnGroupClickListener(groupClickListener);
        comingSoonText = UiHelper.findView(v, R.id.coming_soon);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_get_integral, container, false);
        bindViews(view);
        // Views are bound before the request is sent.
        loadIntegralRecords();        return view;
    }

    @Override
    public void onDestroyView() {
        source = "";
        super.onDestroyView();
    }
}
