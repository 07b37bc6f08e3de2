/*
 * Binds a list of card images to rows. Glide loads each image URL into the row's picture view, and
 * a click on the row opens the preview for that position.
 */
package com.obdavex.app.supercommunity.adpater;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;

import java.util.List;

public class AdvertItemAdapter extends CommonAdapter<CardCommonEntityWrapper.ImagesBean> {

    public AdvertItemAdapter(Context context, List<CardCommonEntityWrapper.ImagesBean> mDatas, int layoutId) {
        super(context, mDatas, layoutId);
    }

    @Override
    public void convert(int pos, CommonHolder holder, CardCommonEntityWrapper.ImagesBean model) {
        // The image is loaded into siv_pic with animation turned off through dontAnimate.
        Glide.with(mContext).load(model.getImgUrl())
                .apply(new RequestOptions().dontAnimate())
                .into((ImageView) holder.getView(R.id.siv_pic));

        // Each bind installs a new listener holding this adapter and the current position, so a
        // recycled row opens the preview for the position it now shows.
        holder.itemView.setOnClickListener(new ImagePreviewClickListener(this, pos));
    }
}
