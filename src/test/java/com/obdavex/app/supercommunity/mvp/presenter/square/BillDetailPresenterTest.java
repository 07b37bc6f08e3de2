/*
 * Drives BillDetailPresenter's polling against a BackendServer started for each test. A subclass
 * counts every loadBill call, the test's first one included. Meanwhile the loop below advances the
 * main looper's clock one second per round until the view gets a result. The expected outcome is
 * three calls, result code 1, a single loading dialog that is dismissed, and no onDone.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.mvp.view.square.ActionView;
import com.obdavex.app.supercommunity.EnvHelper;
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
        EnvHelper.pointAt(server.start(0));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUnpaidBillIsAskedForThreeTimesThenShownAsWaiting() throws Exception {
        // A one-element array, so the anonymous subclass can increment it; three counts mean the
        // first call plus two repeats.
        final int[] requests = {0};
        BillDetailPresenter presenter = new BillDetailPresenter(RuntimeEnvironment.getApplication()) {
            @Override
            public void loadBill(String billNo, String billType, int pollCount) {
                requests[0]++;
                super.loadBill(billNo, billType, pollCount);
            }
        };
        RecordingView view = new RecordingView();
        presenter.attachView(view);

        presenter.loadBill("", "bill-1", 1);
        // The main clock runs a second ahead each round, so the 5 second polls come due while the
        // backend answers in real time.
        long end = System.currentTimeMillis() + 20000;
        // Ends on the first showResult, since -1 is the view's starting value, or after 20 seconds
        // of real time.
        while (view.result == -1 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The real pause gives the backend time to answer between the virtual seconds.
            Thread.sleep(50);
        }

        assertEquals(3, requests[0]);
        assertEquals(1, view.result);
        assertEquals(1, view.loadingShown);
        assertTrue(view.loadingDismissed);
        // A bill still waiting gets its status shown but no onDone.
        assertTrue(!view.done);
    }

    static class RecordingView implements ActionView {
        /**
         * -1 means no result yet.
         */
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
