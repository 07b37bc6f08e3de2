/*
 * Screen for choosing a default community by city. When the view is created it finds the views,
 * wires the click listeners and picks a city: the one saved in SharedPrefs, or else one chosen by
 * CityListCallback from the fetched city list. It then requests that city's communities, and
 * CommunityListCallback feeds them into items for the IntegralMixedAdapter. The chosen community
 * arrives as WidgetSaveSelectId events over EventBus, and saveDefaultSetting hands those ids with
 * the shown city name to CommunityState. A city picked on the search screen comes back through
 * onActivityResult.
 */
package com.obdavex.app.supercommunity.Fragment.appWidget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.IntegralMixedAdapter;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCityBean;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCommunityBean;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetSaveSelectId;
import com.obdavex.app.supercommunity.mvp.component.gps.GPSCompat;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.LogUtils2;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class DefaultSettingFragment extends BaseFragment {
    protected TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleText;
    private TextView titleRightText;
    TextView cityText;
    private TextView locationText;
    protected ListView cityListView;

    List<WidgetCityBean.DataBean> cityList;
    private String selectedName;
    private final boolean enabled = true;
    /**
     * Passed to the adapter in setupAdapter and refilled in place by updateCommunities; the field
     * itself is never reassigned.
     */
    protected List<IntegralMixedAdapter.ListItem> items = new ArrayList<>();
    public IntegralMixedAdapter adapter;
    View contentView = null;
    AdapterView.OnItemClickListener itemClickListener = new CityItemClickListener(this);

    /**
     * Set from the "click_button" argument in onCreateView; SettingClickListener switches on it to
     * route the title buttons.
     */
    String clickSource = "default";
    String currentCity = "";
    /**
     * Stays "-1" until an event supplies a non-empty id, and saveDefaultSetting passes it on as
     * is.
     */
    private String selectedId = "-1";

    /**
     * Set only by onEvent and empty until then; the loadCommunities parameter of the same name
     * does not update it.
     */
    public String cityId = "";

    public DefaultSettingFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStatusBarLightMode(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the city search started from the location text.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 0) {
                // The two extras are checked separately, so a result carrying only a city id
                // reloads communities without changing the label.
                if (data.getStringExtra("cityId") != null) {
                    loadCommunities(data.getStringExtra("cityId"));
                }

                if (data.getStringExtra("cityName") != null) {
                    cityText.setText(data.getStringExtra("cityName"));
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contentView = inflater.inflate(R.layout.fragment_default_setting, null);
        // A missing "click_button" falls back to "default", which matches no case in
        // SettingClickListener, so both title buttons just finish the activity.
        clickSource = getArguments().getString("click_button", "default");
        initViews();
        // Paired with the unregister in onDestroy; onEvent receives WidgetSaveSelectId posts only
        // while registered.
        EventBus.getDefault().register(this);
        return contentView;
    }

    /**
     * 尝试恢复保存过的城市
     */
    private boolean restoreSavedCity() {
        // Returns true only when a non-empty city id was saved. The saved name is then shown and
        // its communities requested, and no city list request is made, so cityList stays unset.
        String oldCityId = SharedPrefs.getInstance().getStringWithDefault("community_cityid", "");
        if (!TextUtils.isEmpty(oldCityId)) { //有保存的值
            cityText.setText(SharedPrefs.getInstance().getStringWithDefault("community_cityname", ""));
            loadCommunities(SharedPrefs.getInstance().getStringWithDefault("community_cityid", ""));
            return true;
        }
        return false;
    }

    private void setupAdapter() {
        adapter = new IntegralMixedAdapter(getContext(), items);
        cityListView.setAdapter(adapter);
    }

    final void updateCommunities(List<WidgetCommunityBean.DataBean> list) {
        // A null list leaves items untouched, while a non-null list, even an empty one, replaces
        // every entry. The caller must notify the adapter afterwards.
        if (list != null) {
            items.clear();
            List<IntegralMixedAdapter.ListItem> dataBeanList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                dataBeanList.add(createItem(list.get(i)));
            }
            items.addAll(dataBeanList);
        }
    }

    /**
     * 定位或获取上一次的城市
     */
    public void locateCity() {
        // With no saved city the label reads nationwide until CityListCallback replaces it.
        if (!restoreSavedCity()) {
            cityText.setText(getString(R.string.nationwide));
            CommunityApi.getInstance().getCityList(new CityListCallback(this), this);
        }
    }

    protected void initViews() {
        //初始化布局文件

        titleLayout = (TitleCommonLayout) UiHelper.findView(contentView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();

        cityText = UiHelper.findView(contentView, R.id.default_setting_city);
        locationText = UiHelper.findView(contentView, R.id.default_setting_location);
        cityListView = UiHelper.findView(contentView, R.id.default_setting_city_list);

        titleText.setText(getString(R.string.widget_service_default_community_setting));
        titleText.setTextColor(getResources().getColor(R.color.color_black));


        titleRightText.setText(getString(R.string.complete_title));
        titleRightText.setCompoundDrawables(null, null, null, null);

        postStatusBarPadding(titleLayout);

        titleRightText.setVisibility(View.VISIBLE);//显示右部按钮

        titleRightText.setOnClickListener(clickListener);
        titleLeftText.setOnClickListener(clickListener);
        locationText.setOnClickListener(clickListener);

        cityListView.setOnItemClickListener(itemClickListener);
        locationText.setClickable(true);
        // locateCity only starts requests, and the adapter is created just after it; the callbacks
        // that call adapter.notifyDataSetChanged rely on it being set by the time they run.
        locateCity();

        setupAdapter();
    }

    public boolean isGpsEnabled() {//判断GPS是否被打开
        if (GPSCompat.isGpsEnabled()) {
            LogUtils2.logDebugWithTag("DefaultSettingFragment", "GPS被打开");
            return true;
        } else {
            LogUtils2.logDebugWithTag("DefaultSettingFragment", "GPS没有被打开");
            return false;
        }
    }
    //保存默认设置



    public void saveDefaultSetting() {
        // The city name is read from the label, so it is whatever was last shown, including the
        // nationwide or unable-to-locate text. The ids come only from events and default to "-1"
        // and empty.
        LogUtils2.logDebugWithTag("cy---rrrr", "id:" + selectedId + "---name:" + selectedName + "---city:" + cityText.getText().toString()
                + "--cityId:" + cityId);
        CommunityState.getInstance().saveCommunity(selectedId, selectedName, cityText.getText().toString(), cityId);
    }


    public void loadCommunities(String cityId) {
        // The dialog shown here is dismissed by CommunityListCallback on success or error, except
        // when the activity is gone or finishing by then.
        if (requireHostActivity() != null) {
            LoadingDialog2.obtain(requireHostActivity()).show();
        }
        CommunityApi.getInstance().getCommunityListByCityId(cityId, new CommunityListCallback(this), this);
    }

    View.OnClickListener clickListener = new SettingClickListener(this);


    public void onEvent(WidgetSaveSelectId selectId) {
        // Empty or null fields are skipped, so an event overwrites only the values it carries. For
        // example, an event with only a name keeps the previous id and city id.
        if (!TextUtils.isEmpty(selectId.getSelectId())) {
            selectedId = selectId.getSelectId();
        }
        if (!TextUtils.isEmpty(selectId.getSelectName())) {
            selectedName = selectId.getSelectName();
        }
        if (!TextUtils.isEmpty(selectId.getCityId())) {
            cityId = selectId.getCityId();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private IntegralMixedAdapter.ListItem createItem(WidgetCommunityBean.DataBean dataBean) {
        // Every community row uses the widget-default item type in the mixed adapter.
        return new IntegralMixedAdapter.ListItem(IntegralMixedAdapter.TYPE_WIDGET_DEFAULT, dataBean);
    }

    //页面跳转
    public static void launch(Context activity,short type) {
        // Starts CommonFragmentActivity with the short type extra; the calling screen is not
        // finished here.
        Intent appIntent = new Intent(activity, CommonFragmentActivity.class);
        appIntent.putExtra("type", type);
        activity.startActivity(appIntent);
    }


}
