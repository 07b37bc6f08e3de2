/*
 * Shows one activity card with a 16:9 cover, a title, a date range and a status area that either
 * shows a state or counts down to the start. bindActivity computes the milliseconds until the
 * start time and picks the view for the activity status. For status 2 it also registers the card
 * with the EventBus and the shared RefreshTimer. Each refresh event then takes one second off
 * startMillis and redraws through updateStatus, which moves from a day-based display to hours,
 * minutes and seconds once a day or less remains. Detaching from the window unregisters the card,
 * and attaching again re-registers a status 2 card.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.Fragment.life.SelectableItem;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.goplay.GoPlayPageBeanEntity;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GoPlay_Activity_Center_Item extends LinearLayout {
    private TextView titleText;
    private TextView moreText;
    private TextView ingText;
    private TextView overtimeText;
    private TextView timeRangeText;
    private ImageView iconImage;
    private TextView hoursText;
    private TextView minutesText;
    private TextView secondsText;
    private CornerLayout iconCoat;
    private int itemWidth, itemHeight;
    private TextView daysText;
    private TextView daysMinutesText;
    private TextView daysHoursText;
    private View countTimeLayout;
    private LinearLayout secondsLayout;
    private LinearLayout daysLayout;
    private LinearLayout extraLayout;
    private RelativeLayout coatLayout;
    private RelativeLayout placeholderLayout;
    /**
     * Milliseconds from now until the start time. bindActivity sets it, and each tick then keeps
     * it equal to startMillis.
     */
    private long remainingMillis;
    /**
     * One day in milliseconds, 86,400,000, which fits in an int.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    private final long oneDayMillis = ONE_DAY_MILLIS;
    private final SelectableItem countDownTimer = new SelectableItem();
    private int activeStatus;
    private final int initialStatus = 0;
    /**
     * Countdown value that onEvent decrements. bindActivity seeds it from remainingMillis, so the
     * two start out equal.
     */
    private long startMillis = 0;
    private String endTime = null;
    String messageUrl;

    /**
     * Sizes the cover to the screen width minus 30 dp, at a 16:9 ratio. For example, a 1080 px
     * screen where 30 dp is 90 px gives a width of 990. Integer division then gives 990 / 16 = 61,
     * so the height is 549, slightly below an exact 16:9.
     */
    private void updateIconSize() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);

        int width = wm.getDefaultDisplay().getWidth();
        itemWidth = width - DisplayUtils.dp2px(30);
        itemHeight = (itemWidth / 16) * 9;

        LogUtil.logDebugWithTag("cyposition", "width:" + itemWidth + "--hight:" + itemHeight);
        setIconSize(itemWidth, itemHeight);
    }

    public void onEvent(EventBusObject eventBusObject) {
        if ("EVENT_STATE_REFRESH".equals(eventBusObject.getKey())
                || "EVENT_STATE_REFRESH_COMPENSATE".equals(eventBusObject.getKey())) {
            // Each event takes one second off startMillis and copies the result to
            // remainingMillis. For example, 86,401,000 becomes 86,400,000, which is no longer
            // above one day, so a status 2 card switches to the hours-minutes-seconds display.
            startMillis -= 1000;
            remainingMillis = startMillis;
            updateStatus(activeStatus, remainingMillis);
        }
    }

    /**
     * A new SimpleDateFormat with the default locale is created on every call.
     */
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * Returns null when the text cannot be parsed, because any exception is caught and ignored;
     * setTimeRange then keeps the raw string.
     */
    public static Date parseDate(String source, String parsePattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(parsePattern);
        Date date = null;
        try {
            date = sdf.parse(source);
        } catch (Exception e) {
        }
        return date;
    }


    public GoPlay_Activity_Center_Item(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Re-registers a status 2 card when it returns to the window; the timer entry still
        // carries the hash-code text set in bindActivity.
        if (2 == activeStatus && !de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
            RefreshTimer.getInstance().register(countDownTimer);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Leaving the window stops this card's countdown, and the bus and timer registrations are
        // removed together.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
            RefreshTimer.getInstance().unregister(countDownTimer);
        }
    }


    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.item_sq_activities_item, this);
        titleText = UiHelper.findView(rootView, R.id.goplay_activity_title);
        timeRangeText = UiHelper.findView(rootView, R.id.goplay_activity_time_range);
        ingText = UiHelper.findView(rootView, R.id.goplay_activity_time_ing);
        overtimeText = UiHelper.findView(rootView, R.id.goplay_activity_time_overtime);
        hoursText = UiHelper.findView(rootView, R.id.goplay_item_seconds_time_hours);
        minutesText = UiHelper.findView(rootView, R.id.goplay_item_seconds_time_minutes);
        secondsText = UiHelper.findView(rootView, R.id.goplay_item_seconds_time_seconds);
        countTimeLayout = UiHelper.findView(rootView, R.id.goplay_count_time_layout);
        secondsLayout = UiHelper.findView(rootView, R.id.goplay_item_seconds_time_layout);
        daysLayout = UiHelper.findView(rootView, R.id.goplay_item_days_time_layout);
        daysText = UiHelper.findView(rootView, R.id.goplay_item_days_time_days);
        daysHoursText = UiHelper.findView(rootView, R.id.goplay_item_days_time_hours);
        daysMinutesText = UiHelper.findView(rootView, R.id.goplay_item_days_time_minutes);
        iconCoat = UiHelper.findView(rootView, R.id.goplay_activities_icon_coat);
        iconImage = UiHelper.findView(rootView, R.id.goplay_activities_icon);
        // iconClickListener is a field initializer, which Java runs after the super constructor
        // and before initViews, so it is already set at this point.
        iconCoat.setOnClickListener(iconClickListener);
        // Sizing must come after iconCoat is looked up, because setIconSize replaces its layout
        // params.
        updateIconSize();
        iconCoat.setCorner(DisplayUtils.dp2px(4));
        coatLayout = UiHelper.findView(rootView, R.id.coat);
    }


    /**
     * Status view 1 shows days, hours and minutes, and view 2 shows hours, minutes and seconds;
     * both pass the same time value to setCountdown. Views 0 and 3 hide the countdown layout.
     */
    public void updateStatusView(int statusView, long time) {
        switch (statusView) {
            case 0://正在进行中
                ingText.setVisibility(VISIBLE);
                countTimeLayout.setVisibility(GONE);
                overtimeText.setVisibility(GONE);
                break;
            case 1://未开始
                ingText.setVisibility(GONE);
                overtimeText.setVisibility(GONE);
                countTimeLayout.setVisibility(VISIBLE);
                secondsLayout.setVisibility(GONE);
                daysLayout.setVisibility(VISIBLE);
                UiHelper.setCountdown(daysText, daysHoursText, daysMinutesText, time);
                break;
            case 2://即将开始
                ingText.setVisibility(GONE);
                overtimeText.setVisibility(GONE);
                countTimeLayout.setVisibility(VISIBLE);
                secondsLayout.setVisibility(VISIBLE);
                daysLayout.setVisibility(GONE);
                UiHelper.setCountdown(hoursText, minutesText, secondsText, time);
                break;
            case 3://已结束

                ingText.setVisibility(GONE);
                countTimeLayout.setVisibility(GONE);
                overtimeText.setVisibility(VISIBLE);
                break;
            default:
                break;
        }

    }

    private void setIconSize(int width, int height) {
        ViewGroup.LayoutParams params = iconCoat.getLayoutParams();
        params.width = width;
        params.height = height;
        iconCoat.setLayoutParams(params);
    }

    public void bindActivity(GoPlayPageBeanEntity.Activititys activity, CardParameter data) {
        // The first item gets 15 dp of top padding only when the card type is 5; every later item
        // gets that padding regardless of type.
        if (data.isFristItem()) {
            if (5 == data.getType()) {
                coatLayout.setPadding(0, DisplayUtils.dp2px(15), 0, 0);
            } else {
                coatLayout.setPadding(0, 0, 0, 0);
            }

        } else {
            coatLayout.setPadding(0, DisplayUtils.dp2px(15), 0, 0);
        }

        Glide.with(getContext())
                .load(activity.getCoverimg())
                .apply(new RequestOptions()
                        .placeholder(R.color.color_gray_a1)
                        .error(R.color.color_gray_a1))
                .into(iconImage);
        // This is computed for every status, but only status 2 displays it.
        remainingMillis = timeUntil(activity.getStartTime());
        setTimeRange(activity.getStartTime(), activity.getEndTime(), timeRangeText);//时间区间
        activeStatus = activity.getActivestatus();
        updateStatus(activeStatus, remainingMillis);
        titleText.setText(activity.getName());
        endTime = activity.getEndTime();
        messageUrl = activity.getMsgurl();
        //倒计时以毫秒为单位
        startMillis = remainingMillis;
        // Registration happens only when the bus does not already hold this card.
        if (2 == activeStatus) {
            if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
                de.greenrobot.event.EventBus.getDefault().register(this);
                // The timer entry's text is set to this card's hash code before the entry is
                // handed to RefreshTimer.
                countDownTimer.setText(String.valueOf(hashCode()));
                RefreshTimer.getInstance().register(countDownTimer);
            }
        }

    }

    /**
     * When either end is missing, the range is hidden with INVISIBLE so its space is kept.
     */
    private void setTimeRange(String startTime, String endTime, TextView timeRangeText) {
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            timeRangeText.setVisibility(INVISIBLE);
        } else {
            timeRangeText.setVisibility(VISIBLE);
            // Only the date part of a full timestamp is kept. A parse failure gives null here, and
            // the original string is then kept.
            Date date = parseDate(startTime, "yyyy-MM-dd");
            Date endDate = parseDate(endTime, "yyyy-MM-dd");
            startTime = date == null ? startTime : formatDate(date, "yyyy-MM-dd");
            endTime = endDate == null ? endTime : formatDate(endDate, "yyyy-MM-dd");
            timeRangeText.setText(startTime + "至" + endTime);
        }


    }

    /**
     * Maps activity status to a status view: 1 goes to view 0, 3 to view 3, and 2 to view 1 or 2
     * depending on the remaining time. For example, 90,000,000 ms (25 hours) picks the day view
     * and 3,600,000 ms picks the seconds view. Unknown statuses leave the views unchanged.
     */
    public void updateStatus(int activestatus, long diffValue) {
        switch (activestatus) {
            case 1:
                updateStatusView(0, 0);//正在进行中
                break;
            case 2:
                if (diffValue > oneDayMillis) {//超过一天，按天倒计时
                    updateStatusView(1, diffValue);
                } else {
                    updateStatusView(2, diffValue);//不足一天，按时分秒倒计时
                }
                break;
            case 3:
                updateStatusView(3, 0);//已结束
                break;
            default:
                break;
        }


    }

    /**
     * bindActivity passes the start time here. The text must match yyyy-MM-dd HH:mm:ss, and the
     * result is that instant minus the current time; an empty string gives 0.
     */
    public long timeUntil(String endTime) {
        if (TextUtils.isEmpty(endTime)) {
            return 0;
        }
        if (TextUtils.isEmpty(endTime)) {
            return 0;
        } else {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long intervalTime = 0;
            try {
                intervalTime = format.parse(endTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return intervalTime - System.currentTimeMillis();
        }
    }

    /**
     * Created once per card with a reference to it; initViews attaches it to the cover container.
     */
    OnClickListener iconClickListener = new ActivityIconClickListener(this);

}
