/*
 * Lets the user write feedback, pick a feedback type from a wheel dialog and attach images before
 * sending. onActivityCreated wires the views, requests the type list (filled in by
 * FeedbackTypeCallback) and builds the image grid. imagePaths backs the grid, and the literal
 * "add" marks the add-image tile, which is removed before upload. Submitting validates the text,
 * then either compresses the first image and continues in CompressCallback, or posts the feedback
 * at once. submitFeedback shows the loading dialog and dismissLoadingDialog closes it. Album picks
 * return through onActivityResult and replace the grid contents.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.d.lib.album.activity.AlbumActivity;
import com.d.lib.album.compress.UriUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;
import com.obdavex.app.supercommunity.widget.wheelview.WheelDialogManager;
import com.obdavex.app.supercommunity.widget.wheelview.adapter.items.WheelItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackFragment extends BaseFragment {
    /**
     * Request code for the album picker; onActivityResult handles only results that carry this
     * code.
     */
    public final static int REQUEST_CODE_ALBUM = 10;
    public EditText commentEdit;
    public GridView imageGrid;
    public String videoUrl;
    /**
     * Number of grid columns; it is also the divisor for tile width in adjustGridHeight and
     * setItemSize.
     */
    public int columnCount = 3;
    View.OnClickListener clickListener = new FeedbackClickListener(this);
    /**
     * Wheel items for the type picker. The list is cleared before each type request and filled by
     * FeedbackTypeCallback.
     */
    ArrayList<WheelItem> typeOptions = new ArrayList<>();
    public ImageAdapter imageAdapter;
    public TextView typeText;
    /**
     * Id of the chosen type, sent with the feedback; it stays empty until the type list loads.
     */
    public String typeId;
    public String typeName;
    public ImageView videoButton;
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText, titleText, titleRightText;
    /**
     * Tile edge last computed by ImageAdapter.setItemSize; every tile writes to this one field.
     */
    private int itemSize;
    /**
     * Text captured by submit and read later by submitFeedback, so submit has to run first.
     */
    private Editable content;
    /**
     * Host activity, set in onActivityCreated; while it is null the loading dialog is neither
     * shown nor dismissed.
     */
    private Context context;
    private final boolean enabledFlag = false;
    private final String prefix = "";
    private final String suffix = "";
    /**
     * Paths shown in the grid. The "add" entry stands for the add-image tile, not a file.
     */
    final ArrayList<String> imagePaths = new ArrayList();
    /**
     * Position at which the type wheel opens.
     */
    public int selectedTypeIndex = 0;

    public FeedbackFragment() {
        // Default label, shown until the server's type list arrives and replaces it with the first
        // type.
        typeName = "功能异常";
        typeId = "";
        videoUrl = "";
    }

    final void dismissLoadingDialog() {
        if (context != null) {
            LoadingDialog2.obtain(requireHostActivity()).dismiss();
        }
    }

    private void initImageGrid() {
        titleText.setText("用户反馈");
        // The grid starts with only the add tile, so it has a single cell to tap.
        imagePaths.add("add");
        imageAdapter = new ImageAdapter();
        imageGrid.setVisibility(View.VISIBLE);
        imageGrid.setNumColumns(columnCount);
        imageGrid.setAdapter(imageAdapter);
        // A row count of 0 makes the height follow the item count, so a single tile gives a single
        // row.
        adjustGridHeight(imageGrid, 0, columnCount, imageAdapter);
        imageGrid.setOnItemClickListener(new FeedbackItemClickListener(this));
    }

    private void initViews() {
        rootView = getView();
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();
        commentEdit = UiHelper.findView(rootView, R.id.feedback_comment_edittext);
        imageGrid = UiHelper.findView(rootView, R.id.feedback_comment_gridview);
        typeText = UiHelper.findView(rootView, R.id.feedback_type_dwelling);
        videoButton = UiHelper.findView(rootView, R.id.video_default_btn);
        titleRightText.setText("提交");
        titleRightText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        titleRightText.setVisibility(View.VISIBLE);
        // Shows the default type name; FeedbackTypeCallback overwrites it when the types arrive.
        typeText.setText(typeName);

        titleLeftText.setOnClickListener(clickListener);
        titleRightText.setOnClickListener(clickListener);
        typeText.setOnClickListener(clickListener);
        videoButton.setOnClickListener(clickListener);

        postStatusBarPadding(titleLayout);
    }

    final void resetImages() {
        // Empties the selection but puts the add tile back, so the grid still offers adding
        // images.
        imagePaths.clear();
        imagePaths.add("add");
    }

    final void submit() {
        String token = UserSession.getInstance().getToken();
        content = commentEdit.getText();
        // Checks run in this order: missing text, then fewer than 10 characters, then more than
        // 500. Each failure shows a toast and stops. A text of exactly 10 characters passes; one
        // of 501 does not.
        if (content == null) {
            ToastUtil.showToast("反馈内容不能为空哦");
            return;
        }
        if (content.toString().length() < 10) {
            ToastUtil.showToast("反馈意见不可以少于10个字哦");
            return;
        }
        if (content.toString().length() > 500) {
            ToastUtil.showToast("反馈意见不得超过500字");
            return;
        }

        // Starts empty and is passed along the upload chain together with the token.
        List<String> fileKeys = new ArrayList();
        uploadImages(token, fileKeys);
    }


    private void loadFeedbackTypes() {
        // Cleared first so that a repeated load does not append the server's types after the old
        // ones.
        typeOptions.clear();
        CommunityApi.getInstance().getSuggestType(new FeedbackTypeCallback(this), this);
    }

    private void showLoading() {
        if (context != null) {
            LoadingDialog2.obtain(requireHostActivity()).show();
        }
    }

    public void setImagePaths(List<String> resutLst) {
        if (imagePaths != null && imagePaths.size() > 0) {
            imagePaths.clear();
        }
        // Trace with two picked paths [a, b]: removing "add" finds nothing, appending gives [a, b,
        // add], and since the size is over one, "add" is removed again, leaving [a, b]. With
        // nothing picked the list ends as [add]. The add tile therefore remains only when the
        // selection is empty.
        resutLst.remove("add");
        resutLst.add("add");
        if (resutLst.size() > 1 && resutLst.contains("add")) {
            boolean result = resutLst.remove("add");
            resutLst.remove(result);
        }
        imagePaths.addAll(resutLst);
        // The grid is resized for the new count before the adapter is notified, so the rows fit
        // the new items.
        adjustGridHeight(this.imageGrid, 0, columnCount, imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Stored before anything else, so that showLoading and dismissLoadingDialog work from here
        // on.
        context = requireHostActivity();
        initViews();
        // Requested before the grid is built. The answer arrives later and touches only
        // typeOptions and the type label.
        loadFeedbackTypes();
        initImageGrid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick leaves the grid unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_ALBUM:
                // Returns a list of resources.
                List<Uri> uris = AlbumActivity.getExtras(data);
                List<String> list = new ArrayList<>(uris.size());
                for (Uri uri : uris) {
                    // Gets the real address.
                    String path = UriUtils.getPath(App.getInstance(), uri);
                    list.add(path);
                }
                Log.d(fragmentName, "list: " + list.size());
                // Replaces the current grid contents rather than adding to them.
                setImagePaths(list);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout params of the layout's root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_feedback, null);
        return view;
    }

    class ImageAdapter extends BaseAdapter {
        final FeedbackFragment fragment = FeedbackFragment.this;

        public ImageAdapter() {
            // The last entry is dropped only when the list already holds nine. initImageGrid
            // creates the adapter right after adding the single add tile, so at that point nothing
            // is dropped.
            if (imagePaths.size() == 9) {
                imagePaths.remove(imagePaths.size() - 1);
            }
        }

        @Override
        public int getCount() {
            return imagePaths.size();
        }

        @Override
        public String getItem(int position) {
            return imagePaths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        //创建View方法
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView =
                    LayoutInflater.from(getContext()).inflate(R.layout.item_gv_image_comment, null);
                holder.imageView = UiHelper.findView(convertView, R.id.gridview_img);
                holder.deleteButton = UiHelper.findView(convertView, R.id.gridview_img_delete);
                holder.videoLayout =
                    UiHelper.findView(convertView, R.id.gridview_img_video_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String path = imagePaths.get(position);
            Log.i(fragmentName, "585 position:" + position + " path:" + path + " imagePaths:"
                + imagePaths.size());
            if ("add".equals(path)) {
                holder.deleteButton.setVisibility(View.INVISIBLE);
            } else {
                holder.deleteButton.setVisibility(View.VISIBLE);
            }
            // A new listener is made on each bind with the current position, so a recycled view
            // deletes the item it now shows.
            holder.deleteButton.setOnClickListener(new FeedbackDeleteClickListener(this, position));
            setItemSize(holder);
            int padding;
            // The add tile gets 30dp of padding around its icon. Real images load through Glide,
            // centre-cropped, with a placeholder while loading and the add-tile icon on error.
            if (position == 0 && "add".equals(path)) {
                padding = DisplayUtils.dp2px(30.0F);
            } else {
                padding = 0;
                holder.imageView.setPadding(0, 0, 0, 0);
                Glide.with(requireHostActivity()).load(path)
                    .apply(new RequestOptions().placeholder(R.drawable.ic_community_empty)
                        .error(R.drawable.ic_write_card_pic)
                        .centerCrop()
                    ).into(holder.imageView);
            }
            // Checked again at every position, so an add tile that is not at position 0 still
            // shows the add icon with 30dp padding.
            if ("add".equals(path)) {
                holder.imageView.setImageResource(R.drawable.ic_write_card_pic);
                padding = DisplayUtils.dp2px(30.0F);
            }
            holder.videoLayout.setVisibility(View.INVISIBLE);
            holder.imageView.setPadding(padding, padding, padding, padding);
            return convertView;
        }

        class ViewHolder {
            public ImageView imageView;
            public ImageView deleteButton;
            public ViewGroup videoLayout;
        }

        private void setItemSize(ViewHolder holder) {//设置GrideView要显示的图片的大小
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            // The tile edge is the screen width minus 30dp, divided by the column count, minus
            // 5dp. For example, at 1080px and 3px per dp: (1080 - 90) / 3 = 330, and 330 - 15 =
            // 315px square.
            int mItemSize = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30.0F)) / columnCount;
            itemSize = mItemSize;
            itemSize -= DisplayUtils.dp2px(5.0F);
            lp.width = itemSize;
            lp.height = itemSize;
            holder.imageView.setLayoutParams(lp);
        }
    }

    private void uploadImages(String token, List<String> fileKeys) {
        // The add tile is not a file, so it is removed before checking whether any images need
        // uploading.
        imagePaths.remove("add");
        videoUrl = "";
        // Only the first path is compressed here, as JPEG at quality 95, into the app cache
        // directory with overwriting on.
        if (imagePaths.size() > 0) {
            String path = imagePaths.get(0);
            File file = new File(path);
            // Compress the first image; the callback continues with the upload.
            media.image.compress.core.request.builder.ImageCompressor.with(getActivity()).asFile().load(file)
                .apply(new media.image.compress.core.request.builder.CompressOptions().setConfig(Bitmap.Config.ARGB_8888).setFormat(Bitmap.CompressFormat.JPEG).setQuality(95).setMaxSize(512)
                    .setOutput(App.getInstance().getCacheDir().getAbsolutePath(), "123").setOverwrite(true).setRotation(0))
                .subscribeOn(app.thread.Threads.getBackgroundPool())
                .observeOn(app.thread.Threads.getMainThread()).subscribe(new CompressCallback(this, token, fileKeys));
        } else {
            // With no images, the feedback is posted straight away with an empty videoUrl.
            submitFeedback(token);
        }
    }

    final void submitFeedback(String token) {
        // The loading dialog is shown here and dismissed through dismissLoadingDialog.
        showLoading();
        // typeId may still be empty if the type list failed to load. The text is the content
        // captured in submit.
        CommunityApi.getInstance()
            .addSuggest(token, typeId, content.toString(), videoUrl, new FeedbackSubmitCallback(this),
                this);
    }

    /**
     * Sizes the grid to fit its items. When rowCount is not positive,
     * the row count is derived from the adapter's item count.
     */
    public static void adjustGridHeight(GridView gridView, int rowCount, int column,
        BaseAdapter adapter) {
        // Returns without changes when the grid or the adapter is null, or the column count is not
        // positive.
        if (gridView == null || adapter == null || column <= 0) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        int itemWidth = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30.0F)) / column;
        // A single column is sized at two thirds of the available width rather than the full
        // width.
        if (column == 1) {
            itemWidth = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30.0F)) * 2 / 3;
        }
        int count = adapter.getCount();
        int itemHeight = itemWidth;
        int horizontalSpacing = gridView.getHorizontalSpacing();
        int verticalSpacing = gridView.getVerticalSpacing();
        // Rows are the count divided by the columns, rounded up. For example, 4 items in 3 columns
        // gives 4 / 3 = 1 with remainder 1, so 2 rows.
        if (rowCount <= 0 && column > 0) {
            if (count % column > 0) {
                rowCount = count / column + 1;
            } else {
                rowCount = count / column;
            }
        }
        // With 330px tiles, 2 rows and 3 columns, the height is 2 * 330 plus one horizontal
        // spacing, and the width is 3 * 330 plus two vertical spacings.
        layoutParams.height =
            rowCount * itemHeight + (rowCount - 1) * horizontalSpacing;
        layoutParams.width =
            column * itemWidth + (column - 1) * verticalSpacing;
        gridView.setLayoutParams(layoutParams);
        gridView.invalidate();
    }

    /**
     *  上传图片.
     *
     * @param token The token for the request.
     */
    void uploadFile(final String token, final List<String> fileKeys, File file) {
        // Uploads one file under the field name "uploadFile". UploadCallback receives the shared
        // fileKeys list and the token.
        CommunityApi.getInstance().uploadImg(token, null, "uploadFile", file, new UploadCallback(this, fileKeys, token), "");
    }

    void showTypePicker(ArrayList<WheelItem> typeOptions) {
        // The wheel opens at selectedTypeIndex. Scroll, confirm and cancel each have their own
        // listener, and the confirm listener is given the options list.
        Activity activity = requireHostActivity();
        View contentView =
            WheelDialogManager.getInstance()
                .createView(selectedTypeIndex, typeOptions, activity, new FeedbackWheelScrollListener(this),
                    new FeedbackWheelConfirmListener(this, typeOptions), new FeedbackWheelCancelListener(this)
                );
        WheelDialogManager.getInstance()
            .showView(activity, contentView);
    }

}
