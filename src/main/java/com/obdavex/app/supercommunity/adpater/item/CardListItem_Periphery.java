/*
 * A LinearLayout list row for one nearby place: its name, address, cost per person, up to two
 * category tags, distance from the community, icon, star rating and up to two feature chips.
 * bind() fills these from a PeripheryItemEntity.ListData and builds a detail URL from
 * MainActivity.poiDetailUrl, the item id and the community id. Tapping the row opens that URL
 * through MainActivity.openServiceOrUrl with a PeripheryUrlCallback; fast repeat taps are dropped.
 * The three star drawables are loaded once per row and reused for all five stars.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.util.FastClickUtils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryItemEntity;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;
import com.obdavex.app.supercommunity.widget.FlowLayout;

import java.text.DecimalFormat;
import java.util.Arrays;

public class CardListItem_Periphery extends LinearLayout{

    private View rootView;
    /**
     * bindShareUrl only assigns this when poiDetailUrl is non-empty. Otherwise it keeps its old
     * value, either "" or the URL of an item bound earlier.
     */
    String shareUrl = "";
    /**
     * Stays -1 until the first bind.
     */
    int itemId = -1;
    private Context context;
    /**
     * The feature labels shown at the last bind, at most two.
     */
    private String [] tagNames;

    private ImageView icon;
    private TextView titleText;
    private TextView addressText;
    private TextView perCapitaText;
    private TextView tagOne;
    private TextView tagTwo;
    private FlowLayout tagLayout;
    private TextView distanceText;

    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private RelativeLayout itemLayout;
    private LinearLayout starLayout;
    private LinearLayout starsContainer;
    private View divider;
    private CornerLayout iconLayout;


    /**
     * Field initializers run after super() and before the constructor body, so getResources() is
     * already available here.
     */
    Drawable starYellow = getResources().getDrawable(R.drawable.ic_periphery_star_yellow);
    Drawable starGray = getResources().getDrawable(R.drawable.ic_periphery_star_gray);
    Drawable starHalf = getResources().getDrawable(R.drawable.ic_periphery_star_gy);


    /**
     * The context field is filled inside initViews from getContext().
     */
    public CardListItem_Periphery(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 星级算法
     */
    private void updateStars(double sumScore) {
        // Each whole point gives a yellow star, followed by one half star and then gray stars. For
        // example, 3.5 gives three yellow, one half and one gray. An exact 3.0 also lands in the
        // 3–4 branch, so it too shows a half star in fourth place.
        if (0 < sumScore && sumScore < 1) {
            starsContainer.setVisibility(VISIBLE);
            setStarImage(star1, starHalf);
            setStarImage(star2, starGray);
            setStarImage(star3, starGray);
            setStarImage(star4, starGray);
            setStarImage(star5, starGray);
        } else if (1 <= sumScore && sumScore < 2) {
            starsContainer.setVisibility(VISIBLE);
            setStarImage(star1, starYellow);
            setStarImage(star2, starHalf);
            setStarImage(star3, starGray);
            setStarImage(star4, starGray);
            setStarImage(star5, starGray);
        } else if (2 <= sumScore && sumScore < 3) {
            starsContainer.setVisibility(VISIBLE);
            setStarImage(star1, starYellow);
            setStarImage(star2, starYellow);
            setStarImage(star3, starHalf);
            setStarImage(star4, starGray);
            setStarImage(star5, starGray);

        } else if (3 <= sumScore && sumScore < 4) {
            starsContainer.setVisibility(VISIBLE);
            setStarImage(star1, starYellow);
            setStarImage(star2, starYellow);
            setStarImage(star3, starYellow);
            setStarImage(star4, starHalf);
            setStarImage(star5, starGray);

        } else if (4 <= sumScore && sumScore < 5) {
            starsContainer.setVisibility(VISIBLE);
            setStarImage(star1, starYellow);
            setStarImage(star2, starYellow);
            setStarImage(star3, starYellow);
            setStarImage(star4, starYellow);
            setStarImage(star5, starHalf);

        } else if (sumScore >= 5) {
            starsContainer.setVisibility(VISIBLE);
            setStarImage(star1, starYellow);
            setStarImage(star2, starYellow);
            setStarImage(star3, starYellow);
            setStarImage(star4, starYellow);
            setStarImage(star5, starYellow);

        } else {
            // Zero, negative values and NaN (every comparison above is false for NaN) hide the
            // star row and reset every star to gray.
            starsContainer.setVisibility(GONE);
            setStarImage(star1, starGray);
            setStarImage(star2, starGray);
            setStarImage(star3, starGray);
            setStarImage(star4, starGray);
            setStarImage(star5, starGray);
        }

    }

    /**
     * Inflating into this makes rootView this row itself. Only periphery_item receives the click
     * listener, and the icon container gets 4 dp rounded corners.
     */
    private void initViews() {

        View view = View.inflate(getContext(), R.layout.card_periphery_list, this);
        rootView = view;
        context = getContext();
        icon = (ImageView) UiHelper.findView(rootView, R.id.item_periphery_icon);
        titleText = (TextView) UiHelper.findView(rootView, R.id.item_periphery_title);
        addressText = (TextView) UiHelper.findView(rootView, R.id.item_periphery_address);
        perCapitaText = (TextView) UiHelper.findView(rootView, R.id.percapita_txt);
        tagOne = (TextView) UiHelper.findView(rootView, R.id.level1_tag1);
        tagTwo = (TextView) UiHelper.findView(rootView, R.id.level1_tag2);
        tagLayout = (FlowLayout) UiHelper.findView(rootView, R.id.level2_tags);
        distanceText = (TextView) UiHelper.findView(rootView, R.id.distance);

        star1 = (ImageView) UiHelper.findView(rootView, R.id.star_1);
        star2 = (ImageView) UiHelper.findView(rootView, R.id.star_2);
        star3 = (ImageView) UiHelper.findView(rootView, R.id.star_3);
        star4 = (ImageView) UiHelper.findView(rootView, R.id.star_4);
        star5 = (ImageView) UiHelper.findView(rootView, R.id.star_5);

        itemLayout = (RelativeLayout) UiHelper.findView(rootView, R.id.periphery_item);
        starLayout = (LinearLayout) UiHelper.findView(rootView, R.id.item_periphery_star);
        starsContainer = (LinearLayout) UiHelper.findView(rootView, R.id.item_stars);
        divider = (View) UiHelper.findView(rootView, R.id.item_above_line);

        itemLayout.setOnClickListener(clickListener);
        iconLayout = (CornerLayout) UiHelper.findView(rootView, R.id.icon_layout);
        iconLayout.setCorner(DisplayUtils.dp2px(4));

    }

    /**
     * A cost of exactly 0 hides the label. Otherwise the cost is truncated to whole yuan, so 58.9
     * shows as "¥58/人".
     */
    private void updatePerCapita(double perCapita) {
        if (0 == perCapita) {
            perCapitaText.setVisibility(GONE);
        } else {
            perCapitaText.setVisibility(VISIBLE);
            perCapitaText.setText("¥"+ (long) perCapita + "/人");
        }
    }

    /**
     * Prefers the item's own picture and falls back to its POI type's picture when picUrl is
     * empty. getPoiType() must then be non-null.
     */
    private void loadIcon(PeripheryItemEntity.ListData entity) {
        if (!android.text.TextUtils.isEmpty(entity.getPicUrl())) {
            Glide.with(getContext())
                    .load(entity.getPicUrl())
                    .into(icon);
        } else {
            Glide.with(getContext())
                    .load(entity.getPoiType().getPoiPicUrl())
                    .into(icon);
        }
    }

    private void showAllStars() {
        star1.setVisibility(VISIBLE);
        star2.setVisibility(VISIBLE);
        star3.setVisibility(VISIBLE);
        star4.setVisibility(VISIBLE);
        star5.setVisibility(VISIBLE);
        LogUtil.logDebugWithTag("cy--106","有没有展示");
    }

    /**
     * The divider is hidden only for the first item as flagged by params; null params keep it
     * shown. getExt(), getPoiType() and getPoiRel() must be non-null, and getApiType() must not be
     * null for bindFeatures.
     */
    public void bind(PeripheryItemEntity.ListData entity,CardParameter params) {
        if (entity == null) {
            return;
        }
        if (params != null && params.isFristItem()) {
            divider.setVisibility(GONE);
        } else {
            divider.setVisibility(VISIBLE);
        }
        titleText.setText(entity.getName());
        addressText.setText(entity.getAddress());
        updatePerCapita(entity.getExt().getCost());
        updateTags(entity.getPoiType());
        updateDistance(entity.getPoiRel().getDistance());
        loadIcon(entity);
        bindShareUrl(entity);
        updateStars(entity.getExt().getRating());
        bindFeatures(entity.getApiType());
    }

    /**
     * Above 1000 m the distance is shown in km with one decimal: 2345 → "2.3km". Exactly 1000
     * stays in metres, and because a double is concatenated it shows as "距社区1000.0m".
     */
    private void updateDistance(double distance) {
        if (distance > 1000) {
            DecimalFormat df = new DecimalFormat("#.0");
            distanceText.setText("距社区"+df.format(distance/1000.0)+"km");
        } else {
            distanceText.setText("距社区"+distance+"m");
        }
    }

    /**
     * The parent type name fills the first tag and the type name fills the second; each tag is
     * hidden when its text is empty.
     */
    private void updateTags(PeripheryItemEntity.PoiType poiType) {
        if (!android.text.TextUtils.isEmpty(poiType.getParentName())) {
            tagOne.setVisibility(VISIBLE);
            tagOne.setText(poiType.getParentName());
        } else {
            tagOne.setVisibility(GONE);
        }
        if (!android.text.TextUtils.isEmpty(poiType.getName())) {
            tagTwo.setVisibility(VISIBLE);
            tagTwo.setText(poiType.getName());
        } else {
            tagTwo.setVisibility(GONE);
        }
    }

    private void hideStar(ImageView star1) {
        star1.setVisibility(GONE);
    }

    private void setStarImage(ImageView imageView, Drawable star) {
        imageView.setImageDrawable(star);
    }

    /**
     * The URL is poiDetailUrl + id + "/" + communityId. For example, item 42 in community 7
     * appends "42/7".
     */
    private void bindShareUrl(PeripheryItemEntity.ListData entity) {
        itemId = entity.getId();
        if (!TextUtils.isEmpty(MainActivity.poiDetailUrl)) {
            shareUrl = MainActivity.poiDetailUrl + entity.getId() + "/" + CommunityState.getInstance().getCommunityId();
        }
    }
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The fast-click check sits inside this case, so it only applies to the row tap.
            switch (view.getId()) {
                case R.id.periphery_item:
                    if(FastClickUtils.isFastClick()){
                        return;
                    }
                    share();
                    break;
                default:
                    break;
            }
        }
    };

    final void share() {

        // Sends service code 7 with whatever shareUrl holds, including an empty string.
        MainActivity.openServiceOrUrl((short) 7, shareUrl, new PeripheryUrlCallback(this));
    }

    private void bindFeatures(String features) {
        // split never returns null. An empty input gives one empty element, and a leading ";" also
        // makes the first element empty; both cases hide the chips through the first-element check
        // below.
        String[] feature = features.split(";");
        if (feature == null || feature.length == 0) {
            tagLayout.setVisibility(GONE);
            return;
        } else {
            if (TextUtils.isEmpty(feature[0])) {
                tagLayout.setVisibility(GONE);
                return;
            }
            // Old chips are removed because the same row is rebound to other items.
            tagLayout.removeAllViews();
            tagLayout.setVisibility(VISIBLE);
            // One LayoutParams, 22 dp high, is shared by every chip in this pass.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    DisplayUtils.dp2px(22));
            // Only the first two features are kept: "a;b;c" shows a and b.
            if (feature.length >= 2) {
                tagNames = Arrays.copyOfRange(feature, 0, 2);
            } else {
                tagNames = feature;
            }
            for (String feature_item : tagNames) {
                View tagWrapper = View.inflate(getContext(), R.layout.item_flow_nearby, null);
                TextView view = (TextView) UiHelper.findView(tagWrapper, R.id.txtFeature);
                UiHelper.setTextOrEmpty(view, feature_item);
                // These two labels get a red background and red text; all others get a gray
                // background with blue text.
                if (TextUtils.equals(feature_item, "发热门诊") || TextUtils.equals(feature_item, "定点医院")) {
                    view.setBackground(App.getInstance().getResources().getDrawable(R.drawable.bg_circular_rect_red_4dp));
                    view.setTextColor(getContext().getResources().getColor(R.color.color_nearby_red));
                } else {
                    view.setBackground(App.getInstance().getResources().getDrawable(R.drawable.bg_circular_rect_gray_4dp));
                    view.setTextColor(getContext().getResources().getColor(R.color.color_app_blue));
                }
                view.setPadding(DisplayUtils.dp2px(10), 0, DisplayUtils.dp2px(10), 0);
                view.setTextSize(10);
                view.setLayoutParams(lp);
                // The TextView still belongs to its inflated wrapper. addView throws if a child
                // already has a parent, so the view is detached first.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeAllViews();
                }
                tagLayout.addView(view);
            }
        }
    }



}
