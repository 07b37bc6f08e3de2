/*
 * Shows a flat list of mixed rows, where each ListItem's type picks its binder: integral records,
 * points-mall exchange records, default-community widget settings, or activities. The caller owns
 * sourceItems, while the adapter draws from its own displayItems. notifyDataSetChanged refreshes
 * displayItems from sourceItems before notifying the list, so setSourceItems and appendItems both
 * end by going through it. The adapter also holds an enabled flag, a select mode and a selected
 * position for callers, and passes the selected position to widget rows when binding them.
 * wrapSingle and wrapList are static helpers that build CardAdapter item lists, not ListItems.
 */
package com.obdavex.app.supercommunity.adpater;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.item.CommunityIntegralShoppingDetailItem;
import com.obdavex.app.supercommunity.adpater.item.IntegralActivitiesListItem;
import com.obdavex.app.supercommunity.adpater.item.IntegralRecordListItem;
import com.obdavex.app.supercommunity.adpater.item.WidgetDefaultCommunitySettingItem;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntagralMallDetailBean;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntagralMallNewBean;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationRecord;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCommunityBean;
import com.obdavex.app.supercommunity.util.ViewFinder;

import java.util.ArrayList;
import java.util.List;

public class IntegralMixedAdapter extends BaseAdapter {

    /**
     * Row types. Each value is also returned as the view type, so it must stay below
     * VIEW_TYPE_COUNT.
     */
    public static final int TYPE_INTEGRAL_RECORD = 1;
    public static final int TYPE_EXCHANGE_RECORD = 3;
    public static final int TYPE_WIDGET_DEFAULT = 4;
    public static final int TYPE_ACTIVITIES = 5;

    /**
     * The list view expects view types from 0 to count minus 1, so types up to 99 are valid.
     * TYPE_PLACEHOLDER takes the highest of them.
     */
    public static final int VIEW_TYPE_COUNT = 100; // max
    public static final int TYPE_PLACEHOLDER = 99;

    private final Context context;
    /**
     * The caller's own list, not a copy. setSourceItems and appendItems change it in place, so the
     * caller sees those changes.
     */
    private final List<ListItem> sourceItems;
    /**
     * The list that getCount, getItem and getView read.
     */
    private final List<ListItem> displayItems = new ArrayList<>();
    private final ListItem placeholderItem = new ListItem(TYPE_PLACEHOLDER, null);
    private boolean enabled = true;
    private boolean selectMode;

    private final int defaultType = -1;
    private final String emptyKey = "-1";

    /**
     * -1 means no row is selected. The value is passed unchanged to widget rows.
     */
    private int selectedPosition = -1;

    public IntegralMixedAdapter(Context context, List<ListItem> items) {
        this.context = context;
        this.sourceItems = items;
        // Fills displayItems so the list has rows before the first notification.
        replaceItems(items);
    }

    /**
     * Returns a new list holding one CardItem, so wrapSingle(3, obj) gives a list of CardItem(3,
     * obj).
     */
    public static ArrayList<CardAdapter.CardItem> wrapSingle(int type, Object obj) {
        ArrayList<CardAdapter.CardItem> items = new ArrayList<>();
        CardAdapter.CardItem item = new CardAdapter.CardItem(type, obj);
        items.add(item);
        return items;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean getEnabled() {
        return enabled;
    }

    @Override
    public int getCount() {
        return displayItems.size();
    }

    @Override
    public ListItem getItem(int position) {
        return displayItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        ListItem item = getItem(position);
        return item.type;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);

        final ListItem item = getItem(position);
        // A type with no binder here, such as TYPE_PLACEHOLDER, returns the convert view
        // unchanged.
        if (TYPE_INTEGRAL_RECORD == type) {
            view = bindIntegralRecordView(view, item);
        } else if (TYPE_WIDGET_DEFAULT == type) {
            view = bindWidgetDefaultView(view, item, position);
        } else if (TYPE_ACTIVITIES == type) {
            view = bindActivitiesView(view, item,position);
        } else if (TYPE_EXCHANGE_RECORD == type) {
            view = bindExchangeRecordView(view, item);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // The copy comes first so that, when the list reacts to super's notification, getCount and
        // getView already see the new contents.
        replaceItems(sourceItems);
        super.notifyDataSetChanged();
    }

    class ViewHolder {
        public View itemView;
    }

    class RecordViewHolder {
        IntegralRecordListItem view;

        public RecordViewHolder(View view) {
            this.view = (IntegralRecordListItem) ViewFinder.findView(view, R.id.communityIntegralRecordAdapter);
        }
    }

    class WidgetViewHolder {
        WidgetDefaultCommunitySettingItem view;

        public WidgetViewHolder(View view) {
            this.view = (WidgetDefaultCommunitySettingItem) ViewFinder.findView(view, R.id.communityWidgetDefaultSettingAdapter);
        }
    }

    class ActivityViewHolder {
        IntegralActivitiesListItem view;

        public ActivityViewHolder(View view) {
            this.view = (IntegralActivitiesListItem) ViewFinder.findView(view, R.id.integralActivitiesItem);
        }
    }

    /**
     * Clearing first means repeated calls never leave duplicate rows.
     */
    private void replaceItems(List<ListItem> items) {
        displayItems.clear();
        displayItems.addAll(items);
    }

    public boolean getSelectMode() {
        return selectMode;
    }

    private View bindIntegralRecordView(View view, ListItem item) {
        RecordViewHolder digestViewHolder;
        // Inflating without a parent means the layout params on the layout's root are not applied
        // from XML.
        if (view == null) {
            view = View.inflate(context, R.layout.item_integral_relative, null);
            digestViewHolder = new RecordViewHolder(view);
            view.setTag(digestViewHolder);
        } else {
            digestViewHolder = (RecordViewHolder) view.getTag();
        }

        Object data = item.data;
        // Data of any other class leaves a recycled view showing the content from its previous
        // bind.
        if (data instanceof IntegrationRecord.DataBean.ListBean) {
            IntegrationRecord.DataBean.ListBean bean = (IntegrationRecord.DataBean.ListBean) data;
            digestViewHolder.view.bindData(bean);
        }

        // A row with its own click listener takes the tap itself, so tapping a record row does
        // nothing.
        view.setOnClickListener(new NoOpActivityClickListener(IntegralMixedAdapter.this));
        return view;
    }

    /**
     * Creates one CardItem per element, in order. Null data gives an empty list, and [a, b] with
     * type 2 gives [CardItem(2, a), CardItem(2, b)].
     */
    public static ArrayList<CardAdapter.CardItem> wrapList(int type, List data) {
        ArrayList<CardAdapter.CardItem> items = new ArrayList<>();
        if (data != null) {
            for (Object obj : data) {
                CardAdapter.CardItem item = new CardAdapter.CardItem(type, obj);
                items.add(item);
            }
        }
        return items;
    }

    public void setSourceItems(List<ListItem> newItems) {
        // Clears the caller's list in place. With null, the list stays empty and nothing is
        // notified, so the display keeps its old rows until the next notifyDataSetChanged.
        sourceItems.clear();
        if (newItems != null) {
            sourceItems.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    public void setSelectMode(boolean select) {
        selectMode = select;
    }

    public View bindWidgetDefaultView(View view, ListItem item, int position) {
        WidgetViewHolder digestViewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_widget_default_setting_relative, null);
            digestViewHolder = new WidgetViewHolder(view);
            view.setTag(digestViewHolder);
        } else {
            digestViewHolder = (WidgetViewHolder) view.getTag();
        }

        // 填充数据
        Object data = item.data;
        // Only WidgetCommunityBean.DataBean is bound. The row's selected state comes from
        // comparing its position with selectedPosition inside bindBean.
        if (data instanceof WidgetCommunityBean.DataBean) {
            WidgetCommunityBean.DataBean bean = (WidgetCommunityBean.DataBean) data;
            String currentDefaultId = "";
            digestViewHolder.view.bindBean(bean, position, currentDefaultId, selectedPosition);
        }
        return view;
    }

    /**
     * The items are added to sourceItems, then notifyDataSetChanged rebuilds displayItems from the
     * whole source. The display therefore ends with the old rows followed by the new ones: 3
     * existing rows plus 2 appended gives 5. Null is ignored.
     */
    public void appendItems(List<ListItem> items) {
        if (items != null) {
            sourceItems.addAll(items);
            replaceItems(items);
            notifyDataSetChanged();
        }
    }

    /**
     * 列表项
     */
    public static class ListItem {
        /**
         * Chooses the binder in getView and is returned as the view type, so it must stay below
         * VIEW_TYPE_COUNT.
         */
        public int type;
        /**
         * Each binder checks this with instanceof, and a class it doesn't expect leaves the row
         * unbound.
         */
        public Object data;
        public Object extra;
        public CardParameter parameter;
        private String label;
        private View cachedView;

        public ListItem(int type, Object data) {
            this.type = type;
            this.data = data;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Object getData() {
            return data;
        }

        public void setData(Object data) {
            this.data = data;
        }


        /**
         * The constructors differ only in whether parameter and extra are set. Any left unset stay
         * null.
         */
        public ListItem(int type, Object data, CardParameter parameter) {
            this.type = type;
            this.data = data;
            this.parameter = parameter;
        }

        public ListItem(int type, Object data, Object extra, CardParameter parameter) {
            this.type = type;
            this.data = data;
            this.extra = extra;
            this.parameter = parameter;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * The value is only stored here. Widget rows receive it the next time they are bound, for
     * example after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * One exchange record of the points-mall detail page.
     */
    private View bindExchangeRecordView(View view, ListItem item) {
        // This type uses the custom item view itself as the row, with no holder. A recycled view
        // is cast straight back to that class.
        if (view == null) {
            view = new CommunityIntegralShoppingDetailItem(context, null);
        }
        if (item.data instanceof IntagralMallDetailBean.DataBean.ListBean) {
            ((CommunityIntegralShoppingDetailItem) view).bindDetail((IntagralMallDetailBean.DataBean.ListBean) item.data);
        }
        return view;
    }

    public View bindActivitiesView(View view, ListItem item,int position) {
        ActivityViewHolder activityViewHolder;
        if (view == null) {
            // Same holder-in-tag pattern as record rows, using the activities layout and its item
            // view.
            view = View.inflate(context, R.layout.item_integral_activities_relative, null);
            activityViewHolder = new ActivityViewHolder(view);
            view.setTag(activityViewHolder);
        } else {
            activityViewHolder = (ActivityViewHolder) view.getTag();
        }

        // 填充数据
        Object data = item.data;
        if (data instanceof IntagralMallNewBean.Data) {
            IntagralMallNewBean.Data bean = (IntagralMallNewBean.Data) data;
            activityViewHolder.view.bindData(bean);
        }

        // Like record rows, activity rows take taps without acting on them.
        view.setOnClickListener(new NoOpSettingClickListener(this));
        return view;
    }

}
