/*
 * Adapts a list of QR-code records to list rows, reusing recycled row views and showing only each
 * record's community name.
 */
package com.obdavex.app.supercommunity.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.community.CommunityHomeQRCodeEntityWrapper;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.List;

/**
 * List of the communities whose door QR codes the user has, one name a row.
 */
public class CommunityCodeAdapter extends BaseAdapter {
    private final Context context;
    private final List<CommunityHomeQRCodeEntityWrapper.Data> data;

    public CommunityCodeAdapter(Context context, List<CommunityHomeQRCodeEntityWrapper.Data> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public CommunityHomeQRCodeEntityWrapper.Data getItem(int position) {
        // No null or range check: this assumes a non-null list and a position below getCount, as
        // getView passes.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change whenever rows shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled view is given; a reused row keeps its layout and gets
            // only a new name.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_qrcommunity_item, parent, false);
        }
        TextView nameView = (TextView) UiHelper.findView(convertView, R.id.actionName);
        nameView.setText(getItem(position).getCommunityName());
        return convertView;
    }
}
