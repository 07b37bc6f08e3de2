package com.baidu.mobads.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mobad.feeds.NativeResponse;

/**
 * Stand-in for Baidu ads' video ad view: holds the ad it shows and passes a click on it to the
 * listener. No video plays.
 */
public class XNativeView extends FrameLayout {

    /** Told when the ad view is clicked. */
    public interface INativeViewClickListener {
        void onNativeViewClick(XNativeView view);
    }

    private NativeResponse nativeItem;
    private INativeViewClickListener clickListener;

    public XNativeView(Context context) {
        super(context);
    }

    public XNativeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNativeItem(NativeResponse item) {
        nativeItem = item;
    }

    public NativeResponse getNativeItem() {
        return nativeItem;
    }

    public void setNativeViewClickListener(INativeViewClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean performClick() {
        boolean handled = super.performClick();
        if (clickListener != null) {
            clickListener.onNativeViewClick(this);
            return true;
        }
        return handled;
    }
}
