/*
 * Renders a card of up to four ad images in two rows of two, with an optional title label above
 * them. After inflation each icon is paired with its row and a sizing task is posted to that row.
 * bindData later sets the label, shows or hides the second row by item count, and passes each ad
 * to bindAdItem by its 1-based position. That method loads the picture with Glide and attaches a
 * click listener that carries the ad.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.StoreAdsEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.List;

public class LifeCommodityClassifyVerticalItem extends RelativeLayout {

    private ViewGroup rootLayout;

    private ViewGroup labelLayout;

    private TextView labelLeft;

    private ViewGroup classifyLayout1;
    private ViewGroup classifyLayout2;

    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;

    private Context context;

    private final float aspectRatio = 0.5362319F;

    /**
     * Only the XML-inflation constructor exists, so this view is created from layouts rather than
     * in code with a bare context.
     */
    public LifeCommodityClassifyVerticalItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children directly to this
        // RelativeLayout, so every lookup below searches inside this view.
        View self = View.inflate(getContext(), R.layout.card_community_life_shop_classify_vertical_item, this);
        rootLayout = (ViewGroup) UiHelper.findView(self, R.id.item_commodity_classify_root_layout);
        classifyLayout1 = (ViewGroup) UiHelper.findView(self, R.id.item_commodity_classify_layout1);
        classifyLayout2 = (ViewGroup) UiHelper.findView(self, R.id.item_commodity_classify_layout2);

        icon1 = (ImageView) UiHelper.findView(self, R.id.item_commodity_classify_icon1);
        icon2 = (ImageView) UiHelper.findView(self, R.id.item_commodity_classify_icon2);
        icon3 = (ImageView) UiHelper.findView(self, R.id.item_commodity_classify_icon3);
        icon4 = (ImageView) UiHelper.findView(self, R.id.item_commodity_classify_icon4);

        labelLayout = (ViewGroup) UiHelper.findView(self, R.id.label_layout);
        labelLeft = (TextView) UiHelper.findView(self, R.id.label_left);

        // Icons 1 and 2 belong to the first row and icons 3 and 4 to the second. The sizing task
        // is posted rather than run, so it executes later on the UI thread instead of during
        // construction.
        postIconLayout(icon1, classifyLayout1);
        postIconLayout(icon2, classifyLayout1);


        postIconLayout(icon3, classifyLayout2);
        postIconLayout(icon4, classifyLayout2);
    }

    private void postIconLayout(ImageView icon, final ViewGroup layout3) {
        layout3.post(new ItemImageSizeRunnable(this, icon, layout3));
    }

    public void bindData(StoreAdsEntityWrapper body, CardParameter parameter, String title, Context context) {

        // A null wrapper or list returns before anything changes, so the label and images from any
        // earlier bind stay on screen.
        if (body == null || body.getData() == null) {
            return;
        }

        if (!TextUtils.isEmpty(title)) {
            labelLeft.setText(title);
            labelLayout.setVisibility(VISIBLE);
        } else {
            labelLayout.setVisibility(GONE);
        }

        // Stored before the loop because bindAdItem reads this field rather than taking the
        // context as an argument.
        this.context = context;
        List<CommonAdEntityWrapper.CommonAdvertisingBean> items = body.getData();
        // Three or more ads show the second row. For example, two ads hide it and fill only icon1
        // and icon2.
        if (items.size() > 2) {
            classifyLayout2.setVisibility(VISIBLE);
        } else {
            classifyLayout2.setVisibility(GONE);
        }
        // Positions run from 1 to the list size. A position past 4 matches no case in bindAdItem,
        // so with six ads the fifth and sixth are dropped.
        for(int position = 1; position <= items.size(); position ++) {
            bindAdItem(items.get(position - 1), position);
        }
    }

    private void bindAdItem(CommonAdEntityWrapper.CommonAdvertisingBean item, int position) {
        switch (position) {
            case 1:
                loadAdImage(context, item, icon1);
                break;
            case 2:
                loadAdImage(context, item, icon2);
                break;
            case 3:
                loadAdImage(context, item, icon3);
                break;
            case 4:
                loadAdImage(context, item, icon4);
                break;
        }
    }

    /**
     * Glide uses this view's own context for the load, while the context argument goes only to the
     * click listener together with the ad item.
     */
    private void loadAdImage(Context context, CommonAdEntityWrapper.CommonAdvertisingBean item, ImageView imageView) {
        Glide.with(getContext())
                .load(SystemUtil.toAbsoluteUrl(item.getImgUrl()))
                .apply(GlideOptionsProvider.getCommunityOptions())
                .into(imageView);
        imageView.setOnClickListener(new AdvertisingClickListener2(this, context, item));
    }
}
