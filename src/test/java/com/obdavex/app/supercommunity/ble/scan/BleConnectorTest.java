/*
 * Checks the BleConnector heartbeat against Robolectric's Bluetooth and looper shadows, with
 * location permission granted and GPS enabled before each test. Because BleConnector.getInstance
 * returns one shared connector, a single test runs both cases in order. First, a device that never
 * connects must time out with one error. Next comes a device whose GATT connection is faked: the
 * connector must write the DI request to the write characteristic and report completion once. A
 * second heartbeat started while the first is busy must get no callback at all. Outcome records
 * what each callback received.
 */
package com.obdavex.app.supercommunity.ble.scan;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.location.LocationManager;
import android.os.Looper;

import com.renteria.btprotocolsdklib.BleProtocol;
import com.renteria.btprotocolsdklib.DeviceInfo2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleConnectorTest {
    private Application app;

    @Before
    public void grantLocation() {
        // The permission and the enabled GPS provider are set on the shadows before any heartbeat
        // is started.
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    /**
     * One test, since the connector is a process-wide singleton: a lock that never answers, then
     * one that does.
     */
    @Test
    public void heartbeatWritesTheDiPacketToTheLockAndTimesOutWhenNoLockAnswers() {
        // The same instance is used by both halves of the test.
        BleConnector connector = BleConnector.getInstance(app);
        DeviceInfo2 silent = new DeviceInfo2();
        silent.setAddress("00:11:22:33:44:66");
        Outcome timedOut = new Outcome();

        // This device is given a 3000 ms timeout.
        connector.startHeartbeat(timedOut, silent, 3000);
        // Idling the main looper 3100 ms, past the 3000 ms timeout, lets the timeout fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));

        assertEquals(0, timedOut.completed);
        // The timeout must report error code 10029 exactly once.
        assertEquals(List.of(10029), timedOut.errors);

        DeviceInfo2 lock = new DeviceInfo2();
        lock.setAddress("00:11:22:33:44:55");
        Outcome outcome = new Outcome();

        // The 5000 ms timeout is not reached, because after this point the looper is only idled
        // and never advanced in time.
        connector.startHeartbeat(outcome, lock, 5000);
        // A second handshake while the first is busy is dropped and leaves the first one's callback.
        Outcome dropped = new Outcome();
        // The dropped call uses the silent device, so any callback it got would show up in
        // dropped.
        connector.startHeartbeat(dropped, silent, 5000);
        // The gatt opened for the first device is reached through gattManager's gatt field.
        ShadowBluetoothGatt door = shadowOf(connector.gattManager.gatt);
        BluetoothGattService service = new BluetoothGattService(GattManager.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        // Only a write-without-response characteristic under WRITE_UUID is offered, inside a
        // primary SERVICE_UUID service.
        service.addCharacteristic(new BluetoothGattCharacteristic(GattManager.WRITE_UUID,
                BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        door.addDiscoverableService(service);
        // Reporting the connection from the lock's address starts the connector's part of the
        // handshake.
        door.notifyConnection(lock.getAddress());
        // Idle runs the queued main-thread work without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();

        // The last bytes written must equal what BleProtocol builds for the DI request.
        assertArrayEquals(new BleProtocol().buildDiRequest(), door.getLatestWrittenBytes());
        assertEquals(1, outcome.completed);
        assertEquals(new ArrayList<Integer>(), outcome.errors);
        // Zero completions plus zero errors: the dropped call got no callback of either kind.
        assertEquals(0, dropped.completed + dropped.errors.size());
    }

    /**
     * Completions are counted, and error codes are kept in the order they arrive.
     */
    static class Outcome implements BleCallbacks.HeartbeatCallback {
        int completed;
        final List<Integer> errors = new ArrayList<>();

        @Override
        public void onComplete() {
            completed++;
        }

        @Override
        public void onError(int errCode) {
            errors.add(errCode);
        }
    }
}
