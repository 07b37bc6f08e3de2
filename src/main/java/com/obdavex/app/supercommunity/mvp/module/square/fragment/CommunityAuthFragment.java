/*
 * Lists the signed-in user's certification records from UserCertPresenter as one list with no
 * paging, and opens an application screen from the add button. init records the login state, and
 * bindView finds the no-data layout and wires the add button. initList builds the adapter and the
 * CommonLoader that getData and the presenter callbacks drive. Each reload resets the loader to
 * page 1, shows the loading state and asks the presenter for the certificates. showCerts and
 * showCertEmpty then hand the result to the loader.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.view.View;

import com.d.lib.common.component.loader.v4.BaseLoaderFragment;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.DSLayout;
import com.d.lib.pulllayout.loader.CommonLoader;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.presenter.square.UserCertPresenter;
import com.obdavex.app.supercommunity.mvp.view.square.UserCertView;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.CommunityAuthAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertModel;
import com.obdavex.app.supercommunity.util.LoginHelper;

import java.util.ArrayList;
import java.util.List;

public class CommunityAuthFragment extends BaseLoaderFragment<UserCertModel, UserCertPresenter> implements UserCertView {
    /**
     * Login state seen at init. onResume compares against it, so a login made elsewhere triggers
     * one reload, and after that the flag stays true.
     */
    boolean wasLoggedIn;
    View noDataLayout;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_community_auth;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void init() {
        super.init();
        wasLoggedIn = UserSession.getInstance().isLoggedIn();
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        noDataLayout = ViewHelper.findViewById(view, R.id.llyt_no_data);
        ViewHelper.setOnClickListener(view, this, R.id.tv_add_room);
    }

    @Override
    public void getData() {
        // The page is always reset to 1 because onLoad ignores it and the list cannot pull up for
        // more.
        mCommonLoader.page = 1;
        pull_list.setVisibility(View.GONE);
        mDslDs.setState(DSLayout.STATE_LOADING);
        noDataLayout.setVisibility(View.GONE);
        onLoad(mCommonLoader.page);
    }

    @Override
    protected void onLoad(int page) {
        // The page argument is not used, and the presenter loads the whole set of certificates.
        mPresenter.loadUserCerts();
    }

    @Override
    protected void initList() {
        mAdapter = getAdapter();
        // Both pulls are off, so getData, called at start or after a login in onResume, is the
        // only way the list reloads.
        pull_list.setCanPullDown(false);
        pull_list.setCanPullUp(false);
        pull_list.setAdapter(mAdapter);
        mCommonLoader = new CommonLoader<>(pull_list, mAdapter);
        mCommonLoader.setOnLoaderListener(new CommunityAuthLoaderListener(this));
    }

    @Override
    protected CommonAdapter<UserCertModel> getAdapter() {
        CommunityAuthAdapter adapter = new CommunityAuthAdapter(mContext, new ArrayList<UserCertModel>(), new CommunityAuthItemTypeSupport(this));
        adapter.setListener(new CommunityAuthClickListener(this));
        return adapter;
    }

    @Override
    public void showCerts(List<UserCertModel> list) {
        mCommonLoader.loadSuccess(list);
    }

    @Override
    public void showCertEmpty() {
        // An empty result goes through the loader's error path rather than as an empty success
        // list.
        mCommonLoader.loadError();
    }

    @Override
    public void showLikes(String queryName, List<CommunityLikeModel> list) {

    }

    @Override
    public void onLikeError(String queryName) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_add_room) {
            // When the helper returns true the click ends here, so the application screen opens
            // only past this check.
            if (LoginHelper.requireLoginWithSource(mActivity, "CommunityAuthFragment")) {
                return;
            }
            UserServiceActivity.startWithType(mContext, "PROPERTY_IDENTIFY_APPLY", "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 检查是否有登陆后刷新房产列表
        if (!wasLoggedIn && UserSession.getInstance().isLoggedIn()) {
            wasLoggedIn = true;
            // Guards against a resume before the list and presenter exist. In that case the flag
            // has already been set to true, so no later reload happens for this login.
            if (pull_list != null && mPresenter != null) {
                getData();
            }
        }
    }

    @Override
    public UserCertPresenter getPresenter() {
        return new UserCertPresenter(getActivity().getApplicationContext());
    }

}
