package com.obdavex.app.supercommunity.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * 验证码输入: six one-digit boxes. Typing a digit moves on to the next box, delete on an empty box
 * goes back one, and when all six hold a digit the listener gets the code. A focused or filled box
 * is drawn highlighted.
 */
public class VerificationCodeInput extends LinearLayout {
    /**
     * Also the code length. The box ids 0 to 5 and the per-box listener indexes follow from it.
     */
    static final int BOX_COUNT = 6;
    private static final int COLOR_NORMAL = Color.parseColor("#DDDDDD");
    private static final int COLOR_HIGHLIGHT = Color.parseColor("#41A3FF");

    /**
     * boxes[i] has id i, and its watcher and key listener are built with index i.
     */
    final EditText[] boxes = new EditText[BOX_COUNT];
    /** While set, focusing a box does not highlight it (used while the boxes are being cleared). */
    boolean focusSuppressed = false;
    /**
     * While null, a completed code goes nowhere.
     */
    OnCodeEnteredListener listener;

    public interface OnCodeEnteredListener {
        void onCodeInput(String code);
    }

    public VerificationCodeInput(Context context) {
        super(context);
        initView(context);
    }

    public VerificationCodeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Rounds down. At density 2, dp(40) is 80 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void initView(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        for (int i = 0; i < BOX_COUNT; i++) {
            EditText box = new EditText(context);
            // The focus listener tells the boxes apart by these ids, 0 to 5.
            box.setId(i);
            box.setGravity(Gravity.CENTER);
            box.setInputType(InputType.TYPE_CLASS_NUMBER);
            // A box can never hold more than one character.
            box.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            box.setTextColor(Color.BLACK);
            box.setPadding(0, 0, 0, 0);
            // Six 40 dp boxes with five 8 dp gaps make the row 280 dp wide.
            LayoutParams params = new LayoutParams(dp(40), dp(48));
            params.leftMargin = i == 0 ? 0 : dp(8);
            addView(box, params);
            boxes[i] = box;
            setInputHighlighted(box, false);
            box.setOnFocusChangeListener(new VerificationFocusListener(this));
            box.addTextChangedListener(new VerificationTextWatcher(this, i));
            box.setOnKeyListener(new VerificationDeleteListener(this, i));
        }
    }

    public void setOnCompleteListener(OnCodeEnteredListener listener) {
        this.listener = listener;
    }

    void setInputHighlighted(EditText editText, boolean highlighted) {
        // Each call builds a new drawable, so no two boxes share one background.
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(4));
        background.setStroke(dp(1), highlighted ? COLOR_HIGHLIGHT : COLOR_NORMAL);
        editText.setBackground(background);
    }

    /**
     * Called when box index received a digit: moves on, or hands the whole code to the listener.
     */
    void onBoxFilled(int index) {
        // Every box but the last only passes focus on. The code is assembled only when the last
        // box is filled.
        if (index < BOX_COUNT - 1) {
            boxes[index + 1].requestFocus();
            return;
        }
        StringBuilder code = new StringBuilder();
        for (EditText box : boxes) {
            // If any box is empty, for example an earlier one cleared by delete, the listener is
            // not called. No partial code is handed out.
            if (box.getText().length() == 0) {
                return;
            }
            code.append(box.getText().toString());
        }
        if (listener != null) {
            listener.onCodeInput(code.toString());
        }
    }

    /**
     * Empties every box and takes their highlight away.
     */
    public void clear() {
        // The flag is true only for this loop. Each setText below fires that box's text watcher.
        focusSuppressed = true;
        for (EditText box : boxes) {
            box.setText("");
            setInputHighlighted(box, false);
        }
        focusSuppressed = false;
    }

    /**
     * Clears every box, focuses the first one and shows the keyboard for it, so a rejected code
     * can be typed again.
     */
    public void reset(Activity activity) {
        clear();
        // Focus goes to the first box after the clear, so the next digit starts the code over.
        boxes[0].requestFocus();
        setInputHighlighted(boxes[0], true);
        // Without an activity, the boxes are still reset and focused, but the keyboard is not
        // asked for.
        if (activity != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(boxes[0], InputMethodManager.SHOW_IMPLICIT);
            }
        }
    }
}
