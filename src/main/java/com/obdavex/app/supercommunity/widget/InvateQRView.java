/*
 * Inflates the invite layout into itself and exposes its QR image and its invite button. It shows
 * a QR code encoded from a URL and passes click handling on to the button.
 */
package com.obdavex.app.supercommunity.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.common.component.glide.GlideRoundTransform;
import com.tallalix.zxing.activity.QrCodeEncoder;
import com.obdavex.app.supercommunity.R;

public class InvateQRView extends FrameLayout {
    public ImageView qrImageView;
    public TextView inviteButton;
    private GlideRoundTransform roundTransform;

    public InvateQRView(@NonNull Context context) {
        this(context, null);
    }

    public InvateQRView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InvateQRView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context){
        // With attachToRoot true, inflate returns this layout, so the lookups below search the
        // inflated children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_invate_qr,this, true);
        qrImageView = (ImageView)view.findViewById(R.id.invate_qr);
        inviteButton = (TextView)view.findViewById(R.id.invate_btn);
    }

    public void showQrCode(String url){
        // A null or empty url returns early and leaves any image already shown in place.
        if(TextUtils.isEmpty(url)){
            return;
        }
        // First create the Bitmap Image
        Bitmap bitmap = QrCodeEncoder.createQrCode(url);

        // The bitmap returned by createQrCode is shown as it is, with no scaling here.
        qrImageView.setImageBitmap(bitmap);
    }

    public void setButtonClickListener(OnClickListener onClickListener){
        // A null listener is ignored, so this method can't clear a listener that was set earlier.
        if(onClickListener == null) {
            return;
        }
        inviteButton.setOnClickListener(onClickListener);
    }
}
