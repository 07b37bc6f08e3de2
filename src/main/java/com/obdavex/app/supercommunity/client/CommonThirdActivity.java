/*
 * Hosts one of several screens in a single empty frame, picked by a short "type" extra. onCreate
 * and onNewIntent both run readIntent and then showFragmentForType. That method builds the
 * fragment for the type, copies the extras it needs into its arguments, and adds it both to the
 * frame and to fragmentStack. A new intent adds on top instead of replacing, so fragmentStack
 * grows by one for each launch that matched a type. popFragment removes the top entry and finishes
 * the activity once the list is empty; the static start methods write the extras these methods
 * read.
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
import com.obdavex.app.supercommunity.Fragment.circle.piCircle.CircleNearbyUserFragment;
import com.obdavex.app.supercommunity.Fragment.me.ChangePhoneFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeInviteDetFragment;
import com.obdavex.app.supercommunity.Fragment.me.FeedbackCommunityFragment;
import com.obdavex.app.supercommunity.Fragment.me.FeedbackFragment;
import com.obdavex.app.supercommunity.Fragment.me.FeedbackMsgFragment;
import com.obdavex.app.supercommunity.Fragment.mePi.PiMainFansFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CommonThirdActivity extends BaseActivity {

  /**
   * Type codes that showFragmentForType switches on; any other value, including the default 0 from
   * readIntent, adds no fragment and leaves the frame empty.
   */
  public final static short TYPE_PI_FANS = 58;
  public final static short TYPE_CIRCLE_NEARBY  = 59;
  public final static short TYPE_FEEDBACK  = 60;
  public final static short TYPE_FEEDBACK_MSG  = 61;
  public final static short TYPE_FEEDBACK_COMMUNITY  = 62;
  public final static short TYPE_INVITE_DETAIL  = 63;
  public final static short TYPE_INVITE_DETAIL_MEMBER  = 64;
  public final static short TYPE_CHANGE_PHONE  = 65;
  public final static short TYPE_CHANGE_PHONE_VERIFY  = 66;
  /**
   * Key of the mode int given to ChangePhoneFragment; when the extra is missing it falls back to 2
   * for TYPE_CHANGE_PHONE and to 4 for TYPE_CHANGE_PHONE_VERIFY.
   */
  public final static String TYPE_PHONE_KEY  = "type_phone";
  /**
   * Argument key for CommunityMeInviteDetFragment; TYPE_INVITE_DETAIL puts 0 under it and
   * TYPE_INVITE_DETAIL_MEMBER puts 1.
   */
  public static String INVITE_TYPE_KEY  = "invate_type";
  /**
   * Fragments added by showFragmentForType, oldest first; the last entry is the one on top and the
   * one popFragment removes.
   */
  private final List<BaseFragment> fragmentStack = new ArrayList<>();
  private final int stackLimit = 2;
  private short type = 0;
  private String id = "";
  private ItemData commonFragmentData = null;
  private BaseFragment currentFragment = null;
  private int objectId;
  private String phone = "";//手机号

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent must run first, because showFragmentForType reads its extras through getIntent();
    // without it the new screen would be built from the first launch's extras.
    setIntent(intent);
    Log.i("tvtv", "125 onCreate_intent:" + intent + " fragmentCacheList:" + fragmentStack.size());
    readIntent(intent);
    // The new fragment is added over those already in the frame, so two launches leave two entries
    // and the first pop returns to the earlier screen.
    showFragmentForType();
  }

  /**
   * Every path through showFragmentForType sets this to true, so setStatusBarDark receives true
   * for every type.
   */
  private boolean shouldReset = true;
  /**
   * Builds the fragment for the current type with its arguments and commits an add of it; when
   * type matches no case nothing is committed.
   */
  private void showFragmentForType() {
    shouldReset = true;
    BaseFragment fragment = null;
    switch (type) {
      case TYPE_PI_FANS:
        fragment = new PiMainFansFragment();
        Bundle bundle_fans = new Bundle();
        // Reads getIntent(), which onNewIntent sets to the new intent, so these extras come from
        // the latest launch.
        bundle_fans.putInt("souce_flag", getIntent().getIntExtra("souce_flag", 0));
        bundle_fans.putString("user_id", getIntent().getStringExtra("user_id"));
        bundle_fans.putInt("fans_type", getIntent().getIntExtra("fans_type", 0));
        LogUtil.logDebugWithTag("cy--111","598:"+getIntent().getIntExtra("fans_type", 0));
        fragment.setArguments(bundle_fans);
        break;
      case TYPE_CIRCLE_NEARBY:
        fragment = new CircleNearbyUserFragment();
        break;
      case TYPE_FEEDBACK:
        shouldReset = true;
        fragment = new FeedbackFragment();
        break;
      case TYPE_FEEDBACK_COMMUNITY:
        shouldReset = true;
        fragment = new FeedbackCommunityFragment();
        break;
      case TYPE_FEEDBACK_MSG:
        shouldReset = true;
        fragment = new FeedbackMsgFragment();
        // objectId is 0 when the extra is absent, and it is forwarded under the same key.
        objectId = getIntent().getIntExtra("objectId",0);
        // 利用bundle
        Bundle bundle = new Bundle();
        bundle.putInt("objectId",objectId);
        fragment.setArguments(bundle);
        break;
      case TYPE_INVITE_DETAIL:
        objectId = getIntent().getIntExtra("objectId",0);
        fragment = new CommunityMeInviteDetFragment();
        Bundle bundle_invite = new Bundle();
        bundle_invite.putInt(INVITE_TYPE_KEY, 0);
        // The invite fragment gets the id under the key "integer", not "objectId".
        bundle_invite.putInt("integer", objectId);
        fragment.setArguments(bundle_invite);
        break;
      case TYPE_INVITE_DETAIL_MEMBER:
        objectId = getIntent().getIntExtra("objectId",0);
        CommunityMeInviteDetFragment inviteFragment = new CommunityMeInviteDetFragment();
        Bundle bundle_invite_member = new Bundle();
        bundle_invite_member.putInt(INVITE_TYPE_KEY, 1);
        bundle_invite_member.putInt("integer", objectId);
        inviteFragment.setArguments(bundle_invite_member);
        fragment = inviteFragment;
        break;
      case TYPE_CHANGE_PHONE://改绑手机号
        shouldReset = true;
        fragment = new ChangePhoneFragment();
        Bundle bundle_phone= new Bundle();
        bundle_phone.putInt(TYPE_PHONE_KEY,getIntent().getIntExtra(TYPE_PHONE_KEY,2));
        // phone is null when no "phone" extra was set; it is stored and forwarded as it is.
        phone = getIntent().getStringExtra("phone");
        LogUtil.logDebugWithTag("cy--22222","phone:"+phone);
        bundle_phone.putString("phone",phone);
        fragment.setArguments(bundle_phone);
        break;

      case TYPE_CHANGE_PHONE_VERIFY://检验验证码
        shouldReset = true;
        fragment = new ChangePhoneFragment();
        Bundle bundle_phone_vertify= new Bundle();
        bundle_phone_vertify.putInt(TYPE_PHONE_KEY,getIntent().getIntExtra(TYPE_PHONE_KEY,4));
        phone = getIntent().getStringExtra("phone");
        bundle_phone_vertify.putString("verifyMobileToken",getIntent().getStringExtra("verifyMobileToken"));
        LogUtil.logDebugWithTag("cy--22222","phone:"+phone+"---VMOBILETOKEN:***");
        bundle_phone_vertify.putString("phone",phone);
        fragment.setArguments(bundle_phone_vertify);
        break;
    }
    setStatusBarDark(shouldReset);
    Log.i("tvtv", "339 initView_fragmentCacheList:" + fragmentStack.size() + " fragment:" + fragment);
    // A null fragment, from an unknown type, leaves fragmentStack and currentFragment unchanged.
    if (fragment != null) {
      fragmentStack.add(fragment);
      currentFragment = fragment;
      FragmentManager fManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fManager.beginTransaction();
      // add rather than replace, so earlier fragments stay attached underneath. The plain commit
      // throws if this runs after the activity has saved its state.
      fragmentTransaction.add(R.id.enpty_frame_layout, fragment);
      fragmentTransaction.commit();
    }
    Log.i("tvtv", "347 initView_fragmentCacheList:" + fragmentStack.size());
  }

  /**
   * Starts the fans screen; pass TYPE_PI_FANS as type. Its extra keys must match those read in the
   * TYPE_PI_FANS case, and unlike the other starters it sets no FLAG_ACTIVITY_NEW_TASK.
   */
  public static void startWithFansType(Context context,short  type, int souceFlag, String userId,int fansType) {
    final Intent intent = new Intent(context, CommonThirdActivity.class);
    intent.putExtra("type", type);
    intent.putExtra("souce_flag", souceFlag);
    intent.putExtra("user_id", userId);
    intent.putExtra("fans_type", fansType);
    context.startActivity(intent);
    LogUtil.logDebugWithTag("cy--111","598:"+fansType);
  }

  /**
   * Removes the top fragment and shows the one below it. Example: with two entries, the first call
   * removes the second and calls restoreStatusBar on the first, and the next call removes the
   * first and finishes the activity. With an empty list it only finishes.
   */
  public void popFragment() throws IllegalStateException {
    Log.i("tvtv", "352 exit_fragmentCacheList:" + fragmentStack.size());
    if (fragmentStack.size() > 0) {
      Fragment oldFragment = fragmentStack.get(fragmentStack.size() - 1);
      FragmentManager fManager = getSupportFragmentManager();
      FragmentTransaction fragmentTransaction = fManager.beginTransaction();
      fragmentTransaction.remove(oldFragment);
      // commitAllowingStateLoss lets the removal go through even after state was saved, where
      // commit() would throw.
      fragmentTransaction.commitAllowingStateLoss();
      fragmentStack.remove(oldFragment);
      Log.i("tvtv", "352 exit_oldFragment:" + oldFragment.hashCode());
      if (fragmentStack.size() <= 0) {
        getSelf().finish();
      } else{
        fragmentStack.get(fragmentStack.size() - 1).restoreStatusBar();
      }
    }else{
      getSelf().finish();
    }
    // When the last entry was removed, currentFragment keeps pointing at it.
    if (fragmentStack.size() > 0) {
      currentFragment = fragmentStack.get(fragmentStack.size() - 1);
    }
    Log.i("tvtv", "373 exit_fragmentCacheList:" + fragmentStack.size());
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set first, because showFragmentForType adds into R.id.enpty_frame_layout
    // from it.
    setContentView(R.layout.layout_empty);
    Intent intent = getIntent();
    readIntent(intent);
    showFragmentForType();
    Log.i("tvtv", "114 onCreate_intent:" + intent);
  }

  @Override protected void onResume() {
    super.onResume();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Sets FLAG_ACTIVITY_NEW_TASK so that a non-Activity context, such as the application, can start
   * it; suits types whose fragment needs no extras.
   */
  public static void startWithType(Context context, short type) {
    final Intent intent = new Intent(context, CommonThirdActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("type", type);
    context.startActivity(intent);
  }

  /**
   * For TYPE_FEEDBACK_MSG, TYPE_INVITE_DETAIL and TYPE_INVITE_DETAIL_MEMBER, the cases that read
   * "objectId".
   */
  public static void startWithObjectId(Context context, short type,int objectId) {
    final Intent intent = new Intent(context, CommonThirdActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("type", type);
    intent.putExtra("objectId", objectId);
    context.startActivity(intent);
  }
  /**
   * For TYPE_CHANGE_PHONE; typePhone goes under TYPE_PHONE_KEY and overrides the default 2.
   */
  public static void startWithPhone(Context context, short type,int typePhone,String phone ) {
    final Intent intent = new Intent(context, CommonThirdActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("type", type);
    intent.putExtra(TYPE_PHONE_KEY, typePhone);
    intent.putExtra("phone", phone);
    context.startActivity(intent);
  }
  /**
   * For TYPE_CHANGE_PHONE_VERIFY; it adds verifyMobileToken to the change-phone extras.
   */
  public static void startWithPhoneVerify(Context context, short type,int typePhone,String phone,String VerifyMobileToken ) {
    final Intent intent = new Intent(context, CommonThirdActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("type", type);
    intent.putExtra(TYPE_PHONE_KEY, typePhone);
    intent.putExtra("phone", phone);
    intent.putExtra("verifyMobileToken", VerifyMobileToken);
    context.startActivity(intent);
  }

  @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
    return super.onKeyDown(keyCode, event);
  }

  private void readIntent(Intent intent) {
    // The starters store type as a short, so getShortExtra finds it; a value stored as an int
    // under "type" would read back as the default 0.
    this.type = intent.getShortExtra("type", (short) 0);
    this.id = intent.getStringExtra("id");
    this.commonFragmentData = (ItemData) intent.getSerializableExtra("commonFragmentData");
  }
}
