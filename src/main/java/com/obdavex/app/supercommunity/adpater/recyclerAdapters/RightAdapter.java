/*
 * Adapter for the right-hand category panel. Position 0 is drawn as a standalone all-categories
 * button; every other position shows a parent icon plus a two-column grid of its children, driven
 * by a nested ChildAdapter. The current choice lives in SharedPrefs under ptype, with "-1" as the
 * default. The click listeners write that key and finish the activity, and setCategoryHighlight
 * compares each button's id against it on every bind. Child lists are rebuilt from the parent's
 * JSON on each bind, with a leading entry whose id is the parent type.
 */
package com.obdavex.app.supercommunity.adpater.recyclerAdapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryBigClassiData;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryClassiData;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.app.supercommunity.widget.CornerLayout;

import java.util.ArrayList;
import java.util.List;

public class RightAdapter extends RecyclerView.Adapter<RightAdapter.ViewHolder> {
    /**
     * Parent categories. The entry at index 0 is read but not displayed, so grid rows come from
     * index 1 onward.
     */
    private final List<PeripheryBigClassiData.Data> items;
    /**
     * Public so the click listeners can cast it to Activity and finish it; it must therefore be an
     * Activity context.
     */
    public Context context;

    public RightAdapter(List<PeripheryBigClassiData.Data> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        PeripheryBigClassiData.Data item = this.items.get(position);
        // Corner radius of 4dp, converted through DisplayUtils.dp2px.
        holder.iconLayout.setCorner(DisplayUtils.dp2px(4.0F));
        // Runs for every position, so the all button is sized even on rows where it stays hidden.
        applyItemLayout(holder.allButton);
        // Row 0 shows only the all button and returns early, so no grid, adapter or icon is set up
        // for it.
        if (position == 0) {
            holder.allButton.setVisibility(View.VISIBLE);
            holder.otherButton.setVisibility(View.GONE);
            holder.allButton.setOnClickListener(new AllCategoryClickListener(this));
            // The stored ptype falls back to "-1" when unset, so the all button starts
            // highlighted.
            setCategoryHighlight(holder.allButton, "-1", SharedPrefs.getInstance().getStringWithDefault("ptype", String.valueOf(-1)));
            // Acts only when the stored ptype is empty, repainting the button blue after
            // setCategoryHighlight has drawn it gray.
            setPlaceholderStyle(holder.allButton, SharedPrefs.getInstance().getStringWithDefault("ptype", String.valueOf(-1)));
            return;
        }
        holder.allButton.setVisibility(View.GONE);
        holder.otherButton.setVisibility(View.VISIBLE);
        // A recycled holder already carries a ChildAdapter, so only its data is swapped. A fresh
        // holder gets its layout manager and adapter once.
        ChildAdapter adapter = (ChildAdapter) holder.childRecycler.getAdapter();
        buildChildList(item.getParentName(), item.getParentType(), item.getChildTypes());
        // Always a new list, so the child grid never shares a list with another row.
        List<PeripheryClassiData> childs = buildChildList(item.getParentName(), item.getParentType(), item.getChildTypes());
        if (adapter == null) {
            // Two spans, which is why ChildAdapter pads only even positions.
            GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
            layoutManager.setAutoMeasureEnabled(true);
            holder.childRecycler.setLayoutManager(layoutManager);
            // categoryType receives this outer row position at creation time.
            holder.childRecycler.setAdapter(new ChildAdapter(childs, position));
        } else {
            adapter.setChildren(childs);
            // The whole list is replaced, so every cell is rebound and its highlight recomputed.
            adapter.notifyDataSetChanged();
        }
        // The icon loads after the grid is set up. Glide.with(context) ties the request to that
        // context.
        Glide.with(context).load(item.getPicUrl()).into(holder.iconView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_periphery_classi_right_big, parent, false);
        return new ViewHolder(view);
    }

    /**
     * A no-op for any non-empty code.
     */
    private void setPlaceholderStyle(TextView button, String selectedCode) {
        if (TextUtils.isEmpty(selectedCode)) {
            button.setBackground(App.getInstance().getResources().getDrawable(R.drawable.bg_cir_4dp_blue_btn));
            button.setTextColor(App.getInstance().getResources().getColor(R.color.color_blue));
        }
    }

    private void applyItemLayout(TextView allButton) {
        // Splits the width left after the 130dp allowance into two buttons with integer division.
        // For example, on a 1080px activity where dp2px(130) returns 390, each button gets (1080 -
        // 390) / 2 = 345px.
        int btnWidth = (DisplayUtils.getActivityWidth(BaseActivity.getTopActivity()) - DisplayUtils.dp2px(130.0F)) / 2;
        allButton.setLayoutParams(new LinearLayout.LayoutParams(btnWidth, DisplayUtils.dp2px(40.0F)));
    }

    /**
     * Prepends a parent-wide entry to the parsed children. For example, parent name N, type "7"
     * and two children give [所有N with id "7", child1, child2]. Tapping that first entry saves the
     * parent's type.
     */
    private List<PeripheryClassiData> buildChildList(String name, String parentType, String childJson) {
        List<PeripheryClassiData> children = JsonUtils.parseList(childJson, PeripheryClassiData.class);
        PeripheryClassiData first = new PeripheryClassiData();
        first.setId(parentType);
        first.setName("所有" + name);
        List<PeripheryClassiData> list = new ArrayList<>();
        list.add(first);
        // Relies on parseList returning a list.
        list.addAll(children);
        return list;
    }

    /**
     * Shared with ChildAdapter, so both levels use the same styling: blue when selected, gray line
     * otherwise. Matching is exact on strings, so "7" and "07" count as different.
     * TextUtils.equals treats two nulls as equal.
     */
    public void setCategoryHighlight(TextView view, String targetType, String selectedType) {
        if (TextUtils.equals(targetType, selectedType)) {
            view.setBackground(App.getInstance().getResources().getDrawable(R.drawable.bg_cir_4dp_blue_btn));
            view.setTextColor(App.getInstance().getResources().getColor(R.color.color_blue));
        } else {
            view.setBackground(App.getInstance().getResources().getDrawable(R.drawable.bg_cir_4dp_gray_line));
            view.setTextColor(App.getInstance().getResources().getColor(R.color.color_ad_title));
        }
    }

    /**
     * 子分类列表的适配器
     */
    public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {
        // 外层适配器，供点击监听器取得 context
        final RightAdapter outer = RightAdapter.this;
        /**
         * Replaced wholesale by setChildren, after which the caller has to notify.
         */
        public List<PeripheryClassiData> children;
        /**
         * Holds the outer row position given at creation and is not changed when a recycled holder
         * reuses the adapter.
         */
        public int categoryType;

        public ChildAdapter(List<PeripheryClassiData> children, int categoryType) {
            this.children = children;
            this.categoryType = categoryType;
        }

        @Override
        public void onBindViewHolder(ChildViewHolder holder, int position) {
            PeripheryClassiData child = this.children.get(position);
            // Even positions are the left column, and their 10dp right padding forms the gap. For
            // example, children 0 and 1 share a row and only 0 is padded.
            if (position % 2 == 0) {
                holder.rootView.setPadding(0, 0, DisplayUtils.dp2px(10.0F), 0);
            } else {
                holder.rootView.setPadding(0, 0, 0, 0);
            }
            // Each bind attaches a fresh listener capturing this position's child, so recycled
            // cells never report a stale entry.
            holder.rootView.setOnClickListener(new CategoryClickListener(this, child));
            holder.titleView.setText(child.getName());
            // The id becomes a string to match the stored ptype, which defaults to "-1".
            setCategoryHighlight(holder.titleView, String.valueOf(child.getId()), SharedPrefs.getInstance().getStringWithDefault("ptype", String.valueOf(-1)));
        }

        @Override
        public int getItemCount() {
            return children == null ? 0 : children.size();
        }

        @Override
        public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the outer adapter's context.
            View view = LayoutInflater.from(context).inflate(R.layout.item_periphery_classi_right_small, parent, false);
            return new ChildViewHolder(view);
        }

        /**
         * Swaps only the reference; no notify happens here.
         */
        public void setChildren(List<PeripheryClassiData> children) {
            this.children = children;
        }

        public class ChildViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public View rootView;

            public ChildViewHolder(View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.tv_title);
                rootView = itemView;
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public RecyclerView childRecycler;
        private final TextView allButton;
        private final LinearLayout otherButton;
        private final CornerLayout iconLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            // The icon is looked up under the tv_title id, and the layout has to place an
            // ImageView there or the cast throws.
            iconView = (ImageView) itemView.findViewById(R.id.tv_title);
            childRecycler = (RecyclerView) itemView.findViewById(R.id.rcv_child);
            allButton = itemView.findViewById(R.id.all_btn);
            otherButton = itemView.findViewById(R.id.other_btn);
            iconLayout = itemView.findViewById(R.id.icon_layout);
        }
    }
}
