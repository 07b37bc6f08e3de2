/*
 * Header view that inflates view_service_header and shows services in a five-column grid
 * RecyclerView through ServiceAdapter. setDatas builds the full list datas, inserting a "more"
 * item and a span item at indexes 4 and 5 when there are more than four services, and gives the
 * adapter a separate list holding only the first row. The helper classes in this package share
 * datas, adapter, itemTouchHelper and selectListener: clicks expand or collapse the adapter's
 * list, and drags swap entries in both lists.
 */
package com.obdavex.app.supercommunity.widget.header.service;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obdavex.app.supercommunity.Fragment.square.SquareFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;

import java.util.ArrayList;
import java.util.List;

public class ServiceHeaderView extends LinearLayout {

    private RecyclerView recyclerView;

    /**
     * Full list with placeholders; the adapter's list starts as a prefix of it, and
     * HeaderDragListener repeats each swap here at the same indexes.
     */
    final List<SquareServiceEntityWrapper.CommunityServiceListBean> datas = new ArrayList<>();

    ServiceAdapter adapter;

    ItemTouchHelper itemTouchHelper;
    ServiceSelectListener selectListener;

    /**
     * Returns a new list of datas without the two placeholder items, in the current order after
     * any drags.
     */
    public List<SquareServiceEntityWrapper.CommunityServiceListBean> getDatas() {
        List<SquareServiceEntityWrapper.CommunityServiceListBean> data = new ArrayList<>();
        for (SquareServiceEntityWrapper.CommunityServiceListBean bean:datas) {
            if (!(bean instanceof ServiceAdapter.MorePlaceholder)
                    && !(bean instanceof ServiceAdapter.SpanPlaceholder)) {
                data.add(bean);
            }
        }
        return data;
    }

    public ServiceHeaderView(Context context) {
        this(context, null);
    }


    public ServiceHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ServiceHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_service_header, this);
        recyclerView = findViewById(R.id.rv_list);
        recyclerView.setHasFixedSize(true);
        initAdapter();
    }

    private void initAdapter() {
        // The adapter starts with an empty list until setDatas supplies one.
        adapter = new ServiceAdapter(getContext(), new ArrayList<SquareServiceEntityWrapper.CommunityServiceListBean>(), new ServiceTypeSupport(this));
        adapter.setItemClickListener(new HeaderItemClickListener(this));

        recyclerView.setAdapter(adapter);

        // Five spans match MORE_INDEX 4, so "more" ends the first row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(layoutManager);
        layoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(this, layoutManager));
        ItemTouchHelper.Callback callback = new HeaderTouchCallback(this, adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        // HeaderDragListener implements DragListener, the type ServiceAdapter casts to when
        // reporting swaps; itemTouchHelper is assigned above before any drag can reach it.
        adapter.setOnStartDragListener(new HeaderDragListener(this));
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }


    public void setDatas(List<SquareServiceEntityWrapper.CommunityServiceListBean> serviceList, ServiceSelectListener selectListener) {
        // A null list is treated as empty, which clears the header.
        if (serviceList == null) {
            serviceList = new ArrayList<>();
        }
        this.selectListener = selectListener;
        datas.clear();
        // Example: six services s0 to s5 give datas s0 s1 s2 s3 more span s4 s5, eight entries;
        // four or fewer services get no placeholders.
        if (serviceList.size() > 4) {
            for (int i = 0; i < serviceList.size(); i++) {
                if (i == ServiceAdapter.MORE_INDEX) {
                    ServiceAdapter.MorePlaceholder data = new ServiceAdapter.MorePlaceholder();
                    data.setTitle("更多");
                    // The "more" item shows the NEW badge when SquareFragment.hasNewService is
                    // set.
                    if (SquareFragment.hasNewService) {
                        data.isNew = true;
                    }
                    datas.add(data);
                    ServiceAdapter.SpanPlaceholder span = new ServiceAdapter.SpanPlaceholder();
                    datas.add(span);
                }
                datas.add(serviceList.get(i));
            }
        } else {
            datas.addAll(serviceList);
        }
        // only the first row, ending with the "more" item, is shown at first
        List<SquareServiceEntityWrapper.CommunityServiceListBean> tempData = new ArrayList<>();
        // Keeps indexes 0 to 4, the four services and "more". With four or fewer services tempData
        // holds all of them.
        if (datas.size() > 4) {
            for (int i = 0; i < datas.size(); i++) {
                if (i <= 4) {
                    tempData.add(datas.get(i));
                }
            }
        } else {
            tempData.addAll(datas);
        }
        // tempData is a new list, so later expanding or collapsing the adapter's list leaves datas
        // untouched.
        adapter.setDatas(tempData);
        adapter.notifyDataSetChanged();
    }
}
