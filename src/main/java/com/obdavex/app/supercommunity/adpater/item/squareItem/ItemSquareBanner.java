/*
 * Hosts a BannerConcerView inflated from its layout and passes banner data straight through to it.
 * The constructor only inflates the layout and looks up the banner. Nothing is shown until setData
 * calls the banner's init with the ad list, a context and the ratio the caller supplies.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.banner.BannerConcerView;

import java.util.List;

public class ItemSquareBanner extends RelativeLayout {
    private BannerConcerView banner;
    private View placeholderView;

    private final Context context;

    public ItemSquareBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.item_sq_banner, this);
        banner = UiHelper.findView(view, R.id.slideShowView);
        // This visibility check runs in the constructor right after inflation, before any layout
        // pass, and its result is only logged.
        LogUtil.logDebugWithTag("cydd", "当前globalVisibleRect：" + banner.getGlobalVisibleRect(new Rect()));
    }

    public void setData(List<CommonAdEntityWrapper.CommonAdvertisingBean> list, Context context, float ratio) {
        banner.init(list, context, ratio);
    }
}
