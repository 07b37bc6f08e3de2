/*
 * Builds dialogs on top of LoadingDialog through static factories: a share dialog that draws a QR
 * code and sends a phone number to share a community or a card, a report dialog that submits text
 * about a comment, and an entrance-guard dialog whose QR image can be redrawn later. The share and
 * report dialogs share helpers. initEditText recolours the confirm button, and the confirm click
 * reads the text and calls onShare or onInform. Those read the stored access token and call a
 * request on ModelManager's provider, and each callback dismisses the dialog and shows a toast.
 * The static ivQr and isRefresh hold the entrance-guard state: getInstanceEntranceGuard sets both,
 * onRefreshQr redraws into ivQr, dismissal clears isRefresh, and clearData drops the view.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallalix.zxing.activity.QrCodeEncoder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.analytics.AnalyticsProvider;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUserUtil;
import com.obdavex.app.supercommunity.utils.Util;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * 生成二维码的dialog
 */
public class ShareQrCodeDialog extends LoadingDialog {

    /**
     * Static, so it outlives any one dialog instance. It is assigned only by
     * getInstanceEntranceGuard, read by onRefreshQr and set to null by clearData.
     */
    public static ImageView ivQr;
    /**
     * True from the moment an entrance-guard dialog draws its code until that dialog is dismissed;
     * other code can read it to decide whether the code should still be refreshed.
     */
    public static boolean isRefresh=false;

    /**
     * @param context  context
     * @param cid      小区id
     * @param strQR    二维码地址
     * @param flagShare 标识-区分分享社区和卡面
     */
    public static ShareQrCodeDialog getInstanceShare(final Context context,
                                                     final String cid,
                                                     String strQR,
                                                     int flagShare) {

        // Inflated with no parent; the dialog built next wraps this view as its content.
        View view = View.inflate(context, R.layout.dialog_qrcode_share_layout, null);

        final ShareQrCodeDialog normalDialog = new ShareQrCodeDialog(context, view);

        final EditText edit = (EditText) view.findViewById(R.id.share_dialog_share_edittext);
        final TextView share = (TextView) view.findViewById(R.id.share_dialog_share_button);
        TextView title = (TextView) view.findViewById(R.id.share_dialog_title);
        share.setTextColor(context.getResources().getColor(R.color.white_transparent_88));
        // This local hides the static ivQr, so the share dialog's image is never reachable from
        // onRefreshQr or clearData.
        final ImageView ivQr = (ImageView) view.findViewById(R.id.ivQr);
        ImageView cancel = (ImageView) view.findViewById(R.id.share_dialog_cancel);
        //生成二维码
        ivQr.setImageBitmap(QrCodeEncoder.createQrCode(strQR));
        // Only flag 2 replaces the layout's title. The same flag is passed on to onShare, where 1
        // selects the community request and 2 the card request.
        switch (flagShare) {
            case 2:
                //名片分享默认标题
                title.setText(R.string.community_share_qrcode_card_title);
                break;
            default:
                break;
        }

        // The button was just given the dimmed colour, and the watcher added here switches it to
        // white once the field has text.
        initEditText(context, edit, share);

        initShareButton(context, cid, normalDialog, edit, share, flagShare);

        initCancelButton(normalDialog, cancel);
        return normalDialog;
    }

    /**
     * 举报成员评论
     *
     * @return ShareQrCodeDialog
     */
    public static ShareQrCodeDialog getInstanceShareForCommentInform(final Context context,
                                                                     final String cid,
                                                                     final String commentId,
                                                                     final String commentUid) {

        View view = View.inflate(context, R.layout.dialog_inform_layout, null);
        final ShareQrCodeDialog normalDialog = new ShareQrCodeDialog(context, view);
        final EditText edit = (EditText) view.findViewById(R.id.share_dialog_share_edittext);
        final TextView share = (TextView) view.findViewById(R.id.share_dialog_share_button);
        TextView title = (TextView) view.findViewById(R.id.share_dialog_title);
        title.setText(R.string.community_share_inform_txt);
        share.setTextColor(context.getResources().getColor(R.color.white_transparent_88));

        ImageView cancel = (ImageView) view.findViewById(R.id.share_dialog_cancel);

        initEditText(context, edit, share);

        // Empty text does nothing and leaves the dialog open; any non-empty text goes to onInform
        // along with the ids captured by this factory.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定
                String value = edit.getText().toString();
                if (!TextUtils.isEmpty(value)) {
                    onInform(value, cid, commentId, commentUid, context, normalDialog);
                }
            }
        });

        initCancelButton(normalDialog, cancel);
        return normalDialog;
    }

    /**
     * Acts on the shared static view, whichever instance calls it; afterwards onRefreshQr is a
     * no-op until another entrance-guard dialog is built.
     */
    public void clearData() {
        if (ivQr != null) {
            ivQr.setBackground(null);
            ivQr = null;
        }
    }


    /**
     * 创建门禁二维码dialog
     *
     * @param context Context
     * @param strQR   二维码信息
     */
    public static ShareQrCodeDialog getInstanceEntranceGuard(final Context context, String strQR) {

        View view = View.inflate(context, R.layout.dialog_qrcode_entrance_guard_layout, null);

        final ShareQrCodeDialog normalDialog = new ShareQrCodeDialog(context, view);

        //取消按钮
        ImageView cancel = (ImageView) view.findViewById(R.id.qrcode_entrance_dialog_cancel);
        // Stored in the static field rather than a local so that onRefreshQr can redraw this image
        // after the factory returns.
        ivQr = (ImageView) view.findViewById(R.id.ivQr);
        //生成二维码
        ivQr.setImageBitmap(QrCodeEncoder.createQrCode(strQR));
        //生成二维码后标识设置为刷新
        isRefresh = true;
        // Resets the flag however the dialog closes, whether by the cancel button or by any other
        // dismissal.
        normalDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                Log.i("startTimer", "157 onDismiss_isRefresh:" + isRefresh);
                //二维码dialog消失后，设置标志位为不刷新
                isRefresh = false;
            }
        });
        initCancelButton(normalDialog, cancel);
        return normalDialog;
    }

    /**
     * 更新二维码地址
     * @param strQR 带扫码码地址
     */
    public static void onRefreshQr(String strQR) {
        Log.i("onRefreshQr", "166 time:" + System.currentTimeMillis() + "strQR:" + strQR);
        // Skips when no entrance-guard view is held or the string is empty; for example, after
        // clearData every call draws nothing.
        if (ivQr != null && !TextUtils.isEmpty(strQR)) {
            ivQr.setImageBitmap(QrCodeEncoder.createQrCode(strQR));
        }
    }

    public ShareQrCodeDialog(Context context, View view) {
        super(context, view);
    }

    /**
     * The phone number is read when the button is clicked, not when the dialog is built; an empty
     * field sends nothing and keeps the dialog open.
     */
    private static void initShareButton(final Context context, final String cid, final ShareQrCodeDialog normalDialog, final EditText edit, TextView share, final int flagShare) {
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击确定
                String phone = edit.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    onShare(cid, phone, context, normalDialog, flagShare);
                }
            }
        });
    }

    private static void initEditText(final Context context, final EditText edit, final TextView share) {
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, typing one character turns the button white, and deleting it again
                // restores the dimmed colour.
                if (!TextUtils.isEmpty(s)) {
                    share.setTextColor(context.getResources().getColor(R.color.white));
                } else {
                    share.setTextColor(context.getResources().getColor(R.color.white_transparent_88));
                }
            }
        });
    }

    private static void initCancelButton(final ShareQrCodeDialog normalDialog, ImageView cancel) {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                normalDialog.dismiss();
            }
        });
    }

    /**
     * Returns silently when no token is stored. If any of the four values is empty, it only logs
     * and the dialog stays open. Once the request answers, either callback dismisses the dialog.
     * Success shows the server message only when it is non-empty, and failure always shows the
     * error string.
     */
    private static void onInform(String desc, String cid, String commentId, String commentUid, final Context context, final ShareQrCodeDialog normalDialog) {
        String token = SharedPreferencesUserUtil.getInstance().get("key_accessToken");
        if (null == token) {
            return;
        }
        if (!TextUtils.isEmpty(desc)
                && !TextUtils.isEmpty(cid)
                && !TextUtils.isEmpty(commentId)
                && !TextUtils.isEmpty(commentUid)) {
            ModelManager.getInstance().getRequestProvider().getCommunityCardReportInfo(token,
                    cid,
                    commentId,
                    commentUid,
                    desc,
                    new OnResponseListener<EntityWrapper>() {
                        @Override
                        public void onResponse(EntityWrapper response) {
                            if (normalDialog != null) {
                                normalDialog.dismiss();
                            }

                            if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                                ToastUtil.showToast(response.getMessage());
                            }
                        }

                        @Override
                        public void onErrorResponse(String content, String errorStr) {
                            if (normalDialog != null) {
                                normalDialog.dismiss();
                            }


                            ToastUtil.showToast(errorStr);
                        }
                    }, context);
        } else {
            Log.i("dialog", "179 数据为空");
        }
    }

    /**
     * After the token check, an empty cid or phone only logs. A number that fails Util.isMobileNO
     * shows a tip toast and leaves the dialog open so it can be corrected. A valid number goes to
     * the community request for flag 1 or the card request for flag 2, and any other flag sends
     * nothing.
     */
    private static void onShare(String cid, String phone, final Context context, final ShareQrCodeDialog normalDialog, int flagShare) {
        String token = SharedPreferencesUserUtil.getInstance().get("key_accessToken");
        if (null == token) {
            return;
        }
        if (!TextUtils.isEmpty(cid)
                && !TextUtils.isEmpty(phone)) {
            //验证手机号
            if (!Util.isMobileNO(phone)) {
                ToastUtil.showToastRes(R.string.community_share_tip);
            } else {
                //flagShare为1，为社区分享，2，为名片分享
                switch (flagShare) {
                    case 1:
                        onShareCommunity(cid, phone, context, normalDialog, token);

                        break;
                    case 2:
                        onShareCard(cid, phone, context, normalDialog, token);
                        break;
                    default:
                        break;
                }

            }
        } else {
            Log.i("dialog", "205 数据为空");
        }
    }

    /**
     * On success it records an analytics event keyed by cid before dismissing and showing any
     * server message; on error it dismisses and shows the error string.
     */
    private static void onShareCard(final String cid, String phone, Context context, final ShareQrCodeDialog normalDialog, String token) {
        //调取分享接口
        ModelManager.getInstance().getRequestProvider().getCommunityCardShareInfo(token,
                cid,
                phone,
                new OnResponseListener<EntityWrapper>() {
                    @Override
                    public void onResponse(EntityWrapper response) {
                        AnalyticsProvider.getInstance().addEvent("1304", cid);
                        if (normalDialog != null) {
                            normalDialog.dismiss();
                        }

                        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                            ToastUtil.showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(String content, String errorStr) {
                        if (normalDialog != null) {
                            normalDialog.dismiss();
                        }

                        ToastUtil.showToast(errorStr);
                    }
                }, context);
    }

    /**
     * Same flow as onShareCard, but it calls the community share request and records a different
     * event code.
     */
    private static void onShareCommunity(final String cid, String phone, Context context, final ShareQrCodeDialog normalDialog, String token) {
        //调取分享接口
        ModelManager.getInstance().getRequestProvider().getCommunityShareInfo(token,
                cid,
                phone,
                new OnResponseListener<EntityWrapper>() {
                    @Override
                    public void onResponse(EntityWrapper response) {
                        AnalyticsProvider.getInstance().addEvent("1307 ", cid);
                        if (normalDialog != null) {
                            normalDialog.dismiss();
                        }

                        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                            ToastUtil.showToast(response.getMessage());
                        }
                    }

                    @Override
                    public void onErrorResponse(String content, String errorStr) {
                        if (normalDialog != null) {
                            normalDialog.dismiss();
                        }
                        ToastUtil.showToast(errorStr);
                    }
                }, context);
    }

}
