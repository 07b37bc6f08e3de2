/*
 * A list row for one points record that shows the action name, its time and the signed score. The
 * score is coloured by its sign.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationRecord;

/**
 * desc :积分记录列表项
 */

public class CommunityIntegralRecorfItem extends RelativeLayout{

    private ViewGroup recordLayout;
    private TextView actionTimeText;
    private TextView valueText;
    private TextView nameText;

    /**
     * The constructor that takes attributes is the one used when the row is inflated from XML; it
     * builds the child views straight away.
     */
    public CommunityIntegralRecorfItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // Passing this as the root attaches the inflated layout under this RelativeLayout, so the
        // findViewById calls below search within the row.
        inflate(getContext(), R.layout.item_integral_record, this);
        recordLayout = (ViewGroup) findViewById(R.id.integralRecordRelative);
        actionTimeText = (TextView) findViewById(R.id.integralActionTime);
        valueText = (TextView) findViewById(R.id.intergralActionValue);
        nameText = (TextView) findViewById(R.id.integralActionName);

    }

    /**
     * A null entity leaves the row as it is. For example, a score of -5 is shown as -5 in the
     * first colour, while 0 is shown as +0 and 12 as +12 in the second colour.
     */
    public  void bindRecord(IntegrationRecord.DataBean.ListBean entity){
        if(entity != null){
            nameText.setText(entity.getAction());
            actionTimeText.setText(entity.getCreateTime());
            if (entity.getScore() < 0) {
                valueText.setTextColor(getContext().getResources().getColor(R.color.integration_greaan_txt));
                valueText.setText(""+entity.getScore());
            }else{
                valueText.setTextColor(getContext().getResources().getColor(R.color.integration_txt));
                valueText.setText("+"+entity.getScore());
            }
        }
    }
}
