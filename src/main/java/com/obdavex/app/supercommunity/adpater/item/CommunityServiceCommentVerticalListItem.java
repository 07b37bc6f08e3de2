/*
 * A single vertical-list row for a comment on a community service. The constructor inflates the
 * row and looks up its views. init then fills in the commenter's nickname, a shortened creation
 * time and the comment text from one list item.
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
import com.obdavex.app.supercommunity.utils.UIHelper;

/**
 *社区服务详情-评论列表
 */
public class CommunityServiceCommentVerticalListItem extends RelativeLayout {
    private ImageView community_comment_item_head_portrait;//头像
    private TextView community_comment_item_user_name;//用户昵称
    private TextView community_comment_item_time;//时间
    private TextView community_comment_item_content;//评论内容
    private TextView community_comment_item_content_replyNickname;//回复接收者
    private View split_line;

    public CommunityServiceCommentVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    /**
     * 初始化For Xml布局
     */
    private void initView() {
        // Inflating with this as root attaches the row's views to this layout, which the
        // findViewById lookups below rely on.
        View.inflate(getContext(), R.layout.card_community_service_comment_vertical_item, this);

        community_comment_item_head_portrait = (ImageView) findViewById(R.id.community_comment_item_head_portrait);
        community_comment_item_user_name = (TextView) findViewById(R.id.community_comment_item_user_name);
        community_comment_item_content = (TextView) findViewById(R.id.community_comment_item_content);
        community_comment_item_content_replyNickname = (TextView) findViewById(R.id.community_comment_item_content_replyNickname);
        community_comment_item_time = (TextView) findViewById(R.id.community_comment_item_time);
        split_line = findViewById(R.id.split_line);
    }

    /**
     * 初始化-设置-数据模型
     */
    public void init(CommunityCommentListEntityWrapper.DataBean.ListBean item, CardParameter cardParameter) {
        // A null item leaves the row's previous text unchanged.
        if (item != null) {
            String name = item.getNickname();
            String url = item.getIconUrl();

            UIHelper.setText(community_comment_item_user_name, name);//发布者昵称
            // The raw creation time is passed through UIHelper.tailorTime before it is displayed.
            UIHelper.setText(community_comment_item_time, UIHelper.tailorTime(item.getCreateTime()));//发布时间
            UIHelper.setText(community_comment_item_content, item.getComment());//评论内容
        }
    }

}
