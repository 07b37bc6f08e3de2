/*
 * A horizontally scrolling strip of nearby-community cards, each with a logo, name, distance and a
 * heart toggle. init copies the page's recommended circles into card entities and gives them to
 * RAdapter, which may append one placeholder card whose id is temporaryId. A heart click goes
 * through onRefreshAttention to onAttention or onCancelAttention. Their callbacks set the CheckBox
 * to the server's answer and, on success, write the new state back into the adapter's list with
 * updateUserAttention. Rebinding a recycled card then reads the new state from that list.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.LoginActivity;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.supercommunity.utils.DimenUtil;
import com.obdavex.app.supercommunity.utils.ImageLoaderUtil;
import com.obdavex.app.supercommunity.utils.UIHelper;
import com.obdavex.app.supercommunity.utils.Util;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现-社区广场-附近的社区-横向列表-列表项定制 [警告]：该类是为了实现定制化分页效果而封装的列表
 */
public class CommunityNearbyHorizontalListItem extends RelativeLayout {
    private   RecyclerView      horizontalListView;
    /**
     * Id given to the appended placeholder card; any entry with this id is drawn as the
     * placeholder, so a real community with the same id would be drawn that way too.
     */
    private   int               temporaryId = -10;//标示为临时item
    private   int               showNum     = 3; //每页显示个数
    /**
     * Icon side length is a third of (Util.getWidth() minus 20dp), so three cards fit per screen;
     * for example 1080 and dip2px(20)=60 give (1080-60)/3 = 340. showNum must stay declared above,
     * because a field initializer may not read a field declared after it.
     */
    private   int               mImageWidth = (Util.getWidth() - DimenUtil.dip2px(20)) / showNum;
    private   int               mImageHeight= (Util.getWidth() - DimenUtil.dip2px(20)) / showNum;

    /**
     * Only inflates the layout; the list stays empty until init is called with data.
     */
    public CommunityNearbyHorizontalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Inflating with this as root attaches the layout's views to this RelativeLayout, so
        // findViewById on the next line can find the RecyclerView.
        View.inflate(getContext(), R.layout.card_community_square_community_nearby_recycler_view, this);
        horizontalListView= (RecyclerView) findViewById(R.id.horizontalListView);
    }

    /**
     * 初始化-设置-数据模型
     */
    public void init(CommunityNearbyEntityWrapper.DataBean nearbyCommunitiesEntity) {
        //设置适配器
        // The page holds RecommendCircleBean; the cards show them as NearbyCommunitiesEntity.
        List<CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity> list = new ArrayList<>();
        // Each recommended circle is copied field by field into a card entity. The list is newly
        // built, so when RAdapter appends its placeholder it changes this copy and not the page's
        // list.
        for (RecommendCircleEntityWrapper.RecommendCircleBean bean : nearbyCommunitiesEntity.getList()) {
            CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity item = new CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity();
            item.setId(bean.getId());
            item.setName(bean.getName());
            item.setLogoUrl(bean.getLogoUrl());
            item.setDistance(bean.getDistance());
            item.setUserAttention(bean.getUserAttention());
            list.add(item);
        }
        // A new adapter and layout manager are created on every init call, replacing whatever the
        // RecyclerView showed before.
        RAdapter   mRAdapter=new RAdapter(list);

        //创建一个线性布局管理器
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        //设置RecyclerView 的方向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        horizontalListView.setLayoutManager(linearLayoutManager);//给RecyclerView设置布局管理器
        horizontalListView.setAdapter(mRAdapter);//为RecyclerView设置适配器// 创建Adapter，并指定数据集
    }

    /**
     * 取消点赞-后台执行，回调通知取消点赞结果
     */
    private void onCancelAttention(final int cell_id, final ViewHolder viewHolder) {
        // An empty token is sent when the user is logged out; onRefreshAttention only reaches this
        // method when the user is logged in.
        final String access_token=getAccessToken();
        ModelManager.
        getInstance().
        getRequestProvider().
        getCommunityCancelAttentionInfo(access_token, cell_id + "",new OnResponseListener<EntityWrapper>(){
            @Override
            public void onResponse(EntityWrapper response) {
                // On success the heart is forced unchecked and the model set to 0, so a later
                // rebind of this position shows the same state.
                viewHolder.ivCommunityCard_Heart.setChecked(false);
                updateUserAttention(cell_id, 0);
                ToastUtil.showToast(response.getMessage());
                }

            @Override
            public void onErrorResponse(String content, String errorStr){
                    // On failure the heart is put back to checked, undoing the toggle the click
                    // already made.
                    viewHolder.ivCommunityCard_Heart.setChecked(true);
                    ToastUtil.showToast(errorStr);
            }
        }, CommunityNearbyHorizontalListItem.this);
    }

    /**
     * 点赞-后台执行，回调通知点赞结果
     */
    private void onAttention(final int cell_id, final ViewHolder viewHolder ){
        final String access_token=getAccessToken();
        ModelManager.getInstance().
        getRequestProvider().
        getCommunityAttentionInfo(access_token, cell_id + "", new OnResponseListener<EntityWrapper>(){
            @Override
            public void onResponse(EntityWrapper response) {
                // On success the heart stays checked and the model records 1, the value
                // onBindViewHolder treats as checked.
                viewHolder.ivCommunityCard_Heart.setChecked(true);
                updateUserAttention(cell_id, 1);
                ToastUtil.showToast(response.getMessage());
            }

            @Override
            public void onErrorResponse(String content, String errorStr){
                // On failure the toggle is undone and the server's error text is shown.
                viewHolder.ivCommunityCard_Heart.setChecked(false);
                ToastUtil.showToast(errorStr);
            }
        }, CommunityNearbyHorizontalListItem.this);
    }

    /**
     * 获取用户登录凭证AccessToken
     *
     * @return
     */
    private String getAccessToken() {
        String  access_token="";
        // The stored token is read only when DataManager reports a login; otherwise the empty
        // string is returned.
        if(DataManager.getInstance().isLogin()){
            access_token= SharedPreferencesUserUtil.getInstance().get("key_accessToken");
        }
        return access_token;
    }

    /**
     * 更新数据模型中的点赞状态
     */
    private void updateUserAttention(int cell_id, int attention) {
        // Every entry with a matching id is updated, not only the first. Without this write-back,
        // onBindViewHolder would restore the old heart state when the card is recycled or scrolled
        // back into view.
        RecyclerView.Adapter adapter = horizontalListView.getAdapter();
        if (adapter instanceof RAdapter && ((RAdapter) adapter).data != null) {
            for (CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity e : ((RAdapter) adapter).data) {
                if (e.getId() == cell_id) {
                    e.setUserAttention(attention);
                }
            }
        }
    }

    /**
     * 动态设置图片的宽高，是等比值
     * 这样做，是为了确保在不同的手机上都有一样的图片大小（高宽）
     */
    private void onDynamicSettingImageWidthAndHeight(ViewHolder holder) {
        // The cast assumes the icon sits inside a RelativeLayout in the item layout; any other
        // parent type would throw here.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) holder.ivCommunityCard_Icon.getLayoutParams();
        layoutParams.width=mImageWidth;
        // mImageWidth is used for both sides, so the icon is always square.
        layoutParams.height=mImageWidth;
        holder.ivCommunityCard_Icon.setLayoutParams(layoutParams);
    }

    /**
     * 附近的社区-当前适配器内部Item模板
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup   ivCommunityCard_Layout;//整个Item容器
        private ImageView ivCommunityCard_Icon;//社区logo
        private CheckBox  ivCommunityCard_Heart;//赞
        private TextView  txtCommunityCard_Distance;//距离
        private TextView  txtCommunityCard_Name;//社区名称
        private ImageView tv_nearby_communities_distance_shadow;//距离-模糊背景


        public ViewHolder(View view) {
            super(view);
            ivCommunityCard_Layout=(ViewGroup) view.findViewById(R.id.img_nearby_communities_layout);
            ivCommunityCard_Icon=(ImageView) view.findViewById(R.id.img_nearby_communities_icon);
            ivCommunityCard_Heart=(CheckBox) view.findViewById(R.id.img_nearby_communities_heart);
            txtCommunityCard_Name=(TextView) view.findViewById(R.id.tv_nearby_communities_name);
            txtCommunityCard_Distance=(TextView) view.findViewById(R.id.tv_nearby_communities_distance);
            tv_nearby_communities_distance_shadow=(ImageView) view.findViewById(R.id.tv_nearby_communities_distance_shadow);
        }
    }

    /**
     * 附近的社区-当前适配器
     */
    class RAdapter extends RecyclerView.Adapter {

        private List<CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity> data;

        /**
         * The list passed in is kept and may be appended to, not copied. A null list leaves data
         * null, and getItemCount then returns 0.
         */
        public RAdapter(List<CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity> data) {
            if (data != null) {
                this.data=data;

                //[警告]：下面判断，是为了添加一个空白的Item，按钮定制的分页效果
                int index=data.size()-1;//最后一条索引位置
                // A placeholder is appended only to lists shorter than 10. An empty list always
                // gets one. A non-empty list gets one only if index > 0, meaning at least two
                // entries, and its last entry is not already a placeholder. Examples: 0 entries
                // gives 1, 1 entry stays 1, 4 entries give 5, 10 entries stay 10.
                if (data.size() < 10) {

                    if (data.size() == 0) {
                        //设置一条数据
                    final CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity placeholder=new CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity();
                        placeholder.setId(temporaryId);
                        this.data.add(placeholder);

                    } else if (index > 0 && data.size() > index && data.get(index).getId() != temporaryId) {
                        //设置一条数据
                    final CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity placeholder=new CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity();
                        placeholder.setId(temporaryId);
                        this.data.add(placeholder);
                    }
                }
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view=View.inflate(parent.getContext(), R.layout.card_community_nearby_square_horizontal_item, null);
            ViewHolder viewHolder=new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            //填充数据
            if (data != null) {
                final ViewHolder                   viewHolder  =(ViewHolder) holder;
                // position indexes the list after any placeholder was appended, so the last
                // position may be the placeholder.
                CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity entity    =data.get(position);

                //动态设置图片的宽高，是等比值
                //这样做，是为了确保在不同的手机上都有一样的图片大小（高宽）
                onDynamicSettingImageWidthAndHeight(viewHolder);

                //设置社区logo（icon）
                Log.i("caca", "data.size:" + data.size() + " entity.getLogoUrl():" + entity.getLogoUrl());
                // The logo is loaded asynchronously. Both callbacks replace the loaded bitmap with
                // a copy that has rounded corners of radius 5.
                ImageLoader.
                getInstance().
                displayImage(Util.getRealUrl(entity.getLogoUrl()), viewHolder.ivCommunityCard_Icon, ImageLoaderUtil.getNormalOptions(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        super.onLoadingFailed(imageUri, view, failReason);
                        // A failed load shows the default community image, also rounded, instead
                        // of leaving the icon blank.
                        Bitmap bitmap=Util.drawable2Bitmap(getResources().getDrawable(R.drawable.pic_community_empty));
                        viewHolder.ivCommunityCard_Icon.setImageBitmap(Util.getRectRoundedCornerBitmap(bitmap, 5));
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        super.onLoadingComplete(imageUri, view, loadedImage);
                        viewHolder.ivCommunityCard_Icon.setImageBitmap(Util.getRectRoundedCornerBitmap(loadedImage, 5));
                    }
                });

                //设置小区名称
                UIHelper.setText(viewHolder.txtCommunityCard_Name, entity.getName());
                //设置距离
                UIHelper.setText(viewHolder.txtCommunityCard_Distance, entity.getDistance());

                //用户点赞状态
                viewHolder.ivCommunityCard_Heart.setVisibility(View.VISIBLE);
                //1
                if (entity.getUserAttention() == 1) {
                    // Only 1 counts as checked; any other value, including 0, leaves the heart
                    // unchecked.
                    viewHolder.ivCommunityCard_Heart.setChecked(true);
                } else {//0
                    viewHolder.ivCommunityCard_Heart.setChecked(false);
                }
                // An OnClickListener is used, not a change listener, so the setChecked calls in
                // this bind and in the request callbacks do not trigger requests.
                viewHolder.ivCommunityCard_Heart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onRefreshAttention(viewHolder, position);//刷新点赞
                    }
                });

                //小区Item-点击
                viewHolder.ivCommunityCard_Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The id is read from the position captured at bind time.
                        CommunityActivity.startCommunity(getContext(), data.get(position).getId());
                    }
                });

                //地址显示控制
                if (TextUtils.isEmpty(entity.getDistance())) {
                    // The distance label and its shadow image are hidden and shown together.
                    viewHolder.txtCommunityCard_Distance.setVisibility(View.GONE);
                    viewHolder.tv_nearby_communities_distance_shadow.setVisibility(View.GONE);
                } else {
                    viewHolder.txtCommunityCard_Distance.setVisibility(View.VISIBLE);
                    viewHolder.tv_nearby_communities_distance_shadow.setVisibility(View.VISIBLE);
                }

                //每项左侧间距10
                //数据满10条时，最后一项右侧也设置10间距
                LinearLayout.LayoutParams params=(LinearLayout.LayoutParams) viewHolder.ivCommunityCard_Layout.getLayoutParams();
                // Each card gets a 10dp left margin; only the last card of a list of 10 or more
                // also gets a 10dp right margin. For example, position 9 of 10 gets 10/10, while
                // position 4 of 5 gets 10/0.
                if (data.size() == (position + 1) && data.size() >= 10) {
                    params.setMargins(DimenUtil.dip2px(10), 0, DimenUtil.dip2px(10), 0);
                } else {
                    params.setMargins(DimenUtil.dip2px(10), 0, 0, 0);
                }
                viewHolder.ivCommunityCard_Layout.setLayoutParams(params);

                //添加的临时占位项，特殊实现.
                if (entity.getId() == temporaryId) {
                    // Overrides the normal bind for the placeholder: a fixed empty-community
                    // image, no click action, no heart, no distance, 10dp margins on both sides
                    // and fixed placeholder text as the name.
                    Bitmap emptyIcon=Util.drawable2Bitmap(getContext().getResources().getDrawable(R.drawable.pic_community_noon));
                    viewHolder.ivCommunityCard_Icon.setImageBitmap(Util.getRectRoundedCornerBitmap(emptyIcon, 5));
                    // Clearing the listener set above means tapping the placeholder opens nothing.
                    viewHolder.ivCommunityCard_Layout.setOnClickListener(null);

                    viewHolder.ivCommunityCard_Heart.setVisibility(View.GONE);

                    viewHolder.txtCommunityCard_Distance.setVisibility(View.GONE);
                    viewHolder.tv_nearby_communities_distance_shadow.setVisibility(View.GONE);

                    LinearLayout.LayoutParams param=(LinearLayout.LayoutParams) viewHolder.ivCommunityCard_Layout.getLayoutParams();
                    param.setMargins(DimenUtil.dip2px(10), 0, DimenUtil.dip2px(10), 0);
                    viewHolder.ivCommunityCard_Layout.setLayoutParams(params);

                    UIHelper.setText(viewHolder.txtCommunityCard_Name, "敬请期待");
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts the placeholder when one was appended.
            return data == null ? 0 : data.size();
        }

        /**
         * 刷新点赞
         */
        private void onRefreshAttention(ViewHolder viewHolder, int position) {
            // CheckBox flips its checked state before the click listener runs, so isChecked here
            // is the state the user asked for. A logged-out user has the heart reset to unchecked
            // and is sent to the login screen without a request.
            if (!DataManager.getInstance().isLogin()) {
                viewHolder.ivCommunityCard_Heart.setChecked(false);
                LoginActivity.start(getContext());
            } else if (viewHolder.ivCommunityCard_Heart.isChecked()) {
                // A now-checked heart requests an attention, and a now-unchecked heart requests a
                // cancel. Each request's callback then confirms or reverts the checkbox.
                viewHolder.ivCommunityCard_Heart.setChecked(true);
                onAttention(data.get(position).getId(), viewHolder);
            } else {
                viewHolder.ivCommunityCard_Heart.setChecked(false);
                onCancelAttention(data.get(position).getId(), viewHolder);
            }
        }

    }

}
