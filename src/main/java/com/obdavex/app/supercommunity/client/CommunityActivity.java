/*
 * Shows one community's detail page: a collapsing header, a title bar, category tabs and a details
 * fragment. onCreate binds views, creates the presenter and attaches this activity as its view.
 * init then reads the id, registers for EventBus and asks the presenter for the detail. The
 * presenter answers through showDetail, which stores the data in the CommunityState singleton and
 * fills the header, title and tabs; showStatus, showEmpty and hideEmpty are further presenter
 * callbacks. Share and publish clicks need a login and loaded data, and onDestroy detaches the
 * presenter and unregisters from EventBus.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.d.lib.common.widget.tab.ScrollMutiTab;
import com.example.library_video.widget.ActionDialog;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.obdavex.app.supercommunity.Fragment.community.CommunityDetailsFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.mvp.presenter.square.CommunityPresenter;
import com.obdavex.app.supercommunity.mvp.view.square.CommunityDetailView;
import com.obdavex.app.supercommunity.share.CommunityShare;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.widget.CommunityDetailHeaderView;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.popup.PublishPopup;

import java.util.ArrayList;
import java.util.List;

public class CommunityActivity extends BaseActivity implements CommunityDetailView, View.OnClickListener {
    public static final String EXTRA_ID = "id";
    private AppBarLayout appBarLayout;
    CollapsingToolbarLayout collapsingToolbar;
    TitleLayout titleLayout;
  private CommunityDetailHeaderView headerView;
  protected ScrollMutiTab tabLayout;
  protected List<String> tabTitles = new ArrayList<>();
    CommunityDetailEntityWrapper.DataBean communityData;
  CommunityPresenter presenter;
  private PublishPopup verifyDialog;
  /**
   * Read as an int extra in init, then replaced by the id inside the loaded detail; onNewIntent
   * compares new intents against it.
   */
  private int communityId = 0;

    CommunityDetailsFragment detailsFragment;
  /**
   * Uses replace, so a second call swaps in a fresh fragment instead of stacking another; the id
   * is widened to a long in the arguments.
   */
  private void addDetailsFragment() {
        detailsFragment = new CommunityDetailsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_ID, communityId);
        detailsFragment.setArguments(bundle);
    getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, detailsFragment)
        .commitAllowingStateLoss();
  }


    private void bindView() {
        appBarLayout = ViewHelper.findViewById(this, R.id.app_bar);
        collapsingToolbar = ViewHelper.findViewById(this, R.id.collapsing_toolbar);
        titleLayout = ViewHelper.findViewById(this, R.id.tl_title);
    headerView = ViewHelper.findViewById(this, R.id.cdhv_header);
    tabLayout = ViewHelper.findViewById(this, R.id.indicator);
    // One listener, this activity, serves the back, share and publish buttons, and onClick tells
    // them apart by view id.
    ViewHelper.setOnClickListener(this, this, R.id.iv_title_left, R.id.iv_title_right, R.id.iv_public);
  }

  private CommunityPresenter getPresenter() {
    return new CommunityPresenter(getApplicationContext());
  }

  /**
   * Needs bindView to have run, since it uses headerView, titleLayout and appBarLayout. It also
   * needs presenter set, since its last step loads the detail.
   */
  private void init() {
        StatusBarCompat.translucentStatusBar(this, true);
        StatusBarCompat.changeToLightStatusBar(this);
        StatusBarCompat.translucentStatusBarPadding(headerView.getChildAt(0), true);
        StatusBarCompat.translucentStatusBarPadding(titleLayout, true);
        communityId = getIntent().getIntExtra(EXTRA_ID, 0);
        // Registering needs a public onEvent method, which this class declares; onDestroy
        // unregisters.
        de.greenrobot.event.EventBus.getDefault().register(this);
        // The title starts empty and hidden; showDetail later fills in the community name.
        titleLayout.setText(R.id.tv_title_title, "");
        titleLayout.setVisibility(R.id.tv_title_title, View.INVISIBLE);
        appBarLayout.addOnOffsetChangedListener(new CommunityAppBarListener(this));
        headerView.setOnListener(new CommunityAttentionListener(this));
    presenter.loadCommunityDetail(communityId);
    }

    public void onEvent(EventBusObject event){
    }

    private MvpView getMvpView() {
        return this;
    }

  @Override public void showDetail(CommunityDetailEntityWrapper entity) {
    // Stored in CommunityState first, so the share button, which reads the detail from there, sees
    // the same data as this screen.
    CommunityState.getInstance().setCommunityDetail(entity.getData());
        communityData = entity.getData();
        titleLayout.setText(R.id.tv_title_title, communityData.getName());
    headerView.setData(communityData);
    handleDetailWrapper(entity);
  }

  private void handleDetailWrapper(final CommunityDetailEntityWrapper entity) {
    // From here on communityId is the id from the loaded detail rather than the launch extra.
    this.communityId = entity.getData().getId();
    setupTabs(entity.getData());
  }

  private void setupTabs(final CommunityDetailEntityWrapper.DataBean data) {
    int size = data.getCardCategoryList().size();
    for (int i = 0; i < size; i++) {
      CommunityDetailEntityWrapper.DataBean.CardCategoryListBean cardCategory =
          data.getCardCategoryList().get(i);
      tabTitles.add(cardCategory.getName());
    }
        // With no categories no details fragment is added, though the tab strip is still given
        // tabTitles and a listener.
        if (size > 0)
            addDetailsFragment();
    tabLayout.setTitles(tabTitles);
    tabLayout.setOnTabListener(new  CommunityTabListener(this, data)
        );
  }

    @Override public void showStatus(int status) {
        // A status that arrives before showDetail is dropped, because there is no data to update
        // yet.
        if(communityData == null){
            return;
        }
        communityData.setUserAttention(status);
        headerView.setData(communityData);
    }

    @Override public void showLoading() {
    LoadingDialog2.obtain(CommunityActivity.this.getSelf()).show();
    }

    @Override public void hideLoading() {
    LoadingDialog2.obtain(CommunityActivity.this.getSelf()).dismissDelayed();
    }

    @Override public void showEmpty() {
        // 需要先进行验证
    final ActionDialog[] dialog = new ActionDialog[1];
    dialog[0] =
        ActionDialog.create(this, "提示", "成功认证房产后才能评价社区和享受更多社区服务", "我知道了", "去认证", new PropertyIdentifyClickListener(this, dialog));
        dialog[0].show();

    }

    @Override public void hideEmpty() {
    if (communityData != null) {
      // The popup is created once with the data of that moment and reused on later calls.
      if (verifyDialog == null) {
        verifyDialog = new PublishPopup(this, communityData);
      }
      verifyDialog.show();
    }else {
      ToastUtil.showToastRes(R.string.community_login_input_verify_code_error);
    }
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.iv_title_right:
                // requireLoginWithSource returns true when a login is required, and the click then
                // goes no further.
                if(LoginHelper.requireLoginWithSource(this,LoginHelper.getSourceName() + TAG)){
                    return;
                }
        // Share needs showDetail to have run; it reads the detail from CommunityState, which
        // showDetail sets together with communityData.
        if (communityData == null) {
          return;
        }
        // 分享
        CommunityShare.shareCommunity(CommunityState.getInstance().getCommunityDetail());
                break;
            case R.id.iv_public:
                if(LoginHelper.requireLoginWithSource(this,LoginHelper.getSourceName() + TAG)){
                    return;
                }
        if (communityData == null) {
          return;
        }
        // Behind the same login and data checks as share, the guide status is requested for the
        // loaded community's id.
        presenter.loadGuideStatus(communityData.getId());
                break;
        }
    }


    /** The unread message total, which the message callbacks keep in CommunityState. */
    public int getReadCount() {
        return CommunityState.getInstance().getSelectedIndex();
    }

    public static void startCommunity(Context context, int id) {
        Intent intent = new Intent(context, CommunityActivity.class);
        // The key "id" equals EXTRA_ID, and the value is an int to match getIntExtra in init.
        intent.putExtra("id", id);
        // CLEAR_TOP with SINGLE_TOP brings back an existing instance instead of stacking another
        // one; onNewIntent opens a different id afresh.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }



  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_community_details);
    bindView();
    // The presenter must exist before init, whose last step calls loadCommunityDetail on it.
    presenter = getPresenter();
    if (presenter != null) {
      presenter.attachView((CommunityDetailView) getMvpView());
    }
    init();
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Brought back by startCommunity for another community: this one closes and that one opens afresh.
    if (intent.getIntExtra(EXTRA_ID, 0) != communityId) {
      // An intent for the same id is ignored, and the page stays as loaded.
      finish();
      startActivity(intent);
    }
  }
  @Override protected void onDestroy() {
    // Releases both registrations made in onCreate and init before the activity is torn down.
    if (presenter != null) {
      presenter.detachView(false);
    }
    de.greenrobot.event.EventBus.getDefault().unregister(this);
    super.onDestroy();
  }

}
