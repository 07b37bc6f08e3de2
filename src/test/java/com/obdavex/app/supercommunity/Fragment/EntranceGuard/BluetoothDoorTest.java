/*
 * Drives the door screen's Bluetooth opening end to end on the JVM. setUp clears three singletons'
 * static fields, grants the Bluetooth and location permissions, turns on GPS and the adapter, and
 * logs a session in. The test saves an always-on auto entrance guard schedule, so that building
 * MainActivity starts EntranceGuadActivity. It then switches the fragment to its Bluetooth tab,
 * hands the registered scan callback a result for the lock, gives the lock's GATT connection a
 * service, waits for the app's open command and answers it with a notification. tearDown stops the
 * session that setUp started.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;

import com.brinovia.controler.FscBleCentralApiImp;
import com.obdavex.app.supercommunity.Fragment.StandInSession;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.ble.DoorOpenState;
import com.obdavex.app.supercommunity.ble.connect.BleConnectionManager;
import com.obdavex.app.supercommunity.client.EntranceGuadActivity;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardModel;
import com.obdavex.app.supercommunity.presenter.me.AutoEntranceGuardPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;

/** The door screen's Bluetooth tab: the lock is played by Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class BluetoothDoorTest {
    /**
     * The same address serves for the scanned device and for notifyConnection, so the connection
     * reported later is the one the app opened from the scan result.
     */
    static final String LOCK = "C0:FF:EE:00:00:01";
    /**
     * Kept as a field because the test both builds this characteristic and later delivers the
     * lock's answer on it.
     */
    static final UUID NOTIFY = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    private StandInSession session;

    @Before
    public void setUp() throws Exception {
        // Process-wide singletons hold the radio of an earlier test's application.
        for (Class<?> c : new Class<?>[]{FscBleCentralApiImp.class, BleConnectionManager.class, DoorOpenState.class}) {
            // getDeclaredField throws if a class has no field named instance, and set(null, ...)
            // works only on a static field, so a renamed or non-static field fails setUp.
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // Reset alongside the singletons, since a static field keeps its value from an earlier
        // test in the same JVM.
        DoorOpenState.lastOpenTime = 0;
        Application app = RuntimeEnvironment.getApplication();
        // The permissions are granted on the shadow of this test's application, the same
        // application whose singletons were cleared above.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Location is reported on, to go with the location permissions granted above.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // The session logs in before any screen is built; tearDown stops it.
        session = new StandInSession();
        session.logIn();
    }

    @After
    public void tearDown() {
        session.stop();
    }

    @Test
    public void theAutoOpenedDoorScreenOpensTheBuildingsLockOverBluetoothWithTheCommunityProtocol() throws Exception {
        // The helper from EntranceGuardFragmentTest runs before the schedule and the community are
        // saved.
        EntranceGuardFragmentTest.certifyHome();

        // Auto entrance guard on at every hour of every day: the main screen opens the door screen.
        AutoEntranceGuardModel always = new AutoEntranceGuardModel();
        // A switchX of 1 turns the schedule on; the loop below fills in when it applies.
        always.switchX = 1;
        for (int i = 0; i < 24; i++) {
            always.hours.put(String.valueOf(i), String.valueOf(i));
            // i % 7 + 1 cycles through 1 to 7, so all seven weekdays are set after the first seven
            // passes; later passes only put the same keys again, for example i = 8 gives 2.
            always.weeks.values.put(String.valueOf(i % 7 + 1), String.valueOf(i % 7 + 1));
        }
        // Saved before MainActivity is built, so the schedule is already stored when the main
        // screen starts.
        AutoEntranceGuardPresenter.saveModel(always);
        CommunityState.getInstance().saveCommunity("1", "", "", "");
        Robolectric.buildActivity(MainActivity.class).setup();
        // A one-element array, because the lambda can only capture an effectively final local; the
        // poll writes the matching intent into it.
        Intent[] opened = new Intent[1];
        StandInSession.await(() -> {
            // Each poll removes the next started intent from the application's queue, so other
            // activities started on the way are taken off and skipped.
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && EntranceGuadActivity.class.getName().equals(started.getComponent().getClassName())) {
                opened[0] = started;
            }
            return opened[0] != null;
        });
        // Built from the captured intent, so whatever extras the main screen put in reach the door
        // screen.
        EntranceGuadActivity activity = Robolectric.buildActivity(EntranceGuadActivity.class, opened[0]).setup().get();
        EntranceGuardFragment fragment = (EntranceGuardFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.enpty_frame_layout);
        // Waits for the title before tapping, so the tabs are driven only after the screen has
        // filled it in.
        StandInSession.await(() -> fragment.titleText.getText().toString().endsWith("-1 栋"));
        StandInSession.tap(fragment.getView().findViewById(R.id.blue_btn));
        assertEquals(View.VISIBLE, fragment.blueContentLayout.getVisibility());
        // This tap leads to a scan callback being registered, which the lines below wait for.
        StandInSession.tap(fragment.getView().findViewById(R.id.blue_icon));

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        StandInSession.await(() -> !shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().isEmpty());
        // The first registered callback is taken; the await above guarantees there is one.
        ScanCallback scan = shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks().iterator().next();
        ScanRecord record = ScanRecord.parseFromBytes(new byte[]{0x02, 0x01, 0x06});
        BluetoothDevice lock = adapter.getRemoteDevice(LOCK);
        // The result is delivered straight to the app's callback with an RSSI of -50 and a
        // timestamp of 0, as if the scanner had found the lock.
        scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, new ScanResult(lock, record, -50, 0));

        // get(0) takes the first GATT the app opened to the lock in answer to the scan result.
        BluetoothGatt gatt = shadowOf(lock).getBluetoothGatts().get(0);
        ShadowBluetoothGatt door = shadowOf(gatt);
        BluetoothGattService service = new BluetoothGattService(
                UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"), BluetoothGattService.SERVICE_TYPE_PRIMARY);
        BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
        // 0x2902 is the standard Client Characteristic Configuration descriptor, the one a client
        // writes to turn on notifications.
        notify.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(notify);
        service.addCharacteristic(new BluetoothGattCharacteristic(UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb"),
                BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
        // The service is added before the connection is reported below, so whatever the app does
        // on connecting finds it.
        door.addDiscoverableService(service);
        door.notifyConnection(LOCK);

        // The lock gets the open command that the community's protocol holds for this resident.
        StandInSession.await(() -> door.getLatestWrittenBytes() != null
                && new String(door.getLatestWrittenBytes()).startsWith("BLE-1-"));
        notify.setValue("BLUE:00".getBytes());
        // The lock's answer reaches the app as a notification on the characteristic built above,
        // through the app's own GATT callback.
        door.getGattCallback().onCharacteristicChanged(gatt, notify);
        StandInSession.await(() -> "开门成功".equals(ShadowToast.getTextOfLatestToast()));
        // Checked after the toast, so it covers the state the app recorded for this open.
        assertEquals(true, DoorOpenState.isDoorOpened());
    }
}
