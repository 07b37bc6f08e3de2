/*
 * A vertical list row for a recommended circle, inflated from card_community_circle_vertical_item.
 * bindData fills the rounded logo, name, attention count, distance and intro, then recolours the
 * search keyword inside the name and attaches a click listener that holds the bound data. The
 * section header and its "more" link are driven by the CardParameter's type and first-item flag.
 * setSearchTab must be called before bindData for the highlight to apply, because highlightKeyword
 * reads searchTab at bind time.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.d.lib.common.component.glide.GlideRoundTransform;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.component.gps.GPSCompat;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

public class CircleVerticalListItem extends RelativeLayout {
    private ViewGroup circleLayout;
    ImageView circleIcon;

    private TextView labelTxt, circleDistance, circleName, circleNum, circleContent, labelMoreTxt;
    private View splitLine;
    private CardParameter cardParameter;
    private ViewGroup labelLayout;
    private final String mainServiceTitle="主要服务";
    /**
     * An empty value turns keyword highlighting off, which is the state until setSearchTab is
     * called.
     */
    private String searchTab="";

    public CircleVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void loadCircleIcon() {
        // The runnable is posted to the icon's message queue, so it runs after construction and
        // not inside initViews.
        circleIcon.post(new CircleIconBlurRunnable(this));
    }

    public void setSearchTab( String searchTab) {
        this.searchTab = searchTab;
    }

    private void initViews() {
        View rootView = inflate(getContext(), R.layout.card_community_circle_vertical_item, this);
        circleLayout = UiHelper.findView(rootView, R.id.item_circle_layout);
        circleIcon = UiHelper.findView(rootView, R.id.item_circle_icon);
        circleName = UiHelper.findView(rootView, R.id.item_circle_name);
        circleNum = UiHelper.findView(rootView, R.id.item_circle_num);
        circleDistance = UiHelper.findView(rootView, R.id.item_circle_distance);
        circleContent = UiHelper.findView(rootView, R.id.item_circle_content);
        splitLine = UiHelper.findView(rootView, R.id.split_line);
        labelMoreTxt = UiHelper.findView(rootView, R.id.label_more_txt);
        labelTxt = UiHelper.findView(rootView, R.id.label_txt);
        labelLayout = UiHelper.findView(rootView, R.id.label_layout);
        // The header text is set once here, and only its visibility changes per bind.
        labelTxt.setText(R.string.search_label_circle);

        loadCircleIcon();
    }

    public void bindData(RecommendCircleEntityWrapper.RecommendCircleBean data, CardParameter cardParameter) {
        this.cardParameter = cardParameter;
        // The divider is hidden on the first item so the list does not start with a line above it.
        if (cardParameter.isFristItem()) {
            splitLine.setVisibility(View.GONE);
        } else {
            splitLine.setVisibility(View.VISIBLE);
        }
        // The logo path is turned into an absolute URL and drawn with a GlideRoundTransform of 5
        // on top of the shared community options.
        Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(data.getLogoUrl()))
                .apply(GlideOptionsProvider.getCommunityOptions()
                        .transform(new GlideRoundTransform(5)))
                .into(circleIcon);
        UiHelper.setTextOrEmpty(circleName, data.getName());
        UiHelper.setTextOrEmpty(circleNum, String.valueOf(data.getAttentionCount()));
        UiHelper.setTextOrEmpty(circleDistance, data.getDistance());
        UiHelper.setTextOrEmpty(circleContent, data.getIntro());


        // The distance text is set above, but it stays hidden whenever it is empty or GPS is off.
        if (TextUtils.isEmpty(data.getDistance()) || !GPSCompat.isGpsEnabled()) {
            circleDistance.setVisibility(View.GONE);
        } else {
            circleDistance.setVisibility(View.VISIBLE);
        }


        // Runs after setTextOrEmpty and replaces that plain name with a spanned copy; a null name
        // is left as setTextOrEmpty set it.
        highlightKeyword(data.getName(), circleName);

        // A new listener is created on each bind, so a recycled row always opens the circle it
        // currently shows.
        circleLayout.setOnClickListener(new CircleItemClickListener(this, data));

        updateLabel(cardParameter);
    }

    private void updateLabel(CardParameter cardParameter) {
        // Only type 14 shows the header, and only on its first item. The "more" link appears only
        // when the parameter carries a listener.
        if (cardParameter.getType() == 14) {
            if (cardParameter.isFristItem()) {
                labelLayout.setVisibility(View.VISIBLE);
            } else {
                labelLayout.setVisibility(View.GONE);
            }
            if (cardParameter.getOnClickListener() != null) {
                labelMoreTxt.setVisibility(View.VISIBLE);
                UiHelper.setOnClickListenerSafe(labelMoreTxt, cardParameter.getOnClickListener());
            } else {
                labelMoreTxt.setVisibility(View.GONE);
            }
        } else if (cardParameter.getType() == 19) {
            labelLayout.setVisibility(View.GONE);
        }else{
            labelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the first match is coloured. For example, with searchTab "ab" and content "xabyab",
     * indexOf gives 1 and the end is 3, so only characters 1 to 2 are coloured. A name equal to
     * mainServiceTitle is never highlighted.
     */
    private void highlightKeyword(String content, TextView textView) {
        if (!TextUtils.isEmpty(searchTab)) {
            if (content != null && content.contains(searchTab)) {
                if(!mainServiceTitle.equals(content)) {
                    int startIndex = content.indexOf(searchTab);
                    int endIndex = startIndex + searchTab.length();
                    highlightText(textView, content, startIndex, endIndex);
                }
            }
        }
    }

    public void highlightText(TextView textView, String text, int startIndex, int endIndex) {
        SpannableString spannableString = new SpannableString(text);
        // 设置关键词部分的字体颜色，如蓝色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.color_app_blue));
        // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted right after the match would take the colour
        // and text inserted before it would not.
        spannableString.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // 将带有高亮关键词的文本设置给 TextView
        textView.setText(spannableString);
    }
}
