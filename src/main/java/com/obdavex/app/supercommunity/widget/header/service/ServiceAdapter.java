/*
 * Grid adapter for the service header, laid out as services at indexes 0 to 3, a "more" item at 4,
 * a full-row span item at 5 and further services from 6 on. onItemMove swaps only when both
 * positions lie in 0 to 3; any other move between service cells marks the item under the finger as
 * shakingBean and refuses the move. When the drag ends, HeaderTouchCallback calls clearShaking,
 * which swaps the dragged item with that marked item. Each completed swap is reported through the
 * start-drag listener, which must implement DragListener.
 */
package com.obdavex.app.supercommunity.widget.header.service;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.common.util.log.ULog;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.d.lib.pulllayout.rv.adapter.MultiItemTypeSupport;
import com.d.lib.pulllayout.rv.itemtouchhelper.OnStartDragListener;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.NewYearTheme;

import java.util.Collections;
import java.util.List;

public class ServiceAdapter extends CommonAdapter<SquareServiceEntityWrapper.CommunityServiceListBean> {

    /**
     * Marker type for the "more" cell, told apart with instanceof.
     */
    public static class MorePlaceholder extends SquareServiceEntityWrapper.CommunityServiceListBean {

    }

    /**
     * Marker type for the item at index 5, which ServiceTypeSupport gives its own layout and
     * HeaderSpanSizeLookup a full row.
     */
    public static class SpanPlaceholder extends SquareServiceEntityWrapper.CommunityServiceListBean {
    }


    public interface ItemClickListener {
        void onItemClick(int position, SquareServiceEntityWrapper.CommunityServiceListBean bean);
    }

    public interface DragListener extends OnStartDragListener {
        void onSwap(int from, int to);
    }

    /**
     * Read directly by ServiceClickListener when a cell is clicked.
     */
    ItemClickListener itemClickListener;

    /**
     * Last cell of the five-column first row.
     */
    public static final int MORE_INDEX = 4;
    /**
     * Item marked as drop target during a cross-row drag; at most one at a time, null when none.
     */
    private SquareServiceEntityWrapper.CommunityServiceListBean shakingBean;


    public ServiceAdapter(@NonNull Context context, List<SquareServiceEntityWrapper.CommunityServiceListBean> datas, MultiItemTypeSupport<SquareServiceEntityWrapper.CommunityServiceListBean> supports) {
        super(context, datas, supports);
    }

    @Override
    public void onItemDismiss(int position) {
        mDatas.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Current index of the dragged item: set on long press and moved after each swap so
     * clearShaking swaps from where the item now is.
     */
    int dragFromPosition;
    public static final int PLACEHOLDER_INDEX = 5;

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        ULog.d("jdoe", "onItemMove from: " + fromPosition + " to: " + toPosition);

        // the "more" item and the span row take no part in moves
        if (fromPosition == MORE_INDEX || fromPosition == PLACEHOLDER_INDEX || toPosition == MORE_INDEX || toPosition == PLACEHOLDER_INDEX) {
            if (shakingBean != null) {
                shakingBean.isShake = false;
                notifyItemChanged(mDatas.indexOf(shakingBean), shakingBean);
                shakingBean = null;
            }
            return false;
        }
        // moving into or within the expanded part only marks the target item
        if (fromPosition < MORE_INDEX) {
            // From the first row to index 6 or beyond: e.g. dragging index 1 onto 7 leaves both in
            // place and marks item 7.
            if (toPosition >= MORE_INDEX) {
                startShaking(toPosition);
                return false;
            }
        } else {
            // fromPosition here is 6 or more, since 4 and 5 returned above; even a target in the
            // first row is only marked.
            startShaking(toPosition);
            return false;
        }

        Collections.swap(mDatas, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        // Rebinding both cells with a payload reruns convert, so their click and long-press
        // listeners capture the new positions.
        notifyItemChanged(fromPosition, mDatas.get(fromPosition));
        notifyItemChanged(toPosition, mDatas.get(toPosition));

        dragFromPosition = toPosition;

        // A real swap inside the first row drops any pending cross-row target, so releasing will
        // not also swap with it.
        SquareServiceEntityWrapper.CommunityServiceListBean bean = shakingBean;
        if (shakingBean != null) {
            shakingBean.isShake = false;
            notifyItemChanged(mDatas.indexOf(bean), shakingBean);
            shakingBean = null;
        }
        // The cast throws ClassCastException unless the registered start-drag listener is a
        // DragListener.
        if (mStartDragListener != null) {
            ((DragListener) mStartDragListener).onSwap(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * Picks the New Year variant of the more icon while NewYearTheme is enabled.
     */
    private int getMoreIconRes() {
        return NewYearTheme.isNewYearEnabled()
                ? R.drawable.ic_sq_more_newyear
                : R.drawable.ic_sq_more;
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder viewHolder, int position, @NonNull List<Object> payloads) {
        // An empty payload list takes the full bind path; any payload, such as the bean passed to
        // notifyItemChanged here, calls convert directly with the current item.
        if (payloads.size() <= 0) {
            onBindViewHolder(viewHolder, position);
        } else {
            convert(position, viewHolder, mDatas.get(position));
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void convert(final int position, CommonHolder holder, final SquareServiceEntityWrapper.CommunityServiceListBean bean) {
        int moreIconRes = getMoreIconRes();
        // Only adapter_service cells are bound; the span layout gets no data.
        if (holder.layoutId == R.layout.adapter_service) {
            holder.setText(R.id.tv_content, bean.getTitle());
            setNewBadge((TextView) holder.getView(R.id.community_message_item_red_dot), bean.isNew);
            boolean isMore = bean instanceof MorePlaceholder;
            // The "more" item uses the theme's more icon as Glide's placeholder.
            if (isMore) {
                Glide.with(mContext)
                        .load(bean.getPng())
                        .apply(new RequestOptions()
                                .dontAnimate()
                                .placeholder(moreIconRes))
                        .into((ImageView) holder.getView(R.id.iv_icon));
            } else {
                Glide.with(mContext)
                        .load(bean.getPng())
                        .apply(new RequestOptions()
                                .dontAnimate())
                        .into((ImageView) holder.getView(R.id.iv_icon));
            }
            TouchLinearLayout layout = ((TouchLinearLayout) holder.getView(R.id.llyt_item));
            // The "more" cell never shakes; other cells follow isShake, which startShaking and
            // clearShaking maintain.
            if (isMore || !bean.isShake) {
                layout.clearShake();
            } else {
                layout.startShake();
            }
            // Listeners are recreated on every bind so they hold this bind's position and bean.
            layout.setOnLongClickListener(new LongPressListener(this, position, holder));
            holder.setOnItemTouchListener(new TouchHolderCallback(this, bean, layout));
            layout.setOnClickListener(new ServiceClickListener(this, position, bean));
        }
    }

    private void setNewBadge(TextView tv, boolean isNew) {
        if (isNew) {
            tv.setText("NEW");
            tv.setVisibility(View.VISIBLE);
        } else {
            tv.setVisibility(View.GONE);
        }
    }

    void clearShaking() {
        if (shakingBean != null) {
            shakingBean.isShake = false;
            int index = mDatas.indexOf(shakingBean);
            // Swaps the dragged item with the marked one, e.g. dragging from 7 and releasing after
            // item 2 was marked exchanges 7 and 2 and reports onSwap(7, 2).
            if (index != MORE_INDEX && index != PLACEHOLDER_INDEX) {
                Collections.swap(mDatas, dragFromPosition, index);
                notifyItemChanged(dragFromPosition, mDatas.get(dragFromPosition));
                notifyItemChanged(index, mDatas.get(index));
                if (mStartDragListener != null) {
                    ((DragListener) mStartDragListener).onSwap(dragFromPosition, index);
                }
            }
            shakingBean = null;
        }
    }

    private void startShaking(int toPosition) {
        // Unmarks and rebinds the previous target first so only one cell shakes.
        if (shakingBean != null) {
            shakingBean.isShake = false;
            notifyItemChanged(mDatas.indexOf(shakingBean), shakingBean);
        }
        shakingBean = mDatas.get(toPosition);
        shakingBean.isShake = true;
        notifyItemChanged(toPosition, shakingBean);
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


}
