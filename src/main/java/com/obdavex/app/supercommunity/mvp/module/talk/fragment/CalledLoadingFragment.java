/*
 * Holds the call screen shared by the call fragments, and is also the placeholder CalledActivity
 * shows for unknown types. bindView caches the shared views and routes clicks on answer, unlock
 * and hang-up through onClick to answer, unlock and hangUp. answer runs only after the record
 * permission is granted. stop and the call methods are empty here, so subclasses provide the
 * behaviour.
 */
package com.obdavex.app.supercommunity.mvp.module.talk.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.livecall.presenter.CallBasePresenter;
import com.obdavex.app.supercommunity.livecall.view.CallView;

public class CalledLoadingFragment extends BaseFragment<CallBasePresenter> implements CallView
        , View.OnClickListener {

    /**
     * 公用视图的基类
     */
    protected RelativeLayout videoArea;
    protected TextView connectInfoView;
    protected TextView buildingView;
    protected TextView addressView;
    protected View answerLayout;
    protected View unlockLayout;

    /**
     * True when the fragment is detached or its activity is finishing; callbacks check it before
     * touching the activity.
     */
    protected boolean isActivityUnusable() {
        return getActivity() == null || getActivity().isFinishing();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_called;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void bindView(View rootView) {
        super.bindView(rootView);
        // These views are used by subclasses' init and by the callback classes, so they are null
        // before bindView runs.
        videoArea = (RelativeLayout) ViewHelper.findViewById(rootView, R.id.rlyt_video_area);
        connectInfoView = (TextView) ViewHelper.findViewById(rootView, R.id.tv_connect_info);
        buildingView = (TextView) ViewHelper.findViewById(rootView, R.id.tv_building);
        addressView = (TextView) ViewHelper.findViewById(rootView, R.id.tv_address);
        answerLayout = (View) ViewHelper.findViewById(rootView, R.id.llyt_answer);
        unlockLayout = (View) ViewHelper.findViewById(rootView, R.id.llyt_unlock);
        // A single listener serves all three buttons; onClick tells them apart by view id.
        ViewHelper.setOnClickListener(rootView, this, R.id.llyt_answer, R.id.llyt_unlock, R.id.llyt_hang_up);
    }

    @Override
    public void onClick(View v) {
        // Clicks on any other id are ignored.
        switch (v.getId()) {
            case R.id.llyt_answer: {
                // Answering needs record permission first; answer is called only from the
                // callback once it is granted. mContext must be an Activity.
                PermissionHelper.requestAudioStorage((Activity) mContext, new RecordPermissionCallback(this));
                break;
            }
            case R.id.llyt_hang_up: {
                // A user hang-up and a device error end the call the same way, through hangUp.
                hangUp();
                break;
            }
            case R.id.llyt_unlock: {
                unlock();
                break;
            }
        }
    }

    /**************************************************************
     * Interface
     ***************************************************************/

    @Override
    public CallBasePresenter getPresenter() {
        // CalledAoLiFragment overrides this to return a CallPresenter.
        return new CallBasePresenter(getActivity().getApplicationContext());
    }

    /**
     * CalledActivity calls this before replacing the fragment and when it finishes; subclasses
     * release their call here.
     */
    public void stop() {
    }

    @Override
    protected void init() {
    }

    @Override
    public void answer() {
    }

    @Override
    public void hangUp() {
    }

    @Override
    public void showDeviceOnline() {
    }

    @Override
    public void unlock() {
    }
}
