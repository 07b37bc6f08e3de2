/*
 * Builds the "my gifts" screen from a title bar and a tab layout with four status tabs. Each tab
 * is backed by a new MyGiftListFragment. onActivityCreated calls initViews, which looks up the
 * title and tab views from the root view, sets the title text and click listener, and pads the
 * title for the status bar. It then builds the tabs, so setupTabs runs only after tabLayout has
 * been found. Only the first tab's arguments ask it to load data as soon as it is created.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.tab.TabLayout2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;

/**
 * 我的礼品
 */
public class MyGiftFragment extends BaseFragment {
    /**
     * Kept index-aligned with tabFragments: entry i of each belongs to the same tab, and both are
     * filled from defaultTabTitles.
     */
    private final ArrayList<String> tabTitles = new ArrayList<>();
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleText;
    private TextView titleRightText;
    private TabLayout2 tabLayout;
    private final ArrayList<Fragment> tabFragments = new ArrayList<>();
    private final String[] defaultTabTitles = {"全部", "待领取", "已领取", "已过期"};
    /**
     * One listener serves both the left and right title texts, but it reacts only to the left one.
     */
    private View.OnClickListener clickListener = new MyGiftBackClickListener(this);

    private void setupTabs() {
        // Both lists are cleared first, so calling setupTabs again rebuilds four tabs instead of
        // appending a second set.
        tabTitles.clear();
        tabFragments.clear();
        for (String title : defaultTabTitles) {
            tabTitles.add(title);
        }
        for (int i = 0; i < defaultTabTitles.length; i++) {
            Fragment fragment = new MyGiftListFragment();
            Bundle bundle = new Bundle();
            // Only tab 0 gets isInitData=true; the other tabs get an empty Bundle, whose
            // getBoolean reads false when the key is absent.
            if (i == 0) {
                bundle.putBoolean("isInitData", true);
            }
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        // The tab layout receives the titles and fragments in matching order, along with the
        // activity.
        tabLayout.setup(getActivity(), tabTitles, tabFragments);
    }

    private void initViews() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(this.rootView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();
        titleLayout.getTitle_bar_separate_line().setVisibility(View.GONE);
        tabLayout = (TabLayout2) UiHelper.findView(this.rootView, R.id.tab_layout);

        titleText.setText(R.string.community_me_gift_title);
        titleLeftText.setOnClickListener(clickListener);
        titleRightText.setOnClickListener(clickListener);
        postStatusBarPadding(titleLayout);
        setupTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_ticket_all_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initViews needs the root view and host activity, so it runs here after
        // super.onActivityCreated rather than in onCreateView.
        initViews();
    }
}
