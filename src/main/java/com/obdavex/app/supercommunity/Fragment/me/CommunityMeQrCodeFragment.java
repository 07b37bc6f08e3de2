/*
 * onCreateView only inflates the layout. View lookup, click wiring and the request for the code
 * text all happen in initViews, which is called from onActivityCreated. The server returns the
 * text, which is encoded into a bitmap on the device and shown with the logo made visible. A
 * single clickListener handles the back and screenshot taps.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.FastClickUtils;
import com.obdavex.app.supercommunity.utils.ViewUtils;
import com.obdavex.app.supercommunity.model.entity.me.QREntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtils;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

/**
 * Shows a QR code built from the server's response for the logged-in user, with an option to
 * save the code area as a screenshot.
 */
public class CommunityMeQrCodeFragment extends BaseFragment {
    private TitleCommonLayout titleLayout;
    private TextView          titleLeftText;
    private TextView          titleText;
    private ImageView         qrImage;
    private ImageView         logoImage;
    private TextView          screenshotButton;
    private ViewGroup         screenshotLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = inflater.inflate(R.layout.card_community_me_qrcode_layout, null);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView has returned its view, which initViews needs because it looks up
        // its views in rootView.
        initViews();
    }

    private void initViews() {
        titleLayout = (TitleCommonLayout) ViewUtils.findView(rootView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        qrImage = (ImageView) ViewUtils.findView(rootView, R.id.ivQr);
        logoImage = (ImageView) ViewUtils.findView(rootView, R.id.icon_logo);
        screenshotButton = (TextView) ViewUtils.findView(rootView, R.id.screenshot_btn);
        screenshotLayout = (ViewGroup) ViewUtils.findView(rootView, R.id.screenshot_layout);

        titleText.setText(R.string.community_me_setting_qr_tip);
        titleLeftText.setOnClickListener(clickListener);
        screenshotButton.setOnClickListener(clickListener);
        postStatusBarPadding(titleLayout);
        loadQrCode();
    }


    private void loadQrCode() {
        // The server builds the user's code text from the account the token names (never null).
        String token = UserSession.getInstance().getAccessToken();
        CommunityApi.getInstance().buildInvitRegisterQrCodeText(token, new Callback2<QREntityWrapper>() {
            @Override
            public void onSuccess(QREntityWrapper qrEntityWrapper) {
                // A null response or empty text leaves the image and logo as the layout defines
                // them. Otherwise the text is encoded into a bitmap and the logo is made visible.
                if (qrEntityWrapper != null) {
                    String qrContent = qrEntityWrapper.getData();
                    if (!TextUtils.isEmpty(qrContent)) {
                        qrImage.setImageBitmap(com.tallalix.zxing.activity.QrCodeEncoder.createQrCode(qrContent));
                        logoImage.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onError(String code, String msg) {
                // Failures only show the server message, and the image is left unchanged.
                ToastUtils.show(msg);
            }
        }, this);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_bar_left_txt:
                    goBack();
                    break;
                case R.id.screenshot_btn:
                    // Taps that FastClickUtils reports as too quick are ignored. Otherwise the
                    // screenshot area is saved through FastClickUtils.
                    if (!FastClickUtils.isFastClick()) {
                        FastClickUtils.saveScreenshot(requireHostActivity(), screenshotLayout);
                    }
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
