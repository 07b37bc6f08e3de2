/*
 * Hosts three tabs (a CommunityMeFragment, a PiMainAllFragment and a CommunityMessageFragment) in
 * a TabFragmentLayout, and keeps a red-dot indicator in step with login and message events.
 * onActivityCreated registers with EventBus only if not already registered, then finds the views.
 * It builds titles and then fragments in matching order, so title i labels fragment i. It sets the
 * red dot, hides the tab bar's bottom line if one exists, and hands both lists to setupWithTabs.
 * Later events move the pager back to the first tab on logout and update the red dot from
 * CommunityState's selected index.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.mePi.PiMainActivity;
import com.obdavex.app.supercommunity.Fragment.mePi.PiMainAllFragment;
import com.obdavex.app.supercommunity.Fragment.message.CommunityMessageFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.tab.TabFragmentLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class CommunityMeAllFragment extends BaseFragment{
    /**
     * Parallel to fragments: both hold three entries, and the entry at each index pairs up.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private final ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    public ImageView settingView;
    public FrameLayout tabContainer;
    public TabFragmentLayout tabLayout;
    public FrameLayout redPointView;
    /**
     * Built at field initialisation with this fragment; initViews attaches it to the settings
     * icon.
     */
    View.OnClickListener clickListener = new SettingClickListener(this);

    private void initFragments(){
        // Cleared first so a repeated onActivityCreated does not stack up duplicate tabs.
        fragments.clear();
        CommunityMeFragment f1 = new CommunityMeFragment();


        fragments.add(f1);

        PiMainAllFragment f2 = new PiMainAllFragment();


        Bundle dataBundle2 = new Bundle();
        // The second tab gets the "mine" source flag and an empty user id.
        dataBundle2.putInt("souce_flag",PiMainActivity.SOURCE_MINE);
        dataBundle2.putString("user_id","");
        f2.setArguments(dataBundle2);
        fragments.add(f2);

        CommunityMessageFragment f3 = new CommunityMessageFragment();

        // The first and third fragments get the same Bundle instance, so both read the same source
        // flag.
        Bundle dataBundle = new Bundle();

        dataBundle.putInt("souce_flag", PiMainActivity.SOURCE_MINE);
        f1.setArguments(dataBundle);
        f3.setArguments(dataBundle);
        fragments.add(f3);
    }
    /**
     * titles is cleared first, so calling this again does not duplicate the tab titles.
     */
    private void initTitles() {
        titles.clear();
        titles.add("我的");
        titles.add("动态");
        titles.add("消息");

    }
    /**
     * Any index above 0 shows the dot, and 0 or below hides it; for example a selected index of 3
     * makes it visible.
     */
    private void updateRedPoint(int index) {
        if (index > 0) {
            redPointView.setVisibility(View.VISIBLE);
        }else {
            redPointView.setVisibility(View.GONE);
        }
    }
    private void initViews(){
        // Uses getView(), which is available here because onActivityCreated runs after
        // onCreateView has returned the inflated layout.
        settingView = UiHelper.findView(getView(),R.id.maincenter_setting);
        tabContainer = UiHelper.findView(getView(),R.id.maincenter_tab_layout);
        tabLayout = UiHelper.findView(getView(),R.id.maincenter_tab);
        redPointView = UiHelper.findView(getView(),R.id.red_point);

        settingView.setOnClickListener(clickListener);
    }
    /**
     * With no token the dot is hidden; with a token it is only ever shown, so an index of 0 leaves
     * the dot in whatever state it already had.
     */
    public void updateMessageState() {
        //未登录
        if (TextUtils.isEmpty(UserSession.getInstance().getAccessToken())) {

            updateRedPoint(0);
        }else {
            if(CommunityState.getInstance().getSelectedIndex() > 0) {
                updateRedPoint(CommunityState.getInstance().getSelectedIndex());
            }
        }
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The guard keeps EventBus from registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initViews();
        initTitles();
        initFragments();

        updateMessageState();

        // bottomLine is a public field of the tab layout and may be null, so it is checked before
        // it is hidden.
        View bottomLine = tabLayout.bottomLine;
        if (bottomLine != null) {
            bottomLine.setVisibility(View.GONE);
        }
        // Must come after initTitles and initFragments, since it reads both lists as they stand.
        tabLayout.setupWithTabs(this, titles, fragments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = inflater.inflate(
                R.layout.fragment_mainall_layout, null);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**
     * EventBus delivers posts here by method name.
     */
    public void onEvent(EventBusObject eventObject) {
        if("PI_LOGOUT".equals(eventObject.getKey())){
            // Logout sends the pager back to the first tab; this check sits outside the else chain
            // below, but a key can match only one branch anyway.
            tabLayout.getViewPager().setCurrentItem(0);
        }
        if("EVENT_STATE_USER_LOGIN".equals(eventObject.getKey())) {
            updateMessageState();
        }else if ("EVENT_STATE_MESSAGE_COUNT_CHANGE".equals(eventObject.getKey())) {
            // Message count changes and push changes are handled the same way.
            updateRedPoint(CommunityState.getInstance().getSelectedIndex());
        }else if("EVENT_STATE_MESSAGE_PUSH_CHANGE".equals(eventObject.getKey())) {
            updateRedPoint(CommunityState.getInstance().getSelectedIndex());
        }else if("EVENT_STATE_USER_EXIT".equals(eventObject.getKey())) {
            // On user exit the dot is hidden whatever the stored index is.
            updateRedPoint(0);
        }


    }
}
