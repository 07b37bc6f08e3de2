/*
 * Hosts the circle screen. onCreateView inflates the layout and wires the search and publish
 * buttons. onActivityCreated registers for EventBus events and builds three tabs of child
 * fragments, and onDestroy unregisters. The publish popup is created on first use and then reused,
 * and loadCircleData sends a card-info request only when an access token exists.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.circle.piCircle.CircleFindFragment;
import com.obdavex.app.supercommunity.Fragment.circle.piCircle.CircleFollowFragment;
import com.obdavex.app.supercommunity.Fragment.circle.piCircle.CircleNearbyFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.tab.TabFragmentLayout;

import java.util.ArrayList;

import de.greenrobot.event.EventBus;

public class NewCircleFragment extends BaseFragment {

    private ImageView publishButton;

    private TabFragmentLayout tabLayout;

    /**
     * Created lazily by showShareDialog and kept for later shows.
     */
    private com.obdavex.app.supercommunity.widget.popup.PublishPopup shareDialog;
    /**
     * Root view inflated in onCreateView; initViews looks up the child views in it.
     */
    private View fragmentView;
    private ImageView searchButton;

    /**
     * Shared by the search and publish buttons.
     */
    View.OnClickListener clickListener = new NewCircleClickListener(this);

    /**
     * The views come from fragmentView, so this must run after onCreateView has inflated the layout.
     */
    private void initViews() {
        tabLayout = (TabFragmentLayout) UiHelper.findView(fragmentView, R.id.test_tab);
        searchButton = (ImageView) UiHelper.findView(fragmentView, R.id.search_button);
        searchButton.setOnClickListener(clickListener);
        publishButton = (ImageView) UiHelper.findView(fragmentView, R.id.iv_public);
        publishButton.setOnClickListener(clickListener);
    }

    /**
     * Titles and fragments are matched by index: follow, discover, nearby.
     */
    public void loadTabs() {
        ArrayList<String> list = new ArrayList<>();
        list.add("关注");
        list.add("发现");
        list.add("附近");

        ArrayList<Fragment> fragmentList = new ArrayList<>();
        CircleFollowFragment attentionFragment = new CircleFollowFragment();
        CircleFindFragment findFragment = new CircleFindFragment();
        CircleNearbyFragment nearbyFragment = new CircleNearbyFragment();
        fragmentList.add(attentionFragment);
        fragmentList.add(findFragment);
        fragmentList.add(nearbyFragment);
        // A logged-in user with a user bean starts on the first tab (关注); anyone else starts on
        // the second (发现).
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserBean() != null) {
            tabLayout.setupWithTabsAt(this, list, fragmentList, 0);
        } else {
            tabLayout.setupWithTabsAt(this, list, fragmentList, 1);
        }
    }

    public void showShareDialog() {
        // Built once with the host activity and a null second argument, then reused on every later
        // call.
        if (null == shareDialog) {
            shareDialog = new
                    com.obdavex.app.supercommunity.widget.popup.PublishPopup(requireHostActivity(), null);
        }
        shareDialog.show();
    }

    public void loadCircleData(String cardId) {
        String accessToken = UserSession.getInstance().getAccessToken();
        // With no access token, no request is sent and nothing else happens.
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        NewCircleRequestCallback callback = new NewCircleRequestCallback(this);
        CommunityApi.getInstance().authCardInfo(accessToken, cardId, callback, this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registers at most once, even if onActivityCreated runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // tabLayout is set in onCreateView, which runs before onActivityCreated, so it is
        // available here.
        loadTabs();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        fragmentView = inflater.inflate(R.layout.fragment_circle_new, container,
                false);
        initViews();
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onActivityCreated, so the fragment stops receiving events
        // once destroyed.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventBusObject object) {
        // Only an event with key EVENT_STATE_HOME_TAB_ITEM_CHANGE and type 1 turns the status bar
        // light; other events are ignored.
        if (!"EVENT_STATE_GPS_CHANGE".equals(object.getKey())
                && "EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(object.getKey()) && 1 == object.getType()) {
            setStatusBarLightMode(true);
        }
    }

    /**
     * Never consumes the back key, leaving it to the caller.
     */
    public boolean onBackKey(int keyCode, KeyEvent event) {
        return false;
    }


}
