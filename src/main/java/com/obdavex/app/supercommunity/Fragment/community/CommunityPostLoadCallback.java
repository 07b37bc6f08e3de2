/*
 * Receives the list of postable communities. It resets the category choice, stores the response
 * and fills the post picker items. A given name that matches an entry makes that entry current and
 * loads its categories; otherwise applyPostData handles the whole response. Then the dwelling
 * label shows the city with an arrow.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.community.CommunityPostEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommunityPostLoadCallback extends Callback2<CommunityPostEntityWrapper> {

    final CommunityCommentFoundFragment fragment;

    final String name;

    CommunityPostLoadCallback(CommunityCommentFoundFragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    @Override
    public void onSuccess(CommunityPostEntityWrapper bean) {
        if (bean != null) {
            boolean isFind = false;
            // The reset happens before the empty check, so an empty response still clears an
            // earlier category choice while the picker items stay untouched.
            fragment.selectedCategoryId = -1;
            fragment.categoryIndex = 0;
            fragment.postWrapper = bean;

            if (bean.getData() == null || bean.getData().size() == 0)
                return;

            fragment.fillPostItems(fragment.postWrapper);
            if (!TextUtils.isEmpty(name)) {
                // The first entry with an equal name wins: for name "B" and entries A, B, C,
                // communityId becomes B's id and categoryIndex becomes 1.
                for (int i = 0; i < bean.getData().size(); i++) {
                    if (name.equals(bean.getData().get(i).getName())) {
                        fragment.communityId = String.valueOf(bean.getData().get(i).getId());
                        fragment.categoryIndex = i;
                        fragment.updateCategories(bean.getData().get(i));
                        isFind = true;
                        break;
                    }
                }
                if (!isFind) {
                    fragment.applyPostData(bean);
                }
            } else {
                fragment.applyPostData(bean);
            }
            // This label update is skipped for an empty response because of the early return
            // above.
            if (fragment.dwellingText != null) {
                fragment.dwellingText.setText(fragment.cityName);
                Drawable arrowDrawable = fragment.requireHostActivity().getResources().getDrawable(R.drawable.ic_arrows_unfolded_gray);
                fragment.dwellingText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        arrowDrawable,
                        null);
                fragment.dwellingText.setCompoundDrawablePadding(DisplayUtils.dp2px(5.0f));
            }
        }
    }

    @Override
    public void onError(String code, String message) {
        ToastUtil.showToast(message);
    }
}
