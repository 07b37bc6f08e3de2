/*
 * Full-screen container for a first-launch guide. On construction it checks the guide settings;
 * when the guide is off it hides itself and inflates nothing, otherwise it inflates the guide
 * layout, picks three guide images for the screen's aspect and shows the first. A
 * GuideClickListener built from this view, the image view and the context handles taps.
 */
package com.obdavex.app.supercommunity.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.d.lib.common.util.ScreenUtils;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.preference.Preferences;

/**
 * 首次引导容器
 */

public class FirstGuideLinearLayout extends FrameLayout {

    Preferences pref;
    private Context context;
    /**
     * Three drawable ids filled by chooseGuideImages; left null when the guide is turned off.
     */
    int[] guideImages;

    public FirstGuideLinearLayout(Context context) {
        this(context, null);
    }

    public FirstGuideLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FirstGuideLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        this.context = context;

        pref = Preferences.getInstance(context);
        if (!pref.getGuideConfig().isShowFirstGuide()) {
            setVisibility(GONE);
            return;
        }

        LayoutInflater.from(context).inflate(R.layout.view_first_gudie, this);

        ImageView guideView = ViewHelper.findViewById(this, R.id.iv_first_guide);

        chooseGuideImages();
        guideView.setImageDrawable(ContextCompat.getDrawable(context, guideImages[0]));

        setOnClickListener(new GuideClickListener(this, guideView, context));
    }

    /**
     * 根据屏幕宽高比选择3张引导图片
     */
    private void chooseGuideImages(){
        // The cast requires an Activity context. The height is compared with width times 1.781:
        // for a 1080px width the threshold is 1923, so a 2340px height picks the long images and a
        // 1920px height the standard ones.
        int[] screenSizes = ScreenUtils.getScreenSize((Activity)context);
        int screenWidth = screenSizes[0];

        int rate = (int)(screenWidth * 1.781f);
        float difference = ScreenUtils.getScreenSize((Activity)context)[1] - rate;
        if (difference > 0) {
            guideImages = new int[]{R.drawable.ic_first_guide_guard_long,
                    R.drawable.ic_first_guide_community_long,
                    R.drawable.ic_first_guide_service_long};
        } else {
            guideImages = new int[]{R.drawable.ic_first_guide_guard,
                    R.drawable.ic_first_guide_community,
                    R.drawable.ic_first_guide_service};
        }
    }
}
