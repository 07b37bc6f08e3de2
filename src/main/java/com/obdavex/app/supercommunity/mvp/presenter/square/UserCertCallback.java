/*
 * Builds the list shown on the certification screen. The certification for the community stored in
 * preferences comes first under a header row, then a divider row, then the rest. Errors and empty
 * responses produce an empty list through loadSuccess.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.ArrayList;
import java.util.List;

class UserCertCallback extends Callback2<UserCertRespModel> {

    final UserCertPresenter presenter;

    UserCertCallback(UserCertPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(UserCertRespModel result) {
        if (presenter.getView() == null) return;
        List<UserCertModel> datas = new ArrayList<>();
        if (result != null && result.data != null && result.data.size() > 0) {
            // 判断当前小区的认证是否已存在
            String communityId = SharedPrefs.getInstance().getStringWithDefault("community", "");
            for (int i = 0; i < result.data.size(); i++) {
                UserCertModel item = result.data.get(i);
                // The id is compared as text because the stored community value is a string.
                if (TextUtils.equals(item.communityId + "", communityId)) {
                    // 添加标题头
                    UserCertModel model = new UserCertModel();
                    model.view_type = 0;
                    datas.add(model);
                    // 添加当前小区认证
                    item.view_type = 2;
                    datas.add(item);
                    // 移除指定位置，避免重复
                    result.data.remove(i);
                    break;
                }
            }
            if (result.data.size() > 0) {
                // Example: data [A(community 5), B(community 7)] with stored community 7 gives
                // header, B, divider, A. With no match, the list is just A, B and has no divider.
                if (datas.size() > 0) {
                    // 添加分割线
                    UserCertModel model = new UserCertModel();
                    model.view_type = 1;
                    datas.add(model);
                }
                datas.addAll(result.data);
            }
            presenter.getView().loadSuccess(datas);
        } else {
            presenter.getView().loadSuccess(datas);
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (presenter.getView() == null) return;
        presenter.getView().loadSuccess(new ArrayList<>());
    }
}
