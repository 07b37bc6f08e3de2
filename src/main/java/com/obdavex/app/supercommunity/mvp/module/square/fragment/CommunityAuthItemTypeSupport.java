/*
 * Tells the multi-type adapter which layout each certification row uses, taking the type straight
 * from the item's view_type field.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import com.d.lib.pulllayout.rv.adapter.MultiItemTypeSupport;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertModel;

class CommunityAuthItemTypeSupport implements MultiItemTypeSupport<UserCertModel> {
    final CommunityAuthFragment fragment;

    CommunityAuthItemTypeSupport(CommunityAuthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getLayoutId(int type) {
        // Types 0 and 1 use the tag layout. Any other value, such as 2, falls through to the
        // regular community row layout.
        if (type == 0 || type == 1) {
            return R.layout.adapter_community_auth_tag;
        }
        return R.layout.adapter_community_auth;
    }

    @Override
    public int getItemViewType(int position, UserCertModel item) {
        return item.view_type;
    }
}
