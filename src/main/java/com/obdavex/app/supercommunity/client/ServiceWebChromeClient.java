/*
 * Connects the service page's file inputs to Android pickers. Older WebViews reach the
 * openFileChooser overloads, which keep a single-Uri callback and use request code 2. Newer ones
 * call onShowFileChooser, which keeps a Uri array callback and uses request code 100. Both
 * callbacks are stored on the activity rather than here.
 */
package com.obdavex.app.supercommunity.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

class ServiceWebChromeClient extends WebChromeClient {

    final ServiceWebActivity activity;

    ServiceWebChromeClient(ServiceWebActivity activity) {
        this.activity = activity;
    }

    /**
     * The openFileChooser overloads cover older WebView versions (hidden members there) and store
     * a single-Uri callback, then start request code 2 with an image-only chooser.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.singleFileCallback = uploadMsg;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        activity.startActivityForResult(Intent.createChooser(i, "File Browser"), 2);

    }

    protected void openFileChooser(ValueCallback uploadMsg, String acceptType) {

        activity.singleFileCallback = uploadMsg;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        activity.startActivityForResult(Intent.createChooser(i, "File Browser"), 2);

    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }

    @Override
    public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {

        // A still-pending callback is answered with null first, so the earlier chooser request
        // completes with no files before the new one takes its place.
        if (activity.fileChooserCallback != null) {
            activity.fileChooserCallback.onReceiveValue(null);
            activity.fileChooserCallback = null;
        }

        activity.fileChooserCallback = filePathCallback;

        Intent contentSelectionIntent = fileChooserParams.createIntent();

        try {
            activity.startActivityForResult(contentSelectionIntent, 100);
        } catch (ActivityNotFoundException e) {
            activity.fileChooserCallback = null;
            Toast.makeText(activity.getBaseContext(), "Cannot Open File Chooser", Toast.LENGTH_LONG).show();

            return false;
        }
        return true;
    }

    /**
     * This single-argument overload differs from the others only in the chooser title; it also
     * uses request code 2.
     */
    protected void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.singleFileCallback = uploadMsg;

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");

        activity.startActivityForResult(Intent.createChooser(i, "File Chooser"), 2);
    }

}
