/*
 * Shows a title bar over three tabs, each with its own CommunityMeActivitiesTimeFragment.
 * onActivityCreated runs initTitle first, which finds the title views and the tab layout, and then
 * setupTabs, which needs that tab layout to hand the titles and pages to TabLayout2.setup. Only
 * the first page is created with isInitData true in its arguments.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.tab.TabLayout2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;

public class CommunityMeActivitiesFragment extends BaseFragment {

    private TabLayout2 tabLayout;

    private Context context;
    /**
     * titles and pages are parallel, so index i of each describes the same tab.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Fragment> pages = new ArrayList<>();
    private final String[] tabNames = {"全部", "进行中", "已结束"};

    private TitleCommonLayout titleLayout;
    private TextView leftTitleText;
    private TextView titleText;
    private TextView rightTitleText;
    View.OnClickListener clickListener = new CommunityMeActivitiesClickListener(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_my_activities_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTitle();
        setupTabs();
    }

    /**
     * Both lists are cleared first, so a second call rebuilds three tabs rather than six.
     */
    private void setupTabs() {
        titles.clear();
        pages.clear();
        for (String name : tabNames) {
            titles.add(name);
        }

        for (int i = 0; i < tabNames.length; i++) {
            CommunityMeActivitiesTimeFragment fragment = new CommunityMeActivitiesTimeFragment();
            Bundle bundle = new Bundle();
            if (i == 0) {
                bundle.putBoolean("isInitData", true);
            }
            fragment.setArguments(bundle);
            pages.add(fragment);
        }
        // The host activity must be a FragmentActivity, or this cast throws.
        tabLayout.setup((FragmentActivity) requireHostActivity(), titles, pages);
    }

    private void initTitle() {
        // Reads through rootView, which must already hold the inflated layout at this point.
        titleLayout = UiHelper.findView(rootView, R.id.title_layout);

        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightTitleText = titleLayout.getTitle_bar_right_txt();
        titleLayout.getTitle_bar_separate_line().setVisibility(View.GONE);

        tabLayout = UiHelper.findView(rootView, R.id.tab_layout);

        titleText.setText(R.string.community_me_activities_title);

        // Both side texts share one listener.
        leftTitleText.setOnClickListener(clickListener);
        rightTitleText.setOnClickListener(clickListener);
        context = requireHostActivity();
        postStatusBarPadding(titleLayout);
    }

    /**
     * Sets the top padding to the status bar height and keeps the left, right and bottom padding
     * the layout already has.
     */
    private void applyTitlePadding() {
        int paddingLeft = titleLayout.getPaddingLeft();
        int paddingRight = titleLayout.getPaddingRight();
        int paddingBottom = titleLayout.getPaddingBottom();
        int statusBarHeight = UiHelper.getStatusBarHeightReflect(requireHostActivity());
        titleLayout.setPadding(paddingLeft, statusBarHeight, paddingRight, paddingBottom);
    }

}
