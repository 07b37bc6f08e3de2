/*
 * Shows a titled, horizontally scrolling row of activity cards that settles on one card at a time,
 * plus a more label wired to ActivitiesClickListener. The activities list held by this view is the
 * same list object the adapter reads. So setData refills it in place and only has to notify the
 * adapter. Each row is an ItemSquareActivitiesItem found inside the inflated row layout and bound
 * to one activity.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.square.HomePageBean;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class ItemSquareActivities extends LinearLayout {

    RecyclerView recyclerView;
    /**
     * The adapter shares this list by reference. Assigning a new list to this field would leave
     * the adapter showing the old one.
     */
    List<HomePageBean.Activities> activities = new ArrayList<>();
    private ActivitiesAdapter adapter;
    private TextView moreText;

    private TextView titleText;
    private RelativeLayout titleLayout;

    public ItemSquareActivities(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.item_sq_activities, this);
        moreText = UiHelper.findView(view, R.id.label_more_txt);

        moreText.setVisibility(VISIBLE);
        moreText.setOnClickListener(new ActivitiesClickListener(this));
        initRecycler(view);
    }

    private void initRecycler(View view) {
        titleLayout = UiHelper.findView(view, R.id.label_item);
        // Padding on the title row is cleared in code, overriding whatever the layout set.
        titleLayout.setPadding(0, 0, 0, 0);
        titleText = UiHelper.findView(view, R.id.label_left);

        recyclerView = view.findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getInstance());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        // PagerSnapHelper settles the list on one card after each fling instead of stopping part
        // way.
        snapHelper.attachToRecyclerView(recyclerView);
        adapter = new ActivitiesAdapter(App.getInstance(), activities);
        recyclerView.setAdapter(adapter);
        titleText.setText("社区活动");
    }

    public void setData(HomePageBean data) {
        if (data != null) {
            List<HomePageBean.Activities> activities = data.activityList;
            // A null bean, a null list or an empty list keeps the cards already shown; only a
            // non-empty list replaces them.
            if (activities != null && activities.size() > 0) {
                this.activities.clear();
                this.activities.addAll(data.activityList);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    class ActivitiesAdapter extends RecyclerView.Adapter<ActivitiesAdapter.ActivityViewHolder> {
        Context context;
        List<HomePageBean.Activities> activities;

        public ActivitiesAdapter(Context context, List<HomePageBean.Activities> activities) {
            this.context = context;
            this.activities = activities;
        }

        @Override
        public void onBindViewHolder(@NonNull ActivityViewHolder holder, int position) {

            // The first card gets 35dp on the left and the last card gets 15dp on the right; every
            // other gap is 5dp per side. With a single activity, position 0 is also the last
            // position, but the first branch wins, so the card gets 35dp left and 5dp right.
            if (position == 0) {
                holder.item.setPadding(DisplayUtils.dp2px(35), 0, DisplayUtils.dp2px(5), 0);
            } else if (position == activities.size() - 1) {
                holder.item.setPadding(DisplayUtils.dp2px(5), 0, DisplayUtils.dp2px(15), 0);
            } else {
                holder.item.setPadding(DisplayUtils.dp2px(5), 0, DisplayUtils.dp2px(5), 0);
            }

            holder.item.bind(activities.get(position));
        }

        @Override
        public int getItemCount() {
            return activities.size();
        }

        @NonNull
        @Override
        public ActivityViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The row is inflated without a parent; RecyclerView attaches it.
            View view = View.inflate(context, R.layout.item_sq_activities_layout, null);
            return new ActivityViewHolder(view);
        }

        class ActivityViewHolder extends RecyclerView.ViewHolder {
            ItemSquareActivitiesItem item;

            public ActivityViewHolder(View view) {
                super(view);
                // The row's card view is looked up once here and reused on every bind.
                item = view.findViewById(R.id.activities_item);
            }
        }
    }
}
