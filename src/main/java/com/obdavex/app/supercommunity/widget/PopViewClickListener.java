/*
 * Handles taps in the floating cart popup. The cart and custom-text entries need a logged-in user:
 * without one they start login with a source tag and stop; with one they open FloatingCartPopup's
 * static cart or life URL in a web page, if that URL is set. The H5 entry only shows a toast.
 */
package com.obdavex.app.supercommunity.widget;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.LoginHelper;

class PopViewClickListener implements View.OnClickListener {
    final FloatingCartPopup popView;

    PopViewClickListener(FloatingCartPopup popView) {
        this.popView = popView;
    }

    @Override
    public void onClick(View v) {
        // 判断登陆情况
        switch (v.getId()) {
            case R.id.pop_shoppongcar:
                //购物车
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginHelper.requireLoginWithSource(BaseActivity.getTopActivity(), LoginHelper.getSourceName() + "ShoppingCarPopView");
                    return;
                }
                // TextUtils.isEmpty is true for null and for "", so a URL that hasn't been set
                // makes the tap do nothing.
                if (!TextUtils.isEmpty(FloatingCartPopup.shoppingCartUrl))
                    ServiceWebActivity.launch(BaseActivity.getTopActivity(), FloatingCartPopup.shoppingCartUrl);
                break;
            case R.id.pop_show_h5_linear:
                ToastUtil.showToast("跳转H5页面");
                break;
            case R.id.pop_txt:
                //自定义文本
                if (!UserSession.getInstance().isLoggedIn()) {
                    LoginHelper.requireLoginWithSource(BaseActivity.getTopActivity(), LoginHelper.getSourceName() + "ShoppingCarPopView");
                    return;
                }
                // Like the cart entry, this opens the page only when lifeUrl is set.
                if (!TextUtils.isEmpty(FloatingCartPopup.lifeUrl))
                    ServiceWebActivity.launch(BaseActivity.getTopActivity(), FloatingCartPopup.lifeUrl);
                break;
        }
    }
}
