/*
 * Shows a notice card whose switcher rotates through grouped customer notices, with a themed
 * title, background and more button. init builds everything once, with an empty adapter and the
 * switcher stopped and hidden. setData groups the incoming notices and skips all work when they
 * serialize to the same JSON as the adapter's current groups. Otherwise it swaps the new groups in
 * and sets the switcher's visibility and rotation from the notice count.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.AdvertNoticeAdapter;
import com.obdavex.app.supercommunity.adpater.HomeCardAdapter;
import com.obdavex.app.supercommunity.model.entity.life.CustomerNoticeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.NewYearTheme;
import com.obdavex.app.supercommunity.widget.AdvertSwitcher;

import java.util.ArrayList;
import java.util.List;

public class ItemSquareNotice extends LinearLayout {

    private AdvertSwitcher advertSwitcher;
    private AdvertNoticeAdapter adapter;
    private AdvertNoticeAdapter.OnAdvertClickListener advertClickListener;
    private ImageView moreButton;
    LinearLayout noticeBg;
    ImageView noticeTitle;

    final Context context;
    public ItemSquareNotice(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @Deprecated
    public void attachContext(Context context) {
    }

    /**
     * Picks the title, more-button and background images by whether the new-year theme is on. It
     * runs only from init, so the theme is fixed once the view is built.
     */
    private void applyTheme() {
        if (NewYearTheme.isNewYearEnabled()) {
            noticeTitle.setImageResource(R.drawable.ic_square_notice_newyear);
            moreButton.setImageResource(R.drawable.ic_square_notice_more_newyear);
            noticeBg.setBackground(getResources().getDrawable(R.drawable.ic_sq_notice_bg_newyear));
        } else {
            noticeTitle.setImageResource(R.drawable.ic_square_notice);
            moreButton.setImageResource(R.drawable.ic_square_notice_more);
            noticeBg.setBackground(getResources().getDrawable(R.drawable.bg_cir_8dp_white));
        }
    }

    public void setData(HomeCardAdapter.AdapterItem item) {


        // A null item, data that is not a CustomerNoticeEntityWrapper, or a wrapper with null or
        // empty data leaves this list empty.
        final List<CustomerNoticeEntityWrapper.CustomerNoticeListBean> notices = new ArrayList<>();
        if (item != null && (item.data instanceof CustomerNoticeEntityWrapper)) {

            CustomerNoticeEntityWrapper wrapper = (CustomerNoticeEntityWrapper) item.data;
            List<CustomerNoticeEntityWrapper.CustomerNoticeListBean> data = wrapper.getData();
            if (data != null && data.size() > 0) {
                notices.addAll(data);
            }
        }

        List<AdvertNoticeAdapter.NoticeGroup> noticeGroups = AdvertNoticeAdapter.NoticeGroup.wrapNotices(notices);
        // Comparing the two JSON strings skips rebinding and restarting the switcher when equal
        // notices arrive again. The early return also skips the visibility step below, so
        // visibility changes only when the groups differ.
        if (!TextUtils.equals(GsonUtils.getInstance().toJson(noticeGroups), GsonUtils.getInstance().toJson(adapter.getNotices()))) {
            adapter.setNotices(noticeGroups);
            adapter.notifyDataChanged();
        } else {
            return;
        }

        // Visibility and rotation follow the raw notice count, not the group count: zero notices
        // hide the switcher, one shows it without rotating, and two or more start it rotating.
        if (notices.size() <= 0) {
            //0个通知
            advertSwitcher.stop();
            advertSwitcher.setVisibility(GONE);
        } else if (notices.size() <= 1) {
            //1个通知
            advertSwitcher.stop();
            advertSwitcher.setVisibility(VISIBLE);
        } else {
            //2个及以上通知
            advertSwitcher.start();
            advertSwitcher.setVisibility(VISIBLE);
        }
    }

    class NoticePlaceholder {

    }

    /**
     * This overloads rather than overrides View.setOnClickListener, since it takes the adapter's
     * listener type; it only stores the listener.
     */
    public void setOnClickListener(AdvertNoticeAdapter.OnAdvertClickListener onClickListener) {
        advertClickListener = onClickListener;
    }

    private void init() {

        View view = LayoutInflater.from(context).inflate(R.layout.card_community_user_notice_layout, this);
        advertSwitcher = ViewHelper.findViewById(view, R.id.as_advert);
        moreButton = (ImageView) view.findViewById(R.id.more_btn);
        noticeBg = (LinearLayout) view.findViewById(R.id.notice_bg);
        noticeTitle = (ImageView) view.findViewById(R.id.notice_title);
        applyTheme();
        moreButton.setOnClickListener(new NoticeClickListener(this));

        // The adapter starts with an empty list and is bound to the switcher before setData runs.
        // Stopping and hiding the switcher here keeps the card blank until setData brings notices
        // that differ from that empty state.
        adapter = new AdvertNoticeAdapter(context, advertSwitcher, new ArrayList<>(), R.layout.card_community_user_notice_item);
        adapter.setOnAdvertClickListener(new NoticeItemListener(this));
        advertSwitcher.setAdapter(adapter);
        advertSwitcher.stop();
        advertSwitcher.setVisibility(GONE);
    }
}
