/*
 * Builds and shows one shared upgrade dialog with an icon, title, content, one affirm button and
 * an optional image button. create stores the config statically and builds the shared instance
 * before filling the views. Clicking the affirm button runs the config's dialog listener and swaps
 * the tips layout for the progress layout. showDialog reads the static config for outside-tap and
 * back-key behavior, and dismiss clears the instance and config so the next create inflates a new
 * layout.
 */
package app.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obdavex.common_dialog_sdk.R;

public class UpgradeDialog extends BaseDialog {

    /**
     * Package-visible so TipsToggleListener can pass it to the dialog listener. It is null after
     * dismiss.
     */
    static UpgradeDialog instance;
    private static DialogConfig config;

    private UpgradeDialog(Context context, View contentView) {
        super(context, contentView);
    }

    public static void setConfig(DialogConfig config) {
        UpgradeDialog.config = config;
    }

    private static void applyTitle(Context context, DialogConfig config, TextView titleTxt) {
        String title = config.getTitle();
        // The context must be non-null whenever a title is set, because its resources and assets
        // are read.
        if (TextUtils.isEmpty(title)) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setText(title);
            int color = config.getTitleColor();
            if (color > 0) {
                int colorInt = context.getResources().getColor(color);
                titleTxt.setTextColor(colorInt);
            }

            applyTypeface(context, config, titleTxt);
        }
    }

    private static void applySubTitle(Context context, DialogConfig config, TextView contentTxt) {
        String subTitle = config.getSubTitle();
        // An empty subtitle leaves the view as it is.
        if (!TextUtils.isEmpty(subTitle)) {
            contentTxt.setText(subTitle);
            int color = config.getSubTitleColor();
            if (color > 0) {
                int colorInt = context.getResources().getColor(color);
                contentTxt.setTextColor(colorInt);
            }

            applyTypeface(context, config, contentTxt);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (instance != null) {
            instance = null;
            config = null;
        }
    }

    public static UpgradeDialog create(Context context, DialogConfig config) {
        View contentView = View.inflate(context, R.layout.dialog_upgrade_layout, null);
        ImageView iconImage = (ImageView) contentView.findViewById(R.id.img_icon);
        TextView titleTxt = (TextView) contentView.findViewById(R.id.txt_title);
        TextView affirmTxt = (TextView) contentView.findViewById(R.id.txt_affirm);
        TextView contentTxt = (TextView) contentView.findViewById(R.id.txt_content);
        LinearLayout progressBarLayout = (LinearLayout) contentView.findViewById(R.id.progressBar_layout);
        LinearLayout tipsLayout = (LinearLayout) contentView.findViewById(R.id.tips_layout);
        setConfig(config);
        // Runs before the views are filled, unlike in CommonDialog, and reuses an existing
        // instance.
        initDialog(context, contentView);
        applyIcon(config, iconImage);
        applyTitle(context, config, titleTxt);
        // Receives titleTxt, so a non-empty subtitle replaces the title's text and, when set, its
        // color.
        applySubTitle(context, config, titleTxt);
        applyContent(context, config, contentTxt);
        applyButton(context, config, affirmTxt, tipsLayout, progressBarLayout);
        bindFourthButton(config, contentView);
        return instance;
    }

    private static void applyTypeface(Context context, DialogConfig config, TextView txtAffirm) {
        if (config == null)
            return;
        String fontPath = config.getFontPath();
        if (!TextUtils.isEmpty(fontPath)) {
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), fontPath);
            txtAffirm.setTypeface(typeface);
        }
    }

    public void showDialog() {
        // Shows this object rather than the shared instance. this.config reads the static field,
        // which is null after dismiss, so the flags are then left as they were.
        show();
        DialogConfig config = this.config;
        if (config == null)
            return;
        if (config.isLocked()) {
            setCanceledOnTouchOutside(false);
            setBackBlocked(true);
        } else {
            setCanceledOnTouchOutside(true);
            setBackBlocked(false);
            setExitOnDoubleBack(config.isExitOnBack());
        }
    }

    private static void applyIcon(DialogConfig config, ImageView iconImage) {
        int iconRes = config.getIconRes();

        if (iconRes > 0) {
            // Set as the icon view's background, not its image source.
            iconImage.setBackgroundResource(iconRes);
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

    private static void applyButton(Context context, DialogConfig config, TextView txtAffirm, LinearLayout tipsLayout, LinearLayout progressBarLayout) {
        DialogConfig.ButtonConfig leftButton = config.getLeftButton();
        // The button is styled and given a listener only when a left ButtonConfig with non-empty
        // text is set. Otherwise it keeps its inflated text and gets no listener here.
        if (leftButton != null) {
            String leftText = leftButton.getText();
            if (!TextUtils.isEmpty(leftText)) {
                txtAffirm.setText(leftText);
                int leftColor = leftButton.getTextColor();
                if (leftColor > 0) {
                    int txtColor = context.getResources().getColor(leftColor);
                    txtAffirm.setTextColor(txtColor);
                }

                // bgColor is applied before backgroundRes, so a positive resource replaces the
                // color.
                int leftBgColor = leftButton.getBgColor();
                if (leftBgColor > 0) {
                    txtAffirm.setBackgroundColor(context.getResources().getColor(leftBgColor));
                }

                int leftBgRes = leftButton.getBackgroundRes();
                if (leftBgRes > 0) {
                    txtAffirm.setBackgroundResource(leftBgRes);
                }

                applyTypeface(context, config, txtAffirm);
                DialogInterface.OnClickListener dialogListener = leftButton.getDialogListener();
                // The ButtonConfig's view listener is not used here. The dialog listener goes
                // through TipsToggleListener, which also swaps the tips for the progress area.
                txtAffirm.setOnClickListener(new TipsToggleListener(dialogListener, tipsLayout, progressBarLayout));
            }
        }
    }

    private static void initDialog(Context context, View contentView) {
        if (instance == null) {
            instance = new UpgradeDialog(context, contentView);
        }
    }

    private static void applyContent(Context context, DialogConfig config, TextView contentTxt) {
        String content = config.getContent();
        if (TextUtils.isEmpty(content)) {
            // Empty content hides the view. Otherwise, long content scrolls inside the text view.
            contentTxt.setVisibility(View.GONE);
        } else {
            setTextSafe(contentTxt, content);
            contentTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
            int color = config.getContentColor();
            if (color > 0) {
                int colorInt = context.getResources().getColor(color);
                contentTxt.setTextColor(colorInt);
            }
            applyTypeface(context, config, contentTxt);
        }
    }


    public static void setTextSafe(TextView txt, CharSequence usr) {
        // Null and empty text become an empty string. Unlike CommonDialog's version, txt must be
        // non-null.
        if (TextUtils.isEmpty(usr)) {
            txt.setText("");
        } else {
            txt.setText(usr);
        }
    }

}
