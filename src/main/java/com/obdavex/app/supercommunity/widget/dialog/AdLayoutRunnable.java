/*
 * Sizes and fills the picture-and-text ad popup, then starts its entrance animation. It reads the
 * measured heights of adContentText and adTitleText and the static screenHeight from
 * AdPopupHelper, so it gives useful numbers only after a measure pass. When the content is too
 * tall for the preset area, the popup is capped at a 400dp budget. Otherwise the content area
 * takes the whole preset display height. Both branches hide stopAdButton, load the image, set the
 * title and show adPicAndTxtLayout.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.util.DisplayUtils;

final class AdLayoutRunnable implements Runnable {
    final Activity activity;
    final CommonAdEntityWrapper.CommonAdvertisingBean ad;

    AdLayoutRunnable(Activity activity, CommonAdEntityWrapper.CommonAdvertisingBean ad) {
        this.activity = activity;
        this.ad = ad;
    }

    @Override
    public void run() {
        int contentHeight = AdPopupHelper.adContentText.getMeasuredHeight(); //图片实际高度
        int headerHeight = DisplayUtils.dp2px(30);//广告附加头部高度
        int titleHeight = AdPopupHelper.adTitleText.getMeasuredHeight(); //标题高度
        // The division runs first and truncates, so a screenHeight of 1920 gives 1920 / 75 = 25,
        // then 25 * 30 = 750, not 768.
        int presetHeaderHeight = AdPopupHelper.screenHeight / 75 * 30; //预留的头部高度 (基于预设高度的比例)
        // With a 1920 screen and a 60px title, this is 1920 - 750 - 60 = 1110.
        int presetDisplayHeight = AdPopupHelper.screenHeight - presetHeaderHeight - titleHeight; //图片可预设显示高度

        AdPopupHelper.setViewSize(AdPopupHelper.adImage, 0, presetHeaderHeight); //调整广告头部高度
        // The 30dp extra header is counted against the available space, so content taller than
        // presetDisplayHeight minus 30dp takes the capped branch.
        if (contentHeight > presetDisplayHeight - headerHeight) { //限制广告图片显示高度
            //图片高度>可预设显示高度，限制图片显示区域高度
            AdPopupHelper.stopAdButton.setVisibility(View.GONE);
            //固定头部及标题高度，调整图片显示高度
            int fixedHeight = presetHeaderHeight + titleHeight;
            // This is the space left for content inside a 400dp popup once the header and title
            // are taken out.
            int defaultHeight = DisplayUtils.dp2px(400) - fixedHeight; //显示高度小于400dp时调整广告布局
            //调整广告内容高度
            ViewGroup.LayoutParams adContentParams = AdPopupHelper.adContentScroll.getLayoutParams();
            // The content fits the 400dp budget, so the scroll area is sized to the content plus
            // the extra header.
            if (contentHeight < (defaultHeight - headerHeight)) {
                adContentParams.height = contentHeight + headerHeight;
                //不限制布局高度及图片的高度
                AdPopupHelper.setViewSize(AdPopupHelper.adContentText, 0, ViewGroup.LayoutParams.MATCH_PARENT);
                // Consumes every touch on the scroll area, so content that already fits cannot be
                // scrolled.
                AdPopupHelper.adContentScroll.setOnTouchListener(new TouchConsumeListener(this));
                //调整整体布局高度
                AdPopupHelper.setViewSize(AdPopupHelper.adPicAndTxtLayout, AdPopupHelper.screenHeight, fixedHeight + contentHeight + headerHeight);
            } else {
                // The content is taller than the budget, so the scroll area is capped and keeps
                // scrolling.
                adContentParams.height = defaultHeight;
                //调整布局高度
                AdPopupHelper.setViewSize(AdPopupHelper.adPicAndTxtLayout, AdPopupHelper.screenHeight, fixedHeight + defaultHeight);
            }
            // Setting the params back requests a new layout; changing the height field alone does
            // not.
            AdPopupHelper.adContentScroll.setLayoutParams(adContentParams);
            //设置广告信息
            AdPopupHelper.loadAdImage(AdPopupHelper.adImage, activity, ad);
            AdPopupHelper.adTitleText.setText(ad.getName());
            AdPopupHelper.adPicAndTxtLayout.setVisibility(View.VISIBLE);
        } else {
            //图片高度<=可预设的图片显示高度，图片区域使用可预设显示高度；比较时计入附加头部高度
            AdPopupHelper.stopAdButton.setVisibility(View.GONE);
            AdPopupHelper.setViewSize(AdPopupHelper.adContentText, 0, presetDisplayHeight);
            AdPopupHelper.setViewSize(AdPopupHelper.adPicAndTxtLayout, AdPopupHelper.screenHeight, AdPopupHelper.screenHeight);
            //设置广告信息
            AdPopupHelper.loadAdImage(AdPopupHelper.adImage, activity, ad);
            AdPopupHelper.adTitleText.setText(ad.getName());
            AdPopupHelper.adPicAndTxtLayout.setVisibility(View.VISIBLE);
        }
        // Runs on both branches, after the layout sizes are set.
        AdPopupHelper.playEntranceAnimation();
    }
}
