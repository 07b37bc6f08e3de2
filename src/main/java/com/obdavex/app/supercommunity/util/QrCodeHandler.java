/*
 * Builds and reads QR codes. handleScanResult is the entry point for scanned text: it either
 * parses the text locally as JSON into a QrParamObject and acts on it in handleParsedParam, or
 * sends it to CommunityApi.buildQrCode. QrResultCallback hands a status-200 reply from that call
 * to dispatchQrResult, which switches on the reply's type and may feed the result back into the
 * local JSON path. The static methods encode code/type pairs as JSON and render content into a
 * square bitmap with ZXing, optionally with a centred logo.
 */
package com.obdavex.app.supercommunity.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.FloatRange;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.obdavex.app.supercommunity.Fragment.service.CommunityServiceHelper;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.model.entity.QrParamObject;
import com.obdavex.app.supercommunity.model.entity.community.CommunityQrCode2EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

public class QrCodeHandler {
    public static final String EMPTY_STRING = "";
    /**
     * Values matched against the parsed type and action in handleParsedParam. Type checks are
     * case-sensitive except for the car-list type.
     */
    public static final String OPEN_PAGE_TYPE = "open_page";
    public static final String COMMUNITY_ACTION = "community";
    public static final String CARD_ACTION = "card";
    public static final String LOGIN_ACTION = "login";
    public static final String PARKING_FEE_TYPE = "parkingfee";
    public static final String PARKING_PAGE_TYPE = "parking_page";
    public static final String MY_CAR_LIST_TYPE = "mycarlist";

    /**
     * Both fields hold the constructor's Activity. context is used for page launches in
     * handleParsedParam; activity is used for the API request and the web and service launches in
     * dispatchQrResult.
     */
    private final Context context;
    private final Activity activity;

    public QrCodeHandler(Activity activity) {
        this.context = activity;
        this.activity = activity;
    }

    /**
     * Passes the code through UrlUtil.parseSchemeUrl and parses the result as a QrParamObject,
     * showing an unsupported-code toast if parsing throws. The original scanned code, not the
     * parsed text, goes on to handleParsedParam, because the parking branches read the plate
     * number from it.
     */
    private void handleParamCode(String code) {
        QrParamObject param = null;
        boolean isError = false;
        String parsedCode = UrlUtil.parseSchemeUrl(code, EMPTY_STRING);
        try {
            param = JSON.parseObject(parsedCode, QrParamObject.class);
        } catch (Exception e) {
            Log.i("QrUtil", "");
            isError = true;
        }
        if (isError) {
            ToastUtil.showToast("不支持该二维码!");
            return;
        }
        Log.d("QrUtil", "param:" + param.toString());
        handleParsedParam(param, code);
    }

    /**
     * A missing token is replaced before the request so logged-out users can still resolve codes.
     * The answer arrives later on a QrResultCallback bound to this handler.
     */
    private void requestQrInfo(String code) {
        UserSession session = UserSession.getInstance();
        String token = session.getAccessToken();
        if (TextUtils.isEmpty(token)) {
            token = EMPTY_STRING;
        }
        CommunityApi.getInstance().buildQrCode(token, code, new QrResultCallback(this), activity);
    }

    /**
     * 生成代表二维码结果的字符串
     *
     * @param code 消息对象
     * @return 二维码字符串
     */
    public static String buildQrContent(final String code, final String type) {
        // Same as encodeQrContent with no second link, so the JSON carries only the code and type
        // keys.
        return encodeQrContent(code, null, type);
    }

    /**
     * 将二维码内容转换为二维码字符串
     *
     * @param code  链接
     * @param code2 第二链接，可为null
     * @param type  类型
     * @return 二维码字符串
     */
    public static String encodeQrContent(final String code, final String code2,
                                         final String type) {
        Map<String, String> map = new HashMap<>();
        map.put("code", code);
        // The code2 key is written only for a non-null second link, so a reader can tell from the
        // key alone whether one exists.
        if (code2 != null) {
            map.put("code2", code2);
        }
        map.put("type", type);
        String qrCode = JSON.toJSONString(map);
        Log.d("QrUtil", "code:" + qrCode);
        return qrCode;
    }

    public static Bitmap createQrBitmap(String content, int size) {
        // Renders black modules on white with UTF-8 text, the highest error-correction level and a
        // one-module margin, and with no logo.
        return generateQrBitmap(content, size, null, 0.20F, buildEncodeHints(), Color.BLACK);
    }

    private static Map<EncodeHintType, Object> buildEncodeHints() {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        hints.put(EncodeHintType.MARGIN, 1);
        return hints;
    }

    /**
     * 生成二维码图片
     *
     * @param content     二维码携带的内容
     * @param size        二维码宽度
     * @param logo        二维码中间的Logo， 不需要可传null
     * @param percent     中间图片占二维码的比例
     * @param hints       二维码的编码配置
     * @param qrColor     二维码图片的颜色， 一般为黑色
     */
    public static Bitmap generateQrBitmap(String content, int size,
                                          Bitmap logo, @FloatRange(from = 0.0, to = 1.0) float percent,
                                          Map<EncodeHintType, ?> hints, int qrColor) {
        try {
            // The matrix is square, size by size, and is copied row by row into a flat ARGB array
            // where point (x, y) sits at y*size+x; for size 300, point (10, 2) lands at index 610.
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * size + x] = qrColor;
                    } else {
                        pixels[y * size + x] = Color.WHITE;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            if (logo != null) {
                return overlayLogo(bitmap, logo, percent);
            }
            return bitmap;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 给二维码添加Logo
     */
    private static Bitmap overlayLogo(Bitmap qrBitmap, Bitmap overlay,
                                      @FloatRange(from = 0.0, to = 1.0) float percent) {
        // A null or zero-sized QR bitmap yields null; a null or zero-sized logo leaves the QR
        // bitmap unchanged.
        if (qrBitmap == null) {
            return null;
        }
        if (overlay == null) {
            return qrBitmap;
        }
        int bitmapW = qrBitmap.getWidth();
        int bitmapH = qrBitmap.getHeight();
        int overlayBmpW = overlay.getWidth();
        int overlayBmpH = overlay.getHeight();

        if (bitmapW == 0
                || bitmapH == 0) {
            return null;
        }

        if (overlayBmpW == 0
                || overlayBmpH == 0) {
            return qrBitmap;
        }

        // Makes the logo's drawn width a percent fraction of the QR width: a 300-pixel QR with
        // percent 0.2 and a 120-pixel logo gives scale 0.5, so the logo is drawn 60 pixels wide,
        // and its height shrinks by the same factor.
        float scale = (bitmapW * percent) / overlayBmpW;
        Bitmap bmp = Bitmap.createBitmap(bitmapW, bitmapH, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the centre and then drawing the logo at its unscaled centred offset
            // keeps it centred: with the numbers above, the logo box spanning 90 to 210 is shrunk
            // to 120 to 180.
            canvas.scale(scale, scale,
                    bitmapW / 2,
                    bitmapH / 2);
            canvas.drawBitmap(overlay,
                    (bitmapW - overlayBmpW) / 2,
                    (bitmapH - overlayBmpH) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Throwable e) {
            e.printStackTrace();
            bmp = null;
        }
        return bmp;
    }

    /**
     * 二维码或短链扫码结果
     *
     * @param code 短链或原链
     */
    public void handleScanResult(String code) {
        Log.d("QrUtil", "mCode:" + code);
        // Codes that fail the UrlUtil.hasPrefix test are looked up on the server; the rest are
        // parsed locally as parameter JSON.
        if (!UrlUtil.hasPrefix(code, EMPTY_STRING)) {
            requestQrInfo(code);
        } else {
            handleParamCode(code);
        }
    }

    /**
     * Package-private so QrResultCallback can call it with a status-200 reply; a reply without
     * data is ignored.
     */
    void dispatchQrResult(CommunityQrCode2EntityWrapper response) {
        if (response == null) {
            return;
        }
        if (response.getData() == null) {
            return;
        }
        int type = response.getData().getType();
        String url = response.getData().getParam();
        Log.i("QrUtil", "104 url:" + url + " type:" + type);
        // Type 1 toasts the param text, type 0 reports an unsupported code, type 2 opens the param
        // as a web page, type 3 parses it locally, and type 4 asks CommunityServiceHelper for a
        // service by it; any other type does nothing.
        switch (type) {
            case 1:
                //文本提示
                if (!TextUtils.isEmpty(url)) {
                    ToastUtil.showToast(url);
                } else {
                    Log.i("QrUtil", "url:" + url);
                }
                break;
            case 0:
                //未识别
                ToastUtil.showToast("不支持该二维码!");
                break;
            case 2:
                if (!TextUtils.isEmpty(url)) {
                    if (SystemUtil.isRepeatedClick()) return;
                    ServiceWebActivity.launch(activity, url);
                }
                break;
            case 3:
                // Here the server's param is what gets parsed, and it is also the code handed on
                // to handleParsedParam, so plate extraction works on that param rather than on the
                // scanned text.
                handleParamCode(url);
                break;
            case 4:
                CommunityServiceHelper.requestServiceBean(activity, EMPTY_STRING, url, EMPTY_STRING);
                break;
        }
    }

    private void handleParsedParam(QrParamObject param, String code) {
        if (param == null) {
            return;
        }
        LogUtil.logDebugWithTag("QrUtil", "param:  " + param + "--type:  " + param.getType() + "---action:  " + param.getAction());
        if (OPEN_PAGE_TYPE.equals(param.getType())) {
            //跳转页面
            if (COMMUNITY_ACTION.equals(param.getAction())) {
                if (context != null) {
                    CommunityActivity.startCommunity(context, param.getId());

                }
            } else if (CARD_ACTION.equals(param.getAction())) {
                if (context != null) {
                    CommunityCommentActivity.startWithSource(context, param.getId(), (byte) 7, null);
                }
            } else if (LOGIN_ACTION.equals(param.getAction())) {
                LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), LoginHelper.getSourceName() + "QrUtil");
            }
        }
        if (PARKING_FEE_TYPE.equals(param.getType())) {
            // Each parking branch first requires login; a logged-out user is sent to the login
            // flow from the current top activity and the scan is dropped.
            boolean isNeedLogin = !UserSession.getInstance().isLoggedIn();
            if (isNeedLogin) {
                LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(),
                        LoginHelper.getSourceName() + "QrUtil");
                return;
            }
            // The page opens only when the raw code itself contains the type name. The plate
            // number is whatever follows that name plus one separator character: in
            // "parkingfee/AB123" the start index 0 plus 10 plus 1 points at "AB123".
            int index = code.indexOf(PARKING_FEE_TYPE);
            if (index >= 0) {
                int findex = index + PARKING_FEE_TYPE.length() + 1;
                String carNumber = code.substring(findex);
                UserServiceActivity.startWithObjectIdAndToken(context,
                        "UNLICENSED_CAR_LOADING",
                        carNumber, EMPTY_STRING);
            }

        } else if (PARKING_PAGE_TYPE.equals(param.getType())) {
            boolean isNeedLogin = !UserSession.getInstance().isLoggedIn();
            if (isNeedLogin) {
                LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(),
                        LoginHelper.getSourceName() + "QrUtil");
                return;
            }
            int index = code.indexOf(PARKING_PAGE_TYPE);
            if (index >= 0) {
                UserServiceActivity.startWithObjectIdAndToken(context, "PARKING_LOT",
                        EMPTY_STRING, EMPTY_STRING);
            }
        } else if (MY_CAR_LIST_TYPE.equalsIgnoreCase(param.getType())) {
            boolean isNeedLogin = !UserSession.getInstance().isLoggedIn();
            if (isNeedLogin) {
                LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(),
                        LoginHelper.getSourceName() + "QrUtil");
                return;
            }
            // The type match ignores case, but indexOf on the raw code does not, so the page opens
            // only when the code contains the lower-case spelling.
            int index = code.indexOf(MY_CAR_LIST_TYPE);
            if (index >= 0) {
                int findex = index + MY_CAR_LIST_TYPE.length() + 1;
                String carNumber = code.substring(findex);
                UserServiceActivity.startWithObjectIdAndToken(context,
                        "PARKING_LOT",
                        carNumber, EMPTY_STRING);
            }

        } else {
            // Any type not matched by the three parking branches shows the raw scanned text as a
            // toast.
            ToastUtil.showToast("" + code);
        }
    }
}
