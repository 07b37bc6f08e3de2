/*
 * Edits the automatic entrance-guard setting: an on/off toggle, a set of repeat weekdays and a
 * list of checkable hours. onLoad asks AutoEntranceGuardPresenter for the setting; loadSuccess
 * fills the hour list, and showAutoEntranceGuard copies the result into model and the rows. The
 * repeat row opens AutoEntranceGuardActivity, and TYPE_WEEKS events received through EventBus
 * update the weekdays; the subscription runs from onViewCreated to onDestroyView. Saving
 * serializes model and hands it to the presenter, and updateAutoEntranceGuard then broadcasts the
 * saved model and closes the screen.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.lib.common.component.loader.v4.BaseLoaderFragment;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ToastUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.RowLayout;
import com.d.lib.common.widget.TitleLayout;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.presenter.me.AutoEntranceGuardPresenter;
import com.obdavex.app.supercommunity.mvp.view.me.EntranceGuardView;
import com.obdavex.app.supercommunity.mvp.event.eventbus.AutoEntranceGuardEvent;
import com.obdavex.app.supercommunity.mvp.module.me.activity.AutoEntranceGuardActivity;
import com.obdavex.app.supercommunity.mvp.module.me.adapter.AutoEntranceGuardAdapter;
import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardModel;
import com.obdavex.app.supercommunity.mvp.module.me.model.CheckedModel;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Open/close auto entrance guard.
 * <p>
 */

public class AutoEntranceGuardFragment extends BaseLoaderFragment<CheckedModel, AutoEntranceGuardPresenter> implements View.OnClickListener, EntranceGuardView, RowLayout.OnToggleListener {

    private TitleLayout titleLayout;
    private RowLayout toggleRow, repeatRow;
    private View contentView;
    TextView faceStatusView;
    private ViewGroup faceLayout;

    /**
     * Starts as an empty model, so a save tap before loading still has something to check; with no
     * weeks set, it only shows the toast.
     */
    private AutoEntranceGuardModel model = new AutoEntranceGuardModel();

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        titleLayout = (TitleLayout) ViewHelper.findViewById(view, R.id.tl_title);
        toggleRow = (RowLayout) ViewHelper.findViewById(view, R.id.rl_toggle);
        repeatRow = (RowLayout) ViewHelper.findViewById(view, R.id.rl_repeat);
        contentView = (View) ViewHelper.findViewById(view, R.id.llyt_content);
        faceStatusView = (TextView) ViewHelper.findViewById(view, R.id.community_me_information_face_status);
        faceLayout = (ViewGroup) ViewHelper.findViewById(view, R.id.community_me_information_face_layout);
        ViewHelper.setOnClickListener(view, this, R.id.iv_title_left, R.id.tv_title_right, R.id.rl_repeat, R.id.community_me_information_face_status);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_auto_entrance_guard;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected CommonAdapter<CheckedModel> getAdapter() {
        // The adapter starts with an empty list; rows arrive through loadSuccess.
        return new AutoEntranceGuardAdapter(mContext, new ArrayList<>(), R.layout.adapter_auto_entrance_guard);
    }

    @Override
    protected void init() {
        super.init();
        StatusBarCompat.translucentStatusBar(mActivity, true);
        StatusBarCompat.changeToLightStatusBar(mActivity);
        StatusBarCompat.translucentStatusBarPadding(titleLayout);
        toggleRow.setOnToggleListener(this);
        // Runs in init, before any load result, so showAutoEntranceGuard can decide from the face
        // layout's visibility whether to fetch the face status.
        updateFaceLayoutVisibility();
    }

    @Override
    protected void initList() {
        super.initList();
        // The list shows only what onLoad delivers; the user cannot pull to refresh it or to load
        // more.
        pull_list.setCanPullDown(false);
        pull_list.setCanPullUp(false);
    }

    @Override
    protected void onLoad(int page) {
        mPresenter.loadAutoEntranceGuard();
    }

    @Override
    public void loadSuccess(List<CheckedModel> datas) {
        // The cached setting and then the server's answer each fill the one page, so the answer
        // replaces the cached hours instead of being added after them as a second page.
        mCommonLoader.page = 1;
        super.loadSuccess(datas);
    }

    @Override
    public void onToggle(View v, boolean isOpen) {
        if (v.getId() == R.id.rl_toggle) {
            // Only the main toggle row shows or hides the content area; other toggles are ignored
            // here.
            setContentVisible(isOpen);
        }
    }

    private void setContentVisible(boolean isVisible) {
        contentView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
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
    public AutoEntranceGuardPresenter getPresenter() {
        return new AutoEntranceGuardPresenter(getActivity().getApplicationContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                getActivity().finish();
                break;
            case R.id.tv_title_right:
                // Saving needs at least one weekday. A null weeks, a null values list or an empty
                // values list shows a toast and sends nothing.
                if (model.weeks != null && model.weeks.values != null && model.weeks.values.size() > 0) {
                    List<CheckedModel> repeats = ((AutoEntranceGuardAdapter) mAdapter).getSelected();
                    // Hours come from the rows currently ticked in the adapter, not from the
                    // loaded model, so row taps made since loading are included.
                    model.hours = AutoEntranceGuardModel.convertHours(repeats);
                    // Written as 1 when the toggle is open and 2 when it is closed, which is the
                    // encoding showAutoEntranceGuard reads back.
                    model.switchX = toggleRow.isOpen() ? 1 : 2;
                    String json = GsonUtils.getInstance().toJson(model);
                    mPresenter.updateSetting(json);
                } else {
                    ToastUtils.toast(mContext, "请先选择重复周期");
                }
                break;
            case R.id.rl_repeat:
                // The whole current model, weeks included, is passed to the repeat screen as JSON.
                AutoEntranceGuardActivity.start(getActivity(), AutoEntranceGuardActivity.TYPE_REPEAT, GsonUtils.getInstance().toJson(model));
                break;
            case R.id.community_me_information_face_status:
                checkFacePermission();
                break;
            default:
                break;
        }
    }

    private void checkFacePermission() {
        String accessToken = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().hasFacePerm(accessToken, new AutoEntranceGuardPermCallback(this), "");
    }

    @Override
    public void updateAutoEntranceGuard(AutoEntranceGuardModel model) {
        // Other subscribers are told about the saved setting with a TYPE_REFRESH event before this
        // screen closes. This fragment's own onEvent receives the event too, but ignores it
        // because it handles only TYPE_WEEKS.
        EventBus.getDefault().post(new AutoEntranceGuardEvent(AutoEntranceGuardEvent.TYPE_REFRESH, model));
        getActivity().finish();
    }

    @Override
    public void onDestroyView() {
        // The isRegistered check keeps unregister from running when this fragment was never
        // registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here pairs with the unregister in onDestroyView, so events are handled only
        // while the view exists.
        EventBus.getDefault().register(this);
    }

    public void onEvent(AutoEntranceGuardEvent event) {
        // Events can arrive while the host is gone or finishing; they are dropped then, so no view
        // work runs.
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (event.type == AutoEntranceGuardEvent.TYPE_WEEKS) {// Setting Date
                if (event.setting != null && event.setting.weeks != null) {
                    if (repeatRow != null) {
                        // Only weeks are copied from the event; the toggle, hours and other fields
                        // of model stay as they were, and the row hint is rebuilt from the merged
                        // model.
                        model.weeks = event.setting.weeks;
                        repeatRow.setHint(AutoEntranceGuardModel.convertWeekTips(model), 0);
                    }
                }
            }
        }
    }

    @Override
    public void onEntranceGuardError() {
        getData();
    }

    @Override
    public void showAutoEntranceGuard(AutoEntranceGuardModel model) {
        // The loaded model replaces the current one, so weekdays picked earlier through an event
        // are overwritten by the loaded values.
        this.model = model;
        // A switchX of 1 opens the toggle and shows the content; any other value, such as 2 or 0,
        // closes it and hides the content.
        toggleRow.setOpen(model.switchX == 1);
        setContentVisible(model.switchX == 1);
        repeatRow.setHint(AutoEntranceGuardModel.convertWeekTips(this.model), 0);
        // Face status is fetched only when updateFaceLayoutVisibility made the face layout
        // visible.
        if (faceLayout.getVisibility() == View.VISIBLE) {
            loadFaceStatus();
        }
    }

    private void updateFaceLayoutVisibility() {
        // Needs non-null arguments. A missing "source" key reads as 0 through Bundle.getInt.
        if (getArguments().getInt("source") == AutoEntranceGuardActivity.TYPE_SOURCE) {
            faceLayout.setVisibility(View.VISIBLE);
        } else {
            faceLayout.setVisibility(View.GONE);
        }
    }

    private void loadFaceStatus() {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;//If not logged in, no need to check.
        }
        CommunityApi.getInstance().getFaceStatus(accessToken, new AutoEntranceGuardStatusCallback(this), "");
    }


}
