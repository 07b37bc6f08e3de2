/*
 * Hosts the search result screen: a title bar with a search box that cannot be edited in place,
 * above a tab layout whose tabs are search-category fragments. During view setup, loadData sends
 * searchV2 with the keyword, community id, and city and community names, and hands the reply to
 * SearchTabsCallback. setupTabs copies the titles in tabs into tabTitles, builds one child
 * fragment per recognised title, and passes both lists to TabLayout. setKeyword, setSearchTab and
 * setCommunityId must be called before the view is created, because setup reads keyword and
 * communityId at once and the child fragments copy searchTab and communityId into their arguments.
 * onEvent maps EventBus keys to tab positions and clicks the matching radio button to switch tabs.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.tab.TabLayout;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

public class CommunitySearchResultFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView leftTitleText;
    private TextView titleText;
    private TextView rightTitleText;
    EditText searchEdit;
    private LinearLayout contentEditLayout;

    private RelativeLayout rightLayout;

    /**
     * The query text. initSearchBox shows it and loadData sends it.
     */
    private String keyword;

    private TabLayout tabLayout;

    private final List<CardAdapter.CardItem> items = new ArrayList<>();

    /**
     * The community the search is scoped to. It is forwarded as "id" to the synthesize, commodity
     * and service tabs.
     */
    public String communityId;

    private final int defaultTab = 1;
    /**
     * The titles actually shown, in tab order. setupTabs fills it from tabs, and onEvent scans it.
     */
    private final ArrayList<String> tabTitles = new ArrayList<>();
    /**
     * Child fragments built from tabTitles, one per recognised title.
     */
    private final ArrayList<Fragment> tabFragments = new ArrayList<>();

    /**
     * The titles the tab bar should get. setupTabs copies from here, and nothing in this class
     * adds to it.
     */
    final ArrayList<String> tabs = new ArrayList<>();
    /**
     * Tab titles are matched by exact text. These strings decide which child fragment a title gets
     * and which index an event targets.
     */
    private final String tabSynthesize = "综合";
    private final String tabCommodity = "商品";
    private final String tabService = "服务";
    private final String tabPost = "帖子";
    private final String tabCircle = "社区圈";
    private final String tabUser = "用户";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_search_result_list_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);
        initViews();
        initPager();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventBusObject event) {
        // The tab indexes are recomputed on every event by scanning tabTitles. A title that is
        // absent leaves its index as it was, initially 0. For example, titles [综合, 商品, 帖子] give
        // commodityIndex 1 and postIndex 2, while serviceIndex stays 0.
        for (int i = 0; i < tabTitles.size(); i++) {
            if (TextUtils.equals(tabCommodity, tabTitles.get(i))) {
                commodityIndex = i;
            }
            if (TextUtils.equals(tabService, tabTitles.get(i))) {
                serviceIndex = i;
            }
            if (TextUtils.equals(tabPost, tabTitles.get(i))) {
                postIndex = i;
            }
            if (TextUtils.equals(tabCircle, tabTitles.get(i))) {
                circleIndex = i;
            }
            if (TextUtils.equals(tabUser, tabTitles.get(i))) {
                userIndex = i;
            }
        }
        // Each key clicks the radio group child at the matching index, as if the user picked that
        // tab. Unknown keys do nothing, and nothing happens until the tab layout and its radio
        // group exist.
        if ("EVENT_STATE_SEARCH_COMMODITY_TAB".equals(event.getKey())) {
            if (tabLayout != null && tabLayout.getRadioGroup() != null) {
                tabLayout.getRadioGroup().getChildAt(commodityIndex).performClick();
            }
        } else if ("EVENT_STATE_SEARCH_SERVICE_TAB".equals(event.getKey())) {
            if (tabLayout != null && tabLayout.getRadioGroup() != null) {
                tabLayout.getRadioGroup().getChildAt(serviceIndex).performClick();
            }
        } else if ("EVENT_STATE_SEARCH_CARD_TAB".equals(event.getKey())) {
            if (tabLayout != null && tabLayout.getRadioGroup() != null) {
                tabLayout.getRadioGroup().getChildAt(postIndex).performClick();
            }
        } else if ("EVENT_STATE_SEARCH_CIRCLE_TAB".equals(event.getKey())) {
            if (tabLayout != null && tabLayout.getRadioGroup() != null) {
                tabLayout.getRadioGroup().getChildAt(circleIndex).performClick();
            }
        } else if ("EVENT_STATE_SEARCH_USER_TAB".equals(event.getKey())) {
            if (tabLayout != null && tabLayout.getRadioGroup() != null) {
                tabLayout.getRadioGroup().getChildAt(userIndex).performClick();
            }
        }
    }

    private void initSearchBox() {
        // The box is not focusable, so a tap does not start editing here; the tap goes to
        // clickListener instead.
        searchEdit.setFocusable(false);
        if (!TextUtils.isEmpty(keyword)) {
            searchEdit.setText(keyword);
            // Moves the cursor to the end of the pre-filled keyword.
            searchEdit.setSelection(searchEdit.getText().length());
        }
        searchEdit.setOnClickListener(clickListener);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void initPager() {
        // Sets up the base class's empty view for search with two listeners that hold this
        // fragment.
        showEmptyView(EMPTY_SEARCH,
                new SearchResultEditClickListener(this), new SearchResultEmptyClickListener(this));
    }

    private void initViews() {
        titleLayout = UiHelper.findView(rootView, R.id.title_layout);
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightTitleText = titleLayout.getTitle_bar_right_txt();
        searchEdit = titleLayout.getTitle_bar_edit();
        contentEditLayout = titleLayout.getTitle_bar_content_edit_layout();
        rightLayout = titleLayout.getTitle_bar_right_layout();

        tabLayout = UiHelper.findView(rootView, R.id.tab_layout);

        // Switches the title bar into search mode: the edit box and its container are shown, and
        // the plain title and the right area are hidden.
        searchEdit.setVisibility(View.VISIBLE);
        contentEditLayout.setVisibility(View.VISIBLE);
        titleText.setVisibility(View.GONE);
        rightLayout.setVisibility(View.GONE);

        leftTitleText.setOnClickListener(clickListener);
        searchEdit.setOnClickListener(clickListener);
        initSearchBox();

        // The search request goes out during view setup, so keyword and communityId must already
        // be set.
        loadData();

        postStatusBarPadding(titleLayout);
    }

    /**
     * As a field initializer, this runs at construction, so the listener exists before initViews
     * attaches it.
     */
    View.OnClickListener clickListener = new SearchResultClickListener(this);

    /**
     * Builds a circle card of type TYPE_QUERY_RESULT whose parameter selects the community search
     * item type.
     */
    private CardAdapter.CardItem toCircleItem(RecommendCircleEntityWrapper.RecommendCircleBean bean) {
        CardParameter parameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_SEARCH_ITEM);
        return new CardAdapter.CardItem(CardAdapter.TYPE_QUERY_RESULT, bean, parameter);
    }

    final void setupTabs() {
        // Appends to tabTitles rather than replacing it, while createTabFragments clears
        // tabFragments and rebuilds it from the whole list.
        tabTitles.addAll(tabs);
        createTabFragments(tabTitles, tabFragments);
        // requireHostActivity() must return a FragmentActivity, or the cast throws
        // ClassCastException.
        tabLayout.setup((FragmentActivity) requireHostActivity(), tabTitles, tabFragments);
    }

    /**
     * The card type is fixed at TYPE_QUERY_RESULT; viewType only sets the parameter's item type.
     */
    private CardAdapter.CardItem toPostItem(CommunityQueryEntityWrapper.DataBean data,
                                            short viewType) {
        CardParameter cardParameter = new CardParameter(false, false, viewType);
        return new CardAdapter.CardItem(CardAdapter.TYPE_QUERY_RESULT, data, cardParameter);
    }

    private void createTabFragments(ArrayList<String> titles,
                                    ArrayList<Fragment> fragments) {
        // If either list is null, the method returns and the fragments are left unchanged.
        if (titles == null || fragments == null) {
            return;
        }
        fragments.clear();
        // Fragments are added in title order, one per recognised title. An unknown title adds
        // none, so fragments can be shorter than titles, and a repeated title adds a second
        // fragment.
        for (int i = 0; i < titles.size(); i++) {
            if (TextUtils.equals(tabSynthesize, titles.get(i))) {
                // Every tab gets searchTab. The synthesize, commodity and service tabs also get
                // "id" with communityId. Every tab except commodity and service gets isInitData
                // set to true.
                CommunitySearchResultSynthesizeFragment synthesizeFragment = new CommunitySearchResultSynthesizeFragment();
                Bundle bundle = new Bundle();
                bundle.putString("searchTab", searchTab);
                bundle.putBoolean("isInitData", true);
                bundle.putString("id", communityId);
                synthesizeFragment.setArguments(bundle);
                fragments.add(synthesizeFragment);
            }
            if (TextUtils.equals(tabCommodity, titles.get(i))) {
                CommunitySearchResultCommodityFragment commodityFragment = new CommunitySearchResultCommodityFragment();
                Bundle bundle = new Bundle();
                bundle.putString("searchTab", searchTab);
                bundle.putString("id", communityId);
                commodityFragment.setArguments(bundle);
                fragments.add(commodityFragment);
            }
            if (TextUtils.equals(tabService, titles.get(i))) {
                CommunitySearchResultServiceFragment serviceFragment = new CommunitySearchResultServiceFragment();
                Bundle bundle = new Bundle();
                bundle.putString("searchTab", searchTab);
                bundle.putString("id", communityId);
                serviceFragment.setArguments(bundle);
                fragments.add(serviceFragment);
            }
            if (TextUtils.equals(tabPost, titles.get(i))) {
                CommunitySearchResultCardFragment searchResultCardFragment = new CommunitySearchResultCardFragment();
                Bundle bundle = new Bundle();
                bundle.putString("searchTab", searchTab);
                bundle.putBoolean("isInitData", true);
                searchResultCardFragment.setArguments(bundle);
                fragments.add(searchResultCardFragment);
            }
            if (TextUtils.equals(tabCircle, titles.get(i))) {
                CommunitySearchResultCircleFragment searchResultCircleFragment = new CommunitySearchResultCircleFragment();
                Bundle bundle = new Bundle();
                bundle.putString("searchTab", searchTab);
                bundle.putBoolean("isInitData", true);
                searchResultCircleFragment.setArguments(bundle);
                fragments.add(searchResultCircleFragment);
            }
            if (TextUtils.equals(tabUser, titles.get(i))) {
                CommunitySearchResultUserFragment searchResultUserFragment = new CommunitySearchResultUserFragment();
                Bundle bundle = new Bundle();
                bundle.putString("searchTab", searchTab);
                bundle.putBoolean("isInitData", true);
                searchResultUserFragment.setArguments(bundle);
                fragments.add(searchResultUserFragment);
            }
        }
    }

    /**
     * The tab key copied into each child's arguments as "searchTab"; setSearchTab sets it.
     */
    private String searchTab = "";
    /**
     * Positions of each tab in tabTitles, filled by onEvent. The default of 0 points at the first
     * tab.
     */
    int commodityIndex = 0;
    int serviceIndex = 0;
    int postIndex = 0;
    int circleIndex = 0;
    int userIndex = 0;

    public void loadData() {
        String accessToken = UserSession.getInstance().getAccessToken();
        // The city name and community name from CommunityState are sent as the fourth and fifth
        // arguments of searchV2.
        String hint = CommunityState.getInstance().getCityName();
        String address = CommunityState.getInstance().getCommunityName();
        LogUtil.logDebugWithTag("cy", "hint的值：" + keyword);
        // Asks for page "1" with 20 results; the reply goes to a SearchTabsCallback that holds
        // this fragment.
        CommunityApi.getInstance().searchV2(accessToken, communityId, keyword, hint, address,
                String.valueOf(1), String.valueOf(20), "1", new SearchTabsCallback(this), this);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Must be called before setupTabs builds the child fragments, because the value is copied into
     * their arguments at that point.
     */
    public void setSearchTab(String tab) {
        searchTab = tab;
    }

    /**
     * loadData and createTabFragments both read this value, so it must also be set before the view
     * is created.
     */
    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
