package com.obdavex.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Hands a downloaded package to the system installer.
 */
public class InstallUtil {

    public static final String APK_MIME = "application/vnd.android.package-archive";

    /**
     * Starts the installer for apkFile; from N on the file goes through the app's FileProvider
     * ("<package>.provider").
     */
    public static void install(Context context, File apkFile) {
        if (context == null || apkFile == null || !apkFile.isFile()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match the app's declared FileProvider, or getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, APK_MIME);
        context.startActivity(intent);
    }
}
