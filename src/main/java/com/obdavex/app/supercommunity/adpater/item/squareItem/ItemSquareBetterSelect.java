/*
 * Builds a card of four rounded ad images: one wide tile on top and three equal square tiles, all
 * sized from the screen width when the view is built. The constructor inflates the layout, binds
 * the views, then sizes them. setData later loads up to the first four area ads into the images
 * with Glide. It also keeps each shown ad in a field for the shared click listener.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.HomePageBean;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;

import java.util.List;

public class ItemSquareBetterSelect extends LinearLayout {

    private TextView labelLeft;
    private RelativeLayout labelItem;
    /**
     * The image views and their rounded containers are public, so code outside this class can
     * reach them directly.
     */
    public ImageView icon1;
    public ImageView icon2;
    public ImageView icon3;
    public ImageView icon4;
    public CornerLayout icon1Layout;
    public CornerLayout icon2Layout;
    public CornerLayout icon3Layout;
    public CornerLayout icon4Layout;

    public ItemSquareBetterSelect(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Inflating with this view as root attaches the layout's children here, so bindViews can
        // look them up from the returned view.
        View v = View.inflate(getContext(), R.layout.item_sq_betterselect, this);
        bindViews(v);
        layoutViews();
    }

    /**
     * Sizes come from the screen width. On a 1080px screen at 3px per dp, dp4 is 12, the wide tile
     * is 1080−90=990px wide, and each small tile is (1080−150)/3=310px square. The 50dp covers
     * 30dp of outer margin plus two 10dp gaps, so three small tiles and their gaps
     * (3×310+2×30=990) fill the same width as the wide tile.
     */
    private void layoutViews() {
        int screenWidth = SystemUtil.getScreenWidth();
        int dp4 = DisplayUtils.dp2px(4);
        int mainLayoutW = screenWidth - DisplayUtils.dp2px(30);
        int otherLayoutW = (screenWidth - DisplayUtils.dp2px(50)) / 3;

        icon1Layout.setCorner(dp4);
        // The wide tile's height equals a small tile's width, so it is about three times wider
        // than tall. It has 15dp side margins, 20dp above and 10dp below.
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(mainLayoutW, otherLayoutW);
        layoutParams1.setMargins(DisplayUtils.dp2px(15), DisplayUtils.dp2px(20), DisplayUtils.dp2px(15), DisplayUtils.dp2px(10));
        icon1Layout.setLayoutParams(layoutParams1);

        icon2Layout.setCorner(dp4);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(otherLayoutW, otherLayoutW);
        layoutParams2.setMargins(0, 0, DisplayUtils.dp2px(10), 0);
        icon2Layout.setLayoutParams(layoutParams2);

        icon3Layout.setCorner(dp4);
        // icon3 shares the params object made for icon2, so both get the 10dp right gap; only
        // icon4 has no margin.
        icon3Layout.setLayoutParams(layoutParams2);

        icon4Layout.setCorner(dp4);
        LinearLayout.LayoutParams layoutParams4 = new LinearLayout.LayoutParams(otherLayoutW, otherLayoutW);
        layoutParams4.setMargins(0, 0, 0, 0);
        icon4Layout.setLayoutParams(layoutParams4);

    }

    private void bindViews(View v) {
        labelLeft = UiHelper.findView(v, R.id.label_left);
        icon1Layout = UiHelper.findView(v, R.id.icon1_layout);
        icon1 =  UiHelper.findView(v, R.id.icon1);
        icon2Layout = UiHelper.findView(v, R.id.icon2_layout);
        icon2 =  UiHelper.findView(v, R.id.icon2);
        icon3Layout = UiHelper.findView(v, R.id.icon3_layout);
        icon3 =  UiHelper.findView(v, R.id.icon3);
        icon4Layout = UiHelper.findView(v, R.id.icon4_layout);
        icon4 =  UiHelper.findView(v, R.id.icon4);

        // The left label gets its text in code rather than from the layout, and the label row's
        // padding is zeroed.
        labelLeft.setText("生活优选");
        labelItem = UiHelper.findView(v, R.id.label_item);
        labelItem.setPadding(0,0,0,0);
    }

    /**
     * Ads last bound to each image, kept so the click listener built with this view can tell which
     * ad was tapped.
     */
    CommonAdEntityWrapper.CommonAdvertisingBean ad1,ad2,ad3,ad4,ad5;
    public void setData(HomePageBean data) {
        List<CommonAdEntityWrapper.CommonAdvertisingBean> areaAds = data.areaAds;
        // A null or empty list returns before touching any view, leaving earlier images, ads and
        // listeners in place.
        if(areaAds==null || areaAds.size()<=0)return;

        // Each slot is filled only when the list reaches that index and its entry is non-null. For
        // example, a list of two ads fills icon1 and icon2, while icon3 and icon4 keep whatever
        // they showed before. Click listeners are attached only to slots filled here.
        int size = data.areaAds.size();

        if(size>=1 && data.areaAds.get(0)!=null){
            Glide.with(App.getInstance()).load(data.areaAds.get(0).getImgUrl()).into(icon1);
            this.ad1=data.areaAds.get(0);
            icon1.setOnClickListener(clickListener);
        }
        if(size>=2 && data.areaAds.get(1)!=null){
            Glide.with(App.getInstance()).load(data.areaAds.get(1).getImgUrl()).into(icon2);
            this.ad2=data.areaAds.get(1);
            icon2.setOnClickListener(clickListener);
        }
        if(size>=3 && data.areaAds.get(2)!=null){
            Glide.with(App.getInstance()).load(data.areaAds.get(2).getImgUrl()).into(icon3);
            this.ad3=data.areaAds.get(2);
            icon3.setOnClickListener(clickListener);
        }
        if(size>=4 && data.areaAds.get(3)!=null){
            Glide.with(App.getInstance()).load(data.areaAds.get(3).getImgUrl()).into(icon4);
            this.ad4=data.areaAds.get(3);
            icon4.setOnClickListener(clickListener);
        }
    }

    // Handles clicks on the four ad images
    View.OnClickListener clickListener = new BetterSelectClickListener(this);

}
