/*
 * Row view for one purchasable goods entry. It inflates card_share_goods_vertical_item, caches its
 * child views once, and sends clicks on both the goods area and the delete text to a single
 * BuyGoodsClickListener built with this view. bind stores the entry, loads its picture with Glide,
 * and fills in the name, price and shop title. The title block and the tip appear only on the
 * first row, and the tip is hidden there when the source equals HIDE_TIP_SOURCE.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.utils.ViewUtils;

public class BuyGoodsListItem extends RelativeLayout {
    /**
     * Source codes compared against CardParameter.getSource() in bind; only HIDE_TIP_SOURCE
     * changes what is shown.
     */
    public static short SOURCE_NONE = 0;
    public static short HIDE_TIP_SOURCE = 1;
    private ViewGroup titleLayout;
    private TextView deleteView;
    private ViewGroup goodsLayout;
    private ImageView iconView;
    private TextView contentView;
    private TextView moneyView;
    private TextView shopView;
    private TextView tipView;
    private View splitLine;

    /**
     * Last bound entry. It stays null until the first bind with a non-null item, and a later null
     * item leaves the previous entry in place.
     */
    CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean goods;
    /**
     * Created in a field initializer, which runs before the constructor body, so it already exists
     * when initViews attaches it to both views.
     */
    View.OnClickListener clickListener = new BuyGoodsClickListener(this);

    public BuyGoodsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View v = inflate(getContext(), R.layout.card_share_goods_vertical_item, this);
        titleLayout = (ViewGroup) ViewUtils.findView(v, R.id.buy_goods_title_layout);
        deleteView = (TextView) ViewUtils.findView(v, R.id.buy_goods_delete);
        goodsLayout = (ViewGroup) ViewUtils.findView(v, R.id.buy_goods_layout);
        iconView = (ImageView) ViewUtils.findView(v, R.id.buy_goods_icon);
        contentView = (TextView) ViewUtils.findView(v, R.id.buy_goods_content);
        moneyView = (TextView) ViewUtils.findView(v, R.id.buy_goods_money);
        shopView = (TextView) ViewUtils.findView(v, R.id.buy_goods_shop);
        tipView = (TextView) ViewUtils.findView(v, R.id.tip_buy_goods);
        splitLine = (View) ViewUtils.findView(v, R.id.split_line);
        goodsLayout.setOnClickListener(clickListener);
        deleteView.setOnClickListener(clickListener);
    }

    public void bind(CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean item
            , CardParameter parameter) {
        if (item == null) {
            return;
        }
        goods = item;

        Glide.with(getContext())
                .load(goods.getPicUrl())
                .apply(GlideOptionsProvider.getCommunityOptions())
                .into(iconView);

        // Example: a first row with source 1 shows the title but hides the tip, a first row with
        // source 0 shows both, and any later row hides both.
        if (parameter.isFristItem()) {
            titleLayout.setVisibility(VISIBLE);
            if (parameter.getSource() == HIDE_TIP_SOURCE) {
                tipView.setVisibility(GONE);
            } else {
                tipView.setVisibility(VISIBLE);
            }
        } else {
            titleLayout.setVisibility(GONE);
            tipView.setVisibility(GONE);
        }
        ViewUtils.setTextOrEmpty(contentView, goods.getName());
        ViewUtils.setTextOrEmpty(moneyView, String.valueOf(goods.getPrice()));
        ViewUtils.setTextOrEmpty(shopView, goods.getServiceTitle());
    }
}
