/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): the pages and tab titles
 * of a BasePagerFragmentActivity.
 */
package com.d.lib.common.component.loader.v4;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

class PagerFragmentAdapter extends FragmentPagerAdapter {
    final List<Fragment> fragments;
    final List<String> titles;

    PagerFragmentAdapter(FragmentManager manager, List<Fragment> fragments, List<String> titles) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null && position < titles.size() ? titles.get(position) : null;
    }
}
