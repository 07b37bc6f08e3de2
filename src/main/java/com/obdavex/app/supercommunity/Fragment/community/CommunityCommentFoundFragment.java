/*
 * Builds the screen for publishing a community card, either text with images or a recorded video,
 * and hands it to CommunityApi. Categories and the default community come in through
 * loadCategories or initFromCommunity; they must set releaseType before onActivityCreated runs
 * initViews, the only place image or video mode is applied, or the default 0 gives image mode.
 * Shared state lives in fields: imagePaths keeps a trailing "add" tile for the grid adapter,
 * videoPath and videoCoverPath mark a recorded video, and selectedCategoryId, communityId and
 * goodId are read when posting. submit shows a loading dialog and branches: a video starts cover
 * compression on the single-thread executor, images start uploadImages at index 0, and text alone
 * goes straight to publishPost. Album and recorder results arrive in onActivityResult, and a
 * chosen product arrives as an EventBus event.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.album.activity.AlbumActivity;
import com.d.lib.album.compress.UriUtils;
import com.example.library_video.activity.VideoActivity;
import com.obdavex.app.utils.FileUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityPostEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryCommodityEntityWrapper;
import com.obdavex.app.supercommunity.mvp.module.video.VideoShowActivity;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.NumberUtil;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import com.obdavex.app.supercommunity.widget.dialog.MediaSelectDialog;
import com.obdavex.app.supercommunity.widget.wheelview.WheelDialogManager;
import com.obdavex.app.supercommunity.widget.wheelview.adapter.items.WheelItem;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 超级社区-卡片发发布
 *
 */
public class CommunityCommentFoundFragment extends BaseFragment implements CommunityCommentActivity.CommentFoundBackHandler {

    /**
     * Request codes that onActivityResult switches on: album picker, video recorder, and the video
     * viewer that can report a delete.
     */
    public static final int REQUEST_ALBUM = 10;
    public static final int REQUEST_VIDEO = 30;
    public static final int REQUEST_VIDEO_SHOW = 40;

    /**
     * Grid column count shared by the adapter tile size and resizeGridView.
     */
    private final int columnCount = 3;
    /**
     * Size in dp given to the longer side of the video preview by calcVideoSize.
     */
    private static final int IMAGE_MAX_SIZE = 200;
    /**
     * Paths of picked images plus the sentinel "add" entry, which the adapter draws as the add
     * button and upload code removes before sending.
     */
    final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Communities offered by the city wheel picker, rebuilt by fillPostItems.
     */
    final ArrayList<WheelItem> postItems = new ArrayList<>();
    /**
     * Categories shown in the type picker; updateCategories fills it only with entries of type 3.
     */
    final ArrayList<WheelItem> categoryItems = new ArrayList<>();
    /**
     * One worker thread, so compression and upload tasks queued here run one after another off the
     * main thread.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    TextView typeText;
    TextView dwellingText;

    
    /**
     * Read only in initViews, which passes it to showImageMode (case 0) and showVideoMode (case
     * 1).
     */
    int releaseType = 0;//0卡片，1视频

    /**
     * Kept as strings as delivered by the recorder extras; calcVideoSize parses them.
     */
    String videoWidth;
    String videoHeight;
    String videoDuration;

    //卡片带货
    private TextView shareText;
    private ViewGroup shareLayout;
    private ImageView cardShareHead;
    private TextView cardShareTitle;
    private TextView cardShareMoney;
    private ViewGroup cardShareLayout;
    MediaSelectDialog loadingDialog;

    ImageGridAdapter imageAdapter = null;
    String communityId = "";
    String cityName = "";
    int categoryIndex = 0;
    int cityIndex = 0;
    /**
     * -1 means no category chosen; submit refuses to post while it stays -1.
     */
    int selectedCategoryId = -1;
    /**
     * Product attached to the card, sent with publishPost; -1 when none is attached.
     */
    private int goodId = -1;
    CommunityPostEntityWrapper postWrapper = null;
    boolean isNewPost = true;
    /**
     * Set to false only after a video is recorded successfully; onResume uses it to tell a
     * first-time cancel from a later one.
     */
    boolean isImageMode = true;
    /**
     * Set when the recorder returns cancelled; with isImageMode still true, onResume closes the
     * host activity.
     */
    private boolean videoCancelled = false;
    private int imageHeight;
    private int imageWidth;
    String videoPath = "";
    String videoCoverPath = "";

    private View fragmentView;
    EditText contentEdit;
    Context context;

    private TitleCommonLayout titleLayout;
    private TextView titleLeftText;
    private TextView titleRightText;
    private TextView titleText;

    private GridView imageGrid;

    //视频
    private ImageView videoButton;
    private RelativeLayout videoLayout;

    /**
     * 关闭loading
     */
    final void dismissLoadingDialog() {
        // context is assigned in onActivityCreated, so calls before that do nothing.
        if (context != null) {
            LoadingDialog2.obtain(requireHostActivity()).dismiss();
        }
    }


    private void addContentWatcher() {
        // WordCountWatcher gets the fragment itself, so it can reach fragment state as the text
        // changes.
        contentEdit.addTextChangedListener(new WordCountWatcher(this));
    }


    private void initViews() {
        fragmentView = getView();


        // View lookups require getView() to be non-null, which is why this runs from
        // onActivityCreated after onCreateView inflated the layout.
        typeText = (TextView) UiHelper.findView(fragmentView, R.id.community_comment_type);
        typeText.setOnClickListener(clickListener);
        dwellingText = (TextView) UiHelper.findView(fragmentView, R.id.community_comment_btn_dwelling);
        dwellingText.setOnClickListener(clickListener);

     
        titleLayout = (TitleCommonLayout) UiHelper.findView(fragmentView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();

        titleLeftText.setOnClickListener(clickListener);
        titleRightText.setOnClickListener(clickListener);
        titleRightText.setText(R.string.community_login_reset_confirm);
        titleRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        titleRightText.setVisibility(View.VISIBLE);
        // This second setText replaces the confirm label set above, so the right button reads as
        // the release action.
        titleRightText.setText(getString(R.string.release_title));

        // cityName may already be set by loadCategories or initFromCommunity before the views
        // exist.
        dwellingText.setText(cityName);

        contentEdit = (EditText) UiHelper.findView(fragmentView, R.id.community_comment_edittext);
        imageGrid = (GridView) UiHelper.findView(fragmentView, R.id.community_comment_gridview);
        videoButton = (ImageView) UiHelper.findView(fragmentView, R.id.video_default_btn);
        videoLayout = (RelativeLayout) UiHelper.findView(fragmentView, R.id.video_btn_layout);
        videoButton.setOnClickListener(clickListener);
        postStatusBarPadding(titleLayout);

        // Categories may have arrived before the view existed; updateCategorySelection skips the
        // label when typeText is null, so it is filled here.
        if (categoryItems.size() > 0) {
            typeText.setText(categoryItems.get(0).getLabel());
        }
        //分享卡片商品
        shareLayout = (ViewGroup) UiHelper.findView(fragmentView, R.id.community_comment_share_layout);
        shareText = (TextView) UiHelper.findView(fragmentView, R.id.community_comment_share_txt);
        shareLayout.setOnClickListener(clickListener);
        shareText.setCompoundDrawablesWithIntrinsicBounds(requireHostActivity().getResources().getDrawable(R.drawable.ic_comment_share),
                null, null, null);

        cardShareLayout = (ViewGroup) UiHelper.findView(fragmentView, R.id.item_community_card_share_layout);
        cardShareHead = (ImageView) UiHelper.findView(fragmentView, R.id.item_community_card_share_head);
        cardShareTitle = (TextView) UiHelper.findView(fragmentView, R.id.item_community_card_share_title);
        cardShareMoney = (TextView) UiHelper.findView(fragmentView, R.id.item_community_card_share_money);
        cardShareLayout.setOnClickListener(clickListener);

        // Each call acts only on its own value (0 or 1), so at most one mode is set up.
        showImageMode(releaseType);
        showVideoMode(releaseType);

        addContentWatcher();

    

        Log.i(fragmentName, "127 onActivityCreated_context:" + context + " cid:" + communityId);
    }

    
    /**
     * 调整视频显示区域
     */
    private void layoutVideoPreview() {
      
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoButton.getLayoutParams();
        // Square tile one third of the screen width minus 30dp; e.g. 1080px at density 3 gives
        // (1080 - 90) / 3 = 330px.
        layoutParams.width = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30)) / 3;
        layoutParams.height = layoutParams.width;
        videoButton.setLayoutParams(layoutParams);

        // Restores the gray placeholder that showVideoPreview cleared when it showed a cover.
        videoButton.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_video_gray));
        videoButton.setBackground(getActivity().getResources().getDrawable(R.drawable.bg_circular_rect_white_angle_2dp_gray_line));
    }

    
    private void updateCategorySelection() {
        // Picks the first category only when none was chosen yet, so a user choice survives a
        // reload of the list.
        if (selectedCategoryId == -1 && categoryItems.size() > 0) {
            if (null != typeText) {
                typeText.setText(categoryItems.get(0).getLabel());
            }
            // Item ids are built from String.valueOf(item.getId()), so parsing back to int
            // recovers the category id.
            selectedCategoryId = Integer.valueOf(categoryItems.get(0).getId());
        }
    }

    final void resetImagePaths() {
        imagePaths.clear();
        // Leaves only the add tile, the state the grid shows with no images.
        imagePaths.add("add");
    }

    final void submitAction() {
        submit();
    }

    /**
     * 上传照片和视频
     */
    private void submit() {
        // Without an access token nothing is posted and no message is shown.
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        if (TextUtils.isEmpty(contentEdit.getText().toString()) &&
                imagePaths.size() <= 0 && TextUtils.isEmpty(videoPath)) {
            ToastUtil.showToast(getString(R.string.release_data_unable_null));
            return;
        }

        // Checked after the empty-content test, so an empty post reports that first.
        if (selectedCategoryId == -1) {
            ToastUtil.showToast("请先选择栏目！");
            return;
        }
        showLoadingDialog();
       
        // Filled with server addresses as each image upload completes.
        final ArrayList<String> mediaUrls = new ArrayList<String>();//上传后返回的图片地址

        final ArrayList<String> localPaths = new ArrayList<String>();//本地存在的图片地址
        // A copy, so uploadImages can drop "add" from it without changing the list the grid
        // adapter reads.
        localPaths.addAll(imagePaths);

        //视频类型
        if (!TextUtils.isEmpty(videoPath)) {
            uploadVideo(imagePaths);
            return;
        }

        //卡片类型
        if (imagePaths.size() > 1) {
            uploadImages(localPaths, mediaUrls, 0);
            return;
        }
        // Text-only card: no cover and card type 0; the loading dialog shown above is dismissed by
        // publishPost if the content is empty.
        publishPost(accessToken, String.valueOf(selectedCategoryId), communityId, null, 0);
    }

    /**
     * 显示加载loading
     */
    private void showLoadingDialog() {
        if (context != null) {
            LoadingDialog2.obtain(requireHostActivity()).show();
        }
    }

    final void openVideo() {
        // With no video yet this opens the recorder; otherwise the existing video opens in the
        // viewer, which can report a delete back.
        if (TextUtils.isEmpty(videoPath)) { //没有视频时，打开录制
            Intent intent = new Intent(context, VideoActivity.class);
            intent.putExtra("type", (short) 1);
            startActivityForResult(intent, REQUEST_VIDEO);
            return;
        }

        Intent intent = new Intent(context, VideoShowActivity.class);
        intent.putExtra("id", 5);
        intent.putExtra("video", videoPath);
        intent.putExtra("img_path", videoCoverPath);
        startActivityForResult(intent, REQUEST_VIDEO_SHOW);
    }

    final void clearVideo() {
        // Both paths must be set; a half-filled pair is left alone.
        if (TextUtils.isEmpty(videoPath) || TextUtils.isEmpty(videoCoverPath)) {
            return;
        }

        //调整显示
        layoutVideoPreview();
       
        File file1 = new File(videoPath);
        File file2 = new File(videoCoverPath);

       
        FileUtils.deleteFile(file1);
        FileUtils.deleteFile(file2);

      
        videoPath = "";
        videoCoverPath = "";

    }

    /**
     * Leaving the screen deletes any recorded video and cover files, then always allows the pop.
     */
    @Override
    public boolean canPopFragment() {
        clearVideo();
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with unregister in onDestroy; delivery goes to onEvent.
        de.greenrobot.event.EventBus.getDefault().register(this);
        this.context = requireHostActivity();
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

       
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ALBUM: { //选择相册
                    List<Uri> obtainResult = AlbumActivity.getExtras(data);

                    List<String> paths = new ArrayList<>(obtainResult.size());
                    for (Uri uri : obtainResult) {
                        // Album results come as content URIs; UriUtils turns each into a file path
                        // so Glide and the upload code can use it.
                        paths.add(UriUtils.getPath(App.getInstance(), uri));
                    }
                    Log.d(fragmentName, "list: " + paths.size());
                    setImagePaths(paths);

                    break;
                }
                case REQUEST_VIDEO: { //录视频
                    // From here the screen counts as video mode, so a later recorder cancel no
                    // longer closes the activity.
                    isImageMode = false;
                    String path = data.getStringExtra("videoPath");
                    String cover = data.getStringExtra("videoCoverPath");
                    videoWidth = data.getStringExtra("videoWidth");
                    videoHeight = data.getStringExtra("videoHeight");
                    // Duration extra is in milliseconds and defaults to 0 when absent.
                    setVideoDuration(data.getLongExtra("videoDuration", 0));
                    showVideoPreview(cover, path);
                    break;
                }
            }
        }else if (resultCode == Activity.RESULT_CANCELED) {
            switch (requestCode) {
                case REQUEST_VIDEO: { //录视频
                    // Only flags the cancel; the decision to close is made in onResume.
                    videoCancelled = true;
                }
                break;
                case REQUEST_VIDEO_SHOW: { //点击删除
                    // The viewer may return no intent; only an explicit isDelete of true removes
                    // the files.
                    if(data != null){
                        boolean delVideo = data.getBooleanExtra("isDelete", false);
                        if (delVideo) {
                            clearVideo();
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent, so layout params in the layout's root are not applied against a
        // container.
        View view = inflater.inflate(R.layout.card_community_comment_found_layout, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    public void onEvent(EventBusObject object) {
        // Only this key is handled; an object of another type is ignored, while a null object
        // clears the attached product.
        if ("EVENT_STATE_SHARE_GOODS_UPDATE".equals(object.getKey())) {
            if (object.getObject() != null) {
                if (object.getObject() instanceof CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean) {
                    CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean dataBean = (CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean) object.getObject();
                    showGoodsCard(dataBean);
                }
            } else {
                showGoodsCard((CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean) null);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Closes the host when the first recording was cancelled before any video existed, since a
        // video post without a video has nothing to show.
        if (videoCancelled && isImageMode && getActivity() != null) {
            getActivity().finish();
        }
    }

    final void setContentText(String text) {
        contentEdit.setText(text);
        contentEdit.setFocusable(true);
        contentEdit.setFocusableInTouchMode(true);
        contentEdit.requestFocus();
        // Moves the caret to the end of the inserted text.
        contentEdit.setSelection(contentEdit.getText().length());
    }

    /**
     * 上传视频文件
     *
     * @param localPaths
     */
    private void uploadVideo(List<String> localPaths) {
        // Removes the add tile from the list passed in; in submit that list is the imagePaths
        // field itself.
        localPaths.remove("add");
        // Only the cover is compressed here; ImageCompressTask carries the rest of the video flow.
        if (!TextUtils.isEmpty(videoCoverPath)) {
            executor.execute(new ImageCompressTask(this, videoCoverPath));
        }
    }

    public void setImagePaths(List<String> imagePaths) {
  
        // Moves "add" to the end of the incoming list, dropping any copy it already had.
        imagePaths.remove("add");
        imagePaths.add("add");
        //设置数据
        this.imagePaths.remove("add");
        this.imagePaths.addAll(imagePaths);
        //刷新
        imageAdapter.setDeleteMode(false);
        // Resize before notify so the grid height fits the new row count; e.g. 4 entries in 3
        // columns need 2 rows.
        resizeGridView(imageGrid, 0, columnCount, imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Draws imagePaths as square tiles; "add" entries become the add button, others load the image
     * file with Glide.
     */
    class ImageGridAdapter extends BaseAdapter {
        private boolean deleteMode = false;
        final CommunityCommentFoundFragment fragment = CommunityCommentFoundFragment.this;
        private final String hintA = "";
        private final String hintB = "";

        public ImageGridAdapter() {
            super();
            // With 9 entries when created, the last one is dropped.
            if (imagePaths.size() == 9) {
                imagePaths.remove(imagePaths.size() - 1);
            }
        }

        public void setDeleteMode(boolean deleteMode) {
            this.deleteMode = deleteMode;
        }

        public boolean isDeleteMode() {
            return deleteMode;
        }


        @Override
        public String getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();

                // Inflated and cached in a ViewHolder only when no recycled view is given;
                // recycled views reuse the holder from their tag.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_image_comment, null);
                viewHolder.image = (ImageView) UiHelper.findView(convertView, R.id.gridview_img);
                viewHolder.deleteButton = (ImageView) UiHelper.findView(convertView, R.id.gridview_img_delete);
                viewHolder.videoLayout = (ViewGroup) UiHelper.findView(convertView, R.id.gridview_img_video_layout);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            String imagePath = imagePaths.get(position);
            Log.i(fragmentName, "585 position:" + position + " path:" + imagePath + " imagePaths:" + imagePaths.size());

            if ("add".equals(imagePath)) {
                viewHolder.deleteButton.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.deleteButton.setVisibility(View.VISIBLE);
            }

            // A fresh listener each bind, so a recycled view deletes the position it shows now,
            // not the one it first showed.
            viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(this, position));

            bindImageSize(viewHolder);

            int padding = 0;
            // An add tile at position 0 gets 30dp inset; every other entry first clears padding
            // and loads through Glide.
            if (position == 0 && "add".equals(imagePath)) {  //第一个设置尺寸
                //缩进
                padding = DisplayUtils.dp2px(30);
            } else { //其他的设置撑满
                viewHolder.image.setPadding(0, 0, 0, 0);

                Glide.with(requireHostActivity()).load(imagePath)
                        .apply(new RequestOptions()
                                .placeholder(R.drawable.ic_community_empty)  // 设置加载前的默认图片
                                .error(R.drawable.ic_write_card_pic) // 设置加载失败的默认图片
                                .centerCrop())//是否按照图片的比例进行适当的缩放
                        .into(viewHolder.image);
            }

            // Any add tile, wherever it sits, shows the picker icon with a 30dp inset, overriding
            // the padding from above.
            if ("add".equals(imagePath)) {
                viewHolder.image.setImageResource(R.drawable.ic_write_card_pic);
                padding = DisplayUtils.dp2px(30);
            }

            if (isDeleteMode()) {  //删除状态时显示覆盖层
                viewHolder.videoLayout.setVisibility(View.VISIBLE);

                //不等比图遮住
                ViewGroup.LayoutParams layoutParams = viewHolder.videoLayout.getLayoutParams();
                // Copies the image view's current laid-out size so the overlay covers it; before
                // the first layout pass both values are 0.
                layoutParams.height = viewHolder.image.getHeight();
                layoutParams.width = viewHolder.image.getWidth();
                viewHolder.videoLayout.setLayoutParams(layoutParams);
            } else {
                viewHolder.videoLayout.setVisibility(View.INVISIBLE);
            }

            // Applied last so the value chosen by both branches above takes effect on recycled
            // views too.
            viewHolder.image.setPadding(padding, padding, padding, padding);
            return convertView;
        }

        private void bindImageSize(ViewHolder viewHolder) {
            ViewGroup.LayoutParams layoutParams = viewHolder.image.getLayoutParams();
            // Also writes the fragment field imageWidth; e.g. 1080px at density 3 gives 330 - 15 =
            // 315px per side.
            imageWidth = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30)) / columnCount;
            imageWidth = imageWidth - DisplayUtils.dp2px(5);//图片之间的间距
            layoutParams.width = imageWidth;
            layoutParams.height = imageWidth;
            viewHolder.image.setLayoutParams(layoutParams);
        }

        public String getHintA() {
            return hintA;
        }

        public String getHintB() {
            return hintB;
        }


        class ViewHolder {
            public ImageView image;
            public ImageView deleteButton;
            public ViewGroup videoLayout;
        }
    }

    /**
     * 切换图文或视频页显示
     */
    private void showVideoMode(int type) {
        // Only type 1 does anything; the recorder opens at once, before the user sees the empty
        // video tile.
        switch (type) {
            case 1: {
                //视频
                titleText.setText("发布视频");
                openVideo();

                imageGrid.setVisibility(View.GONE);
                videoLayout.setVisibility(View.VISIBLE);
                layoutVideoPreview();
                break;
            }
        }
    }

    private static int[] calcVideoSize(String videoWidth, String videoHeight) {
        // Returns null when either dimension is missing, and the caller keeps the current tile
        // size; non-numeric strings make parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(videoWidth) || TextUtils.isEmpty(videoHeight)) {
            return null;
        }
        int w = Integer.parseInt(videoWidth);
        int h = Integer.parseInt(videoHeight);
        int[] size = new int[2];
        // Longer side gets 200dp and the other keeps the ratio; e.g. 1920x1080 gives 200dp by
        // (int)(200 * 0.5625) = 112dp, and 720x1280 gives 112dp by 200dp.
        if (w >= h) {
            size[0] = DisplayUtils.dp2px(IMAGE_MAX_SIZE);
            double v = (double) h / w;
            size[1] = DisplayUtils.dp2px((int) (IMAGE_MAX_SIZE * v));
        } else {
            double v = (double) w / h;
            size[0] = DisplayUtils.dp2px((int) (IMAGE_MAX_SIZE * v));
            size[1] = DisplayUtils.dp2px(IMAGE_MAX_SIZE);
        }
        return size;
    }

    /**
     * 加载分类
     */
    public void loadCategories(final int type, String mycityName) {
   
        // An empty city falls back to the saved default city; cityName changes only if one of the
        // two is non-empty.
        if (TextUtils.isEmpty(mycityName)) {
            mycityName = SharedPrefs.getInstance().getString("KEY_POST_CARD_DEFAULT_CITY");
        }
        if (!TextUtils.isEmpty(mycityName)) {
            cityName = mycityName;
        }
        isNewPost = true;

        releaseType = type;

        // The callback gets the city name used for this request.
        CommunityApi.getInstance().getCardCommunityList(new CommunityPostLoadCallback(this, mycityName), this);
    }

    /**
     * Sets the grid's fixed size from item count so it needs no scrolling of its own.
     */
    public static void resizeGridView(GridView gridView, int requestedRowCount, int requestedColumnCount, BaseAdapter adapter) {
        if (gridView == null || adapter == null || requestedColumnCount <= 0) return;

        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        int columnWidth = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30)) / requestedColumnCount;
        // A single column uses two thirds of the usable width instead of all of it.
        if (requestedColumnCount == 1) {
            columnWidth = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30)) * 2 / 3;
        }
        int itemCount = adapter.getCount();
        int horizontalSpacing = gridView.getHorizontalSpacing();
        int verticalSpacing = gridView.getVerticalSpacing();
        // A positive requestedRowCount wins; otherwise rows are the item count divided by columns,
        // rounded up: 7 items in 3 columns give 2 + 1 = 3 rows.
        int rowCount = requestedRowCount > 0 ? requestedRowCount : (requestedColumnCount > 0 ? (itemCount % requestedColumnCount > 0 ? itemCount / requestedColumnCount + 1 : itemCount / requestedColumnCount) : 0);

        // e.g. 330px columns, 2 rows and 0 spacing give 660px high; width uses the vertical
        // spacing value, 3 * 330 = 990px.
        params.height = horizontalSpacing * (rowCount - 1) + columnWidth * rowCount;
        params.width = verticalSpacing * (requestedColumnCount - 1) + columnWidth * requestedColumnCount;

        gridView.setLayoutParams(params);
        gridView.invalidate();
    }

    /**
     * 取第一个社区作为默认选择
     */
    void applyPostData(CommunityPostEntityWrapper wrapper) {
        // Requires a non-empty list, since get(0) throws on an empty one.
        communityId = String.valueOf(wrapper.getData().get(0).getId());
        cityName = String.valueOf(wrapper.getData().get(0).getName());
        // Resets the wheel position so the category picker opens on the first entry.
        categoryIndex = 0;
        updateCategories(wrapper.getData().get(0));
    }

    /**
     * 切换图文或视频页显示
     */
    private void showImageMode(final int type) {
        switch (type) {
            case 0: {
                //图文
                titleText.setText("发布图文");
                videoLayout.setVisibility(View.GONE);
                // Appends the add tile, so the grid opens with one button and no images.
                imagePaths.add("add");

                imageAdapter = new ImageGridAdapter();
                imageGrid.setVisibility(View.VISIBLE);
                imageGrid.setNumColumns(columnCount);
                imageGrid.setAdapter(imageAdapter);
                resizeGridView(imageGrid, 0, columnCount, imageAdapter);

                // Tile taps go to CommunityImageItemClickListener with the mode value.
                imageGrid.setOnItemClickListener(new CommunityImageItemClickListener(this, type));
                break;
            }
        }
    }

    /**
     * The last image was deleted: the add tile comes back so the picker still shows a button.
     */
    void onImagesEmpty() {
        // Puts the add tile back after the last image is removed, so the picker still shows a
        // button.
        imagePaths.add("add");
    }

    void showCategoryPicker(ArrayList<WheelItem> categoryItems) {
        Activity activity = requireHostActivity();
        // 类型选择
        View wheelView = WheelDialogManager.getInstance().createWheelView(categoryIndex, categoryItems, activity, new TypeWheelScrollListener(this), new WheelItemClickListener(this,categoryItems), new CommentFoundPickerClickListener(this));
        WheelDialogManager.getInstance().show(activity, wheelView);
    }

    final void uploadImage(String uploadToken, String domain, String path) {
        // Queued on the single worker thread behind any compression already running.
        executor.execute(new VideoUploadRunnable(this, domain, uploadToken, path));
    }

    /**
     * Field initializer, so the listener exists before initViews attaches it to the title, picker
     * and video views.
     */
    View.OnClickListener clickListener = new CommunityCommentClickListener(this);

    /**
     * 显示视频封面
     */
    private void showVideoPreview(String cover, String path) {
        videoLayout.setVisibility(View.VISIBLE);
        // Clears the gray placeholder so only the cover image shows.
        videoButton.setImageDrawable(null);
        videoButton.setBackground(null);

        Uri uri = Uri.fromFile(new File(cover));
        videoButton.setImageURI(uri);
        videoButton.invalidate();

        // Stored after the preview is set, so these fields mark that a video is ready for submit
        // and clearVideo.
        videoPath = path;
        videoCoverPath = cover;

        //调整尺寸
        int[] size = calcVideoSize(videoWidth, videoHeight);
        if (size != null) {
            RelativeLayout.LayoutParams laparams = (RelativeLayout.LayoutParams) videoButton.getLayoutParams();
            laparams.width = size[0];
            laparams.height = size[1];
            videoButton.setLayoutParams(laparams);
        }
        LogUtil.logDebugWithTag("cy--1262", "图片地址：" + cover);
    }


    public void initFromCommunity(long communityId, CommunityDetailEntityWrapper.DataBean data, int type) {
        releaseType = type;

     
        this.communityId = String.valueOf(communityId);

        // Only detail data marks the post as not new and updates the city and categories; with
        // null, only the id and mode change.
        if (data != null) {
        
            isNewPost = false;
            cityName = data.getName();

            updateCategories(data);
        }
        Log.i(fragmentName, "267 cid:" + communityId);
    }

    void showPostPicker(ArrayList<WheelItem> items) {
        Activity activity = requireHostActivity();
        // 城市选择
        View wheelView = WheelDialogManager.getInstance().createWheelView(cityIndex, items, activity, new CityWheelScrollListener(this), new WheelConfirmClickListener(this,items), new WheelCancelClickListener(this));
        WheelDialogManager.getInstance().show(activity, wheelView);
    }

 
    void fillPostItems(CommunityPostEntityWrapper data) {
        // On null input the old items stay as they were.
        if (null == data || null == data.getData()) {
            return;
        }
        postItems.clear();
        for (CommunityPostEntityWrapper.DataBean item : data.getData()) {
            // Each item keeps its entity as payload, with its id as a string key.
            WheelItem wheelItem = WheelDialogManager.getInstance().createItem(item.getName(), String.valueOf(item.getId()), item);
            postItems.add(wheelItem);
        }
    }

    void updateCategories(Object dataBean) {
        if (null == dataBean) {
            return;
        }
        // Cleared before the type checks, so an object of another type empties the list.
        categoryItems.clear();
        if (dataBean instanceof CommunityDetailEntityWrapper.DataBean) {
            CommunityDetailEntityWrapper.DataBean myData = (CommunityDetailEntityWrapper.DataBean) dataBean;
            for (CommunityDetailEntityWrapper.DataBean.CardCategoryListBean item : myData.getCardCategoryList()) {
                // Only categories of type 3 are offered; others are logged and skipped.
                if (item.getType() == 3) {
                    WheelItem wheelItem = WheelDialogManager.getInstance().createItem(item.getName(), String.valueOf(item.getId()), item);
                    categoryItems.add(wheelItem);
                }
                Log.i(fragmentName, "434 name:" + item.getName());
            }
        }
        if (dataBean instanceof CommunityPostEntityWrapper.DataBean) {
            CommunityPostEntityWrapper.DataBean myData = (CommunityPostEntityWrapper.DataBean) dataBean;

            for (CommunityPostEntityWrapper.DataBean.CardCategoryListBean item : myData.getCardCategoryList()) {
                if (item.getType() == 3) {
                    WheelItem wheelItem = WheelDialogManager.getInstance().createItem(item.getName(), String.valueOf(item.getId()), item);
                    categoryItems.add(wheelItem);
                }
                Log.i(fragmentName, "447 name:" + item.getName() + " id:" + item.getId());
            }
        }
        // Fills in a default selection when none exists yet.
        updateCategorySelection();
    }

    /**
     * 上传多张图片
     *
     * @param localPaths 待上传文件的路径集合
     * @param mediaUrls  已经上传成功的地址结合
     */
    void uploadImages(ArrayList<String> localPaths, ArrayList<String> mediaUrls, final int position) {
        // Removing "add" on each step is harmless after the first, since later calls find none.
        localPaths.remove("add");
        // Stops when position passes the last real image; the path is read from imagePaths, whose
        // real entries come before the trailing "add", so indexes match localPaths.
        if (localPaths.size() > position) {
            final String imagePath = imagePaths.get(position);
            executor.execute(new ImageCompressRunnable(this, imagePath, localPaths, mediaUrls, position));
        }
    }

    //上传单张图片
    void uploadImageFile(ArrayList<String> localPaths, ArrayList<String> mediaUrls, int position, File file) {
        String accessToken = UserSession.getInstance().getAccessToken();
        // The callback receives both lists, the index and the token.
        CommunityApi.getInstance().uploadImg(accessToken, null, "uploadFile", file, new ImageUploadCallback(this, mediaUrls, position, localPaths, accessToken), "");
    }

    /**
     * 最终发布卡片
     */
    final void publishPost(String accessToken, String categoryId, String communityId, String coverPath, int cardType) {
        final String content = contentEdit.getText().toString();
        // Posting needs text or a cover; the loading dialog is closed here because submit opened
        // it.
        if (TextUtils.isEmpty(content) && TextUtils.isEmpty(coverPath)) {
            ToastUtil.showToast(getString(R.string.release_data_unable_null));
            dismissLoadingDialog();
            return;
        }

      
        // goodId is -1 when no product is attached.
        CommunityApi.getInstance().addCardInfo(accessToken, categoryId, cardType, communityId, content, goodId, coverPath, new CommentSubmitCallback(this), this);
    }

    private void showGoodsCard(CommunityQueryCommodityEntityWrapper.DataBean.GoodPageListBean.ListBean dataBean) {
        // Null means no product: the share entry is shown again and goodId goes back to -1.
        if (dataBean == null) {
            shareLayout.setVisibility(View.VISIBLE);
            cardShareLayout.setVisibility(View.GONE);
            goodId = -1;
            return;
        }

        cardShareLayout.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.GONE);
        goodId = dataBean.getGoodId();
        // Loads with the application context, which does not depend on the fragment's activity.
        Glide.with(App.getInstance()).load(dataBean.getPicUrl()).apply(GlideOptionsProvider.getCommunityOptions()).into(cardShareHead);
        UiHelper.setTextOrEmpty(cardShareTitle, dataBean.getName());
        UiHelper.setTextOrEmpty(cardShareMoney, String.valueOf(dataBean.getPrice()));
    }

    private void setVideoDuration(long duration) {
    
        NumberUtil.formatPlain(duration / 1000L);

     
        // Duration arrives in milliseconds and is stored as seconds with a trailing " s", e.g.
        // 12500 becomes the formatted 12.5 plus " s".
        videoDuration = NumberUtil.formatPlain(duration / 1000.0d) + " s";
    }

    void uploadFile(File file) {
        String accessToken = UserSession.getInstance().getAccessToken();
        // The token is read at call time and passed to PostContentCallback with the result.
        CommunityApi.getInstance().uploadImg(accessToken, null, "uploadFile",
                file, new PostContentCallback(this,accessToken), "");
    }
}
