/*
 * Hosts a DefaultSettingFragment in an empty layout, chosen by the Intent action that start()
 * sets. onCreate sets the layout, reads the id and type extras for logging, then calls
 * initFragment, which stores the action in a field. onBackPressed later reads that field and, only
 * for "entrance", opens MainActivity after the default back handling.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.appWidget.DefaultSettingFragment;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.LogUtil;

public class WidgetAppDefaultActivity extends BaseActivity{
    private int id = 0;
    private short type = 0;
    private BaseFragment fragment = null;
    private String TAG = "";
    private String action;

    /**
     * Known actions pass their own name to the fragment as the click_button argument; any other or
     * missing action yields a fragment with no arguments.
     */
    private void initFragment() {
        Bundle bundle = new Bundle();
        action = getIntent().getAction();
        // A null action becomes "default", so the switch here and the one in onBackPressed do not
        // throw.
        if (action == null) {
            action = "default";
        }
        switch (action) {
            case "entrance":
            case "park":
            case "pay":
            case "idearepair":
            case "setting":
                fragment = new DefaultSettingFragment();
                bundle.putString("click_button",action);
                fragment.setArguments(bundle);
                break;
            default:
                fragment = new DefaultSettingFragment();
                break;
        }
        if (fragment != null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = manager.beginTransaction();
            // The container comes from layout_empty, so setContentView must have run before this.
            fragmentTransaction.add(R.id.enpty_frame_layout, fragment);
            fragmentTransaction.commit();
        }
    }
    public static void start(Context context,String action) {
        Intent intent = new Intent(context,WidgetAppDefaultActivity.class);
        intent.setAction(action);
        context.startActivity(intent);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the default back handling; only "entrance" starts MainActivity, and every
        // other value, including "default", does nothing more.
        switch (action) {
            case "entrance":
                Intent intent = new Intent(this,MainActivity.class);
                startActivity(intent);
                break;
            case "park":
                break;
            case "pay":
                break;
            case "idearepair":
                break;
            case "setting":
                break;
        }
    }
    public static final short PARK_TYPE = 1;
    public static final short PAY_TYPE = 2;
    public static final short IDEA_REPAIR_TYPE = 3;
    public static final short SETTING_TYPE = 4;
    public static final short EXTRA_TYPE = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        TAG = WidgetAppDefaultActivity.class.getName();
        Intent intent = getIntent();
        // Both extras fall back to 0 when absent; here they are only logged.
        id = intent.getIntExtra("id",0);
        type = intent.getShortExtra("type",(short)0);
        // This local shadows the field and may still be null; the field is filled only by
        // initFragment.
        String action = intent.getAction();
        Log.i(TAG,"id:" +id + " type:" + type );
        LogUtil.logDebugWithTag("fragment的action","action:" + action);

        LogUtil.logDebugWithTag("fragment",type + "init activity");

        initFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setStatusBarDark(true);
    }
}
