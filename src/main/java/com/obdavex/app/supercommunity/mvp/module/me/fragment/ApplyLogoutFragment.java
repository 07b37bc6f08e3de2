/*
 * Shows the account-cancellation notice and lets the user ask for the account to be cancelled.
 * init fills the title and notice text and starts a timer that runs ApplyLogoutEnableTask with
 * this fragment after three seconds, and onDestroyView cancels that timer. The submit button opens
 * a confirm dialog whose confirm and cancel listeners both receive this fragment. When the
 * presenter reports success through onSaveSuccess, the host ApplyLogoutActivity is told to show
 * its success screen, while onSaveFailed does nothing.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import android.view.View;
import android.widget.TextView;

import com.d.lib.common.component.compat.TimerCompat;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.presenter.me.DeviceBindPresenter;
import com.obdavex.app.supercommunity.mvp.view.me.MeSettingView;
import com.obdavex.app.supercommunity.mvp.module.me.activity.ApplyLogoutActivity;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

public class ApplyLogoutFragment extends BaseFragment<DeviceBindPresenter> implements MeSettingView, View.OnClickListener {

    private TitleLayout titleLayout;
    private TextView tipsView;
    TextView submitView;
    private TimerCompat timer;

    ConfirmDialog confirmDialog;

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        titleLayout = (TitleLayout) ViewHelper.findViewById(view, R.id.tl_title);
        tipsView = (TextView) ViewHelper.findViewById(view, R.id.tv_tips);
        submitView = (TextView) ViewHelper.findViewById(view, R.id.tv_submit);
        ViewHelper.setOnClickListener(view, this, R.id.iv_title_left, R.id.tv_submit);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_apply_logout;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void init() {
        titleLayout.setText(R.id.tv_title_title, "注销账号");
        tipsView.setText("\u6ce8\u9500\u81ea\u5728\u793e\u533a\u8d26\u53f7\u662f\u4e0d\u53ef\u6062\u590d\u7684\u64cd\u4f5c\uff0c\u60a8\u5e94\u81ea\u884c\u5907\u4efd\u8d26\u53f7\u76f8\u5173\u7684\u4fe1\u606f\u548c\u6570\u636e\u3002\u60a8\u7533\u8bf7\u8d26\u53f7\u6ce8\u9500\u540e\uff0c\u5de5\u4f5c\u4eba\u5458\u4f1a\u534f\u52a9\u60a8\u5b8c\u6210\u6ce8\u9500\u3002\u6211\u4eec\u5728\u6b64\u5584\u610f\u7684\u63d0\u9192\u60a8\uff0c\u60a8\u4e3b\u52a8\u6ce8\u9500\u540e\uff0c\u60a8\u5c06\u65e0\u6cd5\u4f7f\u7528\u6211\u4eec\u7684\u4ea7\u54c1/\u670d\u52a1\uff0c\u60a8\u5c06\u65e0\u6cd5\u4eab\u53d7\u4ee5\u4e0b\u6743\u76ca\uff1a\n\uff081\uff09\u60a8\u5c06\u65e0\u6cd5\u4f7f\u7528\u8d26\u53f7\u6216\u901a\u8fc7\u7b2c\u4e09\u65b9\u8d26\u53f7\u5173\u8054\u767b\u5f55\u3001\u4f7f\u7528\u672c\u81ea\u5728\u793e\u533a\u8d26\u53f7\u3002\n\uff082\uff09\u8d26\u6237\u5220\u9664\u540e\u4ea4\u6613\u53ef\u80fd\u4ea7\u751f\u7684\u9000\u6362\u8d27\u3001\u7ef4\u6743\u7b49\u6743\u76ca\u5c06\u89c6\u4f5c\u81ea\u52a8\u653e\u5f03\u3002\n\u00a0\n\u6839\u636e\u4f7f\u7528\u6cd5\u5f8b\u8981\u6c42\u5220\u9664\u4f60\u7684\u4e2a\u4eba\u4fe1\u606f\uff0c\u6216\u4f7f\u5176\u533f\u540d\u5316\u5904\u7406\u3002\u8bf7\u8c28\u8bb0\uff1a\u6ce8\u9500\u81ea\u5728\u793e\u533a\u8d26\u53f7\uff0c\u60a8\u7684\u8d26\u53f7\u5185\u6240\u6709\u5386\u53f2\u8bb0\u5f55\u4fe1\u606f\u4f1a\u5728\u524d\u53f0\u7cfb\u7edf\u4e2d\u53bb\u9664\uff0c\u4f7f\u5176\u4fdd\u6301\u4e0d\u53ef\u88ab\u68c0\u7d22\u3001\u8bbf\u95ee\u7684\u72b6\u6001\uff0c\u6216\u5bf9\u5176\u8fdb\u884c\u533f\u540d\u5316\u5904\u7406\u3002\u60a8\u77e5\u6653\u5e76\u7406\u89e3\uff0c\u6839\u636e\u76f8\u5173\u6cd5\u5f8b\u89c4\u5b9a\uff0c\u76f8\u5173\u4ea4\u6613\u8bb0\u5f55\u987b\u5728\u81ea\u5728\u793e\u533a\u540e\u53f0\u4fdd\u5b58\u3002\n\u00a0\n\u5982\u679c\u60a8\u5bf9\u672c\u300a\u6ce8\u9500\u987b\u77e5\u300b\u6709\u4efb\u4f55\u7591\u95ee\uff0c\u53ef\u53d1\u9001\u90ae\u4ef6privacy@mail.example\u4e0e\u6211\u4eec\u8054\u7cfb");
        timer = new TimerCompat();
        // The delay is 3000 ms. The timer is kept in a field because onDestroyView has to reach it
        // to cancel it.
        timer.schedule(new ApplyLogoutEnableTask(this), 3000L);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_title_left) {
            // The back arrow closes the whole host activity, not just this fragment.
            getActivity().finish();
        } else if (id == R.id.tv_submit) {
            // A new dialog is built on every tap and stored in confirmDialog, replacing any
            // earlier one. Its title is an empty string, so only the subtitle carries the
            // question.
            confirmDialog = ConfirmDialog.createWithSubtitle(mActivity, "", "注销后将无法使用该电话号码、或通过第三方账号（如微信）关联登录，确定要注销账号吗？", "放弃注销", "确定",
                    new ApplyLogoutConfirmListener(this),
                    new ApplyLogoutCancelListener(this));
            // Taps outside the dialog do not dismiss it, so on screen it closes through its two
            // buttons. This setting does not change how the back key behaves.
            confirmDialog.setCanceledOnTouchOutside(false);
            confirmDialog.show();
        }
    }

    @Override
    public void showLoadingDialog() {
        LoadingDialog2.obtain(mActivity).show();
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog2.obtain(mActivity).dismiss();
    }

    @Override
    public DeviceBindPresenter getPresenter() {
        // Each call builds a new presenter and hands it the application context rather than the
        // activity.
        return new DeviceBindPresenter(getActivity().getApplicationContext());
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled before super tears the view down, so the fragment's views still
        // exist at that point.
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onSaveSuccess() {
        ((ApplyLogoutActivity) getActivity()).showLogoutSuccess();
    }

    @Override
    public void onSaveFailed() {

    }
}
