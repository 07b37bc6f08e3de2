/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): ScrollMutiTab, a row of
 * tabs that scrolls sideways, any number of which can be selected. A click toggles a tab, keeps
 * its selection as a Boolean tag under the id tag_second, and tells the tab listener.
 */
package com.d.lib.common.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class ScrollMutiTab extends HorizontalScrollView {
    private static final int COLOR_SELECTED = Color.parseColor("#41a3ff");
    private static final int COLOR_NORMAL = Color.parseColor("#666666");

    private final LinearLayout mContainer;
    private OnTabListener mOnTabListener;

    public ScrollMutiTab(Context context) {
        this(context, null);
    }

    public ScrollMutiTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollMutiTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTitles(List<String> titles) {
        mContainer.removeAllViews();
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(new MutiTabClickListener(this, i));
            mContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
            select(tab, false);
        }
    }

    private int selectedTagKey() {
        return getResources().getIdentifier("tag_second", "id", getContext().getPackageName());
    }

    boolean isSelected(View tab) {
        int key = selectedTagKey();
        return key != 0 && Boolean.TRUE.equals(tab.getTag(key));
    }

    private void select(View tab, boolean selected) {
        int key = selectedTagKey();
        if (key != 0) {
            tab.setTag(key, selected);
        }
        ((TextView) tab).setTextColor(selected ? COLOR_SELECTED : COLOR_NORMAL);
    }

    void onTabClick(int position, View tab) {
        select(tab, !isSelected(tab));
        if (mOnTabListener != null) {
            mOnTabListener.onChange(position, tab);
        }
    }

    public void setOnTabListener(OnTabListener listener) {
        mOnTabListener = listener;
    }

    public interface OnTabListener {
        /**
         * @param view the tab, whose tag_second tag tells whether it is now selected
         */
        void onChange(int position, View view);
    }
}
