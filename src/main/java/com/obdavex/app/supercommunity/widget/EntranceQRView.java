/*
 * Shows a QR code image with an optional dark overlay. showQrCode either loads a ready image from
 * a URL through Glide with rounded corners or encodes the given text into a QR bitmap locally,
 * then shows or hides the overlay. The child views are inflated once in init, which every
 * constructor reaches.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.common.component.glide.GlideRoundTransform;
import com.tallalix.zxing.activity.QrCodeEncoder;
import com.obdavex.app.supercommunity.R;

public class EntranceQRView extends FrameLayout {
    public ImageView qrImage;
    public FrameLayout blackLayer;
    /**
     * Created on the first URL load and reused for later ones.
     */
    private GlideRoundTransform mRoundTransform;

    public EntranceQRView(@NonNull Context context) {
        this(context, null);
    }

    public EntranceQRView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntranceQRView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_qr, this, true);
        qrImage = view.findViewById(R.id.entrance_qrcod);
        blackLayer = view.findViewById(R.id.black_layout);
    }

    public void showQrCode(boolean fromNet, String qrUrl, boolean disable) {
        if (fromNet) {
            loadRoundImage(qrUrl, qrImage);
        } else {
            // The padding is cleared only on the local path; a URL load leaves the layout's
            // padding as set.
            qrImage.setPadding(0, 0, 0, 0);
            Bitmap image = QrCodeEncoder.createQrCode(qrUrl);
            qrImage.setImageBitmap(image);
        }
        // The overlay is updated on both paths, even when the URL load returned early.
        setBlackLayerVisible(disable);
    }

    public void setBlackLayerVisible(boolean disable) {
        if (disable) {
            blackLayer.setVisibility(View.VISIBLE);
        } else {
            blackLayer.setVisibility(View.GONE);
        }
    }

    private void loadRoundImage(String url, ImageView view) {
        if (view == null) {
            return;
        }
        // A null view or empty URL returns silently and leaves the previous image in place.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (mRoundTransform == null) {
            mRoundTransform = new GlideRoundTransform(10);
        }
        // Memory and disk caches are both skipped, so each call fetches the image again; decoding
        // prefers ARGB_8888 and the load animation is turned off.
        RequestOptions options = new RequestOptions()
                .format(DecodeFormat.PREFER_ARGB_8888)
                .placeholder(R.drawable.ic_community_empty).error(R.drawable
                        .ic_community_empty)
                .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .dontAnimate().transform(mRoundTransform);
        Glide.with(getContext()).load(url).apply(options).into(view);
    }
}
