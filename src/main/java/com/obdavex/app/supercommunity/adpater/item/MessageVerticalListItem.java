/*
 * A row view in the message list that shows one conversation summary: icon, title, last message,
 * last time and an unread count. bind fills it from a DataBean and keeps the community id, message
 * type and title in package-visible fields. It then sets the icon and the layout. The row has two
 * layouts: with a last message, the title and time sit above the content; without one, a centred
 * title and time stand alone. A MessageVerticalClickListener built with this view handles taps on
 * the container.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.util.UiHelper;

public class MessageVerticalListItem extends RelativeLayout {

    /**
     * Copies of the last bound bean's values, package-visible and not read in this class. Before
     * any bind they hold 0, 0 and "".
     */
    int communityId = 0;
    int msgType = 0;
    String title = "";
    private ImageView headPortrait;
    private TextView headText;
    private TextView userName;
    private TextView timeText;
    private TextView userNameCenter;
    private TextView timeCenter;
    private TextView contentText;
    private TextView redDot;
    private ViewGroup container;
    private View splitLine;
    private View splitterBar;
    private final OnClickListener clickListener = new MessageVerticalClickListener(this);

    public MessageVerticalListItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.card_community_message_vertical_item, this);
        this.container = (ViewGroup) UiHelper.findView(rootView, R.id.community_message_item_layout);
        this.headPortrait = (ImageView) UiHelper.findView(rootView, R.id.community_message_item_head_portrait);
        this.headText = (TextView) UiHelper.findView(rootView, R.id.community_message_item_head_text);
        this.userName = (TextView) UiHelper.findView(rootView, R.id.community_message_item_user_name);
        this.timeText = (TextView) UiHelper.findView(rootView, R.id.community_message_item_time);
        this.userNameCenter = (TextView) UiHelper.findView(rootView, R.id.community_message_item_user_name_center);
        this.timeCenter = (TextView) UiHelper.findView(rootView, R.id.community_message_item_time_center);
        this.contentText = (TextView) UiHelper.findView(rootView, R.id.community_message_item_content);
        this.redDot = (TextView) UiHelper.findView(rootView, R.id.community_message_item_red_dot);
        this.splitLine = (View) UiHelper.findView(rootView, R.id.split_line);
        this.splitterBar = (View) UiHelper.findView(rootView, R.id.splitter_bar);
    }

    public void bind(MessageEntityWrapper.DataBean dataBean, CardParameter cardParameter) {
        if (dataBean != null) {
            // cardParameter must be non-null. The first row shows the splitter bar and hides the
            // split line.
            if (cardParameter.isFristItem()) {
                this.splitLine.setVisibility(View.GONE);
                this.splitterBar.setVisibility(View.VISIBLE);
            } else {
                this.splitLine.setVisibility(View.VISIBLE);
                this.splitterBar.setVisibility(View.GONE);
            }
            this.communityId = dataBean.getCommunityId();
            this.msgType = dataBean.getMsgType();
            this.title = dataBean.getTitle();
            String logo = dataBean.getLogo();
            // Reset to the top-aligned name before the type branches, so a recycled row starts
            // from one known state.
            this.userNameCenter.setVisibility(View.GONE);
            this.userName.setVisibility(View.VISIBLE);
            // Types 2, 3 and 4 get fixed icons and type 1 loads the logo avatar. Any other type
            // leaves the head views as the previous bind left them.
            if (this.msgType == 2) {
                this.headPortrait.setImageResource(R.drawable.ic_manager_announcement);
                this.headPortrait.setVisibility(View.VISIBLE);
                this.headText.setVisibility(View.GONE);
                this.userName.setVisibility(View.GONE);
                this.userNameCenter.setVisibility(View.VISIBLE);
                this.contentText.setVisibility(View.VISIBLE);
            } else if (this.msgType == 3) {
                this.headPortrait.setImageResource(R.drawable.ic_manager_message);
                this.headPortrait.setVisibility(View.VISIBLE);
                this.headText.setVisibility(View.GONE);
                this.userNameCenter.setVisibility(View.VISIBLE);
                this.userName.setVisibility(View.GONE);
                this.contentText.setVisibility(View.VISIBLE);
            } else if (this.msgType == 4) {
                this.headPortrait.setImageResource(R.drawable.ic_feedback_msg);
                this.headPortrait.setVisibility(View.VISIBLE);
                this.headText.setVisibility(View.GONE);
                this.userNameCenter.setVisibility(View.VISIBLE);
                this.userName.setVisibility(View.GONE);
                this.contentText.setVisibility(View.VISIBLE);
            } else if (this.msgType == 1) {
                this.contentText.setVisibility(View.VISIBLE);
                AvatarLoader.loadAvatar(getContext(), logo, dataBean.getTitle(), this.headPortrait, this.headText);
                if (TextUtils.isEmpty(dataBean.getLastContent())) {
                    this.userName.setVisibility(View.GONE);
                    this.userNameCenter.setVisibility(View.VISIBLE);
                } else {
                    this.userName.setVisibility(View.VISIBLE);
                    this.userNameCenter.setVisibility(View.GONE);
                }
            }
            // A positive count shows as text in the dot, so 3 shows "3". Zero or a negative count
            // hides the dot.
            if (dataBean.getUnReadCount() > 0) {
                this.redDot.setVisibility(View.VISIBLE);
                UiHelper.setTextOrEmpty(this.redDot, String.valueOf(dataBean.getUnReadCount()));
            } else {
                this.redDot.setVisibility(View.INVISIBLE);
            }
            UiHelper.setTextOrEmpty(this.userName, dataBean.getTitle());
            // This block runs after the type branches and sets name, content and time visibility
            // again. So the final layout depends on whether the last content is empty, not on
            // msgType. For example, type 2 with content ends with the top name visible and the
            // centred one gone.
            if (TextUtils.isEmpty(dataBean.getLastContent())) {
                UiHelper.setTextOrEmpty(this.userNameCenter, dataBean.getTitle());
                this.userNameCenter.setVisibility(View.VISIBLE);
                this.timeCenter.setVisibility(View.VISIBLE);
                this.timeText.setVisibility(View.GONE);
                this.userName.setVisibility(View.GONE);
                this.contentText.setVisibility(View.GONE);
                // The centred time is hidden when there is no time to show.
                if (TextUtils.isEmpty(dataBean.getLastDateTime())) {
                    this.timeCenter.setVisibility(View.GONE);
                } else {
                    this.timeCenter.setVisibility(View.VISIBLE);
                }
            } else {
                UiHelper.setTextOrEmpty(this.userName, dataBean.getTitle());
                this.userName.setVisibility(View.VISIBLE);
                this.contentText.setVisibility(View.VISIBLE);
                this.userNameCenter.setVisibility(View.GONE);
                this.timeCenter.setVisibility(View.GONE);
                if (TextUtils.isEmpty(dataBean.getLastDateTime())) {
                    this.timeText.setVisibility(View.GONE);
                } else {
                    this.timeText.setVisibility(View.VISIBLE);
                }
            }
            // Both time views get the same text; after the block above, only one of them is
            // visible.
            UiHelper.setTextOrEmpty(this.contentText, dataBean.getLastContent());
            UiHelper.setTextOrEmpty(this.timeText, dataBean.getLastDateTime());
            UiHelper.setTextOrEmpty(this.timeCenter, dataBean.getLastDateTime());
            this.container.setOnClickListener(this.clickListener);
        }
    }
}
