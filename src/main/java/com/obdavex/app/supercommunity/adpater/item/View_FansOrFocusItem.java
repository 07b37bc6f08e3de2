/*
 * Shows one user row for follow, fan or user-search lists and lets the user follow or unfollow
 * that person. bind stores the list entry and picks userId and label visibility from the card
 * type, then fills in the avatar, category flags, follow buttons and name. One
 * FansItemClickListener, given this view, serves the follow, unfollow and row views. requestFollow
 * and requestUnfollow send userId with the session token through CommunityApi and hand this view
 * to their callbacks, so bind must run first to assign userId.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.List;

public class View_FansOrFocusItem extends RelativeLayout {

    View rootView = null;
    //头像
    public ImageView headImage;
    public TextView headText;
    public TextView nameText, followText, unfollowText;
    private LinearLayout fansItemLayout;  // 整体
    private TextView circleFlagText, communityFlagText;
    private RelativeLayout labelLayout;
    private TextView labelMoreText;

    private short type;

    /**
     * Starts as an empty entry so it is non-null before the first bind; bind then points both bean
     * and listBean at the same entry.
     */
    FocusListBean.DataBean.ListBean bean = new FocusListBean.DataBean.ListBean();
    /**
     * Stays 0 until bind assigns it, and which uid it takes depends on the card type.
     */
    public int userId;

    /**
     * Field initializers run after super returns and before the constructor body, so the listener
     * exists when initViews attaches it.
     */
    View.OnClickListener itemClickListener = new FansItemClickListener(this);

    FocusListBean.DataBean.ListBean listBean;

    final Context context;

    public View_FansOrFocusItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        rootView = View.inflate(getContext(), R.layout.item_main_fans, this);
        this.context = context;
        initViews();
    }

    private void initViews() {
        headImage = rootView.findViewById(R.id.community_card_item_head_portrait);
        headText = rootView.findViewById(R.id.community_card_item_head_text);
        nameText = rootView.findViewById(R.id.community_card_item_user_name);
        followText = rootView.findViewById(R.id.is_follow);
        unfollowText = rootView.findViewById(R.id.no_follow);

        circleFlagText = rootView.findViewById(R.id.circle_flag);
        communityFlagText = rootView.findViewById(R.id.community_flag);
        fansItemLayout = rootView.findViewById(R.id.fans_item);

        labelLayout = rootView.findViewById(R.id.label_layout);
        labelMoreText = rootView.findViewById(R.id.label_more_txt);

        followText.setOnClickListener(itemClickListener);
        unfollowText.setOnClickListener(itemClickListener);
        fansItemLayout.setOnClickListener(itemClickListener);
    }

    /**
     * Does nothing without a login. Otherwise it sends userId as a decimal string, so 42 becomes
     * "42", and passes a CancelFocusCallback3 built with this view.
     */
    final void requestUnfollow() {
        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }

        CommunityApi.getInstance().removeFocusById(UserSession.getInstance().getAccessToken(), userId + "", new CancelFocusCallback3(this), this);

    }

    /**
     * Mirrors requestUnfollow but calls addFocusById with a FocusCallback.
     */
    final void requestFollow() {
        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }

        CommunityApi.getInstance().addFocusById(UserSession.getInstance().getAccessToken(), userId + "", new FocusCallback(this), this);

    }

    public void bind(FocusListBean.DataBean.ListBean bean, CardParameter cardParameter) {

        // A null entry returns at once and leaves what the previous bind displayed. cardParameter
        // must be non-null because getType is read next.
        if (bean == null)
            return;
        this.listBean = bean;
        type = cardParameter.getType();

        // Must come before updateLabelVisibility, which reads toUid or fromUid from this.bean;
        // otherwise userId would come from the previous entry.
        this.bean = bean;
        updateLabelVisibility(cardParameter);//加载label

        AvatarLoader.loadAvatar(getContext(), this.bean.userPic, this.bean.nickName, headImage, headText);
        updateFlagVisibility(bean.categoryList);

        updateFollowState(bean.relateFocus, bean.toUid);
        nameText.setText(bean.nickName);

    }

    /**
     * Focus and search lists act on toUid, fans lists on fromUid. The label row shows only on the
     * first search result, with the more text shown only when a click listener was supplied. Other
     * card types leave userId and the label untouched.
     */
    private void updateLabelVisibility(CardParameter cardParameter) {
        if (cardParameter.getType() == CardParameter.TYPE_PI_FOCUS) {
            userId = bean.toUid;
            labelLayout.setVisibility(GONE);
        }
        if (cardParameter.getType() == CardParameter.TYPE_PI_FANS) {
            userId = bean.fromUid;
            labelLayout.setVisibility(GONE);
        }
        if (cardParameter.getType() == CardParameter.TYPE_SEARCH_USER) {
            userId = bean.toUid;
            //label 只在第一个item上显示
            if (cardParameter.isFristItem()) {  // 第一个条目，添加显示"更多"文本
                labelLayout.setVisibility(VISIBLE);
                if (cardParameter.getOnClickListener() != null) {
                    labelMoreText.setVisibility(VISIBLE);
                    UiHelper.setOnClickListenerSafe(labelMoreText, cardParameter.getOnClickListener());
                } else {
                    labelMoreText.setVisibility(GONE);
                }
            } else {
                labelLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * 0= 无关注关系，1=已关注，2 = 互相关注
     */
    void updateFollowState(int i, int target) {
        // Values 1 and 2 share followText with different wording, and 0 shows only unfollowText.
        // Any other value hides both, so neither can be clicked.
        switch (i) {
            case 0:  //无关注
                followText.setVisibility(GONE);
                unfollowText.setVisibility(VISIBLE);
                break;

            case 1:  //已关注
                followText.setText("已关注");
                followText.setVisibility(VISIBLE);
                unfollowText.setVisibility(GONE);
                break;

            case 2:  //互相关注
                followText.setText("互相关注");
                followText.setVisibility(VISIBLE);
                unfollowText.setVisibility(GONE);
                break;
            default:
                followText.setVisibility(GONE);
                unfollowText.setVisibility(GONE);
                break;
        }
    }

    private void updateFlagVisibility(List<FocusListBean.DataBean.ListBean.CategoryBean> flags) {
        // Category 1 marks community and 2 marks circle, and repeats or other values change
        // nothing. A null or empty list hides both flags, while categories 2 then 1 show both.
        boolean isCircle = false, isCommunity = false;
        if (flags != null) {
            for (int i = 0; i < flags.size(); i++) {
                if (flags.get(i).category == 1) {
                    isCommunity = true;
                }
                if (flags.get(i).category == 2) {
                    isCircle = true;
                }
            }
        }

        LogUtil.logDebugWithTag("cy--1111", "circle:" + isCircle + "--community:" + isCommunity);
        // The four conditions are mutually exclusive, so exactly one block runs.
        if (!isCircle && !isCommunity) {  //群和社区都没有
            circleFlagText.setVisibility(GONE);
            communityFlagText.setVisibility(GONE);
        }
        if (!isCircle && isCommunity) {  //只有社区
            circleFlagText.setVisibility(GONE);
            communityFlagText.setVisibility(VISIBLE);
        }

        if (isCircle && !isCommunity) {  //只有群
            circleFlagText.setVisibility(VISIBLE);
            communityFlagText.setVisibility(GONE);
        }

        if (isCircle && isCommunity) {  //都有
            circleFlagText.setVisibility(VISIBLE);
            communityFlagText.setVisibility(VISIBLE);
        }
    }


}
