/*
 * Builds a full-screen delete confirmation from the dialog_normal_delete layout with two labelled
 * text buttons, relying on LoadingDialog for window sizing and tap handling.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.UiHelper;

public class DeleteConfirmDialog extends LoadingDialog {


    public DeleteConfirmDialog(Context context, View contentView) {
        super(context, contentView);
    }

    /**
     * Listeners are attached as given and nothing here dismisses the dialog, so a caller who wants
     * it closed after a tap must call dismiss from its own listener.
     */
    public static DeleteConfirmDialog create(Context context, String deleteString, String cancelString, View.OnClickListener deleteListener, View.OnClickListener cancelListener) {
        View contentView = View.inflate(context, R.layout.dialog_normal_delete, null);
        DeleteConfirmDialog dialog = new DeleteConfirmDialog(context, contentView);
        TextView delete = (TextView) UiHelper.findView(contentView, R.id.item_delete);
        TextView cancel = (TextView) UiHelper.findView(contentView, R.id.item_cancel);
        UiHelper.setTextOrEmpty(delete, deleteString);
        UiHelper.setTextOrEmpty(cancel, cancelString);
        delete.setOnClickListener(deleteListener);
        cancel.setOnClickListener(cancelListener);
        return dialog;

    }
}
