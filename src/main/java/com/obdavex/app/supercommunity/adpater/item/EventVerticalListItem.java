/*
 * Shows one community event row with a name, time, follower count, cover image and an
 * hours-minutes-seconds countdown. On its first binding, bind registers the view with the EventBus
 * and adds a SelectableItem to the shared RefreshTimer, then fills the views. Each refresh-keyed
 * event that reaches onEvent takes one second off remainingMillis and redraws the countdown. Once
 * the row sits above the list's top, the view leaves both the bus and the timer, and only a later
 * bind registers it again.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.UiHelper;

/**
 * 活动列表项
 */

public class EventVerticalListItem extends RelativeLayout {


    private ViewGroup eventLayout;
    private ViewGroup labelLayout;
    private TextView labelMoreText;
    private ViewGroup contentLayout;
    private ImageView itemImage;
    private TextView nameText;
    private TextView timeText;

    private ImageView numberImage;
    private TextView numberText;

    private TextView stateText;

    private ViewGroup countDownLayout;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;

    private TextView originalMoneyText;
    private View splitLine;

    private final Context context;

    private CardParameter cardParameter;

    /**
     * Timer entry that is added to and removed from RefreshTimer together with the bus
     * registration; its text is set to this view's hash code when it is registered.
     */
    private final SelectableItem timerItem = new SelectableItem();
    /**
     * The countdown starts at 24 hours (86,400,000 ms) and bind never resets it, so a rebound view
     * continues from wherever its previous countdown stopped.
     */
    private long remainingMillis = 24 * 60 * 60 * 1000;

    public EventVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View rootView = inflate(getContext(), R.layout.card_community_event_vertical_item, this);
        eventLayout = UiHelper.findView(rootView, R.id.community_event_layout);
        labelLayout = UiHelper.findView(rootView, R.id.label_layout);
        labelMoreText = UiHelper.findView(rootView, R.id.label_more_txt);
        contentLayout = UiHelper.findView(rootView, R.id.community_event_item_content_layout);
        itemImage = UiHelper.findView(rootView, R.id.community_event_item_image);
        nameText = UiHelper.findView(rootView, R.id.community_event_item_name);
        timeText = UiHelper.findView(rootView, R.id.community_event_item_time);
        numberImage = UiHelper.findView(rootView, R.id.community_event_item_number_img);
        numberText = UiHelper.findView(rootView, R.id.community_event_item_number_txt);
        stateText = UiHelper.findView(rootView, R.id.community_event_item_state_txt);
        countDownLayout = UiHelper.findView(rootView, R.id.community_event_item_count_down_layout);
        hourText = UiHelper.findView(rootView, R.id.community_event_item_time_hour);
        minuteText = UiHelper.findView(rootView, R.id.community_event_item_time_minute);
        secondText = UiHelper.findView(rootView, R.id.community_event_item_time_second);
        originalMoneyText = UiHelper.findView(rootView, R.id.txt_commodity_original_money);
        splitLine = UiHelper.findView(rootView, R.id.split_line);
    }

    /**
     * Unregisters this instance and stops its timer only if it was registered with the bus.
     */
    private void unregisterFromEventBus() {
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
            // Removing the timer entry inside the same check keeps it paired with the bus
            // registration made in bind.
            RefreshTimer.getInstance().unregister(timerItem);
        }
    }

    /**
     * Only the two refresh keys are handled; every other EventBusObject key is ignored.
     */
    public void onEvent(EventBusObject eventBusObject) {
        if ("EVENT_STATE_REFRESH".equals(eventBusObject.getKey())
                || "EVENT_STATE_REFRESH_COMPENSATE".equals(eventBusObject.getKey())) {
            // A row above the top of the list stops updates by unregistering instead of
            // counting down; this view sits inside its row, so the row's position is read.
            if (((View) getParent()).getY() < 0) {
                unregisterFromEventBus();
            } else {
                // Each event counts as one elapsed second. For example, the first event on a fresh
                // view takes 86,400,000 down to 86,399,000 before the three text views are
                // redrawn.
                remainingMillis -= 1000;
                UiHelper.setCountdown(hourText, minuteText, secondText, remainingMillis);
            }
        }
    }

    /**
     * Binding registers this view with the bus and the refresh timer once, then fills
     * the text, countdown and image.
     */
    public void bind(RecommendCircleEntityWrapper.RecommendCircleBean circle, CardParameter cardParameter) {
        if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
            // Ties the timer entry's text to this view's hash code before it is handed to
            // RefreshTimer.
            timerItem.setText(String.valueOf(hashCode()));
            RefreshTimer.getInstance().register(timerItem);
        }
        this.cardParameter = cardParameter;
        UiHelper.setTextOrEmpty(nameText, circle.getName());
        UiHelper.setTextOrEmpty(timeText, circle.getCreateTime());
        UiHelper.setTextOrEmpty(numberText, String.valueOf(circle.getAttentionCount()));
        // Event rows show the countdown and hide the state label, whatever the circle's data says.
        stateText.setVisibility(View.GONE);
        countDownLayout.setVisibility(View.VISIBLE);
        // Draws the current remaining time at once instead of waiting for the next refresh event.
        UiHelper.setCountdown(hourText, minuteText, secondText, remainingMillis);
        // The label header and its "more" link appear only on the first item, and only when a
        // listener is supplied. Every other binding hides both views, which clears a header left
        // over from an earlier binding.
        if (cardParameter.isFristItem() && cardParameter.getOnClickListener() != null) {
            labelLayout.setVisibility(View.VISIBLE);
            labelMoreText.setVisibility(View.VISIBLE);
            labelMoreText.setOnClickListener(cardParameter.getOnClickListener());
        } else {
            labelLayout.setVisibility(View.GONE);
            labelMoreText.setVisibility(View.GONE);
        }
        // The cover is loaded from the circle's intro URL with the shared community Glide options.
        Glide.with(getContext())
                .load(circle.getIntroUrl())
                .apply(GlideOptionsProvider.getCommunityOptions())
                .into(itemImage);
    }
}
