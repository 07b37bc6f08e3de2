package com.melsatra.viewsdk;

import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SDOperationTest {

    @Test
    public void recordingBeforeAnyPictureGivesNoPath() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The video folder is only known once captureAccess has named the package.
        assertNull(SDOperation.recordAccess("door"));
    }
}
