/*
 * Loader view for certification rows that also receives community-name search results. Each search
 * result or failure carries its query name, so the view can tell which search it belongs to.
 */
package com.obdavex.app.supercommunity.mvp.view.square;

import com.d.lib.common.component.loader.MvpBaseLoaderView;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityLikeModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertModel;

import java.util.List;

public interface UserCertView extends MvpBaseLoaderView<UserCertModel> {
    void onLikeError(String queryName);

    void showLikes(String queryName, List<CommunityLikeModel> datas);

    void showCerts(List<UserCertModel> datas);

    void showCertEmpty();
}
