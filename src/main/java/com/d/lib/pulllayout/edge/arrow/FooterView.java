/*
 * Footer edge whose state follows how far the content is pulled up and how the owner reports the
 * load. Each state change updates the text and the loading indicator, and a finished state also
 * starts the nested animation back to rest.
 */
package com.d.lib.pulllayout.edge.arrow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.pulllayout.R;
import com.d.lib.pulllayout.edge.EdgeView;

/**
 * Load-more footer: a line of text for each state and a loading indicator while loading.
 */
public class FooterView extends EdgeView {
    /**
     * These fields have no initializers because init assigns them from the super constructor, and
     * an initializer would run afterwards and reset them.
     */
    private TextView tv_load_more;
    private View ldv_loading;

    public FooterView(Context context) {
        super(context);
    }

    public FooterView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FooterView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lib_pull_edge_footer;
    }

    @Override
    protected void init(@NonNull Context context) {
        super.init(context);
        tv_load_more = findViewById(R.id.tv_load_more);
        ldv_loading = findViewById(R.id.ldv_loading);
        // Called directly because setState(STATE_NONE) would do nothing, the state already being
        // none.
        showState(STATE_NONE);
    }

    @Override
    public void onPulled(float dx, float dy) {
        // While loading, or after the last page, further pulls leave the state alone.
        if (mState == STATE_LOADING || mState == STATE_NO_MORE) {
            return;
        }
        // The comparison is strictly greater: with content 48 px high and a factor of 1, -48 stays
        // none and -49 expands, which at the layout's half rate takes 98 px of finger travel.
        setState(Math.abs(dy) > getExpandedOffset() ? STATE_EXPANDED : STATE_NONE);
    }

    @Override
    public boolean setState(int state) {
        if (mState == state) {
            // Repeating the current state does nothing and returns false.
            return false;
        }
        if (state == STATE_SUCCESS || state == STATE_ERROR || state == STATE_NO_MORE) {
            // Load results animate the content from the listener's current offset back to 0.
            startNestedAnim(getStartX(), getStartY(), 0, 0);
        }
        mState = state;
        showState(state);
        return true;
    }

    private void showState(int state) {
        // Views missing from the layout are skipped.
        if (ldv_loading != null) {
            ldv_loading.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        }
        if (tv_load_more == null) {
            return;
        }
        int text;
        switch (state) {
            case STATE_EXPANDED:
                text = R.string.lib_pull_list_load_more_expanded;
                break;
            case STATE_LOADING:
                text = R.string.lib_pull_list_load_more_loading;
                break;
            case STATE_SUCCESS:
                text = R.string.lib_pull_list_load_more_success;
                break;
            case STATE_ERROR:
                text = R.string.lib_pull_list_load_more_error;
                break;
            case STATE_NO_MORE:
                text = R.string.lib_pull_list_load_more_nomore;
                break;
            default:
                text = R.string.lib_pull_list_load_more_none;
                break;
        }
        tv_load_more.setText(text);
    }
}
