/*
 * Dispatches clicks on the comment screen by view id to the fragment. It covers the comment, like,
 * share, rent, favourite and report buttons, plus the back button, the comment field and the send
 * button. Each action that checks login passes a source string made of LoginHelper.getSourceName()
 * followed by fragment.fragmentName. Back, the comment field and send make no login check in this
 * listener.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.dialog.ShareDialog;

/**
 * Routes clicks on the comment screen's buttons to the fragment. Most actions run only when
 * SystemUtil.isRepeatedClick() returns false and LoginHelper.requireLoginWithSource returns false.
 */
class CommentClickListener implements android.view.View.OnClickListener {
    final CommunityCommentFragment fragment;

    CommentClickListener(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Opens the comment editor, toggles the keyboard and clears the comment text.
            case R.id.btn_comments_layout:
                if (!SystemUtil.isRepeatedClick()) {
                    if (!LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName)) {
                        fragment.showCommentEditLayout();
                        SystemUtil.toggleKeyboard();
                        fragment.setCommentText("");
                    }
                }
                break;
            case R.id.btn_like_layout:
                if (!SystemUtil.isRepeatedClick()) {
                    if (!LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName)) {
                        fragment.toggleLike();
                    }
                }
                break;
            case R.id.btn_share_layout:
                if (!SystemUtil.isRepeatedClick()) {
                    // The share and rent branches use a brace-less if, so only the single call
                    // that follows is gated by the login check.
                    if (!LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName))
                        fragment.shareCard();
                }
                break;
            case R.id.btn_rent_layout:
                if (!SystemUtil.isRepeatedClick()) {
                    if (!LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName))
                        fragment.showRentConfirm();
                }
                break;
            // Back finishes the host activity only when pauseVideoPlayback() returns true; when it
            // returns false the screen stays open.
            case R.id.title_bar_left_txt:
                if (fragment.pauseVideoPlayback()) fragment.requireHostActivity().finish();
                break;
            // The title-bar heart and the card's heart share this branch. A favour value of 0
            // sends requestFavor, and any other value calls requestCardLikers.
            case R.id.title_bar_right_icon_1:
            case R.id.community_card_item_heart:
                if (!SystemUtil.isRepeatedClick()) {
                    if (!LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName)) {
                        if (fragment.getUserFavor() == 0) {
                            fragment.requestFavor();
                        } else {
                            fragment.requestCardLikers();
                        }
                    }
                }
                break;

            // Opens the inform dialog with the card id, a literal 1 and the publisher uid, each
            // passed as a string.
            case R.id.title_bar_right_icon_2:
                if (!SystemUtil.isRepeatedClick()) {
                    if (!LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName)) {
                        ShareDialog.createInformDialog(fragment.requireHostActivity(), String.valueOf(fragment.cardId), String.valueOf(1), String.valueOf(fragment.getPubUid())).show();
                    }
                }
                break;
            case R.id.comment_edittext:
                // Unlike the other cases, this one stops when isRepeatedClick() returns true, and
                // it needs no login.
                if (SystemUtil.isRepeatedClick()) {
                    break;
                }
                // The focus setup runs only while the field is not focusable. Once it has been
                // made focusable, later clicks skip the block. The cursor is placed at the end of
                // the existing text.
                if (!fragment.commentEdit.isFocusable()) {
                    SystemUtil.toggleKeyboard();
                    fragment.commentEdit.setFocusable(true);
                    fragment.commentEdit.setFocusableInTouchMode(true);
                    fragment.commentEdit.requestFocus();
                    fragment.commentEdit.setSelection(fragment.commentEdit.getText().length());
                }
                break;
            // onSendClicked is called directly, with only the repeat-click check applied here.
            case R.id.comment_send:
                if (!SystemUtil.isRepeatedClick()) fragment.onSendClicked();
                break;
        }
    }
}
