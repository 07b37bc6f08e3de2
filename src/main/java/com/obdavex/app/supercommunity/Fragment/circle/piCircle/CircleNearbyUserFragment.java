/*
 * Shows recommended nearby users as a list of focus cards under a title bar. onActivityCreated
 * binds the views, sets the title, shows the empty view, attaches an adapter over userItems and
 * then requests nearby users for the stored city and community. NearbyUserCallback receives that
 * request's answer. createUserCard turns one user into a card, and clickListener serves the left
 * title text and the change button.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

/*
 * 附近用户列表
 * */
public class CircleNearbyUserFragment extends BaseFragment {

    TextView changeButton;
    View changeBg;
    RelativeLayout changePeopleLayout;
    ListView userList;
    FrameLayout circleListLayout;

    /** 用户资料卡 */
    CardAdapter userAdapter;
    /**
     * Backing list of userAdapter; nothing in this class adds to it.
     */
    final List<CardAdapter.CardItem> userItems = new ArrayList<>();

    /**
     * Sent as the string "8" in the first argument of getNearbyUsers.
     */
    private final int userType = 8;
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText, titleText, titleRightText;
    View.OnClickListener clickListener = new CircleNearbyUserClickListener(this);

    private void loadFeedPage() {
        showEmptyView(EMPTY_CIRCLE, null, null);
    }

    private void setupList() {
        userAdapter = new CardAdapter(getContext(), userItems);
        // The footer is turned off before the adapter is attached to userList.
        userAdapter.setShowFooter(false);
        userList.setAdapter(userAdapter);
        userList.setOnScrollListener(new CircleNearbyUserScrollListener(this));
    }

    private void bindViews() {
        // The title layout is looked up through getView() and the other views through rootView, so
        // both must exist by onActivityCreated.
        titleLayout = UiHelper.findView(getView(), R.id.title_layout);

        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();
        postStatusBarPadding(titleLayout);
        titleLeftText.setOnClickListener(clickListener);

        changePeopleLayout = UiHelper.findView(rootView, R.id.change_people_layout);
        userList = UiHelper.findView(rootView, R.id.change_people_listview);
        changeButton = UiHelper.findView(rootView, R.id.change_btn);
        changeBg = UiHelper.findView(rootView, R.id.change_bg);
        circleListLayout = UiHelper.findView(rootView, R.id.circle_list);
        changeButton.setOnClickListener(clickListener);
    }

    /**
     * Chooses the same user id as CircleNearbyFragment, sending "0" unless logged in with a user
     * bean. City and community names are passed as stored, without the "0" substitution made by
     * CircleNearbyFragment.loadLocation.
     */
    final void loadNearbyUsers() {
        String userId;
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().getUserBean() != null) {
            userId = UserSession.getInstance().getUserId() + "";
        } else {
            userId = "0";
        }

        CommunityApi.getInstance().getNearbyUsers(String.valueOf(userType),
                CommunityState.getInstance().getCityName(), CommunityState.getInstance().getCommunityName(),
                userId, new NearbyUserCallback(this), this);
    }

    private void showTitle() {
        titleText.setText("推荐附近用户");
        titleText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindViews();
        // showTitle needs titleText and setupList needs userList, both set by bindViews, so these
        // calls keep this order and the request is sent only after the list is attached.
        showTitle();
        loadFeedPage();
        setupList();

        loadNearbyUsers();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.fragment_circle_nearbyuser, null);
    }

    /**
     * A focus card with parameter type TYPE_PI_FOCUS. The highlight flag is passed through to
     * CardParameter.
     */
    CardAdapter.CardItem createUserCard(FocusListBean.DataBean.ListBean listBean, boolean highlight) {
        CardParameter para = new CardParameter(highlight, false, CardParameter.TYPE_PI_FOCUS);
        return new CardAdapter.CardItem(CardAdapter.TYPE_FOCUS, listBean, para);
    }

}
