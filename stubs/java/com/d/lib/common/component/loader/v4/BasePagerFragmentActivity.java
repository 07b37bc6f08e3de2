/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): BasePagerFragmentActivity,
 * an activity that pages through getFragments() under the tabs getTitles(). Its layout holds a
 * TitleLayout (id tl_title), an androidx ViewPager and, for the tabs, a material TabLayout; the
 * title's iv_title_left is sent to onClick.
 */
package com.d.lib.common.component.loader.v4;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.app.v4.BaseFragmentActivity;
import com.d.lib.common.widget.TitleLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

public abstract class BasePagerFragmentActivity<T extends MvpBasePresenter> extends BaseFragmentActivity<T>
        implements View.OnClickListener {
    public TitleLayout mTlTitle;
    public ViewPager mPager;
    public TabLayout mTab;

    @Override
    protected void bindView() {
        mTlTitle = findViewById(idOf("tl_title"));
        View root = findViewById(android.R.id.content);
        mPager = findFirst(root, ViewPager.class);
        mTab = findFirst(root, TabLayout.class);
        View back = findViewById(idOf("iv_title_left"));
        if (back != null) {
            back.setOnClickListener(this);
        }
    }

    private int idOf(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    private static <V extends View> V findFirst(View view, Class<V> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findFirst(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    protected void init() {
        if (mPager == null) {
            return;
        }
        mPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), getFragments(), getTitles()));
        if (mTab != null) {
            mTab.setupWithViewPager(mPager);
        }
    }

    protected abstract List<String> getTitles();

    protected abstract List<Fragment> getFragments();
}
