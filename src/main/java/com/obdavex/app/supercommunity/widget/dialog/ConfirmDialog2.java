/*
 * Builds confirmation dialogs on top of LoadingDialog from an event tips layout; createDefault and
 * create both pass through createWithSubtitle. An empty title hides the title view, and empty
 * button texts fall back to the en_sure and cancel string resources. The confirm button takes the
 * caller's listener or, when that is null, a ConfirmDismissListener. The cancel button always gets
 * a CancelDismissListener, so callers cannot change its action through these factories.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.UiHelper;

/**
 *  确认对话框
 */
public class ConfirmDialog2 extends LoadingDialog {

    public ConfirmDialog2(Context context, View view) {
    	super(context, view);
    }

    public static ConfirmDialog2 createDefault(Context context){
        // All texts are empty and the listener is null, so the title is hidden, the tip is blank,
        // and both buttons get resource labels and dismissing listeners.
        return create(context,"","","",null);
    }

    public ConfirmDialog2(Context context, View view, String title, String message, String offer, View.OnClickListener listener) {
    	super(context, view);
    }

    public static ConfirmDialog2 create(Context context, String titleText, String cancleText, String confirmText, View.OnClickListener confirmClickListener) {
        return createWithSubtitle(context, titleText, cancleText, "",confirmText,confirmClickListener);
    }

    public static ConfirmDialog2 createWithSubtitle(Context context, String titleText, String subTitleText, String cancleText, String confirmText, View.OnClickListener confirmClickListener) {
        View view = View.inflate(context, R.layout.dialog_event_tips_layout, null);
        final ConfirmDialog2 dialog = new ConfirmDialog2(context, view);

        TextView tvTitle = (TextView) UiHelper.findView(view, R.id.tip_dialog_title);
        TextView tvTips = (TextView) UiHelper.findView(view, R.id.tip_dialog_tips);
        TextView tvCancle = (TextView) UiHelper.findView(view, R.id.tip_dialog_btn);
        TextView tvConFirm = (TextView) UiHelper.findView(view, R.id.tip_dialog_btn2);

        if(!TextUtils.isEmpty(titleText)){
            tvTitle.setText(titleText);
            tvTitle.setVisibility(View.VISIBLE);
        }else {
            tvTitle.setText("");
            tvTitle.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(subTitleText)){
            tvTips.setText(subTitleText);
        }else {
            tvTips.setText("");
        }

        if(!TextUtils.isEmpty(confirmText)){
            tvConFirm.setText(confirmText);
        }else {
            tvConFirm.setText(App.getInstance().getString(R.string.en_sure));
        }

        if(!TextUtils.isEmpty(cancleText)){
            tvCancle.setText(cancleText);
        }else {
            tvCancle.setText(App.getInstance().getString(R.string.cancel));
        }

        if (confirmClickListener != null) {
            tvConFirm.setOnClickListener(confirmClickListener);
        } else {
            // With no caller listener, a confirm tap only dismisses this dialog.
            ConfirmDismissListener confirmDialogListener = new ConfirmDismissListener(dialog);
            tvConFirm.setOnClickListener(confirmDialogListener);
        }

        CancelDismissListener cancelDismissListener = new CancelDismissListener(dialog);
        tvCancle.setOnClickListener(cancelDismissListener);

        return dialog;
    }

}
