/*
 * Routes taps on the post-editing screen to fragment actions by view id. Most branches first call
 * LoginHelper.requireLoginWithSource with a source tag made of the helper's source name plus the
 * fragment name, and stop when it returns true. The edit text, back and video branches skip that
 * check.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class CommunityCommentClickListener implements View.OnClickListener {

    final CommunityCommentFoundFragment fragment;

    CommunityCommentClickListener(CommunityCommentFoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_comments_layout:
                // A true result means the tap is consumed by the login requirement, so the
                // keyboard toggle and content reset run only for a logged-in user.
                if (LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName)) {
                    return;
                }
                SystemUtil.toggleKeyboard();
                fragment.setContentText("");
                break;
            case R.id.community_comment_btn_dwelling:
                if (LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName)) {
                    return;
                }
                // The post picker opens only for a new post; otherwise the tap does nothing after
                // the login check.
                if (fragment.isNewPost) {
                    fragment.showPostPicker(fragment.postItems);
                }
                break;
            case R.id.community_comment_edittext:
                // This returns when isRepeatedClick is true, so the edit text handler runs only
                // when that call returns false.
                if (SystemUtil.isRepeatedClick())
                    return;
                // Focus is switched on when the field is first tapped: while the edit text is not
                // focusable, this toggles the keyboard, makes it focusable, focuses it and moves
                // the cursor to the end. Later taps on a focusable field do nothing here.
                if (!fragment.contentEdit.isFocusable()) {
                    SystemUtil.toggleKeyboard();
                    fragment.contentEdit.setFocusable(true);
                    fragment.contentEdit.setFocusableInTouchMode(true);
                    fragment.contentEdit.requestFocus();
                    fragment.contentEdit.setSelection(fragment.contentEdit.getText().length()); // 调整光标到最后一行
                }
                break;
            // Both ids share this branch, so the share layout on the editor and the share layout
            // on a card open the same goods search screen.
            case R.id.community_comment_share_layout:
            case R.id.item_community_card_share_layout:
                if (LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName)) {
                    return;
                }
                CommonFragmentActivity.startWithType(fragment.context, CommonFragmentActivity.TYPE_SEARCH_BUY_GOODS);
                break;
            case R.id.community_comment_type:
                if (LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName)) {
                    return;
                }
                fragment.showCategoryPicker(fragment.categoryItems);
                break;
            case R.id.title_bar_left_txt:
                // finish only schedules the activity's teardown, so the fragment is still
                // reachable for the clearVideo call that follows.
                fragment.requireHostActivity().finish();
                fragment.clearVideo();
                break;
            case R.id.title_bar_right_txt:
                if (LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName)) {
                    return;
                }
                fragment.submitAction();
                break;
            case R.id.video_default_btn:
                fragment.openVideo();
                break;
            default:
                break;
        }
    }
}
