/*
 * A five-star rating row. The constructor reads an item layout from a styled attribute, falling
 * back to a default. initView inflates that layout, binds the five star ImageViews by id, and
 * gives each one a click listener that holds this layout and its star index. setScore clamps the
 * score to 0–5 and paints each star full, half or gray. The package-private score, clickEnabled
 * and listener fields hold the state that the per-star listeners work with.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;

/**
 * 评分布局封装
 */
public class AppraiseRateLayout extends LinearLayout {

    /**
     * This sets both the array size and the upper clamp in setScore; initView binds exactly five
     * ids, so a different count needs matching ids in the layout.
     */
    public static final int STAR_COUNT = 5;
    private final ImageView[] stars = new ImageView[STAR_COUNT];
    protected final int itemLayoutRes;
    double score;
    boolean clickEnabled = true;
    OnScoreChangeListener listener;

    public double getScore() {
        return score;
    }

    public void setClickEnable(boolean enable) {
        this.clickEnabled = enable;
    }

    public void setOnChangeListener(OnScoreChangeListener listener) {
        this.listener = listener;
    }

    public interface OnScoreChangeListener {
        void onScoreChanged(int index, double score);
    }

    public AppraiseRateLayout(Context context) {
        this(context, null);
    }

    public AppraiseRateLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * This is kept so that setScore can load the star drawables; it is set in initView before any
     * score is shown.
     */
    private Context context;

    private void initView(Context context) {
        this.context = context;
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        // Because the root is this view, the item layout's views become children of this row; the
        // returned v is this layout, so the ids are searched among those children.
        View v = LayoutInflater.from(context).inflate(itemLayoutRes, this);
        stars[0] = ViewHelper.findViewById(v, R.id.iv_item_device_0);
        stars[1] = ViewHelper.findViewById(v, R.id.iv_item_device_1);
        stars[2] = ViewHelper.findViewById(v, R.id.iv_item_device_2);
        stars[3] = ViewHelper.findViewById(v, R.id.iv_item_device_3);
        stars[4] = ViewHelper.findViewById(v, R.id.iv_item_device_4);
        for (int i = 0; i < stars.length; i++) {
            // Each listener gets this layout and its position, 0 to 4, matching the order of the
            // ids above.
            stars[i].setOnClickListener(new StarClickListener(this, i));
        }
    }

    public AppraiseRateLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AppraiseRateLayout);
        // Index 0 is the first attribute in the AppraiseRateLayout styleable. It must be read
        // before initView runs, because initView inflates itemLayoutRes.
        itemLayoutRes = ta.getResourceId(0, R.layout.layout_appraise_rate);
        ta.recycle();
        initView(context);
    }

    /**
     * Max score = STAR_COUNT = 5
     */
    public void setScore(double score) {
        // The score is clamped into [0, STAR_COUNT]: 7 becomes 5 and -1 becomes 0.
        this.score = Math.max(0, Math.min(STAR_COUNT, score));
        // The score is scaled to tenths and truncated. Example: 3.7 → 37 → scoreInt 3, scoreOther
        // 7, so stars 0–2 are full, star 3 is half and star 4 is gray. With 3.4, star 3 is gray,
        // because a half star needs a tenths digit of at least 5.
        int scoreFormat = (int) (this.score * 10);
        int scoreInt = scoreFormat / 10;
        int scoreOther = scoreFormat % 10;
        for (int i = 0, cnt = stars.length; i < cnt; i++) {
            ImageView star = stars[i];
            if (i < scoreInt) {
                star.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_score_star_yellow));
            } else if (i == scoreInt && scoreOther >= 5) {
                star.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_score_star_yellow_middle));
            } else {
                star.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_score_star_gray));
            }
        }
    }

}
