/*
 * Feeds notice titles into an AdvertSwitcher. Notices are first split by NoticeGroup.wrapNotices
 * into groups of one. The switcher then calls createItemView to get a view and bindView to fill
 * it. bindView shows the title of the group's first notice, colours it for the New Year theme or
 * not, and attaches a click handler that reports the group to the registered
 * OnAdvertClickListener.
 */
package com.obdavex.app.supercommunity.adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.CustomerNoticeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.NewYearTheme;
import com.obdavex.app.supercommunity.widget.AdvertSwitcher;

import java.util.ArrayList;
import java.util.List;

public class AdvertNoticeAdapter extends AdvertSwitcher.SwitcherAdapter<AdvertNoticeAdapter.NoticeGroup> {

    private final ViewGroup parent;
    /**
     * Package-private so that AdvertClickListener can read it when a click happens. While it is
     * null, clicks do nothing.
     */
    OnAdvertClickListener listener;

    public AdvertNoticeAdapter(@NonNull Context context, @NonNull ViewGroup parent, List<NoticeGroup> oList, int layoutRes) {
        super(context, oList, layoutRes);
        this.parent = parent;
    }

    @Override
    public View createItemView() {
        // parent is used only to resolve the layout params. With attachToRoot false, the switcher
        // is the one that adds the view.
        return LayoutInflater.from(context).inflate(layoutRes, parent, false);
    }

    @Override
    public void bindView(View child, NoticeGroup item, int i) {
        // An empty group shows an empty title instead of failing on get(0).
        CustomerNoticeEntityWrapper.CustomerNoticeListBean noticeBean = item.notices.size() > 0 ? item.notices.get(0) : null;

        TextView tv_advert_title_top = (TextView) child.findViewById(R.id.tv_advert_title_top);
        
        // 新年主题时标题使用黄色
        applyTitleColor(tv_advert_title_top);
        
        tv_advert_title_top.setText(noticeBean != null ? noticeBean.title : "");
        child.setOnClickListener(new AdvertClickListener(this, item));
    }
    
    /**
     * Both branches set a colour, so a view bound again never keeps the colour from its earlier
     * bind.
     */
    private void applyTitleColor(TextView tv) {
        if (NewYearTheme.isNewYearEnabled()) {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.newyear_color_yellow));
        } else {
            tv.setTextColor(App.getInstance().getResources().getColor(R.color.black));
        }
    }

    public void setOnAdvertClickListener(OnAdvertClickListener listener) {
        this.listener = listener;
    }

    public static interface OnAdvertClickListener {
        void onAdvertClick(NoticeGroup item);
    }

    /**
     * 通知分组
     */
    public static class NoticeGroup {
        public List<CustomerNoticeEntityWrapper.CustomerNoticeListBean> notices = new ArrayList<>();

        /**
         * Puts each notice in its own group, so three notices give three groups of one. Null or
         * empty input gives an empty list, never null.
         */
        public static List<NoticeGroup> wrapNotices(List<CustomerNoticeEntityWrapper.CustomerNoticeListBean> data) {
            List<NoticeGroup> notices = new ArrayList<>();
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    NoticeGroup group = new NoticeGroup();
                    group.notices.add(data.get(i));
                    notices.add(group);
                }
            }
            return notices;
        }
    }
}
