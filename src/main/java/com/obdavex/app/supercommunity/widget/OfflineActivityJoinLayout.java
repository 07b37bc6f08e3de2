/*
 * Builds the row anew on every call: setUserPicList removes all children, hides the row for a null
 * or empty list, and otherwise adds one fixed-size ImageView per URL up to the cap, each loaded by
 * Glide with a circle crop. setUserPics and setData only forward to it, so any of the three
 * replaces the whole row. All three constructors share init, which lays the children out left to
 * right and centred vertically.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;

import java.util.List;

/**
 * The row of joiners' head pictures on an offline activity: round pictures, each overlapping the
 * one before, at most MAX_COUNT of them. No pictures hide the row.
 */
public class OfflineActivityJoinLayout extends LinearLayout {
    /**
     * With a longer list, only the first five URLs in list order get a picture, and the rest are
     * dropped with no count shown.
     */
    private static final int MAX_COUNT = 5;
    private static final float PIC_SIZE_DP = 24.0f;
    /**
     * Each picture after the first is pulled left by this much, so a full row of five 24 dp
     * pictures is 5 × 24 − 4 × 6 = 96 dp wide.
     */
    private static final float OVERLAP_DP = 6.0f;

    public OfflineActivityJoinLayout(Context context) {
        super(context);
        init();
    }

    public OfflineActivityJoinLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OfflineActivityJoinLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setUserPicList(List<String> userPicList) {
        // Clearing first keeps pictures from an earlier list from piling up when the row is set
        // again.
        removeAllViews();
        if (userPicList == null || userPicList.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int size = DisplayUtils.dp2px(PIC_SIZE_DP);
        int count = Math.min(MAX_COUNT, userPicList.size());
        for (int i = 0; i < count; i++) {
            ImageView picView = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // The first picture keeps its normal margin. Later children are drawn after, and so
            // over, the one before, so each covers that picture's right edge.
            if (i > 0) {
                params.leftMargin = -DisplayUtils.dp2px(OVERLAP_DP);
            }
            addView(picView, params);
            Glide.with(getContext())
                    .load(SystemUtil.toAbsoluteUrl(userPicList.get(i)))
                    .apply(RequestOptions.circleCropTransform())
                    .into(picView);
        }
    }

    public void setUserPics(List<String> userPics) {
        setUserPicList(userPics);
    }

    public void setData(List<String> userPicList) {
        setUserPicList(userPicList);
    }
}
