package com.tallalix.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tallalix.zxing.R;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * QR scanner: shows the camera preview, decodes its frames one at a time until a QR code reads,
 * and returns the text to the caller as the "result" extra. A picture from the gallery can be
 * scanned instead; the torch can be switched on.
 */
public class CaptureActivity extends Activity {
    public static final String EXTRA_RESULT = "result";
    static final int REQUEST_PICTURE = 0x51;
    static final int MAX_PICTURE_SIDE = 2048;

    final CaptureHandler handler = new CaptureHandler(this);
    final ExecutorService decodeExecutor = Executors.newSingleThreadExecutor();
    Camera camera;
    boolean previewing;
    boolean flashOn;
    private boolean finished;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_dtrzxing_activity_capture);
        CaptureClickListener clickListener = new CaptureClickListener(this);
        bindClick(R.id.ivBack, clickListener);
        bindClick(R.id.ivFlash, clickListener);
        bindClick(R.id.ivPicture, clickListener);
        SurfaceView preview = findViewById(R.id.capture_preview);
        if (preview != null) {
            preview.getHolder().addCallback(new PreviewSurfaceCallback(this));
        }
    }

    private void bindClick(int id, View.OnClickListener listener) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        decodeExecutor.shutdownNow();
        super.onDestroy();
    }

    /** Opens the back camera onto the preview surface and asks for the first frame. */
    void openCamera(android.view.SurfaceHolder holder) {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            if (camera == null) {
                return;
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
            previewing = true;
            requestPreviewFrame();
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
        }
    }

    void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            if (previewing) {
                camera.stopPreview();
                previewing = false;
            }
            camera.release();
            camera = null;
        }
    }

    /** The next preview frame goes to the decoder. */
    void requestPreviewFrame() {
        if (camera != null && previewing && !finished) {
            camera.setOneShotPreviewCallback(new PreviewFrameCallback(this));
        }
    }

    /** Decodes a frame off the main thread; the handler gets the outcome. */
    void decodeFrameAsync(byte[] data, int width, int height) {
        if (!decodeExecutor.isShutdown()) {
            decodeExecutor.execute(new DecodeTask(this, data, width, height));
        }
    }

    void toggleFlash() {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            flashOn = !flashOn;
            parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            flashOn = false;
        }
    }

    void pickPicture() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decodeBitmap(loadPicture(data.getData()));
        if (text != null) {
            handleDecode(text);
        } else {
            Toast.makeText(this, "未发现二维码", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The picture at a power-of-two sample size that keeps its longer side within
     * MAX_PICTURE_SIDE: a camera photo at full size, with its pixel array, could use up the heap.
     */
    private Bitmap loadPicture(Uri uri) {
        try (InputStream bounds = getContentResolver().openInputStream(uri);
             InputStream in = getContentResolver().openInputStream(uri)) {
            if (in == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(bounds, null, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_PICTURE_SIDE) {
                options.inSampleSize *= 2;
            }
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** A code was read: return its text to the caller and close. */
    void handleDecode(String text) {
        if (finished) {
            return;
        }
        finished = true;
        Intent result = new Intent();
        result.putExtra(EXTRA_RESULT, text);
        setResult(RESULT_OK, result);
        finish();
    }

    /** The text of the QR code in a camera frame (NV21: its first width*height bytes are luminance), or null. */
    public static String decodeFrame(byte[] data, int width, int height) {
        if (data == null || width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        return decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false), false);
    }

    /** The text of the QR code in the picture, or null when it holds none. */
    public static String decodeBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        // The finder-pattern search misses some clean codes; a picture that is only a code reads as one.
        String text = decode(source, false);
        return text != null ? text : decode(source, true);
    }

    static String decode(LuminanceSource source, boolean pure) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        if (pure) {
            hints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        }
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
