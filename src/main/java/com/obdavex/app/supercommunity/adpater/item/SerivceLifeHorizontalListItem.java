/*
 * Custom RelativeLayout that inflates a layout holding a horizontal recycler and keeps a reference
 * to that recycler.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.utils.DensityUtils;
import com.obdavex.app.supercommunity.utils.DisplayUtils;
import com.obdavex.app.supercommunity.utils.ViewUtils;
import com.obdavex.app.supercommunity.widget.MyRecyclerView;

public class SerivceLifeHorizontalListItem extends RelativeLayout {

    private int leftOffset = -10;
    private int rightOffset = -11;
    private int spanCount = 10;
    /**
     * Computed per instance before the constructor body runs: with a 1080 px screen and dp2px(30f)
     * giving 90 px, (1080 - 90) / 10 = 99 px.
     */
    private int itemWidth = (DisplayUtils.getScreenWidth() - DensityUtils.dp2px(3 * 10f)) / spanCount;

    private MyRecyclerView recyclerView;

    public SerivceLifeHorizontalListItem(Context context, AttributeSet set) {
        super(context, set);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.card_community_square_service_recycler_view, this);
        recyclerView = ViewUtils.findView(view, R.id.horizontalListView);
    }
}
