/*
 * Shows one notice card. start puts the card into the intent as a Serializable extra, and init
 * fills the author header, favor icon and like button from it before asking the presenter for the
 * notice URL. The presenter hands the URL to showMessage, which inserts the card id and loads the
 * page into the web view. Favor, report, share and like taps pass a repeat-click check and a login
 * check before calling the presenter, which reports back through setFavorState and setLikeState;
 * both update the card and its views.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.BaseActivity;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.webview.ServiceWebIntegration;
import com.obdavex.app.supercommunity.mvp.presenter.square.CardSharePresenter2;
import com.obdavex.app.supercommunity.mvp.view.square.SettingView;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.ClickGuard;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.ShareDialog;

public class CardNoticeActivity extends BaseActivity<CardSharePresenter2> implements SettingView, View.OnClickListener {
    public static final String EXTRA_CARD = "EXTRA_CARD";

    private WebView webView;
    private ServiceWebIntegration webLoader;
    /**
     * Never null after init, because a missing extra is replaced by an empty entity, so later
     * methods read it without checks.
     */
    private CardCommonEntityWrapper card;

    private TextView likeView;
    private TextView dateView;
    private TextView addressView;
    private ImageView avatarView;
    private TextView userNameView;
    private ImageView favorIcon;
    private TitleLayout titleLayout;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_card_notice;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void bindView() {
        super.bindView();
        titleLayout = ViewHelper.findViewById(this, R.id.tl_title);
        favorIcon = ViewHelper.findViewById(this, R.id.title_bar_right_icon_1);
        avatarView = ViewHelper.findViewById(this, R.id.community_card_item_head_portrait);
        userNameView = ViewHelper.findViewById(this, R.id.community_card_item_user_name);
        dateView = ViewHelper.findViewById(this, R.id.community_card_item_date);
        addressView = ViewHelper.findViewById(this, R.id.community_card_item_address);
        webView = ViewHelper.findViewById(this, R.id.wv_web);
        likeView = ViewHelper.findViewById(this, R.id.btn_like);

        // One listener serves all six views, and onClick tells them apart by id.
        ViewHelper.setOnClickListener(this, this, R.id.iv_title_left, R.id.title_bar_right_icon_2, R.id.title_bar_right_icon_1,
                R.id.community_card_item_address, R.id.btn_share_layout, R.id.btn_like_layout);
    }

    @Override
    protected void init() {
        card = (CardCommonEntityWrapper) getIntent().getSerializableExtra(EXTRA_CARD);
        card = card != null ? card : new CardCommonEntityWrapper();
        webLoader = new ServiceWebIntegration((Activity) mContext, webView);
        titleLayout.setText(R.id.tv_title_title, "");
        userNameView.setText(card.getPubUname());
        dateView.setText(card.getPubTime());
        addressView.setText(card.getCommunityName());
        Glide.with(mContext).load(card.getPubUimgUrl()).apply(GlideOptionsProvider.getHeadCircleOptions()).into(avatarView);
        // Uses the same setters the presenter calls back, so the card's values are written back
        // unchanged while the views are drawn.
        this.setFavorState(card.getUserFavor());
        this.updateLikeView(card.getUserLike(), card.getLikeCount());
        // The URL arrives asynchronously in showMessage, which needs card to be set already.
        mPresenter.loadNoticeUrl();
    }

    public static void start(Context context, CardCommonEntityWrapper entity) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CardNoticeActivity.class);
        intent.putExtra(EXTRA_CARD, entity);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void showMessage(String url) {
        // Replaces every "$cardId$" in the URL; with card id 42, "a?id=$cardId$" becomes
        // "a?id=42".
        url = url.replace("$cardId$", card.getId() + "");
        webLoader.loadUrl(url);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.community_card_item_address:
                CommunityActivity.startCommunity(mContext, card.getCommunityId());
                break;
            case R.id.title_bar_right_icon_1:
                // Each action skips repeat taps and stops when the user has to log in first.
                if (ClickGuard.isRepeatedClick()) {
                    return;
                }
                if (LoginHelper.requireLogin(CardNoticeActivity.this)) {
                    return;
                }
                // Any value other than 1 counts as not favored. The icon and the card are switched
                // before the request is sent, so the next tap picks the opposite call.
                if (card.getUserFavor() != 1) {
                    this.setFavorState(1);
                    mPresenter.addFavor(card.getId());
                } else {
                    this.setFavorState(0);
                    mPresenter.deleteFavor(card.getId());
                }
                break;
            case R.id.title_bar_right_icon_2:
                if (ClickGuard.isRepeatedClick()) {
                    return;
                }
                if (LoginHelper.requireLogin(CardNoticeActivity.this)) {
                    return;
                }
                // Opens the report dialog with the card id, a fixed type string and the publisher
                // id, each as text.
                ShareDialog.createInformDialog(this, String.valueOf(card.getId()), String.valueOf(1), String.valueOf(card.getPubUid())).show();
                break;
            case R.id.iv_title_left:
                finish();
                break;
            case R.id.btn_share_layout:
                if (ClickGuard.isRepeatedClick()) {
                    return;
                }
                if (LoginHelper.requireLogin(CardNoticeActivity.this)) {
                    return;
                }
                mPresenter.shareCard(card);
                break;
            case R.id.btn_like_layout:
                if (ClickGuard.isRepeatedClick()) {
                    return;
                }
                if (LoginHelper.requireLogin(CardNoticeActivity.this)) {
                    return;
                }
                // The presenter call differs by whether the user has already liked; the count
                // changes only when setLikeState is called back.
                if (card.getUserLike() != 1) {
                    mPresenter.like(card.getId());
                } else {
                    mPresenter.unlike(card.getId());
                }
                break;
        }
    }

    @Override
    public CardSharePresenter2 getPresenter() {
        return new CardSharePresenter2(getApplicationContext());
    }

    @Override
    public void setFavorState(int favorState) {
        card.setUserFavor(favorState);
        favorIcon.setImageResource(favorState == 1 ? R.drawable.ic_heart_red : R.drawable.ic_heart_blue);
    }

    @Override
    public void setLikeState(int likeState) {
        int likeCount = card.getLikeCount() + (likeState == 1 ? 1 : -1);
        card.setUserLike(likeState);
        card.setLikeCount(likeCount);
        updateLikeView(likeState, likeCount);
    }

    private void updateLikeView(int likeState, int likeCount) {
        // A count of zero or less shows the "点赞" label instead of a number.
        UiHelper.setTextOrEmpty(likeView, likeCount > 0 ? likeCount + "" : "点赞");
        UiHelper.setDrawableLeft(likeView, likeState == 1 ? R.drawable.ic_like_colour_small : R.drawable.ic_like_gray_small);
    }

}
