/*
 * A comment row, inflated from card_community_comment_vertical_item. It binds avatar, time, name
 * and content, and hides the divider on the first item. bindData works out a reply prefix from the
 * reply uid, then setManagerStyle reads that prefix. A uid of -1 gets a fixed name, a flag icon, a
 * set header image and content without the prefix. Any other uid gets its nickname, no flag, and
 * the prefix put before the comment. The order matters because setManagerStyle reads replyPrefix,
 * so it must run after the prefix is computed.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;

public class CommentVerticalListItem  extends RelativeLayout {
    private ImageView headPortrait;
    private TextView headText, userName, contentText, replyNickname, timeText, commentNum;
    private View splitLine;
    /**
     * This carries the prefix from bindData to setManagerStyle within one bind.
     */
    private String replyPrefix = "";

    public CommentVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View rootView = inflate(getContext(), R.layout.card_community_comment_vertical_item, this);
        headPortrait = UiHelper.findView(rootView, R.id.community_comment_item_head_portrait);
        commentNum = UiHelper.findView(rootView, R.id.community_comment_num);

        headText = UiHelper.findView(rootView, R.id.community_comment_item_head_text);
        userName = UiHelper.findView(rootView, R.id.community_comment_item_user_name);
        contentText = UiHelper.findView(rootView, R.id.community_comment_item_content);
        replyNickname = UiHelper.findView(rootView, R.id.community_comment_item_content_replyNickname);
        timeText = UiHelper.findView(rootView, R.id.community_comment_item_time);
        splitLine = UiHelper.findView(rootView, R.id.split_line);

    }

    public void bindData(CommunityCommentListEntityWrapper.DataBean.ListBean data, CardParameter cardParameter) {
        // With null data the row keeps whatever the previous bind left in it.
        if (data == null) {
            return;
        }
        // The default avatar visibility is reset before AvatarLoader decides between the image and
        // the text avatar, so a recycled row does not keep the other state.
        headPortrait.setVisibility(View.VISIBLE);
        headText.setVisibility(View.GONE);
        AvatarLoader.loadAvatar(
                getContext(),
                data.getIconUrl(),
                data.getNickname(),
                headPortrait, headText);


        if (cardParameter.isFristItem()) {
            splitLine.setVisibility(View.GONE);
        } else {
            splitLine.setVisibility(View.VISIBLE);
        }
        commentNum.setVisibility(View.GONE);
        // A reply uid of 0 gives an empty prefix. Any other value builds reply text, then the
        // reply nickname, then a colon string.
        if (Integer.valueOf(data.getReplyUid()) == 0) {
            replyPrefix = "";
        } else {
            replyPrefix = getResources().getString(R.string.community_comment_reply) + data.getReplyNickname() + getResources().getString(R.string.community_attention_colon);
        }

        UiHelper.setTextOrEmpty(timeText, UiHelper.formatDateTime(data.getCreateTime()));
        setManagerStyle(getContext(),data.getUid(),data);
    }

    private void setManagerStyle(Context context,int uid,CommunityCommentListEntityWrapper.DataBean.ListBean bean) {
        if (uid == -1) {

            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_manager_flag);
            // setCompoundDrawables uses the drawable's own bounds, so without this setBounds call
            // the flag would have zero size and not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            userName.setCompoundDrawables(null,
                    null, drawable, null);
            userName.setCompoundDrawablePadding(DisplayUtils.dp2px(5));
            // This replaces whatever AvatarLoader put in the portrait during bindData.
            headPortrait.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_manager_header));
            headPortrait.setVisibility(View.VISIBLE);
            headText.setVisibility(View.GONE);
            UiHelper.setTextOrEmpty(contentText, bean.getComment());
            userName.setText("物业管家");
        } else {
            // Clearing the drawables stops a recycled row from keeping the manager flag after it
            // is rebound to an ordinary user.
            userName.setCompoundDrawables(null, null, null, null);
            UiHelper.setTextOrEmpty(contentText, replyPrefix + bean.getComment());
            UiHelper.setTextOrEmpty(userName, bean.getNickname());
        }
    }
}
