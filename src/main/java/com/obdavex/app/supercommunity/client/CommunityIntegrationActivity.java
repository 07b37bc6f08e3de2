/*
 * Hosts a points screen in a single container. The caller passes a short type through launch,
 * onCreate reads it back from the intent, and showFragment picks the fragment for that type and
 * adds it to the container.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeIntegrationFragment;
import com.obdavex.app.supercommunity.Fragment.me.CommunityMeIntegrationRecordFragment;

public class CommunityIntegrationActivity extends BaseActivity {

    //为当前fragment对默认赋值为none
    private short fragmentType = 0;
    private String entityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        entityId = intent.getStringExtra("id");
        fragmentType = intent.getShortExtra("type", (short) 0);

        // Adds the fragment only on a fresh start, because after recreation the fragment manager
        // restores the one already added, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment();
        }

        setContentView(R.layout.activity_community_integration);
    }

    /**
     * 根据类型，显示不同的Fragment
     */
    private void showFragment() {
        BaseFragment f = null;

        // Type 9 shows member points and 10 shows the points record. The default 0 and any other
        // value match no case, so f stays null and nothing is committed.
        switch (fragmentType) {
            case 9: //会员积分
                f = new CommunityMeIntegrationFragment();
                break;

            case 10: //积分记录
                f = new CommunityMeIntegrationRecordFragment();
                break;
        }

        if(f != null){
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.integration_fragment, f);
            fragmentTransaction.commit();
        }
    }

    /**
     * 统一的跳转接口
     * @param context 要跳转的context
     * @param fragmentType 根据fragment来确定显示什么页面
     */
    public static void launch(Context context, short fragmentType){
        Intent intent = new Intent(context, CommunityIntegrationActivity.class);
        // Stored as a short extra so that getShortExtra in onCreate finds it; an int put under the
        // same key would read back as the default 0.
        intent.putExtra("type", fragmentType);
        context.startActivity(intent);
    }
}
