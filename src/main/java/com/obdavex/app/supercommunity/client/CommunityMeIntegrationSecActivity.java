/*
 * Shows the points mall detail screen. onCreate reads a short type from the intent, and for type
 * 11 showFragment copies the mallInfo extra into the new fragment's arguments before adding the
 * fragment to the container. Any other type leaves the container empty.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.R;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;

import com.obdavex.app.supercommunity.Fragment.me.CommunityMeIntegrationMallDetailFragment;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegralMallBean;

public class CommunityMeIntegrationSecActivity extends BaseActivity {

    //为当前fragment对默认赋值为none
    private short fragmentType = 0;
    private String entityId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_integration);

        Intent intent = getIntent();
        entityId = intent.getStringExtra("id");
        fragmentType = intent.getShortExtra("type", (short) 0);

        showFragment();

    }

    /**
     * 根据类型，显示不同的Fragment
     */
    private void showFragment() {
        CommunityMeIntegrationMallDetailFragment f = null;

        // With no type extra the type is 0, which matches no case, so no fragment is created.
        switch (fragmentType) {
            case 11: //会员积分商城详情
                f = new CommunityMeIntegrationMallDetailFragment();
                Bundle bundle = new Bundle();
                // The intent is expected to carry a ListBean under mallInfo. If it is absent, null
                // is passed into the arguments, and any other serializable type fails this cast.
                IntegralMallBean.DataBean.ListBean selectMallInfo = (IntegralMallBean.DataBean.ListBean) getIntent().getSerializableExtra("mallInfo");
                bundle.putSerializable("mallInfo", selectMallInfo);
                f.setArguments(bundle);
                break;
        }

        if (f != null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.integration_fragment, f);
            fragmentTransaction.commit();
        }
    }
}
