/*
 * Shows one feedback entry and its reply. onActivityCreated reads the entry's objectId from the
 * arguments, sets up the title bar and the text views, then requests the entry's detail with the
 * user's token; FeedbackMsgLoadCallback receives the answer. setImages puts a list of image paths
 * into a three-column grid through ImageAdapter. The adapter loads each path as an absolute URL
 * with Glide and passes taps to a listener that carries the tapped position.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.ArrayList;

public class FeedbackMsgFragment extends BaseFragment {

    public int columnCount = 3;
    /**
     * Attached only to the title bar's left text.
     */
    View.OnClickListener clickListener = new FeedbackMsgBackClickListener(this);
    ImageAdapter imageAdapter;
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText, titleText, titleRightText;
    TextView replyContent;
    TextView feedbackTime;
    TextView feedbackType;
    TextView createTime;
    TextView userContent;
    GridView imageGrid;
    /**
     * Id of the entry to show, taken from the arguments; it is 0 when none is given.
     */
    private int objectId;
    /**
     * Tile edge last computed by setItemSize.
     */
    private int itemSize;

    private void initViews() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();
        // Hides the separator line under the title bar on this screen.
        titleLayout.getTitle_bar_separate_line().setVisibility(View.GONE);
        replyContent = UiHelper.findView(rootView, R.id.reply_content);
        feedbackTime = UiHelper.findView(rootView, R.id.reply_feedback_time);
        feedbackType = UiHelper.findView(rootView, R.id.feedback_type);
        createTime = UiHelper.findView(rootView, R.id.create_time);
        userContent = UiHelper.findView(rootView, R.id.user_content);
        imageGrid = UiHelper.findView(rootView, R.id.feedback_comment_gridview);

        titleText.setText("意见反馈");
        titleLeftText.setOnClickListener(clickListener);

        postStatusBarPadding(titleLayout);
    }

    private void loadFeedbackDetail() {
        String token = UserSession.getInstance().getToken();
        CommunityApi.getInstance()
            .getSuggestDetail(token, objectId + "", new FeedbackMsgLoadCallback(this),
                this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getInt is called directly on getArguments(), so the fragment has to be created with an
        // arguments bundle.
        objectId = getArguments().getInt("objectId", 0);
        initViews();
        // The views are set up before the request goes out, so they already exist whenever the
        // answer arrives.
        loadFeedbackDetail();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout params of the layout's root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_feedback_msg, null);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    void setImages(ArrayList<String> images) {
        // Each call wraps the given list in a new adapter, replacing any earlier one. The adapter
        // holds the list itself rather than a copy.
        imageAdapter = new ImageAdapter(images);
        imageGrid.setAdapter(imageAdapter);
        imageAdapter.notifyDataSetChanged();
    }

    class ImageAdapter extends BaseAdapter {
        final FeedbackMsgFragment fragment = FeedbackMsgFragment.this;

        /**
         * Image paths for the grid, exactly as passed to setImages.
         */
        ArrayList<String> images;

        public ImageAdapter(ArrayList<String> images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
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
                    LayoutInflater.from(FeedbackMsgFragment.this.getContext())
                        .inflate(R.layout.item_gv_image, null);
                holder.imageView = UiHelper.findView(convertView, R.id.gridview_img);
                holder.videoBackground = UiHelper.findView(convertView, R.id.gridview_img_video_background);
                holder.videoLayout =
                    UiHelper.findView(convertView, R.id.gridview_img_video_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            setItemSize(holder.imageView, images.size());
            String path = images.get(position);
            // Each path is turned into an absolute URL before loading, and the shared community
            // Glide options are applied.
            Glide.with(FeedbackMsgFragment.this.getActivity())
                .load(SystemUtil.toAbsoluteUrl(path)).apply(GlideOptionsProvider.getCommunityOptions()).into(holder.imageView);

            //隐藏视频
            holder.videoLayout.setVisibility(View.GONE);
            // A new listener is made on each bind with the current position, so a recycled view
            // reports the image it now shows.
            holder.imageView.setOnClickListener(new FeedbackImagePreviewClickListener(this, position));
            return convertView;
        }

        class ViewHolder {
            public ImageView imageView;
            public ViewGroup videoLayout;
            public ImageView videoBackground;
        }

        private void setItemSize(ImageView imageView, int length) {//设置GrideView要显示的图片的大小
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            // The tile edge is the screen width minus 50dp, divided by the columns. At 1080px and
            // 3px per dp: (1080 - 150) / 3 = 310px square, with no extra gap subtracted.
            int mItemSize = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30.0F) - DisplayUtils.dp2px(20.0F)) / columnCount;
            itemSize = mItemSize;
            lp.width = itemSize;
            lp.height = itemSize;
            imageView.setLayoutParams(lp);
        }
    }
}
