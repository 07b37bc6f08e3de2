/*
 * Builds and shows one shared message dialog from a DialogConfig. create inflates the common
 * layout and stores the config in a static field, then fills the title, content, custom view,
 * buttons and dividers, and only then creates the shared instance if none exists. showDialog reads
 * the static config to set outside-tap and back-key behavior, and dismiss clears both static
 * fields so the next create starts over. create must run before showDialog.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obdavex.common_dialog_sdk.R;

public class CommonDialog extends BaseDialog {

    /**
     * Shared between create and showDialog, and stays set until dismiss.
     */
    private static CommonDialog instance;
    /**
     * Read by showDialog and by applyButton through the class field rather than a parameter.
     */
    private static DialogConfig config;


    private CommonDialog(Context context, View contentView) {
        super(context, contentView);

    }

    public static void setConfig(DialogConfig config) {
        CommonDialog.config = config;
    }

    public static DialogConfig getConfig() {
        return CommonDialog.config;
    }

    /**
     * An empty or null title hides the view. Colors are resource ids where 0 means unset, so only
     * positive values are resolved. A null context returns after the visibility check and leaves
     * the text unset.
     */
    private static void applyTitle(Context context, DialogConfig config, TextView titleTxt) {
        String title = config.getTitle();
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            if (context == null) {
                return;
            }
            titleTxt.setText(title);
            int color = config.getTitleColor();
            if (color > 0) {
                int colorInt = context.getResources().getColor(color);
                titleTxt.setTextColor(colorInt);
            }
            applyTypeface(context, config, titleTxt);
        }
    }

    @Override
    public void dismiss() {
        // Clearing the statics lets the next create build a new instance around a newly inflated
        // layout. The config is cleared only when an instance was set.
        super.dismiss();
        if (instance != null) {
            instance = null;
            config = null;
        }
    }

    public static CommonDialog create(Context context, DialogConfig config) {
        View contentView = View.inflate(context, R.layout.dialog_common_layout, null);

        TextView titleTxt = (TextView) contentView.findViewById(R.id.txt_title);
        TextView contentTxt = (TextView) contentView.findViewById(R.id.txt_content);
        LinearLayout customLayout = (LinearLayout) contentView.findViewById(R.id.custom_layout);
        LinearLayout btnLayoutNotFrame = (LinearLayout) contentView.findViewById(R.id.btn_layout_not_frame);
        View horizontalLine = contentView.findViewById(R.id.line_horizontal);
        View verticalLine = contentView.findViewById(R.id.line_vertical);

        // Must run before applyButtons, because applyButton reads the static config for the
        // typeface.
        setConfig(config);
        applyTitle(context, config, titleTxt);
        applyContent(context, config, contentTxt);
        applyCustomView(config, customLayout);
        applyButtons(context, config, contentView, btnLayoutNotFrame, null, horizontalLine);
        bindThirdButton(config, contentView);
        bindFourthButton(config, contentView);
        applyDividerColor(context, config, horizontalLine, verticalLine);
        // Runs last, so a new instance is built around the fully configured view. An existing
        // instance is reused as it is.
        initDialog(context, config, contentView);
        return instance;
    }

    private static void bindThirdButton(DialogConfig config, View contentView) {
        // The image button stays as inflated unless a third ButtonConfig is set. A null listener
        // there leaves the view with no click handler.
        if (config.getThirdButton() != null) {
            ImageView btnThirdly = (ImageView) contentView.findViewById(R.id.btn_thirdly);
            btnThirdly.setVisibility(View.VISIBLE);
            DialogConfig.ButtonConfig thirdButton = config.getThirdButton();
            btnThirdly.setOnClickListener(thirdButton.getListener());
            if (thirdButton.getImageRes() > 0) {
                btnThirdly.setImageResource(thirdButton.getImageRes());
            }
        }
    }


    public void showDialog() {
        // Falls back to this when the shared instance has been cleared. this.config reads the
        // static field, so after dismiss it is null and show runs without setting any flags.
        CommonDialog dialog = instance != null ? instance : this;
        dialog.show();
        DialogConfig config = this.config;
        if (config == null) return;
        // Locked means taps on the root do nothing and back is swallowed. Unlocked means a tap on
        // the root dismisses, and back either closes normally or needs a double press when
        // exitOnBack is set.
        if (config.isLocked()) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setBackBlocked(true);
        } else {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setBackBlocked(false);
            dialog.setExitOnDoubleBack(config.isExitOnBack());
        }
    }

    private static void applyTypeface(Context context, DialogConfig config, TextView txt) {
        // fontPath is an asset path. With no path set, the view keeps its default typeface.
        if (config == null || context == null) return;
        String fontPath = config.getFontPath();
        if (!TextUtils.isEmpty(fontPath)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            txt.setTypeface(typeface);
        }
    }

    private static void initDialog(Context context, DialogConfig config, View contentView) {
        if (instance == null) {
            instance = new CommonDialog(context, contentView);
        }
        // The listener chosen here lasts only until showDialog, which sets it again from the same
        // flag.
        if (config.isLocked()) {
            instance.setCanceledOnTouchOutside(true);
        } else {
            instance.setCanceledOnTouchOutside(false);
        }
    }

    private static void applyCustomView(DialogConfig config, LinearLayout customLayout) {
        View customView = config.getCustomView();
        if (customView != null) {
            customLayout.setVisibility(View.VISIBLE);
            // The custom view is taken out of an earlier dialog's layout and added to this one.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            customLayout.addView(customView);
            // With no content text and no buttons, zeroing the container's margins lets the custom
            // view fill its area.
            if (TextUtils.isEmpty(config.getContent()) && DialogConfig.TYPE_NO_BUTTONS == config.getButtonType()) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) customLayout.getLayoutParams();
                layoutParams.setMargins(0, 0, 0, 0);
                customLayout.setLayoutParams(layoutParams);
            }
        } else {
            customLayout.setVisibility(View.GONE);
        }
    }

    private static void applyContent(Context context, DialogConfig config, TextView contentTxt) {
        String content = config.getContent();
        if (TextUtils.isEmpty(content)) {
            contentTxt.setVisibility(View.GONE);
        } else {
            if (context == null) {
                return;
            }
            setTextSafe(contentTxt, content);
            // The scrolling movement method lets long content scroll inside the text view.
            contentTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
            int color = config.getContentColor();
            if (color > 0) {
                int colorInt = context.getResources().getColor(color);
                contentTxt.setTextColor(colorInt);
            }
            applyTypeface(context, config, contentTxt);
        }
    }

    private static void applyDividerColor(Context context, DialogConfig config, View horizontalLine, View verticalLine) {
        if (context == null) {
            return;
        }
        // The config's background color, when positive, is resolved as a resource id and applied
        // to both divider lines.
        if (config.getBgColor() > 0) {
            int bgColor = context.getResources().getColor(config.getBgColor());
            horizontalLine.setBackgroundColor(bgColor);
            verticalLine.setBackgroundColor(bgColor);
        }
    }

    private static void applyButtons(
            Context context,
            DialogConfig config,
            View contentView,
            LinearLayout btnLayoutNotFrame,
            LinearLayout btnLayout,
            View lineHorizontal) {
        // TYPE_NORMAL, which is the default, and TYPE_ALERT reach the default branch and keep the
        // buttons as inflated.
        byte buttonType = config.getButtonType();

        switch (buttonType) {
            // This type needs both the left and right ButtonConfig set, because applyButton reads
            // them without a null check.
            case DialogConfig.TYPE_TWO_BUTTONS:
                TextView btnLeft = (TextView) contentView.findViewById(R.id.btn_left);
                TextView btnRight = (TextView) contentView.findViewById(R.id.btn_right);
                applyButton(context, btnLeft, config.getLeftButton());
                applyButton(context, btnRight, config.getRightButton());
                break;

            case DialogConfig.TYPE_SINGLE_BUTTON:
                // Hides the two-button row and shows the single left button in its place.
                LinearLayout singleButtonLayout = (LinearLayout) contentView.findViewById(R.id.btn_layout_not_frame_two_button);
                singleButtonLayout.setVisibility(View.GONE);
                TextView btnLeftNotFrame = (TextView) contentView.findViewById(R.id.btn_left_not_frame_single);
                btnLeftNotFrame.setVisibility(View.VISIBLE);
                DialogConfig.ButtonConfig leftButton = config.getLeftButton();
                applyButton(context, btnLeftNotFrame, leftButton);
                break;
            case DialogConfig.TYPE_NO_BUTTONS:
                // Hides the button row and the horizontal divider line.
                btnLayoutNotFrame.setVisibility(View.GONE);
                lineHorizontal.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private static void bindFourthButton(DialogConfig config, View contentView) {
        if (config.getFourthButton() != null) {
            ImageView btnFourthly = (ImageView) contentView.findViewById(R.id.btn_fourthly);
            btnFourthly.setVisibility(View.VISIBLE);
            DialogConfig.ButtonConfig fourthButton = config.getFourthButton();
            btnFourthly.setOnClickListener(fourthButton.getListener());
            if (fourthButton.getImageRes() > 0) {
                btnFourthly.setImageResource(fourthButton.getImageRes());
            }
        }
    }

    private static void applyButton(Context context, TextView btn, DialogConfig.ButtonConfig buttonConfig) {
        if (context == null) {
            return;
        }

        setTextSafe(btn, buttonConfig.getText());
        btn.setOnClickListener(buttonConfig.getListener());

        // Background settings are applied in order, so later ones win: image resource, then
        // background color, then background resource, then the drawable. Example: with bgColor and
        // backgroundRes both set, the resource replaces the color.
        if (buttonConfig.getTextColor() > 0) {
            btn.setTextColor(context.getResources().getColor(buttonConfig.getTextColor()));
        }

        if (buttonConfig.getImageRes() > 0) {
            btn.setBackgroundResource(buttonConfig.getImageRes());
        }

        int bgColor = buttonConfig.getBgColor();
        if (bgColor > 0) {
            btn.setBackgroundColor(context.getResources().getColor(bgColor));
        }

        int bgRes = buttonConfig.getBackgroundRes();
        if (bgRes > 0) {
            btn.setBackgroundResource(bgRes);
        }

        if (buttonConfig.getBackground() != null) {
            btn.setBackground(buttonConfig.getBackground());
        }

        // Uses the static config rather than a parameter, so setConfig must have run first.
        applyTypeface(context, config, btn);
    }

    public static void setTextSafe(TextView txt, CharSequence usr) {
        if (txt == null) {
            return;
        }

        // Null and empty text both become an empty string, and a null view is ignored.
        if (TextUtils.isEmpty(usr)) {
            txt.setText("");
        } else {
            txt.setText(usr);
        }
    }


}
