/*
 * Shows up to four ad images inside a box sized from the screen width, with an optional text
 * label. The constructor inflates the layout and sizes the box once. bindData then fills the label
 * and loads each ad entry into the icon at the same index. loadAdImage gives each icon a click
 * listener tied to its own entry.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.SlidersEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

public class ItemFourAd extends RelativeLayout {

    final Context context;
    private ViewGroup classifyRootLayout;
    /**
     * This is the height-to-width factor for the image box; initViews multiplies the box width by
     * it.
     */
    private final float ratio = 0.54755044F;

    private ViewGroup classifyLayout1, classifyLayout2;
    private ImageView classifyIcon1, classifyIcon2, classifyIcon3, classifyIcon4;

    private ViewGroup labelLayout;
    private TextView labelLeft;

    public ItemFourAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    private void initViews() {
        View view = View.inflate(getContext(), R.layout.item_sq_fourad, this);

        classifyRootLayout = UiHelper.findView(view, R.id.item_commodity_classify_root_layout);
        classifyLayout1 = UiHelper.findView(view, R.id.item_commodity_classify_layout1);
        classifyLayout2 = UiHelper.findView(view, R.id.item_commodity_classify_layout2);
        classifyIcon1 = UiHelper.findView(view, R.id.item_commodity_classify_icon1);
        classifyIcon2 = UiHelper.findView(view, R.id.item_commodity_classify_icon2);
        classifyIcon3 = UiHelper.findView(view, R.id.item_commodity_classify_icon3);
        classifyIcon4 = UiHelper.findView(view, R.id.item_commodity_classify_icon4);

        labelLayout = UiHelper.findView(view, R.id.label_layout);
        labelLeft = UiHelper.findView(view, R.id.label_left);

        // A new params object replaces the inflated one. Its width is the screen width less 30dp
        // and its left margin is 15dp, which leaves 15dp on each side. For a box width of 1000 px,
        // the height is (int)(1000 * 0.54755044) = 547 px.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(classifyRootLayout.getLayoutParams());
        params.width = SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30);
        params.height = (int) ((SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30)) * ratio);
        params.leftMargin = DisplayUtils.dp2px(15);
        classifyRootLayout.setLayoutParams(params);
    }

    public void bindData(SlidersEntityWrapper models, String mLabelText) {
        // A null wrapper or a null list leaves the label and images as they were.
        if (null == models || null == models.getData()) {
            return;
        }

        // An empty or null label hides the whole label layout with GONE, so it takes no space.
        if (!TextUtils.isEmpty(mLabelText)) {
            labelLeft.setText(mLabelText);
            labelLayout.setVisibility(View.VISIBLE);
        } else {
            labelLayout.setVisibility(View.GONE);
        }

        // Only indices 0 to 3 map to an icon; any later entries are logged and skipped.
        for (int i = 0; i < models.getData().size(); i++) {

            CommonAdEntityWrapper.CommonAdvertisingBean model = models.getData().get(i);

            LogUtil.logDebugWithTag("cy--100", "imageView:" + models.getData().get(i).getImgUrl());
            switch (i) {
                case 0:
                    loadAdImage(model, classifyIcon1);
                    break;
                case 1:
                    loadAdImage(model, classifyIcon2);
                    break;
                case 2:
                    loadAdImage(model, classifyIcon3);
                    break;
                case 3:
                    loadAdImage(model, classifyIcon4);
                    break;
            }
        }
    }

    private void loadAdImage(CommonAdEntityWrapper.CommonAdvertisingBean item, ImageView mImageView) {
        Glide.with(getContext())
                .load(item.getImgUrl())
                .apply(GlideOptionsProvider.getCommunityOptions())
                .into(mImageView);
        // A new listener is set on every bind, so a reused icon is always tied to the entry it
        // currently shows.
        mImageView.setOnClickListener(new ItemFourAdClickListener(this, item));
    }
}
