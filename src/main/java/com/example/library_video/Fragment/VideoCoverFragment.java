/*
 * Screen for picking a video cover. It reads the video path from its arguments, binds its views
 * and prepares a looping MediaPlayer whose prepared listener continues the setup. Thumbnails come
 * from a background task through thumbnailHandler, and tapping one moves the selection frame over
 * it and shows its bitmap in both the frame and the large preview. Cover filters come from
 * MagicFilterFactory by index and are kept in coverFilter.
 */
package com.example.library_video.Fragment;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.library_video.R;
import com.example.library_video.gpufilter.base.VideoFilter;
import com.example.library_video.filter.helper.MagicFilterFactory;
import com.example.library_video.util.VideoUtils;

import java.util.ArrayList;

public class VideoCoverFragment extends BaseFragment {
    private int windowWidth;
    private int windowHeight;
    private TextView selectFinishView;
    private TextView backView;
    String videoPath;
    private ImageView coverImage;
    ImageView coverShowImage;
    boolean ready;
    VideoFilter coverFilter;
    ArrayList<Bitmap> thumbnails = new ArrayList<>();
    /**
     * Index of the thumbnail tapped last, taken from its tag, or -1 when the tag is not an
     * Integer.
     */
    int selectedIndex;
    String logTag = "VideoCoverFragment";
    LinearLayout coverLayout;
    LinearLayout coverSelectLayout;
    float layoutWidth;
    float thumbnailWidth;
    float thumbnailOffset;
    android.view.View.OnClickListener clickListener = new CoverClickListener(this);
    Handler thumbnailHandler = new CoverThumbnailHandler(this);

    /**
     * Prepares asynchronously, and the player is handed only to CoverPreparedListener, not kept in
     * a field here; any setup failure is printed and the screen is left without playback.
     */
    private void loadVideoPlayer() {
        try {
            MediaPlayer videoPlayer = new MediaPlayer();
            videoPlayer.setDataSource(videoPath);
            videoPlayer.setLooping(true);
            videoPlayer.setOnPreparedListener(new CoverPreparedListener(this, videoPlayer));
            videoPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    final void generateThumbnails() {
        float width = layoutWidth;
        // The log shows layoutWidth divided by 1000 and truncated, so 15000 logs 15.
        String logMsg = "251 layout_width:" + (int) (width / 1000.0f) +
                " ll_thumbnail.getWidth():" + coverLayout.getWidth() +
                " windowWidth:" + windowWidth;
        Log.i(logTag, logMsg);
        // Queues CoverLayoutRunnable on coverLayout's message queue, then starts the task with
        // layoutWidth / 10 * 1000, so 15000 gives 1500000.
        coverLayout.post(new CoverLayoutRunnable(this));
        new ThumbnailGenerateTask(this, width / 10.0f * 1000.0f).execute(new Void[0]);
    }

    /**
     * Must run after super.onActivityCreated has set rootView; the finish and back texts share one
     * listener.
     */
    private void bindViews() {
        coverLayout = (LinearLayout) VideoUtils.findView(rootView, R.id.cover_layout);
        coverSelectLayout = (LinearLayout) VideoUtils.findView(rootView, R.id.cover_select_layout);
        selectFinishView = (TextView) VideoUtils.findView(rootView, R.id.cover_select_finish);
        backView = (TextView) VideoUtils.findView(rootView, R.id.cover_back);
        coverShowImage = (ImageView) VideoUtils.findView(rootView, R.id.cover_show_img);
        coverImage = (ImageView) VideoUtils.findView(rootView, R.id.cover_image);

        selectFinishView.setOnClickListener(clickListener);
        backView.setOnClickListener(clickListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        windowWidth = getHostActivity().getWindowManager().getDefaultDisplay().getWidth();
        windowHeight = getHostActivity().getWindowManager().getDefaultDisplay().getHeight();
        videoPath = getArguments().getString("path");
        // A missing or empty path shows a toast and asks to leave the screen.
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(getHostActivity(), "视频路径异常", Toast.LENGTH_SHORT).show();
            exitToPrevious();
        }
        Log.d(logTag, "path:" + videoPath);
        bindViews();
        loadVideoPlayer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflating without a parent means the layout_ attributes of the XML root are not resolved
        // against a container.
        return inflater.inflate(R.layout.lib_cjvideo_activity_select_cover, null);
    }

    // Accessor used by the helper classes of this fragment
    static void access$4700(VideoCoverFragment fragment, ImageView view) {
        fragment.showCoverSelection(view);
    }

    /**
     * Looks up the type at index in the factory's filterTypes, so an index outside that array
     * throws ArrayIndexOutOfBoundsException. A null from createFilter falls back to a plain
     * VideoFilter, so the method never returns null.
     */
    final VideoFilter loadFilter(int index) {
        coverFilter = MagicFilterFactory.createFilter(MagicFilterFactory.filterTypes[index]);
        if (coverFilter == null) {
            coverFilter = new VideoFilter();
        }
        return coverFilter;
    }

    // Accessor used by the helper classes of this fragment
    static Bitmap access$4800(VideoCoverFragment fragment, Bitmap bitmap) {
        return fragment.scaleBitmap(bitmap);
    }

    @NonNull
    Bitmap scaleBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return bitmap;
        }
        Log.d("tttt", "196 bit:" + bitmap.getByteCount());
        Matrix matrix = new Matrix();
        matrix.setScale(0.5f, 0.5f);
        Bitmap clearEdgedBit = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        Log.d("tttt", "201 bit:" + clearEdgedBit.getByteCount());
        return clearEdgedBit;
    }

    void showCoverSelection(ImageView ivThumbnail) {
        if (coverSelectLayout.getVisibility() != View.VISIBLE) {
            coverSelectLayout.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) coverLayout.getLayoutParams();

        int choseIndex;
        // Thumbnails carry their index as an Integer tag; any other tag gives -1.
        if (ivThumbnail.getTag() instanceof Integer) {
            choseIndex = (int) ivThumbnail.getTag();
        } else {
            choseIndex = -1;
        }
        selectedIndex = choseIndex;
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) coverSelectLayout.getLayoutParams();
        // Index 0 pins the selection frame to the left edge, while other indices align it with the
        // thumbnail's x. Both cases copy coverLayout's bottom margin, so the frame sits at the
        // same height.
        if (choseIndex == 0) {
            layoutParams.setMargins(0, 0, 0, layoutParams1.bottomMargin);
        } else {
            layoutParams.setMargins((int) ivThumbnail.getX(), 0, 0, layoutParams1.bottomMargin);
        }
        coverSelectLayout.setLayoutParams(layoutParams);
        // Requires the thumbnail to hold a BitmapDrawable; the same bitmap instance is shown in
        // both the frame and the large preview.
        Bitmap image = ((BitmapDrawable) ivThumbnail.getDrawable()).getBitmap();
        // The frame image is thumbnailOffset wider than one thumbnail and fills its parent's
        // height.
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams((int) (thumbnailWidth + thumbnailOffset), RelativeLayout.LayoutParams.MATCH_PARENT);
        coverImage.setLayoutParams(rllp);
        coverImage.setImageBitmap(image);
        coverShowImage.setImageBitmap(image);
    }
}
