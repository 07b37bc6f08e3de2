/*
 * Feeds a RecyclerView an endless row of banner cards by reporting Integer.MAX_VALUE items and
 * binding each adapter position to items.get(position % size). Card layout is handed to a
 * CardItemFactory built from the constructor arguments. Binding picks the image from a URL, a
 * resource or a placeholder, shows a badge for status 2 and attaches a click listener.
 */
package com.obdavex.app.supercommunity.widget.banner;

import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.widget.ImageViewRoundOval;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    private final String TAG = "CardAdapter";

    List<BannerItem> items = new ArrayList<>();

    InfiniteSlideView.OnItemClickListener clickListener;
    private CardItemFactory cardLayout = null;
    /**
     * Only stored and logged here; binding never reads it.
     */
    private int currentRollItem = 0;		// 当前轮播页

    public void setClickListener(InfiniteSlideView.OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public CardAdapter(List<BannerItem> items, int dp1, int dp2, float moveDistanceRate, int mode, InfiniteSlideView.OnItemClickListener listener) {
        super();
        // The list is kept by reference, so changes the caller makes show up on the next bind.
        this.items = items;
        this.clickListener = listener;
        cardLayout = new CardItemFactory(dp1, dp2, moveDistanceRate, mode);
    }

    public List<BannerItem> getItems() {
        return items;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.view_card_item, viewGroup, false);
        cardLayout.onCreateViewHolder(viewGroup, root);
        return new ViewHolder(root);
    }

    public void setItems(List<BannerItem> items) {
        this.items = items;
    }

    public int getCurrentRollItem() {
        return currentRollItem;
    }

    public void setCurrentRollItem(int currentRollItem) {
        this.currentRollItem = currentRollItem;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // An empty list leaves a recycled holder showing whatever it showed before, while the
        // count stays at Integer.MAX_VALUE.
        if(items.size() <= 0)
            return;

        Log.i(TAG, "currentRollItem:"+ currentRollItem +" position:" + i +" currentItem:" + i%items.size());

        cardLayout.onBindViewHolder(viewHolder.itemView, i, getItemCount());
        viewHolder.imageView.setType(1);
        // A radius of zero or less is bound as 0, so a recycled view never keeps an older radius.
        if(CardItemFactory.roundRadius > 0) {
            viewHolder.imageView.setRoundRadius(CardItemFactory.roundRadius);
        } else {
            viewHolder.imageView.setRoundRadius(0);
        }
        // With 3 items, position 7 binds item 1.
        BannerItem item = items.get(i % items.size());
        if(!TextUtils.isEmpty(item.getImageUrl())) {
            // A URL takes precedence over a resource id, and loading is posted to the view, so it
            // runs after this bind returns.
            viewHolder.imageView.post(new ImageLoadTask(this, viewHolder, item));
        } else if(item.getImageRes() > 0){
            viewHolder.imageView.setImageResource(item.getImageRes());
        } else {
            viewHolder.imageView.setImageResource(R.drawable.ic_community_empty);
        }

        if(item.getStatus() == 2) {
            viewHolder.onlineBadge.setVisibility(View.VISIBLE);

        } else {
            viewHolder.onlineBadge.setVisibility(View.GONE);
        }

        // The listener gets the item's index, the virtual position wrapped over the items.
        viewHolder.imageView.setOnClickListener(new ItemClickListener(this, i));
    }


    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageViewRoundOval imageView;
        public final ImageView onlineBadge;

        public ViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            onlineBadge = view.findViewById(R.id.will_online);
        }
    }

}
