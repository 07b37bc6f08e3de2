package com.example.library_video.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.library_video.filter.helper.MagicFilterFactory;
import com.example.library_video.filter.helper.MagicFilterType;

import java.util.List;

/**
 * Horizontal list of the filters on the record and preview screens: each cell shows the filter's
 * icon over its label, the current filter's cell in full and the others faded, and a tap hands
 * the position and filter to the listener.
 */
public class FilterAdpater extends RecyclerView.Adapter<FilterAdpater.FilterHolder> {

    /**
     * position is the cell's index in the list.
     */
    public interface OnItemClickListener {
        /**
         * @param type the ordinal of the item's filter type
         * @param obj  the FilterItem tapped
         */
        void onItemClick(int position, int type, Object obj);
    }

    private final Context context;
    private final List<FilterItem> items;
    private final OnItemClickListener listener;

    public FilterAdpater(Context context, List<FilterItem> items, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public FilterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Cells are 60 dp wide with 4 dp margins, e.g. 180 px and 12 px at density 3.
        float density = context.getResources().getDisplayMetrics().density;
        int size = (int) (60 * density);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        int margin = (int) (4 * density);
        RecyclerView.LayoutParams cellParams = new RecyclerView.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT);
        cellParams.setMargins(margin, margin, margin, margin);
        cell.setLayoutParams(cellParams);
        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(icon, new LinearLayout.LayoutParams(size, size));
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(Color.WHITE);
        label.setSingleLine(true);
        cell.addView(label, new LinearLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new FilterHolder(cell, icon, label);
    }

    @Override
    public void onBindViewHolder(FilterHolder holder, int position) {
        FilterItem item = items.get(position);
        // 0 is never a valid resource id, so it marks a missing icon.
        holder.icon.setImageResource(item.getIconRes() != 0 ? item.getIconRes() : item.getImageRes());
        holder.label.setText(item.getTitle() != null ? item.getTitle() : item.getName());
        // An unset color is 0, a fully transparent background.
        holder.label.setBackgroundColor(item.getColor());
        // The fade is only redrawn when cells are rebound, so a change of the current filter needs
        // a notify.
        holder.itemView.setAlpha(position == getSelectedIndex() ? 1f : 0.6f);
        // A new listener on each bind, so a recycled cell reports its current position.
        holder.itemView.setOnClickListener(new FilterViewClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty.
        return items == null ? 0 : items.size();
    }

    /**
     * The list follows MagicFilterFactory's order, so the current filter's index is its position.
     */
    public int getSelectedIndex() {
        // A static value shared with MagicFilterFactory, not a field of this adapter.
        return MagicFilterFactory.curIndex;
    }

    /**
     * A tap on the cell at position; nothing happens without a listener.
     */
    void onItemClicked(int position) {
        if (listener == null) {
            return;
        }
        FilterItem item = items.get(position);
        // A missing filter type is reported as 0, the same as the first type's ordinal.
        int type = item.getFilterType() == null ? 0 : item.getFilterType().ordinal();
        listener.onItemClick(position, type, item);
    }

    /**
     * Holds the views built in onCreateViewHolder so binding needs no lookups.
     */
    static class FilterHolder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView label;

        FilterHolder(View itemView, ImageView icon, TextView label) {
            super(itemView);
            this.icon = icon;
            this.label = label;
        }
    }

    /**
     * One filter of the list. The label shows the title, or the name when no title is set; the
     * icon shows iconRes, or imageRes when no icon is set.
     */
    public static class FilterItem {
        private String name;
        private String title;
        private int iconRes;
        private int imageRes;
        private int color;
        private MagicFilterType filterType;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIconRes() {
            return iconRes;
        }

        public void setIconRes(int iconRes) {
            this.iconRes = iconRes;
        }

        /**
         * Same as setIconRes.
         */
        public void setIcon(int icon) {
            setIconRes(icon);
        }

        public int getImageRes() {
            return imageRes;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public MagicFilterType getFilterType() {
            return filterType;
        }

        public void setFilterType(MagicFilterType filterType) {
            this.filterType = filterType;
        }
    }
}
