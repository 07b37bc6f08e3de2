package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.utils.UIHelper;

/**
 * A dialog with two buttons, delete and cancel, whose texts and click handlers are supplied by the
 * caller.
 */
public class DeleteDialog extends LoadingDialog {

    /**
     * 构造方法
     *
     * @param context
     * @param snake
     */
    public DeleteDialog(Context context, View snake) {
        super(context, snake);
    }

    /**
     * 获取实例
     *
     * @param context
     * @return 两个按钮
     */
    public static DeleteDialog getInstanceTwoButton(Context context, String item_delete_txt, String item_cancel_txt
            , View.OnClickListener deleteListener, View.OnClickListener cancelListener) {
        View view = View.inflate(context, R.layout.dialog_normal_delete, null);  //初始化View
        DeleteDialog upgradeDialog = new DeleteDialog(context, view);
        TextView item_delete = (TextView) view.findViewById(R.id.item_delete);
        TextView item_cancel = (TextView) view.findViewById(R.id.item_cancel);
        UIHelper.setText(item_delete, item_delete_txt);
        UIHelper.setText(item_cancel, item_cancel_txt);
        // The caller's listeners are attached as given, so a null listener leaves that button
        // without a click handler.
        item_delete.setOnClickListener(deleteListener);
        item_cancel.setOnClickListener(cancelListener);
        return upgradeDialog;
    }

}
