/*
 * Hosts a nearby or search screen chosen by a short type and keeps the status bar dark. onCreate
 * registers with the default EventBus, reads the extras, and showFragment adds the matching
 * fragment to the frame of the empty layout. onDestroy unregisters, so the bus stops referencing
 * the activity. The status bar is made dark on every resume and again when a home tab change event
 * of type 100 arrives.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.community.CommunityNearbyFragment;
import com.obdavex.app.supercommunity.Fragment.search.CommunitySearchFragment;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;

import de.greenrobot.event.EventBus;

/**
 * 以不规则的方式加载
 */
public class CommunitySpecialLevelActivity extends BaseActivity {

    //为当前fragment对默认赋值为none
    private short fragmentType = 0;
    private String id = "";
    private String communityId = "";
    private int msgType = 0;
    private String titleName = "";
    private String requestType = "";
    private boolean showTips = false;
    private short source = 0;
    private CommunityServiceEntityWrapper.DataBean.ListBean selectedServiceEntity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is paired with unregister in onDestroy. Events posted before this point are
        // not delivered to this screen.
        EventBus.getDefault().register(this);
        setContentView(R.layout.empty_layout);

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        fragmentType = intent.getShortExtra("type", (short) 0);
        // msgType falls back to -1 when absent, while the short extras fall back to 0.
        msgType = intent.getIntExtra("msgType", -1);
        titleName = intent.getStringExtra("title_name");
        requestType = intent.getStringExtra("requestType");
        source = intent.getShortExtra("source", (short) 0);
        showTips = intent.getBooleanExtra("isShowTips", false);
        communityId = intent.getStringExtra("communityId");
        selectedServiceEntity = (CommunityServiceEntityWrapper.DataBean.ListBean) intent.getSerializableExtra("selectedServiceEntity");

        Log.i(TAG, "id:" + id + " type:" + fragmentType);
        showFragment();
    }

    /**
     * 根据类型，显示不同的Fragment
     */
    private void showFragment() {
        BaseFragment f = null;

        // 101 adds the nearby fragment and 103 the search fragment. The default 0 and any other
        // value add nothing.
        switch (fragmentType) {
            case 101:
                f = new CommunityNearbyFragment();
                break;
            case 103: //搜索
                f = new CommunitySearchFragment();
                break;
        }

        if (f != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.enpty_frame_layout, f);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarDark(true);
    }

    /**
     * The default EventBus finds this handler by its onEvent name and EventBusObject parameter.
     * Only the tab change key combined with type 100 has an effect here.
     */
    public void onEvent(EventBusObject event) {
        //tab切换事件
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(event.getKey())) {
            if (100 == event.getType()) {
                setStatusBarDark(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 通用跳转
     */
    public static void start(Context context, short fragmentType) {
        Intent it = new Intent(context, CommunitySpecialLevelActivity.class);
        // With both flags, if an instance already exists in the task, the activities above it are
        // cleared and that instance is reused instead of recreated, so its onCreate does not run
        // again for the new type.
        it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        it.putExtra("type", fragmentType);
        context.startActivity(it);
    }
}
