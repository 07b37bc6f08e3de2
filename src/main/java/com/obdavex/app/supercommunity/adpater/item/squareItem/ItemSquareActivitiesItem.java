/*
 * Draws one activity card: a 16:9 cover image sized from the screen width, the name, a
 * start-to-end date range and a status area. The data's status code picks one of three displays;
 * status 2 shows a live countdown to the start time. For status 2 the view subscribes to the
 * default EventBus and registers its SelectableItem with RefreshTimer. Each refresh event then
 * takes one second off the remaining time and redraws. Detaching drops both registrations, and
 * attaching again restores them while the status is still 2.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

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
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.square.HomePageBean;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.RefreshTimer;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ItemSquareActivitiesItem extends LinearLayout {

    private TextView titleText;
    private TextView timeRangeText;

    private TextView ingText;

    private TextView overtimeText;
    private TextView hoursText;
    private TextView minutesText;
    private TextView secondsText;
    private View countTimeLayout;
    private LinearLayout secondsLayout;
    private LinearLayout daysLayout;
    private TextView daysText;
    private TextView daysHoursText;
    private TextView daysMinutesText;
    private CornerLayout iconCoat;
    private ImageView icon;
    private int width;
    private int height;

    private RelativeLayout coatLayout;

    /**
     * This is the handle the view registers with RefreshTimer; bind labels it with this view's
     * hash code before registering it.
     */
    private final SelectableItem presenter = new SelectableItem();
    /**
     * The value is 86,400,000 ms, which fits in an int.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;
    /**
     * startMillis holds the milliseconds until the activity start, as computed in bind.
     * remainingMillis is the running countdown, and startMillis is kept equal to it after each
     * tick.
     */
    private long startMillis, remainingMillis = 0;
    private String endTime = null;
    String msgUrl;
    private int activeStatus;

    public ItemSquareActivitiesItem(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration is checked first, so a view that bind already registered is not registered
        // twice.
        if (2 == activeStatus && !de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().register(this);
            RefreshTimer.getInstance().register(presenter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Bus registration is the only flag checked, so the timer registration is dropped together
        // with it.
        if (de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {
            de.greenrobot.event.EventBus.getDefault().unregister(this);
            RefreshTimer.getInstance().unregister(presenter);
        }
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.item_sq_activities_item, this);
        titleText = (TextView) UiHelper.findView(view, R.id.goplay_activity_title);
        timeRangeText = (TextView) UiHelper.findView(view, R.id.goplay_activity_time_range);

        ingText = (TextView) UiHelper.findView(view, R.id.goplay_activity_time_ing);

        overtimeText = (TextView) UiHelper.findView(view, R.id.goplay_activity_time_overtime);
        hoursText = (TextView) UiHelper.findView(view, R.id.goplay_item_seconds_time_hours);
        minutesText = (TextView) UiHelper.findView(view, R.id.goplay_item_seconds_time_minutes);
        secondsText = (TextView) UiHelper.findView(view, R.id.goplay_item_seconds_time_seconds);
        countTimeLayout = (View) UiHelper.findView(view, R.id.goplay_count_time_layout);
        secondsLayout = (LinearLayout) UiHelper.findView(view, R.id.goplay_item_seconds_time_layout);
        daysLayout = (LinearLayout) UiHelper.findView(view, R.id.goplay_item_days_time_layout);
        daysText = (TextView) UiHelper.findView(view, R.id.goplay_item_days_time_days);
        daysHoursText = (TextView) UiHelper.findView(view, R.id.goplay_item_days_time_hours);
        daysMinutesText = (TextView) UiHelper.findView(view, R.id.goplay_item_days_time_minutes);
        iconCoat = (CornerLayout) UiHelper.findView(view, R.id.goplay_activities_icon_coat);
        icon = (ImageView) UiHelper.findView(view, R.id.goplay_activities_icon);
        // clickListener is a field initializer, and field initializers run before the constructor
        // body. So it is already set here even though it is declared further down.
        iconCoat.setOnClickListener(clickListener);

        initSize();
        iconCoat.setCorner(DisplayUtils.dp2px(8));

        coatLayout = (RelativeLayout) UiHelper.findView(view, R.id.coat);

    }

    private void initSize() {
        int screenWidth = ((WindowManager) getContext().getSystemService(
                Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        width = screenWidth - DisplayUtils.dp2px(40);
        // The integer division happens before the multiply, so the height is rounded down in steps
        // of 9. For example, a width of 1000 px gives 1000 / 16 = 62, then 62 * 9 = 558 px rather
        // than 562.
        height = width / 16 * 9;

        LogUtil.logDebugWithTag("cyposition", "width:" + width + "--hight:" + height);

        setIconSize(width, height);
    }

    /**
     * EventBus 2 delivers posted EventBusObject events to this method because of its name. Both
     * refresh keys take exactly 1000 ms off, whatever time has actually passed; all other keys are
     * ignored.
     */
    public void onEvent(EventBusObject object) {

        if ("EVENT_STATE_REFRESH".equals(object.getKey()) || "EVENT_STATE_REFRESH_COMPENSATE".equals(object.getKey())) {
            remainingMillis = remainingMillis - 1000;
            startMillis = remainingMillis;
            updateStatus(activeStatus, startMillis);
        }
    }

    public static String formatDate(Date date, String patten) {
        // A null date is shown as "--", and that includes one that parseDate failed to read.
        if (date == null) {
            return "--";
        }
        SimpleDateFormat df = new SimpleDateFormat(patten);
        return df.format(date);
    }

    public static Date parseDate(String dateStr, String patten) {
        SimpleDateFormat df = new SimpleDateFormat(patten);
        Date date = null;
        // Any parse error is swallowed and null is returned, which formatDate then turns into
        // "--".
        try {
            date = df.parse(dateStr);
        } catch (Exception e) {
        }
        return date;
    }

    View.OnClickListener clickListener = new ActivitiesItemClickListener(this);

    private void setIconSize(int width, int height) {
        ViewGroup.LayoutParams layoutParams = iconCoat.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        iconCoat.setLayoutParams(layoutParams);
    }

    public void bind(HomePageBean.Activities activities) {

        LogUtil.logDebugWithTag("cy--11111", "position:" + activities.coverImg);
        Glide.with(getContext())
                .load(activities.coverImg)
                .apply(new RequestOptions().placeholder(R.color.color_service_bg).error(R.color.color_service_bg))
                .into(icon);

        // This must be computed before updateStatus below, which draws the countdown from it, and
        // before remainingMillis is seeded from it.
        startMillis = toMillis(activities.startTime);

        setTimeRange(activities.startTime, activities.endTime, timeRangeText);

        activeStatus = activities.activeStatus;

        updateStatus(activeStatus, startMillis);
        titleText.setText(activities.name);
        //倒计时，时间同步
        endTime = activities.endTime;
        msgUrl = activities.msgUrl;
        remainingMillis = startMillis;
        // Only status 2 subscribes; the other statuses are static and need no ticks.
        if (2 == activeStatus) {
            if (!de.greenrobot.event.EventBus.getDefault().isRegistered(this)) {//未注册则注册事件通知和时钟刷新通知
                de.greenrobot.event.EventBus.getDefault().register(this);
                presenter.setText(String.valueOf(hashCode()));
                RefreshTimer.getInstance().register(presenter);
            }
        }
    }

    public void showStatus(int status, long timeMillis) {

        // These display codes differ from the data codes: updateStatus maps data status 1 to 0, 3
        // to 3, and 2 to 1 or 2. Codes 0 and 3 leave the inner seconds and days layouts untouched,
        // because the countdown layout around them is hidden. Any other code changes nothing.
        switch (status) {
            case 0:
                ingText.setVisibility(VISIBLE);
                countTimeLayout.setVisibility(GONE);
                overtimeText.setVisibility(GONE);
                break;
            case 1:
                ingText.setVisibility(GONE);
                overtimeText.setVisibility(GONE);
                countTimeLayout.setVisibility(VISIBLE);
                secondsLayout.setVisibility(GONE);
                daysLayout.setVisibility(VISIBLE);
                UiHelper.setCountdown(daysText, daysHoursText, daysMinutesText, timeMillis);
                break;
            case 2:
                ingText.setVisibility(GONE);
                overtimeText.setVisibility(GONE);
                countTimeLayout.setVisibility(VISIBLE);
                secondsLayout.setVisibility(VISIBLE);
                daysLayout.setVisibility(GONE);
                UiHelper.setCountdown(hoursText, minutesText, secondsText, timeMillis);
                break;
            case 3:
                ingText.setVisibility(GONE);
                countTimeLayout.setVisibility(GONE);
                overtimeText.setVisibility(VISIBLE);
                break;
        }
    }

    private void setTimeRange(String startTime, String endTime, TextView textView) {
        // If either date is missing, the text is hidden with INVISIBLE, so the space it takes is
        // kept.
        if (TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            textView.setVisibility(INVISIBLE);
            return;
        }

        textView.setVisibility(VISIBLE);

        // DateFormat.parse reads only the leading yyyy-MM-dd and ignores the rest, so a value with
        // a time part is cut down to its date.
        String start = formatDate(parseDate(startTime, "yyyy-MM-dd"), "yyyy-MM-dd");
        String end = formatDate(parseDate(endTime, "yyyy-MM-dd"), "yyyy-MM-dd");
        textView.setText(start + "至" + end);
    }

    public void updateStatus(int status, long timeMillis) {

        switch (status) {
            case 1:
                showStatus(0, 0);
                break;
            case 2://超过一天显示天时分，否则显示时分秒
                // Only more than one day, strictly, uses the days, hours and minutes layout. For
                // example, 90,000,000 ms shows the days layout, while exactly 86,400,000 ms or
                // 3,600,000 ms shows hours, minutes and seconds. Status values other than 1, 2 and
                // 3 leave the display unchanged.
                if (timeMillis > ONE_DAY_MILLIS) {
                    showStatus(1, timeMillis);
                } else {
                    showStatus(2, timeMillis);
                }
                break;
            case 3:
                showStatus(3, 0);
                break;
        }
    }

    public long toMillis(String timeDate) {
        // An empty or null string gives 0 without any parsing.
        if (TextUtils.isEmpty(timeDate)) {
            return 0;
        }

        DateFormat bdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long millis = 0;
        try {
            Date date = bdf.parse(timeDate);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The result is the parsed instant minus the current time. It is positive for a future
        // time; for example, a time one hour ahead gives about 3,600,000.
        return millis - now();
    }

    public long now() {
        return System.currentTimeMillis();
    }
}
