/*
 * Row for one comment in a detail screen's comment list. The constructor inflates the layout and
 * looks up its views, and bind writes the commenter's nickname, the formatted creation time and
 * the comment text.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.util.UiHelper;

/**
 * 列表项：评论列表详情
 */
public class ServiceCommentVerticalListItem extends RelativeLayout {

    private ImageView avatarImage;
    private TextView userNameText, contentText, replyNicknameText;
    private TextView timeText;
    private View divider;

    /**
     * Inflation happens here so the text fields exist before bind is called.
     */
    public ServiceCommentVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View rootView = View.inflate(getContext(), R.layout.card_community_service_comment_vertical_item,
                this);
        avatarImage =  UiHelper.findView(rootView, R.id.community_comment_item_head_portrait);
        userNameText = UiHelper.findView(rootView, R.id.community_comment_item_user_name);
        contentText = UiHelper.findView(rootView, R.id.community_comment_item_content);
        replyNicknameText = UiHelper.findView(rootView, R.id.community_comment_item_content_replyNickname);
        timeText = UiHelper.findView(rootView, R.id.community_comment_item_time);
        divider =  UiHelper.findView(rootView, R.id.split_line);
    }

    /**
     * 详情界面评论列表回顾
     * @param obj
     * @param parameter
     */
    public void bind(CommunityCommentListEntityWrapper.DataBean.ListBean obj, CardParameter parameter) {
        // A null bean returns early and leaves whatever an earlier bind showed.
        if (obj == null) return;

        obj.getNickname();
        obj.getIconUrl();
        UiHelper.setTextOrEmpty(userNameText, obj.getNickname());
        // The raw creation time goes through UiHelper.formatDateTime before it is displayed.
        UiHelper.setTextOrEmpty(timeText, UiHelper.formatDateTime(obj.getCreateTime()));

        UiHelper.setTextOrEmpty(contentText, obj.getComment());

    }

}
