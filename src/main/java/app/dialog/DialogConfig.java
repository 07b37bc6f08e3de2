/*
 * Holds the settings that CommonDialog and UpgradeDialog read when they build a dialog: text,
 * colors, font, button layout type, up to four button configs, a custom view, and the lock and
 * back-key flags. Color and icon fields are resource ids where 0 means unset, because each reader
 * in these files only applies values above 0. ButtonConfig carries per-button text, styling and
 * listeners, and the two dialogs read different listener fields from it.
 */
package app.dialog;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.io.Serializable;

public class DialogConfig implements Serializable {
    /**
     * Button layout types read by CommonDialog.applyButtons. TYPE_NORMAL and TYPE_ALERT match no
     * branch there, so the layout's own buttons are left as inflated.
     */
    public static final byte TYPE_NORMAL = 1;

    public static final byte TYPE_ALERT = 2;

    public static final byte TYPE_TWO_BUTTONS = 3;            // 左\右按钮样式

    public static final byte TYPE_SINGLE_BUTTON = 4;           // 仅左按钮

    public static final byte TYPE_NO_BUTTONS = 5;        // 无按钮


    private String title;
    private String content;
    /**
     * Read only by UpgradeDialog, which writes it into the title view.
     */
    private String subTitle;
    private int subTitleColor = 0;
    /**
     * Asset path passed to Typeface.createFromAsset. An empty value leaves the default typeface.
     */
    private String fontPath;
    private int titleColor = 0;
    private int contentColor = 0;
    /**
     * Defaults to TYPE_NORMAL, which leaves CommonDialog's buttons as inflated.
     */
    private byte buttonType = TYPE_NORMAL;
    private ButtonConfig leftButton;
    private ButtonConfig rightButton;
    private ButtonConfig thirdButton;
    private ButtonConfig fourthButton;
    /**
     * In CommonDialog this colors the divider lines, not the dialog background.
     */
    private int bgColor = 0;
    private boolean cancelableOnTouch = false;
    /**
     * When set, showDialog blocks the back key and removes tap-to-dismiss, and exitOnBack is then
     * ignored.
     */
    private boolean locked = false;
    /**
     * Applies only when the dialog is not locked. In that case the back key needs two presses
     * within two seconds.
     */
    private boolean exitOnBack = false;
    /**
     * Resource id that UpgradeDialog sets as the icon's background. A value of 0 leaves the icon
     * as inflated.
     */
    private int iconRes = 0;
    /**
     * Moved into CommonDialog's layout on create after being detached from any previous parent.
     */
    private View customView = null;

    public void setExitOnBack(boolean exitOnBack) {
        this.exitOnBack = exitOnBack;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public View getCustomView() {
        return customView;
    }

    public void setSubTitleColor(int subTitleColor) {
        this.subTitleColor = subTitleColor;
    }

    public ButtonConfig getFourthButton() {
        return fourthButton;
    }

    public DialogConfig.ButtonConfig getLeftButton() {
        return leftButton;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ButtonConfig getRightButton() {
        return rightButton;
    }

    public ButtonConfig getThirdButton() {
        return thirdButton;
    }

    public String getTitle() {
        return title;
    }
    public int getTitleColor() {
        return titleColor;
    }
    public String getSubTitle() {
        return subTitle;
    }
    public int getSubTitleColor() {
        return subTitleColor;
    }

    public boolean isExitOnBack() {
        return exitOnBack;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isCancelableOnTouch() {
        return cancelableOnTouch;
    }

    public void setCustomView(View customView) {
        this.customView = customView;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }


    public String getFontPath() {
        return fontPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public int getContentColor() {
        return contentColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setButtonType(byte buttonType) {
        this.buttonType = buttonType;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setRightButton(ButtonConfig rightButton) {
        this.rightButton = rightButton;
    }

    public void setThirdButton(ButtonConfig thirdButton) {
        this.thirdButton = thirdButton;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setLeftButton(ButtonConfig leftButton) {
        this.leftButton = leftButton;
    }

    public void setCancelableOnTouch(boolean cancelableOnTouch) {
        this.cancelableOnTouch = cancelableOnTouch;
    }


    public byte getButtonType() {
        return buttonType;
    }

    public void setFourthButton(ButtonConfig fourthButton) {
        this.fourthButton = fourthButton;
    }


    public static class ButtonConfig implements Serializable {
        /**
         * UpgradeDialog's affirm button calls this listener through TipsToggleListener.
         */
        private DialogInterface.OnClickListener dialogListener;
        /**
         * Bound by CommonDialog's text buttons and by the fourth image button in both dialogs.
         */
        private View.OnClickListener listener;
        private String text;
        private int textColor = 0;
        /**
         * On text buttons it becomes the background, and on the image buttons it becomes the
         * image.
         */
        private int imageRes = 0;
        private int backgroundRes;
        private int bgColor;
        /**
         * Applied last by CommonDialog.applyButton, so it overrides the other background settings.
         */
        private GradientDrawable background;

        /**
         * Sets the view listener that CommonDialog binds.
         */
        public void setListener(View.OnClickListener listener) {
            this.listener = listener;
        }

        public int getTextColor() {
            return textColor;
        }

        public View.OnClickListener getListener() {
            return listener;
        }

        public String getText() {
            return text;
        }

        public DialogInterface.OnClickListener getDialogListener() {
            return dialogListener;
        }

        public GradientDrawable getBackground() {
            return background;
        }

        public int getImageRes() {
            return imageRes;
        }

        public int getBackgroundRes() {
            return backgroundRes;
        }

        public int getBgColor() {
            return bgColor;
        }

        public void setDialogListener(DialogInterface.OnClickListener listener) {
            this.dialogListener = listener;
        }

        public void setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setImageRes(int imageRes) {
            this.imageRes = imageRes;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setBgColor(int bgColor) {
            this.bgColor = bgColor;
        }

        public void setBackground(GradientDrawable background) {
            this.background = background;
        }
    }
}
