/*
 * Shows a housekeeper header with a paged list of comments on the selected housekeeper. The
 * housekeeper list arrives as JSON in ARG_JSON. onViewCreated attaches the presenter, registers
 * with EventBus, shows the loading state and calls showHousekeepers, which asks the presenter for
 * details of the first entry. showHousekeeper stores that entry as selected, fills the title and
 * calls getData, and onLoad then requests comments page by page. The title buttons go back, call
 * the selected housekeeper or open the rating screen.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.common.component.loader.v4.BaseLoaderFragment;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.DSLayout;
import com.d.lib.common.widget.TitleLayout;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.presenter.square.HousekeeperPresenter;
import com.obdavex.app.supercommunity.mvp.view.square.HousekeeperView;
import com.obdavex.app.supercommunity.devicesupport.PhoneCallDialog;
import com.obdavex.app.supercommunity.mvp.event.eventbus.AppraisePropertyEvent;
import com.obdavex.app.supercommunity.mvp.module.square.activity.HousekeeperActivity;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.HousekeeperAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperCommentModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.widget.bannerhousekeeper.HouseKeeperHeaderView;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

public class HousekeeperFragment extends BaseLoaderFragment<HousekeeperCommentModel, HousekeeperPresenter> implements HousekeeperView {

    private TitleLayout titleLayout;
    private AppBarLayout appBar;
    private HouseKeeperHeaderView headerView;

    ImageView titleAvatar;
    TextView titleName;
    TextView titleLabel;
    ImageView rightIcon;
    /**
     * Parsed once in init. It is never null afterwards and is an empty list when the argument is
     * missing.
     */
    private List<HousekeeperModel> housekeepers;
    /**
     * Null until showHousekeeper runs. onLoad and the comment and call buttons read it.
     */
    private HousekeeperModel selected;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_house_keeper;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void init() {
        Bundle args = getArguments();
        String json = args != null && !TextUtils.isEmpty(args.getString("ARG_JSON")) ?
                args.getString("ARG_JSON") : null;
        // The type token gives Gson the element type of the generic list.
        housekeepers = !TextUtils.isEmpty(json) ? GsonUtils.getInstance().fromJson(json, new HousekeeperListTypeToken(this).getType()) : new ArrayList<HousekeeperModel>();

        super.init();
        // appBar and headerView are assigned in bindView, so this expects bindView to have run
        // before init.
        appBar.addOnOffsetChangedListener(new HousekeeperAppBarListener(this));
        headerView.setOnSelectedListener(new HousekeeperSelectListener(this));
    }

    @Override
    protected void initList() {
        super.initList();
        pull_list.setCanPullDown(false);
        // Only pull-up is on, so further comment pages load from the bottom and pull-down refresh
        // is off.
        pull_list.setCanPullUp(true);
    }

    @Override
    protected CommonAdapter<HousekeeperCommentModel> getAdapter() {
        return new HousekeeperAdapter(mContext, new ArrayList<HousekeeperCommentModel>(), R.layout.adapter_housekeeper_comment);
    }

    @Override
    protected void onLoad(int page) {
        // Requires selected to be set. showHousekeeper assigns it before calling getData.
        mPresenter.loadComments(selected.empGuid, page);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        appBar = (AppBarLayout) ViewHelper.findViewById(view, R.id.app_bar);
        titleLayout = (TitleLayout) ViewHelper.findViewById(view, R.id.tl_title);
        // The title avatar, name and label are looked up inside titleLayout rather than the whole
        // root view.
        titleAvatar = (ImageView) ViewHelper.findViewById(titleLayout, R.id.iv_title_res_avatar);
        titleName = (TextView) ViewHelper.findViewById(titleLayout, R.id.tv_title_res_name);
        titleLabel = (TextView) ViewHelper.findViewById(titleLayout, R.id.iv_title_res_label);
        rightIcon = (ImageView) ViewHelper.findViewById(view, R.id.iv_title_right);
        headerView = (HouseKeeperHeaderView) ViewHelper.findViewById(view, R.id.hkhv_header);

        ViewHelper.setOnClickListener(view, this, R.id.iv_title_res_left, R.id.iv_title_right, R.id.tv_comment);
    }

    private void showTitle(HousekeeperModel model) {
        titleName.setText(model.empName);
        // Glide is given the application context, so this image request follows the application's
        // lifecycle rather than the fragment's.
        Glide.with(getActivity().getApplicationContext())
                .load(model.empLogo)
                .apply(new RequestOptions().dontAnimate())
                .into(titleAvatar);
    }

    @Override
    public void showHousekeepers(List<HousekeeperModel> housekeepers) {
        // The header receives the list parsed in init; the only caller shown, onViewCreated,
        // passes that same list.
        headerView.setData(this.housekeepers);
        // An empty list selects nothing. The first housekeeper is selected by default and its details
        // are fetched before comments load.
        if (housekeepers == null || housekeepers.isEmpty()) {
            return;
        }
        // This local shadows the field, and the field is assigned only when the presenter returns
        // details through showHousekeeper.
        HousekeeperModel selected = housekeepers.get(0);
        mPresenter.loadHousekeeperInfo(selected);
    }

    @Override
    public void showHousekeeper(HousekeeperModel selected) {
        // Replaces any earlier selection, refreshes the title, then calls getData to load this
        // housekeeper's comments.
        this.selected = selected;
        // title
        showTitle(this.selected);
        getData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_res_left) {
            getActivity().finish();
        } else if (id == R.id.tv_comment) {
            // Passes the selected housekeeper as JSON to the housekeeper screen in rate mode.
            HousekeeperActivity.start(mContext, HousekeeperActivity.TYPE_RATE, GsonUtils.getInstance().toJson(selected));
        } else if (id == R.id.iv_title_right) {
            // The call button does nothing until details for a housekeeper have arrived.
            if (selected == null) {
                return;
            }
            PhoneCallDialog.showCallDialog(getActivity(), selected.empMobile);
        }
    }

    @Override
    public HousekeeperPresenter getPresenter() {
        return new HousekeeperPresenter(getActivity().getApplicationContext());
    }

    @Override
    public void onDestroyView() {
        // Unregisters only if registered, matching the register in onViewCreated.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        // Attaches the view here without calling super.onViewCreated, then starts loading with the
        // list hidden in the loading state.
        if (mPresenter != null) {
            mPresenter.attachView((HousekeeperView) getMvpView());
        }
        de.greenrobot.event.EventBus.getDefault().register(this);
        pull_list.setVisibility(View.GONE);
        mDslDs.setState(DSLayout.STATE_LOADING);
        showHousekeepers(housekeepers);
    }

    @Override
    public void showLoadingMore() {
        loadError();
    }

    @Override
    public void hideLoadingMore() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoadingDialog() {
        LoadingDialog2.obtain(mActivity).show();
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog2.obtain(mActivity).dismiss();
    }

    public void onEvent(AppraisePropertyEvent event) {
        // EventBus delivers AppraisePropertyEvent here. HouseKeeperRateFragment handles the same
        // event the same way, finishing its activity unless it is already finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }
}
