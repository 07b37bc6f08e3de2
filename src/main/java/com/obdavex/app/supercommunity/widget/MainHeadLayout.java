/*
 * A header that inflates main_head_layout into itself and switches between two presentations.
 * Across mode shows the icon line and the portrait and hides the title text; the other mode shows
 * the title text and hides those two. updateNewYearTheme reads a global flag on every call to show
 * or hide the badge and pick the icon line's background.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.NewYearTheme;

public class MainHeadLayout extends FrameLayout {
    private View iconLine;
    private ImageView portraitView;
    private TextView titleText;
    private ImageView newYearBadge;
    /**
     * Kept so that initView can inflate with the same context the constructor received.
     */
    private final Context context;

    public MainHeadLayout(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated views to this layout, and findViewById
        // below searches them.
        View view = View.inflate(context, R.layout.main_head_layout,this);
        iconLine = view.findViewById(R.id.icon_line);
        portraitView = (ImageView) view.findViewById(R.id.community_me_item_head_portrait_across);
        titleText = (TextView) view.findViewById(R.id.community_me_item_head_text_across);
        newYearBadge = (ImageView) view.findViewById(R.id.head_newyear);
    }

    public void updateNewYearTheme() {
        // The flag is read each time this method is called, not cached, so the caller has to call
        // again after the flag changes.
        if(NewYearTheme.isNewYearEnabled()) {
            newYearBadge.setVisibility(VISIBLE);
            iconLine.setBackground(getResources().getDrawable(R.drawable.bg_circular_gray_red_line_newyear));
        } else {
            newYearBadge.setVisibility(GONE);
            iconLine.setBackground(getResources().getDrawable(R.drawable.bg_circular_gray_10_line));
        }
    }

    /**
     * The constructor used when inflating from XML. Like the one-argument constructor, it has to
     * set context before initView, which inflates with it.
     */
    public MainHeadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * Each call sets all three views explicitly, so the result doesn't depend on the mode set
     * before.
     */
    public void setAcrossMode(boolean isAcross) {
        if(isAcross) {
            iconLine.setVisibility(VISIBLE);
            portraitView.setVisibility(VISIBLE);
            titleText.setVisibility(GONE);
        } else {
            iconLine.setVisibility(GONE);
            portraitView.setVisibility(GONE);
            titleText.setVisibility(VISIBLE);
        }
    }
}
