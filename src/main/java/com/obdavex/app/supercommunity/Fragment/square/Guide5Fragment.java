/*
 * Shows one page of a four-page start guide: two stacked image views whose size, spacing and
 * pictures depend on the "page" argument. onActivityCreated reads that argument and calls
 * initViews, which finds both views and hands the page number to applyPageLayout. That method
 * builds fresh RelativeLayout params for both views and places the second view below the first. It
 * then sets each view's drawable from that page's two-entry image array.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;

public class Guide5Fragment extends BaseFragment {

    private ImageView imageViewFirst;
    private ImageView  imageViewSecond;

    /**
     * Each page array holds exactly two drawables: index 0 goes to the upper view, index 1 to the
     * lower one.
     */
    private final int[] page1Images = {R.drawable.ic_start_vgroup1_i1,R.drawable.ic_start_vgroup1_i2,
    };
    private final int[] page2Images = {R.drawable.ic_start_vgroup2_i1,R.drawable.ic_start_vgroup2_i2,
    };
    private final int[] page3Images = {R.drawable.ic_start_vgroup3_i1,R.drawable.ic_start_vgroup3_i2,
    };
    private final int[] page4Images = {R.drawable.ic_start_vgroup4_i1,R.drawable.ic_start_vgroup4_i2,
    };

    /**
     * Zero-based page index. Values 0 to 3 select a layout; any other value leaves the inflated
     * layout and its images as they are.
     */
    private int page = 0;


    private void initViews(){
        imageViewFirst = UiHelper.findView(rootView,R.id.icon1);
        imageViewSecond = UiHelper.findView(rootView,R.id.icon2);
        applyPageLayout(page);
    }

    private void applyPageLayout(int p){
        // The constructor chosen is the one taking the static type ViewGroup.LayoutParams, so only
        // width and height are copied. Margins and rules from the XML are dropped, which is why
        // each case sets centering, top margin and the BELOW rule itself.
        RelativeLayout.LayoutParams secondParams = new RelativeLayout.LayoutParams(imageViewSecond.getLayoutParams());
        RelativeLayout.LayoutParams firstParams = new RelativeLayout.LayoutParams(imageViewFirst.getLayoutParams());

        int[] icons;
        switch (p){
            case 0:
                // Pages 0 to 2 share one geometry: upper image 288×75 dp, 110 dp from the top, and
                // the lower image 90 dp under it; only the image arrays differ.
                firstParams.width=DisplayUtils.dp2px(288);
                firstParams.height=DisplayUtils.dp2px(75);
                firstParams.topMargin= DisplayUtils.dp2px(110);
                firstParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                secondParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                secondParams.topMargin = DisplayUtils.dp2px(90);
                // BELOW icon1 ties the lower view to imageViewFirst, so its top margin is measured
                // from the upper image's bottom edge, not from the parent's top.
                secondParams.addRule(RelativeLayout.BELOW, R.id.icon1);

                imageViewSecond.setLayoutParams(secondParams);
                imageViewFirst.setLayoutParams(firstParams);

                icons = page1Images;
                imageViewFirst.setImageResource(icons[0]);
                imageViewSecond.setImageResource(icons[1]);

                break;
            case 1:
                secondParams.topMargin = DisplayUtils.dp2px(90);
                secondParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                firstParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                firstParams.topMargin= DisplayUtils.dp2px(110);
                firstParams.width=DisplayUtils.dp2px(288);
                firstParams.height=DisplayUtils.dp2px(75);
                secondParams.addRule(RelativeLayout.BELOW, R.id.icon1);

                imageViewFirst.setLayoutParams(firstParams);
                imageViewSecond.setLayoutParams(secondParams);

                icons = page2Images;
                imageViewFirst.setImageResource(icons[0]);
                imageViewSecond.setImageResource(icons[1]);

                break;
            case 2:
                secondParams.topMargin = DisplayUtils.dp2px(90);
                secondParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                firstParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                firstParams.topMargin= DisplayUtils.dp2px(110);
                firstParams.width=DisplayUtils.dp2px(288);
                firstParams.height=DisplayUtils.dp2px(75);
                secondParams.addRule(RelativeLayout.BELOW, R.id.icon1);

                imageViewFirst.setLayoutParams(firstParams);
                imageViewSecond.setLayoutParams(secondParams);

                icons = page3Images;
                imageViewFirst.setImageResource(icons[0]);
                imageViewSecond.setImageResource(icons[1]);
                break;
            case 3:
                // The last page uses a smaller upper image, 221×37 dp, and a tighter 65 dp gap,
                // keeping the same 110 dp top offset.
                secondParams.topMargin = DisplayUtils.dp2px(65);
                secondParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                firstParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
                firstParams.topMargin= DisplayUtils.dp2px(110);
                firstParams.width=DisplayUtils.dp2px(221);
                firstParams.height=DisplayUtils.dp2px(37);
                secondParams.addRule(RelativeLayout.BELOW, R.id.icon1);

                imageViewFirst.setLayoutParams(firstParams);
                imageViewSecond.setLayoutParams(secondParams);

                icons = page4Images;
                imageViewFirst.setImageResource(icons[0]);
                imageViewSecond.setImageResource(icons[1]);
                break;
            default:
                break;


        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The fragment must be created with an arguments bundle; a missing "page" key means page
        // 0. Views are looked up here, after onCreateView has returned the inflated layout.
        page = getArguments().getInt("page",0);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.layout_spash_item,null);
    }
}
