/*
 * Stand-in for com.d.lib.album (outside library, served by no registry): CaptureActivity, which
 * takes one photo with the system camera into a new MediaStore entry and returns its Uri (read with
 * getExtra); a cancelled shot removes the entry.
 */
package com.d.lib.album.activity;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

public class CaptureActivity extends Activity {
    public static final String EXTRA_RESULT = "com.d.lib.album.EXTRA_CAPTURE_RESULT";
    private static final String STATE_OUTPUT = "output";
    private static final int REQUEST_CAMERA = 1;

    private Uri mOutput;

    public static void openActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), requestCode);
    }

    public static Uri getExtra(Intent data) {
        return data != null ? (Uri) data.getParcelableExtra(EXTRA_RESULT) : null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mOutput = savedInstanceState.getParcelable(STATE_OUTPUT);
            return;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        mOutput = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mOutput);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (mOutput == null || intent.resolveActivity(getPackageManager()) == null) {
            cancel();
            return;
        }
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(STATE_OUTPUT, mOutput);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (resultCode != RESULT_OK) {
            cancel();
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT, mOutput);
        setResult(RESULT_OK, result);
        finish();
    }

    private void cancel() {
        if (mOutput != null) {
            getContentResolver().delete(mOutput, null, null);
        }
        setResult(RESULT_CANCELED);
        finish();
    }
}
