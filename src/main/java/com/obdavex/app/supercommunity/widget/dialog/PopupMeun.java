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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.utils.DimenUtil;
import com.obdavex.app.supercommunity.utils.UIHelper;

import java.util.ArrayList;

/**
 * Builds list-style menu popups. Only one popup is held at a time, in static fields.
 */
public class PopupMeun {
    /**
     * The item height is converted from dp once, when the class loads.
     */
    public static int POPUP_MEUN_ITEM_HEIGHT = DimenUtil.dip2px(35);
    private static MyPopupWindow popupWindow = null;
    private static View view;
    private static ListView listView;
    private static MyAdapter myAdapter;

    public static class PopupData {
        private String title;
        private int icon_id = -1;
        private String icon_url;
        private Object date;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getIcon_id() {
            return icon_id;
        }

        public void setIcon_id(int icon_id) {
            this.icon_id = icon_id;
        }

        public void setDate(Object date) {
            this.date = date;
        }

        public void setIcon_url(String icon_url) {
            this.icon_url = icon_url;
        }
    }

    public interface IPopupDismissCallback {
        void onRefresh();
    }

    /**
     * 创建菜单弹窗，position 为默认选中项
     *
     * @param context
     * @return
     */
    public static MyPopupWindow getInstance(Context context,
                                            final AdapterView.OnItemClickListener mOnItemClickListener,
                                            final ArrayList<PopupData> meunList, final IPopupDismissCallback callback, int position) {
        if (context != null) {
            // The previous popup's references are dropped without dismissing it, so a popup still
            // showing stays on screen but is no longer tracked.
            if (popupWindow != null) {
                view = null;
                listView = null;
                myAdapter = null;
                popupWindow = null;
            }
            if (popupWindow == null) {
                popupWindow = new MyPopupWindow(context);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.i("popup", "popup 消失了");
                        view = null;
                        listView = null;
                        myAdapter = null;
                        // The callback runs on every dismiss, so it must not be null.
                        callback.onRefresh();
                        popupWindow = null;
                    }
                });
            }
            if (view == null) {
                view = ((LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.meun_listview_layout, null);
                listView = (ListView) view.findViewById(R.id.meun_listview);
                myAdapter = new MyAdapter(context, meunList);
                listView.setAdapter(myAdapter);
                listView.setOnItemClickListener(mOnItemClickListener);
                // The item is checked and scrolled to only when position is a valid index. A
                // position at or past the list size is ignored.
                if (meunList.size() > position) {
                    listView.setFocusable(true);
                    listView.setFocusableInTouchMode(true);
                    listView.setItemChecked(position, true);
                    listView.smoothScrollToPosition(position);
                }
                // The height is read after layout, in a posted runnable. The list is capped at
                // 200dp, and any extra items scroll.
                listView.post(new Runnable() {
                    public void run() {
                        // This cast requires the list's parent in meun_listview_layout to be a
                        // LinearLayout.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
                        int h = listView.getHeight();
                        if (h >= DimenUtil.dip2px(200)) {
                            params.height = DimenUtil.dip2px(200);
                            listView.setLayoutParams(params);
                        }
                    }
                });
            }
            popupWindow.setContentView(view);
            return popupWindow;
        }
        return null;
    }

    /**
     * 直接传服务列表
     *
     * @param context
     * @param mOnItemClickListener
     * @param meunList
     * @return
     */
    public static MyPopupWindow getInstanceForCommunityCard(Context context,
                                                            final AdapterView.OnItemClickListener mOnItemClickListener,
                                                           ArrayList<CommunityDetailEntityWrapper.DataBean.ServiceInfoBean> meunList) {
        // Each service title becomes a menu item. An empty title is shown as "..." so the items
        // keep the same count and positions as meunList, which matters because clicks are matched
        // by index.
        ArrayList<PopupData> mList = new ArrayList<PopupData>();
        for (CommunityDetailEntityWrapper.DataBean.ServiceInfoBean item :meunList) {
            // This assumes every item and its getInfo() are non-null.
            if (TextUtils.isEmpty(item.getInfo().getTitle())) {
                setMeunItem(mList, "...");
            } else {
                setMeunItem(mList, item.getInfo().getTitle());
            }
        }
        // The square-card builder is reused, so this popup has no dismiss callback and no
        // preselected item.
        return getInstanceForSquareCard(context, mOnItemClickListener, mList);
    }

    public static MyPopupWindow getInstanceForSquareCard(Context context,
                                                         final AdapterView.OnItemClickListener mOnItemClickListener,
                                                         final ArrayList<PopupData> meunList) {
        if (context != null) {
            // Same as getInstance, but without a dismiss callback or a preselected item.
            if (popupWindow != null) {
                view = null;
                listView = null;
                myAdapter = null;
                popupWindow = null;
            }
            if (popupWindow == null) {
                popupWindow = new MyPopupWindow(context);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        Log.i("popup", "popup 消失了");
                        view = null;
                        listView = null;
                        myAdapter = null;
                        popupWindow = null;
                    }
                });
            }
            if (view == null) {
                view = ((LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.meun_listview_layout, null);
                listView = (ListView) view.findViewById(R.id.meun_listview);
                myAdapter = new MyAdapter(context, meunList);
                listView.setAdapter(myAdapter);
                listView.setOnItemClickListener(mOnItemClickListener);
                listView.post(new Runnable() {
                    public void run() {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listView.getLayoutParams();
                        int h = listView.getHeight();
                        if (h >= DimenUtil.dip2px(200)) {
                            params.height = DimenUtil.dip2px(200);
                            listView.setLayoutParams(params);
                        }
                    }
                });
            }
            popupWindow.setContentView(view);
            return popupWindow;
        }
        return null;
    }

    public static void setMeunItem(ArrayList<PopupData> meunList, String title) {
        // Items with an empty or null title are skipped, so list indexes can differ from the
        // caller's source data.
        if (meunList != null && !TextUtils.isEmpty(title)) {
            PopupData popupData = new PopupData();
            popupData.setTitle(title);
            meunList.add(popupData);
        }
    }

    public static void setMeunItem(ArrayList<PopupData> meunList, String title, String url, int icon_id, Object date) {
        if (meunList != null && !TextUtils.isEmpty(title)) {
            PopupData popupData = new PopupData();
            popupData.setTitle(title);
            popupData.setIcon_url(url);
            popupData.setIcon_id(icon_id);
            popupData.setDate(date);
            meunList.add(popupData);
        }
    }

    private static class MyAdapter extends BaseAdapter {
        private Context context;
        /**
         * The caller's list is kept by reference, not copied, so later changes to it show up here.
         */
        private ArrayList<PopupData> data = new ArrayList<>();

        public MyAdapter(Context context, ArrayList<PopupData> datas) {
            // 将应该展示的数据显示在listview上
            this.data = datas;
            this.context = context;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports the same id. Click handlers should use the position, not the id.
            return 0;
        }

        /**
         * The unread badge is shown only on the item whose title matches this text exactly.
         */
        private static String red_dot = "我的消息";

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.item_popup_meun, null);
                holder = new ViewHolder();
                holder.img = (ImageView) convertView.findViewById(R.id.img);
                holder.text = (TextView) convertView.findViewById(R.id.text);
                holder.split_line = convertView.findViewById(R.id.split_line);
                holder.item_red_dot = (TextView) convertView.findViewById(R.id.item_red_dot);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The first row hides its divider, so no line appears above the top of the list.
            if (position == 0) {
                holder.split_line.setVisibility(View.INVISIBLE);
            } else {
                holder.split_line.setVisibility(View.VISIBLE);
            }
            if (red_dot.equals(data.get(position).getTitle())) {
                int num = 0;
                // The unread count is read only when the context is a CommunityActivity. Otherwise
                // it is 0 and the badge stays hidden.
                if (context instanceof CommunityActivity) {
                    num = ((CommunityActivity) context).getReadCount();
                }
                Log.i("pppp", "219 num:" + num);
                UIHelper.setText(holder.item_red_dot, String.valueOf(num));
                if (num > 0) {
                    holder.item_red_dot.setVisibility(View.VISIBLE);
                } else {
                    holder.item_red_dot.setVisibility(View.GONE);
                }
            } else {
                holder.item_red_dot.setVisibility(View.GONE);
            }
            holder.text.setText(data.get(position).getTitle());
            // -1 means no icon. A recycled row whose new item has no icon keeps the previous row's
            // left drawable, because it is never cleared.
            if (data.get(position).getIcon_id() != -1) {
                UIHelper.setTextDrawableLeft(holder.text, data.get(position).getIcon_id(), DimenUtil.dip2px(5F));
            }
            return convertView;
        }

    }

    static class ViewHolder {
        public ImageView img;
        public TextView text;
        public View split_line;
        public TextView item_red_dot;
    }

}
