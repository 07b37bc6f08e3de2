/*
 * Shows a two-pane category picker: a vertical list on the left and a one-column grid on the
 * right, both filled from the same category request. initViews wires the title bar, starts that
 * request and then gives each adapter its own list. bindData refills the two lists in place, puts
 * a shared "所有" entry at index 0 of each, and notifies both adapters.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.recyclerAdapters.LeftAdapter;
import com.obdavex.app.supercommunity.adpater.recyclerAdapters.RightAdapter;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryBigClassiData;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;
import java.util.List;

public class PeripheryClassiFragment extends BaseFragment {

    RecyclerView leftRecycler;
    LeftAdapter leftAdapter;
    RecyclerView rightRecycler;
    private RightAdapter rightAdapter;

    /**
     * Final, so every refill by bindData changes these list objects in place and never swaps in a
     * new list after the adapters have been given them.
     */
    private final List<PeripheryBigClassiData.Data> leftData = new ArrayList<>();
    private final List<PeripheryBigClassiData.Data> rightData = new ArrayList<>();
    private TitleCommonLayout titleLayout;

    private TextView titleRightText;
    private TextView titleLeftText;
    private TextView titleCenterText;

    /**
     * Created once, when the fragment is constructed, and used only as the click handler of the
     * title bar's left text.
     */
    View.OnClickListener backClickListener = new ClassiBackClickListener(this);

    private void initViews(View contentView) {
        titleLayout = (TitleCommonLayout) UiHelper.findView(contentView, R.id.title_layout);
        titleRightText = titleLayout.getTitle_bar_right_txt();
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleCenterText = titleLayout.getTitle_bar_title_txt();

        leftRecycler = (RecyclerView) UiHelper.findView(contentView, R.id.rv_sort_left);
        rightRecycler = (RecyclerView) UiHelper.findView(contentView, R.id.rv_sort_right);

        titleLeftText.setOnClickListener(backClickListener);
        postStatusBarPadding(titleLayout);
        // The request starts here, before either adapter is created and given its list.
        loadClassify();

        // A LinearLayoutManager with no orientation argument lays the left categories out
        // vertically.
        leftRecycler.setLayoutManager(new LinearLayoutManager(requireHostActivity()));
        ((SimpleItemAnimator) leftRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        leftAdapter = new LeftAdapter();
        leftAdapter.setItems(leftData);
        leftRecycler.setAdapter(leftAdapter);
        leftAdapter.setOnItemSelectedListener(new ClassiItemClickListener(this));

        // With a span count of 1 the grid has a single column, so the right pane looks like a list
        // but keeps the grid manager.
        GridLayoutManager rightManager = new GridLayoutManager(requireHostActivity(), 1);
        rightRecycler.setLayoutManager(rightManager);
        rightAdapter = new RightAdapter(rightData, getActivity());
        rightRecycler.setAdapter(rightAdapter);
        rightRecycler.addOnScrollListener(new ClassiScrollListener(this));
    }

    public void loadClassify() {
        // This fragment is passed both to the callback object and as the call's second argument.
        CommunityApi.getInstance().getPeripheryBigClassi(new ClassiDataCallback(this), this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.fragment_periphery_classi, container, false);
        initViews(v);
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    // 先在两个列表前插入“所有”项，再追加分类数据
    void bindData(PeripheryBigClassiData data) {
        // The same "所有" object goes into both lists, so a change made to it through one list is
        // seen through the other. Each call first empties both lists, so calling this again
        // replaces the entries instead of appending to them.
        rightData.clear();
        leftData.clear();
        PeripheryBigClassiData.Data iadata = new PeripheryBigClassiData.Data();
        iadata.setParentName("所有");
        iadata.setChildTypes("所有分类");
        rightData.add(iadata);
        leftData.add(iadata);

        // Both lists get the same server objects in the same order after the shared entry. For a
        // response with two categories A and B, each list becomes [所有, A, B]. A null from getData
        // makes addAll throw.
        rightData.addAll(data.getData());
        leftData.addAll(data.getData());

        // Both adapters have to be notified, because each list was changed without going through
        // its adapter.
        leftAdapter.notifyDataSetChanged();
        rightAdapter.notifyDataSetChanged();
    }
}
