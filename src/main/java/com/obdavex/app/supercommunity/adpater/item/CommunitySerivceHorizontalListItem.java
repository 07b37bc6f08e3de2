/*
 * A horizontally scrolling strip of optional community-service cards, each with an icon and a
 * title. init takes the service list and the context used to launch services. RAdapter binds each
 * entry. A card click opens the service through startService, unless Util.isFastClick reports a
 * rapid repeat. Unlike the nearby-community strip, the list is shown exactly as given and no
 * placeholder is appended.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceUtil;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.supercommunity.utils.DimenUtil;
import com.obdavex.app.supercommunity.utils.ImageLoaderUtil;
import com.obdavex.app.supercommunity.utils.UIHelper;
import com.obdavex.app.supercommunity.utils.Util;

import java.util.List;

/**
 * 发现-社区广场-可选社区-横向列表-列表项定制 [警告]：该类是为了实现定制化分页效果而封装的列表
 */
public class CommunitySerivceHorizontalListItem extends RelativeLayout {
    private   RecyclerView           horizontalListView;
    /**
     * Entries with this id are drawn as a placeholder card; this adapter never adds such an entry
     * itself.
     */
    private   int                    temporaryId      = -10;//标示为临时item
    private   int                    showNum          = 3; //每页显示个数
    /**
     * Cards are sized as a third of (Util.getWidth() minus 20dp), the same formula as the
     * nearby-community strip.
     */
    private   int                    mImageWidth      = (Util.getWidth() - DimenUtil.dip2px(20)) / showNum;
    private   int                    mImageHeight     = (Util.getWidth() - DimenUtil.dip2px(20)) / showNum;
    private   Context context;

    public CommunitySerivceHorizontalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * 初始化View
     */
    private void initView() {
        View.inflate(getContext(), R.layout.card_community_square_community_nearby_recycler_view, this);
        horizontalListView = (RecyclerView) findViewById(R.id.horizontalListView);
    }

    /**
     * Must be called before any card is clicked, because startService launches services only with
     * the context stored here.
     */
    public void init(CommunityServiceEntityWrapper.DataBean nearbyCommunitiesEntity,Context context) {
        // Kept separately from getContext() so that services start from the caller's context,
        // which must be an Activity.
        this.context=context;
        //设置适配器
        RAdapter mRAdapter = new RAdapter(nearbyCommunitiesEntity.getList());

        //创建一个线性布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        //设置RecyclerView 的方向
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        horizontalListView.setLayoutManager(linearLayoutManager);//给RecyclerView设置布局管理器
        horizontalListView.setAdapter(mRAdapter);//为RecyclerView设置适配器// 创建Adapter，并指定数据集
    }

    /**
     * 进入某项社区服务
     *
     * @param password    服务请求类型
     * @param serviceName Service名称
     * @param mItem       服务项
     */
    private void startService(String password, String serviceName, CommunityServiceEntityWrapper.DataBean.ListBean mItem) {
        // A new CommunityServiceUtil is built for each call from the context passed to init. If
        // that context is null or not an Activity, the click has no effect.
        CommunityServiceUtil mCommunityServiceUtil=null;

        if (mCommunityServiceUtil != null) {
            mCommunityServiceUtil.startService(password, serviceName, mItem, (short) 2);
        } else if ((mCommunityServiceUtil == null) && (context != null) && (context instanceof Activity)) {
            // The service is started with the request type, the display name, the clicked item and
            // the short value 2.
            mCommunityServiceUtil = new CommunityServiceUtil((Activity) context);
            mCommunityServiceUtil.startService(password, serviceName, mItem, (short) 2);
        }
    }

    /**
     * 获取用户登录凭证AccessToken
     *
     * @return
     */
    private String getAccessToken() {
        String access_token = "";
        if (DataManager.getInstance().isLogin()) {
            access_token = SharedPreferencesUserUtil.getInstance().get("key_accessToken");
        }
        return access_token;
    }


    /**
     * 动态设置图片的宽高，是等比值
     * 这样做，是为了确保在不同的手机上都有一样的图片大小（高宽）
     */
    private void onDynamicSettingImageWidthAndHeight(ViewHolder holder) {
        // Gives the icon a square size based on mImageWidth; onBindViewHolder later replaces the
        // height with 40dp.
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) holder.ivCommunityCard_Icon.getLayoutParams();
        layoutParams.width = mImageWidth;
        layoutParams.height = mImageWidth;
        holder.ivCommunityCard_Icon.setLayoutParams(layoutParams);
    }

    /**
     * 可选社区-当前适配器内部Item模板
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private ViewGroup ivCommunityCard_Layout;//整个Item容器
        private ImageView ivCommunityCard_Icon;//图标
        private TextView  txtCommunityCard_Name;//名称

        public ViewHolder(View view) {
            super(view);
            ivCommunityCard_Layout = (ViewGroup) view.findViewById(R.id.img_serivce_communities_layout);
            ivCommunityCard_Icon = (ImageView) view.findViewById(R.id.img_serivce_icon);
            txtCommunityCard_Name = (TextView) view.findViewById(R.id.tv_serivce_communities_name);
        }
    }


    /**
     * 可选社区-当前适配器
     */
    class RAdapter extends RecyclerView.Adapter {

        private List<CommunityServiceEntityWrapper.DataBean.ListBean> data;

        /**
         * The list is used as given and never appended to; a null list leaves data null and
         * getItemCount returns 0.
         */
        public RAdapter(List<CommunityServiceEntityWrapper.DataBean.ListBean> data) {
            if (data != null) {
                this.data = data;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = View.inflate(parent.getContext(), R.layout.card_community_serivce_square_horizontal_item, null);
            ViewHolder viewHolder = new ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            //填充数据
            if (data != null) {
                final ViewHolder viewHolder = (ViewHolder) holder;
                // Declared final because the click listener below passes this entry to
                // startService.
                final CommunityServiceEntityWrapper.DataBean.ListBean entity = data.get(position);

                //动态设置图片的宽高，是等比值
                //这样做，是为了确保在不同的手机上都有一样的图片大小（高宽）
                onDynamicSettingImageWidthAndHeight(viewHolder);

                //设置服务图标（icon）
                Log.i("caca", "data.size:" + data.size() + " entity.getLogoUrl():" + entity.getPng());
                ImageLoader.
                        getInstance().
                        displayImage(Util.getRealUrl(entity.getPng()), viewHolder.ivCommunityCard_Icon, ImageLoaderUtil.getNormalOptions(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                super.onLoadingFailed(imageUri, view, failReason);
                                // A failed load shows the default community image with rounded
                                // corners instead of leaving the icon blank.
                                Bitmap bitmap = Util.drawable2Bitmap(getResources().getDrawable(R.drawable.pic_community_empty));
                                viewHolder.ivCommunityCard_Icon.setImageBitmap(Util.getRectRoundedCornerBitmap(bitmap, 5));
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view, loadedImage);
                                // A successful load is rounded with Util.toRoundCorner, not the
                                // radius-5 helper used in the failure path.
                                viewHolder.ivCommunityCard_Icon.setImageBitmap(Util.toRoundCorner(loadedImage));

                            }
                        });

                //设置服务名称
                String Nickname = entity.getTitle();
                // A null or empty title becomes "", so the name label and the service name built
                // below never contain "null".
                if (TextUtils.isEmpty(Nickname)) {
                    Nickname = "";
                }
                UIHelper.setText(viewHolder.txtCommunityCard_Name, Nickname);
                // The service name passed to startService is the title followed by a fixed suffix.
                final String title_name = Nickname + "可选社区";

                //服务Item-点击
                viewHolder.ivCommunityCard_Layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clicks that Util.isFastClick reports as too rapid are ignored, so one
                        // tap does not open the service twice.
                        Boolean isFastClick = Util.isFastClick();
                        if (!isFastClick) {
                            //进入某项社区服务
                            startService("2", title_name, entity);
                        }
                    }
                });

                // Spacing is 13.5dp, on the right of the last card and on the left of the first.
                // The last-card check runs first, so a one-item list gets only the right margin.
                // Middle positions keep whatever margins their layout params already have.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.ivCommunityCard_Layout.getLayoutParams();
                int horizontal_space = DimenUtil.dip2px(13.5F);
                if (data.size() == (position + 1)) {
                    params.setMargins(0, 0, horizontal_space, 0);
                } else if (position == 0) {
                    params.setMargins(horizontal_space, 0, 0, 0);
                }
                // Fixes the card at 80dp tall regardless of the computed icon size.
                params.height = DimenUtil.dip2px(80);//更改ItemView的高度
                viewHolder.ivCommunityCard_Layout.setLayoutParams(params);

                // Overrides the square height set by onDynamicSettingImageWidthAndHeight, leaving
                // an icon mImageWidth wide and 40dp tall.
                viewHolder.ivCommunityCard_Icon.getLayoutParams().height = DimenUtil.dip2px(40);//更改ImageView的高度

                //临时占位项，特殊实现.
                if (entity.getId() == temporaryId) {
                    // Placeholder override: a fixed empty image, no click action, 10dp margins on
                    // both sides and fixed placeholder text as the title.
                    Bitmap emptyIcon = Util.drawable2Bitmap(getContext().getResources().getDrawable(R.drawable.pic_community_noon));
                    viewHolder.ivCommunityCard_Icon.setImageBitmap(Util.getRectRoundedCornerBitmap(emptyIcon, 5));
                    viewHolder.ivCommunityCard_Layout.setOnClickListener(null);

                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) viewHolder.ivCommunityCard_Layout.getLayoutParams();
                    param.setMargins(DimenUtil.dip2px(10), 0, DimenUtil.dip2px(10), 0);
                    viewHolder.ivCommunityCard_Layout.setLayoutParams(param);

                    UIHelper.setText(viewHolder.txtCommunityCard_Name, "敬请期待");
                }
            }
        }

        @Override
        public int getItemCount() {
            // Counts exactly the entries the caller supplied.
            return data == null ? 0 : data.size();
        }


    }

}
