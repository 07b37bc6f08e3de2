/*
 * Builds and shows a drop-down popup of filter chips in three rows (store type, discount type,
 * postage), made from server filter data. show stores the activity, data and callback, and
 * measures the screen. It then binds the layout, which also creates the chips, gathers the chips
 * into lists and opens the popup under the activity's filter bar, with a dismiss listener that
 * resets the arrow icon. One static instance is normally reused through getInstance, so the saved
 * discount and postage keys survive between shows and restyle the new chips. A chip counts as
 * selected when its text colour equals the highlight colour, and one FilterClickListener handles
 * clicks on all chips and buttons.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.community.CommodityFiflterEntityWrapper;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.StatusBarUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for commodity-filter, include three filter:postage ,shop,sort of discount.
 */
public class CommodityFilterDialog {
    /**
     * PopupWindow subclass that adds a reflective layout-in-screen switch and caps its own height
     * when dropped below an anchor.
     */
    public static class FilterPopupWindow extends PopupWindow {

        public FilterPopupWindow(View contendView, int width, int height) {
            super(contendView, width, height);
        }

        /**
         * Writes PopupWindow's private mLayoutInScreen field by reflection on Lollipop and above.
         * On older versions nothing happens. If the field is missing or inaccessible, the stack
         * trace is printed and the flag stays unchanged.
         */
        public void setLayoutInScreen(boolean layoutInScreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    Field mLayoutInScreen = PopupWindow.class.getDeclaredField("mLayoutInScreen");
                    mLayoutInScreen.setAccessible(true);
                    mLayoutInScreen.set(this, layoutInScreen);
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void showAsDropDown(View anchor) {
            // on sdk 24 and above, limit the height to the space below the anchor
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Rect visibleFrame = new Rect();
                anchor.getGlobalVisibleRect(visibleFrame);
                // Example: with 1920px of display height, an anchor whose visible bottom is 400
                // and a 60px status bar, height = 1920 - (400 - 60) = 1580. This replaces the
                // height given to the constructor, so the height worked out in showPopup only
                // holds below API 24.
                int height = anchor.getResources().getDisplayMetrics().heightPixels - (visibleFrame.bottom - StatusBarUtils
                        .getStatusBarHeight(App.getInstance()));

                setHeight(height);
            }
            super.showAsDropDown(anchor);
        }
    }


    public Activity activity;
    public int screenWidth;
    public int screenHeight;
    private CommodityFiflterEntityWrapper.Data filterData;
    FilterPopupWindow popupWindow;
    FilterListener filterCallback;
    /**
     * One listener serves the reset and confirm buttons, the outside area and every chip; it is
     * given this dialog so it can reach the chip lists and selection fields.
     */
    public View.OnClickListener clickListener = new FilterClickListener(this);
    private TextView resetButton;
    private TextView screenButton;
    private LinearLayout adOtherClickLayout;
    private LinearLayout postageLayout;
    private LinearLayout shopLayout;
    private LinearLayout classifyLayout;

    /**
     * collectFilterViews clears and refills these lists on every show, so they hold only the
     * current views.
     */
    final List<TextView> classifyViews = new ArrayList<>();
    final List<TextView> shopViews = new ArrayList<>();
    final List<TextView> postageViews = new ArrayList<>();
    /**
     * Saved selections keyed by each entry's getKey(). Because the dialog is reused as a static
     * instance, they outlive a popup, and populateFilters uses them to re-highlight chips on the
     * next show.
     */
    ArrayList<String> selectedDiscountKeys = new ArrayList<>();
    ArrayList<String> selectedPostageKeys = new ArrayList<>();
    String selectedShopValues = "";
    String selectedDiscountValues = "";
    String selectedPostageValues = "";
    /**
     * Shared instance: getInstance creates it lazily, peekInstance returns it without creating one
     * (so it may be null), and setInstance can replace or clear it.
     */
    public static CommodityFilterDialog instance;

    /**
     * Private, so outside code obtains the dialog only through getInstance or setInstance.
     */
    private CommodityFilterDialog() {
    }

    public static void setInstance(CommodityFilterDialog dialog) {
        instance = dialog;
    }

    /**
     * Clears the saved value strings and both key lists; it does not touch the style of chips
     * already on screen.
     */
    final void resetFilters() {
        selectedPostageValues = "";
        selectedDiscountValues = "";
        selectedShopValues = "";
        selectedDiscountKeys.clear();
        selectedPostageKeys.clear();
    }

    public static CommodityFilterDialog getInstance() {
        if (instance == null) {
            instance = new CommodityFilterDialog();
        }
        return instance;
    }

    /**
     * Depends on bindViews having set the three layouts. Every child is cast to TextView, so the
     * rows must hold only TextViews, as populateFilters adds.
     */
    public void collectFilterViews() {
        classifyViews.clear();
        shopViews.clear();
        postageViews.clear();
        if (classifyLayout.getChildCount() >= 0) {
            for (int i = 0; i < classifyLayout.getChildCount(); i++) {
                TextView mTextView = (TextView) classifyLayout.getChildAt(i);
                classifyViews.add(mTextView);
            }
        }
        if (shopLayout.getChildCount() >= 0) {
            for (int i = 0; i < shopLayout.getChildCount(); i++) {
                TextView mTextView = (TextView) shopLayout.getChildAt(i);
                shopViews.add(mTextView);
            }
        }


        if (postageLayout.getChildCount() >= 0) {
            for (int i = 0; i < postageLayout.getChildCount(); i++) {
                TextView mTextView = (TextView) postageLayout.getChildAt(i);
                postageViews.add(mTextView);
            }
        }

    }


    public static CommodityFilterDialog peekInstance() {
        return instance;
    }

    /**
     * Order matters: activity, data and screen width must be set before bindViews, because
     * populateFilters uses them to build and size chips. collectFilterViews needs the chips
     * already added, and the dismiss listener can only be set after showPopup has created
     * popupWindow. Each call inflates a new layout and creates a new popup window.
     */
    public FilterPopupWindow show(Activity activity, CommodityFiflterEntityWrapper.Data data, int yLocation, ImageView
            imageViewArrow, FilterListener callback) {

        View contentView = View.inflate(activity, R.layout.dialog_commodity_fifiter, null);
        filterCallback = callback;
        filterData = data;
        this.activity = activity;
        updateScreenSize(activity);
        bindViews(contentView);
        collectFilterViews();
        showPopup(contentView, yLocation);
        popupWindow.setOnDismissListener(new FilterDismissListener(this, imageViewArrow));
        return popupWindow;

    }

    /**
     * The highlight text colour set here is also the selection marker that toggleStyle and
     * updateSelection compare against, so changing it changes how selection is detected.
     */
    public void setSelectedStyle(TextView mTextView) {
        mTextView.setTextColor(activity.getResources().getColor(R.color.color_blue_highlight));
        mTextView.setBackground(activity.getResources().getDrawable(R.drawable.bg_cir_4dp_blue_line));
        mTextView.getPaint().setFakeBoldText(true);
    }


    /**
     * Needs activity, screenWidth and filterData set first, since it ends by calling
     * populateFilters on the freshly inflated rows.
     */
    public void bindViews(View v) {
        resetButton = UiHelper.findView(v, R.id.reset_btn);
        screenButton = UiHelper.findView(v, R.id.sreen_btn);
        adOtherClickLayout = UiHelper.findView(v, R.id.ad_other_click);
        resetButton.setOnClickListener(clickListener);
        screenButton.setOnClickListener(clickListener);
        adOtherClickLayout.setOnClickListener(clickListener);
        postageLayout = UiHelper.findView(v, R.id.postage_linearlayout);
        shopLayout = UiHelper.findView(v, R.id.shop_linearlayout);
        classifyLayout = UiHelper.findView(v, R.id.classi_linearlayout);
        populateFilters(filterData);
    }

    private void populateFilters(CommodityFiflterEntityWrapper.Data data) {
        // Four chips fit per row after 60dp of spacing. If dp2px(60) gives 180 on a 1080px-wide
        // screen, each chip is (1080 - 180) / 4 = 225px wide.
        int width = (screenWidth - DisplayUtils.dp2px(60)) / 4;
        TextView mTextView;
        // A single LayoutParams object is shared by every chip in all three rows, so any change to
        // it affects all of them; setMargins always writes the same 10dp right margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DisplayUtils.dp2px(40));
        Log.e("cy--233", "initChildView");
        // Store-type chips always start unselected, since no saved keys exist for them. Each
        // chip's tag holds its entry so the click listener can read its key and value.
        for (int i = 0; i < data.getOpenStoreType().size(); i++) {
            mTextView = new TextView(activity);
            CommodityFiflterEntityWrapper.OpenStoreType stype = data.getOpenStoreType().get(i);
            mTextView.setText(stype.getValue());
            mTextView.setTag(stype);
            params.setMargins(0, 0, DisplayUtils.dp2px(10), 0);
            mTextView.setLayoutParams(params);
            shopLayout.addView(mTextView);
            mTextView.setTextColor(activity.getResources().getColor(R.color.color_gray_33));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen
                    .dimen_txt_size_12));
            mTextView.setBackground(activity.getResources().getDrawable(R.drawable.bg_cir_4dp_gray_line));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setOnClickListener(clickListener);
        }
        for (int i = 0; i < data.getOpenStoreDiscountType().size(); i++) {
            mTextView = new TextView(activity);
            CommodityFiflterEntityWrapper.OpenStoreDiscountType openStoreDiscountType = data
                    .getOpenStoreDiscountType().get(i);
            params.setMargins(0, 0, DisplayUtils.dp2px(10), 0);
            mTextView.setText(openStoreDiscountType.getValue());
            mTextView.setTag(openStoreDiscountType);
            mTextView.setLayoutParams(params);
            classifyLayout.addView(mTextView);
            mTextView.setTextColor(activity.getResources().getColor(R.color.color_gray_33));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen
                    .dimen_txt_size_12));
            mTextView.setBackground(activity.getResources().getDrawable(R.drawable.bg_cir_4dp_gray_line));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setOnClickListener(clickListener);


            // Only discount chips whose key is in the saved list are highlighted, which restores
            // the previous selection on a newly built popup. With no saved keys, every chip keeps
            // the gray style set above.
            if (selectedDiscountKeys.size() > 0) {

                if (selectedDiscountKeys.contains(openStoreDiscountType.getKey())) {

                    setSelectedStyle(mTextView);
                } else {
                    setUnselectedStyle(mTextView);
                }
            }
        }
        for (int i = 0; i < data.getOpenStorePostage().size(); i++) {
            mTextView = new TextView(activity);
            CommodityFiflterEntityWrapper.OpenStorePostage postage = data.getOpenStorePostage().get(i);
            mTextView.setText(postage.getValue());
            mTextView.setTag(postage);
            params.setMargins(0, 0, DisplayUtils.dp2px(10), 0);
            mTextView.setLayoutParams(params);
            postageLayout.addView(mTextView);
            mTextView.setTextColor(activity.getResources().getColor(R.color.color_gray_33));
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources().getDimension(R.dimen
                    .dimen_txt_size_12));
            mTextView.setBackground(activity.getResources().getDrawable(R.drawable.bg_cir_4dp_gray_line));
            mTextView.setGravity(Gravity.CENTER);
            mTextView.setOnClickListener(clickListener);


            // Same restoring step as for discount chips, using the saved postage keys.
            if (selectedPostageKeys.size() > 0) {

                if (selectedPostageKeys.contains(postage.getKey())) {
                    setSelectedStyle(mTextView);
                } else {
                    setUnselectedStyle(mTextView);
                }

            }

        }
    }

    /**
     * Replaces the right margin on the view's existing params; the cast requires the view to carry
     * LinearLayout.LayoutParams.
     */
    private void setRightMargin(TextView mTextView, int i) {
        LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) mTextView.getLayoutParams();
        params.setMargins(0, 0, DisplayUtils.dp2px(i), 0);
        mTextView.setLayoutParams(params);
    }

    private void showPopup(View view, int yT) {
        // Height fills the screen below yT minus 48dp. For example, if dp2px(48) is 144, then 1920
        // - 300 - 144 = 1476.
        int height = screenHeight - yT - DisplayUtils.dp2px(48);
        popupWindow = new FilterPopupWindow(view, screenWidth, height);
        // Focusable lets the popup take key input such as back presses. The ARGB background
        // 0x30000000 is black at low alpha, which dims the content behind it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0x30000000);
        popupWindow.setBackgroundDrawable(dw);
        View filterBar = activity.findViewById(R.id.commodity_fiflterbar_rela);
        // Anchored to the activity's filter bar view, not to yLocation. On API 24 and above, the
        // subclass recomputes the height from this view.
        popupWindow.showAsDropDown(filterBar);

    }

    /**
     * Joins with commas and no trailing separator: ["a", "b", "c"] gives "a,b,c", a single item
     * gives itself, and an empty list gives an empty string.
     */
    String joinValues(ArrayList<String> stringDiscounts) {
        String discounts = "";
        if (stringDiscounts.size() > 0) {
            for (int i = 0; i < stringDiscounts.size(); i++) {
                if (i == stringDiscounts.size() - 1) {
                    discounts += stringDiscounts.get(i);

                } else {
                    discounts += stringDiscounts.get(i) + ",";
                }
            }
        }
        return discounts;
    }

    /**
     * Must run after the chip's style has been toggled, since it reads the new colour. A
     * highlighted chip adds value to the list; otherwise the first equal entry is removed. Calling
     * it twice while highlighted adds the value twice.
     */
    final void updateSelection(TextView tvSrc, String value, ArrayList<String> list) {
        if (tvSrc.getCurrentTextColor() == activity.getResources().getColor(R.color.color_blue_highlight)) {
            list.add(value);
        } else {
            if (list.size() > 0) {
                list.remove(value);
            }
        }

    }

    /**
     * Reads the full display size in pixels from the activity's resources; chip width and popup
     * height are derived from these.
     */
    public void updateScreenSize(Activity activity) {
        this.screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        this.screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
    }

    public void setUnselectedStyle(TextView mTextView) {
        mTextView.setTextColor(activity.getResources().getColor(R.color.color_gray_33));
        mTextView.setBackground(activity.getResources().getDrawable(R.drawable.bg_cir_4dp_gray_line));
        mTextView.getPaint().setFakeBoldText(false);
    }

    /**
     * Flips only the tapped chip and leaves the others in the list untouched, so several chips in
     * a row can be selected at once; the list only serves to skip rows without chips.
     */
    public void toggleStyle(TextView tv, List<TextView> mTextViews) {
        //if no child ,do nothing .
        if (mTextViews == null || mTextViews.size() == 0) {
            return;
        }
        if (tv == null) {
            return;
        }
        if (tv.getCurrentTextColor() == activity.getResources().getColor(R.color.color_blue_highlight)) {
            //如果当前是选中一行，则此时单击变成未选中
            setUnselectedStyle(tv);
        } else {
            //如果当前是未选中，则此时单击变成选中
            setSelectedStyle(tv);
        }

    }
}
