/*
 * Rule detail page that reads a title and a description as JSON from the ARG_JSON argument. It
 * shows the title, and it shows the description with the privacy policy title turned into a link.
 * The link is a PrivacyPolicySpan, whose click opens the policy page in WebActivity. The back icon
 * finishes the activity.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.TitleLayout;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.module.me.model.PermissionSettingModel;
import com.obdavex.app.supercommunity.presenter.me.PermissionSettingPresenter;

public class PermissionSettingDetailFragment extends BaseFragment<PermissionSettingPresenter> implements
        View.OnClickListener {

    private TitleLayout titleLayout;
    private TextView titleView;
    private TextView descView;
    private PermissionSettingModel.Bean detailBean;

    /**
     * When the text is null or empty, the description view is left as the layout set it.
     */
    private void showDescription(String description) {
        if (TextUtils.isEmpty(description)) {
            return;
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(description);
        // indexOf finds only the first occurrence, so a repeated title gets a single link.
        int start = description.indexOf("《自在社区隐私政策》");
        // 10 is the length of the bracketed title searched for above, so the span covers the whole
        // title including both brackets; for example, a title found at index 5 is spanned from 5
        // to 15.
        int end = 10;
        // Only link the privacy policy title when the description contains it
        if (start >= 0) {
            spannableStringBuilder.setSpan(new PrivacyPolicySpan(this), start, start + end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        descView.setTextSize(14);
        descView.setText(spannableStringBuilder);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // the link would not open.
        descView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void bindView(View contentView) {
        super.bindView(contentView);
        titleLayout = (TitleLayout) ViewHelper.findViewById(contentView, R.id.tl_title);
        titleView = (TextView) ViewHelper.findViewById(contentView, R.id.tv_title);
        descView = (TextView) ViewHelper.findViewById(contentView, R.id.tv_desc);
        ViewHelper.setOnClickListener(contentView, this, R.id.iv_title_left);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_permission_setting_detail;
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void init() {
        titleLayout.setText(R.id.tv_title_title, "规则");
        // A missing bundle or an empty ARG_JSON falls back to a bean with an empty title and
        // description, so the title shows blank and showDescription returns early.
        detailBean = getArguments() == null || TextUtils.isEmpty(getArguments().getString("ARG_JSON")) ?
                new PermissionSettingModel.Bean("", "") : GsonUtils.getInstance().fromJson(getArguments().getString("ARG_JSON"), PermissionSettingModel.Bean.class);
        titleView.setText(detailBean.title);
        showDescription(detailBean.desc);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                getActivity().finish();
                break;
        }
    }

    @Override
    public PermissionSettingPresenter getPresenter() {
        return new PermissionSettingPresenter(getActivity().getApplicationContext());
    }
}
