/*
 * Builds and fills list rows for a video native ad, with the same holder-and-tag reuse as the
 * multi-picture ad row. createItemView inflates a vertical container, wraps a new AdsVideoItem in
 * an ItemHolder stored as the row tag, and on reuse takes the holder from the tag. bindView gets
 * the NativeResponse from the card item and passes it to an XNativeView for playback. It also sets
 * the title, sends row clicks to the SDK and records an impression. isVideoMaterial tests whether
 * a response has VIDEO material type.
 */
package com.obdavex.app.supercommunity.adpater.item.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.baidu.mobads.component.XNativeView;
import com.d.lib.common.utils.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;

/**
 * 视频广告
 */

public class AdsVideoItem extends LinearLayout {

    /**
     * 是否为 视频广告物料类型
     */
    public static boolean isVideoMaterial(NativeResponse nativeResponse) {
        // A null response gives false, and so does any material type other than VIDEO.
        if (nativeResponse != null &&
                nativeResponse.getMaterialType() == NativeResponse.MaterialType.VIDEO) {
            return true;
        }
        return false;
    }

    public static View createItemView(Context mContext,
                                      int position,
                                      View itemView,
                                      final CardAdapter.CardItem data) {
        ItemHolder holder = null;
        // Only a null itemView creates a new row; a reused view must carry this class's ItemHolder
        // as its tag, or the cast below fails.
        if (itemView == null) {
            itemView = View.inflate(mContext, R.layout.card_adapter_item_vertical_layout, null);
            holder = new ItemHolder(mContext, itemView);
            itemView.setTag(holder);
        } else {
            holder = (ItemHolder) itemView.getTag();
        }
        // Rebinding happens on every call, so a reused row gets the new response, new listeners
        // and another impression.
        holder.item.bindView(position, itemView, data);
        return itemView;
    }

    private static class ItemHolder {
        AdsVideoItem item;

        ItemHolder(Context mContext, View itemView) {
            item = new AdsVideoItem(mContext, null);
            // If the container is not a LinearLayout, the item is never attached, but it is still
            // bound.
            attachToParent(itemView, item);
        }

        private void attachToParent(View targetView, ViewGroup newView) {
            if (targetView != null && newView != null && targetView instanceof LinearLayout) {
                LinearLayout ll = (LinearLayout) targetView;
                ll.addView(newView);
                newView.setVisibility(View.VISIBLE);
            }
        }
    }

    private Context context;

    private TextView titleView;
    private XNativeView videoView;

    public AdsVideoItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflating with this as root puts the title and the video view inside this LinearLayout.
        final View view = LayoutInflater.from(context).inflate(R.layout.adapter_ads_item_video, this);
        titleView = (TextView) ViewHelper.findView(view, R.id.tv_title);
        videoView = (XNativeView) ViewHelper.findView(view, R.id.videoview);
    }

    public void bindView(int position, final View itemView, final CardAdapter.CardItem data) {
        final NativeResponse response = getResponse(data);
        if (response != null) {
            titleView.setText(response.getTitle());

            // The response goes to the XNativeView, which plays the video content it carries.
            videoView.setNativeItem(response);
            videoView.setNativeViewClickListener(new XNativeView.INativeViewClickListener() {
                @Override
                public void onNativeViewClick(XNativeView xNativeView) {//点击回调
                    // The video view's own click callback only logs which view was tapped; ad
                    // click handling goes through the row listener below.
                    Log.e("video_ad", "当前播放的视频组件是 = " + xNativeView);
                }
            });

            // 点击事件交给百度SDK进行处理
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click is reported for the whole row, not for the view the listener
                    // passes in.
                    response.handleClick(itemView);
                }
            });
            // 上报广告展现
            response.recordImpression(itemView);
        }
    }

    private NativeResponse getResponse(CardAdapter.CardItem data) {
        NativeResponse response = null;
        // A null or non-NativeResponse payload gives null, and bindView then leaves the row as it
        // was.
        if (data.data instanceof NativeResponse) {
            response = (NativeResponse) data.data;
        }
        return response;
    }
}
