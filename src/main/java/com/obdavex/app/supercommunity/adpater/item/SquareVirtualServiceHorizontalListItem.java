/*
 * A row view holding a horizontal RecyclerView of online-service ads. Each bind wraps the entity's
 * list in a new adapter and sets a new horizontal LinearLayoutManager. The adapter inflates one
 * card per ad and loads its image with Glide into a rounded image view. It fills the name and
 * intro, attaches a VirtualServiceAdClickListener, and sets a left margin that spaces the cards
 * apart.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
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
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper.CommonAdvertisingBean;
import com.obdavex.app.supercommunity.model.entity.life.HorizontalAdvertizingEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ImageViewRoundOval;
import com.obdavex.app.supercommunity.widget.MyRecyclerView;

import java.util.List;

/**
 * 类名：广场线上服务横向列表项
 */
public class SquareVirtualServiceHorizontalListItem extends RelativeLayout {

    /**
     * 视图层
     */
    private MyRecyclerView recyclerView;
    private final int listId = -10;

    /**
     * 初始化方法
     **/
    public SquareVirtualServiceHorizontalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * 初始化视图
     ***/
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.card_community_square_recycler_view, this);
        recyclerView = UiHelper.findView(view, R.id.horizontalListView);
    }

    public void bind(HorizontalAdvertizingEntityWrapper data) {
        VirtualServiceAdapter adapter = new VirtualServiceAdapter(data.getData());

        // A new layout manager is built on every bind; the RecyclerView needs one before it can
        // lay out any cards.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(adapter);

    }


    /**
     * Caches one card's container, rounded icon, name, detail text and shadow view, looked up once
     * at creation.
     */
    private class VirtualServiceViewHolder extends RecyclerView.ViewHolder {

        private final ViewGroup layoutContainer;
        private final ImageViewRoundOval icon;
        private final TextView nameView;
        private final TextView detailView;
        private final ImageView shadowView;

        public VirtualServiceViewHolder(View view) {
            super(view);
            layoutContainer = (ViewGroup) UiHelper.findView(view, R.id.img_virtual_communities_layout);
            icon = UiHelper.findView(view, R.id.img_virtual_communities_icon);
            nameView = UiHelper.findView(view, R.id.tv_virtual_communities_name);
            detailView = UiHelper.findView(view, R.id.tv_virtual_communities_details);
            shadowView = UiHelper.findView(view, R.id.txt_virtual_communities_distance_shadow);
        }
    }

    /**
     * 广场线上服务适配器
     */
    class VirtualServiceAdapter extends RecyclerView.Adapter {
       private List<CommonAdvertisingBean> data;

        /**
         * A null list leaves data null. getItemCount then reports zero, and onBindViewHolder
         * returns at once.
         */
        public VirtualServiceAdapter(List<CommonAdvertisingBean> data) {
            if (data == null) {
                return;
            }
            this.data = data;
            int count = data.size();

        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = View.inflate(parent.getContext(), R.layout.card_community_square_virtual_community_horizontal_item, null);
            return new VirtualServiceViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return data == null ? 0 : data.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (data == null) {
                return;
            }
            VirtualServiceViewHolder viewHolder = (VirtualServiceViewHolder) holder;
            CommonAdvertisingBean entity = data.get(position);
            Log.i("caca", "data.size:" + data.size() + " entity.getLogoUrl():" + entity.getImgUrl());
            // The rounding type and radius are set on every bind, since holders are reused across
            // positions.
            viewHolder.icon.setType(1);
            viewHolder.icon.setRoundRadius(4);
            Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(entity.getImgUrl()))
                    .apply(GlideOptionsProvider.getCommunityRoundOptions()).into(viewHolder.icon);
            UiHelper.setTextOrEmpty(viewHolder.nameView, entity.getName());
            UiHelper.setTextOrEmpty(viewHolder.detailView, entity.getIntro());
            // The listener is rebuilt per bind, so a reused holder opens the ad now at its
            // position.
            viewHolder.layoutContainer.setOnClickListener(new VirtualServiceAdClickListener(VirtualServiceAdapter.this, entity));
            // The cast needs the container's layout params to be LinearLayout params.
            LinearLayout.LayoutParams virtualParams = (LinearLayout.LayoutParams) viewHolder.layoutContainer.getLayoutParams();
            // The first card gets no left margin and every other card gets 10dp. The extra branch
            // for the last card in a list of ten or more also gives 10dp: position 9 of 10 gets
            // 10dp, position 0 gets 0.
            if (data.size() == position + 1 && data.size() >= 10) {
                virtualParams.setMargins(DisplayUtils.dp2px(10), 0, 0, 0);
            } else {
                if (position == 0) {
                    virtualParams.setMargins(0, 0, 0, 0);
                } else {
                    virtualParams.setMargins(DisplayUtils.dp2px(10), 0, 0, 0);
                }

            }
            // Margins are reset on every bind because a reused holder keeps its old params, so the
            // changed params are set back onto the view.
            viewHolder.layoutContainer.setLayoutParams(virtualParams);
        }
    }

}
