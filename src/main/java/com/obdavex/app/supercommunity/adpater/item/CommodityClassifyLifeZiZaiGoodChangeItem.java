/*
 * Card view that shows up to four ad images in one row, under a label that starts with a fixed
 * text and is replaced by non-empty tips. The constructor inflates the layout, sets that label,
 * looks up the four icons, and queues a sizing runnable for each against the row. bindData updates
 * the label and stores the context. It also sets sourceType to "2" and builds a ServiceLauncher
 * from ActivityStack's current activity, then loads each ad into its icon by 1-based position.
 * toCommonAd copies the link, type, service, community and good fields of an ad into a new
 * CommonAdvertisingBean.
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
import com.obdavex.app.supercommunity.model.entity.life.LifeZiZaiGoodChangeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.service.start.ServiceLauncher;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;

import java.util.List;

public class CommodityClassifyLifeZiZaiGoodChangeItem extends RelativeLayout {
    final private float ratio = 1.0666667f ;

    private ViewGroup rootLayout;
    private ViewGroup layout1;
    private ImageView icon1, icon2, icon3, icon4;

    private ViewGroup labelLayout;
    private TextView labelLeft;

    private Context context;

    ServiceLauncher dataHelper = null ;
    private String sourceType ;

    public CommodityClassifyLifeZiZaiGoodChangeItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews();
    }

    private void initViews() {
        View v = View.inflate(getContext(), R.layout.card_community_life_commodity_classify_zizaigoodchange_item,
                this);

        rootLayout = UiHelper.findView(v, R.id.item_commodity_classify_root_layout);
        // Looks up the same label_left view that labelLeft holds below, so this fixed text stays
        // only until bindData receives non-empty tips.
        TextView labelLeft1 = (TextView) UiHelper.findView(v, R.id.label_left);
        labelLeft1.setText("自在优选");
        layout1 = UiHelper.findView(v, R.id.item_commodity_classify_layout1);
        icon1 = UiHelper.findView(v, R.id.item_life_zizaigoodchange_icon1);
        icon2 = UiHelper.findView(v, R.id.item_life_zizaigoodchange_icon2);
        icon3 = UiHelper.findView(v, R.id.item_life_zizaigoodchange_icon3);
        icon4 = UiHelper.findView(v, R.id.item_life_zizaigoodchange_icon4);

        labelLayout = (ViewGroup) UiHelper.findView(v, R.id.label_layout);
        labelLeft = (TextView) UiHelper.findView(v, R.id.label_left);


        adjustIconSize(icon1, layout1);
        adjustIconSize(icon2, layout1);
        adjustIconSize(icon3, layout1);
        adjustIconSize(icon4, layout1);
    }

    private void adjustIconSize(ImageView icon, ViewGroup itemLayout) {
        // View.post queues each runnable on the UI thread, so it runs after the constructor
        // returns.
        itemLayout.post(new ImageSizeRunnable(CommodityClassifyLifeZiZaiGoodChangeItem.this , icon , itemLayout));
    }

    /**
     * Fills up to four icons in list order and ignores any ads after the fourth. A null
     * getData() list binds no icons.
     */
    public void bindData(LifeZiZaiGoodChangeEntityWrapper lifeZiZaiGoodChangeEntityWrapper, CardParameter cardParameter,String tips,Context context) {
        if (lifeZiZaiGoodChangeEntityWrapper == null ) {
            return;
        }
        // A null context returns before the label, sourceType or dataHelper is touched.
        if ( context == null ) return ;
        if(!TextUtils.isEmpty(tips))
        {
            labelLeft.setText(tips);
            labelLayout.setVisibility(VISIBLE);
        }else{
            labelLayout.setVisibility(GONE);
        }
        // Stored before binding, because bindAdvertisement reads this field and hands it to
        // loadAdImage.
        this.context = context ;
        List<LifeZiZaiGoodChangeEntityWrapper.TeseAds> dataList = lifeZiZaiGoodChangeEntityWrapper.getData();

        // Set on every bind, even when the list turns out to be null. The launcher is built from
        // whichever activity ActivityStack reports as current at that moment.
        this.sourceType = "2";
        dataHelper = new ServiceLauncher(ActivityStack.getInstance().getCurrentActivity());
        // A null list returns here, after the label and fields above have already been updated.
        if (dataList == null) return ;
        // Unused slots are not cleared: rebinding with 2 ads after 4 leaves icons 3 and 4 with
        // their earlier images and listeners.
        int i = 1 ;
        for (LifeZiZaiGoodChangeEntityWrapper.TeseAds entity : dataList) {
            bindAdvertisement(entity , i);
            i++;
        }
    }



    /**
     * Positions 1 to 4 map to icon1 to icon4, and any other position falls to the default case and
     * binds nothing.
     */
    private void bindAdvertisement(final LifeZiZaiGoodChangeEntityWrapper.TeseAds data , final int i) {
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
            default:
                break ;
        }
    }

    /**
     * Expects a non-null ad, since data.getImgUrl() is called with no null check.
     */
    private void loadAdImage(Context context , final LifeZiZaiGoodChangeEntityWrapper.TeseAds data , ImageView iv) {
        Glide.with(context)
                .load(SystemUtil.toAbsoluteUrl(data.getImgUrl()))
                .apply(GlideOptionsProvider.getCommunityOptions())
                .into(iv);

        // Each bind attaches a fresh listener holding this item, the ad and the context.
        AdClickListener mClick = new AdClickListener(CommodityClassifyLifeZiZaiGoodChangeItem.this ,data,context);
        iv.setOnClickListener(mClick);
    }

    /**
     * Only link, type, service, community and good are copied; the image URL and any other fields
     * keep the bean's defaults.
     */
    final CommonAdEntityWrapper.CommonAdvertisingBean toCommonAd(LifeZiZaiGoodChangeEntityWrapper.TeseAds data) {
        CommonAdEntityWrapper.CommonAdvertisingBean commonAd = new CommonAdEntityWrapper.CommonAdvertisingBean() ;
        commonAd.setLink(data.getLink());
        commonAd.setType(data.getType());
        commonAd.setService(data.getService());
        commonAd.setCommunity(data.getCommunity());
        commonAd.setGood(data.getGood());
        return commonAd ;
    }
}
