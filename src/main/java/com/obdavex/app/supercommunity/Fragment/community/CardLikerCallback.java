/*
 * Receives the users who liked a card and rewrites the comment fragment's tab titles to two
 * entries: the first is kept and the second carries the like count. With mode 1 the likers are
 * also pushed to the fragment's list and its adapter is refreshed; other modes only store them in
 * likers.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.community.CommunityCardLiker;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.ArrayList;

class CardLikerCallback extends Callback2<CommunityCardLiker> {
    final CommunityCommentFragment fragment;
    final short mode;

    CardLikerCallback(CommunityCommentFragment fragment, short mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onSuccess(CommunityCardLiker entity) {
        // likers is cleared even when data is null, so a null payload leaves an empty list.
        fragment.likers.clear();
        if (entity.getData() != null) {
            int count = entity.getData().size();
            // The first title is read before tabTitles is cleared, so tabTitles must hold at least
            // one entry; with 12 likers the titles become the kept first title and 点赞（12）.
            String title = fragment.tabTitles.get(0);
            ArrayList<String> list = new ArrayList<>();
            list.add(title);
            list.add("点赞（" + count + "）");
            LogUtil.logDebugWithTag("cy", ":361行 " + count);
            fragment.tabTitles.clear();
            fragment.tabTitles.addAll(list);
            fragment.setTabTitles(list);
            fragment.likers.addAll(entity.getData());
            if (mode == 1) {
                fragment.updateLikers(fragment.likers);
                fragment.listAdapter.notifyDataSetChanged();
            }
        } else {
            LogUtil.logInfo("点赞集合为空");
        }
    }

    @Override
    public void onError(String code, String msg) {
        // A failed request only shows the message; likers and the titles are left unchanged.
        ToastUtil.showToast(msg);
    }
}
