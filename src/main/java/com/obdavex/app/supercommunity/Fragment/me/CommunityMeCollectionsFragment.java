/*
 * A collections screen made of a title bar over a TabLayout2 with one
 * CommunityMeCollectionFragment per name in tabNames. onActivityCreated builds the views and tabs,
 * sets the title bar's top padding to the status bar height, and then stores the "id" argument as
 * collectionId. Only the first tab's fragment gets "isInitData" true, so only that one requests
 * data as it is created. The left and right title texts share one click listener.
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

public class CommunityMeCollectionsFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private Context context;
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * The number of entries sets how many tabs and fragments initTabs creates.
     */
    private final String[] tabNames = new String[]{"全部","帖子","活动"};
    private TabLayout2 tabLayout;

    /**
     * Shared by the left and right title texts in initViews.
     */
    View.OnClickListener clickListener = new CommunityMeCollectionsBackClickListener(this);
    private String collectionId = "0";
    private void initTabs() {
        String[] stringArray = tabNames;
        boolean initData = true;
        titles.clear();
        fragments.clear();
        for (String series : stringArray) {
            titles.add(series);
        }
        for (int i = 0, l = tabNames.length; i < l; i++) {
            CommunityMeCollectionFragment fragment = new CommunityMeCollectionFragment();
            Bundle dataBundle = new Bundle();

            // Only the first tab gets the key; the others get an empty Bundle, so getBoolean
            // returns false for them.
            if (i == 0) {
                dataBundle.putBoolean("isInitData", initData);
            }
            fragment.setArguments(dataBundle);
            fragments.add(fragment);
        }
        // The host activity is cast to FragmentActivity, so it has to be one.
        tabLayout.setup((FragmentActivity) requireHostActivity(), titles, fragments);

    }
    private void initViews() {
        titleLayout = UiHelper.findView(rootView, R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightText = titleLayout.getTitle_bar_right_txt();
        titleLayout.getTitle_bar_separate_line().setVisibility(View.GONE);
        tabLayout = UiHelper.findView(rootView, R.id.tab_layout);
        titleText.setText(R.string.community_me_collect_title);
        leftText.setOnClickListener(clickListener);
        rightText.setOnClickListener(clickListener);
        context = this.requireHostActivity();
        // Tabs are built at the end, after tabLayout has been found.
        initTabs();

    }
    /**
     * Keeps the left, right and bottom padding but replaces the top with the status bar height;
     * for example, a 63-pixel status bar gives a top padding of 63, whatever it was before.
     */
    private void adjustTopPadding() {
        int left = titleLayout.getPaddingLeft();
        int top = UiHelper.getStatusBarHeightReflect(this.requireHostActivity());
        int right = titleLayout.getPaddingRight();
        int bottom = titleLayout.getPaddingBottom();
        titleLayout.setPadding(left, top, right, bottom);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // Must follow initViews, which assigns titleLayout.
        adjustTopPadding();
        // String.valueOf turns a missing "id" into the text "null"; getArguments() itself must be
        // non-null.
        collectionId = String.valueOf(getArguments().getString("id"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(
                R.layout.fragment_main_collections_layout, null);

        return rootView;
    }
}
