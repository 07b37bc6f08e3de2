/*
 * Routes clicks on the profile ("me") screen's rows and header to their target screens. Each view
 * id maps to an activity start, a service/URL open or a typed common-fragment screen. A login gate
 * runs before the switch: when the user is not logged in, every view except the integral layout
 * starts the login flow, tagged with a source string, and stops there. As a result, every case
 * except the integral one is only reached while logged in.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BuildingInterRecordActivity;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommunityMeClickListener implements View.OnClickListener {
    final CommunityMeFragment fragment;

    CommunityMeClickListener(CommunityMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // For example, a logged-out tap on the address row starts the login flow and returns,
        // while a logged-out tap on the integral layout passes through to its case.
        if (!(v.getId() == R.id.community_me_integral_layout) && !UserSession.getInstance().isLoggedIn()) {
            // The login source is the helper's source name followed by the fragment's name, so the
            // login flow can tell which screen sent the user.
            LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName);
            return;
        }
        switch (v.getId()) {
            case R.id.rl_community_me_address_layout:
                // The address row and the order row both go through MainActivity.openServiceOrUrl,
                // with different short codes and URLs held as MainActivity statics.
                MainActivity.openServiceOrUrl((short) 2, MainActivity.addressManageUrl, null);
                break;
            case R.id.rl_community_me_house_layout:
                // The house, invoice and property-service rows open the same user-service
                // activity, differing only in the screen key; each passes the same from-me source.
                UserServiceActivity.startWithSource(fragment.getActivity(), "PROPERTY_IDENTIFY", "", "REACTACTIVITY_FROM_ME");
                break;
            case R.id.rl_community_me_invoice_layout:
                UserServiceActivity.startWithSource(fragment.getActivity(), "MY_INVOICE_LIST", "", "REACTACTIVITY_FROM_ME");
                break;
            case R.id.rl_community_me_propertyservice_layout:
                UserServiceActivity.startWithSource(fragment.getActivity(), "SERVICE_LIST", "", "REACTACTIVITY_FROM_ME");
                break;
            case R.id.rl_community_me_collection_layout:
                // The collection screen is started with an ItemData whose title is set to an empty
                // string rather than left unset.
                ItemData itemData = new ItemData();
                itemData.setTitle("");
                CommonFragmentActivity.startWithData(fragment.getActivity(), CommonFragmentActivity.TYPE_ME_COLLECTIONS, itemData);
                break;
            case R.id.community_me_order_layout:
                MainActivity.openServiceOrUrl((short) 0, MainActivity.personCenterUrl, null);
                break;
            case R.id.rl_community_me_recommend_layout:
                CommonFragmentActivity.startWithType(fragment.getActivity(), CommonFragmentActivity.TYPE_ME_INVITE);
                break;
            // The avatar, the name text and the wide title layout all open the same me-information
            // screen.
            case R.id.community_me_item_head_portrait_across:
            case R.id.community_me_item_head_text_across:
            case R.id.title_layout_across:
                CommonFragmentActivity.startWithType(fragment.getActivity(), CommonFragmentActivity.TYPE_ME_INFORMATION);
                break;
            case R.id.rl_community_building_record_layout:
                BuildingInterRecordActivity.start(fragment.getActivity());
                break;
            case R.id.title_layout:
                // Tapping the title layout starts the same login flow as the gate above, with the
                // same source string.
                LoginHelper.requireLoginWithSource(fragment.getActivity(), LoginHelper.getSourceName() + fragment.fragmentName);
                break;
            case R.id.community_me_wallent_layout:
                // The wallet opens only when the fragment holds a redirect URL; a null or empty
                // URL shows a "not yet available" toast instead.
                if (TextUtils.isEmpty(fragment.redirectUrl)) {
                    ToastUtil.showToast("暂未开通");
                } else {
                    ServiceWebActivity.launch(fragment.getActivity(), fragment.redirectUrl);
                }
                break;
            case R.id.community_me_integral_layout:
                // This is the one destination reachable without a login, because the gate above
                // exempts this id.
                CommonFragmentActivity.startWithType(fragment.getActivity(), CommonFragmentActivity.TYPE_ME_GET_INTEGRAL);
                break;
            case R.id.rl_community_me_activities_layout:
                CommonFragmentActivity.startWithType(fragment.getActivity(), CommonFragmentActivity.TYPE_ME_ACTIVITIES);
                break;
            case R.id.rl_community_me_gift_layout:
                CommonFragmentActivity.startWithType(fragment.getActivity(), CommonFragmentActivity.TYPE_MY_GIFT);
                break;
            case R.id.rl_community_me_ticket_layout:
                CommonFragmentActivity.startWithType(fragment.getActivity(), CommonFragmentActivity.TYPE_MY_TICKET);
                break;
            // Ids without a case do nothing here, though a logged-out click on them has already
            // been sent to login.
            default:
                break;
        }
    }
}
