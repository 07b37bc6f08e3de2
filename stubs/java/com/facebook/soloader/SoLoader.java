package com.facebook.soloader;

import android.content.Context;

/**
 * Stand-in for Facebook's native library loader, part of the React Native runtime stand-in: the
 * native libraries cannot load on the JVM, so init only records that it ran.
 */
public class SoLoader {

    private static boolean initialized;

    public static void init(Context context, boolean nativeExopackage) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
