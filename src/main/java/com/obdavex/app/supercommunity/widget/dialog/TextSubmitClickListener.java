/*
 * Submit button handler that reads the edit text at click time and, if it is not empty, passes it
 * with the fixed title, content and hint to ShareDialog.shareQrCode. An empty field makes the
 * click do nothing, so an empty remark is never passed on.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

final class TextSubmitClickListener implements View.OnClickListener {

    final EditText input;
    final Context context;
    final ShareDialog dialog;
    final String title;
    final String content;
    final String hint;

    TextSubmitClickListener(EditText editText,
                            String title,
                            String content,
                            String hint,
                            Context context,
                            ShareDialog dialog) {
        this.input = editText;
        this.title = title;
        this.content = content;
        this.hint = hint;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String remark = input.getText().toString();
        if (TextUtils.isEmpty(remark)) {
            return;
        }

        ShareDialog.shareQrCode(remark, title, content, hint, context, dialog);
    }
}
