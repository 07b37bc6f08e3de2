/*
 * Singleton that shows a screen-sized popup holding an expandable list of groups taken from a
 * CommunityHomeQRCodeEntityWrapper. prepare stores the groups, inflates popup_flag_layout, binds
 * the list through bindViews and setupList, then builds the popup window; showAt and dismiss act
 * on that window, so prepare must run first. The adapter, list view and displayGroups are fields
 * shared with the group, child and outside-click listener classes, which each receive this
 * instance.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.FloorAdapter;
import com.obdavex.app.supercommunity.model.entity.community.CommunityHomeQRCodeEntityWrapper;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FlagPopup {

    public interface FlagSelectListener {
        void onFlagSelected(int groupPosition, String groupTitle, int childPosition, String childTitle);
    }

    /**
     * Every caller gets the same instance, so list, popup and listener state carry over between
     * uses until prepare rebuilds them.
     */
    public static FlagPopup getInstance() {
        return INSTANCE;
    }

    private static final FlagPopup INSTANCE = new FlagPopup();

    private FlagPopup() {
    }

    CommodityFilterDialog.FilterPopupWindow popupWindow;

    FloorAdapter adapter;
    ExpandableListView listView;
    FlagSelectListener selectListener;
    private FrameLayout otherClickView;
    private List<CommunityHomeQRCodeEntityWrapper.Data> groups;
    private View rootView;
    private final int defaultGroup = 0;
    final List<CommunityHomeQRCodeEntityWrapper.Data> displayGroups = new ArrayList<>();
    private Activity activity;

    View.OnClickListener outsideClickListener = new DismissOnOtherClickListener(this);

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    /**
     * Copies groups into displayGroups before binding; a null groups list leaves displayGroups
     * empty, so nothing is bound.
     */
    public void setupList(Activity activity) {
        displayGroups.clear();
        if (groups != null) {
            displayGroups.addAll(groups);
        }
        if (displayGroups == null || displayGroups.size() == 0) {
            LogUtil.logDebugWithTag("CommunityMeGetIntegralFragment的63行", "集合为空");
        } else {
            adapter = new FloorAdapter(activity, displayGroups);
            listView.setAdapter(adapter);
            // Opens the first group so its children are visible as soon as the list is shown.
            listView.expandGroup(0);
            //默认 选中第一行第一个
            if (displayGroups.size() >= 1) {
                // When the first group has at least one entry in getLoudongs, its first child is
                // selected; otherwise -1 is passed as the child index.
                if (displayGroups.get(0).getLoudongs() != null && displayGroups.get(0).getLoudongs().size() >= 1) {
                    adapter.setSelected(0, 0);
                } else {
                    adapter.setSelected(0, -1);
                }
            }

            listView.setOnGroupClickListener(new GroupClickListener(this));

            listView.setOnChildClickListener(new ChildClickListener(this));

        }
    }

    public int[] getScreenSize(Activity activity) {
        Display d = activity.getWindowManager().getDefaultDisplay();
        return new int[]{d.getWidth(), d.getHeight()};
    }

    public void prepare(Activity activity, CommunityHomeQRCodeEntityWrapper wrapper) {
        // A null activity or wrapper returns before any field changes, leaving any earlier popup
        // in place.
        if (activity == null || wrapper == null) {
            return;
        }
        groups = wrapper.getData();
        rootView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View view = LayoutInflater.from(activity).inflate(R.layout.popup_flag_layout, null, false);
        // The list is bound before the popup window exists, from the groups stored just above.
        bindViews(view, activity);
        int[] size = getScreenSize(activity);
        LogUtil.logDebugWithTag("dev---111", "status:" + size[1]);
        // Width and height are the display size in pixels from getScreenSize, so the popup is as
        // large as the screen.
        popupWindow = new CommodityFilterDialog.FilterPopupWindow(view, size[0], size[1]);

        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setTouchable(true);
        popupWindow.setLayoutInScreen(true);
    }

    public void showAt(View anchorView) {
        // Nothing is shown when there are no groups, and a popup that is already showing is not
        // shown again.
        if (groups != null && groups.size() > 0) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAsDropDown(anchorView);
            }
        }
    }

    private void bindViews(View rootView, Activity activity) {
        listView = rootView.findViewById(R.id.expandable);
        otherClickView = rootView.findViewById(R.id.other_click);
        otherClickView.setOnClickListener(outsideClickListener);
        setupList(activity);
    }


    public void dismiss() {
        // Does nothing if prepare never created a window or the window is already hidden.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();

        }
    }

    /**
     * Sets the list height to 55dp per group for five groups or fewer, e.g. 3 groups give
     * dp2px(165); more than five keep the height from the layout.
     */
    private void setListHeight(int groupSize) {
        if (groupSize <= 5) {
            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            layoutParams.height = DisplayUtils.dp2px(groupSize * 55);
            listView.setLayoutParams(layoutParams);
        }
    }


    public void setSelectListener(FlagSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    String selectedTitle = "";
    int selectedGroup = -1;

    /**
     * Collapses every expanded group except expandGroupPosition and returns the AND of the
     * collapseGroup results, or true when no other group was expanded. For example, with groups 1
     * and 3 expanded and expandGroupPosition 1, only group 3 collapses and its result is returned.
     */
    boolean collapseOthers(ExpandableListView listView, int expandGroupPosition) {
        ExpandableListAdapter adapter = listView.getExpandableListAdapter();
        int len = adapter.getGroupCount();
        boolean isMeCollapsed = true;
        for (int i = 0; i < len; i++) {
            if (i != expandGroupPosition && listView.isGroupExpanded(i)) {
                isMeCollapsed &= listView.collapseGroup(i);
            }
        }
        return isMeCollapsed;
    }

}
