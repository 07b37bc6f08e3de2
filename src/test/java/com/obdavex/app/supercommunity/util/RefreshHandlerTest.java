/*
 * Checks that RefreshHandler turns handler messages into EventBus events that carry the
 * RefreshTimer's tick count. The test registers itself on the default bus and collects every event
 * in a list.
 */
package com.obdavex.app.supercommunity.util;

import static org.junit.Assert.assertEquals;

import android.os.Message;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class RefreshHandlerTest {

    private final List<EventBusObject> received = new ArrayList<>();

    /**
     * greenrobot's EventBus of this package finds subscriber methods by the name onEvent and the
     * parameter type, so renaming this method would stop any delivery.
     */
    public void onEvent(EventBusObject event) {
        received.add(event);
    }

    @Test
    public void refreshTicksReachTheOnEventSubscribersWithTheTickCount() {
        RefreshTimer timer = RefreshTimer.getInstance();
        // The timer is a singleton, and the handler takes the event type from its tickCount, so 3
        // must come back as the first event's type.
        timer.tickCount = 3;
        RefreshHandler handler = new RefreshHandler(timer);
        EventBus.getDefault().register(this);
        try {
            // handleMessage is called directly rather than sent through the looper. Both events
            // are therefore posted synchronously before the bus registration ends. In the
            // assertions, what 1 yields the compensating refresh and what 0 the plain refresh.
            handler.handleMessage(Message.obtain(handler, 1));
            handler.handleMessage(Message.obtain(handler, 0));
        } finally {
            // Unregistering in finally keeps the process-wide default bus from holding this test
            // instance after a failure.
            EventBus.getDefault().unregister(this);
        }

        assertEquals(2, received.size());
        assertEquals(EventBusObject.Key.EVENT_STATE_REFRESH_COMPENSATE, received.get(0).getKey());
        assertEquals(3, received.get(0).getType());
        assertEquals(EventBusObject.Key.EVENT_STATE_REFRESH, received.get(1).getKey());
    }
}
