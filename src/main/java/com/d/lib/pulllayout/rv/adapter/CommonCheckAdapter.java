/*
 * Adds a set of selected positions to CommonAdapter, and getSelected maps them back to items. The
 * set holds positions rather than items, so it does not follow items when the list changes.
 */
package com.d.lib.pulllayout.rv.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * CommonAdapter that keeps which positions are selected.
 */
public abstract class CommonCheckAdapter<T> extends CommonAdapter<T> {
    /**
     * A TreeSet keeps the positions sorted and unique, so getSelected returns them in list order
     * and adding a position twice has no effect.
     */
    private final TreeSet<Integer> mSelections = new TreeSet<>();

    public CommonCheckAdapter(@NonNull Context context, List<T> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    public boolean isSelected(int position) {
        return mSelections.contains(position);
    }

    public void addSelection(int position) {
        mSelections.add(position);
    }

    public void clearSelection() {
        mSelections.clear();
    }

    /**
     * The selected items, in list order.
     */
    @NonNull
    public List<T> getSelected() {
        List<T> selected = new ArrayList<>();
        for (int position : mSelections) {
            // Positions past the end, such as those left after items were removed, are skipped.
            if (position >= 0 && position < mDatas.size()) {
                selected.add(mDatas.get(position));
            }
        }
        return selected;
    }
}
