/*
 * Clickable span for the terms link in PrivacyPolicyLayout. A tap opens the fixed terms page
 * through WebActivity.startWithVerify unless it counts as a repeated click, and the span's text is
 * drawn in the app's blue.
 */
package com.obdavex.app.supercommunity.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.WebActivity;
import com.obdavex.app.supercommunity.util.SystemUtil;

class TermsLinkSpan extends ClickableSpan {
    final PrivacyPolicyLayout privacyLayout;

    TermsLinkSpan(PrivacyPolicyLayout layout) {
        privacyLayout = layout;
    }

    @Override
    public void onClick(@NonNull View v) {
        // A true result from isRepeatedClick skips this click.
        if (SystemUtil.isRepeatedClick()) return;

        // Fixed page address. Pointing the link somewhere else means changing this constant.
        final String link =
                "http://api.community-app.example/multiple-h5/legal/app_terms.html";
        // Passes (short) 1 to startWithVerify, where PrivacyLinkSpan calls plain start. The tapped
        // view v is not used.
        WebActivity.startWithVerify(privacyLayout.getContext(), link, (short) 1);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass applies the default link styling, including the underline. The color is
        // then replaced with the app's blue.
        super.updateDrawState(ds);
        int color = ContextCompat.getColor(privacyLayout.getContext(), R.color.color_app_blue);
        ds.setColor(color);
    }
}
