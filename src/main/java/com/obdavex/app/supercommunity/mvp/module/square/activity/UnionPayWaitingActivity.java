/*
 * Keeps the user on a waiting screen while a bill is paid through a WeChat mini program or an H5
 * page. The bean arrives as JSON in the intent, and init starts the payment handoff at once. The
 * buttons let the user retry, confirm by reloading the bill through BillDetailPresenter, or
 * cancel. Results travel on UnionPayBus: showResult and onDone post to it, and PayResultCallback,
 * registered in init, closes the screen when a success or error arrives.
 */
package com.obdavex.app.supercommunity.mvp.module.square.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.BaseActivity;
import com.d.lib.common.component.statusbarcompat.StatusBarCompat;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.presenter.square.BillDetailPresenter;
import com.obdavex.app.supercommunity.mvp.view.square.ActionView;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.event.bus.UnionPayBus;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.wxapi.WxApiHelper;

public class UnionPayWaitingActivity extends BaseActivity<BillDetailPresenter> implements ActionView, View.OnClickListener {

    /**
     * Intent key under which start stores the Gson-serialized bean and from which init reads it
     * back.
     */
    public static final String EXTRA_JSON = "ARG_JSON";

    private TextView waitingTipsView;
    private ImageView logoView;
    private TextView tipsView;

    /**
     * Payment request parsed from the intent; it is null when the extra is missing or empty.
     */
    private UnionPayBus.Bean bean;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_union_pay_waiting;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    public BillDetailPresenter getPresenter() {
        return new BillDetailPresenter(getApplicationContext());
    }

    @Override
    protected void bindView() {
        super.bindView();
        logoView = (ImageView) ViewHelper.findViewById(this, R.id.iv_pay_logo);
        waitingTipsView = (TextView) ViewHelper.findViewById(this, R.id.tv_pay_waiting_tips);
        tipsView = (TextView) ViewHelper.findViewById(this, R.id.tv_pay_tips_2);

        ViewHelper.setOnClickListener(this, this, R.id.tv_finish, R.id.tv_continue, R.id.tv_cancel);
    }

    @Override
    protected void init() {
        StatusBarCompat.translucentStatusBar(mActivity, true);

        String json = getIntent().getStringExtra(EXTRA_JSON);
        bean = TextUtils.isEmpty(json) ? null : GsonUtils.getInstance().fromJson(json, UnionPayBus.Bean.class);
        // Registration happens before the type check, so it also runs on the paths that finish
        // straight away.
        registerPayBus();
        if (bean != null) {
            // Only these two types start a payment; any other type, like a null bean, falls
            // through to finish.
            if (UnionPayBus.Bean.TYPE_WX_MINI_PROGRAM == bean.type || UnionPayBus.Bean.TYPE_H5 == bean.type) {
                showPayTips();
                continuePay();
                return;
            }
        }
        finish();
    }

    private void registerPayBus() {
        UnionPayBus.getInstance().register(new PayResultCallback(this));
    }

    /**
     * A null context returns without starting anything; a context that is not an activity, such as
     * the application, needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static void start(Context context, UnionPayBus.Bean bean) {
        if (context == null) return;
        Intent intent = new Intent(context, UnionPayWaitingActivity.class);
        intent.putExtra(UnionPayWaitingActivity.EXTRA_JSON, GsonUtils.getInstance().toJson(bean));
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Defaults to the WeChat logo and tips, and TYPE_H5 swaps in the Alipay variants; it relies on
     * init having checked that bean is non-null.
     */
    private void showPayTips() {
        int logoResId = R.drawable.ic_union_pay_logo_wx;
        String waitingTips = "正在打开微信客户端......";
        String payTips = "2、如果未打开微信客户端或未完成付款，请点击“继续支付”;";
        if (UnionPayBus.Bean.TYPE_H5 == bean.type) {
            logoResId = R.drawable.ic_union_pay_logo_alipay;
            waitingTips = "正在打开支付宝......";
            payTips = "2、如果未打开支付宝或未完成付款，请点击“继续支付”;";
        }
        logoView.setImageDrawable(ContextCompat.getDrawable(this, logoResId));
        waitingTipsView.setText(waitingTips);
        tipsView.setText(payTips);
    }

    /**
     * The continue button also runs this, so each tap starts the handoff again; a type other than
     * the two known ones does nothing.
     */
    private void continuePay() {
        int type = bean.type;
        if (UnionPayBus.Bean.TYPE_WX_MINI_PROGRAM == type) {
            launchWechatPay();
        } else if (UnionPayBus.Bean.TYPE_H5 == type) {
            // For H5, only a payType of exactly "AliPay" opens the in-app ServiceWebActivity with
            // type 6001; any other value, including null, opens the path in an external browser.
            if (TextUtils.equals("AliPay", bean.payType)) {
                ServiceWebActivity.launchWithType(mContext, bean.path, 6001);
            } else {
                openPathInBrowser();
            }
        }
    }

    private void openPathInBrowser() {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(bean.path));
        startActivity(intent);
    }

    private void launchWechatPay() {
        String token = UserSession.getInstance().getAccessToken();
        // Example: path "p", billId 5, token "t" and access token "a" give
        // "p?billId=5&urlToken=t&accessToken=a&sourceCode=APP"; with no access token, that
        // parameter is left out. The values are joined without URL encoding.
        String path = bean.path + "?" +
                "billId=" + bean.billId + "&urlToken=" + bean.token +
                (!TextUtils.isEmpty(token) ? "&accessToken=" + token : "") +
                "&sourceCode=APP";
        if (WxApiHelper.isWeChatInstalled()) {
            WxApiHelper wxApiHelper = new WxApiHelper(mContext);
            wxApiHelper.launchMiniProgramWithTransaction(bean.programId, path, bean.miniProgramType, bean.transaction);
        } else {
            ToastUtil.showToast("微信未安装");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_finish:
                // Confirming the payment asks the presenter to reload bill bean.billId with
                // payType and a last argument of 1.
                mPresenter.loadBill(bean.payType, bean.billId, 1);
                break;
            case R.id.tv_continue:
                continuePay();
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void showResult(int code, String message) {
        // The code is posted to the bus as a string, so code 200 posts "200".
        UnionPayBus.getInstance().postResult("" + code);
    }

    @Override
    public void finish() {
        // Cancel the pay bus if it is still waiting for a result
        if (UnionPayBus.getInstance().isRunning()) UnionPayBus.getInstance().notifyCancel();
        super.finish();
    }

    @Override
    public void showLoadingDialog() {
        // Show and dismiss both go through the one shared dialog that LoadingDialog2.obtain hands out.
        LoadingDialog2.obtain(mActivity).show();
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog2.obtain(mActivity).dismiss();
    }

    @Override
    public void onDone() {
        // Posts the original bean as a success, which PayResultCallback answers by closing the
        // screen.
        UnionPayBus.getInstance().postSuccess(bean);
    }
}
