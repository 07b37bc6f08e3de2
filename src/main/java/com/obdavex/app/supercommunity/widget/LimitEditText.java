/*
 * An EditText whose input connection checks every committed chunk of text against a regex and
 * reports the result to an optional listener. setAllowedChars builds that regex and a key listener
 * from the same characters. validateInput only reports its result: commitText passes the text on
 * whether or not it matched.
 */
package com.obdavex.app.supercommunity.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import androidx.annotation.NonNull;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("AppCompatCustomView")
public class LimitEditText extends EditText {

    /**
     * Null until setAllowedChars runs. Until then, the matcher call in validateInput throws, the
     * exception is caught there, and every commit is reported as not accepted.
     */
    private Pattern allowedPattern;
    private OnAcceptedListener acceptedListener;

    public LimitEditText(Context context) {
        super(context);
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection input = super.onCreateInputConnection(outAttrs);
        // Every connection an input method opens is wrapped, so each commitText goes through
        // validateInput. Passing false for mutable means the wrapped connection can't be swapped
        // later.
        return new LimitInputConnection(input, false);
    }

    private boolean validateInput(CharSequence input) {
        boolean accept = false;
        try {
            Matcher matcher = allowedPattern.matcher(input);
            // matches() needs the whole committed chunk to fit. With allowedChars "0-9" the
            // pattern is "[0-9]+", so "12" passes, "1a" fails, and an empty chunk fails because
            // "+" needs at least one character.
            accept = matcher.matches();
        } catch (Throwable t) {
            t.printStackTrace();
        }
        // The listener hears about every commit, whether accepted or not, along with the text that
        // was checked.
        if (acceptedListener != null) {
            acceptedListener.onAccepted(accept, input);
        }
        return accept;
    }

    public void setAllowedChars(int inputType, @NonNull String allowedChars) {
        // allowedChars goes into the character class without escaping, so "a-z" forms a range and
        // a "]" or "\" changes the pattern. A pattern that won't compile throws
        // PatternSyntaxException here, before the key listener is set.
        allowedPattern = Pattern.compile("[" + allowedChars + "]+");
        setKeyListener(new LimitedNumberKeyListener(this, inputType, allowedChars));
    }

    public void setOnAcceptedListener(OnAcceptedListener acceptedListener) {
        this.acceptedListener = acceptedListener;
    }

    public interface OnAcceptedListener {
        void onAccepted(boolean isAccepted, CharSequence input);
    }

    class LimitInputConnection extends InputConnectionWrapper implements InputConnection {

        public LimitInputConnection(InputConnection input, boolean mutable) {
            super(input, mutable);
        }

        @Override
        public boolean commitText(CharSequence text, int newCursorPosition) {
            // The check runs before the text is passed on, and its result doesn't change what is
            // committed or what is returned.
            validateInput(text);
            return super.commitText(text, newCursorPosition);
        }
    }
}
