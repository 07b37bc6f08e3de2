/*
 * Hosts video recording: it reads a record type from the launching intent, makes sure storage,
 * camera and audio permissions are held, and then puts a VideoRecordFragment into its container.
 * Permissions are checked in onCreate and again on each new intent; when some are missing the
 * system dialog is shown and onRequestPermissionsResult decides between adding the fragment and
 * finishing. Results travel through RecordCleaner's static fields: when resultOk is set,
 * returnResult copies path, cover, size and duration into the result intent and then calls
 * RecordCleaner.clean(), and an allowed back press also calls clean() before leaving.
 */
package com.example.library_video.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.library_video.Fragment.BaseFragment;
import com.example.library_video.Fragment.VideoRecordFragment;
import com.example.library_video.R;
import com.example.library_video.util.RecordCleaner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoActivity extends BaseActivity {

    /**
     * TYPE_RECORD is the only type addRecordFragment acts on; callers pass it under the "type"
     * extra.
     */
    public final static short TYPE_RECORD = 0x0001;//录制

    private final String TAG = "VideoActivity";

    /**
     * Extra keys under which returnResult places the recorded video's data in the result intent.
     */
    public static final String KEY_VIDEO_WIDTH = "videoWidth";
    public static final String KEY_VIDEO_HEIGHT = "videoHeight";
    public static final String KEY_VIDEO_PATH = "videoPath";
    public static final String KEY_COVER_PATH = "videoCoverPath";
    public static final String KEY_DURATION = "videoDuration";
    private String videoWidth = "0";
    private String videoHeight = "0";
    private String videoPath = "";
    private String videoCoverPath = "";

    /**
     * Defaults to 0 when the intent has no "type" extra, and 0 makes addRecordFragment add
     * nothing, leaving the empty layout on screen.
     */
    private short recordType = 0;//录制类型
    /**
     * When false, onBackPressed ignores the press entirely, including its RecordCleaner.clean()
     * call.
     */
    private boolean backEnabled = true;//是否启用返回键
    private List<BaseFragment> fragmentCacheList = new ArrayList<>();//碎片缓存列表

    private final int permissionRequestCode = 0;
    /**
     * Every entry must be held before the record fragment is added; requestPermissions and
     * hasAllPermissions both walk this array.
     */
    private String[] requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,};//读取外部硬盘、写入外部硬盘、相机和录音权限
    /**
     * Rebuilt on each requestPermissions call, so it holds only the permissions missing at the
     * latest check.
     */
    private List<String> deniedPermissions;//需要申请的权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {//活动创建时运行
        //set style
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView; the framework throws if a feature
        // is requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//窗口上特征的请求值为去除标题
        setContentView(R.layout.lib_cjvideo_empty_video_layout);//设置活动的资源ID所描述的内容为主屏幕上显示的内容
        Intent intent = getIntent();//获取启动当前活动的意图
        readIntent(intent);//读取相关意图的内容
        // Runs after readIntent because addRecordFragment, reached at once when everything is
        // already granted, switches on recordType.
        requestPermissions();
        Log.i(TAG, "49 onCreate_intent:" + intent);
    }

    private void readIntent(Intent intent) {
        recordType = intent.getShortExtra("type", (short) 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {//当活动在屏幕上显示时被调用
        super.onResume();
        // resultOk is a static flag on RecordCleaner; once it is set, resuming this activity hands
        // the result back to the caller and closes the activity immediately.
        if (RecordCleaner.resultOk) {//当录制完成时回调返回结果当前活动
            returnResult();
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i(TAG, "55 onCreate_intent:" + intent + " fragmentCacheList:" + fragmentCacheList.size());
        readIntent(intent);
        // A new intent re-reads the type and may replace the existing record fragment with a
        // new one.
        requestPermissions();
    }

    public void requestPermissions() {//收集未获取的权限并申请，全部已获取时直接添加录制碎片

        deniedPermissions = new ArrayList<>();
        for (String perm : requiredPermissions) {
            if (!checkPermission(this, perm)) {//未获取的权限放入指定权限列表中
                deniedPermissions.add(perm);
            }
        }
        // If anything is missing, the system dialog is shown and the outcome arrives in
        // onRequestPermissionsResult under the same request code; otherwise the fragment is added
        // right away.
        if (deniedPermissions.size() > 0) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), permissionRequestCode);
        } else {
            addRecordFragment();
        }
    }

    //获取权限
    public boolean checkPermission(Context context, String permission) {
        // From API 23 PermissionChecker is asked, below it ContextCompat; either way only a
        // PERMISSION_GRANTED result counts as held.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return PermissionChecker.checkSelfPermission(context,
                    permission) == PermissionChecker.PERMISSION_GRANTED;
        } else {
            return ContextCompat.checkSelfPermission(context,
                    permission) == PermissionChecker.PERMISSION_GRANTED;
        }
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results for any other request code are ignored.
        if (requestCode == permissionRequestCode) {
            Map<String, Integer> perms = new HashMap<>();
            for (String permission : deniedPermissions) {
                perms.put(permission, PermissionChecker.PERMISSION_GRANTED);
            }
            for (int i = 0; i < permissions.length; i++) {
                perms.put(permissions[i], grantResults[i]);
            }
            // The choice rests on a fresh check of every required permission through
            // hasAllPermissions, not on the grantResults array.
            if (hasAllPermissions()) {
                addRecordFragment();
            } else {
                // Finishing without any setResult call leaves the caller with
                // Activity.RESULT_CANCELED.
                finish();
                Toast.makeText(this, "请先获取相机权限，再使用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    //遍历所有的权限，把未获取的权限放入列表，如果最后未获取的权限为0，返回true。
    private boolean hasAllPermissions() {
        List<String> unpermissions = new ArrayList<>();
        for (String perm : requiredPermissions) {
            if (!checkPermission(this, perm)) {
                unpermissions.add(perm);
            }
        }
        // True only when no required permission was found missing.
        return unpermissions.size() > 0 ? false : true;
    }

    /**
     * Returns false at the first name whose entry is not PERMISSION_GRANTED, e.g. {CAMERA: 0,
     * RECORD_AUDIO: -1} checked against [CAMERA, RECORD_AUDIO] stops at RECORD_AUDIO; an empty
     * names array gives true.
     */
    public boolean allGranted(Map<String, Integer> perms, String[] permissions) {//判断是否都被用户选择了，并且都是允许的
        for (int i = 0; i < permissions.length; i++) {
            if (perms.get(permissions[i]) != PermissionChecker.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void addRecordFragment() {
        final Fragment fragment;
        // Only TYPE_RECORD yields a fragment; any other type leaves fragment null and nothing is
        // committed.
        switch (recordType) {
            case TYPE_RECORD:
                fragment = new VideoRecordFragment();//创建视频录制碎片
                break;
            default:
                fragment = null;
                break;
        }

        if (fragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // replace removes whatever the container already holds, so calling this again after a
            // new intent still leaves a single record fragment there.
            transaction.replace(R.id.enpty_frame_layout, fragment);//用碎片替换当前活动容器中的内容
            transaction.commit();//提交交易
        }
    }

    private void returnResult() {//将录制后的数据放在intent中并设置为返回结果
        Intent intent = new Intent();
        // The values are read from RecordCleaner before clean() runs at the end of this method.
        intent.putExtra(KEY_VIDEO_PATH, RecordCleaner.videoPath);
        intent.putExtra(KEY_COVER_PATH, RecordCleaner.videoCoverPath);
        intent.putExtra(KEY_VIDEO_WIDTH, RecordCleaner.videoWidth);
        intent.putExtra(KEY_VIDEO_HEIGHT, RecordCleaner.videoHeight);
        intent.putExtra(KEY_DURATION, RecordCleaner.videoDuration);
        Log.i(TAG, "\nvideoPath:" + RecordCleaner.videoPath +
                "\nvideoCoverPath" + RecordCleaner.videoCoverPath +
                "\nvideoWidth:" + RecordCleaner.videoWidth +
                "\nvideoHeight:" + RecordCleaner.videoHeight +
                "\nvideoDuration:" + RecordCleaner.videoDuration);
        if (RecordCleaner.resultOk)
            setResult(Activity.RESULT_OK, intent);
        else
            setResult(Activity.RESULT_CANCELED, null);
        RecordCleaner.clean();
    }

    /**
     * Sets a result only when RecordCleaner.resultOk is true; otherwise the activity finishes
     * without setResult and the caller sees Activity.RESULT_CANCELED.
     */
    public void finishWithResult() throws IllegalStateException {
        if (RecordCleaner.resultOk) {
            returnResult();
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (backEnabled) {
            // Clears RecordCleaner's shared state before the default back handling runs.
            RecordCleaner.clean();
            super.onBackPressed();
        }
    }

    public boolean isBackEnabled() {
        return backEnabled;
    }

    public void setBackEnabled(boolean backEnabled) {
        this.backEnabled = backEnabled;
    }
}
