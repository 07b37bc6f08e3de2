/*
 * Inflates the item_sq_baseline layout into itself in the constructor and does nothing else; it
 * holds no data and offers no binding calls.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obdavex.app.supercommunity.R;

public class ItemSquareBaseLine extends LinearLayout {

    public ItemSquareBaseLine(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View.inflate(getContext(), R.layout.item_sq_baseline, this);
    }

}
