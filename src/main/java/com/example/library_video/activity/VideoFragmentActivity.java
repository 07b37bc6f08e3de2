/*
 * Runs the video preview, select, tailor and cover screens as a stack of fragments inside one
 * container, keeping its own back stack in fragmentCacheList rather than the FragmentManager's.
 * Each launch or new intent reads "type" and "path", builds the matching fragment, hides the
 * current top and adds the new one above it; the back key pops the top, shows the one below, and
 * finishes the activity once the stack runs out. After a state restore the list is rebuilt from
 * the FragmentManager's fragments. start and startWithPath build the launching intent.
 */
package com.example.library_video.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.library_video.Fragment.BaseFragment;
import com.example.library_video.Fragment.VideoCoverFragment;
import com.example.library_video.Fragment.VideoPreviewFragment;
import com.example.library_video.Fragment.VideoSelectFragment;
import com.example.library_video.Fragment.VideoTailorFragment;
import com.example.library_video.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 依次存放的碎片
 */
public class VideoFragmentActivity extends BaseActivity {
    private final String TAG = "VideoFragmentActivity";

    /**
     * Values for the "type" extra; any other value, including the default 0, adds no fragment.
     */
    public final static short TYPE_PREVIEW = 0x0001;//预览
    public final static short TYPE_SELECT = 0x0002;//选择
    public final static short TYPE_TAILOR = 0x0003;//编辑
    public final static short TYPE_COVER = 0x0004;//封面

    private short type = 0;
    private String path = "";
    /**
     * Stack of added fragments with the top at the end; only the top one is shown, the ones below
     * are hidden.
     */
    private List<BaseFragment> fragmentCacheList = new ArrayList<>();
    /**
     * Whenever the list is non-empty, each method that changes it resets this to the last entry.
     */
    private BaseFragment currentFragment = null;
    private boolean backEnabled = true;//是否启用返回键

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //set style
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lib_cjvideo_empty_video_layout);

        Intent intent = getIntent();
        readIntent(intent);
        // On a fresh start the fragment for the intent is added; after a restore the
        // FragmentManager has already re-created the fragments, so adding again would stack a
        // duplicate.
        if (savedInstanceState == null) {
            addFragment();//创建碎片并提交
        } else {
            // The last BaseFragment returned by getFragments is taken as the top of the rebuilt
            // stack.
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                if (f instanceof BaseFragment) {
                    fragmentCacheList.add((BaseFragment) f);
                }
            }
            if (fragmentCacheList.size() > 0) {
                currentFragment = fragmentCacheList.get(fragmentCacheList.size() - 1);
            }
        }
        Log.i(TAG, "49 onCreate_intent:" + intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "55 onCreate_intent:" + intent + " fragmentCacheList:" + fragmentCacheList.size());
        readIntent(intent);
        addFragment();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and pops one fragment instead of passing the key on to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//keyCode获取键盘编码值，如果为退回
            popFragment();//用于退出当前碎片
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void addFragment() {
        BaseFragment fragment = null;
        switch (type) {
            case TYPE_PREVIEW:
                fragment = new VideoPreviewFragment();
                // Preview, tailor and cover fragments get the path as a "path" argument only when
                // it is non-empty; TextUtils.isEmpty also treats a null path as empty.
                if (!TextUtils.isEmpty(path)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    fragment.setArguments(bundle);
                }
                break;
            case TYPE_SELECT:
                fragment = new VideoSelectFragment();
                break;
            case TYPE_TAILOR:
                fragment = new VideoTailorFragment();
                if (!TextUtils.isEmpty(path)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    fragment.setArguments(bundle);
                }
                break;
            case TYPE_COVER:
                fragment = new VideoCoverFragment();
                if (!TextUtils.isEmpty(path)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("path", path);
                    fragment.setArguments(bundle);
                }
                break;
        }
        Log.i(TAG, "108 initView_fragmentCacheList:" + fragmentCacheList.size() + " fragment:" + fragment);
        if (fragment != null) {//只有在相应的type条件满足时才不为空
            currentFragment = fragment;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // Hiding the previous top keeps it and its state alive under the new fragment, so
            // popFragment can show it again.
            if (fragmentCacheList.size() > 0) {
                transaction.hide(fragmentCacheList.get(fragmentCacheList.size() - 1));
            }
            transaction.add(R.id.enpty_frame_layout, fragment);
            transaction.commit();

            // commit is carried out asynchronously, so the list is updated before the
            // FragmentManager has actually added the fragment.
            fragmentCacheList.add(fragment);
        }
        Log.i(TAG, "116 initView_fragmentCacheList:" + fragmentCacheList.size());
    }

    private void readIntent(Intent intent) {
        type = intent.getShortExtra("type", (short) 0);
        // getStringExtra returns null when no "path" extra was sent, as with start().
        path = intent.getStringExtra("path");
    }

    public void popFragment() throws IllegalStateException {
        Log.i("tvtv", "352 exit_fragmentCacheList:" + fragmentCacheList.size());

        // Example: with [select, tailor] the tailor fragment is removed, select is shown and
        // becomes current; with a single entry the activity finishes and that fragment is still
        // removed.
        if (fragmentCacheList.size() > 0) {
            if (fragmentCacheList.size() == 1) {//活动结束
                finish();
            }

            Fragment oldFragment = fragmentCacheList.get(fragmentCacheList.size() - 1);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(oldFragment);//删除当前的碎片页面
            fragmentCacheList.remove(oldFragment);
            if (fragmentCacheList.size() > 0) {
                transaction.show(fragmentCacheList.get(fragmentCacheList.size() - 1));
            }
            // commitAllowingStateLoss does not throw if the activity's state has already been
            // saved, which can be the case while it is finishing.
            transaction.commitAllowingStateLoss();
            Log.i("tvtv", "352 exit_oldFragment:" + oldFragment.hashCode());
            if (fragmentCacheList.size() <= 0) {
                finish();
            }
        } else {
            finish();
        }
        if (fragmentCacheList.size() > 0) {
            currentFragment = fragmentCacheList.get(fragmentCacheList.size() - 1);
        }
        Log.i("tvtv", "373 exit_fragmentCacheList:" + fragmentCacheList.size());
    }

    @Override
    public void onBackPressed() {
        // With backEnabled false this does nothing; the back key itself is already handled in
        // onKeyDown.
        if (backEnabled) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Both starters put the type under "type"; startWithPath also adds "path", which the preview,
     * tailor and cover fragments receive as an argument.
     */
    public static void startWithPath(Context context, short type, String path) {
        Intent i = new Intent(context, VideoFragmentActivity.class);
        i.putExtra("type", type);
        i.putExtra("path", path);
        context.startActivity(i);
    }

    public static void start(Context context, short type) {
        Intent i = new Intent(context, VideoFragmentActivity.class);
        i.putExtra("type", type);
        context.startActivity(i);
    }

    public boolean isBackEnabled() {
        return backEnabled;
    }

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }
}
