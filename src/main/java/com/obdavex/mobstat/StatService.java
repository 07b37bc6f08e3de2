/*
 * Public entry point of the statistics SDK: init stores the Application and sets up StatConfig and
 * StatDispatcher once, and the tracking methods forward clicks, events, pages and uploads to
 * StatDispatcher. setUserId and onPage read StatConfig.instance(), so they need init to have run.
 */
package com.obdavex.mobstat;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdavex.mobstat.data.database.bean.PageBean;
import com.obdavex.mobstat.data.database.bean.ParamsBean;
import com.obdavex.mobstat.util.SystemUtils;

import java.text.DecimalFormat;
import java.util.concurrent.atomic.AtomicBoolean;

public class StatService {

    private static volatile Application mContext;

    private static AtomicBoolean sInitialized = new AtomicBoolean(false);

    public static Application getContext() {
        return mContext;
    }

    public static void init(@NonNull Context context) {
        // Uses builder defaults: production environment, with app id and channel taken from
        // manifest meta-data.
        init(context, new StatConfig.Builder().newBuild());
    }

    /**
     * 记录控件点击事件
     *
     * @param router 路径，一般是页面
     * @param xpath  路径
     * @param params 参数
     */
    public static void onClickEvent(String router, String xpath, @Nullable String params) {
        StatDispatcher.getInstance().trackClick(router, xpath, params);
    }

    /**
     * 记录事件，不带参数
     *
     * @param event 事件
     */
    public static void onEvent(String event) {
        StatService.onEvent(event, null);
    }

    public static void onPage(String content) {
        // content is JSON for a PageBean; its router, referer and duration are copied as strings,
        // so a missing router becomes the text "null".
        PageBean pageBean = SystemUtils.getGson().fromJson(content, PageBean.class);

        // Location is always sent as "0" here, and the page's own param is used when non-empty,
        // otherwise the shared ParamsBean params.
        PageBean pageBean2 = new PageBean(null, SystemUtils.generateCompactUuid(), StatConfig.instance().userId,
                "" + pageBean.router,
                "" + pageBean.referer,
                new DecimalFormat("#.########").format(0),
                new DecimalFormat("#.########").format(0),
                "" + pageBean.duration,
                "" + System.currentTimeMillis(),
                null != pageBean.param && !TextUtils.isEmpty(pageBean.param) ? pageBean.param : ParamsBean.getInstance().params);

        StatDispatcher.getInstance().trackPage(pageBean2);
    }

    /**
     * Changes the shared config in place, so page reports built afterwards carry the new id.
     */
    public static synchronized void setUserId(String userId) {
        StatConfig instance = StatConfig.instance();
        instance.userId = userId;
    }

    public static void upload() {
        StatDispatcher.getInstance().upload();
    }

    public static void init(@NonNull Context context, @NonNull StatConfig statConfig) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null.");
        }
        if (statConfig == null) {
            throw new IllegalArgumentException("Config cannot be null.");
        }

        // Only the first call proceeds; later calls return here even if they pass a different
        // config.
        if (sInitialized.getAndSet(true)) {
            return;
        }

        Application application = (Application) context.getApplicationContext();
        // Stored before StatConfig.init, which reads it back through getContext to look up
        // meta-data.
        mContext = application;

        StatConfig.init(statConfig);
        StatDispatcher.init();
    }

    /**
     * 记录事件
     *
     * @param event  事件
     * @param params 参数
     */
    public static void onEvent(String event, @Nullable String params) {
        StatDispatcher.getInstance().trackEvent(event, params);
    }
}
