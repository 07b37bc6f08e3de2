/*
 * Reuses the default-setting city picker without its title bar and turns a saved selection into a
 * community-info event, then closes the host. Item clicks go to CommunityOtherItemClickListener,
 * and onEvent acts only while waitingForSelection is true.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.view.View;

import com.obdavex.app.supercommunity.Fragment.appWidget.DefaultSettingFragment;
import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetSaveSelectId;

public class CommunityOtherFragment extends DefaultSettingFragment {
    /**
     * Volatile because the event callback reads it. It starts false, so selections that arrive
     * before a wait are ignored.
     */
    volatile boolean waitingForSelection = false;

    @Override
    protected void initViews() {
        super.initViews();

        titleLayout.setVisibility(View.GONE);

        cityListView.setOnItemClickListener(new CommunityOtherItemClickListener(this));
    }

    @Override
    public void onEvent(WidgetSaveSelectId event) {
        super.onEvent(event);
        if (!waitingForSelection) {
            return;
        }
        // Cleared before acting, so a repeat event during the same wait does nothing.
        waitingForSelection = false;
        saveDefaultSetting();
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject(
                "EVENT_STATE_COMMUNITY_INFO",
                CommunityInfoLoader.toCityEntity(event)
        ));
        requireHostActivity().finish();
    }
}
