/*
 * Binds a list of community certifications that mixes tag header rows with community rows. The
 * holder's layout id, decided by the MultiItemTypeSupport passed in, chooses the binding.
 * Community rows show a name and an address built from building, floor and room. A tap goes
 * through CommunityAuthClickListener to the OnCommunitySelectListener.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.d.lib.pulllayout.rv.adapter.MultiItemTypeSupport;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertModel;

import java.util.List;

/**
 * @description 社区认证列表
 */
public class CommunityAuthAdapter extends CommonAdapter<UserCertModel> {
    /**
     * Package-visible for CommunityAuthClickListener; it is null until setListener is called, and
     * taps do nothing until then.
     */
    OnCommunitySelectListener listener;

    public CommunityAuthAdapter(Context context, List<UserCertModel> list,
            MultiItemTypeSupport<UserCertModel> multiItemTypeSupport) {
        super(context, list, multiItemTypeSupport);
    }

    @Override
    public void convert(int position, CommonHolder holder, final UserCertModel item) {
        // Only view_type 2 shows the company block on a community row.
        boolean hasCert = item.view_type == 2;

        switch (holder.layoutId) {
            case R.layout.adapter_community_auth_tag:
                // The top spacer appears only on the first row of the whole list, whichever row
                // type that is.
                holder.setVisibility(R.id.v_top_space, position == 0 ? View.VISIBLE : View.GONE);
                // view_type 0 gets the first label; any other value gets the second.
                holder.setText(R.id.tv_tag, item.view_type == 0 ? "当前社区" : "其它已认证社区");
                break;
            case R.layout.adapter_community_auth:
                holder.setVisibility(R.id.v_top_space, position == 0 ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.llyt_company, hasCert ? View.VISIBLE : View.GONE);
                holder.setText(R.id.tv_name, item.communityName);
                holder.setText(R.id.tv_floor, buildAddress(item));
                holder.setText(R.id.tv_company, item.communityName);
                holder.itemView.setOnClickListener(new CommunityAuthClickListener(this, item));
                break;
        }
    }

    /**
     * Joins the non-empty parts with "-" and puts no dash before the first part present. Example:
     * building "3", empty floor and room "101" give "3-101"; all parts empty or a null item give
     * "".
     */
    private String buildAddress(UserCertModel item) {
        String result = "";
        if (item == null) {
            return result;
        }
        if (!TextUtils.isEmpty(item.loudong)) {
            result += item.loudong;
        }
        if (!TextUtils.isEmpty(item.floor)) {
            result += (TextUtils.isEmpty(result) ? "" : "-") + item.floor;
        }
        if (!TextUtils.isEmpty(item.room)) {
            result += (TextUtils.isEmpty(result) ? "" : "-") + item.room;
        }
        return result;
    }

    public void setListener(OnCommunitySelectListener listener) {
        this.listener = listener;
    }

    public interface OnCommunitySelectListener {
        void onCommunitySelected(UserCertModel item);
    }
}
