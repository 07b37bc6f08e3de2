/*
 * Adapter whose rows show their layout as inflated; each String only adds a row, since convert
 * binds nothing.
 */
package com.obdavex.app.supercommunity.mvp.module.square.adapter;

import android.content.Context;

import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;

import java.util.List;

public class EmptyAdapter extends CommonAdapter<String> {

    public EmptyAdapter(Context context, List<String> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(int position, CommonHolder holder, String item) {
        //no-op
    }
}
