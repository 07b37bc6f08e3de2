/*
 * Shows one gift in a list with its name, type description, claim-state badge, address hint and
 * image; taps go to a GiftClickListener built for that gift. bind first applies the card
 * parameters, which set the top margin and record the list type, and then fills the data. The
 * order matters because the badge and circle-area rules read that list type.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.goplay.MainGiftBean;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

public class GiftVerticalListItem extends RelativeLayout {

    private RelativeLayout giftLayout;
    private LinearLayout stateLayout;
    private ImageView infoImage;
    private ImageView stateImage;
    private TextView nameText;
    private TextView stateText;
    private TextView describeText;
    private TextView addressText;

    private RelativeLayout circleItemLayout;

    private final Context context;

    private CardParameter cardParameter;

    /**
     * List type copied from CardParameter on each bind. A value of 0 enables the circle-area rule,
     * and -1 enables the transferable rule.
     */
    private short listType = 0;

    public GiftVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = inflate(getContext(), R.layout.card_community_me_gift_vertical_item, this);
        giftLayout = UiHelper.findView(rootView, R.id.item_gift_layout);
        stateLayout = UiHelper.findView(rootView, R.id.item_gift_state_layout);
        infoImage = UiHelper.findView(rootView, R.id.item_gift_info_img);
        stateImage = UiHelper.findView(rootView, R.id.item_gift_state_img);
        nameText = UiHelper.findView(rootView, R.id.item_gift_name);
        stateText = UiHelper.findView(rootView, R.id.item_gift_state);
        describeText = UiHelper.findView(rootView, R.id.item_gift_describe_info);
        addressText = UiHelper.findView(rootView, R.id.item_gift_address_info);
        circleItemLayout = UiHelper.findView(rootView, R.id.circle_item_layout);
    }

    /**
     * Only list type 0 changes the circle area; under any other list type it keeps its previous
     * visibility. For example, type 1 with package type 1 hides it, while type 1 with package type
     * 2 shows it.
     */
    private void updateCircleVisibility(int packageType, int type) {
        if (listType == 0) {
            if (type == 10 || type == 8 || (type == 1 && packageType == 1)) {
                circleItemLayout.setVisibility(GONE);
            } else {
                circleItemLayout.setVisibility(VISIBLE);
            }
        }
    }

    public void bind(MainGiftBean.Data gift, CardParameter cardParameter) {
        this.cardParameter = cardParameter;
        applyParameter(cardParameter);
        bindData(gift);
    }

    private void applyParameter(CardParameter cardParameter) {
        // The cast requires the gift layout's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (LayoutParams) giftLayout.getLayoutParams();
        // The first item sits flush at the top; every other item gets a 10 dp gap above it.
        if (cardParameter.isFristItem()) {
            params.setMargins(0, 0, 0, 0);
        } else {
            params.setMargins(0, DisplayUtils.dp2px(10), 0, 0);
        }
        giftLayout.setLayoutParams(params);
        listType = cardParameter.getType();
    }

    private void bindData(MainGiftBean.Data gift) {
        boolean isTransfer = isTransferable(gift.getPackageType(), gift.getType());
        // INVISIBLE rather than GONE keeps the badge's space in the layout for types 8 and 10 and
        // for transferable gifts.
        if (gift.getType() == 8 || gift.getType() == 10 || isTransfer) {
            stateLayout.setVisibility(INVISIBLE);
        } else {
            stateLayout.setVisibility(VISIBLE);
        }
        UiHelper.setTextOrEmpty(nameText, "" + (gift.getName()));
        // Receive statuses 0, 1 and 2 choose the icon, background colour and label. Any other
        // value leaves the badge as the last binding set it.
        updateStateView(gift.getRecvStatus());
        // The address hint appears only for package type 1 gifts with no address; a null address
        // counts as empty here.
        if (gift.getPackageType() == 1 && TextUtils.isEmpty(gift.getAddress())) {
            addressText.setVisibility(VISIBLE);
        } else {
            addressText.setVisibility(GONE);
        }
        // Type 8 gifts get a fixed suffix after the type name; all other types show the type name
        // alone.
        if (gift.getType() == 8) {
            UiHelper.setTextOrEmpty(describeText, gift.getTypeName() + "-活动礼品兑换");
        } else {
            UiHelper.setTextOrEmpty(describeText, "" + gift.getTypeName());
        }
        updateCircleVisibility(gift.getPackageType(), gift.getType());

        // The image path is made absolute with SystemUtil.toAbsoluteUrl before Glide loads it.
        Glide.with(getContext())
                .load(SystemUtil.toAbsoluteUrl(gift.getImg()))
                .apply(GlideOptionsProvider.getCommunityOptions())
                .into(infoImage);
        giftLayout.setOnClickListener(new GiftClickListener(this, gift));
    }

    /**
     * True only when the list type is -1 and both the package type and the type equal 1.
     */
    public boolean isTransferable(int packageType, int type) {
        return listType == -1 && packageType == 1 && type == 1;
    }

    private void updateStateView(int state) {
        switch (state) {
            case 0:
                stateImage.setImageResource(R.drawable.ic_list_continue);
                stateLayout.setBackgroundColor(context.getResources().getColor(R.color.color_status_yellow));
                stateText.setText("待领取");
                break;
            case 1:
                stateImage.setImageResource(R.drawable.ic_list_right);
                stateLayout.setBackgroundColor(context.getResources().getColor(R.color.color_status_blue));
                stateText.setText("已领取");
                break;
            case 2:
                stateImage.setImageResource(R.drawable.ic_list_wrong);
                stateLayout.setBackgroundColor(context.getResources().getColor(R.color.color_status_gray));
                stateText.setText("已过期");
                break;
            default:
                break;
        }
    }
}
