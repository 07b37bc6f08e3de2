/*
 * Shows one fragment, selected by a numeric type code (8, 104, 105 or 109), inside an empty
 * layout. Each static entryActivity overload puts the type and the one value its screen needs into
 * an Intent. onCreate copies the extras into fields, and initView builds the fragment and adds it
 * to the container. EventBus registration lasts from onCreate to onDestroy, so onEvent can restore
 * the dark status bar after a bottom tab change.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.util.Log;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeInformationSettingFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeResetPasswordFragment;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceCommentFragment;
import com.obdavex.app.supercommunity.Fragment.square.CommunitySearchResultFragment;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;

import de.greenrobot.event.EventBus;

public class CommunitySecondLevelActivity extends BaseActivity {
    private int id = 0;
    private short type = 0;
    private String data = "";

    private boolean isFormMeInfoView = false;

    /**
     * 服务点评服务ID
     */
    private String serviceId = "";
    private String communityId = "";

    /**
     * Held in a field once initView creates it. It stays null for an unknown type code, and then
     * no fragment is added.
     */
    private BaseFragment fragment = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        setContentView(R.layout.empty_layout);

        Intent intent = getIntent();
        // The caller must store id as an int and type as a short; getIntExtra and getShortExtra
        // return the default when the stored extra has a different type.
        id = intent.getIntExtra("id", 0);
        type = intent.getShortExtra("type", (short) 0);

        // A missing string extra comes back null, so data, serviceId and communityId are null
        // unless the overload for that screen set them.
        data = getIntent().getStringExtra("data");
        serviceId = getIntent().getStringExtra("serviceId");

        communityId = getIntent().getStringExtra("communityId");

        isFormMeInfoView = getIntent().getBooleanExtra("isFormMeInfoView", false);

        Log.i(TAG, "id:" + id + " type:" + type);

        initView();
    }

    private void initView() {

        switch (type) {
            case 8://账号信息设置
                fragment = new CommunityMeInformationSettingFragment();
                break;
            case 104://搜索结果
                // The search text reaches this fragment through two setters on the new instance,
                // both given the same data string, not through an arguments bundle.
                fragment = new CommunitySearchResultFragment();
                ((CommunitySearchResultFragment) fragment).setHint(data);
                ((CommunitySearchResultFragment) fragment).setSearchResultData(data);

                break;
            case 105://重置密码
                fragment = new CommunityMeResetPasswordFragment();

                Bundle bundle = new Bundle();
                // False when the caller did not supply the extra.
                bundle.putBoolean("isFormMeInfoView", isFormMeInfoView);
                fragment.setArguments(bundle);

                break;
            case 109://服务点评
                fragment = new CommunityServiceCommentFragment();
                Bundle bundle2 = new Bundle();
                bundle2.putString("serviceId", serviceId);
                bundle2.putString("communityId",communityId);
                fragment.setArguments(bundle2);
                break;
        }

        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.enpty_frame_layout, fragment);
            transaction.commit();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarDark(true);
    }

    /**
     * Acts only on a tab change with type 100 and ignores every other key, so unlike the
     * first-level activity this screen never closes itself on an event.
     */
    public void onEvent(EventBusObject event) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(event.getKey())) {//点击底部按钮
            if (100 == event.getType()) {
                setStatusBarDark(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate so events are no longer delivered to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 带id跳转
     */
    public static void entryActivity(Context context, int id, short type) {
        Intent intent = new Intent(context, CommunitySecondLevelActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an instance already in the task through onNewIntent,
        // and onCreate does not read the new extras for it. The other overloads set the same
        // flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转搜索结果
     */
    public static void entryActivity(Context context, String data, short type) {
        // Pairs with type 104, where data becomes both the hint and the search data.
        Intent intent = new Intent(context, CommunitySecondLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("data", data);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转重置密码界面
     */
    public static void entryActivity(Context context, Boolean isFormMeInfoView, short type) {
        // Pairs with type 105, which forwards the flag to the fragment's arguments.
        Intent intent = new Intent(context, CommunitySecondLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("isFormMeInfoView", isFormMeInfoView);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 跳转服务点评
     */
    public static void entryActivity(Context context, String serviceId, String communityId, short type) {
        // Pairs with type 109; both IDs are stored under the keys onCreate reads.
        Intent intent = new Intent(context, CommunitySecondLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("serviceId", serviceId);
        intent.putExtra("communityId",communityId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
}
