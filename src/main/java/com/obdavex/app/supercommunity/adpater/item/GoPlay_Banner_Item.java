/*
 * A banner block that shows a list of BannerItems either as one fixed image or as an
 * InfiniteSlideView carousel. The constructor inflates the layout and caches child views. bindData
 * then picks the mode by list size: empty hides the head and carousel, one item shows a sized
 * single image, and more items start the carousel. Taps go to BannerClickListener or
 * BannerSlideListener, each given this view and the whole list.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.common.util.ScreenUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;
import com.obdavex.app.supercommunity.widget.banner.BannerItem;
import com.obdavex.app.supercommunity.widget.banner.InfiniteSlideView;

import java.util.List;

public class GoPlay_Banner_Item extends RelativeLayout {
    private InfiniteSlideView slideShowView;

    TextView currentPage;
    private RelativeLayout bannerHead;
    private View container;
    private TextView totalPage;
    private CornerLayout onlyOneImgCoat;
    private ImageView onlyOneImg;
    private LinearLayout onlyOneImgBigCoat;
    private TextView labelLeft;
    private final Context context;

    public GoPlay_Banner_Item(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        // With this view passed as root, the inflated children attach to this RelativeLayout, and
        // the returned view is this view itself.
        View view = View.inflate(getContext(), R.layout.card_goplay_ad_item, this);
        slideShowView = UiHelper.findView(view, R.id.slideShowView);
        labelLeft = UiHelper.findView(view, R.id.label_left);
        totalPage = UiHelper.findView(view, R.id.total_page);
        currentPage = UiHelper.findView(view, R.id.current_page);
        bannerHead = UiHelper.findView(view, R.id.goplay_banner_head);
        onlyOneImgCoat = UiHelper.findView(view, R.id.only_one_img_coat);
        onlyOneImg = UiHelper.findView(view, R.id.only_one_img);
        onlyOneImgBigCoat = UiHelper.findView(view, R.id.only_one_img_bigcoat);
        Log.i("adad", "28 initView_sildeShowView:" + slideShowView.getId() + " slideShowView:" + slideShowView.hashCode());

    }

    /**
     * 初始化 数据
     */
    public void bindData(List<BannerItem> bannerlist, Context activity, float picHeightA) {
        // An empty list hides the head and carousel and returns before any text, image or listener
        // is set.
        if (bannerlist.size() == 0) {
            bannerHead.setVisibility(GONE);
            slideShowView.setVisibility(GONE);
            return;
        }
        labelLeft.setText("每日推荐");
        // The total sits beside currentPage; for example, three items give "/3".
        totalPage.setText("/" + bannerlist.size());
        slideShowView.setVisibility(VISIBLE);
        onlyOneImgBigCoat.setVisibility(GONE);
        // The list is non-empty here, so this branch means exactly one item.
        if (1 >= bannerlist.size()) { //只有1张广告图
            slideShowView.setVisibility(GONE);
            onlyOneImgBigCoat.setVisibility(VISIBLE);
            showOneImage(bannerlist);
        } else {
            slideShowView.setVisibility(VISIBLE);
            onlyOneImgBigCoat.setVisibility(GONE);
            // 0.5625 is 9/16, matching the 16:9 sizing used by the single-image mode.
            showSlideShow(bannerlist, 0.5625f);
        }
    }

    /**
     * 只有一条banner数据，展示后台返回的值即可.
     */
    private void showOneImage(List<BannerItem> bannerlist) {
        onlyOneImgCoat.setCorner(DisplayUtils.dp2px(4));
        currentPage.setText(String.valueOf(1));
        // The width is the screen width minus 30dp. The height divides before multiplying, so the
        // remainder is dropped first: a 1050px width gives 1050/16 = 65, then 65*9 = 585, not 590.
        int picWidth = ScreenUtils.getScreenWidth(App.getInstance()) - DisplayUtils.dp2px(30);
        int picHeight = picWidth / 16 * 9;
        ViewGroup.LayoutParams layoutParams = onlyOneImg.getLayoutParams();
        layoutParams.width = picWidth;
        layoutParams.height = picHeight;
        onlyOneImg.setLayoutParams(layoutParams);
        // Only the first item's image is loaded; the same drawable serves as placeholder and error
        // image.
        Glide.with(context).load(bannerlist.get(0).getImageUrl())
                .apply(new RequestOptions().placeholder(R.drawable.bg_circular_rect_white_25).error(R.drawable.bg_circular_rect_white_25)).into(onlyOneImg);

        // A new listener is built on each bind and replaces the previous one.
        onlyOneImg.setOnClickListener(new BannerClickListener(this, bannerlist));
    }

    /**
     * 轮播
     */
    private void showSlideShow(List<BannerItem> bannerlist, float picHeightA) {
        // Each bind reinitialises the carousel with the new list and then replaces its click
        // listener.
        slideShowView.init(bannerlist, context, picHeightA, 2, true);
        slideShowView.setOnClickListener(new BannerSlideListener(this, bannerlist));
    }


}
