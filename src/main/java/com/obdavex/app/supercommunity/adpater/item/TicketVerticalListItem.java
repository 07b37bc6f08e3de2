/*
 * Renders one coupon row in a vertical ticket list as a RelativeLayout that inflates its own
 * layout and looks up its child views once. Each bind runs in a fixed order: the bottom margin,
 * then the shared name, validity and detail URL. Next it branches on item type and coupon type to
 * choose the blue platform, pink merchant or golden platform look. Finally it sizes the font of
 * numberText and sets the used or expired stamp. A view can be bound many times, so the branches
 * switch views on and off explicitly instead of relying on the inflated defaults.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.goplay.CardVoucherBean;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.NumberUtil;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TicketVerticalListItem extends RelativeLayout {
    private RelativeLayout ticketLayout, ticketInfoLayout;
    private ImageView infoImage, stateImage, sourceImage, backgroundIcon;
    /**
     * There are two parallel sets of number and rule views. The plain ones serve blue and pink
     * coupons, and the ones ending in Golden serve golden coupons; updateFlags shows one set and
     * hides the other.
     */
    private TextView valueText, nameText, validityText, sourceText, numberSymbolText,
            numberDiscountText, numberText,
            numberDiscountGoldenText, numberSymbolGoldenText, numberGoldenText,
            useConditionText, useConditionGoldenText,
            goldenFlagText, valuePinkText, valueGoldenText;
    private LinearLayout numberLayout, numberLayoutGolden, goldenFlagLayout, pinkFlagLayout, blueFlagLayout;

    private CardParameter cardParameter;

    /**
     * Stays null until the first bind, then holds the current item's detail URL. It is
     * package-visible, so code in this package, such as the TicketItemClickListener that initViews
     * builds with this view, can read it.
     */
    String detailUrl = null;

    /**
     * Only the AttributeSet constructor exists. initViews runs here so the child views are ready
     * before any bind.
     */
    public TicketVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     *  0及其余状态 隐藏状态标识 1已使用 3已过期
     * @param item
     */
    private void updateStatusIcon(CardVoucherBean.Data item) {
        // Statuses 1 and 3 show an icon. Status 0 and any other status, 2 among them, hide
        // stateImage.
        int status = item.getStatus();
        //设置状态标识
        switch (status) {
            case 0:
            default:
                stateImage.setVisibility(View.GONE);
                break;
            case 1:
                stateImage.setImageResource(R.drawable.ic_ticket_used);
                stateImage.setVisibility(View.VISIBLE);
                break;
            case 3:
                stateImage.setImageResource(R.drawable.ic_ticket_past_due);
                stateImage.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Item types 1001 and 1002 use the blue platform style, 2001 is an amount coupon and 2002 a
     * discount coupon, each pink for couponType 1 and golden for couponType 2. Any other item
     * type, or another couponType on 2001 or 2002, changes nothing here, so those views keep what
     * the previous bind left.
     */
    private void bindByItemType(CardVoucherBean.Data item) {

        switch (item.getItemType()) {
            case 1001:
            case 1002: {
                // Made visible explicitly because updateFlags(0, …) leaves sourceImage alone while
                // the golden case hides it, so a view last bound as golden would otherwise stay
                // without its store image.
                sourceImage.setVisibility(View.VISIBLE);
                updateFlags(0, 1001);//蓝
                // Blue rows show the icon in infoImage instead of the number block in
                // ticketInfoLayout; the merchant and golden binders do the opposite.
                ticketInfoLayout.setVisibility(View.GONE);
                infoImage.setVisibility(View.VISIBLE);
                backgroundIcon.setImageResource(R.drawable.ic_ticket_platform);
                valueText.setVisibility(View.VISIBLE);

                loadImage(item.getIcon(), infoImage);
                loadImage(item.getStorePng(), sourceImage);

                UiHelper.setTextOrEmpty(sourceText, "自在平台券");
                // An amount that prints as 50 gives 价值50元.
                UiHelper.setTextOrEmpty(valueText, "价值" + item.getAmount() + "元");
                // An empty rule clears useConditionText, so a recycled row does not show the
                // previous item's rule.
                UiHelper.setTextOrEmpty(useConditionText, item.getUseRule());
            }
            break;
            case 2001: {
                // The binder call writes the number, source and rule texts, then updateFlags hides
                // the other colour's number and rule views.
                switch (item.couponType) {
                    case 1: {
                        bindMerchantAmount(item);
                        updateFlags(1, item.getItemType());//粉
                    }
                    break;

                    case 2: {
                        bindGoldenAmount(item);
                        updateFlags(2, item.getItemType());//金
                    }
                    break;
                }
                LogUtil.logDebugWithTag("cy--111", "name:" + item.getCouponName() + "big:" + item.couponType + "--small:" + item.getItemType());
            }
            break;
            case 2002: {
                //折扣券 为 金色 和 粉色
                switch (item.couponType) {
                    case 1: {
                        bindMerchantDiscount(item);
                        updateFlags(1, item.getItemType());//粉
                    }
                    break;

                    case 2: {
                        bindGoldenDiscount(item);
                        updateFlags(2, item.getItemType());//金
                    }
                    break;
                }
                LogUtil.logDebugWithTag("cy--111", "name:" + item.getCouponName() + "big:" + item.couponType + "--small:" + item.getItemType());
            }
            break;
        }
    }


    /**
     * In the golden discount layout, the discount mark replaces the currency symbol and
     * numberGoldenText shows getPayAmount() as given. The value goes to valueGoldenText rather
     * than valuePinkText or valueText.
     */
    private void bindGoldenDiscount(CardVoucherBean.Data item) {
        ticketInfoLayout.setVisibility(View.VISIBLE);
        infoImage.setVisibility(View.GONE);
        backgroundIcon.setImageResource(R.drawable.ic_ticket_golden);
        numberDiscountGoldenText.setVisibility(View.VISIBLE);
        numberSymbolGoldenText.setVisibility(View.GONE);

        numberGoldenText.setText(item.getPayAmount());

        loadImage(item.getStorePng(), sourceImage);//设置头像

        // openStatus 3 shows 所有门店可用 and 4 shows storeNum stores, so storeNum 5 gives 5家门店可用. Any
        // other value leaves sourceText as it was, possibly with text from an earlier bind.
        int openStatus = item.openStatus;
        switch (openStatus) {
            case 3: {
                UiHelper.setTextOrEmpty(sourceText, "所有门店可用");
            }
            break;
            case 4: {
                UiHelper.setTextOrEmpty(sourceText, item.storeNum + "家门店可用");
            }
            break;
        }

        UiHelper.setTextOrEmpty(valueGoldenText, "价值" + item.getAmount() + "元");
        // The rule goes into useConditionGoldenText, the view that updateFlags(2, …) shows.
        UiHelper.setTextOrEmpty(useConditionGoldenText, item.getUseRule());
    }

    /**
     * Same as bindGoldenDiscount, except that the currency symbol shows instead of the discount
     * mark and the number is getAmount() passed through NumberUtil.stripInvisibleChars.
     */
    private void bindGoldenAmount(CardVoucherBean.Data item) {
        ticketInfoLayout.setVisibility(View.VISIBLE);
        infoImage.setVisibility(View.GONE);
        backgroundIcon.setImageResource(R.drawable.ic_ticket_golden);
        numberDiscountGoldenText.setVisibility(View.GONE);
        numberSymbolGoldenText.setVisibility(View.VISIBLE);
        numberGoldenText.setText(NumberUtil.stripInvisibleChars(String.valueOf(item.getAmount())));
        loadImage(item.getStorePng(), sourceImage);
        int openStatus = item.openStatus;
        switch (openStatus) {
            case 3: {
                UiHelper.setTextOrEmpty(sourceText, "所有门店可用");
            }
            break;
            case 4: {
                UiHelper.setTextOrEmpty(sourceText, item.storeNum + "家门店可用");
            }
            break;
        }


        UiHelper.setTextOrEmpty(valueGoldenText, "价值" + item.getAmount() + "元");
        UiHelper.setTextOrEmpty(useConditionGoldenText, item.getUseRule());
    }

    /**
     * In the pink discount layout, the discount mark is visible, the symbol is hidden and
     * numberText comes from getPayAmount(). Unlike golden rows, sourceText always gets the item
     * title.
     */
    private void bindMerchantDiscount(CardVoucherBean.Data item) {
        ticketInfoLayout.setVisibility(View.VISIBLE);
        infoImage.setVisibility(View.GONE);
        backgroundIcon.setImageResource(R.drawable.ic_ticket_merchant);

        numberDiscountText.setVisibility(View.VISIBLE);
        numberSymbolText.setVisibility(View.GONE);
        numberText.setText(item.getPayAmount());
        loadImage(item.getStorePng(), sourceImage);//设置头像
        UiHelper.setTextOrEmpty(sourceText, item.getTitle());
        UiHelper.setTextOrEmpty(valuePinkText, "价值" + item.getAmount() + "元");
        UiHelper.setTextOrEmpty(useConditionText, item.getUseRule());
    }

    /**
     * In the pink amount layout, the symbol is visible and the discount mark hidden; numberText
     * comes from getAmount() through NumberUtil.stripInvisibleChars, and adjustTextSize measures
     * it afterwards.
     */
    private void bindMerchantAmount(CardVoucherBean.Data item) {
        ticketInfoLayout.setVisibility(View.VISIBLE);
        infoImage.setVisibility(View.GONE);
        backgroundIcon.setImageResource(R.drawable.ic_ticket_merchant);

        numberDiscountText.setVisibility(View.GONE);
        numberSymbolText.setVisibility(View.VISIBLE);
        numberText.setText(NumberUtil.stripInvisibleChars(String.valueOf(item.getAmount())));
        loadImage(item.getStorePng(), sourceImage);//设置头像
        UiHelper.setTextOrEmpty(sourceText, item.getTitle());

        UiHelper.setTextOrEmpty(valuePinkText, "价值" + item.getAmount() + "元");
        UiHelper.setTextOrEmpty(useConditionText, item.getUseRule());
    }

    /**
     * Inflating with this as root attaches the layout's children to this view and returns it, so
     * each lookup searches the inflated tree; every reference found here is reused by all later
     * binds.
     */
    private void initViews() {
        View view = RelativeLayout.inflate(getContext(), R.layout.card_community_me_ticket_vertical_item, this);
        ticketLayout = UiHelper.findView(view, R.id.item_ticket_layout);
        ticketInfoLayout = UiHelper.findView(view, R.id.item_ticket_info_layout);
        backgroundIcon = UiHelper.findView(view, R.id.item_ticket_background_icon);
        infoImage = UiHelper.findView(view, R.id.item_ticket_info_img);
        sourceImage = UiHelper.findView(view, R.id.ticket_source_img);
        stateImage = UiHelper.findView(view, R.id.item_ticket_state_img);
        numberText = UiHelper.findView(view, R.id.text_ticket_number);
        numberGoldenText = UiHelper.findView(view, R.id.text_ticket_number_g);
        useConditionText = UiHelper.findView(view, R.id.text_ticket_use_condition);
        useConditionGoldenText = UiHelper.findView(view, R.id.text_ticket_use_condition_g);
        nameText = UiHelper.findView(view, R.id.item_ticket_name);
        valueText = UiHelper.findView(view, R.id.item_ticket_value);
        validityText = UiHelper.findView(view, R.id.item_ticket_validity);
        sourceText = UiHelper.findView(view, R.id.ticket_source_text);
        numberSymbolText = UiHelper.findView(view, R.id.ticket_number_symbol);
        numberLayout = UiHelper.findView(view, R.id.ticket_number_layout);
        numberDiscountText = UiHelper.findView(view, R.id.ticket_number_discount);

        numberDiscountGoldenText = UiHelper.findView(view, R.id.ticket_number_discount_g);
        numberSymbolGoldenText = UiHelper.findView(view, R.id.ticket_number_symbol_g);
        numberLayoutGolden = UiHelper.findView(view, R.id.ticket_number_layout_g);

        goldenFlagLayout = UiHelper.findView(view, R.id.golden_flag_layout);
        goldenFlagText = UiHelper.findView(view, R.id.item_golden_flag);
        valueGoldenText = UiHelper.findView(view, R.id.item_ticket_value_g);

        pinkFlagLayout = UiHelper.findView(view, R.id.pink_flag_layout);
        valuePinkText = UiHelper.findView(view, R.id.item_ticket_value_p);
        blueFlagLayout = UiHelper.findView(view, R.id.blue_flag_layout);

        // One listener is made per view and given this view, so at click time it can read whatever
        // the latest bind stored, such as detailUrl.
        ticketLayout.setOnClickListener(new TicketItemClickListener(this));
    }

    /**
     * adjustTextSize must come after bindByItemType, because it measures the text that the binders
     * just wrote into numberText.
     */
    public void bind(CardVoucherBean.Data item, CardParameter cardParameter) {
        this.cardParameter = cardParameter;

        //统一设置item间距
        adjustLayoutMargin(cardParameter);

        bindInfo(item);
        bindByItemType(item);
        adjustTextSize(numberText);
        updateStatusIcon(item);
    }

    private void adjustLayoutMargin(CardParameter cardParameter) {
        // The cast requires ticketLayout's params to be RelativeLayout.LayoutParams. All four
        // margins are rewritten on each bind, 0 on three sides and 10dp at the bottom, replacing
        // any margin from the layout file.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) ticketLayout.getLayoutParams();
        int marginStart, marginTop, marginEnd, marginBottom;

        marginStart = 0;
        marginTop = 0;
        marginEnd = 0;
        marginBottom = DisplayUtils.dp2px(10f);

        layoutParams.setMargins(marginStart, marginTop, marginEnd, marginBottom);
        ticketLayout.setLayoutParams(layoutParams);
    }

    private void bindInfo(CardVoucherBean.Data item) {

        // String.valueOf turns a null coupon name into the text null rather than an empty view.
        UiHelper.setTextOrEmpty(nameText, String.valueOf(item.getCouponName()));
        UiHelper.setTextOrEmpty(validityText, "有效期:" + formatDate(item.getValidFromDate()) + "至"
                + formatDate(item.getValidToDate()));
        detailUrl = item.getDetailUrl();

    }


    /**
     * Measures the text width in pixels at the view's current size, truncated to int, and acts
     * only on the exact widths 34, 68 and 102. These set the text to 40, 35 or 30 sp (setTextSize
     * takes sp) and move both rule views up 3dp, to 0, or down 3dp. Any other width leaves size
     * and margins as they were, including those from an earlier bind.
     */
    private void adjustTextSize(TextView con) {
        TextPaint textPaint = con.getPaint();
        textPaint.setTextSize(con.getTextSize());
        int textSize = (int) textPaint.measureText(con.getText().toString());
        switch (textSize) {
            case 34:
                con.setTextSize(40); //大 padding - 3dp
                setTextTopMargin(useConditionText, -DisplayUtils.dp2px(3));//-3dp
                setTextTopMargin(useConditionGoldenText, -DisplayUtils.dp2px(3));//-3dp
                break;

            case 68:
                con.setTextSize(35);//中
                setTextTopMargin(useConditionText, 0);
                setTextTopMargin(useConditionGoldenText, 0);
                break;

            case 102:
                con.setTextSize(30);//小 padding + 3dp
                setTextTopMargin(useConditionText, DisplayUtils.dp2px(3));//+3dp
                setTextTopMargin(useConditionGoldenText, DisplayUtils.dp2px(3));//+3dp
                break;
        }

        Log.i("tttt", "104 ts:" + textSize + " ggg:" + con.getText());
    }

    /**
     * @param topMargin 单位为 px
     */
    private void setTextTopMargin(TextView con, int topMargin) {
        // Null views are skipped. The cast needs RelativeLayout.LayoutParams.
        if (con != null) {
            LayoutParams layoutParams = (LayoutParams) con.getLayoutParams();
            int marginStart, marginTop, marginEnd, marginBottom;

            marginStart = 0;
            marginTop = topMargin;
            marginEnd = 0;
            marginBottom = 0;

            // All four margins are overwritten, so start, end and bottom margins from the layout
            // become 0.
            layoutParams.setMargins(marginStart, marginTop, marginEnd, marginBottom);
            con.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param smallFlag 0=蓝色标识, 1=粉色标识, 2=金色标识
     */
    private void updateFlags(int smallFlag, int itemType) {
        // Case 0 switches only the three flag layouts. Cases 1 and 2 also swap the plain and
        // golden number and rule views and show or hide the store image, and any other smallFlag
        // changes nothing.
        switch (smallFlag) {
            case 0: {
                blueFlagLayout.setVisibility(VISIBLE);
                pinkFlagLayout.setVisibility(GONE);
                goldenFlagLayout.setVisibility(GONE);
            }
            break;

            case 1: {
                blueFlagLayout.setVisibility(GONE);
                pinkFlagLayout.setVisibility(VISIBLE);
                goldenFlagLayout.setVisibility(GONE);

                ticketInfoLayout.setVisibility(VISIBLE);
                useConditionText.setVisibility(VISIBLE);
                useConditionGoldenText.setVisibility(GONE);
                numberLayout.setVisibility(VISIBLE);
                numberLayoutGolden.setVisibility(GONE);
                sourceImage.setVisibility(VISIBLE);
            }
            break;

            case 2: {
                blueFlagLayout.setVisibility(GONE);
                pinkFlagLayout.setVisibility(GONE);
                goldenFlagLayout.setVisibility(VISIBLE);

                // Only the 2001 and 2002 branches call case 2, so any type but 2001 gets the
                // discount label.
                if (itemType == 2001) {
                    goldenFlagText.setText("平台抵用券");
                } else {
                    goldenFlagText.setText("平台折扣券");
                }
                useConditionText.setVisibility(GONE);
                useConditionGoldenText.setVisibility(VISIBLE);
                numberLayout.setVisibility(GONE);
                numberLayoutGolden.setVisibility(VISIBLE);
                sourceImage.setVisibility(GONE);
            }
            break;
        }
    }

    /**
     * Chooses the error drawable by comparing view ids. For sourceImage, the id differs from
     * infoImage's, so errorViewId is the plain empty picture, then fallBackId becomes the launcher
     * icon. infoImage gets the white empty picture, and any other view the plain one. The URL
     * passes through SystemUtil.toAbsoluteUrl before Glide loads it.
     */
    private void loadImage(String url, ImageView imageView) {
        int errorViewId = 0;
        if (imageView.getId() == infoImage.getId()) {
            errorViewId = R.drawable.ic_community_empty_white;
        } else {
            errorViewId = R.drawable.ic_community_empty;
        }
        int fallBackId = (imageView.getId() == sourceImage.getId()) ? R.mipmap.ic_launcher : errorViewId;
        Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl((url)))
                .apply(GlideOptionsProvider.getCommunityOptions().error(fallBackId))
                .into(imageView);
    }

    /**
     * The date must be non-null. A new SimpleDateFormat with the default locale is made per call,
     * giving a four-digit year, month and day joined by hyphens.
     */
    public String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

}
