/*
 * Relative layout that inflates card_ad_item into itself and exposes the SlideShowView found
 * there. bindAds passes an ad list, a context and an image ratio straight to that slide show.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.utils.ViewUtils;
import com.obdavex.app.supercommunity.widget.SlideShowView;

import java.util.List;

public class AdListItem extends RelativeLayout {
    private final Context context;
    private SlideShowView slideShowView;

    public AdListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // Because this view is given as the root, inflate attaches the layout to it and returns
        // it, so the lookup searches the newly added children.
        slideShowView = (SlideShowView) ViewUtils.findView(inflate(getContext(), R.layout.card_ad_item, this), R.id.slideShowView);
    }

    public SlideShowView getSildeShowView() {
        return slideShowView;
    }

    /**
     * The context passed in, not the one stored at construction, is what reaches the slide show.
     */
    public void bindAds(List<CommonAdEntityWrapper.CommonAdvertisingBean> list, Context context, float imgRatio) {
        slideShowView.setAds(list, context, imgRatio);

    }
}
