/*
 * Hosts one comment screen in an empty frame, chosen once in onCreate from a byte "type" extra:
 * the card comment list, a found-comment detail built from a serialized community, or the publish
 * flow. onCreate reads the extras into fields and registers for EventBus. initFragment then
 * creates the fragment, hands it its data through setters and commits it. Back presses go to the
 * fragment first when it implements one of the two back-handler interfaces, and leave only when it
 * allows.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.community.CommunityCommentFoundFragment;
import com.obdavex.app.supercommunity.Fragment.community.CommunityCommentFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;

public class CommunityCommentActivity extends BaseActivity {

  //评论
  public static final byte TYPE_COMMENT = 1;
  //发现评论
  public static final byte TYPE_COMMENT_FOUND_DETAIL = 2;
  public static final byte TYPE_COMMENT_FOUND_PUBLISH = 3;
  public static final byte TYPE_RESERVED_4 = 4;
  public static final byte TYPE_RESERVED_5 = 5;
  public static final byte TYPE_RESERVED_6 = 6;
  public static final byte TYPE_RESERVED_7 = 7;
  public static final byte TYPE_RESERVED_8 = 8;

  /**
   * -1 matches no TYPE_ or SOURCE_ constant, so a missing extra leads to no fragment.
   */
  private byte type = -1;
  private byte source = -1;
  private int id = -1;
  private long listId = -1;

  private CommunityDetailEntityWrapper.DataBean communityData;
  private BaseFragment currentFragment = null;

  private int showType;

  @Override
  public void onBackPressed() {
    // A fragment implementing CommentFragmentBackHandler is treated as a CommunityCommentFragment,
    // and one implementing CommentFoundBackHandler as a CommunityCommentFoundFragment. A false
    // canPopFragment swallows the press, and a null fragment fails both instanceof tests and falls
    // to the default.
    if (currentFragment != null &&
      currentFragment instanceof CommentFragmentBackHandler){
      if(((CommunityCommentFragment)currentFragment).canPopFragment()){
        super.onBackPressed();
      }
    }else if (currentFragment instanceof CommentFoundBackHandler){
      if(((CommunityCommentFoundFragment)currentFragment).canPopFragment()){
        super.onBackPressed();
      }
    }else{
      super.onBackPressed();
    }
  }
  public void onEvent(EventBusObject event) {
  }

  private void initFragment() {
    switch (type) {
      case TYPE_COMMENT: {
        currentFragment = new CommunityCommentFragment();
        ((CommunityCommentFragment) currentFragment).setCardParams(id,source);
        break;
      }
      case TYPE_COMMENT_FOUND_DETAIL: {
        currentFragment = new CommunityCommentFoundFragment();
        showType = getIntent().getIntExtra("showType",0);
        ((CommunityCommentFoundFragment) currentFragment).initFromCommunity(id, communityData,
          0);
        break;
      }
      case TYPE_COMMENT_FOUND_PUBLISH:{
        currentFragment = new CommunityCommentFoundFragment();
        showType = getIntent().getIntExtra("showType",0);
        // Null when started through startWithShowType, which puts no "publishCommunity" extra.
        String publishCommunity = getIntent().getStringExtra("publishCommunity");
        ((CommunityCommentFoundFragment) currentFragment).loadCategories(showType,publishCommunity);
        break;
      }
    }
    if (currentFragment != null) {
      // Committed with state loss allowed; a type of -1 or 4 to 8 leaves the frame empty. A
      // fragment restored after recreation lost what its setters were given, so it is replaced
      // at once, before it builds its views.
      getSupportFragmentManager().beginTransaction()
        .replace(R.id.enpty_frame_layout, currentFragment).commitNowAllowingStateLoss();
    }
  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    de.greenrobot.event.EventBus.getDefault().register(this);
    Intent intent = getIntent();
    // Without an intent, communityData gets an empty bean and the other fields keep their -1
    // defaults, so initFragment adds nothing.
    if (intent != null) {
      id = intent.getIntExtra("id", -1);
      listId = intent.getLongExtra("lid", -1);
      // Read as bytes because the starters store the byte constants; a value stored as another
      // type reads back as -1.
      type = intent.getByteExtra("type", (byte) -1);
      type = intent.getByteExtra("type", (byte) -1);
      source = intent.getByteExtra("source", (byte) -1);
      communityData =
        (CommunityDetailEntityWrapper.DataBean) intent.getSerializableExtra("data");
    } else {
      communityData = new CommunityDetailEntityWrapper.DataBean();
    }
    setContentView(R.layout.layout_empty);
    initFragment();
  }
  public static final byte SOURCE_LIST = 1;
  public static final byte SOURCE_DETAIL = 2;
  public static final byte SOURCE_PUBLISH = 3;
  public static void startWithSource(Context context, int id, byte source,Bundle values) {
    Intent intent = new Intent(context, CommunityCommentActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("type", TYPE_COMMENT);
    intent.putExtra("id", id);
    intent.putExtra("source", source);
    // values is merged after the fixed extras, so any "type", "id" or "source" key in it replaces
    // them.
    if(values!=null){
      intent.putExtras(values);
    }
    context.startActivity(intent);
  }

  @Override
  protected void onResume() {
    // Sets the status bar dark on every resume, including on return from another screen.
    super.onResume();
    setStatusBarDark(true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    de.greenrobot.event.EventBus.getDefault().unregister(this);
  }

  /**
   * Opens the publish flow with no community text, so loadCategories receives null as its second
   * argument.
   */
  public static void startWithShowType(Context context, int showType){
    Intent intent = new Intent(context,CommunityCommentActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("type",TYPE_COMMENT_FOUND_PUBLISH);
    intent.putExtra("showType",showType);
    context.startActivity(intent);
  }

  //发表
  public static void startWithPublish(Context context, int showType,String value){
    Intent intent = new Intent(context,CommunityCommentActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    intent.putExtra("type",TYPE_COMMENT_FOUND_PUBLISH);
    intent.putExtra("showType",showType);
    intent.putExtra("publishCommunity",value);
    context.startActivity(intent);
  }

  /**
   * Back handlers a hosted fragment can implement; onBackPressed checks CommentFragmentBackHandler
   * first, so a fragment implementing both takes that branch.
   */
  public interface CommentFoundBackHandler{
    boolean canPopFragment();
  }
  public interface CommentFragmentBackHandler{
    boolean canPopFragment();
  }

}
