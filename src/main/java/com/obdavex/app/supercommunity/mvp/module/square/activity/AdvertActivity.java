/*
 * Shows the detail of one notice. start writes a NoticeListModel into the intent as JSON, and init
 * reads it back, sets up the title bar and a three-column image grid with a header, then asks the
 * presenter to load the card by its cardId. When the presenter calls showCard, the header texts
 * and grid images are filled in and the right title button is shown. The other NoticeView
 * callbacks do nothing here.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.BaseActivity;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.d.lib.pulllayout.rv.PullRecyclerView;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.AdvertItemAdapter;
import com.obdavex.app.supercommunity.mvp.presenter.square.CardSharePresenter;
import com.obdavex.app.supercommunity.mvp.view.square.NoticeView;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.mvp.module.square.model.NoticeListModel;

import java.util.ArrayList;
import java.util.List;

public class AdvertActivity extends BaseActivity<CardSharePresenter> implements NoticeView {
    public static final String ARG_JSON = "ARG_JSON";

    private View topView;
    private TitleLayout titleLayout;

    private PullRecyclerView recyclerView;
    private View headerView;
    private View titleRightView;
    private NoticeListModel noticeModel;
    private AdvertItemAdapter adapter;
    /**
     * Stays null until showCard stores the loaded card.
     */
    CardCommonEntityWrapper card;

    /**
     * Must run after init has found recyclerView. The header is inflated against the list without
     * being attached, so it gets the list's layout params, and pulling in both directions is
     * turned off, so the list does not refresh or load more.
     */
    private void initRecyclerView() {
        adapter = new AdvertItemAdapter(mContext, new ArrayList<>(), R.layout.adapter_advert_item_pic);
        GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        headerView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_advert_item_header, recyclerView, false);
        recyclerView.addHeaderView(headerView);
        recyclerView.setCanPullDown(false);
        recyclerView.setCanPullUp(false);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_advert;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void init() {
        String json = getIntent().getStringExtra(ARG_JSON);
        // A missing or empty extra falls back to an empty NoticeListModel, so loadCardDetail then
        // gets that model's default cardId.
        noticeModel = !TextUtils.isEmpty(json) ? GsonUtils.getInstance().fromJson(json, NoticeListModel.class) : new NoticeListModel();
        topView = ViewHelper.findViewById(this, R.id.v_top);
        titleLayout = ViewHelper.findViewById(this, R.id.tl_title);
        recyclerView = ViewHelper.findViewById(this, R.id.xrv_list);
        titleRightView = ViewHelper.findViewById(titleLayout, R.id.iv_title_right);

        StatusBarCompat.translucentStatusBar(mActivity, true);
        StatusBarCompat.translucentStatusBarPadding(topView, true);
        StatusBarCompat.changeToLightStatusBar(mActivity);
        // The right button stays hidden until showCard makes it visible, so it cannot be tapped
        // before card data exists.
        titleRightView.setVisibility(View.INVISIBLE);
        titleLayout.findViewById(R.id.iv_title_left).setOnClickListener(new AdvertCloseListener(this));
        titleLayout.findViewById(R.id.iv_title_right).setOnClickListener(new AdvertClickListener(this));
        ((TextView) titleLayout.findViewById(R.id.tv_title_title)).setText("公告详情");

        initRecyclerView();
        mPresenter.loadCardDetail(noticeModel.cardId);
    }

    /**
     * A null context does nothing. A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK,
     * because Android requires it to start an activity from outside an activity task.
     */
    public static void start(Context context, NoticeListModel noticeModel) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, AdvertActivity.class);
        intent.putExtra(ARG_JSON, GsonUtils.getInstance().toJson(noticeModel));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public CardSharePresenter getPresenter() {
        // Builds the presenter with the application context rather than this activity.
        return new CardSharePresenter(getApplicationContext());
    }

    @Override
    public void showNoticeEmpty() {

    }

    @Override
    public void hideNoticeEmpty() {

    }

    @Override
    public void showCard(CardCommonEntityWrapper model) {
        card = model;
        TextView titleView = ViewHelper.findViewById(headerView, R.id.tv_title);
        TextView tag = ViewHelper.findViewById(headerView, R.id.tv_tag);
        TextView dateView = ViewHelper.findViewById(headerView, R.id.tv_date);
        TextView contentView = ViewHelper.findViewById(headerView, R.id.tv_content);
        titleRightView.setVisibility(View.VISIBLE);

        titleView.setText(card.getTitle());
        tag.setText(card.getCommunityName());
        dateView.setText(card.getPubTime());
        contentView.setText(card.getContent());
        adapter.setDatas(card.getImages());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNotices(List<NoticeListModel> list) {

    }
}
