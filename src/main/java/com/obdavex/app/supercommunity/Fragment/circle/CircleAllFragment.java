/*
 * Shows the circle-finding screen: a title bar with back and search actions, and a tab strip whose
 * tabs come from the server. onActivityCreated registers for EventBus events, builds the views and
 * starts loadCircles. AllCircleCallback feeds the returned tags to bindTags, which builds one
 * CircleClassifyListFragment per tag for the TabLayout. A GPS-change event repeats the request
 * with the values held in CommunityState.
 */
package com.obdavex.app.supercommunity.Fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.ApiClient;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.circle.AllCircleEntityWrapper;
import com.obdavex.app.supercommunity.widget.tab.TabLayout;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 全部圈子
 */
public class CircleAllFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView leftTitleText;
    private TextView titleText;
    private TextView rightTitleText;
    private ImageView rightIcon;

    private TabLayout tabLayout;

    /**
     * Kept parallel with fragments: the title at index i labels the list fragment at the same
     * index.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_circle_all_list_layout, null);
    }

    /**
     * Installs the network empty view whose click reruns loadCircles; AllCircleCallback hides it
     * on success and shows it again on error.
     */
    private void setupRetry() {
        showEmptyView(EMPTY_WIFI_REFRESH, new ReloadClickListener(this), null);
    }

    private void initView() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightTitleText = titleLayout.getTitle_bar_right_txt();
        rightIcon = titleLayout.getTitle_bar_right_icon_1();
        rightIcon.setImageResource(R.drawable.ic_search_blue);
        rightIcon.setVisibility(View.VISIBLE);
        rightIcon.setOnClickListener(clickListener);

        tabLayout = (TabLayout) UiHelper.findView(rootView, R.id.tab_layout);
        titleText.setText("找圈子");
        leftTitleText.setOnClickListener(clickListener);
        rightTitleText.setOnClickListener(clickListener);

        // Passing null means AllCircleCallback skips the pull-layout refresh calls.
        loadCircles(null);
        postStatusBarPadding(titleLayout);
    }

    /**
     * Assigned during construction, so it is already set when initView attaches it to the title
     * views.
     */
    View.OnClickListener clickListener = new TitleClickListener(this);

    /**
     * 绑定标签，初始化TABLAYOUT
     */
    final void bindTags(List<AllCircleEntityWrapper.DataBean.TagsBean> tags) {
        // An empty or missing tag list returns early and leaves any tabs built by an earlier call
        // in place.
        if (tags == null || tags.size() == 0) {
            return;
        }
        // Both lists are cleared together so a reload rebuilds the tabs instead of appending a
        // second set.
        titles.clear();
        fragments.clear();
        int size = tags.size();
        for (int i = 0; i < size; i++) {
            AllCircleEntityWrapper.DataBean.TagsBean tagsBean = tags.get(i);
            titles.add(tagsBean.getTagName());
            Fragment fragment = new CircleClassifyListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("tabId", tags.get(i).getTagId());
            // Only the first tab gets isInitData, so it alone loads its first page in initViews;
            // the others read false because the key is absent.
            if (i == 0) bundle.putBoolean("isInitData", true);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        tabLayout.setup((FragmentActivity) requireHostActivity(), titles, fragments);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityCreated(Bundle paramBundle) {
        super.onActivityCreated(paramBundle);
        // The isRegistered check keeps a repeated onActivityCreated from registering the same
        // subscriber twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
        setupRetry();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * EventBus delivers EventBusObject posts to this method by its name; only the GPS-change key
     * can trigger a reload.
     */
    public void onEvent(EventBusObject event) {
        if ("EVENT_STATE_GPS_CHANGE".equals(event.getKey())) {
            // TextUtils.isEmpty also covers null, so the equals call below never runs on a null
            // name.
            if (TextUtils.isEmpty(CommunityState.getInstance().getCommunityName())) {
                return;
            }
            // skip the unset value (Double.MIN_VALUE)
            if (!CommunityState.getInstance().getCommunityName().equals("4.9E-324")) {
                loadCircles(null);
            }
        }
    }

    /**
     * Reads the city and community name from the shared CommunityState at call time, so each
     * reload uses the latest values.
     */
    public void loadCircles(PullRecyclerLayout layout) {
        String city = CommunityState.getInstance().getCityName();
        String searchCommunityName = CommunityState.getInstance().getCommunityName();
        ApiClient.getInstance().searchCommunity("0", city, searchCommunityName, new AllCircleCallback(this, layout), this);
    }
}
