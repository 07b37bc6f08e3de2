/*
 * Shows a list of strings in a sheet dialog as a four-column grid, each cell's tv_item holding one
 * string, with a close icon. The constructor stores the data and then runs initView, which builds
 * the grid through initRecyclerList and getAdapter and sets the close icon's listener.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d.lib.common.widget.dialog.AbsSheetDialog;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.obdavex.app.supercommunity.R;

import java.util.List;

public class HouseKeeperServiceDialog extends AbsSheetDialog<String> {

    public HouseKeeperServiceDialog(Context context, List<String> datas) {
        super(context);
        // mDatas must be set before initView, because getAdapter, reached through
        // initRecyclerList, reads it to build the adapter.
        this.mDatas = datas;
        initView(mRootView);
    }

    @Override
    protected RecyclerView.Adapter getAdapter() {
        return new SheetAdapter(mContext, mDatas, R.layout.adapter_housekeeper_service);
    }

    @Override
    protected void initRecyclerList(View rootView, int resId, int orientation) {
        RecyclerView rvList = (RecyclerView) rootView.findViewById(resId);
        // The span count is fixed at four, and with vertical orientation items fill rows left to
        // right, so ten strings give rows of 4, 4 and 2.
        GridLayoutManager manager = new GridLayoutManager(mContext,4);
        manager.setOrientation(orientation);
        rvList.setLayoutManager(manager);
        rvList.setAdapter(getAdapter());
    }

    @Override
    protected void initView(View rootView) {
        initRecyclerList(rootView, R.id.rv_list, LinearLayoutManager.VERTICAL);
        ImageView ivClose = rootView.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new CloseClickListener(this));
    }

    /**
     * A position of -1 with no item is the close icon: the sheet is dismissed.
     */
    void onItemClick(int position, String item) {
        dismiss();
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_housekeeper_service;
    }

    public class SheetAdapter extends CommonAdapter<String> {
        SheetAdapter(Context cxt, List<String> items, int layoutId) {
            super(cxt, items, layoutId);
        }

        @Override
        public void convert(final int position, CommonHolder holder, String item) {
            holder.setText(R.id.tv_item,item);
        }
    }
}
