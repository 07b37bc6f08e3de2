/*
 * A static list screen of housekeepers. init looks up the list and title views, wires the title's
 * left text to close the screen, attaches an empty HkFeedbackAdapter, and then requests the
 * housekeeper list with the session token. The result goes to a HousekeeperListCallback given this
 * activity; nothing in this class adds items to the adapter itself, and the adapter field is
 * public.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.app.v4.BaseFragmentActivity;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.pulllayout.rv.PullRecyclerView;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.HkFeedbackAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;

public class HousekeeperFeedbackActivity extends BaseFragmentActivity<MvpBasePresenter> {

    private PullRecyclerView listView; // 列表
    private TitleCommonLayout titleLayout; // 标题
    private TextView leftTextView;
    private TextView titleTextView;
    public CommonAdapter<HousekeeperModel> adapter; // 适配器

    /**
     * Starts the activity with no flags and no extras.
     */
    public static void start(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, HousekeeperFeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void bindView() {
        super.bindView();
    }

    @Override
    protected void init() {
        // The views are looked up in init rather than in bindView, so these fields are null until
        // init runs.
        listView = (PullRecyclerView) ViewHelper.findViewById(this, R.id.xrv_list);
        titleLayout = (TitleCommonLayout) ViewHelper.findViewById(this, R.id.title_layout);
        leftTextView = titleLayout.getTitle_bar_left_txt();
        titleTextView = titleLayout.getTitle_bar_title_txt();
        // leftClickListener is a field initializer, so it is already assigned by the time init
        // runs.
        leftTextView.setOnClickListener(leftClickListener);

        adapter = createAdapter();

        // Both pull-down refresh and pull-up loading are turned off, so the list changes only
        // through the adapter.
        listView.setCanPullDown(false);
        listView.setCanPullUp(false);

        // The adapter is attached while still empty and before the request is sent.
        listView.setAdapter(adapter);
        loadFeedbackData();
    }

    /**
     * Finishes only when the clicked view is title_bar_left_txt; clicks from any other view do
     * nothing.
     */
    View.OnClickListener leftClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.title_bar_left_txt) {
                finish();//回退

            }
        }
    };

    /**
     * init calls this once; a subclass can override it to supply a different adapter for the same
     * model type.
     */
    protected CommonAdapter<HousekeeperModel> createAdapter() {
        return new HkFeedbackAdapter(mContext, new ArrayList<>(), R.layout.adapter_dlg_housekeeper);
    }

    /**
     * Without a token it returns early and the list stays empty.
     */
    public void loadFeedbackData() {
        String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().getCertPropHousekeeperList(token, new HousekeeperListCallback(this), "");
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_hk_feedback;
    }
}
