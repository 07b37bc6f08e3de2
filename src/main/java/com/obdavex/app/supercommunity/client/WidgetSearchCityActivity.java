/*
 * Lets the user pick a city from a sorted list with a side letter index. The list comes from the
 * launching intent's "cityList" extra, or from a CommunityApi request when that extra is missing
 * or empty. showCurrentCity then labels the current city, sorts the list and fills the adapter.
 * Tapping the title's back icon ends the screen with RESULT_CANCELED.
 */
package com.obdavex.app.supercommunity.client;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.util.ToastUtils;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCityBean;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.WidgetCityAdapter;
import com.obdavex.app.supercommunity.widget.sort.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WidgetSearchCityActivity extends com.d.lib.common.component.mvp.app.BaseActivity<MvpBasePresenter>
        implements View.OnClickListener {

    private TextView defaultCityView;
    ListView cityListView;
    private SideBar sideBar;
    WidgetCityAdapter cityAdapter;
    List<WidgetCityBean.DataBean> cityList;
    String currentCity;

    /**
     * The response goes to a WidgetCitySearchCallback built around this activity.
     */
    private void requestCityList() {
        CommunityApi.getInstance().getCityList(new WidgetCitySearchCallback(this), this);
    }

    @Override
    protected void bindView() {
        super.bindView();
        defaultCityView = ViewHelper.findViewById(this, R.id.tv_default_city);
        cityListView = ViewHelper.findViewById(this, R.id.lv_list);
        sideBar = ViewHelper.findViewById(this, R.id.sb_index);
        ViewHelper.setOnClickListener(this, this, R.id.iv_title_left);
    }

    @Override
    public MvpBasePresenter getPresenter() {
        // Each call builds a new presenter on the application context rather than on the activity.
        return new MvpBasePresenter(getApplicationContext());
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_search_city;
    }

    @Override
    protected void init() {
        // The adapter starts with an empty list and is attached before loadCityData, because
        // showCurrentCity writes into it.
        cityAdapter = new WidgetCityAdapter(this, new ArrayList<WidgetCityBean.DataBean>(), R.layout.adapter_widget_city);
        cityAdapter.setListener(new CityPickListener(this));
        cityListView.setAdapter(cityAdapter);
        sideBar.setOnLetterChangedListener(new CitySideBarListener(this));
        loadCityData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_title_left) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    public void loadCityData() {
        // This is an unchecked cast, so the extra must really be a list of WidgetCityBean.DataBean
        // or later reads fail with ClassCastException.
        cityList = (List<WidgetCityBean.DataBean>) getIntent().getSerializableExtra("cityList");
        currentCity = getIntent().getStringExtra("currentCity");
        if (cityList != null && cityList.size() > 0) {
            showCurrentCity(this.currentCity);
        } else {
            // No city list was passed in, so fetch it
            ToastUtils.toast(mContext, "看我");
            requestCityList();
        }
    }

    /**
     * cityList must be non-null here, since Collections.sort throws on null. An empty or null
     * current city shows the nationwide label instead.
     */
    final void showCurrentCity(String currentCity) {
        if (!TextUtils.isEmpty(currentCity)) {
            defaultCityView.setText(currentCity);
        } else {
            defaultCityView.setText(getString(R.string.nationwide));
        }
        // Sorting uses DataBean's natural ordering and reorders cityList in place, which is the
        // same list the adapter then receives.
        Collections.sort(cityList);
        cityAdapter.setDatas(cityList);
        cityAdapter.notifyDataSetChanged();
    }

}
