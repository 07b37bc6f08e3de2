/*
 * Binds each hour option as a row with a text label and a checkbox, and reports which options are
 * ticked. Row taps go to a CheckedToggleListener that flips the model's isChecked flag.
 * getSelected later reads those same flags back from the adapter's data.
 */
package com.obdavex.app.supercommunity.mvp.module.me.adapter;

import android.content.Context;
import android.widget.CheckBox;

import androidx.annotation.NonNull;

import com.d.lib.pulllayout.rv.adapter.CommonCheckAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.me.model.CheckedModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Auto Entrance Adapter
 */

public class AutoEntranceGuardAdapter extends CommonCheckAdapter<CheckedModel> {

    public AutoEntranceGuardAdapter(Context context, List<CheckedModel> list, int itemId) {
        super(context, list, itemId);
    }

    @Override
    public void convert(int position, CommonHolder holder, CheckedModel model) {
        holder.setText(R.id.tv_content, model.content);
        CheckBox checkBox = holder.getView(R.id.cb_check);
        checkBox.setChecked(model.isChecked);
        // A new listener is made on every bind, so a recycled row always toggles the model it now
        // shows and not the one it showed before.
        holder.itemView.setOnClickListener(new CheckedToggleListener(this, model, checkBox));
    }

    @NonNull
    @Override
    public List<CheckedModel> getSelected() {
        // Builds a fresh list in adapter order; with nothing ticked it is empty, not null.
        List<CheckedModel> list = new ArrayList<>();
        List<CheckedModel> datas = getDatas();
        for (int i = 0; i < datas.size(); i++) {
            CheckedModel data = datas.get(i);
            if (data.isChecked) {
                list.add(data);
            }
        }
        return list;
    }
}
