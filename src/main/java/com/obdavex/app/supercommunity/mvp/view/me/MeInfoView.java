/*
 * Callbacks a presenter uses to push the user's settings info, face permission and status, profile
 * and image list to the screen, along with loading, empty and error states.
 */
package com.obdavex.app.supercommunity.mvp.view.me;

import com.d.lib.common.component.mvp.MvpBaseView;
import com.obdavex.app.supercommunity.model.entity.basis.MeSetInfoEntity;
import com.obdavex.app.supercommunity.model.entity.me.FaceHasPermWrapper;
import com.obdavex.app.supercommunity.model.entity.me.FaceStatueWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;

import java.util.List;

public interface MeInfoView extends MvpBaseView {

    void showSetInfo(MeSetInfoEntity meSetInfoEntity);

    void showFacePermission(FaceHasPermWrapper faceHasPermWrapper);

    void showFaceStatus(FaceStatueWrapper faceStatueWrapper);

    void showMeInfo(MeEntityWrapper meEntityWrapper);

    void updateMeInfo(MeEntityWrapper meEntityWrapper);

    void showImages(List<String> items);

    void showLoading();

    void dismissLoading();

    void showEmpty();

    void showError();
}
