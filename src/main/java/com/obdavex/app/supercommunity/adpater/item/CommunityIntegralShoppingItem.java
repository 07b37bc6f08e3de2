/*
 * A list row for one points-mall offer that shows its remark, its name and an image loaded by the
 * Universal Image Loader. Tapping the row goes to a click listener that carries the bound entity.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegralMallBean;
import com.obdavex.app.supercommunity.util.ImageOptions;

/**
 * desc :积分商城条目
 */

public class CommunityIntegralShoppingItem extends RelativeLayout{

    private ViewGroup itemLayout;
    ImageView imageView;
    private TextView ruleText;
    private TextView changeText;
    private TextView redpacketText;

    public CommunityIntegralShoppingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // Inflating with this as the root makes the layout's views children of the row, so the
        // lookups below find them.
        inflate(getContext(), R.layout.item_integral_shopping, this);
        itemLayout = (ViewGroup) findViewById(R.id.integralShoppingRelative);
        imageView = (ImageView) findViewById(R.id.imgIntegralShopping);
        ruleText = (TextView) findViewById(R.id.ruleDescription);
        changeText = (TextView) findViewById(R.id.immediateChange);
        redpacketText = (TextView) findViewById(R.id.redpacket);
    }

    /**
     * A null entity leaves the row unchanged. Otherwise the text, the image request and the click
     * listener are all replaced, so a reused row shows the new offer.
     */
    public void bindItem(IntegralMallBean.DataBean.ListBean entity){
        if(entity != null){
            redpacketText.setText(entity.getExchangeRemark());
            ruleText.setText(entity.getExchangeName());
            // The image loads asynchronously with the default options, and a listener built on
            // this row receives the loading events.
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(entity.getExchangeImgUrl(), imageView, ImageOptions.getDefault(), new ShoppingImageLoadingListener(this));

            itemLayout.setOnClickListener(new ShoppingItemClickListener(this, entity));
        }
    }
}
