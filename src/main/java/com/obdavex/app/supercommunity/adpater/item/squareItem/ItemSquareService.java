/*
 * Shows the square page's service grid and decides what a tapped service does. setData hands the
 * list to a ServiceHeaderView together with a ServiceItemListener built on this view.
 * onServiceClick runs, in order, a repeated-click guard, a login check and a permission check,
 * then the built-in actions picked by getActionType. Only a service that passes all of these
 * reaches openService and ServiceLauncher.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.d.lib.common.util.ToastUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.util.log.ULog;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.service.start.ServiceLauncher;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.module.square.activity.HousekeeperActivity;
import com.obdavex.app.supercommunity.mvp.module.square.activity.OfflineEventActivity;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.header.service.ServiceHeaderView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 广场页服务item
 */

public class ItemSquareService extends LinearLayout {

    private ServiceHeaderView headerView;
    /**
     * The wrapper from the last setData call, kept so a repeat call with the same object can be
     * skipped.
     */
    private SquareServiceEntityWrapper entityWrapper;

    public ItemSquareService(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View rootView = View.inflate(getContext(), R.layout.item_sq_service, this);
        headerView = ViewHelper.findViewById(rootView, R.id.shv_service);
    }

    public void setData(SquareServiceEntityWrapper data) {
        // Compared by reference: passing the same wrapper object again, even with changed
        // contents, does not refresh the grid, while a different object always does.
        if (entityWrapper == data) {
            ULog.d("devuser", "Services refresh no change");
            return;
        }
        ULog.d("devuser", "Services refresh notifyDataSetChanged");
        // A null wrapper or a null data list becomes an empty list, so setDatas always receives a
        // list.
        List list = (data == null || data.getData() == null) ? new ArrayList<>() : data.getData();
        entityWrapper = data;
        headerView.setDatas(list, new ServiceItemListener(this));
    }

    public void onServiceClick(SquareServiceEntityWrapper.CommunityServiceListBean bean, Activity activity) {
        // Leaves when isRepeatedClick returns true; the same guard appears in every listener here.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        String whether = "1";
        // The value 1 from getIsNeedPropAddrBind maps to "1", any other value maps to "2"; this
        // string goes to ServiceLauncher.
        if (bean.getIsNeedPropAddrBind() == 1) {
            whether = "1";
        } else {
            whether = "2";
        }
        String title = bean.getTitle();
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        JSONObject event = new JSONObject();
        // The login check comes after the repeated-click guard and before the permission check.
        // Its source label includes the service title, using an empty string when the title is
        // missing.
        if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), LoginHelper.getSourceName() + "广场页" + title + "服务")) {
            return;
        }
        // Only an available4Click value of 2 lets the service open; every other value shows a
        // no-permission toast and stops.
        if (bean.getAvailable4Click() != 2) {
            ToastUtils.toast(getContext(), "您暂无该服务使用权限~");
            return;
        }

        int clickAction = getActionType(bean);
        // A type 1, provide type 3 service with id 16 gives 1016 and opens the offline event list;
        // a result of 0 or any other code falls through to openService.
        if (1015 == clickAction) {
            HousekeeperActivity.loadData(activity);
            return;

        } else if (1016 == clickAction) {
            OfflineEventActivity.start(activity, OfflineEventActivity.TYPE_LIST);
            return;

        }

        openService(whether, title, bean, activity);

    }


    /**
     * Built-in services (type 1 from provider type 3) answer 1000 plus their id, as the service
     * grid tells them apart: 1015 is the housekeeper, 1016 the offline events. Others answer 0.
     */
    public static int getActionType(SquareServiceEntityWrapper.CommunityServiceListBean bean) {
        if (bean != null && bean.getType() == 1 && bean.getProvideType() == 3) {
            return 1000 + bean.getId();
        }
        return 0;
    }

    /**
     * Copies id, type, provide type, link and page type into a new list entity. It then starts
     * that entity through ServiceLauncher with the bind flag, the title as tag and the source code
     * 2. A null bean or a null activity returns without launching.
     */
    private void openService(String PropAddrBind, String parTag, SquareServiceEntityWrapper.CommunityServiceListBean data, Activity activity) {
        if (data == null) {
            return;
        }
        // Copies the fields ServiceLauncher needs into a service list entity.
        CommunityServiceEntityWrapper.DataBean.ListBean entity = new CommunityServiceEntityWrapper.DataBean.ListBean();
        entity.setId(data.getId());
        entity.setType(data.getType());
        entity.setProvideType(data.getProvideType());
        entity.setLink(data.getLink());
        entity.setPageType(data.getPageType());

        if (activity == null) {
            return;
        }

        if (activity instanceof Activity) {
            new ServiceLauncher(activity).startService(PropAddrBind, parTag, entity, (short) 2);
        }
    }

}
