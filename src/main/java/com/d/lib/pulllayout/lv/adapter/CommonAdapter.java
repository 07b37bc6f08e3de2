/*
 * Backs a ListView with a list of items that all share one row layout. getView gets a recycled or
 * newly inflated row from CommonHolder and passes it, with the item, to the subclass's convert.
 * The list given to the constructor is kept and edited in place by setDatas and addDatas.
 */
package com.d.lib.pulllayout.lv.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list with one row layout; subclasses fill each row in {@link #convert}.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    public Context mContext;
    protected List<T> mDatas;
    protected int mLayoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        // A null list becomes an empty one, so the count and the edits never meet null.
        mDatas = datas != null ? datas : new ArrayList<T>();
        mLayoutId = layoutId;
    }

    public List<T> getDatas() {
        return mDatas;
    }

    /**
     * Shows these items in place of the current ones.
     */
    public void setDatas(List<T> datas) {
        // Passing the held list itself returns at once, because clearing it first would empty the
        // source before the copy.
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

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonHolder holder = CommonHolder.get(mContext, convertView, parent, mLayoutId);
        convert(position, holder, getItem(position));
        return holder.itemView;
    }

    public abstract void convert(int position, CommonHolder holder, T item);
}
