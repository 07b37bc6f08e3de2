/*
 * Lets a signed-in user edit their nickname, email and avatar, then save them to the server.
 * initView wires the widgets and initData fills them from DataManager's cached user info. An
 * avatar tap starts a chain of activity results: camera (request 0) or album (request 1), then
 * crop (request 2). The cropped file is rescaled on a background thread, and an EventBus event
 * brings the new bitmap back to the UI. The confirm button uploads the cropped file first when one
 * exists, then sends the profile update, refreshes the cached user info and closes the host
 * activity.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import androidx.core.content.FileProvider;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.adpater.Consts;
import com.obdavex.app.supercommunity.common.DataManager;
import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.http.OnResponseListener;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.UploadEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.utils.BitmapUtil;
import com.obdavex.app.supercommunity.utils.ImageLoaderUtil;
import com.obdavex.app.supercommunity.utils.PinYinUtil;
import com.obdavex.app.supercommunity.utils.Util;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.AnimtionDialog;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommunityMeInformationSettingFragment extends BaseFragment {

    private TitleCommonLayout title_layout;

    private TextView title_bar_left_txt;

    private TextView title_bar_title_txt;

    private TextView title_bar_right_txt;

    /**
     * The portrait image and the initials text share one spot: showPinYin hides the image when it
     * shows initials, and showHeadImg swaps them back.
     */
    private ImageView community_me_information_head_portrait;

    private TextView community_me_information_head_portrait_text;

    /**
     * Each edit box has a matching clear icon below it, whose visibility updateClearIcons keeps in
     * step with the box's trimmed text.
     */
    private EditText community_me_information_nickname_edit;
    private EditText community_me_information_mail_edit;
    private ImageView community_me_information_nickname_closed;
    private ImageView community_me_information_mail_closed;
    /**
     * One watcher serves both edit boxes, so any change to either box re-evaluates both clear
     * icons.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
        @Override
        public void afterTextChanged(Editable s) {
            updateClearIcons();
        }
    };

    /**
     * The layout is inflated without a parent; the child views are looked up later through
     * getView() in initView, which needs this view to exist first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return inflater.inflate(R.layout.card_community_me_information_setting_layout, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registration comes before initView so the fragment can receive the image-change event
        // that updatePic posts; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        title_layout = (TitleCommonLayout) getView().findViewById(R.id.title_layout);
        title_bar_left_txt = title_layout.getTitle_bar_left_txt();
        title_bar_title_txt = title_layout.getTitle_bar_title_txt();
        title_bar_right_txt = title_layout.getTitle_bar_right_txt();
        // The right-hand title text is reused as the confirm button: it gets the confirm label,
        // loses its drawables and is made visible.
        title_bar_title_txt.setText(R.string.community_me_label_information_setting);
        title_bar_right_txt.setText(R.string.community_login_reset_confirm);
        title_bar_right_txt.setCompoundDrawables(null,null,null,null);
        title_bar_right_txt.setVisibility(View.VISIBLE);
        title_bar_left_txt.setOnClickListener(mOnClickListener);
        title_bar_right_txt.setOnClickListener(mOnClickListener);
        community_me_information_head_portrait = (ImageView) getView().findViewById(R.id.community_me_information_head_portrait);
        community_me_information_head_portrait_text = (TextView) getView().findViewById(R.id.community_me_information_head_portrait_text);
        community_me_information_nickname_edit = (EditText) getView().findViewById(R.id.community_me_information_nickname_edit);
        community_me_information_mail_edit = (EditText) getView().findViewById(R.id.community_me_information_mail_edit);
        community_me_information_nickname_closed = (ImageView) getView().findViewById(R.id.community_me_information_nickname_closed);
        community_me_information_mail_closed = (ImageView) getView().findViewById(R.id.community_me_information_mail_closed);
        community_me_information_nickname_edit.addTextChangedListener(textWatcher);
        community_me_information_mail_edit.addTextChangedListener(textWatcher);
        community_me_information_nickname_closed.setOnClickListener(mOnClickListener);
        community_me_information_mail_closed.setOnClickListener(mOnClickListener);
        community_me_information_head_portrait_text.setOnClickListener(mOnClickListener);
        community_me_information_head_portrait.setOnClickListener(mOnClickListener);
        // initData runs after the views and listeners exist, so the setText calls inside it
        // already pass through the text watcher.
        initData();
    }

    /**
     * Fills the form from the cached user; if DataManager has no user info, the fields stay as the
     * layout left them.
     */
    private void initData() {
        MeEntityWrapper.DataBean.UserBean data = DataManager.getInstance().getUserInfo();
        if(data != null){
            String url = data.getPic();
            // With no picture URL, the avatar falls back to initials built from the nickname.
            if(TextUtils.isEmpty(url)){
                showPinYin(data.getNickname());
            }else{
                // The stored path is turned into a full URL by Util.getRealUrl; if loading fails,
                // a gray circle replaces the image.
                ImageLoader.getInstance().displayImage(Util.getRealUrl(url),
                        community_me_information_head_portrait, ImageLoaderUtil.getHeaderOptions(),
                        new SimpleImageLoadingListener(){
                            @Override
                            public void onLoadingFailed(String imageUri, View view,
                                                        FailReason failReason) {
                                community_me_information_head_portrait.setImageResource(R.drawable.background_circular_gray);
                            }
                        });
            }

            community_me_information_nickname_edit.setText(data.getNickname());
            community_me_information_mail_edit.setText(data.getEmail());
            // Puts the cursor after the loaded nickname so typing appends to it.
            moveCursorToEnd(community_me_information_nickname_edit);
            updateClearIcons();
        }
    }

    /**
     * "#" acts as a sentinel: it stays when the name is empty, or PinYinUtil may return it. In
     * either case the default empty-head icon is set and the image view stays visible. Any other
     * result is shown as text in place of the image.
     */
    private void showPinYin(String name) {
        String t = "#";
        if(!TextUtils.isEmpty(name)){
            t = PinYinUtil.getSpellsOrChinese(name);
        }
        if("#".equals(t)){
            community_me_information_head_portrait.setImageResource(R.drawable.icon_my_head_empty);
        }else{
            community_me_information_head_portrait_text.setText(t);
            community_me_information_head_portrait_text.setVisibility(View.VISIBLE);
            community_me_information_head_portrait.setVisibility(View.GONE);
        }
    }

    /**
     * 把光标移到文本输入框的尾部
     *
     * @param editText 文本输入框
     */
    public void moveCursorToEnd(EditText editText) {
        // For example, text "abc" has length 3, so the selection collapses to index 3, after the
        // last character.
        Editable mEditable = editText.getText();
        //把光标设置到文本尾部
        Selection.setSelection(mEditable, mEditable.toString().length());
    }

    /**
     * Trimmed text decides visibility: a nickname of "   " trims to "" and hides the icon with
     * INVISIBLE, which keeps its layout space. "Tom" shows it, and only touches it when it is not
     * already visible.
     */
    public void updateClearIcons() {
        String nickname = community_me_information_nickname_edit.getText().toString().trim();
        String mail = community_me_information_mail_edit.getText().toString().trim();
        if(nickname.length() > 0 && community_me_information_nickname_closed.getVisibility() != View.VISIBLE){
            community_me_information_nickname_closed.setVisibility(View.VISIBLE);
        }else   if(nickname.length() <= 0){
            community_me_information_nickname_closed.setVisibility(View.INVISIBLE);
        }
        if(mail.length() > 0 && community_me_information_mail_closed.getVisibility() != View.VISIBLE){
            community_me_information_mail_closed.setVisibility(View.VISIBLE);
        }else if(mail.length() <= 0){
            community_me_information_mail_closed.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Uploads headFile under the form field name "uploadFile" and stores the returned data in url,
     * which saveInfo then sends as the picture. With an empty token nothing happens and no dialog
     * is shown. A failed upload shows a toast and closes the dialog without saving the other
     * fields.
     */
    private void saveImage() {
        String access_token = UserSession.getInstance().getAccessToken();
        if(!TextUtils.isEmpty(access_token)){
            String fileName = "uploadFile";
            showLoadAnimation();
            ModelManager.getInstance().getRequestProvider().getCommunityUploadInfo(access_token, fileName, headFile,
                    new OnResponseListener<UploadEntityWrapper>() {
                @Override
                public void onResponse(UploadEntityWrapper response) {
                    url = response.getData();
                    saveInfo();
                }

                @Override
                public void onErrorResponse(String content, String errorStr) {
                    ToastUtil.showToast("图片上传失败！");
                    hideAnimation();
                }
            },this);
        }
    }

    /**
     * Called with the loading dialog already showing, so every early return closes it. The email
     * is checked before the nickname. fullname and sign are always sent empty, and pic is url,
     * which stays "" unless an upload succeeded in this session.
     */
    private void saveInfo() {
        if(!DataManager.getInstance().isLogin()){
            hideAnimation();
            return;
        }
        String access_token = UserSession.getInstance().getAccessToken();
        String nickname = community_me_information_nickname_edit.getText().toString();
        String email = community_me_information_mail_edit.getText().toString();

        String pic = url;
        String fullname = "";
        String sign = "";
        // An empty email passes; a non-empty one such as "abc" is rejected when Util.isEamil fails
        // for it, and nothing is sent.
        if(!TextUtils.isEmpty(email) && !Util.isEamil(email)){
            ToastUtil.showToastRes(R.string.community_login_email_no_inconformity);
            hideAnimation();
            return;
        }
        if(email == null) {
            email = "";
        }
        if(TextUtils.isEmpty(nickname)) {
            ToastUtil.showToastRes(R.string.community_login_edit_name_no_edit);
            hideAnimation();
            return;
        }
        // On success, requestData reloads the profile, and that step closes the screen once the
        // reload succeeds.
        ModelManager.getInstance().getRequestProvider().getUpadteMeInfo(access_token, nickname, fullname, pic,
                email, sign,
                new OnResponseListener<EntityWrapper>() {
                    @Override
                    public void onResponse(EntityWrapper response) {
                        requestData();
                        hideAnimation();
                    }

                    @Override
                    public void onErrorResponse(String content, String errorStr) {
                        ToastUtil.showToast(errorStr);
                        hideAnimation();
                    }
                },this);
    }

    private void showLoadAnimation() {
        // getInstanceShare is called with the same activity in show and hide, so each call works
        // on the dialog tied to that host.
        if (requireHostActivity() != null) {
            AnimtionDialog.getInstanceShare(requireHostActivity()).show();
        }
    }

    private void hideAnimation() {
        if (requireHostActivity() != null) {
            AnimtionDialog.getInstanceShare(requireHostActivity()).dismiss();
        }
    }

    /**
     * Re-fetches the user profile with the login entity's token and stores it through
     * DataManager.setMeInfo, so other screens read the updated data. Without a login entity or
     * token it does nothing.
     */
    private void requestData() {
        if(DataManager.getInstance().getLoginEntity() != null) {
            String access_token = DataManager.getInstance().getLoginEntity().getAccess_token();
            if(access_token != null) {
                ModelManager.getInstance().getRequestProvider().getMeInfo(access_token, new OnResponseListener<MeEntityWrapper>() {
                    @Override
                    public void onResponse(MeEntityWrapper response) {
                        DataManager.getInstance().setMeInfo(response);
                        if(requireHostActivity() != null){
                            AnimtionDialog.getInstanceShare(requireHostActivity()).dismiss();
                        }
                        // The host activity is finished only after the fresh profile has been
                        // stored; on error it stays open and shows the response content as a
                        // toast.
                        requireHostActivity().finish();
                    }

                    @Override
                    public void onErrorResponse(String content, String errorStr) {
                        if(requireHostActivity() != null){
                            AnimtionDialog.getInstanceShare(requireHostActivity()).dismiss();
                        }
                        ToastUtil.showToast(content);
                    }
                }, requireHostActivity());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The bitmap set by updatePic is recycled here and the field is cleared, so no later code
        // can draw it.
        if(bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        EventBus.getDefault().unregister(this);
    }

    //选择头像
    private void showSelectedPic() {
        // Builds a two-choice dialog: each option closes the dialog before starting the camera or
        // the album picker.
        final View view = View
                .inflate(requireHostActivity(), R.layout.dialog_change_header, null);
        TextView txtTaKePic = (TextView) view.findViewById(R.id.txtTaKePic);
        TextView txtSelectedPic = (TextView) view.findViewById(R.id.txtSelectedPic);

        final LoadingDialog dialog = new LoadingDialog(requireHostActivity(), view);

        txtTaKePic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getImageFromCamera();
            }
        });
        txtSelectedPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                getImageFromAlbum();
            }
        });
        dialog.show();
    }

    /**
     * capturePath outlives the camera activity so onActivityResult can find the photo under
     * request code 0; captureFile holds the same path on the FileProvider branch.
     */
    private File captureFile;
    private String capturePath;

    /**
     * Starts the camera only when external storage is mounted; otherwise it shows a toast asking
     * for an SD card.
     */
    private void getImageFromCamera() {
        Context context = null;
        try {
            context = requireHostActivity().getBaseContext();
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                String path = Consts.FOLDER_PATH_CAMERA;
                File folder = new File(path);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                // A timestamp file name gives every capture a new file in
                // Consts.FOLDER_PATH_CAMERA.
                capturePath = path + "/" + System.currentTimeMillis() + ".jpg";
                // Before Lollipop the camera gets a plain file URI. From Lollipop on, it gets a
                // FileProvider URI with authority "<package>.provider". Write and read permission
                // is granted to each activity that can handle the intent, so the camera app can
                // write the photo.
                if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
                    getImageByCamera.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(new File(capturePath)));
                    getImageByCamera.putExtra(
                            "android.intent.extra.videoQuality", 1);
                } else {
                    captureFile = new File(capturePath);
                    if(!captureFile.getParentFile().exists()){
                        captureFile.getParentFile().mkdirs();
                    }
                    Uri contentUri = FileProvider.getUriForFile(requireHostActivity(),
                            requireHostActivity().getApplicationContext().getPackageName()+".provider", captureFile);
                    List<ResolveInfo> resInfoList =
                            context.getPackageManager()
                                    .queryIntentActivities(getImageByCamera,
                                            PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resInfoList) {
                        String packageName = resolveInfo.activityInfo.packageName;
                        context.grantUriPermission(packageName, contentUri,
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    getImageByCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
                }
                // Request code 0 marks a camera result in onActivityResult.
                startActivityForResult(getImageByCamera, 0);
            } else {
                Toast.makeText(ModelManager.getInstance().getAppContext(), getString(R.string.please_sure_insert_sdcard), Toast.LENGTH_LONG).show();
            }
        }catch (Exception e){

        }
    }

    /**
     * Opens a crop activity on the chosen image. orgUri is the source when path is empty (album);
     * otherwise the file at path is turned into a media content URI (camera). Any exception is
     * logged and clears headFile.
     */
    private void cropImageUri(Uri orgUri, String path) {
        Context context = null;
        try{
            context = requireHostActivity().getBaseContext();
            if(context == null){
                return;
            }
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra("crop", "true");
            // A 1:1 aspect ratio with 400 by 400 output gives a square avatar, matching the 400 by
            // 400 bounds that updatePic rescales to.
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 400);
            intent.putExtra("outputY", 400);
            intent.putExtra("scale", true);

            File outPutFile = new File(Consts.FOLDER_PATH_CROPS);
            if(!outPutFile.exists()){
                outPutFile.mkdirs();
            }
            // headFile is assigned before the crop activity runs, so a headFile that exists on disk
            // is what later tells the confirm button to upload an image first. Any exception below resets
            // it to null so saveInfo runs without an upload.
            headFile = new File(Consts.FOLDER_PATH_CROPS+"/"+System.currentTimeMillis()+".jpg");
            // With return-data false, the crop result is written to the EXTRA_OUTPUT file,
            // headFile, instead of coming back in the intent.
            intent.putExtra("return-data", false);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // no face detection
            // Below Lollipop the output is a file URI for headFile. Above it, a FileProvider URI
            // is used, and every activity that resolves the crop intent is granted read and write
            // access.
            if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.LOLLIPOP){
                intent.setDataAndType(orgUri, "image/*");
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(headFile));
            } else {
                Uri imageUri = FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName()+".provider", headFile);
                if(TextUtils.isEmpty(path)){
                    intent.setDataAndType(orgUri, "image/*");
                }else {
                    intent.setDataAndType(getImageContentUri(context, new File(path)), "image/*");
                }
                List<ResolveInfo> resInfoList =
                        context.getPackageManager()
                                .queryIntentActivities(intent,
                                        PackageManager.MATCH_DEFAULT_ONLY);
                for (ResolveInfo resolveInfo : resInfoList) {
                    String packageName = resolveInfo.activityInfo.packageName;
                    context.grantUriPermission(packageName, imageUri,
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            }
            // Request code 2 marks a crop result in onActivityResult.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            Log.e(fragmentName, "e:" + e);
            headFile = null;
            return;
        }
    }

    public static Uri getImageContentUri(Context context, File imageFile) {
        Uri imageUri = null;
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        // A null cursor or an empty result both fall through to the insert-or-null branch.
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            Uri baseUri = Uri.parse("content://media/external/images/media");
            imageUri = Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                imageUri = context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
        return imageUri;
    }

    /**
     * The picker returns a content URI in the result intent's data, which onActivityResult reads
     * under request code 1.
     */
    private void getImageFromAlbum() {
        try{
            Intent getImage = new Intent(
                    Intent.ACTION_PICK);
            getImage.setType("image/*");
            startActivityForResult(getImage, 1);
        } catch (Exception e){

        }
    }

    /**
     * A single worker thread runs updatePic's file work off the main thread, one job at a time in
     * submission order.
     */
    private ExecutorService singleThreadPool = Executors.newSingleThreadExecutor();
    private Bitmap bitmap = null;
    /**
     * headFile is set by cropImageUri and read by the confirm button, updatePic and saveImage; url
     * receives the uploaded picture's address.
     */
    private File headFile;
    private String url = "";

    // 更新头像
    private void updatePic() {
        // Decodes headFile bounded to 400 by 400 and writes the bitmap back over the same file, so
        // the later upload sends the rescaled image. The event it posts from the worker thread
        // makes onEventMainThread show the new bitmap.
        singleThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                bitmap = BitmapUtil.getImageFromFile(headFile,400, 400);
                BitmapUtil.saveBitmap(bitmap, headFile);
                EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SETTING_IMAGE_CHANGE"));
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled crop, are ignored here, so headFile
        // keeps whatever cropImageUri last assigned.
        if (resultCode == requireHostActivity().RESULT_OK) {
            if(requestCode == 1){
                // Album pick: the content URI from the result is cropped, with an empty path so
                // cropImageUri uses it directly.
                Uri orgUri = data.getData();
                cropImageUri(orgUri, "");
            } else if (requestCode == 0){
                // Camera: the photo sits at capturePath, chosen before launch, and that path is
                // passed on so the crop reads it through MediaStore.
                Uri orgUri = Uri.fromFile(new File(capturePath));
                cropImageUri(orgUri, capturePath);
                showHeadImg();
            } else if(requestCode == 2){
                // Crop finished: rescaling runs in the background, and the image view is made
                // visible now so the bitmap has a place to appear when the event arrives.
                updatePic();
                showHeadImg();
            }
        }
    }

    /**
     * Shows the image view and hides the initials text, undoing what showPinYin did; it does
     * nothing when the image view is already visible.
     */
    private void showHeadImg() {
        if(community_me_information_head_portrait != null &&
                community_me_information_head_portrait.getVisibility() != View.VISIBLE){
            community_me_information_head_portrait.setVisibility(View.VISIBLE);
            community_me_information_head_portrait_text.setVisibility(View.GONE);
        }
    }

    /**
     * Draws the rescaled bitmap with rounded corners; it does nothing until updatePic has produced
     * a bitmap.
     */
    private void onRefreshImage() {
        if(bitmap != null && community_me_information_head_portrait != null){
            community_me_information_head_portrait.setImageBitmap(Util.toRoundCorner(bitmap));
            community_me_information_head_portrait.requestFocus();
        }
    }

    /**
     * Under greenrobot EventBus's onEventMainThread naming, this runs on the main thread even when
     * the event was posted from the worker thread in updatePic.
     */
    public void onEventMainThread(EventBusObject object) {
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(object.getKey()) &&
                3 == object.getType()) {
            setStatusBarLightMode(false);
        }
        // The image-change key matches the one posted by updatePic.
        if ("EVENT_STATE_SETTING_IMAGE_CHANGE".equals(object.getKey())) {
            onRefreshImage();
        }
    }

    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Both the portrait image and the initials text open the avatar chooser, since
                // only one of them is visible at a time.
                case R.id.community_me_information_head_portrait://头像图片
                case R.id.community_me_information_head_portrait_text://头像文本
                    showSelectedPic();
                    break;
                case R.id.community_me_information_nickname_closed://清除昵称
                    // Clearing a box goes through the text watcher, which hides that box's clear
                    // icon.
                    community_me_information_nickname_edit.setText("");
                    break;
                case R.id.community_me_information_mail_closed://清除邮箱
                    community_me_information_mail_edit.setText("");
                    break;
                case R.id.title_bar_left_txt://返回按钮
                    requireHostActivity().finish();
                    break;
                case R.id.title_bar_right_txt://完成按钮
                    // Util.isFastClick guards the confirm button, so quick repeated taps don't
                    // start the save more than once.
                    if(!Util.isFastClick()){
                        // An existing cropped file means a new avatar must be uploaded first, and
                        // saveImage then calls saveInfo. Otherwise the dialog is shown here,
                        // because saveInfo expects it open.
                        if(headFile != null && headFile.exists()){
                            saveImage();
                        }else{
                            showLoadAnimation();
                            saveInfo();
                        }
                    }
                    break;
            }
        }
    };

}
