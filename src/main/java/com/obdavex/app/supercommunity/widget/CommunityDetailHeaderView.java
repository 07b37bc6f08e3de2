/*
 * Shows the header of a community detail screen: logo, name, follower count, address, a composite
 * score with its rating stars, last month's repair count and three good/normal/bad evaluation bars
 * with their percentages. Every constructor ends in initView, which inflates the layout and caches
 * the child views; nothing is filled until setData stores a data bean. Clicks on four areas go
 * through onClick, which does nothing while no bean is stored. The follow button only forwards to
 * the AttentionListener, so the shown follow state changes only when setData is called again with
 * new data.
 */
package com.obdavex.app.supercommunity.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.common.util.DimenUtils;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.devicesupport.PhoneCallDialog;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.popup.DetailPopup;
import com.obdavex.app.supercommunity.widget.progress.LinearProgressBar;

import java.text.DecimalFormat;

public class CommunityDetailHeaderView extends LinearLayout implements View.OnClickListener {

    private ImageView logoView;
    private TextView nameView;
    private TextView attentionCountView;
    private TextView positionView;
    private TextView attentionView;

    private TextView evaluateRateView;
    private AppraiseRateLayout rateLayout;
    private TextView lastMonthProcessView;

    private LinearProgressBar goodProgressBar;
    private LinearProgressBar normalProgressBar;
    private LinearProgressBar badProgressBar;

    private TextView goodPercentView;
    private TextView normalPercentView;
    private TextView badPercentView;

    /**
     * Receives follow-button clicks; the view never toggles its own follow state in response.
     */
    private AttentionListener listener;

    /**
     * Last bean passed to setData; onClick reads its intro URL, phone number and id from it, and
     * ignores every click while it is null.
     */
    private CommunityDetailEntityWrapper.DataBean dataBean;

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_community_detail_header, this);

        logoView = ViewHelper.findViewById(this, R.id.iv_img);
        nameView = ViewHelper.findViewById(this, R.id.tv_name);
        attentionCountView = ViewHelper.findViewById(this, R.id.tv_attention_count);
        positionView = ViewHelper.findViewById(this, R.id.tv_position);
        attentionView = ViewHelper.findViewById(this, R.id.tv_attention);

        evaluateRateView = ViewHelper.findViewById(this, R.id.tv_evaluate_rate);
        rateLayout = ViewHelper.findViewById(this, R.id.arl_rate);
        lastMonthProcessView = ViewHelper.findViewById(this, R.id.tv_last_month_process);

        goodProgressBar = ViewHelper.findViewById(this, R.id.lpbar_evaluation_0);
        normalProgressBar = ViewHelper.findViewById(this, R.id.lpbar_evaluation_1);
        badProgressBar = ViewHelper.findViewById(this, R.id.lpbar_evaluation_2);

        goodPercentView = ViewHelper.findViewById(this, R.id.tv_evaluation_0);
        normalPercentView = ViewHelper.findViewById(this, R.id.tv_evaluation_1);
        badPercentView = ViewHelper.findViewById(this, R.id.tv_evaluation_2);

        // The header area, follow button, phone entry and service entry all route their clicks to
        // onClick on this view.
        int[] ids = {R.id.llyt_header_top, R.id.tv_attention, R.id.tv_phone, R.id.tv_service};
        ViewHelper.setOnClickListener(this, this, ids);
    }

    @Override
    public void onClick(View v) {
        if (dataBean == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.llyt_header_top:
                //显示小区介绍
                if (SystemUtil.isRepeatedClick())
                    return;
                // The cast requires the view's context to be an Activity; an empty intro URL shows
                // no popup.
                if (!TextUtils.isEmpty(dataBean.getIntroUrl()) && getContext() != null) {
                    new DetailPopup((Activity) getContext(), dataBean.getIntroUrl()).show();
                }
                break;
            case R.id.tv_attention:
                if (listener != null) {
                    listener.onAttention();
                }

                break;

            case R.id.tv_phone:
                //跳转客服电话拨打
                PhoneCallDialog.showCallDialog(getContext(), dataBean.getTel());
                break;

            case R.id.tv_service:
                //进入服务记录
                if (LoginHelper.requireLoginWithSource(getContext(), LoginHelper.getSourceName() + "CommunityDetail"))
                    return;
                // Reached only when the login check returned false; the community id is handed on
                // to the service record screen.
                openCommunityFragment(dataBean.getId());
                break;
        }
    }

    /**
     * 填充View
     */
    public void setData(CommunityDetailEntityWrapper.DataBean dataBean) {
        // A null bean is ignored, leaving the shown data and the stored bean unchanged.
        if (dataBean == null) {
            return;
        }
        this.dataBean = dataBean;

        nameView.setText(this.dataBean.getName());
        attentionCountView.setText(this.dataBean.getAttentionCount() + "人已关注");
        positionView.setText(this.dataBean.getAddress());

        // The score text and the star layout both take compositeScore; the stars are display-only
        // because clicking is disabled.
        evaluateRateView.setText(formatScore(this.dataBean.compositeScore));
        rateLayout.setClickEnable(false);
        rateLayout.setScore(this.dataBean.compositeScore);
        lastMonthProcessView.setText(formatCount(this.dataBean.previousMonthRepairRecordNum));

        // Each bar gets the stored percentage scaled by 1/100, while the labels below show its
        // whole-number part, so 66.7 shows as 66%.
        goodProgressBar.setProgress(this.dataBean.goodEvaluatePercentage / 100);
        normalProgressBar.setProgress(this.dataBean.normalEvaluatePercentage / 100);
        badProgressBar.setProgress(this.dataBean.badEvaluatePercentage / 100);

        goodPercentView.setText((int) this.dataBean.goodEvaluatePercentage + "%");
        normalPercentView.setText((int) this.dataBean.normalEvaluatePercentage + "%");
        badPercentView.setText((int) this.dataBean.badEvaluatePercentage + "%");

        //为百分比控件确定相同的宽度
        float width = DimenUtils.getTextWidth("100%", goodPercentView);
        // Measuring "100%" gives the width of the longest possible label, so all three labels
        // share one minimum width and the bars line up.
        goodPercentView.setMinWidth((int) width);
        normalPercentView.setMinWidth((int) width);
        badPercentView.setMinWidth((int) width);

        // Only a value of 1 counts as followed; any other value shows the plain follow button.
        boolean attended = (this.dataBean.getUserAttention() == 1);

        //记录引导关注的小区
        SharedPrefs.getInstance().putInt("KEY_GUIDE_COMMUNITY_LAST_USER", attended ? this.dataBean.getId() : -1);

        // The followed community's id, or -1 when not followed, has just been saved under the
        // guide key before the button is redrawn.
        updateAttentionState(attended);
        String backgroundUrl = this.dataBean.getBackgroundUrl();
        String logoUrl = this.dataBean.getLogoUrl();

        // An empty logo URL sets the placeholder directly; otherwise Glide shows the same
        // placeholder while loading and on error.
        if (TextUtils.isEmpty(logoUrl)) {
            logoView.setImageResource(R.drawable.ic_community_empty);
        } else {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_community_empty).error(R.drawable.ic_community_empty);
            Glide.with(getContext()).load(logoUrl).apply(options).into(logoView);
        }

        // Without a background URL a fixed gray drawable is set at once.
        if (TextUtils.isEmpty(backgroundUrl)) {
            setBackgroundResource(R.drawable.ic_background_c_gray);
        } else {
            // Only backgroundUrl decides this branch, and the bitmap loaded here comes from
            // backgroundUrl.
            Glide.with(getContext()).asBitmap().load(backgroundUrl).into(new BackgroundTarget(this));
        }
    }

    public interface AttentionListener {
        void onAttention();
    }

    public void setOnListener(AttentionListener listener) {
        this.listener = listener;
    }

    public CommunityDetailHeaderView(Context context) {
        this(context, null);
    }

    public CommunityDetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs exactly once per instance.
     */
    public CommunityDetailHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 格式化显示个数
     */
    private String formatCount(long count) {
        // The pattern groups digits in threes with no decimals, e.g. 1234567 becomes "1,234,567"
        // where the locale uses commas.
        DecimalFormat df = new DecimalFormat("###,###,###,###,###");
        return df.format(count);
    }

    /**
     * 格式化小区评分描述
     */
    private String formatScore(float score) {
        // The score is clamped to 0..5 first, so 7 becomes 5.0 and gets the very-satisfied text,
        // while -1 becomes 0 and gets the no-rating text. Otherwise the number is prefixed to a
        // label chosen by the lower bounds 5, 4, 3 and 2; e.g. 4.5 gives "4.5" plus the satisfied
        // label, and 1.5 falls through to the very-dissatisfied label.
        float finalScore = Math.max(0, Math.min(5, score));

        if (finalScore <= 0) {
            //零分的时候说明无评分
            return "暂无评价";
        } else if (finalScore >= 5) {
            return finalScore + "非常满意";
        } else if (finalScore >= 4) {
            return finalScore + "满意";
        } else if (finalScore >= 3) {
            return finalScore + "一般";
        } else if (finalScore >= 2) {
            return finalScore + "不满意";
        } else {
            return finalScore + "非常不满意";
        }
    }

    /**
     * 更新关注按钮状态
     */
    private void updateAttentionState(boolean attended) {
        attentionView.setText(attended ? "已关注" : "关注");
        // When followed, the left icon gets 0 by 0 bounds and no padding, which hides it;
        // otherwise it is 14dp square with a 5dp gap to the text.
        attentionView.setCompoundDrawablePadding(attended ? 0 : DimenUtils.dp2px(getContext(), 5));
        Drawable drawableLeft = attentionView.getCompoundDrawables()[0];
        drawableLeft.setBounds(0, 0, attended ? 0 : DimenUtils.dp2px(getContext(), 14), attended ? 0 : DimenUtils.dp2px(getContext(), 14));
        // setCompoundDrawables uses the bounds set above, so the left drawable is reinstalled with
        // the other three passed back unchanged.
        attentionView.setCompoundDrawables(drawableLeft, attentionView.getCompoundDrawables()[1],
                attentionView.getCompoundDrawables()[2], attentionView.getCompoundDrawables()[3]);
        // Followed and unfollowed states use different rounded backgrounds.
        attentionView
                .setBackgroundDrawable(ContextCompat.getDrawable(
                        getContext(),
                        attended ? R.drawable.corner_bg_community_detail_5_white : R.drawable.corner_bg_community_detail_5));
    }

    /**
     * The community id travels as the ItemData description string, and the target screen is picked
     * by the short code passed to startWithData.
     */
    private void openCommunityFragment(int communityId) {
        ItemData item = new ItemData();
        item.setDescription(String.valueOf(communityId));
        CommonFragmentActivity.startWithData(getContext(), (short) 33, item);
    }
}
