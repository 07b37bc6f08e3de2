/*
 * A list row for one points-mall exchange that shows its name, time and card number. Its send and
 * sent buttons post the record id to a bonus-point SMS request. Which of the two buttons is
 * visible follows the record's sent status, and a long press on the card number goes to a copy
 * listener.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntagralMallDetailBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.LogUtil;

/**
 * desc :积分商城兑换实物条目布局
 */

public class CommunityIntegralShoppingDetailItem extends RelativeLayout{
    private ViewGroup detailLayout;
    private TextView sendedMsgButton;
    private TextView sendMsgButton;
    private TextView exchangeMsgText;
    private TextView exchangeMsgTime;
    private TextView cardNumText;

    public CommunityIntegralShoppingDetailItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    private void initView(){

        inflate(getContext(), R.layout.item_integral_shopping_detail, this);
        detailLayout = (ViewGroup) findViewById(R.id.intergralShoppingDetail);
        sendedMsgButton = (TextView) findViewById(R.id.sendedMsgButton);
        sendMsgButton = (TextView) findViewById(R.id.sendMsgButton);
        exchangeMsgText = (TextView) findViewById(R.id.exchangeMsgText);
        exchangeMsgTime = (TextView) findViewById(R.id.exchangeMsgTime);
        cardNumText =(TextView) findViewById(R.id.card_num);
    }

    public void bindDetail(IntagralMallDetailBean.DataBean.ListBean entity){
        if(entity != null){
            exchangeMsgText.setText(entity.getExchangeName());
            exchangeMsgTime.setText(entity.getCreateTime());
            cardNumText.setText(entity.getCid());

            // The id is read back from the tag and captured in final locals, so each click handler
            // sends the id of the record bound last, even after the row is reused.
            final int id = entity.getId();
            sendMsgButton.setTag(id);
            final int sendId = (int)sendMsgButton.getTag();
            sendMsgButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestExchangeDetail(sendId);
                }
            });

            sendedMsgButton.setTag(id);
            // This reads the send button's tag, which holds the same id as the sent button's tag,
            // so both buttons post the same record id.
            final int sendedId = (int)sendMsgButton.getTag();
            sendedMsgButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestExchangeDetail(sendedId);
                }
            });

            enableLongClickCopy(getContext(),cardNumText);

            //设置发放按钮的状态
            switch(entity.getSentStatus()){
                // Status 0 shows only the send button and status 1 shows only the sent button.
                case 0:     //未发放
                    sendedMsgButton.setVisibility(GONE);
                    sendMsgButton.setVisibility(VISIBLE);
                    break;
                case 1:     //已发放
                    sendedMsgButton.setVisibility(VISIBLE);
                    sendMsgButton.setVisibility(GONE);
                    break;
                // For any other status, the visibility of both buttons is left as it was.
                default:
                    break;
            }
        }
    }

    /**
     * 发送兑换到运营端
     */
    private void requestExchangeDetail(int id) {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (accessToken == null) {
            LogUtil.logDebugWithTag("access_token", "null");
        }else{
            CommunityApi.getInstance().sendBonusPointExchangeSms(accessToken,id+"",new ExchangeSendCallback(this),this);
        }

    }

    /**
     * 为文本设置长按监听
     */
    public static void enableLongClickCopy(final Context context, TextView textView) {
        if (textView != null && context != null) {
            textView.setOnLongClickListener(new CopyTextLongClickListener(context, textView));
        }
    }
}
