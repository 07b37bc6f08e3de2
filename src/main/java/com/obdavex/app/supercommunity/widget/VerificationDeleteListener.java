/*
 * There is one instance per box, made with that box's index, and it reaches the other boxes
 * through input.boxes.
 */
package com.obdavex.app.supercommunity.widget;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

/**
 * Delete on an empty box goes back to the box before it and clears that one.
 */
class VerificationDeleteListener implements View.OnKeyListener {
    final VerificationCodeInput input;
    final int index;

    VerificationDeleteListener(VerificationCodeInput input, int index) {
        this.input = input;
        this.index = index;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-down half of delete is handled, so one press steps back one box, not two.
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        // A box still holding a digit returns false so the field deletes it as usual; the first
        // box never steps back.
        if (((EditText) v).getText().length() == 0 && index > 0) {
            EditText previous = input.boxes[index - 1];
            previous.setText("");
            previous.requestFocus();
            return true;
        }
        return false;
    }
}
