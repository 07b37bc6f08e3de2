/*
 * Shows a rating form for one housekeeper, passed as JSON in the ARG_JSON argument, and submits
 * the score and comment through HousekeeperPresenter. bindView finds the screen-level views. init
 * then parses the housekeeper and inflates a header with avatar, name, position, rate bar and
 * comment box, placing it above an empty adapter in a list that cannot be pulled. The title's
 * right button submits, and the presenter's hideLoading callback toasts thanks and closes the
 * activity. An AppraisePropertyEvent on the greenrobot EventBus also closes it; the fragment is
 * registered from onViewCreated until onDestroyView.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ToastUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.util.keyboard.KeyboardHelper;
import com.d.lib.pulllayout.rv.PullRecyclerView;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.presenter.square.HousekeeperPresenter;
import com.obdavex.app.supercommunity.mvp.view.square.HousekeeperView;
import com.obdavex.app.supercommunity.mvp.event.eventbus.AppraisePropertyEvent;
import com.obdavex.app.supercommunity.mvp.module.square.activity.AppraisePropertyActivity;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.EmptyAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperCommentModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.widget.AppraiseHorizontalLayout;
import com.obdavex.app.supercommunity.widget.AppraiseRateLayout;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

public class HouseKeeperRateFragment extends BaseFragment<HousekeeperPresenter>
        implements View.OnClickListener, HousekeeperView {

    private PullRecyclerView listView;
    EmptyAdapter emptyAdapter;
    TextView rateView;
    private TextView titleRight;
    private ImageView avatarView;
    private TextView nameView;
    private TextView addressView;

    private AppraiseHorizontalLayout horizontalLayout;
    private AppraiseRateLayout rateLayout;
    private EditText contentEdit;
    /**
     * Score read from rateLayout at submit time and sent to the presenter as its string form, so
     * 5.0 becomes "5.0".
     */
    private double score;
    private ImageView secAvatarView;
    private View bottomButtons;
    /**
     * The housekeeper being rated. It is never null after init, because missing or empty JSON
     * yields a new default model.
     */
    private HousekeeperModel housekeeper;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_house_keeper_rate;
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
        // Must run before bindHeaderView below, which reads empLogo, empName and empPosition from
        // this model.
        housekeeper = !TextUtils.isEmpty(json) ? GsonUtils.getInstance().fromJson(json, HousekeeperModel.class) : new HousekeeperModel();

        // horizontalLayout and listView are assigned in bindView, so this relies on bindView
        // having run before init.
        horizontalLayout.fitLastChildWidth();
        listView.setCanPullDown(false);
        listView.setCanPullUp(false);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.item_house_keeper_rate, listView, false);
        bindHeaderView(headerView);
        listView.addHeaderView(headerView);
        // The list has no rows of its own; the empty adapter only gives the header view a list to
        // attach to.
        emptyAdapter = new EmptyAdapter(mContext, new ArrayList<>(), R.layout.adapter_empty);
        listView.setAdapter(emptyAdapter);

        // Loads the same avatar as the header into the second image view, with the same
        // placeholder and error drawable.
        Glide.with(mContext)
                .load(housekeeper.empLogo)
                .apply(new RequestOptions().dontAnimate()
                        // 默认和异常图片
                        .placeholder(R.drawable.ic_manager_header)
                        .error(R.drawable.ic_manager_header))
                .into(secAvatarView);
    }

    @Override
    public void getData() {

    }

    private void bindHeaderView(View view) {
        avatarView = (ImageView) ViewHelper.findViewById(view, R.id.iv_avatar);
        nameView = (TextView) ViewHelper.findViewById(view, R.id.tv_name);
        addressView = (TextView) ViewHelper.findViewById(view, R.id.tv_address);
        rateView = (TextView) ViewHelper.findViewById(view, R.id.tv_evaluate_rate);
        rateLayout = (AppraiseRateLayout) ViewHelper.findViewById(view, R.id.arl_rate);
        contentEdit = (EditText) ViewHelper.findViewById(view, R.id.et_evaluate_content);

        Glide.with(mContext)
                .load(housekeeper.empLogo)
                .apply(new RequestOptions().dontAnimate()
                        // 默认和异常图片
                        .placeholder(R.drawable.ic_manager_header)
                        .error(R.drawable.ic_manager_header))
                .into(avatarView);
        // The fixed suffix is appended to empName by string concatenation.
        nameView.setText(housekeeper.empName + " 管家");
        addressView.setText(housekeeper.empPosition);

        rateView.setVisibility(View.VISIBLE);
        // The starting label goes with the full score of 5.0 set below, and
        // HouseKeeperRateChangeListener receives later score changes.
        rateView.setText("非常满意");
        contentEdit.addTextChangedListener(new HouseKeeperRateTextWatcher(this));
        rateLayout.setScore(5.0);
        rateLayout.setOnChangeListener(new HouseKeeperRateChangeListener(this));
    }

    private void switchBottomButtons() {
        titleRight.setVisibility(View.INVISIBLE);
        horizontalLayout.scrollToEnd();
        bottomButtons.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        titleRight = (TextView) ViewHelper.findViewById(view, R.id.tv_title_right);
        listView = (PullRecyclerView) ViewHelper.findViewById(view, R.id.xrv_list);

        horizontalLayout = (AppraiseHorizontalLayout) ViewHelper.findViewById(view, R.id.ahl_hor);
        secAvatarView = (ImageView) ViewHelper.findViewById(view, R.id.iv_avatar_sec);
        bottomButtons = ViewHelper.findViewById(view, R.id.llyt_bottom_button);

        ViewHelper.setOnClickListener(view, this, R.id.iv_title_left, R.id.tv_title_right, R.id.tv_button);
    }

    @Override
    public void showHousekeepers(List<HousekeeperModel> models) {

    }

    @Override
    public HousekeeperPresenter getPresenter() {
        return new HousekeeperPresenter(getActivity().getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_left) {
            getActivity().finish();
        } else if (id == R.id.tv_title_right) {
            KeyboardHelper.hideKeyboard(mActivity);
            // Text and score are read at click time, so only what is on screen at that moment is
            // submitted.
            String content = contentEdit.getText().toString();
            score = rateLayout.getScore();
            // Sends empGuid, masterId, the score as text and the raw comment, which may be an
            // empty string.
            mPresenter.submitComment(housekeeper.empGuid, housekeeper.masterId, score + "", content);
        } else if (id == R.id.tv_button) {
            // Opens the property appraisal screen in edit mode, with this housekeeper serialized
            // back to JSON.
            AppraisePropertyActivity.start(mContext, AppraisePropertyActivity.TYPE_EDIT, GsonUtils.getInstance().toJson(housekeeper));
        }
    }

    @Override
    public void loadSuccess(List<HousekeeperCommentModel> tList) {
    }

    @Override
    public void loadError() {
    }

    @Override
    public void hideLoading() {
        // Whenever the presenter calls hideLoading, this screen toasts thanks and finishes, so the
        // end of a submit request closes the rating screen.
        ToastUtils.toast(mContext, "感谢您对管家工作的支持");
        getActivity().finish();
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialog2.obtain(mActivity).show();
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog2.obtain(mActivity).dismiss();
    }

    @Override
    public void onDestroyView() {
        // Checks registration first, so a view that never registered does not try to unregister.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        // Subscribes once the view exists; this pairs with the unregister in onDestroyView.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers AppraisePropertyEvent to this onEvent method. It finishes the host unless
     * the host is already gone or finishing.
     */
    public void onEvent(AppraisePropertyEvent event) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void showHousekeeper(HousekeeperModel model) {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoadingMore() {

    }

    @Override
    public void hideLoadingMore() {

    }
}
