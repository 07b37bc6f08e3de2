/*
 * Encodes text into a QR bitmap with QrCodeEncoder and reads it back through both CaptureActivity
 * decoders, a bitmap picture and a raw camera frame, under Robolectric. It also checks that a
 * blank picture, a too-short frame and empty text all give null.
 */
package com.tallalix.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Test
    public void qrCodeMadeFromTextScansBackFromPictureAndCameraFrame() {
        String text = "https://example.org/door?code=门禁-7";
        Bitmap qr = QrCodeEncoder.createQrCode(text);

        assertEquals(text, CaptureActivity.decodeBitmap(qr));

        int width = qr.getWidth();
        int height = qr.getHeight();
        int[] pixels = new int[width * height];
        qr.getPixels(pixels, 0, width, 0, 0, width, height);
        // An NV21 frame is a full-size luma plane followed by half as many chroma bytes. Only the
        // luma plane is filled, and it takes the red channel, which equals the grey level on a
        // black-and-white code; the chroma stays zero.
        byte[] nv21 = new byte[width * height * 3 / 2];
        for (int i = 0; i < pixels.length; i++) {
            nv21[i] = (byte) Color.red(pixels[i]);
        }
        assertEquals(text, CaptureActivity.decodeFrame(nv21, width, height));

        // A clean code that the finder-pattern search alone misses.
        String invite = "http://127.0.0.1:34155/h5/invite?inviter=1001";
        assertEquals(invite, CaptureActivity.decodeBitmap(QrCodeEncoder.createQrCode(invite)));
    }

    @Test
    public void blankPictureAndShortFrameReadNothing() {
        Bitmap blank = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        assertNull(CaptureActivity.decodeBitmap(blank));
        // Ten bytes cannot hold a 200 by 200 frame, which needs 200*200*3/2 = 60000 bytes in NV21.
        assertNull(CaptureActivity.decodeFrame(new byte[10], 200, 200));
        assertNull(QrCodeEncoder.createQrCode(""));
    }
}
