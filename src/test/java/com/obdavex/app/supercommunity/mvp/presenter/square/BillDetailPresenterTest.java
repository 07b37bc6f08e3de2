package com.obdavex.app.supercommunity.mvp.presenter.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.mvp.view.square.ActionView;
import com.obdavex.app.supercommunity.network.AppConfig;
import com.obdavex.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The UnionPay waiting screen's bill check: a bill still waiting for payment is asked for again
 * every 5 seconds, three requests in all, and then its status is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public class BillDetailPresenterTest {

    private BackendServer server;

    @Before
    public void setUp() throws IOException {
        server = new BackendServer();
        AppConfig.devBaseUrl = server.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUnpaidBillIsAskedForThreeTimesThenShownAsWaiting() throws Exception {
        BillDetailPresenter presenter = new BillDetailPresenter(RuntimeEnvironment.getApplication());
        RecordingView view = new RecordingView();
        presenter.attachView(view);

        presenter.loadBill("", "bill-1", 1);
        for (int request = 1; request < 3; request++) {
            await(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
            assertEquals(-1, view.result);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        }
        await(() -> view.result != -1);

        assertEquals(1, view.result);
        assertEquals(1, view.loadingShown);
        assertTrue(view.loadingDismissed);
        assertTrue(!view.done);
    }

    private static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("no answer from the backend", done.call());
    }

    static class RecordingView implements ActionView {
        volatile int result = -1;
        volatile int loadingShown;
        volatile boolean loadingDismissed;
        volatile boolean done;

        @Override
        public void showResult(int code, String msg) {
            result = code;
        }

        @Override
        public void onDone() {
            done = true;
        }

        @Override
        public void showLoadingDialog() {
            loadingShown++;
        }

        @Override
        public void dismissLoadingDialog() {
            loadingDismissed = true;
        }
    }
}
