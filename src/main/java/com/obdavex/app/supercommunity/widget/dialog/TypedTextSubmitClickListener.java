/*
 * Submit button handler that reads the edit text at click time and passes it, with the fixed title
 * and share type, to ShareDialog.shareByType. A click with an empty field returns at once and
 * leaves the dialog untouched.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class TypedTextSubmitClickListener implements View.OnClickListener {

    final EditText input;
    final Context context;
    final ShareDialog dialog;
    final String title;
    final int type;

    TypedTextSubmitClickListener(EditText editText,
                                 String title,
                                 Context context,
                                 ShareDialog dialog,
                                 int type) {
        this.input = editText;
        this.title = title;
        this.context = context;
        this.dialog = dialog;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        String content = input.getText().toString();
        if (TextUtils.isEmpty(content)) {
            return;
        }
        ShareDialog.shareByType(title, content, context, dialog, type);
    }
}
