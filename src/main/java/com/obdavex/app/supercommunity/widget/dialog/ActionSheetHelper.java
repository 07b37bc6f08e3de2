/*
 * Builds list-style popup menus in an AnchoredPopupWindow from ActionSheetItem lists. The current
 * window, its inflated menu view, ListView and adapter live in static fields shared with
 * MenuDismissListener and MenuHeightLimiter. Callers fill a list with addItem or addItemWithData,
 * then call createPopupMenu, buildPopupMenu or buildServiceMenu; each of these drops the previous
 * window state and inflates a fresh menu. After the list is attached, a posted runnable trims its
 * height once it has been laid out, and dismissal clears the static fields again. MenuAdapter
 * renders each row, hiding the divider above the first one and narrowing labels when the wide-menu
 * index is passed.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class ActionSheetHelper {

    public static int DEFAULT_MARGIN = DisplayUtils.dp2px(35);

    /**
     * Index that, when passed to createPopupMenu, widens the list to 160dp and limits each label
     * to one line of at most 9 ems, ellipsized at the end.
     */
    public static int WIDE_MENU_INDEX = 1;

    /**
     * Index that buildServiceMenu passes and that buildPopupMenu gives to the adapter, so neither
     * of them gets the wide layout while this differs from WIDE_MENU_INDEX.
     */
    public static int DEFAULT_SELECTED = 0;

    /**
     * Height of one menu row; callers multiply it by the row count to place the menu by its anchor.
     */
    public static int ITEM_HEIGHT = DisplayUtils.dp2px(45);

    /**
     * State of the one menu currently built. It is replaced on every build and set to null by
     * MenuDismissListener when a window from createPopupMenu closes; MenuHeightLimiter reads
     * menuList from here, so it acts on whatever list is current when it runs.
     */
    static View menuView;
    static AnchoredPopupWindow popupWindow = null;
    static ListView menuList;
    static MenuAdapter menuAdapter;
    /**
     * Row label that selects the red-dot branch in getView; the comparison uses equals, so only an
     * exact match counts.
     */
    private static final String UNREAD_ITEM_TITLE = "我的消息";

    /**
     * Returns null for a null context; otherwise returns a new window whose content is a freshly
     * inflated list bound to itemList and clickListener. The index goes both to the adapter and to
     * applyMenuWidth, and only WIDE_MENU_INDEX changes the layout. The caller still has to show
     * the returned window.
     */
    public static AnchoredPopupWindow createPopupMenu(Context context, int index,
                                                      AdapterView.OnItemClickListener clickListener
            , List<ActionSheetItem> itemList) {
        if (context == null) {
            return null;
        }
        // Forgets any earlier menu so the checks below always build from scratch; the earlier
        // window object itself is not touched here.
        if (popupWindow != null) {
            menuView = null;
            menuList = null;
            menuAdapter = null;
            popupWindow = null;
        }
        if (popupWindow == null) {
            popupWindow = new AnchoredPopupWindow(context);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            // Focusable together with outside-touchable lets a touch outside the menu close the
            // window.
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
            // 当popupWindow消失的时候释放菜单数据
            popupWindow.setOnDismissListener(new MenuDismissListener());
        }
        if (menuView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            menuView = inflater.inflate(R.layout.layout_meun_listview, null);
            menuList = UiHelper.findView(menuView, R.id.meun_listview);
            // The adapter keeps the caller's list object itself, so later changes to that list
            // show up once the adapter is notified.
            menuAdapter = new MenuAdapter(context, itemList, index);
            menuList.setAdapter(menuAdapter);
            menuList.setOnItemClickListener(clickListener);
            // Posted rather than run now because the ListView has no measured height before its
            // first layout pass; MenuHeightLimiter then caps it at 200dp.
            menuList.post(new MenuHeightLimiter());
            applyMenuWidth(index);
        }
        popupWindow.setContentView(menuView);
        return popupWindow;
    }

    /**
     * Gives the list a fixed 160dp width only for WIDE_MENU_INDEX; other indexes keep the width
     * from the layout. The cast requires the list's layout params to be LinearLayout params,
     * otherwise it throws ClassCastException.
     */
    private static void applyMenuWidth(int index) {
        if (WIDE_MENU_INDEX == index) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) menuList.getLayoutParams();
            layoutParams.width = DisplayUtils.dp2px(160);
            menuList.setLayoutParams(layoutParams);
        }
    }

    /**
     * Appends an item that has only a label. A null list, or a null or empty label, is ignored
     * without error, so the list can end up with fewer items than calls. The color stays -1, so
     * the row draws no icon.
     */
    public static void addItem(List<ActionSheetItem> itemList, String label) {
        if (itemList == null || TextUtils.isEmpty(label)) {
            return;
        }
        ActionSheetItem item = new ActionSheetItem();
        item.setLabel(label);
        itemList.add(item);
    }

    /**
     * Same guards as addItem; colorRes is stored as given, and -1 means getView draws no left
     * drawable for the row.
     */
    public static void addItemWithData(List<ActionSheetItem> itemList, String label, String subTitle, int colorRes, Object obj) {
        if (itemList == null || TextUtils.isEmpty(label)) {
            return;
        }
        ActionSheetItem item = new ActionSheetItem();
        item.setLabel(label);
        item.setSubtitle(subTitle);
        item.setColorRes(colorRes);
        item.setTag(obj);
        itemList.add(item);
    }

    /**
     * Renders ActionSheetItems straight from the caller's list. getItemId always returns 0, so
     * click handlers have to identify rows by position.
     */
    static class MenuAdapter extends BaseAdapter {

        private List<ActionSheetItem> items = new ArrayList<>();
        private final Context context;
        private final int selectedIndex;

        public MenuAdapter(Context context, List<ActionSheetItem> list, int selectedIndex) {
            this.items = list;
            this.context = context;
            this.selectedIndex = selectedIndex;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * selectedIndex is fixed for the adapter's life, so every row, whether newly inflated or
         * recycled, gets the same width treatment.
         */
        private void limitTextWidth(int selected, TextView label) {
            if (WIDE_MENU_INDEX == selected) {
                label.setSingleLine();
                label.setEllipsize(TextUtils.TruncateAt.END);
                label.setMaxEms(9);
            }
        }

        /**
         * Uses the view-holder pattern: the child views are looked up only when a row is first
         * inflated and are reused from the tag afterwards.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            MenuItemViewHolder holder;
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_meun, null);
                holder = new MenuItemViewHolder();
                holder.icon = UiHelper.findView(convertView, R.id.img);
                holder.label = UiHelper.findView(convertView, R.id.text);
                holder.splitLine = UiHelper.findView(convertView, R.id.split_line);
                holder.redDot = UiHelper.findView(convertView, R.id.item_red_dot);
                convertView.setTag(holder);
            } else {
                holder = (MenuItemViewHolder) convertView.getTag();
            }
            // The first row has no divider above it. Both branches set the visibility because a
            // recycled row can carry the other state.
            if (position == 0) {
                holder.splitLine.setVisibility(View.INVISIBLE);
            } else {
                holder.splitLine.setVisibility(View.VISIBLE);
            }
            if (UNREAD_ITEM_TITLE.equals(items.get(position).getLabel())) {
                int num = 0;
                Log.i("pppp", "219 num:" + num);
                UiHelper.setTextOrEmpty(holder.redDot, String.valueOf(num));
                holder.redDot.setVisibility(View.GONE);
            } else {
                holder.redDot.setVisibility(View.GONE);
            }
            limitTextWidth(selectedIndex, holder.label);
            holder.label.setText(items.get(position).getLabel());
            // -1 is the item's default and means no icon; any other value is drawn to the left of
            // the label with 5dp padding.
            if (items.get(position).getColorRes() != -1) {
                UiHelper.setDrawableLeftWithPadding(holder.label,
                        items.get(position).getColorRes(), DisplayUtils.dp2px(5));
            }
            return convertView;
        }
    }

    static class MenuItemViewHolder {
        public ImageView icon;
        public TextView label;
        public View splitLine;
        public TextView redDot;
    }

    /**
     * Handed to the PopupDismissListener that buildPopupMenu installs on its window.
     */
    public interface PopupMenuRefreshListener {
        void onRefresh();
    }

    /**
     * Works like createPopupMenu but takes the application context, so callers need none. It
     * always uses DEFAULT_SELECTED for the adapter's width rule and marks selectedIndex as the
     * checked row when it falls inside the list. Dismissal goes to PopupDismissListener with the
     * given refresh listener.
     */
    public static AnchoredPopupWindow buildPopupMenu(
            AdapterView.OnItemClickListener clickListener, List<ActionSheetItem> itemList,
            ActionSheetHelper.PopupMenuRefreshListener popupMenuRefreshListener, int selectedIndex) {

        Context context = App.getInstance().getApplicationContext();

        if (popupWindow != null) {
            menuView = null;
            menuList = null;
            menuAdapter = null;
            popupWindow = null;
        }
        if (popupWindow == null) {
            popupWindow = new AnchoredPopupWindow(context);
            popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
            popupWindow.setOnDismissListener(new PopupDismissListener(popupMenuRefreshListener));
        }
        if (menuView == null) {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            menuView = inflater.inflate(R.layout.layout_meun_listview, null);
            menuList = UiHelper.findView(menuView, R.id.meun_listview);
            menuAdapter = new MenuAdapter(context, itemList, DEFAULT_SELECTED);
            menuList.setAdapter(menuAdapter);
            menuList.setOnItemClickListener(clickListener);

            // Keeps setItemChecked and the scroll within the list: with 3 items, a selectedIndex
            // of 3 or more skips both.
            if (itemList.size() > selectedIndex) {
                menuList.setFocusable(true);
                menuList.setFocusableInTouchMode(true);
                menuList.setItemChecked(selectedIndex, true);
                menuList.smoothScrollToPosition(selectedIndex);
            }

            // Posted for the same reason as in createPopupMenu: it runs only after the list has
            // been laid out.
            menuList.post(new PopupHeightRunnable());
        }
        popupWindow.setContentView(menuView);
        return popupWindow;
    }

    /**
     * Makes one row per service entry, labelled with its title, or "..." when the title is empty,
     * so row positions match positions in serviceInfos for the click listener. serviceInfos and
     * each entry's getInfo() must be non-null.
     */
    public static AnchoredPopupWindow buildServiceMenu(Context context, AdapterView.OnItemClickListener clickListener, List<CommunityDetailEntityWrapper.DataBean.ServiceInfoBean> serviceInfos) {
        List<ActionSheetItem> itemList = new ArrayList<>();
        for(CommunityDetailEntityWrapper.DataBean.ServiceInfoBean serviceInfoBean:serviceInfos){
            if(TextUtils.isEmpty(serviceInfoBean.getInfo().getTitle())){
                addItem(itemList,"...");
            }else {
                addItem(itemList,serviceInfoBean.getInfo().getTitle());
            }
        }

        return createPopupMenu(context,DEFAULT_SELECTED,clickListener,itemList);
    }

    /**
     * Holder for one row. The adapter reads only label and colorRes; tag, key and subtitle are
     * carried along for click handlers.
     */
    public static class ActionSheetItem {

        private String label;//标签
        private Object tag;
        private String key;
        private String subtitle;

        /**
         * -1 means no icon; addItem leaves it at this value.
         */
        private int colorRes2 = -1;

        public void setColorRes(int colorId) {
            this.colorRes2 = colorId;
        }

        public int getColorRes() {
            return colorRes2;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }

        public Object getTag() {
            return tag;
        }

        public void setTag(Object tag) {
            this.tag = tag;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public String getSubtitle() {
            return subtitle;
        }
    }
}
