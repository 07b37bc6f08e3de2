/*
 * Drives the scanner activity end to end under Robolectric: it registers a back camera, creates
 * the activity and calls its preview-surface callbacks, feeds one preview frame built from a
 * generated QR code, then runs the main looper until the activity finishes and checks that it
 * returned the encoded text as its result.
 */
package com.tallalix.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tallalix.zxing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

/** The camera is played by Robolectric's: the test hands it a preview frame showing a QR code. */
@RunWith(RobolectricTestRunner.class)
public class CaptureScanTest {

    @Test
    public void theScannerReadsACodeFromTheCameraPreviewAndReturnsItsText() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as back-facing before the activity is built, since Robolectric
        // reports no cameras otherwise.
        ShadowCamera.addCameraInfo(0, back);
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        SurfaceView preview = scanner.findViewById(R.id.capture_preview);
        // Robolectric creates no real surface, so each callback the activity added to the
        // preview's holder is called by hand.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }

        String text = "DOOR-7f3a";
        Bitmap qr = QrCodeEncoder.createQrCode(text);
        int width = qr.getWidth();
        int height = qr.getHeight();
        int[] pixels = new int[width * height];
        qr.getPixels(pixels, 0, width, 0, 0, width, height);
        // The buffer has the YUV 4:2:0 size, width*height luma bytes plus half as many for chroma;
        // a 300x300 bitmap would give 135000 bytes, of which the first 90000 are filled below.
        byte[] frame = new byte[width * height * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            // Each pixel's red channel is taken as its luma byte; the chroma part is left at zero.
            frame[i] = (byte) Color.red(pixels[i]);
        }
        Camera.Parameters parameters = scanner.camera.getParameters();
        // The preview size is set to the bitmap's dimensions so that the frame's bytes and the
        // size the camera reports agree.
        parameters.setPreviewSize(width, height);
        scanner.camera.setParameters(parameters);
        shadowOf(scanner.camera).invokePreviewCallback(frame);

        // The loop keeps running work posted to the main looper until the activity finishes or
        // five seconds pass, so a decode that never ends fails at the assertion instead of hanging
        // the test.
        long end = System.currentTimeMillis() + 5000;
        while (!scanner.isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        assertEquals(text, shadowOf(scanner).getResultIntent().getStringExtra(CaptureActivity.EXTRA_RESULT));
    }
}
