/*
 * Turns track calls into EventBean or PageBean rows and queues their inserts, along with uploads,
 * on one single-thread executor, so these run one at a time in call order. An upload reads up to
 * 500 rows of each kind and posts them as one form-encoded JSON body. It deletes exactly those
 * rows only when the server answers with a 2xx code; on an IOException nothing is deleted and the
 * rows wait for the next upload. Touches go to a ClickDetector that reports clicks to a
 * ClickTracker, and activity lifecycle calls go to an ActivityLifecycleTracker registered at
 * construction.
 */
package com.obdavex.mobstat;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.view.MotionEvent;

import com.obdavex.mobstat.api.ApiEndpoints;
import com.obdavex.mobstat.data.database.bean.EventBean;
import com.obdavex.mobstat.data.database.bean.PageBean;
import com.obdavex.mobstat.data.database.bean.ParamsBean;
import com.obdavex.mobstat.data.database.db.StatDatabase;
import com.obdavex.mobstat.touch.ClickDetector;
import com.obdavex.mobstat.touch.ClickTracker;
import com.obdavex.mobstat.util.Logger;
import com.obdavex.mobstat.util.SystemUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Records events, clicks and pages in the statistics database on one worker thread, and uploads
 * what is stored to ApiEndpoints in order; uploaded rows are deleted, rows of a failed upload stay
 * for the next one.
 */
public class StatDispatcher {

    /**
     * Rows of each kind sent in one upload.
     */
    private static final int UPLOAD_LIMIT = 500;

    /**
     * Written once under the lock in init and read without a lock in getInstance; volatile makes
     * the new instance visible to other threads.
     */
    private static volatile StatDispatcher instance;

    private final Application context;
    private final StatDatabase database;
    private final ClickDetector clickDetector;
    /**
     * One thread runs all saves and uploads, so an upload queued after a track call sees that row,
     * and no insert ever overlaps an upload's load and delete.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    private StatDispatcher(Application context) {
        this.context = context;
        database = StatDatabase.getInstance(context);
        clickDetector = new ClickDetector(context);
        clickDetector.addListener(new ClickTracker(context));
        // Registering here means activity tracking starts as soon as init creates the dispatcher.
        context.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker(context));
    }

    /**
     * Only StatService.init calls this, after StatConfig is set.
     */
    static synchronized void init() {
        // Later init calls keep the first instance.
        if (instance == null) {
            instance = new StatDispatcher(StatService.getContext());
        }
    }

    /**
     * Null until StatService.init has run.
     */
    public static StatDispatcher getInstance() {
        return instance;
    }

    public StatDatabase getDatabase() {
        return database;
    }

    public void trackEvent(String event, String params) {
        worker.execute(new RecordTask(this, newEvent(event, "", params)));
    }

    /**
     * @param xy    where the click was, or the page it was on
     * @param xpath the clicked view's path, or the event id
     */
    public void trackClick(String xy, String xpath, String params) {
        // xpath becomes both the event code and the clicked code, and xy is stored as given.
        worker.execute(new RecordTask(this, newEvent(xpath, xy, params)));
    }

    public void trackPage(PageBean pageBean) {
        worker.execute(new RecordTask(this, pageBean));
    }

    public void trackTouch(Activity activity, MotionEvent event) {
        // Runs on the caller's thread, unlike the track calls.
        clickDetector.onTouchEvent(activity, event);
    }

    public void upload() {
        worker.execute(new UploadTask(this));
    }

    private EventBean newEvent(String code, String xy, String params) {
        // Index 0 is stored as lng and index 1 as lat.
        Double[] location = SystemUtils.getLocation(context);
        return new EventBean(null,
                SystemUtils.generateCompactUuid(),
                StatConfig.instance().userId,
                code,
                xy,
                code,
                new DecimalFormat("#.########").format(location[0]),
                new DecimalFormat("#.########").format(location[1]),
                "" + System.currentTimeMillis(),
                !TextUtils.isEmpty(params) ? params : ParamsBean.getInstance().params);
    }

    void save(Object bean) {
        // Objects of any other type are ignored.
        if (bean instanceof EventBean) {
            database.getEventBeanDao().insert((EventBean) bean);
        } else if (bean instanceof PageBean) {
            database.getPageBeanDao().insert((PageBean) bean);
        }
    }

    /**
     * Sends the oldest stored events and pages in one request, on the calling thread.
     *
     * @return whether anything was sent and accepted
     */
    boolean uploadStored() {
        List<EventBean> events = database.getEventBeanDao().load(UPLOAD_LIMIT);
        List<PageBean> pages = database.getPageBeanDao().load(UPLOAD_LIMIT);
        // Returning false when nothing is stored ends the loop in UploadTask.
        if (events.isEmpty() && pages.isEmpty()) {
            return false;
        }
        StatEvent statEvent = StatEvent.StatEventHolder.snapshot();
        statEvent.events = events;
        statEvent.pages = pages;
        try {
            post(StatEvent.toJson(statEvent));
        } catch (IOException e) {
            Logger.error("upload failed: " + e);
            return false;
        }
        // Deletes exactly the rows that were sent; this line runs only when post returned without
        // throwing.
        database.getEventBeanDao().delete(events);
        database.getPageBeanDao().delete(pages);
        return true;
    }

    private void post(String json) throws IOException {
        // URLEncoder applies form encoding, so a space in the JSON is sent as + and a quote as
        // %22.
        String body = "id=" + URLEncoder.encode(StatConfig.instance().appId, "UTF-8")
                + "&data=" + URLEncoder.encode(json, "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(ApiEndpoints.uploadUrl()).openConnection();
        try {
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            try {
                out.write(body.getBytes(SystemUtils.utf8Charset));
            } finally {
                out.close();
            }
            int code = connection.getResponseCode();
            // Any code outside 200 to 299 counts as a failure: 204 passes, while 302 or 500 throws
            // and keeps the rows.
            if (code / 100 != 2) {
                throw new IOException("HTTP " + code);
            }
        } finally {
            // Runs on both success and failure and releases the connection.
            connection.disconnect();
        }
    }
}
