/*
 * Shows a strip of activity ads whose headline text fades out on a fixed cadence driven by refresh
 * events. bindActivities loads the activity list, puts the first title into the word view, and
 * subscribes this view to EventBus and RefreshTimer once. Each refresh event then either counts
 * toward the next fade or, once the card has scrolled off, resets the counter and unsubscribes. A
 * fade is a 1.5-second animation of alpha and an upward slide, and its end is handled by a
 * separate listener that holds this view.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.life.LifeActivitysEntityWrapper;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.UiHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LifeEventADListItem extends RelativeLayout {

    /**
     * Slide distance for the fade, converted once from 24dp into pixels for the current screen
     * density.
     */
    final int translationDistance = DisplayUtils.dp2px(24);
    private final int animationDuration = 1500;
    private final int maxCycle = 3;
    private final SelectableItem activityTracker = new SelectableItem();

    Context context;
    private GridView adGridView;

    private ViewGroup adLayout;

    private ImageView adBackground;

    private TextView adTag;

    private TextView adWord;
    final List<LifeActivitysEntityWrapper.LifeActivitysBean> activities = new ArrayList<>();
    private int cycleCount = 0;
    int currentIndex = 0;
    int activityOffset = 0;

    /**
     * EventBus delivers posted EventBusObject events to this method by its name. Only the refresh
     * key is acted on; any other key is ignored.
     */
    public void onEvent(EventBusObject eventData) {
        if ("EVENT_STATE_REFRESH".equals(eventData.getKey())) {
            // A negative Y of the row holding this view is taken as the card being scrolled off;
            // the counter resets and this view stops listening.
            if (((View) getParent()).getY() < 0) {
                cycleCount = 0;
                unregisterSubscriber();
            } else {
                cycleAdWord();
            }
        }
    }

    /**
     * Fades on every fourth refresh. The counter goes from 0 to 1, 2 and 3 on the first three
     * events; the fourth event finds 3, which reaches maxCycle, so it fades and resets the counter
     * to 0.
     */
    private void cycleAdWord() {
        int count = cycleCount;
        if (count >= maxCycle) {
            animateFadeOut(adWord);
            cycleCount = 0;
        } else {
            cycleCount = count + 1;
        }
    }

    /**
     * Does work only while registered, so repeated off-screen events do not unregister twice. The
     * RefreshTimer entry is removed together with the EventBus subscription.
     */
    private void unregisterSubscriber() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
            RefreshTimer.getInstance().unregister(activityTracker);
        }
    }

    public LifeEventADListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View self = View.inflate(getContext(), R.layout.item_community_life_event_ad_layout, this);
        context = getContext();
        adGridView = (GridView) UiHelper.findView(self, R.id.life_service_classify_gridview);
        adLayout = (ViewGroup) UiHelper.findView(self, R.id.life_service_classify_ad_layout);
        adTag = (TextView) UiHelper.findView(self, R.id.life_service_ad_tag);
        adWord = (TextView) UiHelper.findView(self, R.id.life_service_ad_word);
        adBackground = (ImageView) UiHelper.findView(self, R.id.life_service_ad_layout_background);
        // wordClickListener is a field initializer, which runs after super() returns but before
        // this method, so it is already set here.
        adWord.setOnClickListener(wordClickListener);
    }

    View.OnClickListener wordClickListener = new LifeEventADClickListener(this);

    /**
     * A null or empty list returns early, leaving the previous titles, counters and subscriptions
     * untouched.
     */
    public void bindActivities(LifeActivitysEntityWrapper body, Context context) {
        if (body == null || body.getData() == null || body.getData().size() == 0) {
            return;
        }
        // Resets the list and both indices so a rebind starts from the first activity.
        clearActivities();
        // Registration is guarded so rebinding the same view never subscribes it twice. The
        // tracker is labelled with this view's hash code before RefreshTimer receives it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
            activityTracker.setText(String.valueOf(hashCode()));
            RefreshTimer.getInstance().register(activityTracker);
        }
        activities.addAll(body.getData());
        // currentIndex is 0 after clearActivities, so the first title is shown and the index then
        // points at the second activity.
        adWord.setText(activities.get(currentIndex).getTitle());
        ++currentIndex;
    }

    private void clearActivities() {
        activities.clear();
        activityOffset = 0;
        currentIndex = 0;
    }

    private void animateFadeOut(final TextView view) {
        if (view == null) {
            return;
        }
        PropertyValuesHolder hold1 = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        // Moves the text up by translationDistance while alpha drops from 1 to 0, both over
        // animationDuration.
        PropertyValuesHolder hold3 = PropertyValuesHolder.ofFloat("translationY", 0, -translationDistance);
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, hold1, hold3).setDuration(animationDuration);
        objectAnimator.addListener(new LifeEventADAnimatorListener(this, view));
        objectAnimator.start();
    }
}
