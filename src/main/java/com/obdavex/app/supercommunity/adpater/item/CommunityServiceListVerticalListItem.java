/*
 * Renders one community row for a vertical list. It is a custom RelativeLayout that inflates its
 * own layout and is then filled by init with a community entry, a card parameter and a service
 * entry. The logo loads asynchronously, and every bitmap shown is redrawn with rounded corners of
 * radius 5, whether it is the layout's placeholder, the fallback picture or the downloaded image.
 * Tapping the row either opens the community page or starts a service for that community. The
 * service path lazily creates one CommunityServiceUtil per row, keeps it, and broadcasts a
 * state-change event on EventBus.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceUtil;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.utils.ImageLoaderUtil;
import com.obdavex.app.supercommunity.utils.UIHelper;
import com.obdavex.app.supercommunity.utils.Util;
import com.obdavex.app.supercommunity.widget.FlowLayout;

import de.greenrobot.event.EventBus;

public class CommunityServiceListVerticalListItem extends RelativeLayout {

    private ViewGroup item_nearby_community_layout;

    private ImageView item_nearby_community_icon;

    private TextView item_nearby_community_name;

    private TextView item_nearby_community_serivce;
    private View split_line;

    private TextView item_nearby_community_landmark;

    private TextView item_nearby_community_num;

    private TextView item_nearby_community_distance;

    private FlowLayout item_nearby_community_flowLayout;

    private CardParameter cardParameter;

    private Context context;
    /**
     * Created on the first service tap whose context is an Activity, then reused for every later
     * tap on this row.
     */
    private CommunityServiceUtil mCommunityServiceUtil;


    /**
     * Inflates and wires the child views during construction, so they exist before init is called.
     */
    public CommunityServiceListVerticalListItem(Context context, AttributeSet attrs){
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children under this
        // RelativeLayout, which is why the findViewById calls below can reach them.
        inflate(getContext(), R.layout.card_community_nearby_vertical_item, this);
        item_nearby_community_layout = (ViewGroup) findViewById(R.id.item_nearby_community_layout);
        item_nearby_community_icon = (ImageView) findViewById(R.id.item_nearby_community_icon);
        item_nearby_community_name = (TextView) findViewById(R.id.item_nearby_community_name);
        item_nearby_community_serivce = (TextView) findViewById(R.id.item_nearby_community_serivce);
        split_line = (View) findViewById(R.id.split_line);
        item_nearby_community_landmark = (TextView) findViewById(R.id.item_nearby_community_landmark);
        item_nearby_community_num = (TextView) findViewById(R.id.item_nearby_community_num);
        item_nearby_community_distance = (TextView) findViewById(R.id.item_nearby_community_distance);
        item_nearby_community_flowLayout = (FlowLayout) findViewById(R.id.item_nearby_community_flowLayout);
        // In this card variant the tag flow layout stays hidden and the service-count text is
        // forced visible.
        item_nearby_community_flowLayout.setVisibility(View.GONE);
        item_nearby_community_serivce.setVisibility(View.VISIBLE);
        updateImage();
    }

    /**
     * 将原图处理为圆角图
     */
    private void updateImage() {

        // Posting defers the rounding until the view's message queue runs after construction. Only
        // the drawable present at that moment, from the layout XML, is rounded, and a null
        // drawable is left untouched.
        item_nearby_community_icon.post(new Runnable(){
            public void run() {
                Drawable drawable = item_nearby_community_icon.getDrawable();
                if(drawable != null){
                    Bitmap bitmap = Util.drawable2Bitmap(drawable);
                    item_nearby_community_icon.setImageBitmap(Util.getRectRoundedCornerBitmap(bitmap,5f));
                }
            }
        });

    }

    public void init(final CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity data, final CardParameter cardParameter, final CommunityServiceEntityWrapper.DataBean.ListBean serviceEntity, Context context) {

        this.cardParameter = cardParameter;
        this.context = context;

        // The logo URL goes through Util.getRealUrl before loading. The listener then replaces
        // whatever the loader displays, so both the failure and the success case end up rounded
        // with radius 5.
        ImageLoader.getInstance().displayImage(Util.getRealUrl(data.getLogoUrl()), item_nearby_community_icon, ImageLoaderUtil.getNormalOptions(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                super.onLoadingFailed(imageUri, view, failReason);
                // On failure the bundled empty-community picture is shown instead, converted to a
                // bitmap so it can get the same rounded corners.
                Bitmap bitmap = Util.drawable2Bitmap(getResources().getDrawable(R.drawable.pic_community_empty));
                item_nearby_community_icon.setImageBitmap(Util.getRectRoundedCornerBitmap(bitmap, 5f));
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                item_nearby_community_icon.setImageBitmap(Util.getRectRoundedCornerBitmap(loadedImage, 5f));
            }
        });

        UIHelper.setText(item_nearby_community_name, data.getName());
        UIHelper.setText(item_nearby_community_landmark, data.getAreaName());
        // Attention and service counts are numeric in the entry, so they are turned into strings
        // before UIHelper.setText.
        UIHelper.setText(item_nearby_community_num, String.valueOf(data.getAttentionCount()));
        UIHelper.setText(item_nearby_community_distance, data.getDistance());
        UIHelper.setText(item_nearby_community_serivce, String.valueOf(data.getServiceCount()));

        if(TextUtils.isEmpty(data.getDistance())) {
            item_nearby_community_distance.setVisibility(View.GONE);
        } else {
            item_nearby_community_distance.setVisibility(View.VISIBLE);
        }
        item_nearby_community_distance.setVisibility(View.VISIBLE);
        item_nearby_community_layout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Source 2 opens the community itself by its id; any other source starts the
                // selected service for this community.
                if (cardParameter.getSource() == 2) {
                    CommunityActivity.startCommunity(context,data.getId() );
                } else {
                    startService(serviceEntity, data, context);
                }
            }
        });
    }

    private void startService(CommunityServiceEntityWrapper.DataBean.ListBean serviceEntity, CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity data, Context context) {
        // The helper needs an Activity. If none exists yet and the context is not an Activity, no
        // service is started, but the event below is still posted.
        if (mCommunityServiceUtil != null) {
            mCommunityServiceUtil.startService(serviceEntity, String.valueOf(data.getId()));
        } else if (mCommunityServiceUtil == null && context instanceof Activity) {
            mCommunityServiceUtil = new CommunityServiceUtil((Activity) context);
            mCommunityServiceUtil.startService(serviceEntity, String.valueOf(data.getId()));
        }
        // Posted on every tap that takes the service path, so subscribers can refresh their
        // service state.
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SERVICE_START_CHANGE"));
    }
}
