/*
 * Robolectric tests of CallUtils covering three things: how an incoming call is marked and its
 * screen launched, which row of a saved house list is read, and that turning debug mode on keeps
 * the door bell setting.
 */
package com.welbefen.call.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CallUtilsTest {

    @Test
    public void incomingCallMarksTheCallAndOpensTheCalledScreen() {
        Application app = RuntimeEnvironment.getApplication();
        assertFalse(CallUtils.isCallIn(app));

        // The ports 6081 and 9091 should come back as the PORT and UDP_PORT extras. The last
        // argument is not checked.
        CallUtils.launchCallScreen(app, "127.0.0.1", 6081, 9091, 1);

        assertTrue(CallUtils.isCallIn(app));
        // Robolectric records the activity start instead of launching it, so the intent can be
        // read back.
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals("com.welbefen.call.action.CALLING", call.getAction());
        assertEquals("127.0.0.1", call.getStringExtra("HOST_IP"));
        assertEquals(6081, call.getIntExtra("PORT", 0));
        assertEquals(9091, call.getIntExtra("UDP_PORT", 0));
    }

    @Test
    public void savedHousesAreReadFromTheFirstRow() {
        Application app = RuntimeEnvironment.getApplication();
        // With nothing saved yet, no house number is found.
        assertEquals(null, CallUtils.getHouseNo(app));

        // Each row is "house,seq". Only the first row is read, which gives 01020304050607 and 3.
        assertTrue(CallUtils.saveHouses(app, new String[]{"01020304050607,3", "01020304050608,4"}));
        assertEquals("01020304050607", CallUtils.getHouseNo(app));
        assertEquals(3, CallUtils.getHouseSeq(app));

        // A second save replaces the earlier list, so the new first row wins.
        assertTrue(CallUtils.saveHouses(app, new String[]{"09080706050403,1"}));
        assertEquals("09080706050403", CallUtils.getHouseNo(app));
        assertEquals(1, CallUtils.getHouseSeq(app));
    }

    @Test
    public void turningDebugModeOnKeepsTheDoorBellSetting() {
        Application app = RuntimeEnvironment.getApplication();
        // This config leaves the door bell on. The debug switch that follows must not reset it.
        assertTrue(CallUtils.saveConfig(app, true, false, ""));

        assertTrue(CallUtils.enableDebugMode(app, true, "http://127.0.0.1/debug"));

        assertTrue(CallUtils.isDebugModeEnabledInConfig(app));
        assertTrue(CallUtils.isDoorBellEnabled(app));
    }
}
