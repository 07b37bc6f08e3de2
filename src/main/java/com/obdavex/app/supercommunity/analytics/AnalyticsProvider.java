/*
 * Collects analytics for the app: page visits timed between onPageStart and onPageEnd, and named
 * events from addEvent. Both become beans stamped with a UUID, the user id when logged in, and a
 * time. Every write to the shared cache runs on one single-thread executor, which appends to
 * capped lists and writes the whole cache to a file, so records persist until uploaded. postAtOnce
 * queues an upload on that same thread and blocks it until the server answers, clearing the lists
 * only on success. App and device details are filled into the cache whenever it is loaded or
 * created.
 */
package com.obdavex.app.supercommunity.analytics;

import android.os.Build;
import android.text.TextUtils;

import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.Config;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.AnalyticsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.utils.AppUtil;
import com.obdavex.app.supercommunity.utils.ChannelUtil;
import com.obdavex.app.supercommunity.utils.DeviceIdUtil;
import com.obdavex.app.supercommunity.utils.DimenUtil;
import com.obdavex.app.supercommunity.utils.FileObjectHelper;
import com.obdavex.app.supercommunity.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 埋点收集类
 * 数据收集并提交服务器
 */

public class AnalyticsProvider {

    /**
     * Created eagerly when the class loads, so the cache file is read and device details are
     * gathered before the first getInstance returns.
     */
    private static AnalyticsProvider ourInstance = new AnalyticsProvider();

    /**
     * A value of 0 means no page has ended yet, -1 means a page is currently started, and any
     * other value is the time in milliseconds of the last onPageEnd.
     */
    private long leaveTime = 0;

    /**
     * Pages that have started but not yet ended, keyed by the page object itself and holding their
     * start times.
     */
    private HashMap<Object, PageEntity> pages;

    //新建一个单任务线程任务池
    private  ExecutorService workThread;

    /**
     * Pending upload payload shared by saveData, postData and the upload callback; it also carries
     * the device details sent with each upload.
     */
    private AnalyticsEntityWrapper cache;

    /**
     * Maps a page's full class name to the page id sent to the server; a class with no entry
     * produces no page record.
     */
    private HashMap<String,String> pageName;

    public static AnalyticsProvider getInstance() {
        return ourInstance;
    }

    private AnalyticsProvider() {
        pages = new HashMap<>();
        workThread = Executors.newSingleThreadExecutor();
        cache = getAnalyticsEntityWrapper();
        pageName = new HashMap<>();
    }

    /**
     * 获取缓存对象
     */
    private AnalyticsEntityWrapper getAnalyticsEntityWrapper() {
        // The constructor calls this while cache is still null, so the saved file is read first,
        // and a loaded cache gets its device details refreshed.
        if (cache == null) {
            cache = (AnalyticsEntityWrapper) FileObjectHelper.readObject("AnalyticsProviderCache");
            if (cache != null) {
                initAnalyticsEntityWrapper();
            }
        }
        // If nothing was loaded, start with empty event and page lists so the later size() and
        // add() calls have lists to work on.
        if(cache == null) {
            cache = new AnalyticsEntityWrapper();
            ArrayList<AnalyticsEntityWrapper.EventsBean> events = new ArrayList<>();
            cache.setEvents(events);
            ArrayList<AnalyticsEntityWrapper.PagesBean> pages = new ArrayList<>();
            cache.setPages(pages);
            initAnalyticsEntityWrapper();
        }
        return cache;
    }

    /**
     * 初始化缓存的统计信息
     */
    private void initAnalyticsEntityWrapper() {
        cache.setApp_id(Config.BASE_ANALYTICS_APP_ID);
        cache.setApp_channel(ChannelUtil.getChannel(ModelManager.getInstance().getAppContext()));
        cache.setApp_version(AppUtil.getAppVersionName());
        cache.setDevice_id(DeviceIdUtil.getDeviceId());
        cache.setBrand(Build.BRAND);
        cache.setModel(Build.MODEL);
        // Written as width x height, for example 1080x1920.
        cache.setResolution(DimenUtil.getDisplayWidth() + "x" + DimenUtil.getDisplayHeight());
        cache.setOs("android");
        cache.setOs_version(Build.VERSION.RELEASE);
        cache.setCarrier(AppUtil.getNetworkOperator());
        cache.setAccess(AppUtil.GetNetworkType());
    }


    /**
     * 存储数据
     *
     * @param eventsBean
     * @param pagesBean
     */
    private void saveData(AnalyticsEntityWrapper.EventsBean eventsBean, AnalyticsEntityWrapper.PagesBean pagesBean) {
        try {
            LogUtil.i("rf_analytics", "saveData");
            // Each list holds at most 1000 records. Past that limit new records are dropped,
            // although the cache file is still rewritten.
            if(eventsBean != null && cache.getEvents().size() < 1000) {
                cache.getEvents().add(eventsBean);
            }

            if (pagesBean != null && cache.getPages().size() < 1000) {
                cache.getPages().add(pagesBean);
            }

            saveCache();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 数据缓存到文件
     */
    private void saveCache() {
        FileObjectHelper.writeObject("AnalyticsProviderCache", cache);
    }

    /**
     * 直接提交数据，只会在pages和(||)events有数据的时候才会提交
     * 提交成功后，会清空pages和events中的数据
     */
    public void postAtOnce() {
        LogUtil.i("rf_analytics", "postAtOnce");
        // Runs on the same worker as saveData, so an upload never overlaps a write; any exception
        // it throws is swallowed.
        workThread.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    postData();
                } catch (Exception e) {

                }
            }
        });
    }

    private void postData() {

        // Nothing is sent when both the page list and the event list are empty.
        if (cache != null && (cache.getPages().size() != 0 || cache.getEvents().size() != 0)) {
            final WaitObject waitObject = new WaitObject();
            ModelManager.getInstance().getRequestProvider().analytics(cache, new OnResponseListener<EntityWrapper>() {
                @Override
                public void onResponse(EntityWrapper response) {
                    LogUtil.i("rf_analytics", "数据提交成功");
                    // Lists are cleared only on success; after an error the records stay cached
                    // and go out with the next upload.
                    cache.getEvents().clear();
                    cache.getPages().clear();
                    saveCache();
                    synchronized (waitObject) {
                        waitObject.done = true;
                        waitObject.notifyAll();
                    }

                }

                @Override
                public void onErrorResponse(String content, String errorStr) {
                    LogUtil.i("rf_analytics", "接口出错: " + errorStr);
                    synchronized (waitObject) {
                        waitObject.done = true;
                        waitObject.notifyAll();
                    }

                }
            }, null);

            // The callback marks the object done before notifying, so a callback that arrives
            // before wait() starts is not missed.
            synchronized (waitObject) {
                // Blocking the single worker here holds back queued saveData calls. Records added
                // during the request are therefore appended after the clear instead of being wiped
                // by it. An interrupt ends the wait early.
                try {
                    while (!waitObject.done) {
                        waitObject.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 页面开始，埋点前调用该接口,建议在Activity或Fragment的onResume方法中调用该接口
     */
    public void onPageStart(Object object) {
        //每次app切换前台30秒内不记录EVENT_APP_START
        if (leaveTime > -1) {
            // For example, if a page ends at 100000 ms, a start at 120000 ms is 20000 ms later and
            // records nothing, while a start at 140000 ms is 40000 ms later and records event
            // 1302. A start while leaveTime is -1, with no end since the previous start, records
            // nothing either.
            if (leaveTime == 0 || System.currentTimeMillis() - leaveTime > 30 * 1000) {
                LogUtil.i("rf_analytics", "EVENT_APP_START");
                this.addEvent("1302", null);
            }
        }
        leaveTime = -1;
        try {
            // A repeated start for a page that is already open keeps the first start time. A null
            // object throws at getClass, and the swallowed exception leaves nothing recorded.
            if (!pages.containsKey(object)) {
                LogUtil.i("rf_analytics", "onPageStart: " + object.getClass().getSimpleName());
                PageEntity pageEntity = new PageEntity();
                pageEntity.setPage(object);
                pageEntity.setEventTime(System.currentTimeMillis());
                pages.put(object, pageEntity);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 页面结束，埋点后调用该接口,建议在Activity或Fragment的onPause方法中调用该接口
     */
    public void onPageEnd(Object object) {
        // Set before the lookup, so even an untracked page starts the 30-second window.
        leaveTime = System.currentTimeMillis();
        try {
            PageEntity pageEntity = pages.get(object);
            if (pageEntity != null) {
                LogUtil.i("rf_analytics", "onPageEnd: " + object.getClass().getSimpleName());

                long startTime = pageEntity.getEventTime();
                // Removed before the record is built, so a second onPageEnd for the same visit
                // does nothing.
                pages.remove(object);

                // Built on the calling thread so the duration ends now, not when the worker
                // reaches the task.
                final AnalyticsEntityWrapper.PagesBean pagesBean = getInstancePagesBean(object, startTime);

                if (pagesBean != null) {
                    workThread.execute(new Runnable() {
                        @Override
                        public void run() {
                            saveData(null, pagesBean);
                        }
                    });
                }
            }
        } catch (Exception e) {

        }
    }

    private AnalyticsEntityWrapper.PagesBean getInstancePagesBean(Object object, long startTime) {
        AnalyticsEntityWrapper.PagesBean pagesBean = null;

        // With no page id mapped for the object's class this returns null, and onPageEnd then
        // saves nothing.
        String pageId = pageName.get(object.getClass().getName());

        if (!TextUtils.isEmpty(pageId)) {
            pagesBean = new AnalyticsEntityWrapper.PagesBean();
            pagesBean.setUuid(UUID.randomUUID().toString().toUpperCase());
            pagesBean.setPage_id(pageId);

            if (DataManager.getInstance().getUserInfo() != null) {
                pagesBean.setUser_id("" + DataManager.getInstance().getUserInfo().getId());
            }

            double lng = 0;
            double lat = 0;
            pagesBean.setLng("" + lng);
            pagesBean.setLat("" + lat);
            pagesBean.setTime("" + startTime);
            // Duration is the end time minus the start time in milliseconds; for example, a start
            // at 100000 and an end at 103500 give 3500.
            long differTime = System.currentTimeMillis() - startTime;
            pagesBean.setDuration(differTime + "");

            LogUtil.i("rf_analytics", object.getClass().getSimpleName() + ",duration: " + differTime);

            // Pages implementing PageImp may attach an id parameter; an empty id leaves the
            // parameter unset.
            if (object instanceof PageImp) {
                String pageParamId = ((PageImp) object).getPageParamId();

                if (!TextUtils.isEmpty(pageParamId)) {
                    AnalyticsEntityWrapper.PagesBean.ParamBean paramBean = new AnalyticsEntityWrapper.PagesBean.ParamBean();
                    paramBean.setId(pageParamId);
                    pagesBean.setParam(paramBean);
                }
            }
        }

        return pagesBean;
    }

    /**
     * Unlike page records, every event produces a bean. Its time is taken when the worker builds
     * it, not when addEvent was called.
     */
    private AnalyticsEntityWrapper.EventsBean getInstanceEventsBean(String eventId, String paramId) {
        AnalyticsEntityWrapper.EventsBean eventsBean = new AnalyticsEntityWrapper.EventsBean();
        eventsBean.setUuid(UUID.randomUUID().toString().toUpperCase());
        eventsBean.setEvent_id(eventId);

        if (DataManager.getInstance().getUserInfo() != null) {
            eventsBean.setUser_id("" + DataManager.getInstance().getUserInfo().getId());
        }

        double lng = 0;
        double lat = 0;

        eventsBean.setLng("" + lng);
        eventsBean.setLat("" + lat);
        eventsBean.setTime("" + System.currentTimeMillis());

        LogUtil.i("rf_analytics", "event: " + eventId + ",id: " + paramId);

        if (!TextUtils.isEmpty(paramId)) {
            AnalyticsEntityWrapper.EventsBean.ParamBean paramBean = new AnalyticsEntityWrapper.EventsBean.ParamBean();
            paramBean.setId(paramId);
            eventsBean.setParam(paramBean);
        }

        return eventsBean;
    }

    /**
     * 事件发生时调用
     *
     * @param eventId
     * @param paramId 可为null
     */
    public void addEvent(final String eventId, final String paramId) {
        workThread.execute(new Runnable() {
            @Override
            public void run() {
                saveData(getInstanceEventsBean(eventId, paramId), null);
            }
        });
    }

    /**
     * Implemented by pages that send an extra id with their page record.
     */
    public interface PageImp {
        String getPageParamId();
    }

    /**
     * Holds a started page and its start time until onPageEnd consumes it.
     */
    public static class PageEntity {

        private Object page;
        private long eventTime;

        public void setPage(Object page) {
            this.page = page;
        }

        public long getEventTime() {
            return eventTime;
        }

        public void setEventTime(long eventTime) {
            this.eventTime = eventTime;
        }
    }

    /**
     * A flag plus monitor that postData uses to wait for the upload callback.
     */
    private static class WaitObject {
        boolean done;
    }
}
