/*
 * Builds confirmation dialogs from inflated layouts through static factories. createDefault and
 * create both end in createWithSubtitle, while buildPrivacyTips uses a separate privacy layout
 * whose tip text comes from applyPolicyText. In each factory an empty title hides the title view,
 * empty button texts fall back to string resources, and a null listener is replaced by a fallback
 * listener object. applyPolicyText places four spans over the bracketed policy and agreement
 * titles in a fixed text and sets link movement, so the TextView routes taps to those spans.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.dialog.BaseDialog;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;

/**
 *  确认对话框
 */
public class ConfirmDialog extends BaseDialog {

    public static final String IS_FIRST="is_first";

    public ConfirmDialog(Context context, View view) {
        super(context, view);
    }

    /**
     * All texts are empty and both listeners null, so the title is hidden, the tip is blank and
     * both buttons get resource labels and DialogDismissListener fallbacks.
     */
    public static ConfirmDialog createDefault(Context context){
        return create(context,"","","",null,null);
    }

    /**
     * 创建隐私政策提示弹窗
     * @param context 上下文
     * @param titleText 标题文本，可选
     * @param cancleText 取消按钮文本，可选
     * @param confirmText 确认按钮文本，可选
     * @param confirmClickListener 确认按钮点击事件，可选
     * @param cancleClickListener 取消按钮点击事件，可选
     * @return 创建好的确认对话框
     */
    public static ConfirmDialog buildPrivacyTips(Context context, String titleText, String cancleText,
                                                 String confirmText, View.OnClickListener confirmClickListener, View.OnClickListener cancleClickListener) {
        // 准备弹窗布局
        View dialogView = View.inflate(context, R.layout.lib_cjvideo_dialog_privacy_tips_layout, null);
        // 创建确认对话框实例
        ConfirmDialog confirmDialog = new ConfirmDialog(context, dialogView);
        confirmDialog.setCanceledOnTouchOutside(false);
        // 获取弹窗中的各部分组件
        TextView titleTextView = (TextView) UiHelper.findView(dialogView, R.id.tip_dialog_title);
        TextView tipTextView = (TextView) UiHelper.findView(dialogView, R.id.tip_dialog_tips);
        TextView cancleTextView = (TextView) UiHelper.findView(dialogView, R.id.tip_dialog_btn);
        TextView confirmTextView = (TextView) UiHelper.findView(dialogView, R.id.tip_dialog_btn2);
        // Adds 2 px of extra spacing and scales line height by 1.2.
        tipTextView.setLineSpacing(2.0f, 1.2f);
        tipTextView.setTextColor(ContextCompat.getColor(context, R.color.color_black_66));
        cancleTextView.setTextColor(ContextCompat.getColor(context, R.color.color_gray_99));
        // The cast requires the tip view's parent in this layout to be a LinearLayout. The margins
        // are 15dp at each side, 10dp above and 20dp below.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipTextView.getLayoutParams();
        layoutParams.setMargins(DisplayUtils.dp2px(15.0f),DisplayUtils.dp2px(10.0f),DisplayUtils.dp2px(15.0f),
                DisplayUtils.dp2px(20.0f));
        tipTextView.setLayoutParams(layoutParams);
        tipTextView.setGravity(Gravity.LEFT);

        // 设置标题
        if (!TextUtils.isEmpty(titleText)) {
            titleTextView.setText(titleText);
            titleTextView.setVisibility(View.VISIBLE);
        } else {
            titleTextView.setText("");
            titleTextView.setVisibility(View.GONE);
        }

        // 设置提示信息
        applyPolicyText(context,tipTextView);

        // 设置确认按钮
        if (!TextUtils.isEmpty(confirmText)) {
            confirmTextView.setText(confirmText);
        } else {
            // Default labels come from the application context via App, not from the
            // context passed in.
            confirmTextView.setText(App.getInstance().getString(R.string.confirm));
        }

        // 设置取消按钮
        if (!TextUtils.isEmpty(cancleText)) {
            cancleTextView.setText(cancleText);
        } else {
            cancleTextView.setText(App.getInstance().getString(R.string.cancel));
        }

        // 设置确认按钮点击事件
        if (confirmClickListener != null) {
            confirmTextView.setOnClickListener(confirmClickListener);
        } else {
            // Unlike createWithSubtitle, which binds a DialogDismissListener to the dialog, this
            // factory falls back to listener classes constructed without any dialog reference.
            confirmTextView.setOnClickListener(new NoOpClickListener());
        }

        // 设置取消按钮点击事件
        if (cancleClickListener != null) {
            cancleTextView.setOnClickListener(cancleClickListener);
        } else {
            cancleTextView.setOnClickListener(new NoOpClickListenerAlt());
        }

        return confirmDialog;
    }

    public ConfirmDialog(Context context, View view, String title, String message, String offer, View.OnClickListener listener) {
        super(context, view);
    }

    public static ConfirmDialog create(Context context, String titleText, String cancleText, String confirmText, View.OnClickListener confirmClickListener, View.OnClickListener cancleClickListener) {
        // The subtitle passed on is always empty, so the tip text view is left blank.
        return createWithSubtitle(context, titleText, "", cancleText,confirmText,confirmClickListener,cancleClickListener);
    }

    public static ConfirmDialog createWithSubtitle(Context context, String titleText, String subTitleText,
                                                   String cancleText, String confirmText, View.OnClickListener confirmClickListener, View.OnClickListener cancleClickListener) {
        View view = View.inflate(context, R.layout.lib_cjvideo_video_dialog_event_tips_layout, null);
        final ConfirmDialog dialog = new ConfirmDialog(context, view);

        TextView tvTitle = (TextView) UiHelper.findView(view, R.id.tip_dialog_title);
        TextView tvTips = (TextView) UiHelper.findView(view, R.id.tip_dialog_tips);
        TextView tvCancle = (TextView) UiHelper.findView(view, R.id.tip_dialog_btn);
        TextView tvConFirm = (TextView) UiHelper.findView(view, R.id.tip_dialog_btn2);



        if(!TextUtils.isEmpty(titleText)){
            tvTitle.setText(titleText);
            tvTitle.setVisibility(View.VISIBLE);
        }else {
            tvTitle.setText("");
            tvTitle.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(subTitleText)){
            tvTips.setText(subTitleText);
        }else {
            tvTips.setText("");
        }

        if(!TextUtils.isEmpty(confirmText)){
            tvConFirm.setText(confirmText);
        }else {
            tvConFirm.setText(App.getInstance().getString(R.string.confirm));
        }

        if(!TextUtils.isEmpty(cancleText)){
            tvCancle.setText(cancleText);
        }else {
            tvCancle.setText(App.getInstance().getString(R.string.cancel));
        }

        if (confirmClickListener != null) {
            tvConFirm.setOnClickListener(confirmClickListener);
        } else {
            // When no listener is given, each button gets its own DialogDismissListener bound to
            // this dialog.
            tvConFirm.setOnClickListener(new DialogDismissListener(dialog));
        }

        if (cancleClickListener != null) {
            tvCancle.setOnClickListener(cancleClickListener);
        } else {
            tvCancle.setOnClickListener(new DialogDismissListener(dialog));
        }

        return dialog;
    }

    /**
     * 配置隐私政策文本
     * @param context 应用上下文
     * @param tipTextView 文本视图
     */
    public static void applyPolicyText(Context context, TextView tipTextView) {
        // 准备隐私政策文本
        String policyText = "感谢您对自在社区一直以来的支持和信任。\n" +
                "为了更好的保护您的个人隐私信息，我们对《隐私政策》进行了更新，主要包括：\n" +
                "\t1. 我们向注册会员和认证会员提供相关服务时会需要收集和保存的必要信息\n" +
                "\t2. 完善向您申请手机授权（定位、相机、相册、麦克风、蓝牙、通讯录）的场景和目的，您可在自在社区APP隐私设置中更改授权范围\n" +
                "\t3. 完善关于个人信息共享和使用方式\n" +
                "\t4. 增加用户信息反馈渠道\n\n" +
                "请您在使用前务必认真阅读《隐私政策》和《用户协议》,您可在APP设置中随时查看最新版《隐私政策》与《用户协议》。\n\n" +
                "如您在本政策更新生效后继续使用我们提供的服务，即表示您已充分阅读、理解并接受更新后的政策条款，如果您对我们的隐私政策有任何疑问，可随时按照隐私政策中的方式与我们取得联系。";

        SpannableStringBuilder builder = new SpannableStringBuilder(policyText);
        // 找到"隐私政策"和"用户协议"的位置
        int index1 = policyText.indexOf("《用户协议》");
        // Both lookups search a copy of the policy text's tail that starts right after the first
        // 《用户协议》, so these indexes are relative to that point. The copy must stay identical to
        // policyText, or the spans land on the wrong characters.
        int index2 = ",您可在APP设置中随时查看最新版《隐私政策》与《用户协议》。\n\n如您在本政策更新生效后继续使用我们提供的服务，即表示您已充分阅读、理解并接受更新后的政策条款，如果您对我们的隐私政策有任何疑问，可随时按照隐私政策中的方式与我们取得联系。".indexOf("《隐私政策》");
        int index3 = ",您可在APP设置中随时查看最新版《隐私政策》与《用户协议》。\n\n如您在本政策更新生效后继续使用我们提供的服务，即表示您已充分阅读、理解并接受更新后的政策条款，如果您对我们的隐私政策有任何疑问，可随时按照隐私政策中的方式与我们取得联系。".indexOf("《用户协议》");

        // Moving index1 past the six-character title makes it the offset where that tail begins.
        // For example, 《隐私政策》 is at 17 in the tail and 《用户协议》 at 24, so index2 = index1 + 17 and
        // index3 = index1 + 24.
        index1=index1+6;
        index2=index1+index2;
        index3=index1+index3;

        // 为"隐私政策"和"用户协议"添加点击
        builder.setSpan(new PrivacyPolicySpan(context),206,212, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The first span above uses the fixed range 206 to 212 instead of a computed index, so
        // editing text ahead of it shifts what it covers. This span undoes the +6 so that it
        // covers the first 《用户协议》 itself.
        builder.setSpan(new TermsOfServiceSpan(context), index1-6, index1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new PrivacyPolicyLinkSpan(context), index2, index2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TermsLinkSpan(context), index3, index3 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A single-argument setTextSize uses sp units.
        tipTextView.setTextSize(14);
        tipTextView.setText(builder);
        tipTextView.setMovementMethod(LinkMovementMethod.getInstance()); // 设置点击事件处理
    }

}
