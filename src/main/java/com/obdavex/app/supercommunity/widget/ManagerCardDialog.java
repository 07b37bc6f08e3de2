/*
 * Shows a full-screen popup card with a manager's avatar, name, greeting text and QR code, and can
 * save a picture of that card as a JPEG. show measures the screen, opens the popup, then binds
 * views, which fills in the data and sizes the card; the QR code's final size is set later by
 * QrCodeSizer, posted to run after layout. Glide loads the QR code through ManagerImageTarget,
 * which starts and stops the loading animation. A save tap goes through ManagerDialogClickListener
 * to saveCard, which renders the card, asks for storage permission through SaveBitmapCallback, and
 * then saveBitmap writes the file. One static instance is shared, and each show overwrites its
 * fields.
 */
package com.obdavex.app.supercommunity.widget;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.d.lib.album.compress.Engine;
import com.d.lib.common.util.IOUtils;
import com.d.lib.common.util.ToastUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.config.AppConfig;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.dialog.CommodityFilterDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

public class ManagerCardDialog {

    /**
     * Created lazily by getInstance and never cleared here; every show call rebinds this same
     * object's views and data.
     */
    public static ManagerCardDialog instance;
    public Activity activity;
    public CommodityFilterDialog.FilterPopupWindow dialog;
    public ManagerInfo info;

    public TextView cancelView;
    public LinearLayout saveButton;
    public RelativeLayout cardLayout;
    public ImageView headView;
    public CornerLayout headLayout;
    public TextView nameView;
    public TextView contentView;
    public ImageView qrCodeView;
    public ConstraintLayout containerLayout;
    public ImageView shareView;
    private ImageView loadingView;
    /**
     * Zero means the loading animation is not running. startLoadingAnimation stores the start time
     * so repeated load-start callbacks don't restart it, and stopLoadingAnimation resets it to
     * zero.
     */
    private long animStartTime = 0;

    /**
     * Pixel sizes filled in by computeScreenRatio. show needs them before showPopup uses them as
     * the popup size.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Height divided by width, for example 2340 / 1080 ≈ 2.17. It picks the branch in
     * adjustCardLayout and the font rules in QrCodeSizer.
     */
    float screenRatio;

    /**
     * One listener serves the cancel, save and backdrop views; it tells them apart by view id.
     */
    View.OnClickListener clickListener = new ManagerDialogClickListener(this);

    private ManagerCardDialog() {
    }

    /**
     * Returns early when no info was given, which leaves the views as inflated. An empty or null
     * name or community is shown as "--".
     */
    private void bindData() {
        if (info == null) return;

        RequestOptions options =
                new RequestOptions().placeholder(R.drawable.ic_manager_header);
        Glide.with(activity).load(info.headUrl).apply(options).into(headView);
        String managerName = TextUtils.isEmpty(info.managerName) ? "--" : info.managerName;
        nameView.setText(managerName);
        String communityName = TextUtils.isEmpty(info.communityName) ? "--" : info.communityName;

        RequestOptions codeOpt = new RequestOptions().placeholder(R.color.white);
        // The QR code loads through ManagerImageTarget rather than straight into the view, so the
        // loading animation follows the request.
        ImageViewTarget<Drawable> target = new ManagerImageTarget(this, qrCodeView);
        Glide.with(activity).load(info.qrCodeUrl).apply(codeOpt).into(target);
        // The community name, or "--", is placed inside a fixed greeting sentence.
        String text = "您好，我是自在社区-"
                + communityName + "的管家，添加我的企业微信与我联系吧！";
        contentView.setText(text);
    }

    /**
     * Both branches keep the card at a height-to-width ratio of 8:5 and set the same constraints,
     * margins and padding. Only the starting dimension differs: tall screens (ratio ≥ 2) start
     * from the width and other screens start from the height. All divisions are integer divisions
     * and truncate.
     */
    private void adjustCardLayout() {
        int cardHeight, cardWidth, qrCodeL;
        if (screenRatio >= 2.0) {
            // Example at density 3 on a 1080 px wide screen: 1080 − 270 = 810 wide, 810 × 8 / 5 =
            // 1296 high, and qrCodeL = 1296 × 7 / 11 = 824.
            cardWidth = screenWidth - DisplayUtils.dp2px(90f);
            cardHeight = cardWidth * 8 / 5;
            qrCodeL = cardHeight * 7 / 11;

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
            params.height = cardHeight;
            params.width = cardWidth;
            params.bottomToTop = saveButton.getId();
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params.setMargins(DisplayUtils.dp2px(50f), DisplayUtils.dp2px(10f),
                    DisplayUtils.dp2px(50f), DisplayUtils.dp2px(30f));

            cardLayout.setLayoutParams(params);
            cardLayout.setPadding(DisplayUtils.dp2px(25f), DisplayUtils.dp2px(38f),
                    DisplayUtils.dp2px(25f), 0);
        } else {
            // Example on a 1920 px high screen: 1920 × 7 / 11 = 1221 high, 1221 × 5 / 8 = 763
            // wide, and qrCodeL = 1221 × 5 / 7 = 872.
            cardHeight = screenHeight * 7 / 11;
            cardWidth = cardHeight * 5 / 8;
            qrCodeL = cardHeight * 5 / 7;

            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cardLayout.getLayoutParams();
            params.height = cardHeight;
            params.width = cardWidth;
            params.bottomToTop = saveButton.getId();
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params.setMargins(DisplayUtils.dp2px(50f), DisplayUtils.dp2px(10f),
                    DisplayUtils.dp2px(50f), DisplayUtils.dp2px(30f));

            cardLayout.setLayoutParams(params);
            cardLayout.setPadding(DisplayUtils.dp2px(25f), DisplayUtils.dp2px(38f),
                    DisplayUtils.dp2px(25f), 0);
        }

        // Posting the sizer makes it run after the pending layout pass, so contentView already has
        // its measured height. qrCodeL is passed as the height limit and cardWidth as the width
        // limit.
        contentView.post(new QrCodeSizer(this, qrCodeL, cardWidth));
    }

    /**
     * Sets the frame-list drawable on every call, but starts the animation only when animStartTime
     * is zero.
     */
    final void startLoadingAnimation() {
        if (loadingView != null) {
            loadingView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            loadingView.setImageResource(R.drawable.lib_pub_anim_list);
            AnimationDrawable drawable = (AnimationDrawable) loadingView.getDrawable();
            if (animStartTime == 0) {
                animStartTime = System.currentTimeMillis();
                if (drawable != null) {
                    drawable.start();
                }
            }
        }
    }

    /**
     * Clears the start time first, so a later load-start can run the animation again. Then it
     * stops the frame animation, if one is set, and hides the view.
     */
    final void stopLoadingAnimation() {
        animStartTime = 0;
        if (loadingView != null
                && loadingView.getDrawable() != null
                && loadingView.getDrawable() instanceof AnimationDrawable) {
            AnimationDrawable drawable = (AnimationDrawable) loadingView.getDrawable();
            if (drawable != null) drawable.stop();
        }

        loadingView.setBackground(null);
        loadingView.setVisibility(View.GONE);
    }

    public static ManagerCardDialog getCurrentInstance() {
        return instance;
    }

    public static ManagerCardDialog getInstance() {
        if (instance == null) {
            instance = new ManagerCardDialog();
        }
        return instance;
    }

    /**
     * The bitmap size comes from the layout params, so both must be positive pixel values, as
     * saveCard sets them. Bitmap.createBitmap rejects zero or negative sizes such as MATCH_PARENT.
     */
    public static Bitmap createViewBitmap(View v) {
        Bitmap bitmap = Bitmap.createBitmap(v.getLayoutParams().width, v.getLayoutParams().height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Laying the view out at that size lets draw render it even if it was never laid out on
        // screen.
        v.layout(0, 0, v.getLayoutParams().width, v.getLayoutParams().height);
        v.draw(canvas);
        return bitmap;
    }

    /**
     * Order matters here. computeScreenRatio fills screenWidth and screenHeight before showPopup
     * sizes the window with them. bindViews then finds the views, fills them and sizes the card.
     * The returned popup lets the caller dismiss it.
     */
    public CommodityFilterDialog.FilterPopupWindow show(Activity context, ManagerInfo info) {
        View popupView = View.inflate(context, R.layout.dialog_manager_wx, null);
        activity = context;
        this.info = info;
        screenRatio = computeScreenRatio(activity);
        showPopup(popupView);
        bindViews(popupView);
        return dialog;
    }

    /**
     * The popup fills the whole screen over a translucent dark background. It takes focus, and
     * outside touches are off. It is anchored to the first child of the activity's content view.
     */
    private void showPopup(View popupView) {
        dialog = new CommodityFilterDialog.FilterPopupWindow(popupView, screenWidth, screenHeight);
        dialog.setFocusable(true);
        dialog.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        dialog.setBackgroundDrawable(dw);

        ViewGroup rootView = activity.findViewById(android.R.id.content);
        View parent = rootView.getChildAt(0);

        // Set before showAtLocation so the flag is in place when the window is added.
        setLayoutInScreen(dialog, true);
        dialog.showAtLocation(parent, Gravity.TOP | Gravity.START, screenWidth, screenHeight);
    }

    /**
     * The casts depend on the view types in dialog_manager_wx. bindData and adjustCardLayout run
     * last because they use the views found here, such as saveButton's id and contentView.
     */
    public void bindViews(View popupView) {
        cancelView = (TextView) UiHelper.findView(popupView, R.id.icon_cancel);
        saveButton = (LinearLayout) UiHelper.findView(popupView, R.id.icon_save);
        cardLayout = (RelativeLayout) UiHelper.findView(popupView, R.id.icon_layout);
        headView = (ImageView) UiHelper.findView(popupView, R.id.icon_head);
        nameView = (TextView) UiHelper.findView(popupView, R.id.icon_mangername);
        contentView = (TextView) UiHelper.findView(popupView, R.id.icon_content);
        qrCodeView = (ImageView) UiHelper.findView(popupView, R.id.icon_code);
        containerLayout = (ConstraintLayout) UiHelper.findView(popupView, R.id.container);
        shareView = (ImageView) UiHelper.findView(popupView, R.id.icon_save_);
        loadingView = (ImageView) UiHelper.findView(popupView, R.id.icon_load);
        cancelView.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        containerLayout.setOnClickListener(clickListener);
        headLayout = (CornerLayout) UiHelper.findView(popupView, R.id.icon_head_layout);
        // Rounds the avatar container with a 35 dp corner.
        headLayout.setCorner(DisplayUtils.dp2px(35f));

        bindData();
        adjustCardLayout();
    }

    /**
     * Besides returning the ratio, this stores the screen's pixel width and height in fields that
     * showPopup and adjustCardLayout read. The float cast keeps the fraction.
     */
    public float computeScreenRatio(Activity context) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        LogUtil.logDebugWithTag("cy--eS", "windowWidth:" + screenWidth + "--windowHight:" + screenHeight);
        return screenHeight / (float) screenWidth;
    }

    //反射设置mLayoutInScreen，使弹窗覆盖statusBar
    public static void setLayoutInScreen(PopupWindow popupWindow, boolean isKeyBoardShowing) {
        // Runs only on API 21 and above. If the field is missing or can't be written, the stack
        // trace is printed and the popup is shown without the flag. The one boolean is used both
        // for setAccessible and as the value written.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Class<PopupWindow> pwClass = PopupWindow.class;
                Field mLayoutInScreen = pwClass.getDeclaredField("mLayoutInScreen");
                mLayoutInScreen.setAccessible(isKeyBoardShowing);
                mLayoutInScreen.set(popupWindow, isKeyBoardShowing);
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Takes the card's drawing cache, shows it in shareView over a background image, and renders
     * shareView to a new bitmap. No file is written here; that happens only after the permission
     * callback.
     */
    public void saveCard() {
        cardLayout.setDrawingCacheEnabled(true);
        Bitmap cardBitmap = cardLayout.getDrawingCache();
        ViewGroup.MarginLayoutParams mp =
                (ConstraintLayout.LayoutParams) shareView.getLayoutParams();
        // A fixed 750 × 1200 dp size makes the saved image the same size on every screen. It also
        // gives createViewBitmap the positive dimensions it needs.
        mp.width = DisplayUtils.dp2px(750f);
        mp.height = DisplayUtils.dp2px(1200f);
        shareView.setLayoutParams(mp);
        Drawable drawable = activity.getResources().getDrawable(R.drawable.ic_manager_bg);
        shareView.setBackground(drawable);
        shareView.setImageBitmap(cardBitmap);
        Bitmap bitmap = createViewBitmap(shareView);
        if (bitmap == null) return;
        // The file is written only if permission is granted; SaveBitmapCallback handles both
        // results.
        PermissionHelper.requestStorage(activity, new SaveBitmapCallback(this, bitmap));
    }

    /**
     * The milliseconds in the name keep files from replacing each other, except for two saves in
     * the same millisecond. The image is encoded as a JPEG through Engine.qualityCompress with
     * quality 90 before it is written.
     */
    void saveBitmap(Bitmap bitmap) {
        long time = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.format(time);
        String fileName = "manager_qrcode_" + System.currentTimeMillis() + ".jpg";

        byte[] bytes = Engine.qualityCompress(bitmap,
                Bitmap.CompressFormat.JPEG, 90, 1024)
                .toByteArray();
        String saveImagesPath = AppConfig.StoragePaths.saveImages + File.separator + fileName;
        File imagePath = new File(saveImagesPath);
        File parent = imagePath.getParentFile();
        // Creates any missing parent folders. The result of mkdirs isn't checked, so if that fails
        // the write below throws and the failure toast is shown.
        if (!parent.exists() || !parent.isDirectory()) {
            parent.mkdirs();
        }
        FileOutputStream fo = null;
        try {
            fo = new FileOutputStream(imagePath);
            fo.write(bytes, 0, bytes.length);
            fo.flush();
        } catch (Throwable thr) {
            thr.printStackTrace();
            ToastUtils.toast(App.getInstance(), "保存失败");
            return;
        } finally {
            // Runs on success and on the early return, so the stream is closed in both cases.
            IOUtils.closeQuietly(fo);
        }
        // Scanning the file makes the new image visible to the device's media index, so gallery
        // apps can find it.
        if (imagePath.exists() && imagePath.isFile()) {
            MediaScannerConnection.scanFile(App.getInstance(),
                    new String[]{imagePath.getAbsolutePath()}, null, null);
        }
        // Shown only when writing the file succeeded.
        ToastUtils.toast(App.getInstance(), "保存成功");
    }

    /**
     * A plain data holder for one card. The constructor takes community third and QR URL fourth,
     * which is not the field order, so check the argument order at call sites.
     */
    public static class ManagerInfo {

        public String headUrl;
        public String managerName;
        public String qrCodeUrl;
        public String communityName;

        public ManagerInfo(String headUrl, String managerName, String communityName, String qrCodeUrl) {
            this.headUrl = headUrl;
            this.managerName = managerName;
            this.communityName = communityName;
            this.qrCodeUrl = qrCodeUrl;
        }
    }
}
