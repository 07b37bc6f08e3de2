/*
 * Binds sign-up participants to list rows. CommonAdapter calls convert for each row with that
 * row's model. Each row shows a circular avatar loaded by Glide, the nickname and the sign-up
 * time.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.common.component.glide.GlideCircleTransform;
import com.d.lib.pulllayout.lv.adapter.CommonAdapter;
import com.d.lib.pulllayout.lv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinModel;

import java.util.List;

public class OfflineActivityJoinAdapter extends CommonAdapter<OfflineActivityJoinModel> {

    /**
     * One circle transform belongs to the adapter and is reused for every row it binds.
     */
    private final GlideCircleTransform circleTransform = new GlideCircleTransform();

    public OfflineActivityJoinAdapter(Context context, List<OfflineActivityJoinModel> datas, @LayoutRes int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(int position, CommonHolder holder, OfflineActivityJoinModel item) {
        // dontAnimate turns off Glide's transition animation, and the shared transform crops each
        // avatar to a circle.
        RequestOptions opt = new RequestOptions().dontAnimate().transform(circleTransform);
        Glide.with(mContext).load(item.pic).apply(opt).into((ImageView) holder.getView(R.id.iv_avatar));
        holder.setText(R.id.tv_name, item.nickname);
        holder.setText(R.id.tv_time, item.signUpTime);
    }
}
