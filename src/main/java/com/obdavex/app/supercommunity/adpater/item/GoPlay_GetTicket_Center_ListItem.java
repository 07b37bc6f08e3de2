/*
 * Shows a horizontally scrolling row of vouchers. Each bindData call wraps the entity's voucher
 * list in a new VoucherAdapter with a horizontal LinearLayoutManager. The adapter's
 * onBindViewHolder chooses between a platform layout (coupontype 0) and a business layout
 * (coupontype 1). It fills that layout's text and Glide images and attaches click listeners to
 * both layouts. set2LinsOnTextView hands line limiting to SetTwoLinesRunnable, which is posted to
 * run later on the UI thread.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.util.NumberUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ImageViewRoundOval;
import com.obdavex.app.supercommunity.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GoPlay_GetTicket_Center_ListItem extends RelativeLayout {
    private MyRecyclerView recyclerView;

    public GoPlay_GetTicket_Center_ListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.card_community_goplay_recycler_view, this);
        recyclerView = UiHelper.findView(view, R.id.horizontalListView);
    }

    @SuppressLint("SetTextI18n")
    public void set2LinsOnTextView(TextView textView) {
        // Posting runs SetTwoLinesRunnable on a later pass of the view's message queue, after the
        // current bind has returned, rather than inside the bind.
        textView.post(new SetTwoLinesRunnable(this, textView));
    }


    /**
     * 绑定 data
     */
    public void bindData(GoPlayPageBeanEntity.Data data) {
        // A null voucher list yields an empty adapter, because the constructor keeps its initial
        // empty list.
        VoucherAdapter voucherAdapter = new VoucherAdapter(data.getVouchers());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);//横向滑动
        // A new layout manager and adapter are installed on every bind, replacing the ones set
        // before.
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(voucherAdapter);
    }

    class VoucherAdapter extends RecyclerView.Adapter {
        /**
         * Starts as an empty list so getItemCount stays valid when the constructor receives null.
         */
        private List<GoPlayPageBeanEntity.Vouchers> vouchers= new ArrayList<>();

        public VoucherAdapter(List<GoPlayPageBeanEntity.Vouchers> data) {
            if(data == null) return;
            vouchers = data;
        }

        @Override
        public int getItemCount() {
            return vouchers.size();
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if(vouchers == null)return;
            TicketViewHolder ticketViewHolder = (TicketViewHolder) holder;
            // With three vouchers, position 2 is the last and gets zero margins; other positions
            // leave the margins untouched.
            if (vouchers.size() - 1 == position) {//如果是最后一个条item，那么 Margin设置为0
                // The cast assumes the card layout's parent is a LinearLayout; any other parent
                // would throw ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ticketViewHolder.cardLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
            }
            GoPlayPageBeanEntity.Vouchers voucher = vouchers.get(position);

            // A coupontype other than 0 or 1 changes neither layout's visibility or text, so a
            // reused holder keeps what its previous bind set.
            if (voucher.getCoupontype() == 0) {//平台业务卡券
                ticketViewHolder.businessLayout.setVisibility(View.GONE);
                ticketViewHolder.platformLayout.setVisibility(View.VISIBLE);

                ticketViewHolder.giftContentTxt.setText(voucher.getCouponname());
                // Called after setText so the posted runnable works on the new text.
                set2LinsOnTextView(ticketViewHolder.giftContentTxt);//设置 最大两行

                ticketViewHolder.bussinessName.setText("自在平台券");
                // The platform badge always shows the app launcher icon, whatever the voucher.
                Glide.with(getContext()).load(R.mipmap.ic_launcher).into(ticketViewHolder.bussinessImg);
                // The same drawable is used as placeholder and error image for the gift icon.
                Glide.with(getContext()).load(voucher.getIcon()).apply(new RequestOptions().error(R.drawable.ic_community_empty_white).placeholder(R.drawable.ic_community_empty_white)).into(ticketViewHolder.giftImg);
            } else if (1 == voucher.getCoupontype()) {//商家卡券
                ticketViewHolder.businessLayout.setVisibility(View.VISIBLE);
                ticketViewHolder.platformLayout.setVisibility(View.GONE);

                //设置券标题
                String displayText = voucher.getRemindnum() + "元";
                // The default title is remindnum plus 元. Itemtype 2002 replaces it with amount
                // plus 折, and 2001 with a stripped amount plus 元; both also set the two title text
                // sizes. Other item types keep the default title and leave the text sizes as a
                // previous bind set them.
                if (2002 == voucher.getItemtype()) {//折扣
                    displayText = voucher.getAmount() + "折";
                    //改变字体大小
                    ticketViewHolder.titleTxt.setTextSize(16);
                    ticketViewHolder.titleNum.setTextSize(16);
                } else if (2001 == voucher.getItemtype()) {//满减
                    // Only this branch passes the amount through NumberUtil.stripInvisibleChars;
                    // the 2002 branch concatenates the raw amount.
                    String amount = NumberUtil.stripInvisibleChars(String.valueOf(voucher.getAmount()));
                    displayText = amount + "元";
                    //改变字体大小
                    ticketViewHolder.titleTxt.setTextSize(14);
                    ticketViewHolder.titleNum.setTextSize(14);
                }
                ticketViewHolder.titleNum.setText(displayText);
                //设置使用规则
                ticketViewHolder.contentTxt.setText(voucher.getUserule());
                //设置商家图标
                Glide.with(getContext()).load(voucher.getStorePng()).apply(new RequestOptions().placeholder(R.color.color_white).error(R.color.color_white)).into(ticketViewHolder.bussinessImg);
                // For business vouchers, the voucher title fills the business-name field.
                ticketViewHolder.bussinessName.setText(voucher.getTitle());
            }
            //商家卡券的点击事件
            ticketViewHolder.businessLayout.setOnClickListener(new VoucherClickListener(this, voucher));
            //平台券的点击事件
            ticketViewHolder.platformLayout.setOnClickListener(new VoucherDetailClickListener(this, voucher));
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // With a null root, the inflater does not turn the item root's own layout_width and
            // layout_height into layout params.
            View view = View.inflate(parent.getContext(), R.layout.card_goplay_getticket_horizontal_item, null);
            return new TicketViewHolder(view);
        }

        private class TicketViewHolder extends RecyclerView.ViewHolder {
            private final RelativeLayout businessLayout;
            private final RelativeLayout platformLayout;
            private final LinearLayout cardLayout;
            private final TextView titleTxt;
            private final TextView titleNum;
            private final TextView contentTxt;
            private final ImageView typeImg;
            private final TextView giftContentTxt;
            private final ImageViewRoundOval giftImg;
            private final ImageView bussinessImg;
            private final TextView bussinessName;

            /**
             * Each child view is looked up once, here, so binds reuse the cached references.
             */
            public TicketViewHolder(@NonNull View itemView) {
                super(itemView);
                businessLayout = UiHelper.findView(itemView, R.id.goplay_ticket_business_layout);
                platformLayout = UiHelper.findView(itemView, R.id.goplay_ticket_platform_layout);
                cardLayout = UiHelper.findView(itemView, R.id.card_center_item_layout);
                titleTxt = UiHelper.findView(itemView, R.id.voucher_title_txt);
                titleNum = UiHelper.findView(itemView, R.id.voucher_title_num);
                contentTxt = UiHelper.findView(itemView, R.id.voucher_content);
                typeImg = UiHelper.findView(itemView, R.id.goplay_tiket_img_type_business);
                giftContentTxt = UiHelper.findView(itemView, R.id.gift_ticket_content);
                giftImg = UiHelper.findView(itemView, R.id.gift_ticket_img);
                bussinessImg = UiHelper.findView(itemView, R.id.bussis_img);
                bussinessName = UiHelper.findView(itemView, R.id.bussis_name);
            }


        }
    }
}
