/*
 * Row view for one circle in a nearby or search list. It shows a rounded logo, the circle's name,
 * city, attention count and distance, and tapping the row goes to a RecommendCircleClickListener2
 * holding this row and the circle. The distance appears only when it is non-empty and GPS is
 * enabled. When searchTab is set, the first match of the search text in the name and in the city
 * is coloured blue, so setSearchTab has to be called before bindData for the highlight to show.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.component.gps.GPSCompat;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

public class CommunityNearbyVerticalListItem extends RelativeLayout {
    ImageView icon;
    private TextView name, landmark, num, distance;
    private TextView notifyNum;
    private ViewGroup layout;
    private final String mainServiceTag = "主要服务";
    /**
     * Empty by default, which turns highlighting off, because highlightKeyword checks it first.
     */
    private String searchTab = "";

    public CommunityNearbyVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initIconLayout() {
        // Queued only once, from the constructor, not on each bind; View.post runs it on the UI
        // thread later.
        icon.post(new CommunityImageBlurTask(CommunityNearbyVerticalListItem.this));
    }

    public void setSearchTab(String name) {
        searchTab = name;
    }

    private void initViews() {
        // Passing this as the root attaches the inflated children to this row, so the lookups
        // below search this row's own tree.
        View v = View.inflate(getContext(), R.layout.card_community_nearby_vertical_item, this);

        layout = UiHelper.findView(v, R.id.item_nearby_community_layout);
        icon = UiHelper.findView(v, R.id.item_nearby_community_icon);
        name = UiHelper.findView(v, R.id.item_nearby_community_name);
        landmark = UiHelper.findView(v, R.id.item_nearby_community_landmark);
        num = UiHelper.findView(v, R.id.item_nearby_community_num);
        distance = UiHelper.findView(v, R.id.item_nearby_community_distance);
        notifyNum = UiHelper.findView(v, R.id.item_nearby_community_notify_num);

        initIconLayout();
    }

    public void bindData(final RecommendCircleEntityWrapper.RecommendCircleBean data, CardParameter cardParameter) {

        Glide.with(getContext()).load(
                SystemUtil.toAbsoluteUrl(data.getLogoUrl()))
                .apply(GlideOptionsProvider.getCommunityRoundOptions())
                .into(icon);
        UiHelper.setTextOrEmpty(name, data.getName()); //圈子名称
        UiHelper.setTextOrEmpty(landmark, data.getCityName());//城市
        // String.valueOf turns the count into text, so setText never treats it as a resource id,
        // and a zero count still shows "0".
        UiHelper.setTextOrEmpty(num, String.valueOf(data.getAttentionCount()));//关注度
        UiHelper.setTextOrEmpty(distance, data.getDistance());
        // An empty distance is always hidden. A non-empty one shows only while GPS is on, and is
        // hidden when GPS is off.
        if (TextUtils.isEmpty(data.getDistance()))
            distance.setVisibility(View.GONE);
        else {
            if (GPSCompat.isGpsEnabled())
                distance.setVisibility(View.VISIBLE);
            else
                distance.setVisibility(View.GONE);
        }

        //搜索高亮显示
        highlightKeyword(data.getName(), name); //搜索圈子名称
        // When there is a match, the highlight replaces the plain text set above with a spanned
        // copy. Without a match, the plain text stays.
        highlightKeyword(data.getCityName(), landmark); //搜索城市

        layout.setOnClickListener(new RecommendCircleClickListener2(CommunityNearbyVerticalListItem.this, data));
    }


    /**
     * 对搜索圈子，列表项中高亮显示
     */
    private void highlightKeyword(String name, TextView tv) {
        // A null name is left plain. The main-service tag is never highlighted,
        // and only the first match is coloured. For example, with name "ABCB" and search "B",
        // characters 1 to 2 are coloured.
        if ( !TextUtils.isEmpty(searchTab) && name != null && name.contains(searchTab) && !mainServiceTag.equals(name)) {
            int localtion = name.indexOf(searchTab);
            applyColorSpan(tv, name, localtion, localtion+searchTab.length());
        }
    }

    public void applyColorSpan(TextView tv, String mContent, int start, int end) {
        SpannableString spannableString = new SpannableString(mContent);
        // SPAN_EXCLUSIVE_INCLUSIVE also colours any text later inserted at the span's end. The
        // colour is read from resources on each call.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_app_blue)),
                start, end , Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        tv.setText(spannableString);
    }
}
