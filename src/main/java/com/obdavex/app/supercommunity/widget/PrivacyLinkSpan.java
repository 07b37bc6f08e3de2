/*
 * Clickable span for the privacy-policy link in PrivacyPolicyLayout. A tap opens the fixed policy
 * page in WebActivity unless it counts as a repeated click, and the span's text is drawn in the
 * app's blue.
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

class PrivacyLinkSpan extends ClickableSpan {
    final PrivacyPolicyLayout privacyLayout;

    PrivacyLinkSpan(PrivacyPolicyLayout layout) {
        privacyLayout = layout;
    }

    @Override
    public void onClick(@NonNull View v) {
        // A true result from isRepeatedClick skips this click.
        if (SystemUtil.isRepeatedClick()) return;

        // Fixed page address. Pointing the link somewhere else means changing this constant.
        final String link =
                "https://api.community-app.example/multiple-h5/legal/app_user_privacy_policy.html";
        // Starts the page from the layout's context; the tapped view v is not used.
        WebActivity.start(privacyLayout.getContext(), link);
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // The superclass applies ClickableSpan's default link styling, including the underline.
        // The color is then replaced, so only the color differs from a default link.
        super.updateDrawState(ds);
        int color = ContextCompat.getColor(privacyLayout.getContext(), R.color.color_app_blue);
        ds.setColor(color);
    }
}
