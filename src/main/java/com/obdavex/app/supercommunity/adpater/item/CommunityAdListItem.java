/*
 * Wraps a slideshow widget in a list-row layout. The constructor inflates the ad row layout into
 * this view and looks up the slideshow inside it, and init hands the ad entities and context
 * straight to that slideshow.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.square.AdEntityNewWrapper;
import com.obdavex.app.supercommunity.widget.SlideShowView;

import java.util.List;

/**
 * 广告论坛列表项
 */

public class CommunityAdListItem extends RelativeLayout{


    private SlideShowView sildeShowView;

    public SlideShowView getSildeShowView() {
        return sildeShowView;
    }

    /**
     * Replacing the reference does not add the new view to this layout; init then drives whichever
     * slideshow was set last.
     */
    public void setSildeShowView(SlideShowView sildeShowView) {
        this.sildeShowView = sildeShowView;
    }

    public CommunityAdListItem(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        Log.i("adad","25 initView");
        // Inflating with this view as root attaches the layout's children directly, so the
        // findViewById on the next line can reach the slideshow.
        View.inflate(getContext(), R.layout.card_ad_item,this);
        sildeShowView = (SlideShowView)findViewById(R.id.slideShowView);
        Log.i("adad","28 initView_sildeShowView:"+sildeShowView.getId());
    }



    /**
     * Relies on the slideshow reference set during construction or through the setter.
     */
    public void init(List<AdEntityNewWrapper.AdEntity> list,Context context){
        sildeShowView.init(list,context);
    }


}
