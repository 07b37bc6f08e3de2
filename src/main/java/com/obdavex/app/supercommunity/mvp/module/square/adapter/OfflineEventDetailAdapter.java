/*
 * Binds the detail page of an offline event as one list of three row kinds. The head row shows an
 * image, title, subtitle, sign-up count and joined users' pictures; info rows show a title and
 * content; a detail row shows the description. The MultiItemTypeSupport chooses each layout, and
 * convert casts the item to the subtype for that layout. A tap on the head row's join area goes to
 * OfflineActivityHeadClickListener.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.d.lib.pulllayout.rv.adapter.MultiItemTypeSupport;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityDetailItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityHeadItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityInfoItem;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityItem;
import com.obdavex.app.supercommunity.widget.OfflineActivityJoinLayout;

import java.util.List;

/**
 * @description 线下活动详情
 */
public class OfflineEventDetailAdapter extends CommonAdapter<OfflineActivityItem> {

    public OfflineEventDetailAdapter(Context context, List<OfflineActivityItem> list,
            MultiItemTypeSupport<OfflineActivityItem> multiItemTypeSupport) {
        super(context, list, multiItemTypeSupport);
    }

    @Override
    public void convert(int position, CommonHolder holder, final OfflineActivityItem item) {
        // Each case casts the item, so the MultiItemTypeSupport must give every subtype its
        // matching layout, or binding throws ClassCastException; items with any other layout are
        // left unbound.
        switch (holder.layoutId) {
            case R.layout.item_offline_activity_head:
                OfflineActivityHeadItem headItem = (OfflineActivityHeadItem) item;
                // Only the first image URL is shown; a null or empty list loads "".
                Glide.with(mContext)
                        .load(headItem.imageUrlList != null && headItem.imageUrlList.size() > 0 ?
                                headItem.imageUrlList.get(0) : "")
                        .apply(new RequestOptions()
                                .dontAnimate())
                        .into((ImageView) holder.getView(R.id.iv_img));
                holder.setText(R.id.tv_title, headItem.name);
                holder.setText(R.id.tv_desc, headItem.subtitle);
                // Concatenating with "" turns the int count into a String.
                holder.setText(R.id.tv_join_count, headItem.signUpNum + "");
                ((OfflineActivityJoinLayout) holder.getView(R.id.oaj_join))
                        .setUserPicList(headItem.userPicList);
                holder.setOnClickListener(R.id.llyt_join,
                        new OfflineActivityHeadClickListener(this, headItem));
                break;
            case R.layout.item_offline_activity_info:
                OfflineActivityInfoItem infoItem = (OfflineActivityInfoItem) item;
                holder.setText(R.id.tv_title, infoItem.title);
                holder.setText(R.id.tv_content, infoItem.content);
                break;
            case R.layout.item_offline_activity_detail:
                OfflineActivityDetailItem detailItem = (OfflineActivityDetailItem) item;
                holder.setText(R.id.tv_desc, detailItem.description);
                break;
        }
    }
}
