/*
 * Builds one row of a card that holds up to two service items, each with a picture, name, price
 * and button. bindItems sets up the row's surroundings from its place in the card: the first row
 * shows the fixed label, later rows show dividers instead, and only the last row shows the bottom
 * spacer. It then fills the first slot from item 0, and the second slot from item 1 when one
 * exists. The bound beans are kept in firstItem and secondItem. One shared click listener, built
 * with this view, is attached to both slots and both buttons.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.Fragment.life.CommunityLifeFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.life.LifeLoveEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.util.DisplayUtils;

public class LifeLoveClassifyListItem extends RelativeLayout {

    private ViewGroup labelLayout;
    private TextView labelLeft;
    private LinearLayout loveLayout;
    private LinearLayout loveLayoutItem1;
    private ImageView serviceImg1;
    private TextView serviceTitle1;
    private TextView servicePrice1;
    private TextView serviceButton1;

    private LinearLayout loveLayoutItem2;
    private ImageView serviceImg2;
    private TextView serviceTitle2;
    private TextView servicePrice2;
    private TextView serviceButton2;

    private View divider1;
    private View divider2;
    private View bottomPadding;

    /**
     * These hold the beans shown in each slot. secondItem is set only when a two-item row is
     * bound, so after a one-item bind it keeps its earlier value.
     */
    LifeLoveEntityWrapper.DataBean firstItem = null;
    LifeLoveEntityWrapper.DataBean secondItem = null;

    View.OnClickListener itemClickListener = new LifeLoveClassifyClickListener(this);

    /**
     * Field initializers run after super(context, attrs), so getContext() already returns the
     * constructor's context here.
     */
    final Context context = getContext();

    public LifeLoveClassifyListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View self = View.inflate(getContext(), R.layout.item_community_life_service_love_classify_layout, this);

        labelLayout = (ViewGroup) UiHelper.findView(self, R.id.label_layout);
        labelLeft = (TextView) UiHelper.findView(self, R.id.label_left);

        loveLayout = (LinearLayout) UiHelper.findView(self, R.id.life_love_layout);

        loveLayoutItem1 = (LinearLayout) UiHelper.findView(self, R.id.life_love_layout_item_1);
        serviceImg1 = (ImageView) UiHelper.findView(self, R.id.life_service_img_1);
        serviceTitle1 = (TextView) UiHelper.findView(self, R.id.life_service_title_1);
        servicePrice1 = (TextView) UiHelper.findView(self, R.id.life_service_price_1);
        serviceButton1 = (TextView) UiHelper.findView(self, R.id.life_service_btn_1);
        bottomPadding = (View) UiHelper.findView(self, R.id.bottom_padding);

        loveLayoutItem1.setOnClickListener(itemClickListener);
        serviceButton1.setOnClickListener(itemClickListener);

        loveLayoutItem2 = (LinearLayout) UiHelper.findView(self, R.id.life_love_layout_item_2);
        serviceImg2 = (ImageView) UiHelper.findView(self, R.id.life_service_img_2);
        serviceTitle2 = (TextView) UiHelper.findView(self, R.id.life_service_title_2);
        servicePrice2 = (TextView) UiHelper.findView(self, R.id.life_service_price_2);
        serviceButton2 = (TextView) UiHelper.findView(self, R.id.life_service_btn_2);

        divider1 = (View) UiHelper.findView(self, R.id.life_service_line1);
        divider2 = (View) UiHelper.findView(self, R.id.life_service_line2);

        loveLayoutItem2.setOnClickListener(itemClickListener);
        serviceButton2.setOnClickListener(itemClickListener);

        // The label text is a fixed literal set once at inflation; bindItems only toggles its
        // visibility.
        labelLeft.setText("猜你喜欢");
    }

    /**
     * Sets the slot VISIBLE first, so a view reused after a one-item row, where this slot was made
     * INVISIBLE, shows again. The row's second item must be a LifeLoveEntityWrapper.DataBean or
     * the cast throws.
     */
    private void bindSecondItem(Context context, CommunityLifeFragment.CardRow row) {
        loveLayoutItem2.setVisibility(VISIBLE);
        secondItem = (LifeLoveEntityWrapper.DataBean) row.getItems().get(1);
        serviceTitle2.setText(secondItem.getName());
        servicePrice2.setText(String.valueOf(secondItem.getPrice()));

        // Uses the rounded community options, and shows the default-empty drawable if the load
        // fails.
        Glide.with(getContext())
                .load(SystemUtil.toAbsoluteUrl(secondItem.getPicUrl()))
                .apply(GlideOptionsProvider.getCommunityRoundOptions().error(R.drawable.ic_service_default_empty))
                .into(serviceImg2);
    }

    /**
     * Both branches apply the same 15dp bottom padding; they differ only in whether the label or
     * the dividers are visible. For example, the first row shows the label with no dividers.
     */
    public void bindItems(Context context, CommunityLifeFragment.CardRow row, CardParameter parameter) {
        if (parameter.isFristItem()) {
            loveLayout.setPadding(0, 0, 0, DisplayUtils.dp2px(15));
            labelLayout.setVisibility(VISIBLE);
            divider1.setVisibility(GONE);
            divider2.setVisibility(GONE);
        } else {
            loveLayout.setPadding(0, 0, 0, DisplayUtils.dp2px(15));
            labelLayout.setVisibility(GONE);
            divider1.setVisibility(VISIBLE);
            divider2.setVisibility(VISIBLE);
        }
        if (parameter.isLastItem()) {
            bottomPadding.setVisibility(VISIBLE);
        } else {
            bottomPadding.setVisibility(GONE);
        }
        bindFirstItem(context, row);
        // A single item makes the second slot INVISIBLE rather than GONE, so it still takes its
        // space in the row layout.
        if (row.getItems().size() >= 2) {
            bindSecondItem(context, row);
        } else {
            loveLayoutItem2.setVisibility(INVISIBLE);
        }
    }

    /**
     * The row must hold at least one item, since get(0) on an empty list throws, and that item
     * must be a DataBean. The price is shown through String.valueOf with no formatting.
     */
    private void bindFirstItem(Context context, CommunityLifeFragment.CardRow row) {
        firstItem = (LifeLoveEntityWrapper.DataBean) row.getItems().get(0);
        serviceTitle1.setText(firstItem.getName());
        servicePrice1.setText(String.valueOf(firstItem.getPrice()));

        Glide.with(getContext())
                .load(SystemUtil.toAbsoluteUrl(firstItem.getPicUrl()))
                .apply(GlideOptionsProvider.getCommunityRoundOptions().error(R.drawable.ic_service_default_empty))
                .into(serviceImg1);
    }
}
