/*
 * Tests that an intercom call push, given to CallDispatcher as a URI, saves the house number and
 * asks for KeepAliveService with the start action. The test then runs that service under
 * Robolectric and expects a TCP connection on a local ServerSocket whose port was sent as
 * videoPort. It then blocks the service's handler, sends a stop followed by a start, and releases
 * the handler. It expects a second connection on the same socket.
 */
package com.welbefen.call.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.obdavex.app.supercommunity.call.CallDispatcher;
import com.welbefen.call.util.CallUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

/** The intercom's call server is played by a socket of the test. */
@RunWith(RobolectricTestRunner.class)
public class KeepAliveServiceTest {

    @Test
    public void anIntercomPushSavesTheHouseAndTheServiceLinksToTheCallServerItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Port 0 lets the system pick a free port. The socket is bound to loopback only and has a
        // backlog of one.
        try (ServerSocket callServer = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Each accept waits at most 10 s, so a missing connection fails the test instead of
            // hanging it.
            callServer.setSoTimeout(10000);
            Uri push = Uri.parse("rfzizai://call?action=videocall&supplierKey=anjubao&serverIp=127.0.0.1&videoPort="
                    + callServer.getLocalPort() + "&audioPort=9090&userRoomNO=01020304050607");

            CallDispatcher.dispatchCall(app, "来电", push);

            assertEquals("01020304050607", CallUtils.getHouseNo(app));
            Intent start = shadowOf(app).getNextStartedService();
            assertEquals(KeepAliveService.ACTION_START_REQUEST_SERVER, start.getAction());
            // Robolectric only records started services, so the test builds the service from the
            // recorded intent and delivers it with startId 1.
            ServiceController<KeepAliveService> service = Robolectric.buildService(KeepAliveService.class, start).create().startCommand(0, 1);
            // This advances the paused main looper by 300 ms and runs the tasks that fall due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            try (Socket link = callServer.accept()) {
                assertTrue(link.isConnected());
                // A new push stops the link and starts it again; both arrive before the close runs.
                CountDownLatch busy = new CountDownLatch(1);
                // The posted task holds this handler until the latch opens, so the stop and start
                // that follow are queued behind it.
                service.get().handler.post(() -> {
                    try { busy.await(); } catch (InterruptedException e) { }
                });
                service.withIntent(new Intent(KeepAliveService.ACTION_STOP_REQUEST_SERVER)).startCommand(0, 2);
                service.withIntent(start).startCommand(0, 3);
                busy.countDown();
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                // If the restart were lost, this accept would time out after 10 s.
                try (Socket again = callServer.accept()) {
                    assertTrue(again.isConnected());
                }
            }
        }
    }
}
