/*
 * A search-result row for one service that shows its icon, title and description. A member badge
 * appears only when the service's address-binding flag is 1. Tapping the row goes to a click
 * listener that carries the service, and binding also stores the card parameter.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryServiceEntityWrapper;
import com.obdavex.app.supercommunity.util.ImageOptions;
import com.obdavex.app.supercommunity.util.TextViewUtil;

/**
 * desc :查询服务
 */

public class CommunityQueryServiceResultVerticalListItem extends RelativeLayout {
    private Activity activity;
    Context context;
    private ViewGroup layoutRoot;
    ImageView iconView;
    private TextView titleText;
    private TextView contentText;
    private ImageView memberIcon;
    private View splitLine;
    private CardParameter cardParameter;
    
    public CommunityQueryServiceResultVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Like the commodity row, this keeps the application's current activity as it was when the
        // row was constructed.
        activity = MainApplication.getInstance().getCurrentActivity();
        initView();
    }
    
    private void initView() {
        inflate(getContext(), R.layout.card_community_query_service_result_vertical_item, this);
        layoutRoot = (ViewGroup) findViewById(R.id.community_query_service_layout);
        iconView = (ImageView) findViewById(R.id.community_query_service_icon);
        memberIcon = (ImageView) findViewById(R.id.community_query_service_member_icon);
        titleText = (TextView) findViewById(R.id.community_query_service_title);
        contentText = (TextView) findViewById(R.id.community_query_service_content);
        memberIcon = (ImageView) findViewById(R.id.community_query_service_member_icon);
        splitLine = (View) findViewById(R.id.split_line);
    }
    
    /**
     * The service must be non-null, because its getters are called without a check; every bind
     * sets the icon, the badge, the texts and the listener again.
     */
    public void bindService(final CommunityQueryServiceEntityWrapper.DataBean.ServicePageListBean.ListBean service, CardParameter cardParameter) {
        this.cardParameter = cardParameter;
        
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(service.getPng(), iconView, ImageOptions.getDefault(), new ServiceImageLoadingListener(this));
        // Only the value 1 shows the badge, and any other value hides it. Setting GONE explicitly
        // keeps a reused row from still showing the badge of an earlier service.
        if (service.getIsNeedPropAddrBind() == 1) {
            memberIcon.setVisibility(View.VISIBLE);
        } else {
            memberIcon.setVisibility(View.GONE);
        }
        TextViewUtil.setText(titleText, service.getTitle());
        TextViewUtil.setText(contentText, service.getServiceDescription());
        
        //设置卡片点击事件
        layoutRoot.setOnClickListener(new ServiceClickListener(this, service));
    }
}
