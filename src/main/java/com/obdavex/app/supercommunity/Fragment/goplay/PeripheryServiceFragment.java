/*
 * Lists places near a community with score and distance sort toggles, a category filter and a
 * search bar that slides in and out. onCreateView binds the views, then onActivityCreated wires
 * the adapter and pull-to-refresh and requests page 1. Each request goes through
 * CommunityApi.searchPoi with communityId, categoryType, sortType and pageIndex, and
 * showPeripheryItems turns a response into rows of the items list that backs the adapter. The
 * category is read from SharedPrefs whenever the fragment becomes visible, and reset empties the
 * "ptype" and "ccid" keys on create and destroy. Showing or hiding the search bar animates it, the
 * sort bar and the list together.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class PeripheryServiceFragment extends BaseFragment {


    //列表页数
    int pageIndex = 1;
    //列表size
    private final int pageSize = 20;
    //列表布局的高度
    int listHeight;


    /**
     * The title-bar search row; its visibility decides which of showSearchLayout and
     * hideSearchLayout acts, each running only when the row is in the opposite state.
     */
    LinearLayout searchLayout;
    //控件们
    private RelativeLayout classifyLayout;
    private TextView allClassiText;
    private TextView distanceClassiText, scoreClassiText;
    private TitleCommonLayout titleLayout;
    private TextView leftTitleText, titleText;
    private LinearLayout searchEditLayout;
    /**
     * Holds the list; slideIn and slideOut translate it with the search row, and HeightAdjustTask
     * lengthens it by the row's height after a slide out.
     */
    LinearLayout squareListLayout;
    /**
     * Supplies the list view that gets the adapter, the item click and scroll listeners, and takes
     * PeripheryRefreshListener for pull-to-refresh and load-more.
     */
    PullRecyclerLayout refreshLayout;

    //点击事件
    View.OnClickListener clickListener = new PeripheryServiceClickListener(this);
    //adapter相关
    CardAdapter adapter;
    /**
     * Handed to CardAdapter in setupAdapter; showPeripheryItems clears it for a fresh page or adds
     * to it for load-more, then notifies the adapter.
     */
    private final List<CardAdapter.CardItem> items = new ArrayList<>();

    //筛选条件
    String categoryType = "";
    int sortType = 2;  //1距离 2评分
    /**
     * Taken from the "id" argument or, when that is empty, from CommunityState; loadPeripheryPage
     * always reads this field, while loadPeripheryList receives it as a parameter.
     */
    String communityId = "";
    /**
     * Mark the active sort; after initSortState exactly one is true, and each sort method skips a
     * tap on the sort already active.
     */
    private boolean scoreSelected, distanceSelected;
    private final String emptyText2 = "";

    //初始化生命周期
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Emptying the filter keys here means a category left in SharedPrefs from an earlier use
        // is not picked up when the fragment first becomes visible.
        reset();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so refreshLayout and the sort texts already exist. The adapter
        // is set before initCommunityList sends the first request and initSortState runs after it;
        // that request still sorts by score because sortType already starts at 2.
        super.onActivityCreated(savedInstanceState);
        //设置空页面
        setupEmptyView();
        //初始化adapter
        setupAdapter();
        //配置刷新
        setupRefreshListener();
        //初始化列表
        initCommunityList();
        //初始化排序
        initSortState();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_periphery_service, container, false);
        // The loading dialog is shown before any view is bound; it is dismissed through
        // hideLoadingDialog.
        showLoadingDialog();
        // bindViews fills the fields that every setup step in onActivityCreated relies on.
        bindViews(view);
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Emptying the keys again means a category picked during this visit does not reach the
        // next instance.
        reset();
    }

    private void reset() {
        //筛选条件
        SharedPrefs.getInstance().putString("ptype", "");
        SharedPrefs.getInstance().putString("ccid", "");
    }

    /**
     * Switches to score order (sortType 2) only when score is not active: it highlights the score
     * text, dims distance, restarts at page 1 and reloads through loadPeripheryList with the
     * current community and category, then flips both flags.
     */
    final void sortByScore() {
        if (!this.scoreSelected) {
            this.scoreClassiText.setTextColor(this.getResources().getColor(R.color.color_blue_highlight));
            this.distanceClassiText.setTextColor(this.getResources().getColor(R.color.color_black));
            this.sortType = 2;
            this.pageIndex = 1;
            this.loadPeripheryList(this.communityId, this.categoryType, this.sortType, this.pageIndex, this.pageSize);
            this.scoreSelected = true;
            this.distanceSelected = false;
        }
    }

    /**
     * Mirror of sortByScore for distance, e.g. with score active a distance tap sets sortType 1
     * and pageIndex 1, sends the request and flips the flags, so a second distance tap is ignored.
     */
    final void sortByDistance() {
        if (!this.distanceSelected) {
            this.distanceClassiText.setTextColor(this.getResources().getColor(R.color.color_blue_highlight));
            this.scoreClassiText.setTextColor(this.getResources().getColor(R.color.color_black));
            this.sortType = 1;
            this.pageIndex = 1;
            this.loadPeripheryList(this.communityId, this.categoryType, this.sortType, this.pageIndex, this.pageSize);
            this.distanceSelected = true;
            this.scoreSelected = false;
        }
    }

    /**
     * 绑定View
     *
     * @param view
     */
    private void bindViews(View view) {
        // The left and title texts come from the TitleCommonLayout, so title_layout has to be
        // found before either is used.
        this.titleLayout = (TitleCommonLayout) UiHelper.findView(view, R.id.title_layout);
        this.leftTitleText = this.titleLayout.getTitle_bar_left_txt();
        this.titleText = this.titleLayout.getTitle_bar_title_txt();
        //左侧返回键
        this.leftTitleText.setOnClickListener(this.clickListener);
        //设置标题
        this.titleText.setText("社区周边");
        this.titleText.setVisibility(View.VISIBLE);
        //搜索框
        this.searchEditLayout = (LinearLayout) UiHelper.findView(view, R.id.title_bar_search_edit_layout);
        //下拉刷新布局
        this.refreshLayout = (PullRecyclerLayout) UiHelper.findView(view, R.id.refresh_view);
        this.allClassiText = (TextView) UiHelper.findView(view, R.id.all_classi);
        this.distanceClassiText = (TextView) UiHelper.findView(view, R.id.distance_classi);
        this.scoreClassiText = (TextView) UiHelper.findView(view, R.id.score_classi);
        //列表的layout
        this.squareListLayout = (LinearLayout) UiHelper.findView(view, R.id.square_list_layout);
        this.classifyLayout = (RelativeLayout) UiHelper.findView(view, R.id.classify_layout1);
        this.searchLayout = (LinearLayout) UiHelper.findView(view, R.id.title_bar_search_layout);
        //设置状态栏
        this.postStatusBarPadding(this.titleLayout);
        //所有分类
        this.allClassiText.setOnClickListener(this.clickListener);
        //搜索
        this.searchEditLayout.setOnClickListener(this.clickListener);
        //距离排序
        this.distanceClassiText.setOnClickListener(this.clickListener);
        //评分排序
        this.scoreClassiText.setOnClickListener(this.clickListener);
        // The three filter texts, the search edit row and the search row all send their clicks to
        // the single clickListener.
        this.searchLayout.setOnClickListener(this.clickListener);
        // The scroll listener goes on the list view during binding, before setupAdapter sets the
        // adapter on it.
        this.setupScrollListener();
    }

    //初始化adapter
    private void setupAdapter() {
        // Adapter and item click listener go on refreshLayout's list view, so bindViews must have
        // run; PeripheryItemClickListener leaves row taps without effect.
        this.adapter = new CardAdapter(this.getContext(), this.items);
        this.refreshLayout.getListView().setAdapter(this.adapter);
        this.refreshLayout.getListView().setOnItemClickListener(new PeripheryItemClickListener(this));
    }

    //设置刷新监听器
    private void setupRefreshListener() {
        // Refresh and load-more both go through loadPeripheryPage with this fragment's
        // categoryType, sortType and pageIndex.
        this.refreshLayout.setOnRefreshListener(new PeripheryRefreshListener(this));
    }

    //读取社区id并加载列表
    private void initCommunityList() {
        // An empty or missing "id" argument falls back to the community held by CommunityState.
        this.communityId = this.getArguments().getString("id", "");
        if (TextUtils.isEmpty(this.communityId)) {
            this.communityId = CommunityState.getInstance().getCommunityId();
        }
        // The first request uses the field defaults: page 1, size 20, category "" and sortType 2.
        PeripheryServiceFragment.this.loadPeripheryList(this.communityId, this.categoryType, this.sortType, this.pageIndex, this.pageSize);
    }

    //初始化排序状态
    private void initSortState() {
        // Marks score as active to match the first request; this uses color_blue, while
        // sortByScore uses color_blue_highlight.
        this.sortType = 2;
        this.scoreSelected = true;
        this.distanceSelected = false;
        this.scoreClassiText.setTextColor(this.getResources().getColor(R.color.color_blue));
    }

    //隐藏搜索框
    final void hideSearchLayout() {
        this.searchLayout.clearAnimation();
        final Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_dialog_alpha_exit);
        // Acts only while the search row is visible: it starts the alpha exit animation with
        // PeripheryServiceHideAnimationListener and at the same time slides the row, the sort bar
        // and the list up by the row's height.
        if (this.searchLayout != null && this.searchLayout.getVisibility() == View.VISIBLE) {
            animation.setAnimationListener(new PeripheryServiceHideAnimationListener(this));
            this.searchLayout.startAnimation(animation);
            PeripheryServiceFragment.this.slideOut(PeripheryServiceFragment.this.searchLayout);
        }
    }

    //设置滚动监听器
    private void setupScrollListener() {
        this.refreshLayout.getListView().setOnScrollListener(new PeripheryServiceScrollListener(this));
    }

    private void adjustListHeight(int offset) {
        // The task is posted to the list's message queue and runs later on the UI thread, reading
        // the height the list has by then.
        this.squareListLayout.post(new HeightAdjustTask(PeripheryServiceFragment.this, offset));
    }

    //下滑显示
    public void slideIn(final View view) {
        // Records the view's translationY the first time it is read while translationBase is still
        // 0; if that value is itself 0, it stays 0 and is read again on the next call.
        if (translationBase == 0) {
            translationBase = view.getTranslationY();
        }
        // The row and the list move from one row height above their place back to 0 over 500 ms.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", -view.getHeight(), 0);
        animator.setDuration(500);
        animator.start();

        final ObjectAnimator listAnimator = ObjectAnimator.ofFloat(squareListLayout, "translationY", -view.getHeight(), 0);
        listAnimator.setDuration(500);
        listAnimator.start();

        // The sort bar starts 48 dp closer, e.g. a 150 px row with 48 dp equal to 144 px starts
        // the bar at -6 px.
        final ObjectAnimator classifyAnimator = ObjectAnimator.ofFloat(classifyLayout, "translationY", -(view.getHeight() - DisplayUtils.dp2px(48.0F)), 0);
        classifyAnimator.setDuration(500);
        classifyAnimator.start();
        // Hands the row height to PeripheryServiceHeightRunnable, posted on squareListLayout.
        this.postTranslation(view.getHeight());
    }

    public float translationBase = 0;

    private void postTranslation(final int height) {
        squareListLayout.post(new PeripheryServiceHeightRunnable(this, height));
    }

    //fragment可见性变化
    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        super.onFragmentVisibilityChanged(visible);
        // Only becoming visible checks the filter, so a category chosen while the fragment was
        // hidden is applied on its return.
        if (visible) {
            //检查分类筛选
            applyCategoryFilter();
        }
    }

    //应用分类筛选
    private void applyCategoryFilter() {
        String categoryType = SharedPrefs.getInstance().getString("ptype");
        // Reloads only when "ptype" is non-empty and differs from the current category, e.g. "5"
        // with current "" resets to page 1, sets category "5", relabels and reloads. The value
        // "-1" is stored as "", meaning no category.
        if (!TextUtils.isEmpty(categoryType) && !TextUtils.equals(this.categoryType, categoryType)) {
            this.pageIndex = 1;
            this.categoryType = TextUtils.equals(categoryType, "-1") ? "" : categoryType;
            this.updateCategoryLabel();
            this.loadPeripheryList(this.communityId, this.categoryType, this.sortType, this.pageIndex, this.pageSize);
        }
    }

    //更新分类标签
    private void updateCategoryLabel() {
        // Missing or empty "pername" shows the fixed all-categories label instead.
        String categoryName = SharedPrefs.getInstance().getStringWithDefault("pername", "");
        if (TextUtils.isEmpty(categoryName)) {
            this.allClassiText.setText("所有分类");
        } else {
            this.allClassiText.setText(categoryName);
        }
    }

    //显示搜索框
    final void showSearchLayout() {
        this.searchLayout.clearAnimation();
        final Animation animation = AnimationUtils.loadAnimation(this.getContext(), R.anim.anim_dialog_alpha_enter);
        // Acts only while the search row is not visible: it fades the row in with
        // PeripheryServiceShowAnimationListener and slides it, the list and the sort bar down.
        if (this.searchLayout != null && this.searchLayout.getVisibility() != View.VISIBLE) {
            animation.setAnimationListener(new PeripheryServiceShowAnimationListener(this));
            this.searchLayout.startAnimation(animation);
            slideIn(this.searchLayout);
        }
    }

    //上滑隐藏
    public void slideOut(final View view) {
        if (translationBase == 0) {
            translationBase = view.getTranslationY();
        }
        // The row height is read once, e.g. 150 px: the row, the list and the sort bar all end 150
        // px higher, the sort bar moving the full height unlike in slideIn, and adjustListHeight
        // then lengthens the list by 150 px.
        final int heightDif = view.getHeight();
        final ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", 0, -view.getHeight());
        animator.setDuration(500);
        animator.start();

        final ObjectAnimator listAnimator = ObjectAnimator.ofFloat(squareListLayout, "translationY", 0, -heightDif);
        listAnimator.setDuration(500);
        listAnimator.start();

        final ObjectAnimator classifyAnimator = ObjectAnimator.ofFloat(classifyLayout, "translationY", 0, -heightDif);
        classifyAnimator.setDuration(500);
        classifyAnimator.start();
        adjustListHeight(heightDif);
    }

    //加载周边列表
    public void loadPeripheryList(String communityId, String categoryType, int sortType, int pageIndex, int pageSize) {
        // keyword is always empty, so only category, sort and community narrow the search; results
        // go to PeripheryServiceCallback, and the fragment itself is the last argument.
        final CommunityApi api = CommunityApi.getInstance();
        final String accessToken = UserSession.getInstance().getAccessToken();
        final String keyword = "";
        final Callback2<PeripheryItemEntity> callback = new PeripheryServiceCallback(this);
        api.searchPoi(accessToken, keyword, categoryType, sortType, communityId, pageIndex, pageSize, callback, this);
    }

    //刷新或加载更多
    public void loadPeripheryPage(String categoryType, int sortType, int pageIndex, int pageSize, boolean appendMode) {
        // Same search as loadPeripheryList, but it always reads the communityId field and uses
        // PeripheryServiceLoadCallback, which is given appendMode.
        final CommunityApi api = CommunityApi.getInstance();
        final String accessToken = UserSession.getInstance().getAccessToken();
        final String keyword = "";
        final Callback2<PeripheryItemEntity> callback = new PeripheryServiceLoadCallback(this, appendMode);
        api.searchPoi(accessToken, keyword, categoryType, sortType, this.communityId, pageIndex, pageSize, callback, this);
    }

    //显示周边内容项
    void showPeripheryItems(PeripheryItemEntity peripheryItemEntity, boolean appendMode) {
        // peripheryItemEntity为空时显示网络错误状态
        if (peripheryItemEntity == null) {
            this.showEmptyViewByNetwork();
        } else {
            this.hideEmptyViews();
        }

        if (peripheryItemEntity != null) {
            // A fresh load drops the old rows even when the new page turns out empty; load-more
            // keeps them and adds the new rows after them.
            if (!appendMode) {
                this.items.clear();
            }
            // A missing data object or an empty list adds no rows, e.g. a load-more past the last
            // page.
            if (peripheryItemEntity.getData() == null || peripheryItemEntity.getData().getList().size() <= 0) {
                return;
            }
            for (int i = 0; i < peripheryItemEntity.getData().getList().size(); i++) {
                final PeripheryItemEntity.ListData data = peripheryItemEntity.getData().getList().get(i);
                final CardAdapter.CardItem peripheryItem = this.buildAdapterItem(data);
                this.items.add(peripheryItem);
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    //将PeripheryItemEntity.ListData转换为CardAdapter.CardItem
    private CardAdapter.CardItem buildAdapterItem(PeripheryItemEntity.ListData data) {
        // Every row uses the periphery card type.
        return new CardAdapter.CardItem(CardAdapter.TYPE_PERIPHERY, data);
    }

    /**
     * Both dialog methods go through LoadingDialog2.obtain with the host activity;
     * showLoadingDialog is the one called from onCreateView.
     */
    final void hideLoadingDialog() {
        if (this.requireHostActivity() != null) {
            LoadingDialog2.obtain(this.requireHostActivity()).dismiss();
        }
    }

    private void setupEmptyView() {
        // Its click listener retries the load.
        PeripheryServiceFragment.this.showEmptyView(EMPTY_PERIPHERY, new PeripheryServiceRefreshClickListener(this), null);
    }

    private void showLoadingDialog() {
        if (this.requireHostActivity() != null) {
            LoadingDialog2.obtain(this.requireHostActivity()).show();
        }
    }
}
