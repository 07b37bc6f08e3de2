/*
 * Shows one nearby station as a banner card: a rounded image container sized from the screen
 * width, plus a name label. The constructor inflates the layout, attaches the click listener and
 * sizes the container; bindData then loads the station image with Glide, keeping a gray color as
 * placeholder and error image, and stores the station URL in detailUrl next to the listener built
 * with this view.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryStationEntity;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;

public class NearbyBannerItem extends LinearLayout {

  String detailUrl = "";
  /**
   * Created by a field initializer, which runs before the constructor body calls initViews, so it
   * is ready to attach there.
   */
  View.OnClickListener clickListener = new NearbyBannerClickListener(this);

  private CornerLayout cornerLayout;
  private ImageView icon;
  private RelativeLayout coatLayout;
  private TextView nameView;


  private int itemWidth;
  private int itemHeight;
  // 图片高宽比
  double ratio = 0.26;

  public NearbyBannerItem( @NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  // 根据屏幕宽度设置图片容器大小
  private void updateCoatSize() {

    WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    // Container width is the display width minus 30dp; on a 1080px display at density 3 that is
    // 1080 - 90 = 990px.
    itemWidth = wm.getDefaultDisplay().getWidth() - DisplayUtils.dp2px(30);
    setCoatSize(itemWidth, (int) (itemWidth * ratio));
  }

  private void initViews() {
    View view = View.inflate(getContext(), R.layout.item_nearby_banner_layout, this);
    cornerLayout = (CornerLayout) UiHelper.findView(view, R.id.goplay_activities_icon_coat);
    icon = (ImageView) UiHelper.findView(view, R.id.goplay_activities_icon);
    cornerLayout.setOnClickListener(this.clickListener);
    // Must follow the cornerLayout lookup, since setCoatSize edits that view's layout params.
    updateCoatSize();
    cornerLayout.setCorner(DisplayUtils.dp2px(4));
    coatLayout = (RelativeLayout) UiHelper.findView(view, R.id.coat);
    nameView = (TextView) UiHelper.findView(view, R.id.item_name);
  }


  // 根据给定的宽和高重置size大小
  private void setCoatSize(int width,int height) {
    ViewGroup.LayoutParams lp = cornerLayout.getLayoutParams();
    lp.width = width;
    lp.height = height;
    cornerLayout.setLayoutParams(lp);
  }


  public void bindData(PeripheryStationEntity.DataBean dataBean) {
    RequestOptions options = new RequestOptions()
        .placeholder(R.color.color_gray_a1)
        .error(R.color.color_gray_a1);
    Glide.with(getContext())
        .asBitmap()
        .load(dataBean.stationImg)
        .apply(options)
        .listener(new NearbyBannerImageListener(this))
        .into(icon);
    detailUrl = dataBean.staionUrl;
    nameView.setText(dataBean.stationName);
  }

}
