/*
 * Row for one entry of a points record list, drawn in one of three modes chosen by flags on the
 * bound record. A record with isFirst shows only the summary block, with its score as the total.
 * Other records show the normal row: action name, creation time and signed score. For these,
 * isConcer picks a rounded-top background and hides the divider, while any other record gets a
 * flat background with the divider shown. isFirst wins when both flags are set.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationRecord;
import com.obdavex.app.supercommunity.util.UiHelper;

public class IntegralRecordListItem extends RelativeLayout {
    private TextView timeTxt;
    private TextView valueTxt;
    private TextView nameTxt;
    private ViewGroup container;
    RelativeLayout normalContent;
    RelativeLayout firstContent;
    TextView totalTxt;
    TextView totalNum;
    private View line;

    public IntegralRecordListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.item_integral_record, this);
        container = UiHelper.findView(view, R.id.integralRecordRelative);
        timeTxt = UiHelper.findView(view, R.id.integralActionTime);
        valueTxt = UiHelper.findView(view, R.id.intergralActionValue);
        nameTxt = UiHelper.findView(view, R.id.integralActionName);
        normalContent = UiHelper.findView(view, R.id.normal_content);
        firstContent = UiHelper.findView(view, R.id.first_content);
        totalTxt = UiHelper.findView(view, R.id.total_txt);
        totalNum = UiHelper.findView(view, R.id.total_num);
        line = UiHelper.findView(view,R.id.line);
    }

    public void bindData(IntegrationRecord.DataBean.ListBean record) {
        // A null record returns early and leaves every view as the last bind set it.
        if (record == null) {
            return;
        }

        // This mode does not touch the divider or the normal texts, so they keep what the last
        // bind set.
        if (record.isFirst) {
            normalContent.setVisibility(GONE);
            firstContent.setVisibility(VISIBLE);
            // A negative score uses the first colour and shows its own minus sign. Zero and
            // positive scores use the second colour with a leading +, so 0 appears as "+0" and 5
            // as "+5".
            if (record.getScore() < 0) {
                totalNum.setTextColor(Color.parseColor("#11AE8C"));
                totalNum.setText("" + record.getScore());
            } else {
                totalNum.setTextColor(Color.parseColor("#FF4B4B"));
                totalNum.setText("+" + record.getScore());
            }

        } else if (record.isConcer){
            normalContent.setVisibility(VISIBLE);
            firstContent.setVisibility(GONE);
            // The background is set on every normal bind, because a reused row may still carry the
            // other mode's background.
            normalContent.setBackground(getResources().getDrawable(R.drawable.bg_cir_5dp_top_ff));
            nameTxt.setText(record.getAction());
            timeTxt.setText(record.getCreateTime());
            // Same sign and colour rule as the summary total, applied to the row's value text.
            if (record.getScore() < 0) {
                valueTxt.setTextColor(Color.parseColor("#11AE8C"));
                valueTxt.setText("" + record.getScore());
            } else {
                valueTxt.setTextColor(Color.parseColor("#FF4B4B"));
                valueTxt.setText("+" + record.getScore());
            }
            // The divider is hidden under the rounded-top background.
            line.setVisibility(GONE);
        }else{
            normalContent.setVisibility(VISIBLE);
            firstContent.setVisibility(GONE);
            // The flat background pairs with a visible divider, set a few steps below.
            normalContent.setBackground(getResources().getDrawable(R.drawable.bg_cir_0dp_ff));
            nameTxt.setText(record.getAction());
            timeTxt.setText(record.getCreateTime());
            if (record.getScore() < 0) {
                valueTxt.setTextColor(Color.parseColor("#11AE8C"));
                valueTxt.setText("" + record.getScore());
            } else {
                valueTxt.setTextColor(Color.parseColor("#FF4B4B"));
                valueTxt.setText("+" + record.getScore());
            }
            line.setVisibility(VISIBLE);
        }
    }


}
