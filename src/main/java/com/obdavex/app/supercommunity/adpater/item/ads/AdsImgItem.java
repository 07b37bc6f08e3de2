/*
 * Builds and fills list rows for a multi-picture native ad. createItemView inflates a vertical
 * container row, puts an AdsImgItem inside it through an ItemHolder, and stores the holder as the
 * row's tag. When a row is reused, createItemView reads the holder back from the tag, so only
 * bindView runs again. bindView takes the NativeResponse out of the card item, sets the title and
 * three images, hands row clicks to the ad SDK and records an impression. isNormalMaterial is a
 * separate static test for whether a response has NORMAL material type.
 */
package com.obdavex.app.supercommunity.adpater.item.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.NativeResponse;
import com.bumptech.glide.Glide;
import com.d.lib.common.utils.ViewHelper;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 多图广告
 */

public class AdsImgItem extends LinearLayout {

    /**
     * 是否为 普通无关的物料类型
     */
    public static boolean isNormalMaterial(NativeResponse nativeResponse) {
        // A null response gives false, and so does any material type other than NORMAL.
        if (nativeResponse != null &&
                nativeResponse.getMaterialType() == NativeResponse.MaterialType.NORMAL) {
            return true;
        }
        return false;
    }

    public static View createItemView(Context mContext,
                                      int position,
                                      View itemView,
                                      final CardAdapter.CardItem data) {
        ItemHolder holder = null;
        // A null itemView means no row to reuse, so a new container is inflated and gets a new
        // holder as its tag.
        if (itemView == null) {
            itemView = View.inflate(mContext, R.layout.card_adapter_item_vertical_layout, null);
            holder = new ItemHolder(mContext, itemView);
            itemView.setTag(holder);
        } else {
            // A reused view must carry an ItemHolder of this class as its tag, or this cast fails.
            holder = (ItemHolder) itemView.getTag();
        }
        // Binding runs on both paths, so every call sets the title, images and click listener
        // again and records another impression.
        holder.item.bindView(position, itemView, data);
        return itemView;
    }

    private static class ItemHolder {
        AdsImgItem item;

        ItemHolder(Context mContext, View itemView) {
            item = new AdsImgItem(mContext, null);
            // The item is added only when the inflated container is a LinearLayout; otherwise it
            // is created but never added to the row, and bindView still fills it.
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
    private ImageView pic0View;
    private ImageView pic1View;
    private ImageView pic2View;

    public AdsImgItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Passing this as the root attaches the layout's children directly into this LinearLayout,
        // so view is this item and the lookups below search its own children.
        final View view = LayoutInflater.from(context).inflate(R.layout.adapter_ads_item_3pic, this);
        titleView = (TextView) ViewHelper.findView(view, R.id.tv_title);
        pic0View = (ImageView) ViewHelper.findView(view, R.id.siv_pic_0);
        pic1View = (ImageView) ViewHelper.findView(view, R.id.siv_pic_1);
        pic2View = (ImageView) ViewHelper.findView(view, R.id.siv_pic_2);
    }

    public void bindView(int position, final View itemView, final CardAdapter.CardItem data) {
        final NativeResponse response = getResponse(data);
        if (response != null) {
            titleView.setText(response.getTitle());
            List<String> imageUrls = response.getMultiPicUrls();
            // The size must be above 2, so at least three URLs are needed; with two, for example,
            // no image is loaded, and a recycled row keeps the pictures from its previous bind.
            if (imageUrls != null && imageUrls.size() > 2) {
                // 将图片设置到ImageView中
                Glide.with(context).load(imageUrls.get(0)).dontAnimate().into(pic0View);
                Glide.with(context).load(imageUrls.get(1)).dontAnimate().into(pic1View);
                Glide.with(context).load(imageUrls.get(2)).dontAnimate().into(pic2View);
            }

            // 点击事件交给百度SDK进行处理
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The SDK receives the whole row (itemView), not the view the listener passes
                    // in.
                    response.handleClick(itemView);
                }
            });
            // 上报广告展现
            response.recordImpression(itemView);
        }
    }

    /**
     * 图片预览
     */
    @Deprecated
    private View.OnClickListener createPreviewListener(final int position, final List<String> urls) {
        return new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URLs are copied into a new ArrayList when the click happens, because
                // setPhotoPaths in openPreview takes an ArrayList.
                ArrayList<String> imageList = new ArrayList<String>();
                imageList.addAll(urls);
                openPreview(position, imageList);
            }
        };
    }

    private void openPreview(int position, ArrayList<String> imageList) {
        // Opens the preview screen on the picture at position, with the delete button hidden,
        // using the context captured at construction.
        PhotoPreviewIntent intent = new PhotoPreviewIntent(context);
        intent.setCurrentItem(position);
        intent.setPhotoPaths(imageList);
        intent.setShowDeleteButton(false);
        context.startActivity(intent);
    }

    private NativeResponse getResponse(CardAdapter.CardItem data) {
        NativeResponse response = null;
        // instanceof is false for a null data.data, so the result is null and bindView does
        // nothing; data itself must not be null.
        if (data.data instanceof NativeResponse) {
            response = (NativeResponse) data.data;
        }
        return response;
    }
}
