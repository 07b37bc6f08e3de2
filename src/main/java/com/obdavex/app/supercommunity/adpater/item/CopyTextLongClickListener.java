package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Long press on a text copies the text shown (e.g. a card number) to the clipboard.
 */
class CopyTextLongClickListener implements View.OnLongClickListener {

    final Context context;
    final TextView textView;

    CopyTextLongClickListener(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    @Override
    public boolean onLongClick(View v) {
        // The text is read at press time, so a changed view copies its current text.
        String text = textView.getText().toString();
        SystemUtil.copyToClipboard(text, text);
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
