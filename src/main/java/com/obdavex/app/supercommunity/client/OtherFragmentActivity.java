/*
 * Hosts a stack of fragments in one empty frame layout, chosen by the short "type" extra. onCreate
 * and onNewIntent both read the extras and call initFragment, which pushes a
 * PeripheryClassiFragment for type 52 and nothing for other types. popFragment removes the top
 * fragment and finishes the activity once the stack is empty; the back key drives it, except when
 * the current fragment is a CommunityServiceFragment.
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
import com.obdavex.app.supercommunity.Fragment.goplay.PeripheryClassiFragment;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class OtherFragmentActivity extends BaseActivity {

    /**
     * Only TYPE_PERIPHERY_CLASSI makes initFragment add a fragment; TYPE_OTHER and unknown types
     * add none.
     */
    public static final short TYPE_PERIPHERY_CLASSI = 52;
    public static final short TYPE_OTHER = 57;

    /**
     * Mirrors the fragments added to the frame, with the last element on top; currentFragment
     * tracks that top.
     */
    private final List<BaseFragment> fragmentStack = new ArrayList<>();
    private short fragmentType = 0;
    private BaseFragment currentFragment = null;

    private void initFragment() {


        PeripheryClassiFragment fragment = null;
        setStatusBarDark(true);
        switch (fragmentType) {
            case TYPE_PERIPHERY_CLASSI:
                fragment = new PeripheryClassiFragment();
                break;
            case TYPE_OTHER:
                break;
            default:
                break;
        }

        Log.i("tvtv", "339 initView_fragmentCacheList:" + fragmentStack.size() + " fragment:" + fragment);
        // When no fragment is chosen, the stack and frame stay as they were, so with an empty
        // stack the first back press finishes the activity.
        if (fragment != null) {
            fragmentStack.add(fragment);
            currentFragment = fragment;
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.add(R.id.enpty_frame_layout, fragment);
            trx.commit();
        }

        Log.i("tvtv", "347 initView_fragmentCacheList:" + fragmentStack.size());

    }

    /**
     * Adds no FLAG_ACTIVITY_NEW_TASK, so the context must be able to start an activity without it,
     * such as an Activity.
     */
    public static void launch(Context context, short fragment_type) {
        Intent intent = new Intent(context, OtherFragmentActivity.class);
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

            // commitAllowingStateLoss lets the removal run even after the activity's state has
            // been saved, where commit would throw.
            trx.remove(oldFragment);
            trx.commitAllowingStateLoss();

            fragmentStack.remove(oldFragment);
            Log.i("tvtv", "352 exit_oldFragment:" + oldFragment.hashCode());
            // Once the last fragment goes, the activity finishes; otherwise the fragment now on
            // top reapplies its status bar style.
            if (fragmentStack.size() <= 0) {
                getSelf().finish();
            } else
                fragmentStack.get(fragmentStack.size() - 1).restoreStatusBar();
        } else {
            getSelf().finish();
        }
        // When the stack empties, currentFragment keeps pointing at the removed fragment.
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
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is always consumed: a CommunityServiceFragment gets an EventBus back
            // event instead of being popped.
            if (currentFragment instanceof CommunityServiceFragment) {
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SERVICE_COMPILE_CLICK_BACK"));
            } else {
                popFragment();
            }
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("tvtv", "125 onCreate_intent:" + intent + " fragmentCacheList:" + fragmentStack.size());

        // Each new intent with type 52 pushes another fragment on top of the existing ones rather
        // than replacing them.
        readIntentExtras(intent);
        initFragment();
    }

    private void readIntentExtras(Intent intent) {
        // A missing extra gives type 0, which adds no fragment.
        fragmentType = intent.getShortExtra("type", (short) 0);
        ItemData item = (ItemData)intent.getSerializableExtra(
                "commonFragmentData");

    }
}
