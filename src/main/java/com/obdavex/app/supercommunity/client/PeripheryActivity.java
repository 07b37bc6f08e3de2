/*
 * Hosts a fragment stack in an empty frame layout, picked by the short "type" extra. onCreate and
 * onNewIntent read the extras and call initFragment, which pushes a PeripheryFragment for type 1.
 * popFragment removes the top fragment and finishes the activity when the stack empties, though
 * this class itself never calls it.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.goplay.PeripheryFragment;
import com.obdavex.app.supercommunity.R;

import java.util.ArrayList;
import java.util.List;

public class PeripheryActivity extends BaseActivity {
    public static final short TYPE_PERIPHERY = 1;
    private final List<BaseFragment> fragmentStack = new ArrayList<>();
    private short fragmentType = 0;
    private BaseFragment currentFragment = null;
    /**
     * Read from the "id" extra; getStringExtra yields null when the extra is absent, and launch
     * never sets it.
     */
    private String peripheryId = "";
    /**
     * Reset to true at the start of every initFragment, so setStatusBarDark always receives true
     * there.
     */
    private boolean isVisible = true;


    private void initFragment() {

        isVisible = true;
        PeripheryFragment fragment = null;
        // Type 1 builds a PeripheryFragment; any other value, including the default 0, adds
        // nothing.
        switch (fragmentType) {

            case TYPE_PERIPHERY:
                //周边
                fragment = new PeripheryFragment();
                break;

            default:
                break;
        }
        setStatusBarDark(isVisible);
        Log.i("tvtv", "339 initView_fragmentCacheList:" + fragmentStack.size() + " fragment:" + fragment);

        if (fragment != null) {
            fragmentStack.add(fragment);
            currentFragment = fragment;
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.add(R.id.enpty_frame_layout, fragment);
            trx.commit();
        }
        Log.i("tvtv", "347 initView_fragmentCacheList:" + fragmentStack.size());
    }

    public static void launch(Context context, short fragment_type) {
        Intent intent = new Intent(context, PeripheryActivity.class);
        // FLAG_ACTIVITY_NEW_TASK allows launching from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        intent.putExtra("type", fragment_type);
        context.startActivity(intent);
    }

    public void popFragment() throws IllegalStateException {
        Log.i("tvtv", "352 exit_fragmentCacheList:" + fragmentStack.size());
        if (fragmentStack.size() > 0) {
            //取最顶部
            Fragment oldFragment = fragmentStack.get(fragmentStack.size() - 1);
            //删除旧的 并关闭当前界面
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();

            trx.remove(oldFragment);
            // The removal commits even after state has been saved; the list entry is dropped right
            // after, so the stack keeps matching the frame.
            trx.commitAllowingStateLoss();
            fragmentStack.remove(oldFragment);
            Log.i("tvtv", "352 exit_oldFragment:" + oldFragment.hashCode());
            // An empty stack finishes the activity; otherwise the new top fragment restores its
            // status bar style.
            if (fragmentStack.size() <= 0) {
                getSelf().finish();
            } else
                fragmentStack.get(fragmentStack.size() - 1).restoreStatusBar();
        } else {
            getSelf().finish();
        }
        if (fragmentStack.size() > 0) {
            currentFragment = fragmentStack.get(fragmentStack.size() - 1);
        }
        Log.i("tvtv", "373 exit_fragmentCacheList:" + fragmentStack.size());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        Intent intent = getIntent();
        readIntentExtras(intent);
        initFragment();
        Log.i("tvtv", "114 onCreate_intent:" + intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            // Only delegates, so the back key gets the default handling and does not pop
            // fragments.
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        readIntentExtras(intent);
        // A repeated launch with type 1 stacks another PeripheryFragment above the existing one.
        initFragment();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void readIntentExtras(Intent intent) {
        fragmentType = intent.getShortExtra("type", (short) 0);
        peripheryId = intent.getStringExtra("id");
    }
}
