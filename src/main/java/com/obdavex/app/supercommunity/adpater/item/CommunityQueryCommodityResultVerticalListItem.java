/*
 * A search-result row for one commodity that shows its image, service title, name, price and
 * previous price. Binding stores the card parameter and attaches two click listeners that carry
 * the commodity. The button area and the rest of the content go to different listener classes.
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
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.util.ImageOptions;
import com.obdavex.app.supercommunity.util.TextViewUtil;

/**
 * desc :查询商品
 */

public class CommunityQueryCommodityResultVerticalListItem extends RelativeLayout {
    Activity activity;
    Context context;
    private ViewGroup contentLayout;
    ImageView iconView;
    private TextView titleText;
    private TextView contentText;
    private TextView moneyText;
    private TextView originalMoneyText;
    private View splitLine;
    private ViewGroup btnLayout;
    private CardParameter cardParameter;
    
    public CommunityQueryCommodityResultVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The activity is taken from the application when the row is constructed, not when it is
        // bound, so it is the activity that was current at that moment.
        activity = MainApplication.getInstance().getCurrentActivity();
        initView();
    }
    
    private void initView() {
        inflate(getContext(), R.layout.card_community_query_commodity_result_vertical_item, this);
        contentLayout = (ViewGroup) findViewById(R.id.community_query_commodity_layout);
        btnLayout = (ViewGroup) findViewById(R.id.community_query_commodity_btn_layout);
        iconView = (ImageView) findViewById(R.id.community_query_commodity_icon);
        titleText = (TextView) findViewById(R.id.community_query_commodity_title);
        contentText = (TextView) findViewById(R.id.community_query_commodity_content);
        moneyText = (TextView) findViewById(R.id.txt_commodity_money);
        originalMoneyText = (TextView) findViewById(R.id.txt_commodity_original_money);
        splitLine = (View) findViewById(R.id.split_line);
    }
    
    /**
     * The commodity must be non-null, because its getters are called directly; each bind replaces
     * the image, the texts and both listeners.
     */
    public void bindCommodity(final CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean commodity,
                              final CardParameter cardParameter) {
        this.cardParameter = cardParameter;
        
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(commodity.getPicUrl(), iconView, ImageOptions.getDefault(), new CommodityImageLoadingListener(this));
        TextViewUtil.setText(titleText, commodity.getServiceTitle());
        TextViewUtil.setText(contentText, commodity.getName());
        // Prices go through String.valueOf, so they are shown with no currency or formatting added
        // here.
        TextViewUtil.setText(moneyText, String.valueOf(commodity.getPrice()));
        TextViewUtil.setText(originalMoneyText,String.valueOf(commodity.getPrePrice()));
        // The button area and the rest of the content get separate listener objects, so taps on
        // the two regions can lead to different actions.
        btnLayout.setOnClickListener(new CommodityButtonClickListener(this, commodity));
        contentLayout.setOnClickListener(new CommodityResultClickListener(this, commodity));
    }
}
