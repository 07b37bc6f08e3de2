/*
 * Shows a full-screen popup whose panel holds a WebView loading the given url, sliding up on show
 * and down on dismiss. The constructor binds views, computes the slide distance, starts the page
 * load and builds the enter animator, and the listener classes in this package read the
 * package-private fields. dismiss() only plays the exit slide; the exit listener closes the
 * window, and the dismiss listener then destroys the WebView.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.webkit.WebView;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.util.DimenUtils;
import com.d.lib.common.util.ScreenUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.popup.AbstractPopup;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.webview.ServiceWebIntegration;

/**
 * 社区详情弹窗
 */
public class DetailPopup extends AbstractPopup implements MvpView, View.OnClickListener {
    private final String url;
    private final ServiceWebIntegration presenter;
    private ValueAnimator enterAnimator, exitAnimator;

    /**
     * Screen height minus 70dp: 1920 px at density 3 gives 1920 - 210 = 1710 px.
     */
    final float slideDistance;
    View rootContainer;
    WebView webView;

    public DetailPopup(Activity context, String url) {
        super(context, R.layout.popup_community_detail, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, 0);
        this.url = url;
        // Assigns webView and rootContainer, which the presenter and the enter animator below use,
        // so it has to run first.
        initViews(mRootView);
        this.slideDistance = ScreenUtils.getScreenHeight(context) - DimenUtils.dp2px(context, 70);
        presenter = new ServiceWebIntegration((Activity) mContext, webView);
        presenter.loadUrl(this.url);
        initEnterAnimator();

        setOnDismissListener(new DetailDismissListener(this));
    }

    /**
     * Cancelling the old animator first keeps it from moving rootContainer alongside the new one.
     */
    private void initEnterAnimator(){
        if(enterAnimator != null){
            enterAnimator.cancel();
        }

        enterAnimator = ValueAnimator.ofFloat(1, 0);
        enterAnimator.setTarget(rootContainer);
        enterAnimator.setDuration(350);
        enterAnimator.setInterpolator(new AccelerateInterpolator());
        enterAnimator.addUpdateListener(new DetailEnterUpdateListener(this));
        enterAnimator.addListener(new DetailEnterAnimatorListener(this));
    }

    private void initExitAnimator(){
        if(exitAnimator != null){
            exitAnimator.cancel();
        }

        exitAnimator = ValueAnimator.ofFloat(0, 1);
        exitAnimator.setTarget(rootContainer);
        exitAnimator.setDuration(350);
        exitAnimator.setInterpolator(new AccelerateInterpolator());
        exitAnimator.addUpdateListener(new DetailExitUpdateListener(this));
        exitAnimator.addListener(new DetailExitAnimatorListener(this));
    }

    /**
     * Lets the exit listener close the window through the parent's dismiss, skipping this class's
     * animated override.
     */
    final void superDismiss(){
        super.dismiss();
    }

    @Override
    public void dismiss() {
        if(isShowing()) {
            if(enterAnimator != null && enterAnimator.isRunning()) {
                enterAnimator.cancel();
            }

            initExitAnimator();
            exitAnimator.start();
        }
    }

    @Override
    public void show() {
        super.show();
        // Cancelling before starting makes a re-show restart the slide from its beginning.
        enterAnimator.cancel();
        enterAnimator.start();
    }

    @Override
    protected void init() {

    }

    protected void initViews(View view) {
        rootContainer = ViewHelper.findViewById(view, R.id.flyt_root_container);
        webView = ViewHelper.findViewById(view, R.id.wv_web);
        ViewHelper.setOnClickListener(view, new DetailClickListener(this), R.id.flyt_root, R.id.llyt_bottom, R.id.iv_close);
    }

    @Override
    public void onClick(View v) {

    }
}
