/*
 * Finishes a service-detail request by dismissing the loading dialog. For data of type 1 it opens
 * the service link in ServiceWebActivity, with every other field appended as query parameters and
 * the service id, community id and full data passed in a Bundle. Any other type only closes the
 * dialog, and errors show a toast and close it too.
 */
package com.obdavex.app.supercommunity.service.click;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.google.gson.Gson;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.service.ServiceBeanEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import java.util.Iterator;

import org.json.JSONObject;

final class ServiceBeanCallback extends Callback2<ServiceBeanEntityWrapper> {
    final Context context;

    ServiceBeanCallback(Context ctx) {
        context = ctx;
    }

    @Override
    public void onSuccess(ServiceBeanEntityWrapper entity) {
        // Any exception, such as null data or an unparsable link, is caught and only printed. The
        // dialog has already closed by then, so the page simply does not open.
        try {
            LoadingDialog2.obtain(context).dismiss();
            if (entity.getData().getType() == 1) {
                Uri originalUri = Uri.parse(entity.getData().getLink());
                // Round-tripping the data through Gson and JSONObject gives one key per serialized
                // field, named as Gson writes them and omitting null fields. For example, a link L
                // with type 1 and service_id 7 becomes L?type=1&service_id=7, with the order
                // following the JSON keys.
                JSONObject json = new JSONObject(new Gson().toJson(entity.getData()));
                Iterator<?> keys = json.keys();
                Uri.Builder builder = originalUri.buildUpon();
                // Every field except the link itself becomes a query parameter
                while (keys.hasNext()) {
                    String key = keys.next().toString();
                    if (!"link".equals(key)) {
                        builder.appendQueryParameter(key, json.optString(key));
                    }
                }
                String newUri = builder.build().toString();
                Bundle bundle = new Bundle();
                bundle.putString("serviceId", String.valueOf(entity.getData().getService_id()));
                bundle.putString("communityId", String.valueOf(entity.getData().getCommunity_id()));
                bundle.putSerializable("serviceBeanEntity", entity.getData());
                if (context != null) {
                    ServiceWebActivity.launchWithSource(context, newUri, bundle, (short) 1);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        ToastUtil.showToast(errorMessage);
        LoadingDialog2.obtain(context).dismiss();
    }
}
