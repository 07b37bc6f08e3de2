/*
 * Handles card actions for a SettingView: loading the notice URL, liking, favoriting and sharing.
 * A like or unlike is shown on the view before the request, and its callback restores the old
 * state only on failure. A favorite changes state only when the response arrives. Sharing builds a
 * ShareInfoBean and opens the menu at once from the cached MainActivity.shareCardInfoUrl, or hands
 * off to CardShareCallback.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.adpater.item.CardListItem_1_Ordinary;
import com.obdavex.app.supercommunity.mvp.view.square.SettingView;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.widget.ToastUtil;

public class CardSharePresenter2 extends MvpBasePresenter<SettingView> {

    public CardSharePresenter2(Context context) {
        super(context);
    }

    public void loadNoticeUrl() {
        // A notice URL cached on MainActivity is shown directly; otherwise NoticeUrlCallback shows
        // the fetched value.
        if (!TextUtils.isEmpty(MainActivity.cardNoticeUrl)) {
            getView().showMessage(MainActivity.cardNoticeUrl);
            return;
        }
        MainActivity.openService((short) 10, new NoticeUrlCallback(this));
    }

    public void addFavor(int cardId) {
        final String token = UserSession.getInstance().getAccessToken();
        // A favor change needs a token; without one the method returns silently and the view is
        // untouched.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().addCardFavor(token, "" + cardId, new EnableStatusCallback(this), this);
    }

    public void unlike(int cardId) {
        if (getView() == null) {
            return;
        }
        // Optimistic update: not-liked is shown now, and OneStateCallback sets 1 again if the
        // request fails.
        getView().setLikeState(0);
        final String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().deleteCardLike(token, "" + cardId, new OneStateCallback(this), this);
    }

    public void like(int cardId) {
        if (getView() == null) {
            return;
        }
        // Liked is shown first, and ZeroStateCallback restores 0 on failure.
        getView().setLikeState(1);
        final String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().addCardLike(token, "" + cardId, new ZeroStateCallback(this), this);
    }

    public void deleteFavor(int cardId) {
        final String token = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(token)) {
            return;
        }
        CommunityApi.getInstance().deleteCardFavor(token, "" + cardId, new DisableStatusCallback(this), this);
    }

    public void shareCard(CardCommonEntityWrapper data) {
        if (data == null) {
            ToastUtil.showToast("分享信息为空");
            return;
        }

        ShareInfoBean shareData = new ShareInfoBean();
        shareData.setPubUName(data.getPubUname());
        shareData.setId(data.getId());
        shareData.setContent(data.getContent());
        // Only the first image, if there is one, becomes the share thumbnail.
        if (data.getImages() != null && data.getImages().size() > 0) {
            shareData.setImageUrl(data.getImages().get(0).getImgUrl());
        }

        // Concatenating with an empty string turns a null name into the text "null" instead of
        // null.
        String userName = shareData.getPubUName() + "";
        String content;
        // Empty content becomes one space, and 15 or more characters are cut to the first 14. A
        // 20-character text gives 14 characters; a 14-character text is kept whole.
        if (TextUtils.isEmpty(shareData.getContent())) {
            content = " ";
        } else if (shareData.getContent().length() >= 15) {
            content = shareData.getContent().substring(0, 14);
        } else {
            content = shareData.getContent();
        }
        String shareUrl = MainActivity.shareCardInfoUrl;
        // The view must be an Activity, or this cast throws ClassCastException.
        Activity activity = (Activity) getView();

        // With a cached URL the link uses the text before the first '$' plus the id; otherwise the
        // URL is fetched and CardShareCallback completes the share.
        if (!TextUtils.isEmpty(shareUrl)) {
            String urlPrefix = shareUrl.split("\\$")[0];
            String url = "" + urlPrefix + shareData.getId();
            CardListItem_1_Ordinary.showShareMenu(activity, userName, content, url, shareData);
        } else {
            MainActivity.openServiceOrUrl((short) 5, shareUrl,
                    new CardShareCallback(this, shareData, activity, userName, content));
        }
    }
}
