/*
 * Full-screen dialog that shows a caller-supplied root view and lets taps on that root and the
 * back key close it. The constructor wires tap-to-dismiss on the root, and onCreate stretches the
 * window and installs the view. onKeyDown routes the back key through the backBlocked and
 * exitOnDoubleBack flags, which subclasses set after show. confirmExit remembers the last accepted
 * press so that a second press within two seconds dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import obdavex.common_dialog_sdk.R;

public class BaseDialog extends Dialog {
    private View contentView;
    /**
     * Starts at 0, so the first back press after creation is always treated as the first of a
     * pair.
     */
    private long lastBackPressTime;

    public boolean exitOnDoubleBack = false;
    public boolean backBlocked = false;
    private Context context;

    public BaseDialog(Context context, View contentView) {
        super(context, R.style.loadingAlertDialog);
        this.context = context;
        this.contentView = contentView;
        // A root that is already clickable keeps its own behavior. Otherwise a tap on the root
        // dismisses, and the first child is made clickable so taps inside it are consumed there
        // instead of reaching the root.
        if (!this.contentView.isClickable()) {
            this.contentView.setOnClickListener(new ClickDismissListener(this));
            View parent = this.contentView;
            if (parent instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) parent;
                if (viewGroup.getChildCount() > 0) {
                    View child = viewGroup.getChildAt(0);
                    child.setClickable(true);
                }
            }
        }
    }

    public void setBackBlocked(boolean backBlocked) {
        this.backBlocked = backBlocked;
    }

    public void setExitOnDoubleBack(boolean exitOnDoubleBack) {
        this.exitOnDoubleBack = exitOnDoubleBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing the decor padding and using MATCH_PARENT makes the content view cover the whole
        // window, so the root's empty area acts as the outside of the dialog.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        setContentView(contentView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is Android's KEYCODE_BACK, and a repeat count of 0 ignores auto-repeat while
        // the key is held. backBlocked is checked first, so it wins over exitOnDoubleBack.
        if (keyCode == 4 && event.getRepeatCount() == 0) {
            if (backBlocked) {
                return true;
            }

            if (exitOnDoubleBack) {
                confirmExit();
                return true;
            }

            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Outside taps are emulated through the root view's click listener instead of the platform
        // flag. True installs a dismissing listener, and false removes any listener, including the
        // one set in the constructor.
        View view = contentView;
        if (view != null) {
            if (!cancel) {
                view.setOnClickListener(null);
            } else {
                view.setOnClickListener(new OutsideTouchListener(this));
            }
        }
    }


    public void confirmExit() {
        // Example: a press at 10,000 ms shows the toast and records the time. A press at 11,500 ms
        // differs by 1,500 and dismisses, while one at 12,500 ms differs by 2,500 and starts a new
        // pair.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            Toast.makeText(context, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = System.currentTimeMillis();
        } else {
            dismiss();
        }
    }
}
