/*
 * A numbered, labelled option row with a checked flag, comparable by index so that lists of rows
 * sort by number.
 */
package com.obdavex.app.supercommunity.mvp.module.me.model;

import androidx.annotation.NonNull;

import com.d.lib.common.component.mvp.model.BaseModel;

public class CheckedModel extends BaseModel implements Comparable<CheckedModel> {
    public int index;
    public String content;
    public boolean isChecked;

    public CheckedModel(int index, String content, boolean isChecked) {
        this.index = index;
        this.content = content;
        this.isChecked = isChecked;
    }

    @Override
    public int compareTo(@NonNull CheckedModel checkedModel) {
        if (this.index < checkedModel.index) {
            return -1;
        }
        if (this.index > checkedModel.index) {
            return 1;
        }
        return 0;
    }
}
