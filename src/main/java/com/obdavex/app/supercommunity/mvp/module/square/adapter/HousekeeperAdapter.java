/*
 * Binds a list of comments on a housekeeper: nickname, text, time, score text and star bar, and
 * the commenter's avatar. The score text uses the same clamped 0..5 banding as the feedback list.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperCommentModel;
import com.obdavex.app.supercommunity.widget.AppraiseRateLayout;

import java.util.List;

/**
 * @description 管家评价列表适配器
 */
public class HousekeeperAdapter extends CommonAdapter<HousekeeperCommentModel> {

    public HousekeeperAdapter(Context context, List<HousekeeperCommentModel> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(int position, CommonHolder holder, HousekeeperCommentModel item) {
        holder.setText(R.id.tv_name, item.nickname);
        holder.setText(R.id.tv_content, item.evaluateContent);
        holder.setText(R.id.tv_time, item.evaluateTime);
        holder.setText(R.id.tv_evaluate_rate, formatScore(item.evaluateScore));

        AppraiseRateLayout arlOriginal = (AppraiseRateLayout) holder.getView(R.id.arl_rate);
        // The star bar only displays the stored score here; clicks on it are turned off.
        arlOriginal.setClickEnable(false);
        arlOriginal.setScore(item.evaluateScore);

        // Placeholder and error both use the default header drawable, so a missing or failing
        // picture still shows an avatar.
        Glide.with(mContext).load(item.pic)
                .apply(new RequestOptions()
                        .dontAnimate()
                        .placeholder(R.drawable.ic_manager_header)
                        .error(R.drawable.ic_manager_header))
                .into((ImageView) holder.getView(R.id.iv_avatar));
    }

    /**
     * The score is clamped into 0..5 before banding, so out-of-range values still get a label.
     * Example: 3.0 gives "3.0" with the 3-band label, 1.5 falls into the lowest band, and 0 or
     * below returns the no-rating text alone.
     */
    private String formatScore(double score) {
        double newScore = Math.min(Math.max(0, score), 5); //截取0~5间的数
        if (newScore <= 0) {
            return "暂无评价";
        } else if (newScore >= 5) {
            return newScore + " 非常满意";
        } else if (newScore >= 4) {
            return newScore + " 满意";
        } else if (newScore >= 3) {
            return newScore + " 一般";
        } else if (newScore >= 2) {
            return newScore + " 不满意";
        } else {
            return newScore + " 非常不满意";
        }
    }
}
