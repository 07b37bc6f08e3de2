/*
 * Hosts a stack of full-screen fragments inside one activity and picks which fragment to build
 * from a short type code carried in the launching intent. The static start methods put the type,
 * an optional ItemData and optional ids into the intent. onCreate and onNewIntent read them
 * through readIntentExtras and then call showCurrentFragment, which builds the fragment, hands it
 * the extras as arguments or through setters, and adds it on top of the container. fragmentCache
 * mirrors that stack. The back key goes through popFragment, which removes the top fragment and
 * finishes the activity once none is left. EventBus events can also change the status bar or close
 * the screen.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.circle.CircleAllFragment;
import com.obdavex.app.supercommunity.Fragment.community.CommunityAllServiceFragment;
import com.obdavex.app.supercommunity.Fragment.goplay.PeripheryClassiFragment;
import com.obdavex.app.supercommunity.Fragment.goplay.PeripherySearchFragment;
import com.obdavex.app.supercommunity.Fragment.goplay.PeripherySearchResultFragment;
import com.obdavex.app.supercommunity.Fragment.goplay.PeripheryServiceFragment;
import com.obdavex.app.supercommunity.Fragment.life.CharacteristicServiceFragment;
import com.obdavex.app.supercommunity.Fragment.me.CircleMineFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeActivitiesFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeCollectionsFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeGetIntegralFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeInformationFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeIntegrationRecordFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeInterFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeInvateFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeResetPasswordFragment;
import com.obdavex.app.supercommunity.Fragment.me.MyGiftFragment;
import com.obdavex.app.supercommunity.Fragment.me.MyTicketFragment;
import com.obdavex.app.supercommunity.Fragment.message.CommunityMessageDetailsFragment;
import com.obdavex.app.supercommunity.Fragment.message.CommunityMessageFragment;
import com.obdavex.app.supercommunity.Fragment.message.MessageDetailsInfoFragment;
import com.obdavex.app.supercommunity.Fragment.search.CommunitySearchBuyGoodsFragment;
import com.obdavex.app.supercommunity.Fragment.search.CommunitySearchFragment;
import com.obdavex.app.supercommunity.Fragment.search.CommunitySearchResultCommodityFragment;
import com.obdavex.app.supercommunity.Fragment.search.CommunitySearchResultFragment;
import com.obdavex.app.supercommunity.Fragment.search.CommunitySearchResultServiceFragment;
import com.obdavex.app.supercommunity.Fragment.search.circle.CommunitySearchCircleFragment;
import com.obdavex.app.supercommunity.Fragment.search.circle.CommunitySearchCircleResultFragment;
import com.obdavex.app.supercommunity.Fragment.service.CommunityAllServiceShowFragment;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceCommentFragment;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceCommentListFragment;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceFragment;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceListFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.message.MessageDetailInfoWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BaseActivity, which supplies setStatusBarDark and getSelf. The activity's own layout is
 * only the empty frame that the fragments are added to.
 */
public class CommonFragmentActivity extends BaseActivity {
    /**
     * Type codes read from the "type" extra; showCurrentFragment switches on them. Any code
     * without a case, including the default 0, builds no fragment.
     */
    public static final short TYPE_ME_RESET_PASSWORD = 2; // 修改登录密码
    public static final short TYPE_ME_COLLECTIONS = 5; //我的收藏
    public static final short TYPE_MY_TICKET = 6; // 我的票券
    public static final short TYPE_ME_INFORMATION = 7; // 个人资料
    public static final short TYPE_ME_INVITE = 9;// 邀请好友
    public static final short TYPE_MESSAGE = 10; // 消息界面
    public static final short TYPE_MESSAGE_DETAILS = 11; // 广播，服务，资讯，活动详情
    public static final short TYPE_SEARCH = 12;//社区内超级搜索
    public static final short TYPE_SEARCH_RESULT = 13;//搜索结果界面
    public static final short TYPE_SEARCH_RESULT_SERVICE = 14;//发现服务搜索结果界面
    public static final short TYPE_SEARCH_RESULT_COMMODITY = 15;//发现商品搜索结果界面
    public static final short TYPE_PERIPHERY_SEARCH_RESULT = 16;//周边搜索结果界面
    public static final short TYPE_CIRCLE_ALL = 21;//全部圈子
    public static final short TYPE_CIRCLE_MINE = 22;//我的圈子
    public static final short TYPE_SEARCH_CIRCLE = 23;//搜索交易圈界面
    public static final short TYPE_SEARCH_CIRCLE_RESULT = 24;//搜索结果
    public static final short TYPE_SERVICE = 31;//发布服务界面
    public static final short TYPE_SERVICE_LIST = 32;//选取服务界面
    public static final short TYPE_ALL_SERVICE = 33;//查看全部服务界面
    public static final short TYPE_SERVICE_COMMENT_LIST = 34;//点评列表
    public static final short TYPE_SERVICE_COMMENT = 35;//点评
    public static final short TYPE_ALL_SERVICE_SHOW = 36;//查看全部服务列表
    public static final short TYPE_ME_GET_INTEGRAL = 41;//我的积分
    public static final short TYPE_ME_INTEGRATION_RECORD = 42;//积分明细
    public static final short TYPE_ME_ACTIVITIES = 44;//我的活动
    public static final short TYPE_MY_GIFT = 45;//我的礼品兑换
    public static final short TYPE_CHARACTERISTIC_SERVICE = 46;//特色服务
    public static final short TYPE_SEARCH_BUY_GOODS = 51;//采购需求
    public static final short TYPE_PERIPHERY_CLASSI = 52;//周边分类
    public static final short TYPE_UNUSED_53 = 53;//未使用
    public static final short TYPE_PERIPHERY_SEARCH = 54;//周边搜索
    public static final short TYPE_PERIPHERY_SERVICE = 55;//周边精选服务
    public static final short TYPE_MESSAGE_DETAILS_INFO = 56;//消息详情里面的信息

    /**
     * Fragments added by this activity, oldest first; the last entry is the one on top of the
     * container. It is a plain field, so after recreation it starts empty, which is why onCreate
     * removes the fragments the system restored.
     */
    private final List<Fragment> fragmentCache = new ArrayList<>();
    /**
     * Last type code read from an intent. finish and onEvent check it, so after onNewIntent they
     * see the newest screen's type, not the first one.
     */
    private short type = 0;
    /**
     * Optional screen parameters. readIntentExtras sets this to null when the intent has no
     * "commonFragmentData" extra, so every case that reads it checks for null first.
     */
    private ItemData itemData = null;
    /**
     * Fragment that gets the back key in onKeyDown. It is set when a fragment is added and moved
     * to the new top in popFragment.
     */
    private Fragment currentFragment = null;
    /**
     * Starts empty but becomes null after readIntentExtras whenever the intent has no "id" extra.
     */
    private String targetId = "";
    /**
     * Status bar shade chosen for the screen being built; it is reset to true at the start of each
     * build.
     */
    private boolean statusBarDark = true;

    /**
     * Builds the fragment for the current type, fills in its inputs from itemData, targetId or the
     * activity's intent, applies the status bar shade and pushes the fragment on the stack.
     * Example: type 41 makes the bar light and adds a CommunityMeInterFragment with no arguments.
     */
    private void showCurrentFragment() {
        statusBarDark = true;
        Fragment fragment = null;
        switch (type) {
            case TYPE_ME_RESET_PASSWORD:
                fragment = new CommunityMeResetPasswordFragment();
                if (null != itemData) {
                    // The data's enabled flag travels as "isFormMeInfoView". Without data the
                    // fragment gets no arguments at all.
                    Bundle arguments = new Bundle();
                    arguments.putBoolean("isFormMeInfoView", itemData.isEnabled());
                    fragment.setArguments(arguments);
                }
                break;
            case TYPE_ME_COLLECTIONS:
                fragment = new CommunityMeCollectionsFragment();
                if (null != itemData) {
                    Bundle arguments = new Bundle();
                    arguments.putString("id", itemData.getId());
                    fragment.setArguments(arguments);
                }
                break;
            case TYPE_MY_TICKET:
                fragment = new MyTicketFragment();
                break;
            case TYPE_ME_INFORMATION:
                fragment = new CommunityMeInformationFragment();
                break;
            case TYPE_ME_INVITE:
                fragment = new CommunityMeInvateFragment();
                break;
            case TYPE_MESSAGE:
                fragment = new CommunityMessageFragment();
                break;
            case TYPE_MESSAGE_DETAILS:
                fragment = new CommunityMessageDetailsFragment();
                if (null != itemData) {
                    Bundle arguments = new Bundle();
                    // Keys do not match the ItemData getters: title goes under "id", count under
                    // "type" and link under "name", so callers must fill those fields.
                    arguments.putString("id", itemData.getTitle());
                    arguments.putInt("type", itemData.getCount());
                    arguments.putString("name", itemData.getLink());
                    fragment.setArguments(arguments);
                }
                break;
            case TYPE_SEARCH:
                fragment = new CommunitySearchFragment();
                // Built even with no ItemData. targetId may be null here when the intent had no
                // "id" extra.
                Bundle bundle = new Bundle();
                bundle.putString("id", targetId);
                fragment.setArguments(bundle);
                break;
            case TYPE_SEARCH_RESULT:
                fragment = new CommunitySearchResultFragment();
                // This fragment takes its inputs through setters, not arguments, so they are not
                // kept in saved state; onCreate relies on that.
                if (null != itemData) {
                    ((CommunitySearchResultFragment) fragment).setKeyword(itemData.getId());
                    ((CommunitySearchResultFragment) fragment).setSearchTab(itemData.getId());
                    ((CommunitySearchResultFragment) fragment).setCommunityId(targetId);
                }
                break;
            case TYPE_SEARCH_RESULT_SERVICE:
                fragment = new CommunitySearchResultServiceFragment();
                if (null != itemData) {
                    Bundle arguments = new Bundle();
                    arguments.putString("words", itemData.getId());
                    arguments.putString("id", targetId);
                    fragment.setArguments(arguments);
                }
                break;
            case TYPE_SEARCH_RESULT_COMMODITY:
                fragment = new CommunitySearchResultCommodityFragment();
                if (null != itemData) {
                    Bundle arguments = new Bundle();
                    arguments.putString("words", itemData.getId());
                    arguments.putString("id", targetId);
                    fragment.setArguments(arguments);
                }
                break;
            case TYPE_PERIPHERY_SEARCH_RESULT:
                fragment = new PeripherySearchResultFragment();
                if (null != itemData) {
                    ((PeripherySearchResultFragment) fragment).setKeyword(itemData.getId());
                }
                break;
            case TYPE_CIRCLE_ALL:
                fragment = new CircleAllFragment();
                break;
            case TYPE_CIRCLE_MINE:
                fragment = new CircleMineFragment();
                Bundle circleBundle = new Bundle();
                // Read straight from the activity's getIntent(), where startWithUserId put it, not
                // from the fields readIntentExtras fills.
                circleBundle.putString("user_id", getIntent().getStringExtra("user_id"));
                fragment.setArguments(circleBundle);
                break;
            case TYPE_SEARCH_CIRCLE:
                fragment = new CommunitySearchCircleFragment();
                break;
            case TYPE_SEARCH_CIRCLE_RESULT:
                fragment = new CommunitySearchCircleResultFragment();
                if (null != itemData) {
                    ((CommunitySearchCircleResultFragment) fragment).setKeyword(itemData.getId());
                    ((CommunitySearchCircleResultFragment) fragment).setCategory(itemData.getId());
                }
                break;
            case TYPE_SERVICE:
                fragment = new CommunityServiceFragment();
                break;
            case TYPE_SERVICE_LIST:
                fragment = new CommunityServiceListFragment();
                if (null != itemData) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("requestType", itemData.getLabel());
                    // getLevel is stored with putShort, so the receiving fragment must read
                    // "source" as a short.
                    bundle1.putShort("source", itemData.getLevel());
                    // getPayload must hold a CommunityServiceEntityWrapper.DataBean.ListBean or be
                    // null. Any other payload type throws ClassCastException here, while the
                    // screen is being built.
                    bundle1.putSerializable("selectedServiceEntity",
                            (CommunityServiceEntityWrapper.DataBean.ListBean) itemData.getPayload());
                    bundle1.putString("title", itemData.getLink());
                    bundle1.putBoolean("isShowTips", itemData.isSelected());
                    fragment.setArguments(bundle1);
                }
                break;
            case TYPE_ALL_SERVICE:
                fragment = new CommunityAllServiceFragment();
                if (null != itemData) {
                    Bundle bundle1 = new Bundle();
                    // The community id comes from the description field of the data.
                    bundle1.putString("communityId", itemData.getDescription());
                    fragment.setArguments(bundle1);
                }
                break;
            case TYPE_MY_GIFT:
                fragment = new MyGiftFragment();
                break;
            case TYPE_ME_ACTIVITIES:
                fragment = new CommunityMeActivitiesFragment();
                break;
            case TYPE_ME_GET_INTEGRAL:
                // Only the two points screens use a light status bar; every other type keeps the
                // true set at the top.
                statusBarDark = false;
                fragment = new CommunityMeInterFragment();
                break;
            case TYPE_ME_INTEGRATION_RECORD:
                statusBarDark = false;
                fragment = new CommunityMeIntegrationRecordFragment();
                break;
            case TYPE_SERVICE_COMMENT_LIST:
                fragment = new CommunityServiceCommentListFragment();
                if (null != itemData) {
                    Bundle bundle1 = new Bundle();
                    // Service and community ids come from title and description; the comment list
                    // and comment screens use the same mapping.
                    bundle1.putString("serviceId", itemData.getTitle());
                    bundle1.putString("communityId", itemData.getDescription());
                    fragment.setArguments(bundle1);
                }
                break;
            case TYPE_SERVICE_COMMENT:
                fragment = new CommunityServiceCommentFragment();
                if (null != itemData) {
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("serviceId", itemData.getTitle());
                    bundle1.putString("communityId", itemData.getDescription());
                    fragment.setArguments(bundle1);
                }
                break;
            case TYPE_ALL_SERVICE_SHOW:
                fragment = new CommunityAllServiceShowFragment();
                if (null != itemData) {
                    Bundle bundle1 = new Bundle();
                    // The data's code, link and hint become "type", "title" and
                    // "service_classify_Id".
                    bundle1.putString("type", itemData.getCode());
                    bundle1.putString("title", itemData.getLink());
                    bundle1.putString("service_classify_Id", itemData.getHint());
                    fragment.setArguments(bundle1);
                }
                break;

            case TYPE_CHARACTERISTIC_SERVICE:
                fragment = new CharacteristicServiceFragment();
                break;
            case TYPE_PERIPHERY_CLASSI:
                fragment = new PeripheryClassiFragment();
                break;
            case TYPE_PERIPHERY_SEARCH:
                fragment = new PeripherySearchFragment();
                break;
            case TYPE_PERIPHERY_SERVICE:
                fragment = new PeripheryServiceFragment();
                // Like TYPE_CIRCLE_MINE, this reads its id from getIntent() rather than from
                // targetId. The bundle is built even if the extra is missing, and then holds null.
                String id = getIntent().getStringExtra("id");
                Bundle bundle1 = new Bundle();
                bundle1.putString("id", id);
                fragment.setArguments(bundle1);
                break;
            case TYPE_SEARCH_BUY_GOODS:
                fragment = new CommunitySearchBuyGoodsFragment();
                break;
            case TYPE_MESSAGE_DETAILS_INFO: {
                fragment = new MessageDetailsInfoFragment();
                statusBarDark = true;
                if (null != itemData) {
                    Bundle bundle2 = new Bundle();
                    // Same cast rule: itemData.getPayload() must hold a MessageDetailInfoWrapper or
                    // be null.
                    bundle2.putSerializable("messageDetail", (MessageDetailInfoWrapper) itemData.getPayload());
                    fragment.setArguments(bundle2);
                }
                break;
            }
        }
        // Applied even when no fragment was built, so an unknown type still sets the status bar.
        setStatusBarDark(statusBarDark);
        Log.i("tvtv", "339 initView_fragmentCacheList:" + fragmentCache.size() + " fragment:" + fragment);
        // fragment stays null for a type with no case, such as the default 0. Then nothing is
        // added and the stack is unchanged.
        if (fragment != null) {
            fragmentCache.add(fragment);
            currentFragment = fragment;
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // add, not replace: earlier fragments stay in the container under the new one and only
            // popFragment removes them. Nothing goes on the FragmentManager back stack, so all
            // back handling is in onKeyDown.
            fragmentTransaction.add(R.id.enpty_frame_layout, fragment);
            // commit runs later on the main thread. The cache was updated first, so its size
            // already counts a fragment whose transaction has not executed yet.
            fragmentTransaction.commit();
        }
        Log.i("tvtv", "347 initView_fragmentCacheList:" + fragmentCache.size());
    }

    /**
     * 启动该Activity
     */
    public static void startWithType(Context context, short type) {
        // Carries only the type. readIntentExtras then leaves targetId and itemData null, so
        // screens that read data get no arguments.
        Intent intent = new Intent(context, CommonFragmentActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 启动该Activity
     */
    public static void startWithData(Context context, short type, ItemData data) {
        Intent intent = new Intent(context, CommonFragmentActivity.class);
        intent.putExtra("type", type);
        // ItemData travels as a Serializable extra and is read back in readIntentExtras under the
        // same key.
        intent.putExtra("commonFragmentData", data);
        context.startActivity(intent);
    }

    /**
     * 启动该Activity
     */
    public static void startWithTypeAndId(Context context, short type, String id) {
        Intent intent = new Intent(context, CommonFragmentActivity.class);
        intent.putExtra("type", type);
        // The id reaches screens two ways: as targetId for the search types, and directly through
        // getIntent() for TYPE_PERIPHERY_SERVICE.
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 启动该Activity
     */
    public static void startWithDataAndId(Context context, short type, ItemData data, String id) {
        Intent intent = new Intent(context, CommonFragmentActivity.class);
        intent.putExtra("type", type);
        // Combines both. For example, the service and commodity search results take their words
        // from itemData and the community id from this id.
        intent.putExtra("commonFragmentData", data);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 启动该Activity
     */
    public static void startWithUserId(Context context, short type, String userID) {
        Intent intent = new Intent(context, CommonFragmentActivity.class);
        intent.putExtra("type", type);
        // readIntentExtras does not read "user_id"; only the TYPE_CIRCLE_MINE case does.
        intent.putExtra("user_id", userID);
        context.startActivity(intent);
    }

    private void readIntentExtras(Intent intent) {
        //默认值为0
        this.type = intent.getShortExtra("type", (short) 0);
        this.targetId = intent.getStringExtra("id");
        this.itemData = (ItemData) intent.getSerializableExtra("commonFragmentData");
    }

    /**
     * Removes the top fragment and gives the status bar to the one below; once no fragment is left
     * it finishes the activity. Example: with two cached fragments, the second is removed, the
     * first calls restoreStatusBar and becomes currentFragment.
     */
    public void popFragment() throws IllegalStateException {
        Log.i("tvtv", "352 exit_fragmentCacheList:" + this.fragmentCache.size());
        if (fragmentCache.size() > 0) {
            Fragment oldFragment = fragmentCache.get(fragmentCache.size() - 1);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(oldFragment);
            // commitAllowingStateLoss lets the removal go through even after state was saved,
            // where commit would throw IllegalStateException.
            fragmentTransaction.commitAllowingStateLoss();
            // The cache is trimmed at once although the transaction runs later, so the size checks
            // below already see the new stack.
            fragmentCache.remove(oldFragment);
            Log.i("tvtv", "352 exit_oldFragment:" + oldFragment.hashCode());
            if (fragmentCache.size() <= 0) {
                getSelf().finish();
            } else {
                Fragment newFragment = fragmentCache.get(fragmentCache.size() - 1);
                if (newFragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) newFragment;
                    // The fragment now on top has to set the status bar again, since the removed
                    // one may have used another shade.
                    baseFragment.restoreStatusBar();
                }
            }
        } else {
            // Reached when back is pressed before any fragment was added, for example with an
            // unknown type.
            getSelf().finish();
        }
        // When the stack has emptied, currentFragment keeps pointing at the removed fragment; the
        // activity is finishing by then.
        if (fragmentCache.size() > 0) {
            currentFragment = fragmentCache.get(fragmentCache.size() - 1);
        }
        Log.i("tvtv", "373 exit_fragmentCacheList:" + this.fragmentCache.size());
    }

    @Override
    public void finish() {
        // Every close path here, including popFragment and onEvent, goes through this method. Only
        // for the points screen is the static source field cleared, so the next opening starts
        // with an empty source.
        if (this.type == TYPE_ME_GET_INTEGRAL) {
            // 重置来源
            CommunityMeGetIntegralFragment.source = "";
        }
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any fragment is built, so events posted while the first screen sets up
        // already reach onEvent.
        EventBus.getDefault().register(this);
        setContentView(R.layout.layout_empty);
        Intent intent = getIntent();
        readIntentExtras(intent);
        if (savedInstanceState != null) {
            // Fragments restored after recreation lost what their setters were given, so they are
            // removed at once, before they build their views, and the screen is built again.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (Fragment restored : getSupportFragmentManager().getFragments()) {
                transaction.remove(restored);
            }
            // Runs synchronously, so the old fragments are gone from the container before
            // showCurrentFragment adds the new one.
            transaction.commitNowAllowingStateLoss();
        }
        // Runs on every creation, so after recreation the stack holds only the one fragment built
        // from getIntent().
        showCurrentFragment();
        Log.i("tvtv", "114 onCreate_intent:" + intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it EventBus would keep delivering to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this for each posted EventBusObject; this EventBus version finds subscriber
     * methods by the public onEvent name. A home tab change of type 100 darkens the status bar. A
     * user exit closes the activity only when it was last opened as message details, so other
     * screens stay open.
     */
    public void onEvent(EventBusObject eventObject) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(eventObject.getKey())
                && 100 == eventObject.getType()) {
            setStatusBarDark(true);
        } else if ("EVENT_STATE_USER_EXIT".equals(eventObject.getKey()) && TYPE_MESSAGE_DETAILS == type) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press is consumed here, so the default behaviour never finishes the activity;
        // it closes only through popFragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (currentFragment instanceof CommunityMeInformationFragment) {
                CommunityMeInformationFragment fragment = (CommunityMeInformationFragment) currentFragment;
                // If confirmSaveChanges returns true, the information screen has handled the press
                // itself and nothing is popped.
                if (fragment.confirmSaveChanges()) {
                    return true;
                }
            }
            if (currentFragment instanceof CommunityServiceFragment) {
                // Back never pops the publish-service screen here; the press is turned into an
                // event for its subscribers to act on.
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SERVICE_COMPILE_CLICK_BACK"));
                return true;
            }
            popFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // A reused instance pushes the new screen on top of the existing stack rather than
        // replacing it, so back returns to the previous screen.
        super.onNewIntent(intent);
        Log.i("tvtv", "125 onCreate_intent:" + intent + " fragmentCacheList:" + fragmentCache.size());
        readIntentExtras(intent);
        showCurrentFragment();
    }

}
