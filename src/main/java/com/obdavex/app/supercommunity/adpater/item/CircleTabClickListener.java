/*
 * Toggles a circle tab's selection on each tap, and keeps the selected state in the text colour
 * itself: gray means unselected and blue means selected. Each tap also updates the bean's isClick
 * flag. It then posts a CircleType event on the default EventBus with the tab's card type, name,
 * id and new flag.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.circle.CircleTabWrapper;

class CircleTabClickListener implements View.OnClickListener {
    final CircleTabItem.TabViewHolder holder;
    final CircleTabWrapper.DataBean bean;

    CircleTabClickListener(CircleTabItem.TabViewHolder holder, CircleTabWrapper.DataBean bean) {
        this.holder = holder;
        this.bean = bean;
    }

    @Override
    public void onClick(View view) {
        TextView textView = (TextView) view;
        // The colour is the only state read here. Any colour other than the gray resource counts
        // as selected and turns the tab back to gray.
        if (textView.getCurrentTextColor() == this.holder.getContext().getResources().getColor(R.color.color_gray_text)) {
            textView.setTextColor(this.holder.getContext().getResources().getColor(R.color.color_blue));
            this.bean.isClick = true;
            de.greenrobot.event.EventBus.getDefault().post(new CircleTabWrapper.CircleType(this.holder.tabItem.cardType, this.bean.name, this.bean.id, this.bean.isClick));
            return;
        }
        textView.setTextColor(this.holder.getContext().getResources().getColor(R.color.color_gray_text));
        this.bean.isClick = false;
        de.greenrobot.event.EventBus.getDefault().post(new CircleTabWrapper.CircleType(this.holder.tabItem.cardType, this.bean.name, this.bean.id, this.bean.isClick));
    }
}
