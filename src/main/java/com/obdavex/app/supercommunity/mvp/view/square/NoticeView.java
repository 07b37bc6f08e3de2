/*
 * Methods a notice view implements to show a card wrapper and a notice list, and to show or hide
 * the empty state for notices.
 */
package com.obdavex.app.supercommunity.mvp.view.square;

import com.d.lib.common.component.mvp.MvpBaseView;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.mvp.module.square.model.NoticeListModel;

import java.util.List;

public interface NoticeView extends MvpBaseView {

    void showNoticeEmpty();

    void hideNoticeEmpty();

    void showCard(CardCommonEntityWrapper wrapper);

    void showNotices(List<NoticeListModel> data);
}
