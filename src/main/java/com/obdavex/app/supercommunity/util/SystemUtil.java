/*
 * Static helpers used across the app: hashing and hex encoding, input checks, system settings and
 * services, bitmap shaping and GridView sizing. Most methods take no Context and get one from
 * App.getInstance(), so they assume the application object exists. A few of them check for null
 * and return a fallback such as "-1" or "". The only shared state is a lazily created click
 * throttle and one reused Gson. Some helpers call others: toRoundedBitmap goes through
 * toRoundedBitmapWithBorder and cropToSquare, and hmacSha256 uses bytesToHex and toLowerCase.
 */
package com.obdavex.app.supercommunity.util;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.AppConfig;

import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SystemUtil {
    /**
     * Created on first use by isRepeatedClickWithin and kept afterwards, so all callers share one
     * throttle instance.
     */
    private static ClickThrottle throttle;
    public static final String MEDIA_SCAN_ACTION = "android.intent.action.MEDIA_SCANNER_SCAN_DIR";
    /**
     * Single Gson handed out by getGson so callers reuse it rather than build their own.
     */
    private static final Gson gson = new Gson();

    /**
     * Returns the 32-character uppercase hex MD5 of the input. Null input, empty input and any
     * failure all give the literal string "null". Each char is narrowed to its low 8 bits before
     * hashing, so only characters up to U+00FF hash as their own byte value.
     */
    public static String md5Of(String password) {
        if (password == null || password.length() == 0)
            return "null";
        String md5 = ""; //存放加密后的密码
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            char[] chars = password.toCharArray();
            byte[] bytes = new byte[chars.length];

            for (int i = 0; i < chars.length; i++) {
                bytes[i] = (byte) chars[i];
            }

            byte[] byteDigests = md.digest(bytes);

            StringBuffer hexValue = new StringBuffer();
            for (int i = 0; i < byteDigests.length; i++) {
                // Masking with 0xff maps a negative byte into 0..255. Values below 16 get a
                // leading zero so every byte gives exactly two digits; for example, 0x0a becomes
                // "0a", not "a".
                int val = byteDigests[i] & 0xff;
                if (val < 16) {
                    hexValue.append("0");
                }
                hexValue.append(Integer.toHexString(val));
            }

            md5 = hexValue.toString().toUpperCase(Locale.getDefault());
        } catch (Exception e) {
            md5 = "null";
            return md5;
        }

        return md5;
    }

    /**
     * Writes the raw value into the system brightness setting. A failure, such as lacking
     * permission to write system settings, is only printed.
     */
    public static void setScreenBrightness(int brightness) {
        try {
            Settings.System.putInt(App.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void setBrightnessMode(int mode) {
        try {
            Settings.System.putInt(App.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the whole input, with optional surrounding whitespace, is: word characters with
     * optional dot- or hyphen-joined parts, then '@', then alphanumeric labels joined by '-' or
     * '.', then a dot and an alphabetic suffix. For example, "a.b@mail-x.com" matches and "a@b"
     * does not. The pattern is compiled again on every call, and a null email makes matcher throw.
     */
    public static boolean isEmail(String email) {
        boolean isValid = false;

        // Regex Pattern 1
        String expression = "^\\s*\\w+(?:\\.{0,1}[\\w-]+)*@[a-zA-Z0-9]+(?:[-.][a-zA-Z0-9]+)*\\.[a-zA-Z]+\\s*$";

        // matches
        CharSequence inputString = email;

        Pattern pattern = Pattern.compile(expression);

        Matcher matcher = pattern.matcher(inputString);
        if (matcher.matches()) {
            isValid = true;
        }

        return isValid;

    }

    /**
     * Falls back to 255 when the setting cannot be read; the exception is printed.
     */
    public static int getScreenBrightness() {
        int value = 255;
        try {
            value = Settings.System.getInt(App.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Falls back to 0 when the setting cannot be read; the failure is dropped silently.
     */
    public static int getBrightnessMode() {
        int value = 0;
        try {
            value = Settings.System.getInt(App.getInstance().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {

        }

        return value;
    }

    /**
     * Width in pixels of the default display; the value is also logged on every call.
     */
    public static int getScreenWidth() {
        Display display = ((WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        Log.i("caca", "211 width:" +display.getWidth());
        return display.getWidth();
    }

    public static synchronized boolean isRepeatedClick() {
        return isRepeatedClickWithin(1 * 1000L);
    }

    /**
     * @param intervalMillisecond 毫秒
     */
    public static synchronized boolean isRepeatedClickWithin(long intervalMillisecond) {
        // The class-level lock makes lazy creation and the throttle check one atomic step across
        // threads.
        if (throttle == null)
            throttle = new ClickThrottle();
        return throttle.isRepeatWithin(intervalMillisecond);
    }


    public static void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager) App.getInstance()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Returns "-1" when App is not set or the package lookup throws.
     */
    public static String getVersionName() {
        if (App.getInstance() == null)
            return "-1";
        String vn = "-1";
        try {
            String pn = App.getInstance().getPackageName();
            PackageInfo p = App.getInstance().getPackageManager().getPackageInfo(pn, 0);
            vn = p.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            vn = "-1";
        }
        return vn;
    }

    public static String toAbsoluteUrl(String url) {
        if (TextUtils.isEmpty(url))
            return "";
        if (url.contains("http://") || url.contains("https://"))
            return url;
        else
            return AppConfig.devBaseUrl + url;
    }

    public static int getVersionCode() {
        if (App.getInstance() == null) return -1;
        int vc = -1;
        try {
            String pn = App.getInstance().getPackageName();
            PackageInfo p = App.getInstance().getPackageManager().getPackageInfo(pn, 0);
            vc = p.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            vc = -1;
        }
        return vc;
    }


    /**
     * Accepts exactly 11 digits whose first digit is 1 and second is 1–9. For example,
     * "12345678901" passes, while "10345678901" and "1234567890" fail; null or empty gives false.
     */
    public static boolean isPhoneNumber(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            return false;
        } else {
            return phoneNumber.matches("[1][123456789]\\d{9}");
        }
    }

    public static int getScreenHeight() {
        Display display = ((WindowManager) App.getInstance().getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Lowercases one char at a time with Character.toLowerCase, which does not depend on the
     * default locale, unlike String.toLowerCase(). Null gives "" rather than null.
     */
    public static String toLowerCase(String input) {
        StringBuffer sb = new StringBuffer();
        if (input != null) {
            for (int i = 0; i < input.length(); i++) {
                char c = input.charAt(i);
                if (Character.isUpperCase(c)) {
                    sb.append(Character.toLowerCase(c));// lowercase char(s)
                } else {
                    sb.append(c);// original char(s)
                }
            }
        } else {
            return "";
        }
        return sb.toString();
    }

    public static Gson getGson() {
        return gson;
    }

    public static boolean isScreenOn2(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE))
                .isScreenOn();
    }

    /**
     * 复制文字到剪贴板,提示文字不为空时弹出提示
     *
     * @param toast 提示文字
     * @param text  要复制的文字
     */
    public static void copyToClipboard(String toast, String text) {
        // Empty text copies nothing and shows no toast. The toast is optional and only follows a
        // copy.
        if (TextUtils.isEmpty(text))
            return;
        ((ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE)).setText(text);
        if (!TextUtils.isEmpty(toast)) {
            Toast.makeText(App.getInstance(), toast, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 此段代码用来判断程序是否在后台运行
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isAppInBackground(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // check if there's a running task from this app
        List<ActivityManager.RunningAppProcessInfo> tasks = am
                .getRunningAppProcesses();
        // Only the first process whose name equals the package name decides the result. Any
        // importance other than IMPORTANCE_FOREGROUND counts as background. If no such process is
        // listed, false is returned.
        for (ActivityManager.RunningAppProcessInfo task : tasks) {
            if (task.processName.equals(context.getPackageName())) {
                Log.i(context.getPackageName() + "--cydd", "此appimportace ="
                        + task.importance
                        + ",context.getClass().getName()="
                        + context.getClass().getName());
                if (task.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    Log.i(context.getPackageName() + "--cydd", "处于后台"
                            + task.processName);
                    return true;
                } else {
                    Log.i(context.getPackageName() + "--cydd", "处于前台"
                            + task.processName);
                    return false;
                }
            }
        }
        return false;
    }


    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager mKeyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return mKeyguardManager.inKeyguardRestrictedInputMode();
    }

    /**
     * id值获取 字符串
     *
     * @param id
     * @return
     */
    public static String getStringById(int id) {
        if (App.getInstance() == null)
            return "";
        return App.getInstance().getString(id);

    }

    /**
     * 收起键盘
     *
     * @param view
     */
    public static void hideKeyboard(View view) {
        ((InputMethodManager) App.getInstance().getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                view.getWindowToken(), 0);
    }

    /**
     * 计算View的文字宽度
     *
     * @param view
     * @return 文字宽度
     */
    public static int measureTextWidth(TextView view) {
        // A null view gives 0. Otherwise the current text is measured with the view's own paint at
        // its text size, and the float width is truncated to int.
        if (view == null)
            return 0;
        TextPaint paint = view.getPaint();
        paint.setTextSize(view.getTextSize());
        return (int) paint.measureText(view.getText().toString());
    }

    /**
     * 图片转化为圆角形状
     *
     * @param mBitmap    图片
     * @param roundPx    圆角像素
     * @param cropSquare 是否先裁剪为正方形
     * @param needBorder 是否要边框
     * @return
     */
    public static Bitmap toRoundedBitmapWithBorder(Bitmap mBitmap, float roundPx,
                                                   boolean cropSquare, boolean needBorder) {
        cropToSquare(mBitmap);
        // When cropSquare is false the input is used as is. A null crop result (null input or
        // failed allocation) makes the method return the input unchanged.
        Bitmap squareBitmap = cropSquare ? cropToSquare(mBitmap) : mBitmap;
        if (squareBitmap == null)
            return mBitmap;
        Bitmap bitmap = null;
        if (squareBitmap != null)
            bitmap = Bitmap.createBitmap(squareBitmap.getWidth(), squareBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        else
            bitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
        if (bitmap == null)
            return mBitmap;
        Paint paint = new Paint();
        Canvas canvas = new Canvas(bitmap);

        Rect rectTemp = null;
        if (squareBitmap != null)
            rectTemp = new Rect(0, 0, squareBitmap.getWidth(), squareBitmap.getHeight());
        else
            rectTemp = new Rect(0, 0, mBitmap.getWidth(), mBitmap.getHeight());

        RectF rectF = new RectF(rectTemp);

        paint.setAntiAlias(true);

        canvas.drawARGB(0, 0, 0, 0);

        // The mask color only needs to be opaque. With SRC_IN, the bitmap drawn next keeps its
        // pixels only inside the rounded rectangle, so the corners stay transparent.
        paint.setColor(0xff424242);

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(squareBitmap, rectTemp, rectTemp, paint);

        // The border is a 0.5dp stroke over the same rounded rectangle; a stroke is centered on
        // the path, so half of it falls outside the bitmap. It is skipped when App is not set,
        // because the color comes from resources.
        if (needBorder && App.getInstance() != null) {
            paint.setColor(App.getInstance().getResources().getColor(R.color.color_app_backhround_gray));
            paint.setStrokeWidth(DisplayUtils.dp2px(0.5f));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
        }

        return bitmap;
    }

    public static Bitmap toRoundedBitmap(Bitmap originalBitmap, float roundPixels) {
        return toRoundedBitmapWithBorder(originalBitmap, roundPixels, true, true);
    }

    /**
     * Returns a new square bitmap cut from the center, with sides equal to the shorter edge; null
     * input or any allocation failure gives null. For example, a 300x200 input gives side 200,
     * cropW 50 and cropH 0. The source is drawn at (-50, 0), so its middle 200 columns fill the
     * result.
     */
    public static Bitmap cropToSquare(Bitmap bitmap) {
        if (bitmap == null)
            return null;
        Bitmap croppedBitmap = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int newWidth = (width < height) ? width : height; // 取较短的边
            int newHeight = (width > height) ? height : width;// 取较短的边
            int cropW = (width - height) / 2;
            cropW = (cropW < 0) ? 0 : cropW;
            int cropH = (height - width) / 2;
            cropH = (cropH < 0) ? 0 : cropH;
            try {
                // 大图剪切小图片
                croppedBitmap = Bitmap.createBitmap(newWidth, newHeight,
                        Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
                croppedBitmap = null;
                return croppedBitmap;
            } catch (Exception e) {
                e.printStackTrace();
                croppedBitmap = null;
                return croppedBitmap;

            }
            Canvas canvas = new Canvas(croppedBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

            canvas.drawARGB(0, 0, 0, 0);
            // The opaque white square is the mask. SRC_IN then fills it with the source pixels and
            // leaves the rest transparent.
            paint.setColor(0xffffffff);
            canvas.drawRect(0, 0, newWidth, newWidth, paint);

            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(bitmap, -cropW, -cropH, paint);
        } catch (OutOfMemoryError o) {
            o.printStackTrace();
            croppedBitmap = null;
        } catch (Exception e) {
            e.printStackTrace();
            croppedBitmap = null;
        }
        return croppedBitmap;
    }

    /**
     * A BitmapDrawable's bitmap is returned directly. A NinePatchDrawable is drawn into a new
     * bitmap at its intrinsic size, using RGB_565 only when it reports itself opaque. Any other
     * type, and null, gives null.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            bitmap = bd.getBitmap();
            return bitmap;
        }
        if (drawable instanceof NinePatchDrawable) {
            bitmap = Bitmap
                    .createBitmap(
                            drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(),
                            drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                                    : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * HMAC-SHA256加密算法
     *
     * @param message 规定格式请求前请确认规范
     * @param appKey  密钥
     * @return String
     */
    public static String hmacSha256(String message, String appKey) {
        // Empty key or message gives "", and so does any exception, because it is swallowed.
        // Otherwise the 32-byte MAC is hex-encoded by bytesToHex in uppercase and then lowercased,
        // giving 64 characters. Both key and message bytes come from getBytes() with the platform
        // default charset.
        String sign = "";
        // HMAC-SHA256 加密,获得加密结果
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(message)) {
            return sign;
        }
        try {
            Mac hmac = Mac.getInstance("HmacSHA256");
            hmac.init(new SecretKeySpec(appKey.getBytes(), "HmacSHA256"));
            sign = bytesToHex(hmac.doFinal(message.getBytes()));
            if (!TextUtils.isEmpty(sign)) {
                sign = SystemUtil.toLowerCase(sign);
            }
        } catch (Exception e) {

        }
        return sign;

    }

    /**
     * 字节序列转为16进制字符串
     *
     * @param bytes 字节数组
     * @return String
     */
    public static String bytesToHex(byte[] bytes) {
        // Null input gives "". Negative bytes are shifted into 0..255 and single digits are
        // padded; for example, byte -1 gives "ff" and 10 gives "0a". The whole string is
        // uppercased at the end, giving "FF" and "0A".
        StringBuilder md5str = new StringBuilder();
        // 把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; bytes != null && i < bytes.length; i++) {
            digital = bytes[i];

            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        return md5str.toString().toUpperCase();
    }

    /**
     * 打开外部浏览器
     *
     * @param context
     * @param url
     */
    public static void openUrl(Context context, String url) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application.
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The value passed as isItemCol is forwarded as the column count. A row count of 0 is passed,
     * so rows are derived from the adapter.
     */
    public static void adjustGridView(GridView gridView, int isItemCol,
                                      BaseAdapter adapter) {
        SystemUtil.adjustGridViewWithColumns(gridView,
                0, isItemCol, adapter);
    }

    public static void adjustGridViewWithColumns(GridView gridView, int isItemCol, int numColums,
                                                 BaseAdapter adapter) {

        // Does nothing without a grid, an adapter and at least one column.
        if (gridView == null || adapter == null || numColums <= 0)
            return;

        // Items are square, since itemWidth sets both dimensions. The usable width is the screen
        // width minus 30dp. With one column an item takes two thirds of it; otherwise the width
        // minus one 10dp gap is shared by the columns.
        int width = SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30f);
        int space = DisplayUtils.dp2px(10f);
        int itemWidth = 0;
        if (numColums == 1) {
            itemWidth = 2 * width / 3;
        } else {
            itemWidth = (width - space) / numColums;
        }

        int count = adapter.getCount();

        int individualHorizontalSpace = gridView.getHorizontalSpacing();
        int individualVerticalSpace = gridView.getVerticalSpacing();
        // A positive isItemCol is used as a fixed row count. Otherwise rows are items divided by
        // columns, rounded up; for example, 7 items in 3 columns give 3 rows.
        int isCols = isItemCol;
        if (isCols <= 0 && numColums > 0)
            if (count % numColums > 0)
                isCols = (count / numColums) + 1;
            else
                isCols = (count / numColums);
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        // Height covers all rows plus the gaps between them; for example, 3 rows of 300px items
        // with 10px spacing give 2*10 + 900 = 920px. When there are fewer items than columns, the
        // width is reduced to fit only those items.
        params.height = (isCols - 1) * individualHorizontalSpace + itemWidth * isCols;
        params.width = (numColums - 1) * individualVerticalSpace + itemWidth * numColums;
        if (count < numColums)
            params.width = (count - 1) * individualVerticalSpace + itemWidth * count;
        gridView.setLayoutParams(params);
        gridView.invalidate();
    }

}
