/*
 * Keeps a mutable list of fragments behind a ViewPager so pages can be added, inserted, removed or
 * swapped at runtime. Each mutator changes the list and removes any dropped fragment from the
 * FragmentManager straight away. It then calls refresh, which takes one position snapshot before
 * notifyDataSetChanged and one after it. getItemPosition compares the two so that only pages that
 * vanished or moved are rebuilt.
 */
package com.obdavex.app.supercommunity.widget.tab;

import android.util.SparseArray;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

/**
 * 支持动态添加、移除、替换Fragment的FragmentPagerAdapter，
 * 以Fragment的hashCode作为ItemId，在数据变化前后记录各Fragment的位置，用于判断页面是否需要刷新。
 */
public class BasePagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;
    private final FragmentManager mFragmentManager;
    /**
     * Keys are fragment hash codes cut to int and values are decimal positions. It holds the
     * layout as of the previous refresh, or of construction.
     */
    private final SparseArray<String> committedIds;
    private final SparseArray<String> currentIds;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
        mFragmentManager = fm;
        this.fragments = fragments;
        committedIds = new SparseArray<>();
        currentIds = new SparseArray<>();

        snapshotCommittedIds();
        snapshotCurrentIds();
    }

    private void snapshotCommittedIds() {
        committedIds.clear();
        for (int i = 0; i < fragments.size(); i++) {
            committedIds.put((int) getItemId(i), String.valueOf(i));
        }
    }

    private void snapshotCurrentIds() {
        currentIds.clear();
        for (int i = 0; i < fragments.size(); i++) {
            currentIds.put((int) getItemId(i), String.valueOf(i));
        }
    }

    /**
     * 替换Fragment
     * @param source 替换前的fragment
     * @param target 替换后的fragment
     */
    public void replaceFragment(Fragment source, Fragment target) {
        int index = fragments.indexOf(source);
        // An unknown source fragment leaves both the list and the pager untouched.
        if (index == -1)
            return;
        detachFragment(source);
        fragments.set(index ,target);
        refresh();
    }

    public void setFragment(int position, Fragment fragment){
        detachFragment(fragments.get(position));
        fragments.set(position, fragment);
        refresh();
    }

    /**
     * 获取Fragment数量
     * @return
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds fragment tags from this id, so a new fragment placed at an
        // old position gets its own tag.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // Worked case: removing B from [A,B,C] gives committed {A:0,B:1,C:2} and current
        // {A:0,C:1}. A returns UNCHANGED, B is absent and returns NONE, and C moved from 2 to 1,
        // so it returns NONE and the pager re-places it.
        final int id = object.hashCode();
        final String committedPosition = currentIds.get(id);
        if (committedPosition == null) {
            return POSITION_NONE;
        }

        for (int i = 0, len = committedIds.size(); i < len; i++) {
            final int committedId = committedIds.keyAt(i);
            if (committedId == id) {
                final String position = committedIds.get(committedId);
                if (committedPosition.equals(position)) {
                    return POSITION_UNCHANGED;
                }
                return POSITION_NONE;
            }
        }
        // A fragment found in the new snapshot but not the old one, such as a fresh add, counts as
        // unchanged.
        return POSITION_UNCHANGED;
    }

    private void detachFragment(Fragment fragment) {
        FragmentTransaction trans = mFragmentManager.beginTransaction();
        trans.remove(fragment);
        // commitNow removes the fragment synchronously, before the adapter reports the change.
        trans.commitNow();
    }

    /**
     * 根据给定的位置移除Fragment。
     * 注意：此时内部的fragments.size()会更新
     * @param position
     */
    public void removeFragmentAt(int position) {
        Fragment fragment = fragments.get(position);
        fragments.remove(fragment);
        detachFragment(fragment);
        refresh();
    }

    /**
     * 移除指定Fragment
     * @param fragment
     */
    public void removeFragment(Fragment fragment) {
        fragments.remove(fragment);
        detachFragment(fragment);
        refresh();
    }

    private void refresh(){
        // The current snapshot must exist before notifyDataSetChanged so getItemPosition sees the
        // new positions. The committed one is retaken afterwards so the next change compares
        // against this state.
        snapshotCurrentIds();
        notifyDataSetChanged();
        snapshotCommittedIds();
    }

    /**
     * 添加单个Fragment
     * @param fragment
     */
    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        refresh();
    }

    public void addFragmentAt(int position, Fragment fragment) {
        fragments.add(position, fragment);
        refresh();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

}
