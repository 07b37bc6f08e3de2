/*
 * Backs a RecyclerView with a list of items. It uses one layout, or, when a MultiItemTypeSupport
 * is given, one layout for each view type that the support assigns. onCreateViewHolder inflates a
 * CommonHolder for the chosen layout, and onBindViewHolder passes the holder and item to the
 * subclass's convert. As an ItemTouchHelperAdapter it reorders and removes items in the list it
 * was built with, and notifies the view of each change.
 */
package com.d.lib.pulllayout.rv.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import android.view.ViewGroup;

import com.d.lib.pulllayout.rv.itemtouchhelper.ItemTouchHelperAdapter;
import com.d.lib.pulllayout.rv.itemtouchhelper.OnStartDragListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * RecyclerView adapter over a list, with one row layout or one per view type; subclasses fill each
 * row in {@link #convert}. Rows can be moved and dismissed through an ItemTouchHelper.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonHolder> implements ItemTouchHelperAdapter {
    public Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;
    protected MultiItemTypeSupport<T> mMultiItemTypeSupport;
    public OnStartDragListener mStartDragListener;

    public CommonAdapter(@NonNull Context context, List<T> datas, int layoutId) {
        mContext = context;
        // A null list becomes an empty one; otherwise the caller's own list is kept and edited in
        // place.
        mDatas = datas != null ? datas : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    public CommonAdapter(@NonNull Context context, List<T> datas, MultiItemTypeSupport<T> multiItemTypeSupport) {
        // The layout id 0 is not used with a type support, because onCreateViewHolder asks the
        // support for each layout.
        this(context, datas, 0);
        mMultiItemTypeSupport = multiItemTypeSupport;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Shows these items in place of the current ones.
     */
    public void setDatas(List<T> datas) {
        // Passing the held list returns at once, because clearing it first would empty the source
        // before the copy. This method only edits the list, so the caller updates the view itself.
        if (datas == mDatas) {
            return;
        }
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void addDatas(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public void setOnStartDragListener(OnStartDragListener listener) {
        mStartDragListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (mMultiItemTypeSupport != null) {
            // The type comes from the item at this position. Without a support, every row has the
            // default type 0.
            return mMultiItemTypeSupport.getItemViewType(position, mDatas.get(position));
        }
        return super.getItemViewType(position);
    }

    @NonNull
    @Override
    public CommonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layoutId = mMultiItemTypeSupport != null ? mMultiItemTypeSupport.getLayoutId(viewType) : mLayoutId;
        return CommonHolder.create(mContext, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(@NonNull CommonHolder holder, int position) {
        convert(position, holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(int position, CommonHolder holder, T item);

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= mDatas.size() || toPosition >= mDatas.size()) {
            return false;
        }
        // Adjacent swaps carry the item across and shift the items in between by one. For example,
        // moving 0 to 2 swaps (0,1) and then (1,2), turning A B C D into B C A D.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mDatas, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mDatas, i, i - 1);
            }
        }
        // A single move notification matches the single shift made above.
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        // Out-of-range positions are ignored, such as NO_POSITION (-1) from a holder that is being
        // removed.
        if (position < 0 || position >= mDatas.size()) {
            return;
        }
        mDatas.remove(position);
        notifyItemRemoved(position);
    }
}
