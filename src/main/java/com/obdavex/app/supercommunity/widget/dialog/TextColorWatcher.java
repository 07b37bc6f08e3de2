/*
 * Text watcher that recolours a label by whether the watched text is empty: color_white when it
 * has content and color_white_transparent_88 when it is empty. Only afterTextChanged acts. The
 * label it colours is the TextView passed in, which need not be the field being watched.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;

final class TextColorWatcher implements TextWatcher {

    final TextView textView;
    final Context context;

    TextColorWatcher(TextView textView, Context context) {
        this.textView = textView;
        this.context = context;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            textView.setTextColor(context.getResources().getColor(R.color.color_white));
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.color_white_transparent_88));
        }
    }
}
