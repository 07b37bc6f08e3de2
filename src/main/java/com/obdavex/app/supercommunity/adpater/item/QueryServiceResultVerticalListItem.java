/*
 * Search-result row for one service. The constructor inflates the layout and caches its views, and
 * bind loads the icon, toggles the flagship logo and fills in the title and description. When the
 * description is empty, the row switches to a single centred title; otherwise it shows the top
 * title with the description. Taps anywhere in the click layout go to ServiceItemClickListener.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.app.Activity;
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
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.util.UiHelper;

/**
 * 社区界面列表项：查询结果
 */
public class QueryServiceResultVerticalListItem extends RelativeLayout {
    private final Context context;

    /**
     * Taken from ActivityStack when this view is constructed.
     */
    private final Activity activity;

    //图标
    private ImageView iconImage;
    //标题
    private TextView titleText;
    //分割线
    private View divider;
    //内容描述
    private TextView contentText;
    //旗舰店
    private ImageView flagshipLogo;
    //会员小图标
    private ImageView memberIcon;
    //中间显示
    private TextView centerTitleText;
    //点击布局
    private ViewGroup clickLayout;


    public QueryServiceResultVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        activity = ActivityStack.getInstance().getCurrentActivity();
        initViews();
    }

    private void initViews() {
        View rootView = View.inflate(getContext(), R.layout.card_community_query_service_result_vertical_item,
                this);
        clickLayout = UiHelper.findView(rootView, R.id.community_query_service_layout);
        iconImage = UiHelper.findView(rootView, R.id.community_query_service_icon);
        memberIcon = UiHelper.findView(rootView, R.id.community_query_service_member_icon);
        titleText = UiHelper.findView(rootView, R.id.community_query_service_title);
        flagshipLogo = UiHelper.findView(rootView, R.id.community_query_service_flagship_logo);
        centerTitleText = UiHelper.findView(rootView, R.id.community_query_service_title_center);
        contentText = UiHelper.findView(rootView, R.id.community_query_service_content);
        memberIcon = UiHelper.findView(rootView, R.id.community_query_service_member_icon);
        divider = UiHelper.findView(rootView, R.id.split_line);
    }

    /**
     * 搜索界面 服务结果界面刷新
     *
     * @param list
     * @param parameter
     */
    public void bind(CommunityServiceEntityWrapper.DataBean.ListBean list, CardParameter parameter) {
        Glide.with(getContext()).load(list.getPng()).apply(GlideOptionsProvider.getCommunityOptions()).into(iconImage);
        // Only a flagship value of 1 shows the logo.
        if (list.getFlagship() == 1) {
            flagshipLogo.setVisibility(View.VISIBLE);
        } else {
            flagshipLogo.setVisibility(View.GONE);
        }
        UiHelper.setTextOrEmpty(titleText, list.getTitle());
        // The title is written to both text views because the check below chooses which one shows.
        UiHelper.setTextOrEmpty(centerTitleText, list.getTitle());
        UiHelper.setTextOrEmpty(contentText, list.getServiceDescription());
        // A null or empty description hides the top title and description with INVISIBLE, which
        // keeps their space, and shows the centred title. Otherwise the centred title is removed
        // with GONE.
        if (TextUtils.isEmpty(list.getServiceDescription())) {
            contentText.setVisibility(INVISIBLE);
            titleText.setVisibility(INVISIBLE);
            centerTitleText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            centerTitleText.setVisibility(View.GONE);
        }
        // A new listener per bind holds the current bean, so a reused row opens the service it now
        // shows.
        clickLayout.setOnClickListener(new ServiceItemClickListener(this, list));
    }
}
