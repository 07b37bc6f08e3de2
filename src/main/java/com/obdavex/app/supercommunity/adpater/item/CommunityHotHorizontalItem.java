/*
 * Horizontally scrolling strip of recommended circles inside a RelativeLayout. Each bindData call
 * builds a new adapter and LinearLayoutManager for the inner recycler view and resets the max flag
 * to false. The inner adapter reaches back into this item through setItemSize, which makes every
 * cell's icon a square one third of the screen width less 20dp. It fills in the name and distance,
 * hides the distance when it is empty, and sets left and right margins according to the cell's
 * position.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.d.lib.common.component.glide.GlideRoundTransform;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.MyRecyclerView;

import java.util.List;

public class CommunityHotHorizontalItem extends RelativeLayout{
    private MyRecyclerView recyclerView;
    private final int fixedOffset = -10;
    private final int columnCount = 3;//每一排的item数量
    /**
     * Computed once, when the item is constructed. For example, with a 1080 px wide screen and
     * dp2px(20) returning 60, each cell is (1080 - 60) / 3 = 340 px. itemHeight uses the same
     * formula, but setItemSize uses itemWidth for both sides.
     */
    private final int itemWidth =  (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(10 * 2)) / columnCount;
    private final int itemHeight =  (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(10 * 2)) / columnCount;
    /**
     * Changed only by setMax and read by isMax; bindData always sets it back to false.
     */
    boolean max = false;

    public CommunityHotHorizontalItem(Context context,
                                        AttributeSet attrs) {
        super(context, attrs);

        initRecyclerView();
    }

    private void initRecyclerView() {
        View v = View.inflate(getContext(), R.layout.card_community_square_recycler_view,
                this);

        recyclerView = (MyRecyclerView) UiHelper.findView(v, R.id.horizontalListView);
    }


    public void setMax(boolean max) {
        this.max = max;
    }

    public void bindData(final RecommendCircleEntityWrapper recommendCircleEntityWrapper) {
        // The wrapper must be non-null, but a null getData() list is allowed and gives an empty
        // adapter.
        NearbySquareAdapter adapter = new NearbySquareAdapter(recommendCircleEntityWrapper.getData());
        // A new layout manager and adapter are set on every bind, which replaces whatever the
        // recycler view showed before.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        setMax(false);
    }

    public boolean isMax() {
        return max;
    }

    private void setItemSize(NearbySquareViewHolder holder) {
        // The cast requires the icon's parent in the cell layout to be a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams)
                holder.icon.getLayoutParams();
        layoutParams.width = itemWidth;
        // Height is set from itemWidth as well, so the icon is always square.
        layoutParams.height = itemWidth;
        holder.icon.setLayoutParams(layoutParams);
    }

    class NearbySquareViewHolder extends RecyclerView.ViewHolder {
        private final ViewGroup layout;
        private final ImageView icon;
        final TextView name;
        private final TextView distance;
        private final ImageView distanceShadow;

        public NearbySquareViewHolder(View view) {
            super(view);

            layout = UiHelper.findView(view, R.id.img_nearby_communities_layout);
            icon = UiHelper.findView(view, R.id.img_nearby_communities_icon);
            name = UiHelper.findView(view, R.id.tv_nearby_communities_name);
            distance = UiHelper.findView(view,
                    R.id.tv_nearby_communities_distance);
            distanceShadow = UiHelper.findView(view, R.id.tv_nearby_communities_distance_shadow);
        }
    }

    class NearbySquareAdapter extends RecyclerView.Adapter {

        final CommunityHotHorizontalItem owner = CommunityHotHorizontalItem.this;
        List<RecommendCircleEntityWrapper.RecommendCircleBean> data;

        public NearbySquareAdapter(List<RecommendCircleEntityWrapper.RecommendCircleBean> items) {
            // A null list leaves data null, and getItemCount then reports zero, so
            // onBindViewHolder is never reached.
            if (items == null) {
                return;
            }

            this.data = items;
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            if (data == null) {
                return;
            }
            final NearbySquareViewHolder specificHolder = (NearbySquareViewHolder) holder;
            final RecommendCircleEntityWrapper.RecommendCircleBean entity = data.get(position);

            setItemSize(specificHolder); //设置item的宽度 = 高度
            Log.i("caca","data.size:"+data.size()+" entity.getLogoUrl():"+entity.getLogoUrl());
            Glide.with(CommunityHotHorizontalItem.this.getContext()).load(SystemUtil.toAbsoluteUrl(entity.getLogoUrl())).apply(GlideOptionsProvider.getCommunityOptions().transform(new GlideRoundTransform(4))).into(specificHolder.icon);
            UiHelper.setTextOrEmpty(specificHolder.name, entity.getName());//显示圈子名称
            UiHelper.setTextOrEmpty(specificHolder.distance, entity.getDistance());//距离

            // Posting runs HotCircleTextRunnable on the UI thread after this bind finishes, with
            // the adapter, the circle and the holder.
            specificHolder.name.post(new HotCircleTextRunnable(NearbySquareAdapter.this, entity, specificHolder));
            // The listener receives the adapter and the position at bind time, not a reference to
            // the circle object.
            specificHolder.layout.setOnClickListener(new RecommendCircleClickListener(NearbySquareAdapter.this, position));

            // An empty distance hides both the label and its shadow, and a non-empty one shows
            // both, so a reused cell always gets one state or the other.
            if (TextUtils.isEmpty(entity.getDistance())){
                //不显示定位信息
                specificHolder.distance.setVisibility(View.GONE);
                specificHolder.distanceShadow.setVisibility(View.GONE);
            } else {
                //显示定位信息
                specificHolder.distance.setVisibility(View.VISIBLE);
                specificHolder.distanceShadow.setVisibility(View.VISIBLE);
            }

            // The cast requires the cell's layout to sit inside a LinearLayout in the item XML.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)
                    specificHolder.layout.getLayoutParams();

            // With 12 circles, position 11 gets 10dp on both sides, position 0 gets no margins,
            // and the others get 10dp on the left. With 5 circles, the last cell has no right
            // margin because the end case needs at least 10 circles.
            if(data.size() == (position + 1) && data.size() >= 10){
                //最后一个
                layoutParams.setMargins( DisplayUtils.dp2px(10), 0, DisplayUtils.dp2px(10), 0);
            }else if ( position == 0) {
                //第一个
                layoutParams.setMargins( 0, 0, 0, 0);
            } else {
                //中间的
                layoutParams.setMargins( DisplayUtils.dp2px(10), 0, 0, 0);
            }

            specificHolder.layout.setLayoutParams(layoutParams);

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflating with a null parent drops the root's XML layout params, so RecyclerView
            // gives the cell the defaults from its layout manager.
            View v = View.inflate(viewGroup.getContext(),
                    R.layout.card_community_nearby_square_horizontal_item,
                    null);
            return new NearbySquareViewHolder(v);
        }
    }

}
