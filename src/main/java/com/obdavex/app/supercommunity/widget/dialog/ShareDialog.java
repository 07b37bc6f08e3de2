/*
 * Builds two dialogs on top of LoadingDialog: a QR share dialog that encodes content as a QR image
 * and takes a phone number, and a report dialog that takes a reason. Both attach a
 * TextColorWatcher to the submit button and give the cancel icon a listener that dismisses the
 * dialog. On submit, a listener reads the typed text at click time, and a static helper checks the
 * access token and inputs before calling CommunityApi with a result callback holding the dialog.
 * In the share dialog, communityId picks both the title and the request: 1 calls
 * addCommunityShare, 2 calls addCardShare, and other values send nothing.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

public class ShareDialog extends LoadingDialog {

    public ShareDialog(Context context, View content) {
        super(context, content);
    }

    /**
     * Returns without feedback when there is no access token, and logs then returns if any field
     * is empty. Otherwise it sends the report through addCardReport, with title passed last.
     */
    static void shareQrCode(String title, String shopId, String businessId, String reason, final Context context,
                            ShareDialog dialog) {
        String token = UserSession.getInstance().getAccessToken();

        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(shopId) || TextUtils.isEmpty(businessId)
                || TextUtils.isEmpty(reason)) {
            Log.i("dialog", "179 数据为空");
            return;
        }

        CommunityApi.getInstance().addCardReport(token, shopId, businessId, reason, title, new
                UploadResultCallback(dialog), context);

    }

    /**
     * communityId 2 swaps in the card-share title, while 1 and other values keep the layout's
     * title. The submit text starts in the faded transparent white.
     */
    public static ShareDialog createShareDialog(final Context context, final String businessId, String content, final
    int communityId) {
        View view = View.inflate(context, R.layout.dialog_qrcode_share_layout, null);
        final ShareDialog dialog = new ShareDialog(context, view);

        final EditText editText = UiHelper.findView(view, R.id.share_dialog_share_edittext);
        final TextView submit = UiHelper.findView(view, R.id.share_dialog_share_button);
        TextView tvTitle = UiHelper.findView(view, R.id.share_dialog_title);
        submit.setTextColor(context.getResources().getColor(R.color.color_white_transparent_88));

        ImageView qrImageView = UiHelper.findView(view, R.id.ivQr);
        ImageView cancel = UiHelper.findView(view, R.id.share_dialog_cancel);
        Bitmap qrBitmap = com.tallalix.zxing.activity.QrCodeEncoder.createQrCode(content);
        qrImageView.setImageBitmap(qrBitmap);
        if (communityId == 1) {

        } else if (communityId == 2) {
            tvTitle.setText(R.string.community_share_qrcode_card_title);
        }

        bindTextWatcher(context, editText, submit);

        // 绑定发送
        bindSendClick(context, businessId, dialog, editText, submit, communityId);

        // 绑定取消
        bindCancel(dialog, cancel);

        return dialog;
    }

    public static ImageView qrImage;

    /**
     * Keeps the inputs so the phone number is read from the field at click time, not when the
     * dialog is built.
     */
    static class TypedTextSubmitClickListener implements View.OnClickListener {
        private final EditText editText;
        private final String businessId;
        private final Context context;
        private final ShareDialog dialog;
        private final int communityId;

        private TypedTextSubmitClickListener(EditText editText, String businessId, Context context, ShareDialog
                dialog, int communityId) {
            this.editText = editText;
            this.businessId = businessId;
            this.context = context;
            this.dialog = dialog;
            this.communityId = communityId;
        }

        @Override
        public void onClick(View v) {
            String phone = editText.getText().toString();

            shareByType(businessId, phone, context, dialog, communityId);
        }
    }

    // 根据类型分享
    static void shareByType(String businessId, String phone, final Context context, final ShareDialog
            dialog, int communivyId) {
        // Checks run in order: token, empty fields, phone format, then dispatch. For example,
        // communivyId 3 passes every check and still sends nothing.
        String token = UserSession.getInstance().getAccessToken();

        if (TextUtils.isEmpty(token)) {
            return;
        }

        if (TextUtils.isEmpty(businessId) || TextUtils.isEmpty(phone)) {
            Log.i("dialog", "205 数据为空");
            return;
        }

        // This is the only failed check that shows the user a toast; the earlier ones return
        // silently or just log.
        if (!SystemUtil.isPhoneNumber(phone)) {
            ToastUtil.showToastRes(R.string.community_share_tip);
            return;
        }

        switch (communivyId) {
            case 1:
                shareToCommunity(businessId, phone, context, dialog, token);
                break;
            case 2:
                // sendInform receives businessId as its title argument and the phone number as its
                // shopId argument, and hands them to addCardShare in that order.
                sendInform(businessId, phone, context, dialog, token);
                break;
            default:
                break;
        }
    }

    private static void shareToCommunity(String businessId, String phone, final Context context, final ShareDialog
            dialog, String token) {
        CommunityApi.getInstance().addCommunityShare(token, businessId, phone, new SubmitResultCallback(dialog),
                context);
    }

    /**
     * 投诉, 举报窗口
     */
    public static ShareDialog createInformDialog(final Context context, final String title, final String businessId,
                                                 String content) {
        // The title and content arguments are never shown in the dialog; the submit listener keeps
        // them and sends them along with the typed reason.
        View view = View.inflate(context, R.layout.dialog_inform_layout, null);
        final ShareDialog dialog = new ShareDialog(context, view);

        final EditText editText = UiHelper.findView(view, R.id.share_dialog_share_edittext);
        final TextView submit = UiHelper.findView(view, R.id.share_dialog_share_button);
        TextView tvTitle = UiHelper.findView(view, R.id.share_dialog_title);
        tvTitle.setText(R.string.community_share_inform_txt);
        submit.setTextColor(context.getResources().getColor(R.color.color_white_transparent_88));

        ImageView cancel = UiHelper.findView(view, R.id.share_dialog_cancel);

        bindTextWatcher(context, editText, submit);

        // 绑定发送
        submit.setOnClickListener(new TextSubmitClickListener(editText, title, businessId, content, context, dialog));

        // 绑定取消
        bindCancel(dialog, cancel);

        return dialog;
    }

    // 绑定发送
    private static void bindSendClick(Context context, String businessId, ShareDialog dialog, EditText editText,
                                      TextView submit, int communityId) {
        submit.setOnClickListener(new TypedTextSubmitClickListener(editText, businessId, context, dialog,
                communityId));
    }

    private static class TextSubmitClickListener implements View.OnClickListener {
        private final EditText editText;
        private final String title;
        private final String businessId;
        private final String content;
        private final Context context;
        private final ShareDialog dialog;

        private TextSubmitClickListener(EditText editText, String title, String businessId, String content, Context
                context, ShareDialog dialog) {
            this.editText = editText;
            this.title = title;
            this.businessId = businessId;
            this.content = content;
            this.context = context;
            this.dialog = dialog;
        }

        /**
         * shareQrCode's parameters are title, shopId, businessId, reason, so businessId goes in
         * here as the shop id and content as the business id.
         */
        @Override
        public void onClick(View v) {
            String reason = editText.getText().toString();

            // 提交数据
            shareQrCode(title, businessId, content, reason, context, dialog);
        }
    }

    /**
     * 绑定编辑事件
     */
    private static void bindTextWatcher(Context context, EditText editText, TextView shareBtn) {
        editText.addTextChangedListener(new TextColorWatcher(shareBtn, context));
    }

    /**
     * 绑定取消点击事件
     */
    private static void bindCancel(ShareDialog dialog, ImageView cancel) {
        cancel.setOnClickListener(new DismissClickListener2(dialog));
    }

    private static void sendInform(String title, String shopId, final Context mContext, final ShareDialog dialog,
                                   String token) {
        CommunityApi.getInstance().addCardShare(token, title, shopId, new ModifyResultCallback(dialog), mContext);

    }

    /**
     * Acts on the static qrImage shared by all ShareDialogs: it clears its background and drops
     * the reference, so a second call does nothing.
     */
    public void recycleQrImage() {
        if (qrImage != null) {
            qrImage.setBackground(null);
            qrImage = null;
        }
    }
}
