/*
 * Routes clicks on a video detail card by view id. The avatar, nickname and head text open the
 * poster's profile for subjectType 1, the focus button follows or unfollows by focusType, the
 * share area opens the goods page after login, and the video picture toasts that the video has
 * expired. Any other id does nothing.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.Fragment.mePi.PiMainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class VideoDetailClickListener implements View.OnClickListener {
  final CardListItem_9_Video_Detail detail;

  VideoDetailClickListener(CardListItem_9_Video_Detail videoDetail) {
    this.detail = videoDetail;
  }

  @Override
  public void onClick(View view) {
    int viewId = view.getId();

    switch (viewId) {
      case R.id.community_card_item_head_portrait: // 头像
      case R.id.community_card_item_user_name: // 用户昵称
      case R.id.community_card_item_head_text:
        // A true result from isRepeatedClick means the click is dropped, so the guard returns early
        // when it holds.
        if (SystemUtil.isRepeatedClick()) {
          return;
        }
        // Only subjectType 1 leads anywhere: the poster's uid becomes a string and PiMainActivity
        // opens with the same arguments as a fans row.
        if (detail.cardWrapper.subjectType == 1) {
          PiMainActivity
              .launch(detail.context, (short) 57, 1,
                  detail.cardWrapper.getPubUid() + "");
        } else if (detail.cardWrapper.subjectType == 2) {
        } else {
        }
        break;

      case R.id.focus_btn:
        // 关注或取消关注
        if (detail.cardWrapper.focusType == 0) {
          if (LoginHelper.requireLogin(detail.getContext())) {
            return;
          }
          detail.followUser();
        } else if (detail.cardWrapper.focusType == 1
            || detail.cardWrapper.focusType == 2) {
          detail.unfollowUser();
        }
        break;



      case R.id.item_community_card_share_layout:// 跳转到商品页
        // Unlike the focus button, this check reads the current activity from ActivityStack rather
        // than the card's context.
        if (LoginHelper.requireLogin(ActivityStack.getInstance().getCurrentActivity())) {
          return;
        }
        // Both the shop data and its URL are null-checked, so a card without goods data makes the
        // click do nothing after login.
        if (detail.cardWrapper.getShopData() != null) {
          if (detail.cardWrapper.getShopData().getGoodsDetailUrl() != null) {
            ServiceWebActivity
                .launch(detail.context, detail.cardWrapper.getShopData().getGoodsDetailUrl());
          }
        }
        break;

      case R.id.video_pic:// 显示视频已过期
          // This toast is shown on every tap of the video picture, whatever the video's state.
          ToastUtil.showToast("该视频已过期");
        break;

    }
  }
}
