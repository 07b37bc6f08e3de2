/*
 * Shows one announcement in full, taken from a serialized MessageDetailInfoWrapper stored under
 * the "messageDetail" argument. onActivityCreated takes the inflated view, binds the widgets, then
 * fills them. If the payload is missing, the whole scroll view is hidden. Community names are
 * shown as tags in a FlowLayout, with a divider only when there is at least one name. The poster
 * loads through Glide into a PosterBitmapTarget that holds this fragment, and resizePoster sizes
 * the image from its width and height.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.d.lib.common.util.ScreenUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.message.MessageDetailInfoWrapper;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.FlowLayout;
import com.obdavex.app.supercommunity.widget.TextAutoLinker;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.List;

public class MessageDetailsInfoFragment extends BaseFragment {
    public View contentView;
    private TextView timeText;
    ImageView posterView;
    private TextView contentText;
    private View divider;
    private FlowLayout communitiesLayout;
    private TextView titleText;

    private TitleCommonLayout titleLayout;
    private TextView leftText;
    private TextView titleBarText;
    private TextView extraText;
    private ScrollView scrollView;

    /**
     * Sets the content text with its links made active, through linkify.
     */
    private final TextAutoLinker textLinker = new TextAutoLinker();

    View.OnClickListener clickListener = new TitleBackClickListener(this);

    /**
     * Must run before bindData, which writes to the fields assigned here. The title bar text is
     * fixed, whatever the message data is.
     */
    private void bindViews() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(contentView, R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleBarText = titleLayout.getTitle_bar_title_txt();
        titleBarText.setText("公告消息");
        titleBarText.setVisibility(View.VISIBLE);

        timeText = UiHelper.findView(contentView, R.id.message_time_txt);
        posterView = UiHelper.findView(contentView, R.id.message_img);
        contentText = UiHelper.findView(contentView, R.id.message_content_txt);
        divider = UiHelper.findView(contentView, R.id.message_line);
        communitiesLayout = UiHelper.findView(contentView, R.id.message_communities_txt);
        titleText = UiHelper.findView(contentView, R.id.message_title_txt);
        scrollView = UiHelper.findView(contentView, R.id.page_scroll);
        postStatusBarPadding(titleLayout);

        leftText.setOnClickListener(clickListener);
    }

    private void bindData() {
        Bundle arguments = getArguments();
        MessageDetailInfoWrapper data = (MessageDetailInfoWrapper) arguments.getSerializable("messageDetail");
        // A null payload hides the scroll view and leaves every field empty.
        if (data == null) {
            scrollView.setVisibility(View.GONE);
        } else {
            scrollView.setVisibility(View.VISIBLE);
            showCommunities(data.getAuthCommunityNameList());
            loadPoster(data.getExtend_img());
            titleText.setText(data.getTitle());
            timeText.setText(data.getCreateTime());
            textLinker.linkify(contentText, data.getContent());
        }
    }

    private void loadPoster(String avatar) {
        // A null or empty image URL hides the poster, and no load is started.
        if (TextUtils.isEmpty(avatar)) {
            posterView.setVisibility(View.GONE);
        } else {
            posterView.setVisibility(View.VISIBLE);
            Glide.with(getContext())
                    .asBitmap()
                    .load(avatar)
                    .into(new PosterBitmapTarget(this));
        }
    }

    private void showCommunities(List<String> messages) {
        // Null and empty lists are treated alike: both the tag layout and the divider are hidden.
        if (messages != null && messages.size() > 0) {
            divider.setVisibility(View.VISIBLE);
            addCommunityTags(messages);
        } else {
            communitiesLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
    }

    private void addCommunityTags(List<String> list) {
        // Clearing first means that a repeated call replaces the tags instead of adding
        // duplicates.
        communitiesLayout.removeAllViews();
        communitiesLayout.setVisibility(View.VISIBLE);
        for (String str : list) {
            View serviceView = View.inflate(getContext(), R.layout.item_flow_nearby, null);
            TextView txtFeature = UiHelper.findView(serviceView, R.id.txtFeature);
            txtFeature.setBackground(App.getInstance().getResources().getDrawable(R.drawable.bg_circular_rect_gray_4dp));
            UiHelper.setTextOrEmpty(txtFeature, str);
            txtFeature.setTextColor(App.getInstance().getResources().getColor(R.color.color_app_blue));
            // The TextView is detached from its inflated parent before addView, because a view
            // with a parent cannot be added to another ViewGroup.
            if (txtFeature.getParent() != null)
                ((ViewGroup) txtFeature.getParent()).removeAllViews();
            if (txtFeature.getParent() != null)
                ((ViewGroup) txtFeature.getParent()).removeAllViews();
            communitiesLayout.addView(txtFeature);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Returns the view that onCreateView inflated. bindViews looks up every widget inside it.
        contentView = getView();
        bindViews();
        bindData();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        return layoutInflater.inflate(R.layout.fragment_message_detailinfo, null);
    }


    /**
     * Sets the poster to full screen width minus 30dp and keeps the image's height-to-width ratio.
     * A zero width or height is skipped, which also avoids dividing by zero. Example: a
     * 1080px-wide screen at density 3 gives 1080 − 90 = 990; a 600×400 image gives ratio 0.667, so
     * the height is 660.
     */
    void resizePoster(int w, int h) {
        if (w != 0 && h != 0) {
            int width = ScreenUtils.getScreenWidth(App.getInstance()) - DisplayUtils.dp2px(30);
            double ratio = (double) h / w;
            double height = width * ratio;
            LogUtil.logDebugWithTag("cy--108", "i:" + ratio);
            ViewGroup.LayoutParams lp = posterView.getLayoutParams();
            lp.width = width;
            lp.height = (int) height;
            posterView.setLayoutParams(lp);
        }
    }
}
