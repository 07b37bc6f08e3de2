/*
 * Bottom sheet dialog that lets the user either tap one of a supplied list of image paths or
 * produce a new square image from the camera or the gallery. A new image takes three activity
 * round trips started from the host fragment: capture or pick, then the system crop action, then
 * an in-place JPEG re-encode on an io thread. The final File is delivered to
 * PortraitSelectCallback.onImageSelected. The host must forward onActivityResult to
 * dispatchActivityResult, because cameraPath and imageFile are kept between trips and read when
 * results arrive.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.dialog.AbstractDialog;
import com.d.lib.pulllayout.rv.adapter.CommonAdapter;
import com.d.lib.pulllayout.rv.adapter.CommonHolder;
import com.d.lib.taskscheduler.TaskScheduler;
import com.d.lib.taskscheduler.schedule.Schedulers;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.config.AppConfig;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PortraitSelectDialog extends AbstractDialog {

    /**
     * Request codes for the capture, pick and crop trips; results come back through the fragment
     * and are matched against these in handleActivityResult.
     */
    public static final int REQUEST_CAMERA = 1001;
    public static final int REQUEST_PICK = 1002;
    public static final int REQUEST_CROP = 1003;

    /**
     * Every activity is started from this fragment, so results land in its onActivityResult.
     */
    private final Fragment fragment;
    /**
     * Path the camera was asked to write, set by takePhoto and read when REQUEST_CAMERA returns;
     * null or empty means takePhoto never set it.
     */
    private String cameraPath;

    /**
     * Set only on API 21 and above, where the camera output goes through FileProvider.
     */
    private File cameraFile;
    private PortraitAdapter adapter;
    /**
     * Crop output target, chosen in cropImage and read by CompressImageTask; setImages clears it,
     * and a crop that fails to start sets it back to null.
     */
    File imageFile;

    /**
     * Assigned in bindView and read by the permission requests, so it stays null until the view is
     * bound.
     */
    Activity activity;
    /**
     * Receiver of both outcomes; may be null, and each caller checks it before use.
     */
    PortraitSelectCallback callback;

    public PortraitSelectDialog(Fragment fragment) {
        // Uses the fragment's activity as context and shows full width with wrapping height at the
        // bottom of the screen.
        super(fragment.getActivity(), R.style.lib_pub_dialog_style, true, Gravity.BOTTOM,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.fragment = fragment;
    }

    @Override
    protected void bindView(View view) {
        // Cached here for the PermissionHelper calls made by the click listener.
        activity = (Activity) mContext;
        RecyclerView rvList = ViewHelper.findViewById(mRootView, R.id.rv_list);
        // Four-column grid; the adapter starts empty and is filled by setImages, which therefore
        // needs bindView to have run first.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 4));
        adapter = new PortraitAdapter(mContext, new ArrayList<>(), R.layout.item_portrait_gridview);
        rvList.setAdapter(adapter);

        ViewHelper.setOnClickListener(view, new PortraitDialogClickListener(this),
                R.id.iv_close, R.id.btn_camera, R.id.btn_pic);
    }

    /**
     * 转换 File 为 Uri
     *
     * @param context 上下文
     * @param file    文件路径
     * @return 转换结果
     */
    private static Uri toMediaStoreUri(Context context, File file) {
        Uri uri = null;
        String filePath = file.getAbsolutePath();
        // Looks up the MediaStore image row whose DATA column equals the file's absolute path.
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{
                        MediaStore.Images.Media._ID
                }, MediaStore.Images.Media.DATA + "=? ", new String[]{
                        filePath
                }, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor
                    .getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            uri = Uri.withAppendedPath(baseUri, "" + id);
            cursor.close();
        } else {
            // With no match, an existing file is registered by inserting its path and the insert's
            // returned URI is used; a missing file leaves the result null.
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                uri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        values);
            }
        }
        return uri;
    }

    /**
     * Opens an app that can pick an image; the chosen item's URI comes back in the result's data
     * under REQUEST_PICK, and a failure to start is only printed.
     */
    final void pickFromGallery() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            fragment.startActivityForResult(intent, REQUEST_PICK);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks a camera app to write a photo to a new timestamped file and remembers its path for the
     * REQUEST_CAMERA result; any exception is printed and no capture starts.
     */
    final void takePhoto() {
        try {
            String status = Environment.getExternalStorageState();
            // Without mounted external storage no capture is attempted and a
            // please_sure_insert_sdcard toast is shown.
            if (status.equals(Environment.MEDIA_MOUNTED)) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                String cameraDir = AppConfig.StoragePaths.cameraImages;
                File dirFile = new File(cameraDir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                // The name is the current time in milliseconds, e.g. 1234567 gives
                // cameraDir/1234567.jpg; it is stored before the camera starts so the result
                // handler can find the file.
                cameraPath = cameraDir + "/" + (System.currentTimeMillis()) + ".jpg";
                // Before API 21 a plain file Uri is the output; from API 21 on a FileProvider
                // content Uri is used instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(cameraPath)));
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                } else {
                    cameraFile = new File(cameraPath);
                    if (!cameraFile.getParentFile().exists()) {
                        cameraFile.getParentFile().mkdirs();
                    }
                    // The authority is the application package name plus ".provider", which has to
                    // match a FileProvider declared for this app.
                    Uri uriFile = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", cameraFile);
                    // Each activity that can handle the capture intent gets read and write access
                    // to the output Uri, because the camera app writes into a file it does not
                    // own.
                    List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        mContext.grantUriPermission(packageName, uriFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
                }
                fragment.startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.please_sure_insert_sdcard), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for the host's onActivityResult; a null dialog makes this a no-op.
     */
    public static void dispatchActivityResult(PortraitSelectDialog dialog, int requestCode, int resultCode, Intent data) {
        if (dialog == null) {
            return;
        }
        dialog.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * Replaces the grid with preset image paths and forgets any earlier crop output.
     */
    public void setImages(List<String> images) {
        imageFile = null;
        adapter.setDatas(images);
        adapter.notifyDataSetChanged();
    }

    /**
     * Last crop target, or null after setImages or a crop that failed to start.
     */
    public File getImageFile() {
        return imageFile;
    }

    /**
     * 裁剪图片
     *
     * @param sourceUri 源文件
     * @param cameraPath 相机文件路径
     */
    private void cropImage(Uri sourceUri, String cameraPath) {
        // Sends the source image to the system crop action and records the output file in
        // imageFile before the activity starts, so the REQUEST_CROP result can find it.
        try {
            Activity activity = (Activity) mContext;
            if (activity == null) {
                return;
            }
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
            // A 1:1 aspect with 400 by 400 output and scaling allowed yields a square image.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 400);
            intent.putExtra("scale", true);
            File cropDirFile = new File(AppConfig.StoragePaths.cropImages);
            if (!cropDirFile.exists()) {
                cropDirFile.mkdirs();
            }
            imageFile = new File(AppConfig.StoragePaths.cropImages + "/" + System.currentTimeMillis() + ".jpg");
            // With return-data false the cropper writes to EXTRA_OUTPUT instead of returning a
            // bitmap in the result intent.
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                intent.setDataAndType(sourceUri, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
            } else {
                Uri uriFile = FileProvider.getUriForFile(mContext, mContext.getApplicationContext().getPackageName() + ".provider", imageFile);
                // A gallery pick passes an empty cameraPath and keeps its picked Uri; a camera
                // shot is looked up or registered in MediaStore so the cropper gets a content Uri
                // for the photo.
                if (TextUtils.isEmpty(cameraPath)) {
                    intent.setDataAndType(sourceUri, "image/*");
                } else {
                    intent.setDataAndType(toMediaStoreUri(activity, new File(cameraPath)), "image/*");
                }
                // These grants cover only the output Uri; the source Uri relies on the read and
                // write flags added to the intent.
                List<ResolveInfo> resInfoList = mContext.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    mContext.grantUriPermission(packageName, uriFile, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uriFile);
            }
            fragment.startActivityForResult(intent, REQUEST_CROP);
        } catch (Exception e) {
            e.printStackTrace();
            // A crop that never started leaves no target, so getImageFile returns null.
            imageFile = null;
        }
    }

    private void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK is ignored, so a cancelled capture, pick or crop ends
        // the flow with no callback.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PICK) {
                // Gallery pick: the returned Uri goes to the cropper, and the empty camera path
                // marks it as not a camera shot.
                cropImage(data.getData(), "");
            } else if (requestCode == REQUEST_CAMERA) {
                // If takePhoto never stored a path, the user sees a failure toast and cropping is
                // skipped.
                if (TextUtils.isEmpty(cameraPath)) {
                    ToastUtil.showToast(mContext.getString(R.string.me_information_setting_get_pic_fail));
                    return;
                }
                cropImage(Uri.fromFile(new File(cameraPath)), cameraPath);
            } else if (requestCode == REQUEST_CROP) {
                // Crop done: the output is re-encoded on an io thread and the result is delivered
                // on the main thread to FileResultObserver, which calls onImageSelected.
                TaskScheduler.create(new CompressImageTask(this))
                        .subscribeOn(Schedulers.io())
                        .observeOn(Schedulers.mainThread())
                        .subscribe(new FileResultObserver(this));
            }
        }
    }

    /**
     * The field is read when a grid item is tapped or compression finishes, so it can be set after
     * the dialog is shown.
     */
    public void setCallback(PortraitSelectCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_portrait_select_layout;
    }

    @Override
    protected void init() {
    }

    /**
     * Grid adapter that shows each preset path as an image and turns a tap into onPathSelected.
     */
    class PortraitAdapter extends CommonAdapter<String> {

        // Owning dialog, reached by the item click listeners
        final PortraitSelectDialog dialog = PortraitSelectDialog.this;

        public PortraitAdapter(@NonNull Context context, List<String> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void convert(int position, CommonHolder holder, String value) {
            // Glide loads the path string into the cell, showing ic_community_empty while loading
            // and on error, without a fade.
            Glide.with(mContext).load(value)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_community_empty)
                            .error(R.drawable.ic_community_empty)
                            .dontAnimate())
                    .into((ImageView) holder.getView(R.id.iv_avatar));
            // A new listener is attached on every bind, so a recycled cell reports the value it
            // currently shows.
            holder.itemView.setOnClickListener(new PortraitItemClickListener(this, value));
        }
    }

    /**
     * onPathSelected gives a preset path from the grid, and onImageSelected gives the compressed
     * crop output file.
     */
    public interface PortraitSelectCallback {
        void onPathSelected(String path);

        void onImageSelected(File file);
    }
}
