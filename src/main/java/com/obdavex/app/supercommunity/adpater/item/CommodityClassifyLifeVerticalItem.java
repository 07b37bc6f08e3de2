/*
 * Card view that shows up to eight ad images in two rows of four, under an optional label. The
 * constructor inflates the layout into this view, looks up every child, and queues one sizing
 * runnable per icon against its row. bindData must run before any icon is bound, because it stores
 * the context that bindAdvertisement passes on. Each ad is mapped by its 1-based list position to
 * an icon. Every slot from the end of the list up to eight is then bound with null, which clears
 * images and listeners left from an earlier binding.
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
import com.obdavex.app.supercommunity.model.entity.life.GoodAdsEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.List;

public class CommodityClassifyLifeVerticalItem extends RelativeLayout {
    final private float ratio = 1.0666667f ;

    private ViewGroup rootLayout;
    private ViewGroup layout1;
    private ViewGroup layout2;
    private ImageView icon1, icon2, icon3, icon4;
    private ImageView icon5, icon6, icon7, icon8;
    private ViewGroup labelLayout;
    private TextView labelLeft;
    /**
     * Null until bindData stores one; bindAdvertisement reads this field rather than taking a
     * context, so it depends on that assignment happening first.
     */
    private Context context;

    public CommodityClassifyLifeVerticalItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Runs in the constructor so every view field is filled before bindData can be called.
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this item, so the lookups
        // below search this item's own tree.
        View v = View.inflate(getContext(), R.layout.card_community_life_commodity_classify_vertical_item,
                this);

        rootLayout = UiHelper.findView(v, R.id.item_commodity_classify_root_layout);
        layout1 = UiHelper.findView(v, R.id.item_commodity_classify_layout1);
        layout2 = UiHelper.findView(v, R.id.item_commodity_classify_layout2);

        icon1 = UiHelper.findView(v, R.id.item_commodity_classify_icon1);
        icon2 = UiHelper.findView(v, R.id.item_commodity_classify_icon2);
        icon3 = UiHelper.findView(v, R.id.item_commodity_classify_icon3);
        icon4 = UiHelper.findView(v, R.id.item_commodity_classify_icon4);

        icon5 = UiHelper.findView(v, R.id.item_commodity_classify_icon5);
        icon6 = UiHelper.findView(v, R.id.item_commodity_classify_icon6);
        icon7 = UiHelper.findView(v, R.id.item_commodity_classify_icon7);
        icon8 = UiHelper.findView(v, R.id.item_commodity_classify_icon8);

        labelLayout = (ViewGroup) UiHelper.findView(v, R.id.label_layout);
        labelLeft = (TextView) UiHelper.findView(v, R.id.label_left);

        // Icons 1 to 4 are sized against the first row and icons 5 to 8 against the second,
        // matching the row each one sits in.
        adjustIconSize(icon1, layout1);
        adjustIconSize(icon2, layout1);
        adjustIconSize(icon3, layout1);
        adjustIconSize(icon4, layout1);

        adjustIconSize(icon5, layout2);
        adjustIconSize(icon6, layout2);
        adjustIconSize(icon7, layout2);
        adjustIconSize(icon8, layout2);
    }

    private void adjustIconSize(ImageView icon, ViewGroup itemLayout) {
        // View.post queues the runnable on the UI thread, so it runs after the constructor returns
        // instead of during inflation.
        itemLayout.post(new ImageSquareRunnable(CommodityClassifyLifeVerticalItem.this, icon, itemLayout));
    }

    public void bindData(GoodAdsEntityWrapper goodAdsEntityWrapper, CardParameter cardParameter,String tips,Context context) {
        // A null wrapper or null list returns before anything changes, so the previous binding
        // stays on screen.
        if (goodAdsEntityWrapper == null || goodAdsEntityWrapper.getData() == null) {
            return;
        }
        // A null context also returns early, before the label or any icon is touched.
        if ( context == null ) return ;
        // Null or empty tips hide the whole label layout instead of showing an empty label.
        if(!TextUtils.isEmpty(tips))
        {
            labelLeft.setText(tips);
            labelLayout.setVisibility(VISIBLE);
        }else{
            labelLayout.setVisibility(GONE);
        }
        // Stored before the loop because every loadAdImage call below receives this field through
        // bindAdvertisement.
        this.context = context ;
        List<CommonAdEntityWrapper.CommonAdvertisingBean> dataList = goodAdsEntityWrapper.getData();
        // The second row appears only for five or more ads: with 3 ads it is gone, and with 5 it
        // is visible with one icon filled.
        if ( dataList.size() > 4 ) {
            layout2.setVisibility(VISIBLE);
        } else {
            layout2.setVisibility(GONE);
        }
        // A 1-based position counter; after the loop it equals the list size plus one.
        int i = 1 ;
        for (CommonAdEntityWrapper.CommonAdvertisingBean entity : dataList) {
            bindAdvertisement(entity , i);
            i++;
        }
        // Clears the unused slots: with 3 ads, positions 4 to 8 get null. With 10 ads the counter
        // is already 11, so this loop does nothing, and positions 9 and 10 fell into the default
        // case above.
        for ( ; i <= 8 ; i++ ) {
            bindAdvertisement(null , i);
        }
    }



    /**
     * Maps a 1-based position to its icon. Positions outside 1 to 8 are ignored. A null ad clears
     * the icon's image and listener.
     */
    private void bindAdvertisement(final CommonAdEntityWrapper.CommonAdvertisingBean data , final int i) {
        switch (i) {
            case 1:
                loadAdImage(context , data , icon1);
                break ;
            case 2:
                loadAdImage(context , data , icon2);
                break ;
            case 3:
                loadAdImage(context , data , icon3);
                break ;
            case 4:
                loadAdImage(context , data , icon4);
                break ;
            case 5:
                loadAdImage(context , data , icon5);
                break ;
            case 6:
                loadAdImage(context , data , icon6);
                break ;
            case 7:
                loadAdImage(context , data , icon7);
                break ;
            case 8:
                loadAdImage(context , data , icon8);
                break ;
            default:
                break ;
        }
    }

    private void loadAdImage(Context context , final CommonAdEntityWrapper.CommonAdvertisingBean data , ImageView iv) {
        if ( data == null ) {
            // Clearing the Glide target cancels any pending load and drops the old image, and
            // removing the listener makes an empty slot do nothing on tap.
            Glide.with(context).clear(iv);
            iv.setOnClickListener(null);
            return ;
        }
        // The image path goes through SystemUtil.toAbsoluteUrl first, and the shared community
        // request options are applied.
        Glide.with(context)
                .load(SystemUtil.toAbsoluteUrl(data.getImgUrl()))
                .apply(GlideOptionsProvider.getCommunityOptions())
                .into(iv);
        // A new listener is made on each bind, holding this item, the context and the current ad,
        // so a rebound icon never reuses an earlier ad.
        AdvertisingClickListener mClick = new AdvertisingClickListener(CommodityClassifyLifeVerticalItem.this ,context , data);
        iv.setOnClickListener(mClick);
    }

}
