/*
 * Confirm action of that dialog: it marks the activity's result intent with isDelete true and sets
 * it as the result with code 0. It then finishes the activity and dismisses the dialog held in
 * confirmDialog.
 */
package com.obdavex.app.supercommunity.mvp.module.video;

import android.view.View;

/**
 * 确定删除监听器
 */
class DeleteConfirmListener implements View.OnClickListener {
    final BackClickListener holder;

    DeleteConfirmListener(BackClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.activity.resultIntent.putExtra("isDelete", true);
        holder.activity.setResult(0, holder.activity.resultIntent);
        holder.activity.finish();
        holder.activity.confirmDialog.dismiss();
    }
}
