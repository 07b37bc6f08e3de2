/*
 * A row view for one entry in a message-details list. bind stores the list bean and picks the head
 * icon, first from message type and then from object type. It then chooses whether an extend image
 * or an extend text box shows, sets the unread dot and the divider, and fills name and content
 * from the stored bean. The content text and the row body share one MessageDetailsClickListener
 * built with this view. openMessageDetail, markAsRead and openByObjectType are package-visible and
 * act on the bean from the latest bind; markAsRead hands CommunityApi a callback that carries
 * whether to open after reading.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.client.CommunityCommentActivity;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.legal.ItemData;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.message.MessageDetailEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.message.MessageDetailInfoWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.TextHighlighter;

import java.util.ArrayList;
import java.util.List;

public class MessageDetailsVerticalListItem extends RelativeLayout {

    /**
     * Package-visible, unlike the other views; bind shows it only when isRead is 1.
     */
    ImageView redDot;
    private TextView headText;
    private ImageView headPortrait;
    private TextView userName;
    private TextView timeText;
    private TextView contentText;
    private ImageView contentImage;
    private TextView extendText;
    private TextHighlighter textHighlighter;
    private ViewGroup imageLayout;
    private ViewGroup detailsLayout;
    private View splitLine;
    private View splitterBar;
    /**
     * One listener instance, built with this view, serves both the content text and the row
     * layout.
     */
    private final OnClickListener clickListener = new MessageDetailsClickListener(this);
    /**
     * The bean from the latest bind, null until then. bindUserName, bindContent, loadExtendImage
     * and openMessageDetail read it without a null check, so they must run after bind has set it.
     */
    MessageDetailEntityWrapper.DataBean.ListBean listBean;

    public MessageDetailsVerticalListItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initViews();
    }

    /**
     * One authorised community name prefixes the title, so ["East Park"] with "Notice" shows "East
     * Park-Notice". A null, empty or multi-name list shows the bare title.
     */
    private void bindUserName() {
        List authCommunityNameList = this.listBean.getAuthCommunityNameList();
        if (authCommunityNameList == null || authCommunityNameList.size() <= 0) {
            UiHelper.setTextOrEmpty(this.userName, this.listBean.getTitle());
        } else if (authCommunityNameList.size() > 1) {
            UiHelper.setTextOrEmpty(this.userName, this.listBean.getTitle());
        } else {
            String communityName = (String) authCommunityNameList.get(0);
            UiHelper.setTextOrEmpty(this.userName, communityName + "-" + this.listBean.getTitle());
        }
    }

    /**
     * Sets a fixed icon. Showing the image view and hiding the text head keeps a recycled row from
     * showing the text head left by its previous bind.
     */
    private void setHeadPortrait(int drawableId) {
        this.headPortrait.setImageResource(drawableId);
        this.headPortrait.setVisibility(View.VISIBLE);
        this.headText.setVisibility(View.GONE);
    }

    private void initViews() {
        // Inflating with this as root attaches the layout under this RelativeLayout, so each
        // findView below searches the inflated tree.
        View rootView = View.inflate(getContext(), R.layout.card_community_meassge_details_vertical_item, this);
        this.detailsLayout = (ViewGroup) UiHelper.findView(rootView, R.id.community_meassge_details_layout);
        this.headPortrait = (ImageView) UiHelper.findView(rootView, R.id.community_meassge_details_item_head_portrait);
        this.headText = (TextView) UiHelper.findView(rootView, R.id.community_meassge_details_item_head_text);
        this.userName = (TextView) UiHelper.findView(rootView, R.id.community_meassge_details_item_user_name);
        this.timeText = (TextView) UiHelper.findView(rootView, R.id.community_meassge_details_item_time);
        this.contentText = (TextView) UiHelper.findView(rootView, R.id.community_meassge_details_item_content);
        this.redDot = (ImageView) UiHelper.findView(rootView, R.id.community_meassge_details_item_red_dot);
        this.contentImage = (ImageView) UiHelper.findView(rootView, R.id.item_community_meassge_details_img);
        this.extendText = (TextView) UiHelper.findView(rootView, R.id.item_community_meassge_details_text);
        this.imageLayout = (ViewGroup) UiHelper.findView(rootView, R.id.item_community_meassge_details_img_layout);
        this.splitLine = (View) UiHelper.findView(rootView, R.id.split_line);
        this.splitterBar = (View) UiHelper.findView(rootView, R.id.splitter_bar);
        // One highlighter per row, reused by bindContent on every bind.
        this.textHighlighter = new TextHighlighter();
    }

    private void bindContent() {
        // Type 2 takes a short path: trimmed text and the time, with no linkify.
        if (this.listBean.getMsgType() == 2) {
            // Announcements only show a shortened preview of the content
            String content = this.listBean.getContent();
            // Longer content is cut to its first 49 characters, so a 120-character announcement
            // shows 49 of them. Content of 50 characters or fewer is shown whole.
            if (this.listBean.getContent().length() > 50) {
                content = this.listBean.getContent().substring(0, 49);
            }
            UiHelper.setTextOrEmpty(this.contentText, content);
            UiHelper.setTextOrEmpty(this.timeText, UiHelper.formatDateTime(this.listBean.getCreateTime()));
            return;
        }
        UiHelper.setTextOrEmpty(this.contentText, this.listBean.getContent());
        UiHelper.setTextOrEmpty(this.timeText, UiHelper.formatDateTime(this.listBean.getCreateTime()));
        // Linkify reads the text back from the TextView, so it must come after setTextOrEmpty has
        // filled it.
        this.textHighlighter.linkify(this.contentText, this.contentText.getText().toString());
    }

    public void bind(MessageDetailEntityWrapper.DataBean.ListBean listBean, CardParameter cardParameter) {
        // A null bean leaves the row exactly as its previous bind left it, listeners included.
        if (listBean != null) {
            String msg_img = listBean.getMsg_img();
            String extend_img = listBean.getExtend_img();
            String extend_text = listBean.getExtend_text();
            int objectType = listBean.getObjectType();
            this.listBean = listBean;
            // Types 2, 3 and 4 get fixed icons. Any other type loads the avatar from msg_img and
            // also passes the title to AvatarLoader.
            if (listBean.getMsgType() == 2) {
                setHeadPortrait(R.drawable.ic_manager_announcement);
            } else if (listBean.getMsgType() == 3) {
                setHeadPortrait(R.drawable.ic_manager_message);
            } else if (listBean.getMsgType() == 4) {
                setHeadPortrait(R.drawable.ic_feedback_msg);
            } else {
                loadHeadImage(listBean, msg_img);
            }

            Log.i("cccco", "data.getObjectType():" + listBean.getObjectType());

            // This switch runs after the message-type icon, so a matching object type replaces
            // that icon. For example, msgType 1 with objectType 5 ends with ic_message_fix. Object
            // types with no case keep the icon chosen above.
            switch (listBean.getObjectType()) {
                case 1:
                    //设置item图标
                    setHeadPortrait(R.drawable.ic_message_apply);
                    break;
                case 2:
                case 7:
                    //设置item图标
                    setHeadPortrait(R.drawable.ic_message_invite);
                    break;
                case 10:
                case 9:
                    setHeadPortrait(R.drawable.ic_message_apply);
                    break;
                case 5:
                    //设置item图标
                    setHeadPortrait(R.drawable.ic_message_fix);
                    break;
                case 8://门禁申请
                    //设置item图标
                    setHeadPortrait(R.drawable.ic_message_entrance_guard);
                    break;

            }
            // Hidden first, so a recycled row that has neither an extend image nor visible extend
            // text ends with no image box.
            this.imageLayout.setVisibility(View.GONE);
            // For these object types openByObjectType uses extend_text as a target, not as display
            // text: the id argument for 11, and the address given to ServiceWebActivity for 13 to
            // 15. So it is kept off screen.
            boolean extendTextHidden = objectType == 11 || objectType == 13 || objectType == 14 || objectType == 15;
            if (extendTextHidden) {
                this.extendText.setVisibility(View.INVISIBLE);
            } else {
                this.extendText.setVisibility(View.VISIBLE);
            }
            // An extend image wins over extend text. When both exist, only the image shows and the
            // text stays invisible.
            if (!TextUtils.isEmpty(extend_img)) {
                this.imageLayout.setVisibility(View.VISIBLE);
                loadExtendImage(extend_img);
                this.contentImage.setVisibility(View.VISIBLE);
                this.extendText.setVisibility(View.INVISIBLE);
            } else if (!TextUtils.isEmpty(extend_text) && !extendTextHidden) {
                this.imageLayout.setVisibility(View.VISIBLE);
                this.extendText.setText(extend_text);

                this.contentImage.setVisibility(View.INVISIBLE);
                this.extendText.setVisibility(View.VISIBLE);
            }
            // Only isRead 1 shows the dot; 2 and any other value hide it.
            if (listBean.getIsRead() == 1) {
                this.redDot.setVisibility(View.VISIBLE);
            } else if (listBean.getIsRead() == 2) {
                this.redDot.setVisibility(View.INVISIBLE);
            } else {
                this.redDot.setVisibility(View.INVISIBLE);
            }
            // cardParameter must be non-null here. The first row shows the splitter bar in place
            // of the split line.
            if (cardParameter.isFristItem()) {
                this.splitLine.setVisibility(View.GONE);
                this.splitterBar.setVisibility(View.VISIBLE);
            } else {
                this.splitLine.setVisibility(View.VISIBLE);
                this.splitterBar.setVisibility(View.GONE);
            }
            // These run last because they read this.listBean, which is assigned above.
            bindUserName();
            bindContent();
            this.contentText.setOnClickListener(this.clickListener);
            this.detailsLayout.setOnClickListener(this.clickListener);
        }
    }

    private void loadHeadImage(MessageDetailEntityWrapper.DataBean.ListBean listBean, String avatarUrl) {
        this.headPortrait.setVisibility(View.VISIBLE);
        this.headText.setVisibility(View.GONE);
        // AvatarLoader receives both the image view and the text view and may change what they
        // show. The visibilities set just above are only the starting state.
        AvatarLoader.loadAvatar(getContext(), avatarUrl, listBean.getTitle(), this.headPortrait, this.headText);
    }

    private void loadExtendImage(String imageUrl) {
        // The stored path is made absolute before Glide loads it into contentImage with the
        // community options.
        Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(imageUrl)).apply(GlideOptionsProvider.getCommunityOptions()).into(this.contentImage);
        // Only announcements make the image clickable. The listener gets a one-element list
        // holding the path as stored, not its absolute form.
        if (this.listBean.getMsgType() == 2) {
            ArrayList arrayList = new ArrayList();
            arrayList.add(imageUrl);
            this.contentImage.setOnClickListener(new MessagePhotoClickListener(this, arrayList));
        }
    }

    /**
     * Copies the fields the details screen needs into a new wrapper. It passes that wrapper as the
     * payload of an ItemData to CommonFragmentActivity with TYPE_MESSAGE_DETAILS_INFO.
     */
    final void openMessageDetail() {
        MessageDetailInfoWrapper messageDetailInfoWrapper = new MessageDetailInfoWrapper();
        messageDetailInfoWrapper.setContent(this.listBean.getContent());
        messageDetailInfoWrapper.setTitle(this.listBean.getTitle());
        messageDetailInfoWrapper.setCreateTime(this.listBean.getCreateTime());
        messageDetailInfoWrapper.setAuthCommunityNameList(this.listBean.getAuthCommunityNameList());
        messageDetailInfoWrapper.setExtend_img(this.listBean.getExtend_img());
        ItemData itemData = new ItemData();
        itemData.setPayload(messageDetailInfoWrapper);
        CommonFragmentActivity.startWithData(getContext(), CommonFragmentActivity.TYPE_MESSAGE_DETAILS_INFO, itemData);
    }

    /**
     * Sends the read flag for the given bean's id, as a string, only when a user token exists.
     * With no token nothing is sent and the callback never runs. openAfterRead travels inside the
     * MessageDetailsRequestCallback together with this view.
     */
    void markAsRead(MessageDetailEntityWrapper.DataBean.ListBean listBean, boolean openAfterRead) {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            CommunityApi.getInstance().setUserMsgRead(accessToken, String.valueOf(listBean.getId()), new MessageDetailsRequestCallback(this, openAfterRead), this);
        }
    }

    /**
     * Opens the screen for the stored bean's object type. A null bean, a null context, or a type
     * with no case such as 6 opens nothing.
     */
    void openByObjectType(Context context) {
        if (this.listBean != null && context != null) {
            Log.i("cmdvl", "data.getObjectType():" + this.listBean.getObjectType());
            switch (this.listBean.getObjectType()) {
                case 1: // 访客申请
                case 2: // 访客邀请
                // Types 1, 2 and 7 share the visit detail screen. Most cases pass the object id as
                // a string plus the bean's token.
                case 7:
                    UserServiceActivity.startWithObjectIdNewTask(context, "VISIT_DETAIL", String.valueOf(this.listBean.getObjectId()), this.listBean.getToken());
                    return;
                case 3:
                    CommunityActivity.startCommunity(context, this.listBean.getCommunityId());
                    return;
                case 4: // 服务商品
                    // When card info is present, its goods page opens. Otherwise the comment
                    // screen opens for the object id with source byte 3.
                    if (this.listBean.getCardInfo() != null) {
                        ServiceWebActivity.launch(context, this.listBean.getCardInfo().getGoodsDetailUrl());
                        return;
                    } else {
                        CommunityCommentActivity.startWithSource(context, Integer.valueOf(this.listBean.getObjectId()).intValue(), (byte) 3, null);
                        return;
                    }
                case 5: // 报修、投诉
                    UserServiceActivity.startWithObjectIdNewTask(context, "REPAIR_DETAIL", String.valueOf(this.listBean.getObjectId()), this.listBean.getToken());
                    return;
                case 8:// 门禁申请
                    UserServiceActivity.startWithObjectIdNewTask(context, "APPLY_CARD_DETAIL", String.valueOf(this.listBean.getObjectId()), this.listBean.getToken());
                    return;
                case 9: // 物业访客申请
                    UserServiceActivity.startWithObjectIdNewTask(context, "PROPERTY_IDENTIFY_APPLY_LIST", String.valueOf(this.listBean.getObjectId()), this.listBean.getToken());
                    return;
                case 10: // 物业访客邀请
                    UserServiceActivity.startWithObjectIdNewTask(context, "PROPERTY_IDENTIFY_INVITE_LIST", String.valueOf(this.listBean.getObjectId()), this.listBean.getToken());
                    return;
                case 11:// 包月停车
                    // Type 11 passes extend_text, not the object id, as the id argument. The break
                    // ends the method just as the returns do.
                    UserServiceActivity.startWithObjectIdNewTask(context, "PARKING_MONTH_DETAIL", this.listBean.getExtend_text(), this.listBean.getToken());
                    break;
                case 12:
                    UserServiceActivity.startWithObjectIdNewTask(context, "AUDIT_VISIT", String.valueOf(this.listBean.getObjectId()),this.listBean.getToken());
                    return;
                case 13:
                case 14:
                case 15:
                    // These cases use the view's own context, not the context argument.
                    ServiceWebActivity.launch(this.getContext(), this.listBean.getExtend_text());
                    return;
                case 16: // 请假
                    UserServiceActivity.startWithObjectIdNewTask(context, "LEAVE_DETAIL", String.valueOf(this.listBean.getObjectId()), this.listBean.getToken());
                    return;
                default:
                    break;
            }
        }
    }
}
