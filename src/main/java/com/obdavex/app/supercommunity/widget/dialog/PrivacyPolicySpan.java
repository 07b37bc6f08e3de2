/*
 * Clickable text span that starts WebActivity on a fixed privacy policy page and draws its text
 * blue without an underline.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.WebActivity;

final class PrivacyPolicySpan extends ClickableSpan {
    final Context context;

    PrivacyPolicySpan(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        WebActivity.start(context, "https://api.community.example/multiple-h5/legal/app_user_privacy_policy.html");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super runs first so the colour and underline set after it replace the default link
        // styling instead of being reset by it.
        super.updateDrawState(ds);
        ds.setColor(context.getResources().getColor(R.color.color_app_blue));
        ds.setUnderlineText(false);
    }
}
