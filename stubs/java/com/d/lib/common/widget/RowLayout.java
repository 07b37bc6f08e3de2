/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): RowLayout, a settings row
 * with a title (android:text), a hint, a go-to arrow and an on/off switch. The switch shows once a
 * toggle listener is set; the arrow shows until hintGoto() hides it.
 */
package com.d.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

public class RowLayout extends LinearLayout {
    private final TextView mTitle;
    private final TextView mHint;
    private final TextView mGoto;
    private final Switch mToggle;
    private OnToggleListener mOnToggleListener;

    public RowLayout(Context context) {
        this(context, null);
    }

    public RowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mTitle = new TextView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        mTitle.setText(a.getText(0));
        a.recycle();
        mHint = new TextView(context);
        mHint.setGravity(Gravity.END);
        mGoto = new TextView(context);
        mGoto.setText(">");
        mToggle = new Switch(context);
        mToggle.setVisibility(GONE);
        mToggle.setOnCheckedChangeListener(new RowToggleListener(this));
        addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(mHint, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mGoto, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(mToggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param visibility visibility of the go-to arrow beside the hint
     */
    public void setHint(CharSequence hint, int visibility) {
        mHint.setText(hint);
        mGoto.setVisibility(visibility);
    }

    public void hintGoto() {
        mGoto.setVisibility(GONE);
    }

    public boolean isOpen() {
        return mToggle.isChecked();
    }

    /**
     * Sets the switch without telling the toggle listener.
     */
    public void setOpen(boolean open) {
        OnToggleListener listener = mOnToggleListener;
        mOnToggleListener = null;
        mToggle.setChecked(open);
        mOnToggleListener = listener;
    }

    public void setOnToggleListener(OnToggleListener listener) {
        mOnToggleListener = listener;
        mToggle.setVisibility(VISIBLE);
        mGoto.setVisibility(GONE);
    }

    void onToggle(boolean isOpen) {
        if (mOnToggleListener != null) {
            mOnToggleListener.onToggle(this, isOpen);
        }
    }

    public interface OnToggleListener {
        void onToggle(View v, boolean isOpen);
    }
}
