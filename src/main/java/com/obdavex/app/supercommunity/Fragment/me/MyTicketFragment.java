/*
 * Builds the coupon screen from a title bar and a tab layout with four status tabs. Each tab is
 * backed by a new MyTicketListFragment, and only the first tab is asked to load on creation.
 * onActivityCreated runs initViews, then registerEvents and then setupTabs. This order matters:
 * setupTabs uses the tabLayout that initViews finds, and initViews also stores the host activity
 * as context.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.content.Context;
import android.content.Intent;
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

/**
 * 优惠券界面
 */
public class MyTicketFragment extends BaseFragment {
    private final ArrayList<String> tabTitles = new ArrayList<>();
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleText;
    private TextView titleRightText;
    private TabLayout2 tabLayout;
    private final ArrayList<Fragment> tabFragments = new ArrayList<>();
    private final String[] defaultTabTitles = {"全部", "未使用", "已使用", "已过期"};
    /**
     * Package-visible and shared by the left and right title texts; what each click does is up to
     * TicketTitleClickListener.
     */
    View.OnClickListener clickListener = new TicketTitleClickListener(this);
    /**
     * Holds the host activity once initViews has run; it stays null before that.
     */
    private Context context;

    private void registerEvents() {
        // Installs the ticket empty view with two listeners built from this fragment.
        this.showEmptyView(EMPTY_TICKET, new TicketPlaceholderClickListener(this), new TicketEmptyClickListener(this));
    }

    private void setupTabs() {
        // Clearing both lists first means repeated calls rebuild four tabs rather than adding
        // duplicates.
        tabTitles.clear();
        tabFragments.clear();
        for (String title : defaultTabTitles) {
            tabTitles.add(title);
        }
        for (int i = 0; i < defaultTabTitles.length; i++) {
            Fragment fragment = new MyTicketListFragment();
            Bundle bundle = new Bundle();
            // Only tab 0 gets isInitData=true; the rest get an empty Bundle, whose getBoolean
            // returns false for the missing key.
            if (i == 0) {
                bundle.putBoolean("isInitData", true);
            }
            fragment.setArguments(bundle);
            tabFragments.add(fragment);
        }
        // The cast requires the host activity to be a FragmentActivity; any other activity type
        // throws ClassCastException here.
        tabLayout.setup((FragmentActivity) requireHostActivity(), tabTitles, tabFragments);
    }

    private void initViews() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(this.rootView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();
        titleLayout.getTitle_bar_separate_line().setVisibility(View.GONE);
        tabLayout = (TabLayout2) UiHelper.findView(this.rootView, R.id.tab_layout);

        titleText.setText(R.string.community_me_ticket_title);
        titleLeftText.setOnClickListener(clickListener);
        titleRightText.setOnClickListener(clickListener);
        // requireHostActivity is called after the title listeners are attached, so context is set
        // before registerEvents and setupTabs run.
        this.context = requireHostActivity();
        postStatusBarPadding(titleLayout);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_ticket_all_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        registerEvents();
        setupTabs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; the fragment adds no handling of activity results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
