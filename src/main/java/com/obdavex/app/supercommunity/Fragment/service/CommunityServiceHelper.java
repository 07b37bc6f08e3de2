/*
 * Fetches one service's details for a community and, for services whose details have type 1, opens
 * them in ServiceWebActivity. The shared loading dialog is shown over the activity while the
 * request runs. On success the bean's link becomes the page URL, with the bean's other fields
 * added as query parameters. The bean and its ids travel to the page in a Bundle. A null activity
 * still sends the request, but no dialog is shown and no page opens.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.service.ServiceBeanEntityWrapper;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.AnimtionDialog;

import java.util.Iterator;

import org.json.JSONObject;

public class CommunityServiceHelper {
    /**
     * A logged-out user gets an empty string rather than null here, so the request is still sent,
     * just without a token.
     */
    public static void requestServiceBean(Activity activity, String service_id, String Url, String community_id) {
        String access_token = "";
        if (DataManager.getInstance().isLogin()) {
            access_token = SharedPreferencesUserUtil.getInstance().get("key_accessToken");
        }

        if (null != activity) {
            // The dialog is the shared instance for this activity, and both the success path and
            // the error path dismiss it.
            AnimtionDialog.getInstanceShare(activity).show();
        }
        ModelManager.getInstance().getRequestProvider().getServiceBean(access_token, service_id, Url, community_id, new OnResponseListener<ServiceBeanEntityWrapper>() {
            @Override
            public void onResponse(ServiceBeanEntityWrapper response) {

                try {
                    if (null != activity) {
                        AnimtionDialog.getInstanceShare(activity).onDismiss();
                    }

                    // Only type 1 leads anywhere; for any other type the dialog closes and nothing
                    // opens.
                    if (response.getData().getType() == 1) {
                        String url = response.getData().getLink();
                        Uri uri = Uri.parse(url);
                        // Every field of the service bean except the link is appended as a query parameter
                        JSONObject json = new JSONObject(new Gson().toJson(response.getData()));
                        final Iterator keys = json.keys();
                        Uri.Builder builder = uri.buildUpon();
                        while (keys.hasNext()) {
                            String key = keys.next().toString();
                            if (!"link".equals(key)) {
                                // Gson leaves out null fields by default, so an unset bean field
                                // adds no parameter at all.
                                String value = json.optString(key);
                                builder.appendQueryParameter(key, value);
                            }
                        }
                        String pageUrl = builder.build().toString();
                        Bundle bundle = new Bundle();
                        // The ids put in the Bundle come from the returned bean, not from the
                        // arguments this method was given.
                        bundle.putString("serviceId", String.valueOf(response.getData().getService_id()));
                        bundle.putString("communityId", String.valueOf(response.getData().getCommunity_id()));
                        bundle.putSerializable("serviceBeanEntity", response.getData());

                        if (null != activity) {
                            ServiceWebActivity.launchWithSource(activity, pageUrl, bundle, (short) 1);
                        }
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onErrorResponse(String content, String errorStr) {
                // The server's error text is shown as is before the dialog is dismissed.
                ToastUtil.showToast(errorStr);
                if (null != activity) {
                    AnimtionDialog.getInstanceShare(activity).onDismiss();
                }
            }
        }, activity);
    }
}
