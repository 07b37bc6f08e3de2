/*
 * Builds a home-screen widget with five buttons, where each button opens its own activity class
 * and passes a string extra naming the button. onUpdate first pushes a bare layout to each widget
 * id through refreshWidget. It then builds one RemoteViews with a click PendingIntent per button
 * and applies it to all the ids in a single call. Each button gets a different target class and
 * request code, so the system keeps five separate PendingIntents instead of merging them. All five
 * target classes share the routing logic in WidgetDefaultActivity.
 */
package com.obdavex.app.supercommunity.widget.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.obdavex.app.supercommunity.R;

/**
 * Implementation of App Widget functionality.
 */
public class AppWidget extends AppWidgetProvider {
    /**
     * Key of the extra that WidgetDefaultActivity.onCreate reads to decide which screen to open.
     */
    public static final String EXTRA_CLICK_BUTTON = "click_button";//跳转按钮key

    /**
     * Button values that WidgetDefaultActivity.handleClickButton switches on; a value not matched
     * there opens nothing.
     */
    public static final String VALUE_ENTRANCE = "entrance";//大堂接待
    public static final String VALUE_PARK = "park";//出租停车
    public static final String VALUE_PAY = "pay";//物业缴费
    public static final String VALUE_IDEA_REPAIR = "idearepair";//意见报修
    public static final String VALUE_SETTING="setting";//设置
    public static final String VALUE_COMMUNITY="community";//更改小区

    /**
     * Request codes passed to PendingIntent.getActivity, one per button, keeping each button's
     * PendingIntent distinct from the others.
     */
    public static final int REQUEST_ENTRANCE = 1;
    public static final int REQUEST_PARK = 2;
    public static final int REQUEST_PAY = 3;
    public static final int REQUEST_IDEA_REPAIR=4;
    public static final int REQUEST_SETTING=5;


    private static final String ACTION_CLICK = "click";

    /**
     * Sets a layout with no click handlers on one widget id; onUpdate then replaces the views of
     * every id with the wired layout.
     */
    static void refreshWidget(Context context, AppWidgetManager appWidgetManager,
                              int appWidgetId) {

        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_app);


        appWidgetManager.updateAppWidget(appWidgetId, views);

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e("widget","onReceive + "+intent.getAction());
        // The base class dispatches to onUpdate and the other callbacks.
        super.onReceive(context, intent);
    }


    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            refreshWidget(context, appWidgetManager, appWidgetId);

        }

        // One RemoteViews serves every widget id, because none of the click wiring depends on the
        // id.
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.widget_app);
        /**
         * 添加布局点击回调接口
         * 注册大堂接待按钮的点击事件
         */
        Intent intent = new Intent(context, WidgetDefaultActivity.class);
        intent.putExtra(EXTRA_CLICK_BUTTON, VALUE_ENTRANCE);//设置附加内容，判断是哪个按钮执行了点击事件
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so a
        // changed extra takes effect on the next update.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,REQUEST_ENTRANCE,intent,PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.entrance, pendingIntent);

        /**
         * 注册出租停车按钮的点击事件
         */
        Intent intent2 = new Intent(context, WidgetDefaultActivity2.class);
        intent2.putExtra(EXTRA_CLICK_BUTTON, VALUE_PARK);//设置附加内容，判断是哪个按钮执行了点击事件
        PendingIntent pendingIntent1 = PendingIntent.getActivity(context,REQUEST_PARK,intent2,PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.park, pendingIntent1);

        /**
         * 注册物业缴费按钮的点击事件
         */
        Intent intent3 = new Intent(context, WidgetDefaultActivity3.class);
        intent3.putExtra(EXTRA_CLICK_BUTTON, VALUE_PAY);//设置附加内容，判断是哪个按钮执行了点击事件
        PendingIntent pendingIntent2 = PendingIntent.getActivity(context,REQUEST_PAY,intent3,PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.estate_pay, pendingIntent2);

        /**
         * 注册意见报修按钮的点击事件
         */
        Intent intent4 = new Intent(context, WidgetDefaultActivity4.class);
        intent4.putExtra(EXTRA_CLICK_BUTTON, VALUE_IDEA_REPAIR);//设置附加内容，判断是哪个按钮执行了点击事件
        PendingIntent pendingIntent3 = PendingIntent.getActivity(context,REQUEST_IDEA_REPAIR,intent4,PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.idea_repair, pendingIntent3);

        /**
         * 注册设置按钮的点击事件
         */
        Intent intent5 = new Intent(context, WidgetDefaultActivity5.class);
        intent5.putExtra(EXTRA_CLICK_BUTTON, VALUE_SETTING);//设置附加内容，判断是哪个按钮执行了点击事件
        PendingIntent pendingIntent4 = PendingIntent.getActivity(context,REQUEST_SETTING,intent5,PendingIntent.FLAG_UPDATE_CURRENT);
        views.setOnClickPendingIntent(R.id.setting, pendingIntent4);
        // Applies the wired views to every id in appWidgetIds in one call, overwriting the bare
        // layout pushed by refreshWidget above.
        appWidgetManager.updateAppWidget(appWidgetIds, views);



    }

}
