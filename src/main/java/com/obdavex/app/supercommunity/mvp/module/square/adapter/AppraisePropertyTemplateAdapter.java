/*
 * Shows a row of property-appraisal templates as images and keeps one of them selected. The
 * selection state lives in the CommonCheckAdapter base: convert reads it through isSelected, and
 * TemplateClickListener changes it on a tap and tells the OnTemplateSelectListener.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.d.lib.pulllayout.rv.adapter.CommonCheckAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;

import java.util.List;

/**
 * @description 评价物业模板
 */
public class AppraisePropertyTemplateAdapter extends CommonCheckAdapter<AppraisePropertyTemplateAdapter.TemplateItem> {
    /**
     * Package-visible so TemplateClickListener can reach it; it stays null until setListener is
     * called, and while it is null the click listener skips the callback.
     */
    OnTemplateSelectListener listener;

    public AppraisePropertyTemplateAdapter(Context context, List<TemplateItem> list, int id) {
        super(context, list, id);
        // Position 0 is put into the selection before any row is bound, so the first template
        // starts with its toggle shown.
        addSelection(0);
    }

    public static class TemplateItem {
        public int imageResId;

        public TemplateItem(int imageResId) {
            this.imageResId = imageResId;
        }
    }

    @Override
    public void convert(final int position, CommonHolder holder, final TemplateItem item) {
        holder.setVisibility(R.id.flyt_toggle, isSelected(position) ? View.VISIBLE : View.GONE);
        Glide.with(mContext)
                .load(item.imageResId)
                .into((ImageView) holder.getView(R.id.iv_template));
        // A new listener is made on each bind with this row's position and item, so a reused
        // holder never reports the row it showed before.
        holder.itemView.setOnClickListener(new TemplateClickListener(this, position, item));
    }

    public void setListener(OnTemplateSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTemplateSelectListener {
        void onTemplateSelected(int position, TemplateItem item);
    }
}
