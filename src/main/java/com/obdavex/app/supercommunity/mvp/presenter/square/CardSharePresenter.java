/*
 * Turns community cards into share payloads and drives the share popup, and also loads a card's
 * detail and a page of notices for a NoticeView. Each loader hands a callback object to
 * CommunityApi, and that callback later pushes the result or the error into the attached view.
 * shareCard builds a ShareInfoBean and trims its text. It then either builds the link at once from
 * the template cached in MainActivity.shareCardInfoUrl, or first fetches the template through
 * ShareIdCallback. Both paths end in shareLink, which attaches ShareCardListener and
 * ShareStatListener to the popup.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.example.umshare.share.ShareMenu;
import com.example.umshare.share.ShareUtils;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.model.entity.shareBean.ShareInfoBean;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommodityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.card.CardRentingEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.mvp.view.square.NoticeView;
import com.obdavex.app.supercommunity.util.JsonUtils;

import com.alibaba.fastjson.JSONObject;

public class CardSharePresenter extends MvpBasePresenter<NoticeView> {
    public CardSharePresenter(Context context) {
        super(context);
    }

    /**
     * Copies the publisher name, text, id and first image URL from one of three card wrapper
     * types; a commodity card supplies its shop name and goods description instead. Any object
     * that is not of the first two types is cast as a renting card, so callers must pass one of
     * the three.
     */
    private static ShareInfoBean toShareInfo(Object card) {
        ShareInfoBean shareInfoBean = new ShareInfoBean();
        if (card instanceof CardCommonEntityWrapper) {
            CardCommonEntityWrapper cardCommonEntityWrapper = (CardCommonEntityWrapper) card;
            shareInfoBean.setPubUName(cardCommonEntityWrapper.getPubUname());
            shareInfoBean.setContent(cardCommonEntityWrapper.getContent());
            shareInfoBean.setId(cardCommonEntityWrapper.getId());
            // The image URL is set only for a non-null, non-empty list; otherwise the bean keeps
            // no image.
            if (!(cardCommonEntityWrapper.getImages() == null || cardCommonEntityWrapper.getImages().size() <= 0)) {
                shareInfoBean.setImageUrl(cardCommonEntityWrapper.getImages().get(0).getImgUrl());
            }
        } else if (card instanceof CardCommodityEntityWrapper) {
            CardCommodityEntityWrapper cardCommodityEntityWrapper = (CardCommodityEntityWrapper) card;
            shareInfoBean.setPubUName(cardCommodityEntityWrapper.getShopName());
            shareInfoBean.setContent(cardCommodityEntityWrapper.getGoodsDesc());
            shareInfoBean.setId(cardCommodityEntityWrapper.getId());
            if (!(cardCommodityEntityWrapper.getGoodsImages() == null || cardCommodityEntityWrapper.getGoodsImages().size() <= 0)) {
                // Goods images are of the common card image type, not a commodity-specific one.
                shareInfoBean.setImageUrl(cardCommodityEntityWrapper.getGoodsImages().get(0).getImgUrl());
            }
        } else {
            CardRentingEntityWrapper cardRentingEntityWrapper = (CardRentingEntityWrapper) card;
            shareInfoBean.setPubUName(cardRentingEntityWrapper.getPubUname());
            shareInfoBean.setContent(cardRentingEntityWrapper.getContent());
            shareInfoBean.setId(cardRentingEntityWrapper.getId());
            if (!(cardRentingEntityWrapper.getImages() == null || cardRentingEntityWrapper.getImages().size() <= 0)) {
                shareInfoBean.setImageUrl(cardRentingEntityWrapper.getImages().get(0).getImgUrl());
            }
        }
        return shareInfoBean;
    }

    public void loadCardDetail(long cardId) {
        // The card id travels as a string, and the access token comes from the shared user
        // session.
        CommunityApi.getInstance().getCardDetail(UserSession.getInstance().getAccessToken(), String.valueOf(cardId), new CommunityCardCallback(this), this);
    }

    /**
     * Package-private so that CommunityCardCallback can parse the response's JSON data into a
     * common card.
     */
    CardCommonEntityWrapper toCardWrapper(JSONObject data) {
        return JsonUtils.fromJsonObject(data, CardCommonEntityWrapper.class);
    }

    public void loadNotices(int page) {
        // Fixed page size of 20, scoped to the community id held in CommunityState; page 3 is sent
        // as "3".
        CommunityApi.getInstance().getNoticeList(CommunityState.getInstance().getCommunityId(), page + "", "20", new NoticeListCallback(this), "");
    }

    public static void shareCard(Activity activity, CardCommonEntityWrapper cardCommonEntityWrapper) {
        ShareInfoBean shareInfo = toShareInfo(cardCommonEntityWrapper);
        String title = cardCommonEntityWrapper.getTitle();
        // A single space, not an empty string, is the fallback when the card has no text.
        String content = " ";
        if (!TextUtils.isEmpty(shareInfo.getContent())) {
            // Text of 15 or more characters is cut to its first 14: a 20-character text gives 14
            // characters, and a 14-character text is kept whole.
            content = shareInfo.getContent().length() >= 15 ? shareInfo.getContent().substring(0, 14) : shareInfo.getContent();
        }
        String shareUrl = MainActivity.shareCardInfoUrl;
        if (!TextUtils.isEmpty(shareUrl)) {
            // Only the part before the first '$' of the template is kept and the card id is
            // appended, e.g. template "abc$x" with id 42 gives "abc42".
            shareLink(activity, title, content, shareUrl.split("\\$")[0] + shareInfo.getId(), shareInfo);
        } else {
            // No link template cached yet: fetch it first, then share
            MainActivity.openServiceOrUrl((short) 5, shareUrl, new ShareIdCallback(shareInfo, activity, title, content));
        }
    }

    /**
     * The title is passed twice to ShareUtils.getShareInfoBean, together with the first image URL.
     * ShareCardListener handles the share menu response and ShareStatListener the per-channel
     * results.
     */
    public static void shareLink(Activity activity, String title, String content, String url, ShareInfoBean shareInfoBean) {
        ShareMenu.getInstance().showPopwindow(activity, ShareUtils.getShareInfoBean(title, content, shareInfoBean.getImageUrl(), url, title, 1), new ShareCardListener(activity, shareInfoBean), new ShareStatListener(shareInfoBean));
    }
}
