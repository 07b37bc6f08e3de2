/*
 * Hosts the entrance-guard screen: onCreate turns the optional id extra into a communityId
 * argument and adds EntranceGuardFragment to the empty frame layout, and a key press first closes
 * the shared FlagPopup if it is showing.
 */
package com.obdavex.app.supercommunity.client;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdavex.app.supercommunity.Fragment.EntranceGuard.EntranceGuardFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.widget.dialog.FlagPopup;

public class EntranceGuadActivity extends BaseActivity {
    private String mId = "";
    private Fragment fragment = null;

    public static void start(Context activity) {
        // No id extra is set here, so an activity opened this way passes communityId -1 to the
        // fragment.
        Intent intent = new Intent(activity, EntranceGuadActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_empty);
        setStatusBarDark(true);
        mId = getIntent().getStringExtra("id");
        fragment = new EntranceGuardFragment();
        Bundle bundle = new Bundle();

        // A missing, empty or "0" id maps to -1; any other value must be a decimal integer, so
        // "12" gives 12, while non-numeric text makes Integer.valueOf throw.
        if (!TextUtils.isEmpty(mId) && !TextUtils.equals("0", mId)) {
            bundle.putInt("communityId", Integer.valueOf(mId));
        } else {
            bundle.putInt("communityId", -1);
        }
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.enpty_frame_layout, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A showing popup swallows the key press, so the first back press only dismisses it and a
        // second one reaches the default handling.
        if (FlagPopup.getInstance().isShowing()) {
            FlagPopup.getInstance().dismiss();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


}
