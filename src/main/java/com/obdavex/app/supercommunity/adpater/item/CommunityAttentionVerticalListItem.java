/*
 * Row view for one followed community in a vertical list. It shows the community's logo, name and
 * attention count, a preview of its latest moment, and a badge when new moments exist. bindData
 * sets every field on each call, including the blank cases, so a reused row never keeps the
 * previous community's text. The split line is hidden only for the first item, and tapping the row
 * layout goes to a CommunityItemClickListener built with this row and the bound item.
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

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

public class CommunityAttentionVerticalListItem extends RelativeLayout {
    private ViewGroup layout;
    private ImageView icon;
    private View redDot;
    private View splitLine;
    private TextView name;
    private TextView num;
    private TextView notifyNum;
    private ViewGroup notifyNumLayout;
    private TextView content;

    public CommunityAttentionVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The row's clickable layout, which the square screen points its guide at.
     */
    public ViewGroup getCommunity_attention_item_layout() {
        return layout;
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this row, so the lookups
        // below search this row's own tree.
        View v = View.inflate(getContext(), R.layout.card_community_attention_vertical_item,
                this);

        layout = UiHelper.findView(v, R.id.community_attention_item_layout);
        icon = UiHelper.findView(v, R.id.community_attention_item_icon);
        redDot = UiHelper.findView(v, R.id.community_attention_item_red_dot);
        splitLine = UiHelper.findView(v, R.id.split_line);
        name = UiHelper.findView(v, R.id.community_attention_item_name);
        num = UiHelper.findView(v, R.id.community_attention_item_num);
        notifyNum = UiHelper.findView(v, R.id.community_attention_item_notify_num);
        content = UiHelper.findView(v, R.id.community_attention_item_content);
        notifyNumLayout = UiHelper.findView(v, R.id.community_attention_item_notify_num_layout);


    }

    public void bindData(CommunityAttentiveListEntityWrapper.DataBean.ListBean item, CardParameter cardParameter) {
        // cardParameter must be non-null; isFristItem decides whether the divider is drawn.
        if(cardParameter.isFristItem()){
            splitLine.setVisibility(View.GONE);
        }else{
            splitLine.setVisibility(View.VISIBLE);
        }

        Glide.with(getContext()).load(
                SystemUtil.toAbsoluteUrl(item.getLogoUrl())).apply(
                GlideOptionsProvider.getCommunityOptions()).into(
                icon);
        name.setText(item.getName());

        // A new listener is built on each bind, so a reused row always points at the item it
        // currently shows.
        layout.setOnClickListener(new CommunityItemClickListener(CommunityAttentionVerticalListItem.this,item));

        // Converted with String.valueOf because TextView.setText(int) would treat the count as a
        // string resource id.
        num.setText(String.valueOf(item.getAttentionCount()));

        if(item.getLatestMoment() != null){
            CommunityAttentiveListEntityWrapper.DataBean.ListBean.LatestMomentBean
                    latestMomentEntityWrapper = item.getLatestMoment();
            // An empty publisher name blanks the preview, even when the moment has content.
            if(TextUtils.isEmpty(latestMomentEntityWrapper.getPubUname())){
                content.setText("");
            }else{
                String contentStr ="";
                // A moment without text is a picture post: the preview names the publisher and
                // says a picture was posted.
                if(TextUtils.isEmpty(latestMomentEntityWrapper.getContent())){
                    contentStr = latestMomentEntityWrapper.getPubUname()+getResources().getString(R.string.community_attention_pic);
                }else{
                    // The preview is the publisher name, then the colon resource, then the
                    // content: publisher "X" with content "hi" becomes "X" plus the colon string
                    // plus "hi".
                    contentStr = latestMomentEntityWrapper.getPubUname() + getResources().getString(R.string.community_attention_colon) + latestMomentEntityWrapper.getContent();
                }

                content.setText(contentStr);
            }

        }else{
            // A missing latest moment clears the preview so a reused row does not show old text.
            content.setText("");
        }
        // Any positive count shows the fixed "have new" string, not the count itself; zero or less
        // hides the badge and empties its text.
        if(item.getLatestMomentCount()>0)
        {
            notifyNum.setText(R.string.community_attention_have_new);
            notifyNumLayout.setVisibility(View.VISIBLE);
        }else{
            notifyNum.setText("");
            notifyNumLayout.setVisibility(View.GONE);
        }


    }




}
