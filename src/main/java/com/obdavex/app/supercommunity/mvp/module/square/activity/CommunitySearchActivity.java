/*
 * A search screen that switches between a list of past queries and a list of results for the text
 * being typed. init styles the status bar and starts in history mode. It then attaches a text
 * watcher to the input, fills a delete-mode adapter from the stored history, and prepares an empty
 * result adapter. When showLikes receives results for a query that still matches the input, it
 * saves that query to history, refreshes both lists and shows the empty label if no results came
 * back. The UserCertView list and cert callbacks have empty bodies, so only showLikes changes the
 * screen.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.BaseActivity;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.cache.CommunityLikeCache;
import com.obdavex.app.supercommunity.mvp.presenter.square.UserCertPresenter;
import com.obdavex.app.supercommunity.mvp.view.square.UserCertView;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.CommunityTagAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertModel;

import java.util.ArrayList;
import java.util.List;

/**
 * class:社区搜索页
 */
public class CommunitySearchActivity extends BaseActivity<UserCertPresenter> implements UserCertView, View.OnClickListener {
    /**
     * Request code used by start; CommunityTabActivity compares its onActivityResult against this
     * value and closes itself when the result is RESULT_OK.
     */
    public static final int REQUEST_CODE = 1001;

    private LinearLayout titleLayout;
    private View titleLeftView;
    private View titleSpaceView;
    private TextView cancelText;
    EditText searchEdit;
    private View historyLayout;
    private View searchLayout;
    private RecyclerView historyRecycler;
    private RecyclerView searchRecycler;
    CommunityTagAdapter historyAdapter;
    private CommunityTagAdapter searchAdapter;
    TextView emptyText;

    /**
     * Persistent store of past query strings; it is read into the history list in init and
     * appended to in showLikes.
     */
    CommunityLikeCache searchHistory;

    /**
     * Looks up every view field that init and updateViewsForMode use, so these fields must be
     * assigned before those methods run. Only the back arrow and the cancel label are routed to
     * onClick.
     */
    @Override
    protected void bindView() {
        super.bindView();
        titleLayout = ViewHelper.findViewById(this, R.id.llyt_title);
        titleLeftView = ViewHelper.findViewById(this, R.id.iv_title_left);
        titleSpaceView = ViewHelper.findViewById(this, R.id.v_title_space);
        searchEdit = ViewHelper.findViewById(this, R.id.et_edit);
        cancelText = ViewHelper.findViewById(this, R.id.tv_cancel);
        historyLayout = ViewHelper.findViewById(this, R.id.llyt_history);
        searchLayout = ViewHelper.findViewById(this, R.id.llyt_search);
        historyRecycler = ViewHelper.findViewById(this, R.id.lrv_history);
        searchRecycler = ViewHelper.findViewById(this, R.id.lrv_search);
        emptyText = ViewHelper.findViewById(this, R.id.tv_empty);
        ViewHelper.setOnClickListener(this, this, R.id.iv_title_left, R.id.tv_cancel);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void init() {
        StatusBarCompat.translucentStatusBar(mActivity, true);
        // Pads the title bar by the status bar height so that the translucent status bar does not
        // cover the title.
        StatusBarCompat.translucentStatusBarPadding(titleLayout, true);
        StatusBarCompat.changeToLightStatusBar(mActivity);
        // Opens in history mode: the back arrow and the history block are shown, and the cancel
        // label, spacer and result block are hidden.
        updateViewsForMode(false);
        setupSearchWatcher();

        searchHistory = new CommunityLikeCache(mContext);
        historyAdapter = new CommunityTagAdapter(mContext, new ArrayList<CommunityLikeModel>(), R.layout.adapter_community_tag);
        historyAdapter.setMode(CommunityTagAdapter.MODE_DELETE);
        historyAdapter.setListener(new CommunityTagListener(this));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyRecycler.setLayoutManager(linearLayoutManager);
        historyRecycler.setAdapter(historyAdapter);
        // Shows the stored queries at once, so the history is visible before anything is typed.
        historyAdapter.setDatas(searchHistory.getLikes());
        historyAdapter.notifyDataSetChanged();

        // The result list starts empty and is filled only in showLikes.
        searchAdapter = new CommunityTagAdapter(mContext, new ArrayList<CommunityLikeModel>(), R.layout.adapter_community_tag);
        searchAdapter.setMode(CommunityTagAdapter.MODE_NORMAL);
        searchAdapter.setListener(new CommunitySelectListener(this));
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(mContext);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        searchRecycler.setLayoutManager(linearLayoutManager1);
        searchRecycler.setAdapter(searchAdapter);
    }

    private void setupSearchWatcher() {
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * The back arrow closes the screen. Cancel only clears the input, and setText("") notifies the
     * text watcher added in setupSearchWatcher like any other edit.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_left) {
            finish();
        } else if (id == R.id.tv_cancel) {
            searchEdit.setText("");
        }
    }

    @Override
    public void loadSuccess(List<UserCertModel> lists) {

    }

    @Override
    public void loadError() {

    }

    @Override
    public void getData() {

    }

    @Override
    public void showCerts(List<UserCertModel> datas) {

    }

    @Override
    public void showCertEmpty() {

    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    /**
     * Builds a new presenter on each call, using the application context rather than the activity.
     */
    @Override
    public UserCertPresenter getPresenter() {
        return new UserCertPresenter(getApplicationContext());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_community_search;
    }

    /**
     * Does nothing unless given an Activity, because startActivityForResult is only available on
     * an Activity; a Service or Application context is silently ignored.
     */
    public static void start(Context context) {
        if (context != null && context instanceof Activity) {
            Intent intent = new Intent(context, CommunitySearchActivity.class);
            ((Activity)context).startActivityForResult(intent, REQUEST_CODE);
        }
    }

    /**
     * Toggles the two layouts as a pair. With true, the back arrow and history are hidden and the
     * spacer, cancel label and results are shown; with false, the reverse.
     */
    void updateViewsForMode(boolean searchMode) {
        titleLeftView.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        titleSpaceView.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        cancelText.setVisibility(searchMode ? View.VISIBLE : View.GONE);
        historyLayout.setVisibility(searchMode ? View.GONE : View.VISIBLE);
        searchLayout.setVisibility(searchMode ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showLikes(String curText, List<CommunityLikeModel> datas) {
        // Drops results that are out of date. For example, if a reply for "ab" arrives after the
        // user has typed "abc", the texts differ and nothing changes.
        if (!TextUtils.equals(curText, searchEdit.getText().toString())) {
            return;
        }
        // Each history entry is a fresh model that carries only the query text as communityName.
        CommunityLikeModel model = new CommunityLikeModel();
        model.communityName = curText;
        searchHistory.addLike(model);
        // Saving right after addLike persists the new entry before the history list is reloaded
        // from the cache.
        searchHistory.save();
        historyAdapter.setDatas(searchHistory.getLikes());
        historyAdapter.notifyDataSetChanged();
        searchAdapter.setDatas(datas);
        searchAdapter.notifyDataSetChanged();
        // datas must not be null because its size is read. An empty list hides nothing and shows
        // the empty label.
        emptyText.setVisibility(datas.size() > 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLikeError(String curText) {

    }
}
