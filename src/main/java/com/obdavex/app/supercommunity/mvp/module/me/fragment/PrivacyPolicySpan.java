/*
 * Clickable span for the privacy policy title in the rule description: a tap opens the policy web
 * page in WebActivity, and the text is drawn in the app blue without an underline.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.WebActivity;

class PrivacyPolicySpan extends ClickableSpan {
    final PermissionSettingDetailFragment fragment;

    PrivacyPolicySpan(PermissionSettingDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WebActivity.start(this.fragment.getContext(), "https://api.community.example/multiple-h5/legal/app_user_privacy_policy.html");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super first applies the default link colour and underline, which the two lines below
        // then override.
        super.updateDrawState(ds);
        ds.setColor(this.fragment.getContext().getResources().getColor(R.color.color_app_blue));
        ds.setUnderlineText(false);
    }
}
