/*
 * A list row view that shows one nearby community and lets the user start a service from it. The
 * constructor inflates the layout, hides the flow layout and queues an image-blur runnable on the
 * icon. bind then fills the name, city, attention count and distance from a community bean. It
 * also installs a ServiceItemClickListener2, which receives this view, the service bean, the
 * context, the community and the card parameters. openServiceWeb and startService are the
 * package-visible actions for a click. startService creates one ServiceLauncher on first use and
 * reuses it through a field, and each call posts a service-start event on the default EventBus.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.component.gps.GPSCompat;
import com.obdavex.app.supercommunity.service.start.ServiceLauncher;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.FlowLayout;

/**
 * 类名：社区服务纵向列表项
 */
public class ServiceCommunityListVerticalListItem extends RelativeLayout {

    ImageView icon;// 图标
    private TextView nameView;// 名字
    private TextView landmarkView;//说明
    private TextView numView;//人数
    private TextView distanceView;// 距离
    private View splitLine;
    private ViewGroup layoutContainer;
    /**
     * Null until the first startService call with an Activity context, then reused for every later
     * launch from this row.
     */
    private ServiceLauncher serviceHelper;//蓝牙开门

    private CardParameter cardParameter;
    /**
     * Stored from bind alongside the card parameter; startService uses its own context argument,
     * not this field.
     */
    private Context context;

    private FlowLayout flowLayout;

    public ServiceCommunityListVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * View.post puts the runnable on the UI message queue, so it runs after construction finishes
     * rather than inside initViews.
     */
    private void postIconUpdate() {
        icon.post(new ImageBlurRunnable(this));
    }

    private void initViews() {
        View view = View.inflate(getContext(),
                R.layout.card_community_nearby_vertical_item, this);
        layoutContainer = (ViewGroup) UiHelper.findView(view,
                R.id.item_nearby_community_layout);
        icon = (ImageView) UiHelper.findView(view,
                R.id.item_nearby_community_icon);
        nameView = (TextView) UiHelper.findView(view,
                R.id.item_nearby_community_name);
        splitLine = (View) UiHelper.findView(view,
                R.id.split_line);
        landmarkView = (TextView) UiHelper.findView(view,
                R.id.item_nearby_community_landmark);
        numView = (TextView) UiHelper.findView(view,
                R.id.item_nearby_community_num);
        distanceView = UiHelper.findView(view,
                R.id.item_nearby_community_distance);
        flowLayout = UiHelper.findView(view, R.id.item_nearby_community_flowLayout);
        // Hidden once at construction; bind never makes it visible again.
        flowLayout.setVisibility(GONE);
        postIconUpdate();
    }

    // 更新数据

    public void bind(RecommendCircleEntityWrapper.RecommendCircleBean community,
                     CardParameter parameter, final CommunityServiceEntityWrapper.DataBean.ListBean bean, Context context) {
        this.cardParameter = parameter;
        this.context = context;
        // The logo path goes through toAbsoluteUrl before Glide loads it with the rounded
        // community options.
        Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(community.getLogoUrl()))
                .apply(GlideOptionsProvider.getCommunityRoundOptions()).into(icon);
        UiHelper.setTextOrEmpty(nameView, community.getName());
        UiHelper.setTextOrEmpty(landmarkView, community.getCityName());
        // The integer count becomes a string so setTextOrEmpty can take it; a count of 0 shows
        // "0".
        UiHelper.setTextOrEmpty(numView, String.valueOf(community.getAttentionCount()));
        UiHelper.setTextOrEmpty(distanceView, community.getDistance());
        // Distance shows only when the text is non-empty and GPS is enabled. For example, a
        // distance present while GPS is off hides the view.
        if (!TextUtils.isEmpty(community.getDistance()) && GPSCompat.isGpsEnabled()) {
            distanceView.setVisibility(VISIBLE);
        } else {
            distanceView.setVisibility(GONE);
        }


        // A new listener is set on every bind, so a reused row acts on the latest bean and
        // community.
        layoutContainer.setOnClickListener(new ServiceItemClickListener2(ServiceCommunityListVerticalListItem.this, bean, context, community, cardParameter));

    }


    final void openServiceWeb(CommunityServiceEntityWrapper.DataBean.ListBean bean, RecommendCircleEntityWrapper.RecommendCircleBean community) {
        // The bundle carries the goods bean's service id and the community id as strings. The page
        // opens at the bean's link using the application context.
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", String.valueOf(bean.getGoodBean().getServiceId()));//商品id
        bundle.putString("communityId", String.valueOf(community.getId()));//小区id
        ServiceWebActivity.launchWithBundle(App.getInstance().getApplicationContext(), bean.getLink(), bundle);
    }

    final void startService(CommunityServiceEntityWrapper.DataBean.ListBean bean, RecommendCircleEntityWrapper.RecommendCircleBean mData, Context context) {
        // The existing launcher is reused when there is one. Otherwise one is built only for an
        // Activity context. With a non-Activity context and no launcher nothing launches, but the
        // event below is still posted.
        if (serviceHelper != null) {
            serviceHelper.launchService(bean, String.valueOf(mData.getId()));
        } else if (serviceHelper == null && context instanceof Activity) {
            serviceHelper = new ServiceLauncher((Activity) context);
            serviceHelper.launchService(bean, String.valueOf(mData.getId()));
        }
        // Posted after every startService call, whether or not a launcher ran.
        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SERVICE_START_CHANGE"));
    }
}
