/*
 * Hosts a single fragment, chosen by a numeric type code, inside an otherwise empty layout, so one
 * activity can serve as the container for several community screens. Callers start it through one
 * of the static entryActivity overloads, which put the type and that screen's extras into an
 * Intent. onCreate copies those extras into fields, and initView turns them into the fragment's
 * arguments bundle. The activity stays registered with EventBus from onCreate to onDestroy, so
 * onEvent can restore the dark status bar or close the screen when certain app-wide events are
 * posted.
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
import com.obdavex.app.supercommunity.Fragment.community.CommunityAllServiceFragment;
import com.obdavex.app.supercommunity.Fragment.community.CommunityNearbyFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeArticleFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeCollectionFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeInformationFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeMemberFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeSettingFragment;
import com.obdavex.app.supercommunity.Fragment.message.CommunityMessageDetailsFragment;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceCommentListFragment;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceListFragment;
import com.obdavex.app.supercommunity.Fragment.square.CommunitySearchFragment;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;

import de.greenrobot.event.EventBus;

public class CommunityFirstLevelActivity extends BaseActivity  {
    /**
     * Screen code read from the "type" extra. It picks the fragment in initView, and code 102 also
     * makes the activity close on the user-exit event; if the extra is missing it stays 0, which
     * matches no case.
     */
    private short type = 0;
    /**
     * 第一个id 文章ID或者消息列表消息ID 我的界面IID 服务点评 服务列表
     */
    private String id = "";

    /**
     * 服务 社区ID
     */
    private String communityId = "";

    /**
     * 消息详情类型
     */
    private int msgType = 0;
    /**
     * Passed to the message details fragment under "name" and to the service list fragment under
     * "title".
     */
    private String title_name = "";

    private String requestType = "";//服务列表接口的请求类型

    private short source = 0;//服务列表的来源

    /**
     * Read back with getSerializableExtra and a cast, then handed on unchanged to the service list
     * fragment for type 106.
     */
    private CommunityServiceEntityWrapper.DataBean.ListBean selectedServiceEntity = null;//服务列表中被选中的条目

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        setContentView(R.layout.empty_layout);

        // getStringExtra returns null for a missing key, so any string field the caller's overload
        // did not set ends up null rather than "". For example, the type-only overload leaves id
        // null.
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        type = intent.getShortExtra("type", (short) 0);
        // Falls back to -1 when the extra is missing, not to the field's initial 0; only type 102
        // forwards it.
        msgType = intent.getIntExtra("msgType", -1);
        title_name = intent.getStringExtra("title_name");

        requestType = intent.getStringExtra("requestType");
        source = intent.getShortExtra("source", (short) 0);

        communityId = intent.getStringExtra("communityId");
        selectedServiceEntity = (CommunityServiceEntityWrapper.DataBean.ListBean) intent.getSerializableExtra("selectedServiceEntity");

        Log.i(TAG, "id:" + id + " type:" + type);

        // Skipping initView on recreation keeps a second fragment from being stacked on the
        // restored one in the same container.
        if (savedInstanceState == null) {
            initView();
        }
    }

    private void initView() {
        BaseFragment fragment = null;

        // Each case builds its fragment and copies the fields it needs into an arguments bundle. A
        // type with no case leaves fragment null, so nothing is added and the screen stays blank.
        // Codes 3 to 5 pass id unchanged under "id".
        switch (type) {
            case 3://我的文章
                fragment = new CommunityMeArticleFragment();

                Bundle bundle1 = new Bundle();
                bundle1.putString("id", id);
                fragment.setArguments(bundle1);

                break;
            case 4://我的收藏
                fragment = new CommunityMeCollectionFragment();

                Bundle bundle2 = new Bundle();
                bundle2.putString("id", id);
                fragment.setArguments(bundle2);

                break;
            case 5://我的成员
                fragment = new CommunityMeMemberFragment();

                Bundle bundle3 = new Bundle();
                bundle3.putString("id", id);
                fragment.setArguments(bundle3);

                break;
            case 6://设置
                fragment = new CommunityMeSettingFragment();
                break;
            case 7://我的信息
                fragment = new CommunityMeInformationFragment();
                break;
            case 101://附近
                fragment = new CommunityNearbyFragment();
                break;
            case 102://消息详情
                fragment = new CommunityMessageDetailsFragment();

                // msgType goes in under "type", so the fragment receives the message kind, not
                // this activity's code 102.
                Bundle bundle5 = new Bundle();
                bundle5.putString("id", id);
                bundle5.putInt("type", msgType);
                bundle5.putString("name", title_name);
                fragment.setArguments(bundle5);

                break;
            case 103://搜索
                fragment = new CommunitySearchFragment();
                break;
            case 106://服务列表
                fragment = new CommunityServiceListFragment();

                Bundle bundle6 = new Bundle();
                bundle6.putString("requestType", requestType);
                bundle6.putShort("source", source);
                bundle6.putSerializable("selectedServiceEntity", selectedServiceEntity);
                bundle6.putString("title", title_name);
                fragment.setArguments(bundle6);

                break;
            case 107://全部服务
                fragment = new CommunityAllServiceFragment();

                // The id extra is forwarded as the community ID, so callers using type 107 pass
                // the community ID in entryActivity's id argument.
                Bundle bundle7 = new Bundle();
                bundle7.putString("communityId", id);
                fragment.setArguments(bundle7);
                break;
            case 108://服务点评列表
                fragment = new CommunityServiceCommentListFragment();
                // Here id acts as the service ID; communityId is set only by the overload that
                // takes both strings.
                Bundle bundle8 = new Bundle();
                bundle8.putString("serviceId", id);
                bundle8.putString("communityId",communityId);
                fragment.setArguments(bundle8);
                break;

        }

        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // The fragment is added on the first onCreate only. After the activity is recreated,
            // the restored fragment is kept.
            transaction.add(R.id.enpty_frame_layout, fragment);
            transaction.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen applies the dark status bar
        // again.
        setStatusBarDark(true);
    }

    /**
     * EventBus calls this for each EventBusObject posted while the activity is registered. A tab
     * change with type 100 restores the dark status bar, user exit closes only the message details
     * screen (type 102), and a service-start change closes the activity whatever its type.
     */
    public void onEvent(EventBusObject event) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(event.getKey())) {//点击底部按钮
            if (100 == event.getType()) {
                setStatusBarDark(true);
            }
        } else if ("EVENT_STATE_USER_EXIT".equals(event.getKey())) {
            if (102 == type) {
                finish();
            }
        } else if ("EVENT_STATE_SERVICE_START_CHANGE".equals(event.getKey())) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so EventBus stops delivering events to this
        // destroyed activity and drops its reference to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 带id跳转
     */
    public static void entryActivity(Context context, String id, short type) {
        Intent intent = new Intent(context, CommunityFirstLevelActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, an instance already in the task has the activities above
        // it finished and gets the intent through onNewIntent instead of being recreated.
        // onCreate, which reads the extras, does not run again for that instance. The other
        // overloads set the same flags.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 带id和社区ID跳转
     */
    public static void entryActivity(Context context, String id, String communityId, short type) {
        Intent intent = new Intent(context, CommunityFirstLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", id);
        intent.putExtra("communityId", communityId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }



    /**
     * 只带类型跳转
     */
    public static void entryActivity(Context context, short type) {
        // Sets only type, which fits codes 6, 7, 101 and 103 since they take no arguments; the
        // string fields then read as null.
        Intent intent = new Intent(context, CommunityFirstLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 进入消息详情页
     */
    public static void entryActivity(Context context, String id, int msgType, String title_name, short type) {
        // msgType and title_name are only used when type is 102.
        Intent intent = new Intent(context, CommunityFirstLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("id", id);
        intent.putExtra("type", type);
        intent.putExtra("msgType", msgType);
        intent.putExtra("title_name", title_name);
        context.startActivity(intent);
    }

    /**
     * 进入服务列表页
     */
    public static void entryActivity(Context context, String requestType, short source, CommunityServiceEntityWrapper.DataBean.ListBean selectedServiceEntity, String title_name, short type) {
        // Pairs with type 106. The selected entity travels as an extra and is read back with
        // getSerializableExtra.
        Intent intent = new Intent(context, CommunityFirstLevelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", type);
        intent.putExtra("requestType", requestType);
        intent.putExtra("source", source);
        intent.putExtra("selectedServiceEntity", selectedServiceEntity);
        intent.putExtra("title_name", title_name);
        context.startActivity(intent);
    }


}
