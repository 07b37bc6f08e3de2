/*
 * Both constructors call initView, which builds the two children in code: a plain CheckBox and a
 * TextView whose text is put together piece by piece with two clickable spans. Nothing here reacts
 * when the box changes; its state is only read through isChecked. Taps on the two names go to
 * TermsLinkSpan and PrivacyLinkSpan, each given this layout.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The consent row of the login screens: a check box and the line "I have read and agree to the
 * user terms and the privacy policy", whose two names open their pages. Logging in asks
 * {@link #isChecked()} first.
 */
public class PrivacyPolicyLayout extends LinearLayout {
    /**
     * The sentence is these four pieces joined in order, and only TERMS and PRIVACY get spans.
     */
    private static final String PREFIX = "我已阅读并同意";
    private static final String TERMS = "《用户协议》";
    private static final String AND = "和";
    private static final String PRIVACY = "《隐私政策》";

    private CheckBox checkBox;
    private TextView policyText;

    public PrivacyPolicyLayout(Context context) {
        super(context);
        initView(context);
    }

    public PrivacyPolicyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        checkBox = new CheckBox(context);
        addView(checkBox, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        policyText = new TextView(context);
        policyText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        policyText.setTextColor(Color.parseColor("#999999"));
        SpannableStringBuilder builder = new SpannableStringBuilder(PREFIX);
        // Each start is taken before its piece is appended and the end after it, so the span
        // covers exactly that piece.
        int termsStart = builder.length();
        builder.append(TERMS);
        // EXCLUSIVE_EXCLUSIVE keeps the span from stretching over AND, which is appended right at
        // its end.
        builder.setSpan(new TermsLinkSpan(this), termsStart, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(AND);
        int privacyStart = builder.length();
        builder.append(PRIVACY);
        builder.setSpan(new PrivacyLinkSpan(this), privacyStart, builder.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        policyText.setText(builder);
        // Without a LinkMovementMethod the spans get no taps.
        policyText.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight keeps a pressed name from being shaded while LinkMovementMethod
        // handles the tap.
        policyText.setHighlightColor(Color.TRANSPARENT);
        addView(policyText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The layout keeps no copy of the state, so this always reads the box as it is now.
     */
    public boolean isChecked() {
        return checkBox.isChecked();
    }
}
