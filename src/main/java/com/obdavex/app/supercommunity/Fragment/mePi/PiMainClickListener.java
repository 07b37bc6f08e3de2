/*
 * Dispatches clicks on the profile screen by view id. The count labels open the user's circles,
 * fans or followed list and pass the activity's userId; the fans screens also pass sourceFlag. The
 * two follow buttons require login first. After that, have_focus reloads the follow state and
 * no_focus adds a follow. The back text finishes the activity, and both right title icons share
 * the profile.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.CommonThirdActivity;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class PiMainClickListener implements View.OnClickListener {

    final PiMainActivity activity;

    PiMainClickListener(PiMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.circle_txt:
                CommonFragmentActivity.startWithUserId(this.activity.getSelf(), CommonFragmentActivity.TYPE_CIRCLE_MINE, this.activity.userId);
                break;
            case R.id.fans_txt:
                // The fans and followed-list clicks open the same screen type and differ only in
                // the last argument, TYPE_FANS or TYPE_FOCUS.
                CommonThirdActivity.startWithFansType(this.activity.getSelf(), CommonThirdActivity.TYPE_PI_FANS, this.activity.sourceFlag, this.activity.userId, PiMainFansFragment.TYPE_FANS);
                break;
            case R.id.focus_txt:
                CommonThirdActivity.startWithFansType(this.activity.getSelf(), CommonThirdActivity.TYPE_PI_FANS, this.activity.sourceFlag, this.activity.userId, PiMainFansFragment.TYPE_FOCUS);
                break;
            case R.id.have_focus:
                // When requireLogin returns true the click ends here, so loadFollowState runs only
                // when it returns false.
                if (LoginHelper.requireLogin(this.activity.getSelf())) {
                    return;
                }

                this.activity.loadFollowState();
                break;
            case R.id.main_info:
                CommonFragmentActivity.startWithType(this.activity.getSelf(), CommonFragmentActivity.TYPE_ME_INFORMATION);
                break;
            case R.id.no_focus:
                // The same login guard applies before addFocus.
                if (LoginHelper.requireLogin(this.activity.getSelf())) {
                    return;
                }

                this.activity.addFocus();
                break;
            case R.id.title_bar_left_txt:
                this.activity.getSelf().finish();
                break;
            case R.id.title_bar_right_icon_1:
            // Both right title icons fall through to one handler, so they act the same.
            case R.id.title_bar_right_icon_2:
                // This guard is the reverse of the list buttons: sharing returns early when
                // isRepeatedClick is true.
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }

                // This is the last case, so it needs no break. Ids that match no case leave the
                // switch with no action.
                this.activity.shareProfile();
        }

    }
}
