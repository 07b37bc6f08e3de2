/*
 * Binds housekeeper rows for the feedback screen: name, position, a score text and star bar from
 * the composite score, and an avatar. Each row gets three click listeners. The phone icon dials
 * through dial, the appraise button opens the rating screen, and the row itself calls loadData.
 * The listeners reach this adapter's context and dial through package access.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.widget.AppraiseRateLayout;

import java.util.List;

/**
 * @description 意见反馈-管家列表
 */
public class HkFeedbackAdapter extends CommonAdapter<HousekeeperModel> {

    public HkFeedbackAdapter(Context context, List<HousekeeperModel> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(int position, CommonHolder holder, final HousekeeperModel item) {
        holder.setText(R.id.tv_name, item.empName + " 管家");
        holder.setText(R.id.tv_position, item.empPosition);
        holder.setText(R.id.tv_evaluate_rate, formatScore(item.compositeScore));

        AppraiseRateLayout arlOriginal = (AppraiseRateLayout) holder.getView(R.id.arl_rate);
        // Clicks on the star bar are turned off, so the bar here only displays the score.
        arlOriginal.setClickEnable(false);
        arlOriginal.setScore(item.compositeScore);

        // The default header drawable is both the placeholder and the error image, so a row whose
        // logo can't be loaded still shows an avatar.
        Glide.with(mContext).load(item.empLogo)
                .dontAnimate()
                .placeholder(ContextCompat.getDrawable(mContext, R.drawable.ic_manager_header))
                .error(ContextCompat.getDrawable(mContext, R.drawable.ic_manager_header))
                .into((ImageView) holder.getView(R.id.iv_avatar));

        holder.setOnClickListener(R.id.iv_phone, new CallClickListener(this, item));
        holder.setOnClickListener(R.id.tv_appraise, new EvaluateClickListener(this, item));
        holder.setOnClickListener(R.id.housekeeper_item, new FeedbackClickListener(this));
    }

    /**
     * Clamps the score into 0..5, then picks a label by whole-point bands. Example: 4.5 gives
     * "4.5" with the 4-band label, 7 is clamped to 5.0 with the top label, and -1 or 0 gives the
     * no-rating text with no number.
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

    /**
     * ACTION_DIAL opens the dialer with the number filled in and places no call, so it needs no
     * call permission; NEW_TASK lets it start from a non-Activity context.
     */
    void dial(String empMobile) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + empMobile));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
