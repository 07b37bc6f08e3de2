/*
 * Handles the community third-party info response. It passes the data to
 * MainActivity.parseThirdInfo, then reads one of MainActivity's static URL fields chosen by the
 * caller's index. Indices 0 to 4 open that URL in ServiceWebActivity over the current top
 * activity. Indices 5 to 10 hand the URL string to the StringCallback instead. A response without
 * data does nothing, and an error only shows the message as a toast.
 */
package com.obdavex.app.supercommunity;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.service.CommuntiyThirdInfoEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.StringCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

final class ServiceLinkCallback extends Callback2<CommuntiyThirdInfoEntityWrapper> {
    /**
     * Chooses the action below. Values outside 0 to 10 match no case, so after parsing nothing is
     * opened or returned.
     */
    final short index;
    final StringCallback callback;
    ServiceLinkCallback(short index, StringCallback callback) {
        this.index = index;
        this.callback = callback;
    }

    @Override
    public void onSuccess(CommuntiyThirdInfoEntityWrapper response) {
        CommuntiyThirdInfoEntityWrapper.Data data = response.getData();
        if (data != null) {
            // Parsing must come first, because every case afterwards reads a MainActivity URL
            // field.
            MainActivity.parseThirdInfo(data);
            switch (index) {
                case 0:
                    ServiceWebActivity.launch(BaseActivity.getTopActivity(), MainActivity.personCenterUrl);
                    break;
                case 1:
                    ServiceWebActivity.launch(BaseActivity.getTopActivity(), MainActivity.shoppingCartUrl);
                    break;
                case 2:
                    // Only the address page is guarded, so an empty or null address URL opens
                    // nothing.
                    if(TextUtils.isEmpty(MainActivity.addressManageUrl)){
                        return;
                    }
                    ServiceWebActivity.launch(BaseActivity.getTopActivity(), MainActivity.addressManageUrl);

                    break;
                case 3:
                    ServiceWebActivity.launch(BaseActivity.getTopActivity(), MainActivity.couponCenterUrl);
                    break;
                case 4:
                    ServiceWebActivity.launch(BaseActivity.getTopActivity(), MainActivity.faceRecognitionUrl);
                    break;
                // Cases 5 to 10 need a callback. With a null callback they silently do nothing.
                case 5:
                    //社区名片
                    if(callback!=null){
                        callback.onResult(MainActivity.shareCardInfoUrl);
                    }
                    break;
                case 6:
                    if(callback!=null){
                        callback.onResult(MainActivity.shareCommunityUrl);
                    }
                    break;
                case 7:
                    if(callback!=null){
                        callback.onResult(MainActivity.poiDetailUrl);
                    }
                    break;
                case 8:
                    //线下活动项目
                    if(callback!=null){
                        callback.onResult(MainActivity.offlineActivityUrl);
                    }
                    break;
                case 9:
                    if(callback!=null){
                        callback.onResult(MainActivity.personalCenterUrl);
                    }
                    break;
                case 10:
                    //卡券公告
                    if(callback!=null){
                        callback.onResult(MainActivity.cardNoticeUrl);
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(String code, String message) {
        ToastUtil.showToast(message);
    }

}
