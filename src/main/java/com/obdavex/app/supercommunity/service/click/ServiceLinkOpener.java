/*
 * Both entry points end in one Bundle of three strings, handed with the link to
 * ServiceWebActivity.launchWithBundle.
 */
package com.obdavex.app.supercommunity.service.click;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;

/**
 * Opens a service's link in the service web page, passing the service id (and action) along.
 */
public class ServiceLinkOpener {

    public static void open(Activity activity, String serviceId, String action, String link) {
        // The argument order differs: open takes action before link, openLink link before action,
        // so the two are swapped here.
        openLink(activity, serviceId, link, action, "");
    }

    public static void openLink(Activity activity, String serviceId, String link, String action, String tag) {
        // A null activity or empty link opens nothing; null id, action or tag still go into the
        // bundle.
        if (activity == null || TextUtils.isEmpty(link)) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("serviceId", serviceId);
        bundle.putString("action", action);
        bundle.putString("tag", tag);
        ServiceWebActivity.launchWithBundle(activity, link, bundle);
    }
}
