/*
 * Lists cities grouped by the first letter of their pinyin, with a letter header on the first row
 * of each group. A tap on a city name goes through WidgetCityClickListener to the
 * OnCityClickListener given to setListener.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.d.lib.pulllayout.lv.adapter.CommonAdapter;
import com.d.lib.pulllayout.lv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCityBean;

import java.util.List;

public class WidgetCityAdapter extends CommonAdapter<WidgetCityBean.DataBean> {

    @Override
    public void convert(int position, CommonHolder holder, WidgetCityBean.DataBean item) {
        String index = null;
        String pinyin = item.getPinyin();
        // The letter header is only shown for items with a pinyin whose first letter differs from the previous item
        String temp = null;
        // A missing or empty pinyin gets the index "#", but temp stays null, so no header shows
        // for that row.
        if (TextUtils.isEmpty(pinyin) || pinyin.length() <= 0) {
            index = "#";
        } else {
            index = "" + pinyin.charAt(0);
            // Row 0 always shows its header. Later rows compare first letters with the row before:
            // "baoding" after "beijing" hides the header, and "chengdu" after that shows "c". If
            // the previous pinyin is empty, temp stays null and the header stays hidden.
            if (position != 0) {
                String dataPinyin = mDatas.get(position - 1).getPinyin();
                if (!TextUtils.isEmpty(dataPinyin) && dataPinyin.length() > 0) {
                    temp = "" + dataPinyin.charAt(0);
                    if (!TextUtils.equals(temp, index)) {
                        temp = index;
                    } else {
                        temp = null;
                    }
                }
            } else {
                temp = index;
            }
        }
        holder.setVisibility(R.id.tv_index, temp == null ? View.GONE : View.VISIBLE);
        // The index text is set even when the header is hidden, so it is ready whenever visibility
        // changes on a later bind.
        holder.setText(R.id.tv_index, index);
        holder.setText(R.id.tv_name, item.getName());
        holder.setOnClickListener(R.id.tv_name, new WidgetCityClickListener(this, item));
    }

    public interface OnCityClickListener {
        void onCitySelected(String cityCode, String cityName);
    }

    /**
     * WidgetCityClickListener calls this without a null check, so setListener must run before any
     * city can be tapped.
     */
    OnCityClickListener listener;

    public WidgetCityAdapter(@NonNull Context context, List<WidgetCityBean.DataBean> datas, @LayoutRes int layoutId) {
        super(context, datas, layoutId);
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }
}
