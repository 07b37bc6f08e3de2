/*
 * Static helpers for common view work. They set text, compound drawables, backgrounds, visibility
 * and listeners, build toasts and confirm-only alert dialogs, format countdowns and durations from
 * milliseconds, and read the status bar height. The methods share no state; some call each other,
 * such as the tip and result dialogs going through showAlertDialog and showAlertDialogWithIcon.
 */
package com.obdavex.app.supercommunity.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * UI helper methods.
 */
public class UiHelper
{
    /**
     * Unit sizes used to split a millisecond count into days, hours, minutes and seconds.
     */
    private static final int MILLIS_PER_DAY = 86_400_000;
    private static final int MILLIS_PER_HOUR = 3_600_000;
    private static final int MILLIS_PER_MINUTE = 60_000;
    private static final int MILLIS_PER_SECOND = 1_000;

    public static void setTextOrEmpty(TextView textView, CharSequence content)
    {
        if (textView == null)
        {
            Log.i("UIHelper", "textView is null");
            return;
        }
        // Null and empty content both clear the text instead of leaving the old value.
        if (TextUtils.isEmpty(content)) textView.setText("");
        else textView.setText(content);
    }

    public static void setDrawableRight(TextView textView, int drawableId)
    {
        Drawable drawable = App.getInstance().getResources().getDrawable(drawableId);
        int minimumW = drawable.getMinimumWidth();
        int minimumH = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, minimumW, minimumH);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
    }

    /**
     * Setting a background resource can replace the view's padding with the background's own, so
     * the four paddings are saved first and restored after.
     */
    public static void setBackgroundKeepPadding(View view, int resId)
    {
        int orgPdBt = view.getPaddingBottom();
        int orgPdTp = view.getPaddingTop();
        int orgPdRt = view.getPaddingRight();
        int orgPdLf = view.getPaddingLeft();
        view.setBackgroundResource(resId);
        view.setPadding(orgPdLf, orgPdTp, orgPdRt, orgPdBt);
    }

    public static void setViewVisibility(View view, int visibility)
    {
        if (view != null) view.setVisibility(visibility);
    }

    public static Context applicationContext()
    {
        return App.getInstance();
    }

    public static void showToast(Context context, String message)
    {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void setDrawableRightWithPadding(TextView textView, int drawableId, int padding)
    {
        // The padding is the gap in pixels between the text and the drawable, set after the
        // drawable is attached.
        UiHelper.setDrawableRight(textView, drawableId);
        textView.setCompoundDrawablePadding(padding);
    }

    public static void setOnClickListenerSafe(View v, View.OnClickListener l)
    {
        if (v != null) v.setOnClickListener(l);
    }

    public static void setTextSizeSp(TextView textView, float sizeSp)
    {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeSp);
    }

    /**
     * The cast is unchecked, so a wrong type T fails with ClassCastException where the caller
     * assigns the result.
     */
    public static <T> T findView(View view, int id)
    {
        if (view == null) return null;
        return (T) view.findViewById(id);
    }

    public static void setDrawableLeft(TextView textView, int drawableId)
    {
        Drawable drawable = App.getInstance().getResources().getDrawable(drawableId);
        int minimumW = drawable.getMinimumWidth();
        int minimumH = drawable.getMinimumHeight();
        drawable.setBounds(0, 0, minimumW, minimumH);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
    }

    /**
     * Show 温馨提示 dialog.
     */
    public static void showWenxinTip(Context context, String tip)
    {
        showAlertDialog(context, context.getString(R.string.wenxin_tips), tip);
    }

    public static void showShortToast(Context context, String msg)
    {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static int getStatusBarHeight(Context context)
    {
        int resourceId = context.getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimension is not found, which gives -1 here.
        if (resourceId > 0) return context.getResources().getDimensionPixelSize(resourceId);
        return -1;
    }

    public static void setDrawableLeftWithPadding(TextView textView, int drawableId, int padding)
    {
        setDrawableLeft(textView, drawableId);
        textView.setCompoundDrawablePadding(padding);
    }

    /**
     * 当年的日期时间去掉秒.
     */
    public static String formatDateTime(String timeStampString)
    {
        // Only strings containing the current year's digits are reparsed, and the check matches
        // anywhere in the string. A yyyy-MM-dd HH:mm:ss value loses its seconds, while other years
        // and unparseable text come back unchanged.
        if (TextUtils.isEmpty(timeStampString)) return timeStampString;

        Calendar calendar = Calendar.getInstance();
        int year          = calendar.get(Calendar.YEAR);
        String date;
        if (timeStampString.indexOf(String.valueOf(year)) >= 0)
        {
            try
            {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date d1              = sdf.parse(timeStampString);
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(d1.getTime());
            }
            catch (ParseException e)
            {
                e.printStackTrace();
                date = timeStampString;
            }
        }
        else
        {
            date = timeStampString;
        }
        return date;
    }

    /**
     * Set countdown view.
     *
     * @param diffMs remaining time in milliseconds.
     */
    public static void setCountdown(TextView tvDay, TextView tvHour, TextView tvMinute, long diffMs)
    {
        // Negative remaining time leaves all three views unchanged.
        if (diffMs < 0) return;

        int day = (int) (diffMs / MILLIS_PER_DAY); // 天
        // For example, 93,784,000 ms splits into 1 day, 2 hours, 3 minutes and 4 seconds.
        diffMs = diffMs - (long) day * MILLIS_PER_DAY; // 小时
        int hour = (int) (diffMs / MILLIS_PER_HOUR); // 小时
        diffMs = diffMs - (long) (hour * MILLIS_PER_HOUR); // 剩余分钟
        int minute = (int) (diffMs / MILLIS_PER_MINUTE); // 剩余分钟
        diffMs = diffMs - (long) (minute * MILLIS_PER_MINUTE); // 剩余秒
        // Any part of a second is truncated.
        int second = (int) (diffMs / MILLIS_PER_SECOND); // 剩余秒

        // With at least one day, the views show day, hour and minute, and seconds are dropped: the
        // example above shows 01, 02, 03. Under a day, each view shifts one unit down to show
        // hour, minute and second.
        if (day > 0)
        {
            // Days are zero-padded to two digits, so 100 days or more shows three.
            if (day < 10) tvDay.setText("0" + String.valueOf(day));
            else tvDay.setText(String.valueOf(day));

            tvHour.setText(String.valueOf(hour));
            tvMinute.setText(String.valueOf(minute));

            if (hour < 10) tvHour.setText("0" + hour);
            if (minute < 10) tvMinute.setText("0" + minute);

            return;
        }

        tvDay.setText(String.valueOf(hour));
        tvHour.setText(String.valueOf(minute));
        tvMinute.setText(String.valueOf(second));

        if (hour < 10) tvDay.setText("0" + hour);
        if (minute < 10) tvHour.setText("0" + minute);
        if (second < 10) tvMinute.setText("0" + second);
    }

    public static void setUnderline(TextView tv)
    {
        // setFlags replaces every paint flag with underline alone, so antialiasing is turned back
        // on after it.
        tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv.getPaint().setAntiAlias(true);
    }

    public static String formatDuration(long diffMs)
    {
        // Each field takes the remainder of the next larger unit, so hours run 0 to 23 and minutes
        // and seconds 0 to 59.
        long day  = diffMs / MILLIS_PER_DAY; // 天
        long hour = (diffMs % MILLIS_PER_DAY) / MILLIS_PER_HOUR; // 小时
        long min  = (diffMs % MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
        long sec  = (diffMs % MILLIS_PER_MINUTE) / MILLIS_PER_SECOND;
        // Zero days or hours are omitted, while minutes and seconds always appear padded to two
        // digits. 3,723,000 ms gives 01小时02：03, and zero or negative input gives 00：00.
        return (day <= 0L ? "" : day < 10L ? "0" + day + "天" : day + "天") + (hour <= 0L ?
                "" :
                hour < 10L ? "0" + hour + "小时" : hour + "小时") + (min <= 0L ?
                "00：" :
                min < 10L ? "0" + min + "：" : min + "：") + (sec <= 0L ?
                "00" :
                sec < 10L ? "0" + sec : "" + sec);
    }

    /**
     * 显示提示框.
     */
    public static void showAlertDialog(Context context, String title, String content)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(content);

        // A null listener still lets the button close the dialog, so this is a single confirm
        // dialog.
        builder.setPositiveButton(context.getString(R.string.confirm), null);
        builder.create().show();
    }

    /**
     * 显示提示框.
     */
    public static void showAlertDialogWithIcon(Context context, String title, String content,
                                               int iconResId)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title).setMessage(content).setIcon(iconResId);

        builder.setPositiveButton(context.getString(R.string.confirm), null);
        builder.create().show();
    }

    public static void showResultDialog(Context context, String title, String content,
                                        boolean success)
    {
        showAlertDialogWithIcon(context, title, content, success ?
                R.drawable.ic_right :
                R.drawable.ic_wrong);
    }

    public static void showTip(Context context, String title)
    {
        showAlertDialog(context, context.getString(R.string.wenxin_tips), title);
    }

    public static Dialog showBottomDialog(View contentView, boolean fromBottom)
    {
        // The dialog is shown before returning, tapping outside cancels it, and its width fills
        // the window. Without fromBottom it keeps the gravity and animation the style gives.
        Dialog dialogBottom = new Dialog(contentView.getContext(), R.style.custom_dialog);
        dialogBottom.setContentView(contentView);
        dialogBottom.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams lp = dialogBottom.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        if (fromBottom)
        {
            lp.gravity = Gravity.BOTTOM; //显示在窗口底部
            dialogBottom.getWindow().setWindowAnimations(R.style.animation_dialog_bottom_up);
        }
        dialogBottom.show();
        return dialogBottom;
    }

    public static int measureHeight(View view, int widthPx)
    {
        // The width is in pixels, as MeasureSpec takes it. The height spec is UNSPECIFIED, so the
        // view can take any height it needs.
        int widthSpec =
                View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY);
        // The view is only measured, not laid out, so its height is known from the given width
        // alone.
        view.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
        return view.getMeasuredHeight();
    }

    public static int getStatusBarHeightReflect(Context context)
    {
        // Reads the resource id from the platform's internal dimen class by reflection. Any
        // failure is printed and -1 returned, matching getStatusBarHeight's not-found value.
        Class<?> dimenClass = null;
        Object dimens = null;
        Field field = null;
        int resourceId = 0, statusBarHeight = -1;
        try
        {
            dimenClass = Class.forName("com.android.internal.R$dimen");
            dimens = dimenClass.newInstance();
            field = dimenClass.getField("status_bar_height");
            // The field's value is the resource id, which is turned into pixels through the
            // caller's resources.
            resourceId = Integer.parseInt(field.get(dimens).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
