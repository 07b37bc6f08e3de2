package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.util.FastClickUtils;

import android.view.View;

import com.obdavex.app.supercommunity.Fragment.mePi.PiMainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Dispatches taps on a rental card's detail view. The focus button follows the author when
 * entity.focusType is 0, after a login check, unfollows when it is 1 or 2, and does nothing for
 * other values. The avatar, its text and the user name open a personal page when subjectType is 1
 * and the community page when it is 2 or 3, and the address always opens the community page. The
 * more button shows the popup after a login check that carries a source name.
 */
class RentingDetailsClickListener implements View.OnClickListener {

    final CardListItem_7_Renting_Details details;

    RentingDetailsClickListener(CardListItem_7_Renting_Details details) {
        this.details = details;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.focus_btn://关注
                if (details.entity.focusType == 0) { // 未关注
                    if (LoginHelper.requireLogin(details.getContext())) {
                        return;
                    }
                    // Only following checks login here; unfollowing below goes straight through.
                    details.addFocus();
                } else if (details.entity.focusType == 1 || details.entity.focusType == 2) { //已关注或者互相关注
                    details.removeFocus();
                }
                break;
            case R.id.community_card_item_head_portrait: // 用户头像
            case R.id.community_card_item_head_text:
            case R.id.community_card_item_user_name: // 用户名称
                if (FastClickUtils.isFastClick()) {
                    return;
                }

                if (details.entity.subjectType == 1) {
                    // The constants (short) 57 and 1 are passed as they stand, and the uid becomes
                    // a string by concatenation.
                    PiMainActivity.launch(details.context, (short) 57,1,"" + details.entity.getPubUid());
                } else if (details.entity.subjectType == 2 || details.entity.subjectType == 3) {
                    // The community-change event is posted only from a detail view of type 4 whose
                    // source is not 23, before the community page starts; the address tap uses the
                    // same rule.
                    if (details.type == 4 && details.source != 23) {
                        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE"));
                    }
                    CommunityActivity.startCommunity(details.getContext(),details.entity.getCommunityId());
                }
                break;
            case R.id.community_card_item_address:
                if (details.type == 4 && details.source != 23) {
                    de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE"));
                }
                CommunityActivity.startCommunity(details.getContext(),details.entity.getCommunityId());
                break;
            case R.id.community_card_item_more: // 更多
                // The login source is the source name followed by displayMode cast to int; for
                // example, a name "X" with displayMode 3 gives "X3".
                if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), LoginHelper.getSourceName() + (int) details.displayMode)) {
                    return;
                }
                details.showPopup(details.moreButton);
                break;
            default:
                break;
        }
    }
}
