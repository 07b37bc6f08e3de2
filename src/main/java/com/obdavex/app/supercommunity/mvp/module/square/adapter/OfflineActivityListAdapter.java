/*
 * Binds each offline activity to a list row: cover image, cost, title, start time, address,
 * sign-up and favourite counts, and participant avatars. Two status badges are chosen from the
 * model's signUpStatus and activeStatus codes. Every switch branch sets the visibility of the
 * views it controls, so a recycled row never keeps a badge state from the item it showed before. A
 * tap anywhere on the row root goes to OfflineActivityItemClickListener, which opens the
 * activity's web page.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.pulllayout.lv.adapter.CommonAdapter;
import com.d.lib.pulllayout.lv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListModel;
import com.obdavex.app.supercommunity.widget.OfflineActivityJoinLayout;

import java.util.List;

/**
 * 线下活动列表适配器
 */
public class OfflineActivityListAdapter extends CommonAdapter<OfflineActivityListModel> {

    public OfflineActivityListAdapter(Context context, List<OfflineActivityListModel> datas, @LayoutRes int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    public void convert(int position, CommonHolder holder, OfflineActivityListModel item) {
        // Only animation is turned off here; unlike the join adapter, the cover gets no shape
        // transform.
        RequestOptions options = new RequestOptions().dontAnimate();
        Glide.with(mContext).load(item.imageUrl).apply(options).into((ImageView) holder.getView(R.id.iv_img));
        // The top line is shown and the top space hidden for every row, whatever its position.
        holder.setVisibility(R.id.v_top_line, View.VISIBLE);
        holder.setVisibility(R.id.v_top_space, View.GONE);
        holder.setText(R.id.tv_join_cost, OfflineActivityListModel.formatZero(item.joinCost));
        holder.setText(R.id.tv_title, item.name);
        holder.setText(R.id.tv_time, item.startTime);
        holder.setText(R.id.tv_address, item.address);
        // The empty-string prefix turns the count into text, e.g. 12 becomes "12"; the favour
        // count below works the same way.
        holder.setText(R.id.tv_join_count, "" + item.signUpNum);
        // A needSignUp of 1 gives the grey heart; any other value, 0 included, gives the red
        // heart.
        holder.setImageResource(R.id.iv_collect, item.needSignUp == 1 ? R.drawable.ic_heart_gray : R.drawable.ic_heart_red);
        holder.setText(R.id.tv_collect_count, "" + item.favorNum);
        ((OfflineActivityJoinLayout) holder.getView(R.id.oaj_join)).setUserPicList(item.userPicList);
        // Sign-up codes 1, 2 and 3 show the badge with the texts "signing up", "sign-up starting
        // soon" and "sign-up ended". Any other code hides the badge.
        switch (item.signUpStatus) {
            case 1:
                holder.setVisibility(R.id.tv_status_sign_up, View.VISIBLE);
                holder.setText(R.id.tv_status_sign_up, "报名中");
                break;
            case 2:
                holder.setVisibility(R.id.tv_status_sign_up, View.VISIBLE);
                holder.setText(R.id.tv_status_sign_up, "即将开始报名");
                break;
            case 3:
                holder.setVisibility(R.id.tv_status_sign_up, View.VISIBLE);
                holder.setText(R.id.tv_status_sign_up, "报名已结束");
                break;
            default:
                holder.setVisibility(R.id.tv_status_sign_up, View.GONE);
                break;
        }
        // Codes 1 (in progress) and 2 (not started) hide the end badge and show the bottom status
        // bar. Code 3 (ended) does the reverse. In these three cases both status views get the
        // same label and background, so whichever one is visible matches. Any other code hides
        // both.
        switch (item.activeStatus) {
            case 1:
                holder.setVisibility(R.id.tv_status_end, View.GONE);
                holder.setVisibility(R.id.llyt_status_bottom, View.VISIBLE);
                holder.setText(R.id.tv_status_end, "进行中");
                holder.setBackgroundResource(R.id.tv_status_end, R.drawable.corner_offline_activity_going);
                holder.setText(R.id.tv_status, "进行中");
                holder.setBackgroundResource(R.id.tv_status, R.drawable.corner_offline_activity_going);
                break;
            case 2:
                holder.setVisibility(R.id.tv_status_end, View.GONE);
                holder.setVisibility(R.id.llyt_status_bottom, View.VISIBLE);
                holder.setText(R.id.tv_status_end, "未开始");
                holder.setBackgroundResource(R.id.tv_status_end, R.drawable.corner_offline_activity_not_started);
                holder.setText(R.id.tv_status, "未开始");
                holder.setBackgroundResource(R.id.tv_status, R.drawable.corner_offline_activity_not_started);
                break;
            case 3:
                holder.setVisibility(R.id.tv_status_end, View.VISIBLE);
                holder.setVisibility(R.id.llyt_status_bottom, View.GONE);
                holder.setText(R.id.tv_status_end, "已结束");
                holder.setBackgroundResource(R.id.tv_status_end, R.drawable.corner_offline_activity_end);
                holder.setText(R.id.tv_status, "已结束");
                holder.setBackgroundResource(R.id.tv_status, R.drawable.corner_offline_activity_end);
                break;
            default:
                holder.setVisibility(R.id.tv_status_end, View.GONE);
                holder.setVisibility(R.id.llyt_status_bottom, View.GONE);
                break;
        }
        // A new listener is made on each bind and holds this row's item, so a recycled row opens
        // the activity it now shows.
        holder.setOnClickListener(R.id.root, new OfflineActivityItemClickListener(this, item));
    }
}
