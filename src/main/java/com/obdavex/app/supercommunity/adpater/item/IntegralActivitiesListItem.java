/*
 * Row showing one points-mall activity: a cover image, a name and a date range. initView inflates
 * the layout and attaches a single IntegralActivityClickListener, holding this view, to the item
 * container. bindData fills the views and stores the record's msgUrl in a package-visible field.
 * Because the listener holds the view rather than a record, it can reach whatever msgUrl was bound
 * last.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntagralMallNewBean;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.CornerLayout;

public class IntegralActivitiesListItem extends RelativeLayout {
    private TextView timeText;
    private TextView nameText;
    private ImageView iconImg;
    private CornerLayout iconLayout;
    private RelativeLayout activitiesItem;

    String msgUrl;
    /**
     * Field initialisers run before the constructor body, so the listener already exists when
     * initView attaches it.
     */
    OnClickListener clickListener = new IntegralActivityClickListener(this);

    public IntegralActivitiesListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = View.inflate(getContext(), R.layout.item_integral_activities, this);
        timeText = UiHelper.findView(view, R.id.txt_activities_time);
        nameText = UiHelper.findView(view, R.id.txt_activities_name);
        iconImg = UiHelper.findView(view, R.id.icon_activities_img);
        iconLayout = UiHelper.findView(view, R.id.icon_activities_layout);
        activitiesItem = UiHelper.findView(view, R.id.activities_item);
        activitiesItem.setOnClickListener(clickListener);
    }

    public void bindData(IntagralMallNewBean.Data record) {
        // A null record leaves the previous name, dates, image and msgUrl in place.
        if (record == null) {
            return;
        }
        nameText.setText(record.getName());

        String start = "";
        String end = "";
        if (!TextUtils.isEmpty(record.getStartTime())) {
            // Keeps only the text before the first space; a value with no space is kept whole.
            start = record.getStartTime().split(" ")[0];
        }

        if (!TextUtils.isEmpty(record.getEndTime())) {
            end = record.getEndTime().split(" ")[0];
        }

        // Either side may be empty; a missing start time gives "至" followed by the end date alone.
        timeText.setText(start + "至" + end);

        iconLayout.setCorner(DisplayUtils.dp2px(4));
        // Only a placeholder is set, with no separate error drawable.
        Glide.with(getContext()).load(record.getCoverImg()).apply(new RequestOptions().placeholder(R.color.color_gray_e0)).into(iconImg);
        msgUrl = record.getMsgUrl();
    }

}
