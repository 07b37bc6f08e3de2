/*
 * Tests StatService's recording and upload against a local BackendServer by reading
 * StatDispatcher's database directly. Records are written on the dispatcher's worker, so every
 * check first calls drain, which queues a no-op task on that executor and waits for it. setUp
 * initialises the service, points ApiEndpoints at the server, sets the user id and deletes
 * leftover rows. tearDown drains, deletes rows again and stops the server, so tests sharing the
 * process database start empty.
 */
package com.obdavex.mobstat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.MotionEvent;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.obdavex.mobstat.api.ApiEndpoints;
import com.obdavex.mobstat.data.database.bean.EventBean;
import com.obdavex.mobstat.data.database.bean.PageBean;
import com.obdavex.mobstat.data.database.db.StatDatabase;
import com.obdavex.mobstat.touch.ClickTracker;
import com.obdavex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class StatServiceTest {

    private BackendServer server;
    private String url;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        url = server.start(0);
        Application app = RuntimeEnvironment.getApplication();
        // The first init of the process configures; later ones are ignored, as in the app.
        StatService.init(app, new StatConfig.Builder().appId("test-app").appChannel("test")
                .environment(StatConfig.TYPE_TEST).newBuild());
        // baseUrl is static, so it is reset in every setUp; the failed-upload test changes it.
        ApiEndpoints.baseUrl = url + "/";
        // Recorded events carry this user id, as the first test checks.
        StatService.setUserId("42");
        clear();
    }

    @After
    public void tearDown() throws Exception {
        drain();
        clear();
        server.stop();
    }

    @Test
    public void recordsEventsClicksAndPagesThenUploadsAndForgetsThem() throws Exception {
        // Two events, one plain and one click with its page and parameters, and one page view
        // given as JSON with router, referer and duration.
        StatService.onEvent("sqaure_Message");
        StatService.onClickEvent("square", "mall_Goods", "{\"id\":\"7\"}");
        StatService.onPage("{\"router\":\"square\",\"referer\":\"main\",\"duration\":\"1500\"}");
        drain();

        // Events load in recording order: the plain event first, then the click.
        List<EventBean> events = db().getEventBeanDao().load(10);
        assertEquals(2, events.size());
        assertEquals("sqaure_Message", events.get(0).event_id);
        assertEquals("42", events.get(0).user_id);
        assertEquals("mall_Goods", events.get(1).clicked_code);
        assertEquals("{\"id\":\"7\"}", events.get(1).param);
        PageBean page = db().getPageBeanDao().load(10).get(0);
        assertEquals("square", page.router);
        assertEquals("main", page.referer);
        assertEquals("1500", page.duration);

        // One upload sends the records in a single analytics request and then deletes them from
        // both tables.
        StatService.upload();
        drain();

        assertEquals(1, server.store().analyticsCount());
        assertEquals(0, db().getEventBeanDao().count());
        assertEquals(0, db().getPageBeanDao().count());
    }

    @Test
    public void failedUploadKeepsTheRecordsForTheNextOne() throws Exception {
        StatService.onEvent("appAnnouncement");
        // Nothing listens on port 1, so this upload fails and the event row must stay.
        ApiEndpoints.baseUrl = "http://127.0.0.1:1/";
        StatService.upload();
        drain();
        assertEquals(1, db().getEventBeanDao().count());

        ApiEndpoints.baseUrl = url + "/";
        StatService.upload();
        drain();
        assertEquals(0, db().getEventBeanDao().count());
        assertEquals(1, server.store().analyticsCount());
    }

    @Test
    public void pausedActivityIsReportedAsRouterWithThePreviousOneAsReferer() throws Exception {
        // The lifecycle callbacks are called directly, in resume and pause order, instead of
        // through a real activity lifecycle.
        ActivityLifecycleTracker tracker = new ActivityLifecycleTracker(RuntimeEnvironment.getApplication());
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity second = Robolectric.buildActivity(SecondActivity.class).create().get();
        tracker.onActivityResumed(first);
        tracker.onActivityPaused(first);
        tracker.onActivityResumed(second);
        tracker.onActivityPaused(second);
        drain();

        List<PageBean> pages = db().getPageBeanDao().load(10);
        assertEquals(2, pages.size());
        // The second page is the SecondActivity pause, with the first activity's class as its
        // referer and a non-negative duration.
        assertEquals(SecondActivity.class.getName(), pages.get(1).router);
        assertEquals(Activity.class.getName(), pages.get(1).referer);
        assertTrue(Long.parseLong(pages.get(1).duration) >= 0);
    }

    /** A tap on a password field after typing into it records the field, not what was typed. */
    @Test
    public void aTappedPasswordFieldIsRecordedWithoutItsText() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText password = new EditText(activity);
        password.setText("secret-42");
        // An ACTION_UP at (5, 5) on the field with text already typed into it.
        new ClickTracker(activity).onTouch(activity, MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0), password);
        drain();

        String path = db().getEventBeanDao().load(10).get(0).clicked_code;
        // The recorded click path ends with the field's class name, and the path is printed if the
        // check fails.
        assertTrue(path, path.endsWith("-EditText"));
    }

    /**
     * Gives the second page a class name different from the first.
     */
    public static class SecondActivity extends Activity {
    }

    private static StatDatabase db() {
        return StatDispatcher.getInstance().getDatabase();
    }

    /** Waits until the dispatcher's worker has run everything queued so far. */
    private static void drain() throws Exception {
        // Reads StatDispatcher's private "worker" field by reflection, so drain depends on that
        // field name.
        Field field = StatDispatcher.class.getDeclaredField("worker");
        field.setAccessible(true);
        CountDownLatch latch = new CountDownLatch(1);
        ((ExecutorService) field.get(StatDispatcher.getInstance())).execute(latch::countDown);
        assertTrue(latch.await(20, TimeUnit.SECONDS));
    }

    private static void clear() {
        // Loads up to 1000 rows of each table and deletes them.
        db().getEventBeanDao().delete(db().getEventBeanDao().load(1000));
        db().getPageBeanDao().delete(db().getPageBeanDao().load(1000));
    }
}
