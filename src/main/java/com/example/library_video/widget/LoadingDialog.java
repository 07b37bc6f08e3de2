package com.example.library_video.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.library_video.R;

/**
 * Progress dialog of the video screens: a spinner with an optional message under it. It cannot
 * be closed by touching outside.
 */
public class LoadingDialog extends Dialog {
    final TextView messageView;

    public LoadingDialog(Context context, String message) {
        // The style sets the dialog's look.
        super(context, R.style.loadingAlertDialog);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(new ProgressBar(context));
        messageView = new TextView(context);
        messageView.setText(message);
        // A null or empty message hides the text and leaves the spinner alone.
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        layout.addView(messageView);
        setContentView(layout);
        // Only touches outside are blocked; the back key can still close it, as setCancelable is
        // left as it is.
        setCanceledOnTouchOutside(false);
    }
}
