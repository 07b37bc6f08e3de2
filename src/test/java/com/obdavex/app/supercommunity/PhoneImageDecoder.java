package com.obdavex.app.supercommunity;

import android.graphics.ImageDecoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

import java.io.FileDescriptor;
import java.io.FileInputStream;

/**
 * Robolectric's ImageDecoder shadow has no decoder for a file on SDK 31 and later (the native
 * call taking a length answers null), while a phone decodes it: ImageView.setImageURI of a file
 * (the publish screen's video cover) then throws. This shadow reads the file as a stream, as the
 * shadow does for other sources (robolectric.properties registers it).
 */
@Implements(value = ImageDecoder.class, isInAndroidSdk = false)
public class PhoneImageDecoder extends ShadowImageDecoder {

    /**
     * Applies from SDK 31 only, where the file call takes a length; older SDKs keep the parent
     * shadow's handling.
     */
    @Implementation(minSdk = 31)
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src) {
        // The length and preferAnimation arguments go unused; the 8192-byte array is the read
        // buffer for the stream path.
        return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], src);
    }
}
