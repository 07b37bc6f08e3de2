/*
 * Runs after layout to size the QR code as a square inside the card, based on how tall the
 * greeting text turned out, and sets text sizes when the default QR size is kept. maxHeight is the
 * QR height budget and maxWidth the card width, both passed in from adjustCardLayout.
 */
package com.obdavex.app.supercommunity.widget;

import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.util.DisplayUtils;

class QrCodeSizer implements Runnable {
    final ManagerCardDialog owner;
    final int maxHeight;
    final int maxWidth;

    QrCodeSizer(ManagerCardDialog owner, int maxHeight, int maxWidth) {
        this.owner = owner;
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
    }

    @Override
    public void run() {
        // This is the measured height of the text view, not a position. It is only valid because
        // the runnable was posted to run after layout.
        int contentTop = owner.contentView.getHeight();
        // Default side is 6/11 of the budget, for example 824 × 6 / 11 = 449.
        int qrTop = maxHeight * 6 / 11;
        // Space left after the text, a further third of the text height, the 38 dp top padding and
        // 10 dp. Example at density 3 with maxHeight 824 and text height 150: 824 − 150 − 50 − 114
        // − 30 = 480.
        int margin = (maxHeight - contentTop - contentTop / 3
                - DisplayUtils.dp2px(38f) - DisplayUtils.dp2px(10f));

        // In the example, 480 > 824 − 449 = 375, so the default 449 px side is kept and only the
        // text sizes change. Otherwise the side shrinks to margin.
        if (margin > maxHeight - qrTop) {
            int reducedSize = (maxHeight - DisplayUtils.dp2px(38f)
                    - DisplayUtils.dp2px(10f)) * 3 / 4;

            // Screens with ratio ≥ 2 get fixed larger text, screens with ratio ≤ 1.8 get fixed
            // smaller text, and those in between are auto-sized to the card width minus 50 dp
            // within the given minimum and maximum sizes.
            if (owner.screenRatio >= 2.0) {
                owner.contentView
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(14f));
                owner.nameView
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(18f));
            } else if (owner.screenRatio <= 1.8) {
                owner.contentView
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(12f));
                owner.nameView
                        .setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(16f));
            } else {
                ViewHelper.autoSize(owner.contentView,
                        owner.contentView.getText().toString(),
                        maxWidth - DisplayUtils.dp2px(50f),
                        10f, 16f);
                ViewHelper.autoSize(owner.nameView,
                        owner.nameView.getText().toString(),
                        maxWidth - DisplayUtils.dp2px(50f),
                        14f, 20f);
            }
        } else {
            qrTop = margin;
        }

        // Caps the side at the card width minus 50 dp, which matches the 25 dp left and right
        // padding set by adjustCardLayout. Example: 810 − 150 = 660, and 449 < 660, so the side
        // stays 449.
        int maxLimit = maxWidth - DisplayUtils.dp2px(50f);
        RelativeLayout.LayoutParams param =
                (RelativeLayout.LayoutParams) owner.qrCodeView.getLayoutParams();
        if (qrTop >= maxLimit) {
            param.width = maxLimit;
            param.height = maxLimit;
        } else {
            param.width = qrTop;
            param.height = qrTop;
        }
        // The square is placed 15 dp below its anchor and centered. FIT_XY stretches the image to
        // the square, and the 4 dp padding leaves a border inside it.
        param.setMargins(0, DisplayUtils.dp2px(15f), 0, 0);
        param.addRule(RelativeLayout.CENTER_HORIZONTAL);
        owner.qrCodeView.setLayoutParams(param);
        owner.qrCodeView.setScaleType(ImageView.ScaleType.FIT_XY);
        owner.qrCodeView.setPadding(
                DisplayUtils.dp2px(4f),
                DisplayUtils.dp2px(4f),
                DisplayUtils.dp2px(4f),
                DisplayUtils.dp2px(4f));
    }
}
