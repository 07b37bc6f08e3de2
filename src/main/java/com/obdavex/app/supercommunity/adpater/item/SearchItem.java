/*
 * Search bar row whose layout is inflated with the scan icon hidden. The field is not meant for
 * typing in place: setClickListeners makes it unfocusable and sends taps on the field and on its
 * surrounding layout to two search listeners built with the given context.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.UiHelper;

/**
 * 列表项：搜索栏
 */
public class SearchItem extends RelativeLayout {

    private ViewGroup searchLayout;
    private EditText searchEdit;
    private ImageView scanIcon;
    private Context context;

    public SearchItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        Log.i("adad", "25 initView");
        View rootView = View.inflate(getContext(), R.layout.card_search_item, this);
        searchLayout = UiHelper.findView(rootView, R.id.title_bar_search_layout);
        searchEdit = UiHelper.findView(rootView, R.id.title_bar_edit);
        scanIcon = UiHelper.findView(rootView, R.id.title_bar_scan);
        scanIcon.setVisibility(GONE);
    }

    /**
     * Must be called after construction before taps do anything. It also replaces the stored
     * context with the one passed here.
     */
    public void setClickListeners(Context context) {
        this.context = context;
        searchLayout.setOnClickListener(new SearchHelpClickListener(this, context));
        searchEdit.setEnabled(true);
        // Enabled but not focusable, so a tap fires the click listener instead of giving the field
        // input focus.
        searchEdit.setFocusable(Boolean.FALSE);
        searchEdit.setOnClickListener(new SearchHelpClickListenerAlt(this, context));
    }
}
