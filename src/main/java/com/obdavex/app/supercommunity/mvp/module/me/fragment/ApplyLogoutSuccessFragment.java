/*
 * Final screen after a cancellation request. It hides the back arrow and offers one exit button,
 * which logs the user out, clears app state and closes the host activity.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import android.view.View;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.presenter.me.DeviceBindPresenter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;

import de.greenrobot.event.EventBus;

public class ApplyLogoutSuccessFragment extends BaseFragment<DeviceBindPresenter> implements View.OnClickListener {

    private TitleLayout titleLayout;

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        titleLayout = (TitleLayout) ViewHelper.findViewById(view, R.id.tl_title);
        ViewHelper.setOnClickListener(view, this, R.id.tv_exit);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_apply_logout_success;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void init() {
        // Hiding the back arrow leaves the exit button as the on-screen way out, so the logout
        // steps in logoutAndExit are not bypassed from the title bar.
        titleLayout.findViewById(R.id.iv_title_left).setVisibility(View.GONE);
        titleLayout.setText(R.id.tv_title_title, "注销账号");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_exit) {
            logoutAndExit();
        }
    }

    @Override
    public DeviceBindPresenter getPresenter() {
        return new DeviceBindPresenter(getActivity().getApplicationContext());
    }

    private void logoutAndExit() {
        // The session is ended first, then MainActivity's URLs are cleared and the community info
        // is refreshed. Only after that is the success event posted, so subscribers react once the
        // logged-out state is already in place. Finishing the activity comes last.
        UserSession.getInstance().logout();
        MainActivity.clearUrls();
        CommunityInfoLoader.refreshCommunity();
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_APPLY_LOGOUT_SUCCESS"));
        getActivity().finish();
    }
}
