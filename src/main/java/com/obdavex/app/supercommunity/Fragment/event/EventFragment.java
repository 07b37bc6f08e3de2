/*
 * Builds a titled screen of five tabs: initTabs fills the tab titles, gives each tab a new
 * EventListFragment whose "type" argument is its index, and hands both lists to TabLayout.setup.
 * Only the first tab is created with isInitData set, so it loads at once while the others load
 * when shown. The fragment registers with EventBus once its activity exists and unregisters in
 * onDestroy.
 */
package com.obdavex.app.supercommunity.Fragment.event;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.ViewUtils;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.widget.tab.TabLayout;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class EventFragment extends BaseFragment {

	private TitleCommonLayout titleLayout;
	private TextView leftTitleText;
	private TextView titleText;
	private Context context;
	private TabLayout tabLayout;

	/**
	 * Filled in step: tab i's title and fragment share index i, and TabLayout.setup receives both
	 * lists.
	 */
	private ArrayList<String> tabTitles = new ArrayList<>();
	private ArrayList<Fragment> tabFragments = new ArrayList<>();


	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		return inflater.inflate(R.layout.card_community_circle_all_list_layout, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Paired with the unregister in onDestroy.
		EventBus.getDefault().register(this);
		initViews();
	}

	private void initViews() {

		// Uses rootView from BaseFragment, so this must run after the view is created, which is
		// why it sits in onActivityCreated.
		titleLayout = (TitleCommonLayout) ViewUtils.findView(rootView, R.id.title_layout);
		leftTitleText = titleLayout.getTitle_bar_left_txt();
		titleText = titleLayout.getTitle_bar_title_txt();
		tabLayout = (TabLayout) ViewUtils.findView(rootView, R.id.tab_layout);

		// setTitle and initTabs use the views found above, so they must follow the lookups.
		setTitle();
		initTabs();
		context = requireHostActivity();
		postStatusBarPadding(titleLayout);
	}

	private void setTitle() {
		titleText.setText("活动");
		// INVISIBLE hides the left text and stops its taps while keeping its space in the title
		// bar.
		leftTitleText.setVisibility(View.INVISIBLE);
	}

	private void initTabs() {
		fillTabTitles(tabTitles);
		fillTabFragments(tabTitles, tabFragments);
		// The cast needs the host to be a FragmentActivity.
		tabLayout.setup((FragmentActivity) requireHostActivity(),
				tabTitles, tabFragments);
	}

	private void fillTabTitles(ArrayList<String> tabTitles) {
		if (tabTitles != null) {
			// Clearing first keeps a repeated call from duplicating tabs; a null list is left
			// alone.
			tabTitles.clear();

			tabTitles.add("全部");
			tabTitles.add("二手");
			tabTitles.add("出租");
			tabTitles.add("活动");
			tabTitles.add("话题");

		}
	}

	private void fillTabFragments(ArrayList<String> tabTitles, ArrayList<Fragment> tabFragments) {
		if (tabTitles != null && tabFragments != null) {
			tabFragments.clear();

			// Tab 0 gets type "0" and isInitData true, so it loads at once; tabs 1 to 4 get types
			// "1" to "4" and no flag, which EventListFragment reads as false.
			for (int i = 0; i < tabTitles.size(); i++) {
				EventListFragment eventListFragment = new EventListFragment();
				Bundle bundle = new Bundle();
				bundle.putString("type",i+"");
				if (i==0) {
					bundle.putBoolean("isInitData",true);
				}
				eventListFragment.setArguments(bundle);
				tabFragments.add(eventListFragment);
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Empty, but greenrobot EventBus 2 looks for public onEvent methods when register is called
	 * and fails for a class that has none, so this method keeps registration working.
	 */
	public void onEvent(EventBusObject eventBusObject) {

	}

}
