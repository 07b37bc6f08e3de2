/*
 * Expandable list adapter with communities as groups and, as each group's children, the items from
 * its getLoudongs list. Group and child rows are inflated once and reused through view holders
 * kept in each view's tag. A single selection, made of a group position and a child position,
 * colours the chosen row blue and every other row black; setSelected replaces it and redraws. Each
 * group's arrow ImageView is cached by position when the group is bound, and updateGroupIndicator
 * switches that cached view between the up and down arrows.
 */
package com.obdavex.app.supercommunity.adpater;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.community.CommunityHomeQRCodeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.QRCommunityListEntityWrapper;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.List;

public class FloorAdapter extends BaseExpandableListAdapter {
    /**
     * Groups are read straight by position, so every position passed in must be below data.size().
     */
    private final List<CommunityHomeQRCodeEntityWrapper.Data> data;
    /**
     * Filled in getGroupView and read by updateGroupIndicator, so a group's view must be bound
     * before its arrow is updated; an unbound position gives null.
     */
    private final SparseArray<ImageView> imageViews = new SparseArray<>();
    private final Context context;
    /**
     * -1 means no group is selected.
     */
    private int selectedGroup = -1;
    /**
     * -1 with a selected group means the group itself is selected rather than one of its children.
     */
    private int selectedChild = -1;

    public FloorAdapter(Context context, List<CommunityHomeQRCodeEntityWrapper.Data> data) {
        this.data = data;
        this.context = context;
    }

    /**
     * Replaces both positions and redraws every row; e.g. (2, -1) selects group 2 itself, and (2,
     * 0) selects its first child.
     */
    public void setSelected(int groupPosition, int childPosition) {
        this.selectedGroup = groupPosition;
        this.selectedChild = childPosition;
        notifyDataSetChanged();
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getLoudongs().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are positions inside their group, so the same id appears in different groups.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // Only a new row is inflated and searched for its name view; a recycled row gets its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_qrcommunity_item, parent, false);
            holder = new ChildViewHolder();
            holder.nameView = (TextView) UiHelper.findView(convertView, R.id.actionName);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        QRCommunityListEntityWrapper.Loudongs model
                = data.get(groupPosition).getLoudongs().get(childPosition);
        holder.nameView.setText(model.getName());
        // Blue only when both the group and the child match. Every other child is set back to
        // black, because a recycled row may still carry the blue colour.
        if (selectedGroup == groupPosition && selectedChild == childPosition){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_app_blue));
        }else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group with a null list reports 0 children, so it expands to nothing.
        if (data.get(groupPosition).getLoudongs() == null) {
            return 0;
        }
        return data.get(groupPosition).getLoudongs().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder holder;
        // Same reuse rule as child rows: inflate and look up views only when no recycled view is
        // given.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_qrcommunity_title, parent, false);

            // 查找并绑定视图
            holder = new GroupViewHolder();
            holder.titleView = (TextView) UiHelper.findView(convertView, R.id.getIntegralTitle);
            holder.indicatorView = (ImageView) UiHelper.findView(convertView, R.id.iv_indicator);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        // 绑定数据
        holder.titleView.setText(data.get(groupPosition).getCommunityName());

        // 处理指示器显示
        if (data.get(groupPosition).getLoudongs() != null && data.get(groupPosition).getLoudongs().size() > 0) {
            // The arrow shows only for a group with at least one child; INVISIBLE keeps its space
            // in the row, unlike GONE.
            holder.indicatorView.setVisibility(View.VISIBLE);
        } else {
            holder.indicatorView.setVisibility(View.INVISIBLE);
        }
        // 缓存指示器引用
        imageViews.put(groupPosition, holder.indicatorView);

        // 更新指示器状态
        updateGroupIndicator(groupPosition, isExpanded);

        // The title is blue when its group is selected with child -1, or when it is selected and
        // has children; e.g. (1, 0) turns group 1 blue if it has children, while (1, 3) leaves a
        // childless group 1 black. All other cases reset to black for recycled rows.
        if (selectedGroup == groupPosition && selectedChild == -1){
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_app_blue));
        }else if (selectedGroup == groupPosition && data.get(groupPosition).getLoudongs() != null && data.get(groupPosition).getLoudongs().size() > 0) {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.color_app_blue));
        }else {
            holder.titleView.setTextColor(context.getResources().getColor(R.color.black));
        }
        return convertView;
    }

    /**
     * 更新指示器状态
     */
    public void updateGroupIndicator(int groupPosition, boolean isExpanded) {
        // The expanded state gets the up arrow and the collapsed state the down arrow.
        // getGroupView caches the view just before calling this, so the lookup succeeds there.
        if (isExpanded) {
            // 设置展开状态的箭头图标
            imageViews.get(groupPosition).setImageResource(R.drawable.ic_qr_exup);
        } else {
            // 设置折叠状态的箭头图标
            imageViews.get(groupPosition).setImageResource(R.drawable.ic_qr_exdown);
        }
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    // 分组ViewHolder
    private static class GroupViewHolder {
        TextView titleView;
        ImageView indicatorView;
    }

    // 子项ViewHolder
    private static class ChildViewHolder {
        TextView nameView;
    }
}
