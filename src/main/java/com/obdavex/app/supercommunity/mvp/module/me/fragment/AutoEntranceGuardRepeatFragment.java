/*
 * Lists the weekdays of an auto entrance guard setting as checkable rows and sends the chosen days
 * back. In init it reads the setting as JSON from the ARG_JSON argument, and onLoad builds the
 * rows from that model locally, with no request and with pull gestures turned off. When the right
 * title action is tapped with at least one row selected, the days are written into the model and
 * posted on the default EventBus as a TYPE_WEEKS event, and then the activity finishes.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import android.text.TextUtils;
import android.view.View;

import com.d.lib.common.component.loader.v4.BaseLoaderFragment;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ToastUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.event.eventbus.AutoEntranceGuardEvent;
import com.obdavex.app.supercommunity.mvp.module.me.adapter.AutoEntranceGuardAdapter;
import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardModel;
import com.obdavex.app.supercommunity.mvp.module.me.model.CheckedModel;
import com.obdavex.app.supercommunity.presenter.me.AutoEntranceGuardPresenter;
import com.obdavex.app.supercommunity.mvp.view.me.EntranceGuardView;

import java.util.ArrayList;
import java.util.List;

public class AutoEntranceGuardRepeatFragment extends BaseLoaderFragment<CheckedModel,
        AutoEntranceGuardPresenter> implements View.OnClickListener, EntranceGuardView {

    private TitleLayout titleLayout;
    private AutoEntranceGuardModel guardModel;

    @Override
    protected void bindView(View contentView) {
        super.bindView(contentView);
        titleLayout = (TitleLayout) ViewHelper.findViewById(contentView, R.id.tl_title);
        // Both the back icon and the right title action go to onClick below.
        ViewHelper.setOnClickListener(contentView, this, R.id.iv_title_left, R.id.tv_title_right);
    }

    @Override
    protected CommonAdapter<CheckedModel> getAdapter() {
        return new AutoEntranceGuardAdapter(mContext, new ArrayList<>(), R.layout.adapter_auto_entrance_guard);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_auto_entrance_guard_repeat;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void init() {
        super.init();
        StatusBarCompat.translucentStatusBar(mActivity, true);
        StatusBarCompat.changeToLightStatusBar(mActivity);
        StatusBarCompat.translucentStatusBarPadding(titleLayout);
        // A missing bundle or an empty ARG_JSON gives a fresh model, so onLoad still has a model
        // to build rows from.
        guardModel = getArguments() == null || TextUtils.isEmpty(getArguments().getString("ARG_JSON")) ?
                new AutoEntranceGuardModel() : GsonUtils.getInstance().fromJson(getArguments().getString("ARG_JSON"), AutoEntranceGuardModel.class);
    }

    @Override
    protected void initList() {
        super.initList();
        // The rows come from the argument model, so there is nothing to refresh or page.
        pull_list.setCanPullDown(false);
        pull_list.setCanPullUp(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                getActivity().finish();
                break;
            case R.id.tv_title_right:
                // The cast holds because getAdapter always builds an AutoEntranceGuardAdapter.
                List<CheckedModel> checkedList = ((AutoEntranceGuardAdapter) mAdapter).getSelected();
                if (checkedList.size() > 0) {
                    // A new WeeksBean replaces any earlier one, so only the rows selected now are
                    // kept.
                    guardModel.weeks = new AutoEntranceGuardModel.WeeksBean();
                    guardModel.weeks.values = AutoEntranceGuardModel.convertWeeks(checkedList);
                    // The event carries the whole model, so the receiver gets the fields read from
                    // ARG_JSON together with the new weeks.
                    de.greenrobot.event.EventBus.getDefault().post(new AutoEntranceGuardEvent(AutoEntranceGuardEvent.TYPE_WEEKS, guardModel));
                    getActivity().finish();
                } else {
                    ToastUtils.toast(mContext, "至少选择一项");
                }
                break;
        }
    }

    @Override
    protected void onLoad(int page) {
        // The page number is not used; the rows are derived from guardModel on every load.
        loadSuccess(AutoEntranceGuardModel.getWeeksList(guardModel));
    }

    @Override
    public AutoEntranceGuardPresenter getPresenter() {
        return new AutoEntranceGuardPresenter(getActivity().getApplicationContext());
    }

    @Override
    public void showAutoEntranceGuard(AutoEntranceGuardModel result) {

    }

    @Override
    public void onEntranceGuardError() {

    }

    @Override
    public void updateAutoEntranceGuard(AutoEntranceGuardModel model) {

    }
}
