/*
 * Lists sign-up forms for offline event participants, plus an add row, picking the binding by
 * layout id. Each form row shows two to four labelled inputs taken from the item's beans, and
 * bindEditText keeps each input writing back into its bean. The add row's tap goes to
 * JoinItemCallbackClickListener, and the delete icon's tap goes to
 * OfflineActivityJoinRemoveListener.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.d.lib.pulllayout.rv.adapter.MultiItemTypeSupport;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinItem;

import java.util.List;

/**
 * @description 线下活动参与者列表输入框
 */
public class OfflineEventJoinItemAdapter extends CommonAdapter<OfflineActivityJoinItem> {
    /**
     * Package-visible field; null until setListener is called.
     */
    OnJoinAddListener listener;

    public OfflineEventJoinItemAdapter(Context context, List<OfflineActivityJoinItem> list,
            MultiItemTypeSupport<OfflineActivityJoinItem> multiItemTypeSupport) {
        super(context, list, multiItemTypeSupport);
    }

    @Override
    public void convert(int position, CommonHolder holder, final OfflineActivityJoinItem item) {
        switch (holder.layoutId) {
            case R.layout.adapter_offline_activity_join_add:
                holder.itemView.setOnClickListener(new JoinItemCallbackClickListener(this));
                break;
            case R.layout.adapter_offline_activity_join_item:
                // Form rows need at least two beans: index 0 fills the name field and index 1 the
                // phone field, and fewer beans throw IndexOutOfBoundsException.
                holder.setText(R.id.tv_name, item.beans.get(0).tag);
                bindEditText((EditText) holder.getView(R.id.et_name), item.beans.get(0));

                holder.setText(R.id.tv_phone, item.beans.get(1).tag);
                bindEditText((EditText) holder.getView(R.id.et_phone), item.beans.get(1));

                // Beans at indices 2 and 3 fill the optional fields. Example: an item with three
                // beans fills extra1 only, and the visibility lines below show extra1 and hide
                // extra2.
                if (item.beans.size() > 2) {
                    holder.setText(R.id.tv_extra1, item.beans.get(2).tag);
                    bindEditText((EditText) holder.getView(R.id.et_extra1), item.beans.get(2));
                    if (item.beans.size() > 3) {
                        holder.setText(R.id.tv_extra2, item.beans.get(3).tag);
                        bindEditText((EditText) holder.getView(R.id.et_extra2), item.beans.get(3));
                    }
                }

                // Visibility is set on every bind, so a reused row that last showed a four-bean
                // item hides the extras the new item lacks.
                holder.setVisibility(R.id.llyt_extra1, item.beans.size() > 2 ? View.VISIBLE : View.GONE);
                holder.setVisibility(R.id.llyt_extra2, item.beans.size() > 3 ? View.VISIBLE : View.GONE);
                holder.setOnClickListener(R.id.iv_delete, new OfflineActivityJoinRemoveListener(this, item));
                break;
        }
    }

    /**
     * Copies each typed change back into the bean through JoinBeanTextWatcher. The watcher from an
     * earlier bind is removed before the new one is added.
     */
    private void bindEditText(EditText et, OfflineActivityJoinItem.Bean bean) {
        // The watcher is stored on each EditText under the R.id.et_name key, whatever the field;
        // each EditText keeps its own tags, so the key only has to match between store and lookup.
        Object old = et.getTag(R.id.et_name);
        if (old instanceof TextWatcher) {
            et.removeTextChangedListener((TextWatcher) old);
        }
        // The text is set after the old watcher is removed and before the new one is added, so the
        // rebind itself writes into neither the previous bean nor this one.
        et.setText(bean.value);
        TextWatcher watcher = new JoinBeanTextWatcher(this, bean);
        et.addTextChangedListener(watcher);
        et.setTag(R.id.et_name, watcher);
    }

    public void setListener(OnJoinAddListener listener) {
        this.listener = listener;
    }

    public interface OnJoinAddListener {
        void onAddClicked();
    }
}
