/*
 * Search-result row for a single commodity. The constructor inflates the layout and caches its
 * views, and bind fills them from one ListBean. Bean flags equal to 1 show the discount, postage,
 * flagship, enterprise and group-buying images, and any other value hides them. Group buying also
 * shows the group price in red instead of the regular price in blue. Taps on the title and on the
 * whole row go to two separate listeners built from the same bean.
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

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.util.UiHelper;

/**
 * 社区界面列表项：查询结果
 */
public class QueryCommodityResultVerticalListItem extends RelativeLayout {
    final Context context;

    /**
     * The activity on top of ActivityStack when this view was constructed.
     */
    private final Activity activity;

    //商品头像
    private ImageView icon;
    // 商品名称
    private TextView titleText;
    //商品简介
    private TextView contentText;
    //商品价钱
    private TextView priceText;
    //商品原价
    private TextView originalPriceText;
    //间隔器
    private View divider;
    //商品布局
    private ViewGroup layout;
    private CardParameter cardParameter;
    /**
     * Id of the bound commodity, and -1 until bind runs.
     */
    private int goodId = -1;
    //旗舰店
    private ImageView flagshipLogo;
    //满减之类
    private ImageView postageImage;
    //分类
    private ImageView classifyImage;
    //入驻顶级
    private ImageView enterpriseImage;
    //销量
    private TextView totalAmountText;
    //团购标志
    private ImageView groupBuyingImage;
    //价格符号
    private TextView priceIconText;


    public QueryCommodityResultVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = ActivityStack.getInstance().getCurrentActivity();
        initViews();
    }


    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.card_community_query_commodity_result_vertical_item,
                this);
        layout = UiHelper.findView(rootView, R.id.community_query_commodity_layout);
        icon = UiHelper.findView(rootView, R.id.community_query_commodity_icon);
        titleText = UiHelper.findView(rootView, R.id.community_query_commodity_title);
        contentText = UiHelper.findView(rootView, R.id.community_query_commodity_content);
        priceText = UiHelper.findView(rootView, R.id.txt_commodity_money);
        originalPriceText = UiHelper.findView(rootView, R.id.txt_commodity_original_money);
        divider = UiHelper.findView(rootView, R.id.split_line);
        flagshipLogo = UiHelper.findView(rootView, R.id.community_query_commodity_flagship_logo);
        postageImage = UiHelper.findView(rootView, R.id.community_query_commodity_postage_img);
        classifyImage = UiHelper.findView(rootView, R.id.community_query_commodity_classify_img);
        enterpriseImage = UiHelper.findView(rootView, R.id.community_query_commodity_enterprise_img);
        totalAmountText = UiHelper.findView(rootView, R.id.total_amount_show);
        groupBuyingImage = UiHelper.findView(rootView, R.id.group_buying);
        priceIconText = UiHelper.findView(rootView, R.id.txt_commodity_money_icon);

    }


    /**
     * 搜索界面 商品结果界面刷新
     *
     * @param list
     * @param parameter
     */
    public void bind(CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean list, CardParameter parameter) {
        cardParameter = parameter;
        // The bean is used directly, so it must not be null.
        goodId = list.getGoodId();
        Glide.with(getContext()).load(list.getPicUrl()).apply(GlideOptionsProvider.getCommunityOptions()).into(icon);
        UiHelper.setTextOrEmpty(titleText, list.getServiceTitle());
        UiHelper.setTextOrEmpty(originalPriceText, String.valueOf(list.getPrePrice()));
        // For a total of 12 this reads 已售12件.
        UiHelper.setTextOrEmpty(totalAmountText, "已售" + list.getTotalSaleAmount() + "件");
        // A discount value of 1 shows postageImage; any other value hides it.
        if (1 == list.getDiscount()) {
            postageImage.setVisibility(View.VISIBLE);
        } else {
            postageImage.setVisibility(View.GONE);
        }
        // A postage value of 1 shows classifyImage; any other value hides it.
        if (1 == list.getPostage()) {
            classifyImage.setVisibility(View.VISIBLE);
        } else {
            classifyImage.setVisibility(View.GONE);
        }
        // Stays empty unless the flagship logo is shown, in which case the name set into
        // contentText later starts with this run of spaces.
        String namePrefix = "";
        if (1 == list.getFlagship()) {
            flagshipLogo.setVisibility(View.VISIBLE);
            namePrefix = "           ";
        } else {
            flagshipLogo.setVisibility(View.GONE);
        }
        if (1 == list.getEnterpriseRole()) {
            enterpriseImage.setVisibility(View.VISIBLE);
        } else {
            enterpriseImage.setVisibility(View.GONE);
        }
        // Both branches set the text colour of the price and its symbol, so a reused row never
        // keeps the other mode's red or blue.
        if (1 == list.getGroupStatus()) {
            groupBuyingImage.setVisibility(View.VISIBLE);
            priceIconText.setTextColor(context.getResources().getColor(R.color.color_red_groud_buy));
            priceText.setTextColor(context.getResources().getColor(R.color.color_red_groud_buy));
            priceText.setText(String.valueOf(list.getGroupPrice()));
        } else {
            groupBuyingImage.setVisibility(View.GONE);
            UiHelper.setTextOrEmpty(priceText, String.valueOf(list.getPrice()));
            priceIconText.setTextColor(context.getResources().getColor(R.color.color_app_blue));
            priceText.setTextColor(context.getResources().getColor(R.color.color_app_blue));
        }
        UiHelper.setTextOrEmpty(contentText, namePrefix + list.getName());
        // The title and the row get different listeners, each holding this view and the bean.
        titleText.setOnClickListener(new CommodityItemClickListener2(this, list));
        layout.setOnClickListener(new CommodityDetailClickListener2(this, list));
    }
}
