/*
 * Builds the section cards of a service screen, each a titled LinearLayout holding a GridView of
 * service entries, and keeps a favorites list in step when entries are added or removed in edit
 * mode. Server wrappers are first flattened by convertToDataList into
 * CommunityServiceOtherEntityWrapper.DataBean groups, which truncateList can shorten to a fixed
 * length ending in a "more" entry. createServiceCard sizes each grid from its item count and
 * leaves adapter setup, section styling and, outside the frequently-used style, showing the
 * section to runnables posted on the views. ServiceGridAdapter is an inner class that reads the
 * builder's gridColumnWidth, maxItemCount, dataList and fragment directly. Its toggleItem edits
 * the first group of dataList, then updateGridSelection refreshes the favorites grid and the grid
 * keyed by the item's category in gridViews.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceFavoriteEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceThirdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.ThirdServiceClassifyListEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.NewYearTheme;
import com.obdavex.app.supercommunity.service.click.BluetoothDoorOpener;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One builder instance is shared by all cards it creates, so fields such as gridColumnWidth and
 * collapsedHeight hold whatever the latest card build or height check stored, not per-card values.
 */
public class ServiceCardBuilder {
    public static final String TAG = "CommunityServiceUtil";

    /**
     * Chooses the truncateList branch for third-party wrappers; it is overwritten by the
     * constructor's type argument, so the TYPE_WY default holds only until init runs.
     */
    int serviceType = TYPE_WY;
    public static final short TYPE_WY = 1;
    public static final short TYPE_THIRD = 2;

    private Activity activity;

    /**
     * Category marking a placeholder entry; such entries fill the free slot at the end of the
     * favorites list and are drawn with a transparent image when the grid is removable.
     */
    public static final String BLANK_CATEGORY = "blank";

    /**
     * Category marking the trailing entry that truncateList appends; the adapter draws it with a
     * fixed drawable instead of loading an icon when the grid is not editable.
     */
    public static final String MORE_CATEGORY = "more";

    /**
     * Doubles as the key of the favorites grid in gridViews and as the category given to the group
     * built from a favorites wrapper, so both uses must stay equal.
     */
    public static final String FAVORITE_TITLE = "常用服务";
    public static final String DEFAULT_TITLE = "自在服务";
    public static final String GROUP_WY_KEY = "SERVICE_GROUP_WY";
    public static final String GROUP_THIRD_KEY = "SERVICE_GROUP_THIRD";
    public static final String GROUP_THIRD_CLASSIFY_KEY = "SERVICE_GROUP_THIRD_CLASSIFY";

    /**
     * Created lazily on the first showOptionDialog call and then reused for every later call.
     */
    private BluetoothDoorOpener optionDialog;

    Context context;
    /**
     * Grids keyed by section category; updateGridSelection looks up the favorites grid under
     * FAVORITE_TITLE and the changed item's grid under its category. Null when the two-argument
     * constructor is used, which turns updateGridSelection into a no-op.
     */
    HashMap<String, GridView> gridViews;
    CommunityServiceFragment fragment;

    /**
     * Group list whose first entry is taken as the favorites list by toggleItem, markSelected and
     * refreshFavoriteGrid.
     */
    private ArrayList<CommunityServiceOtherEntityWrapper.DataBean> dataList;

    /**
     * Sizes in pixels: a normal row is 65dp plus the 15dp spacing, i.e. 80dp, used both for each
     * item's height and for the grid height so the two agree.
     */
    private final int itemSpacing = DisplayUtils.dp2px(15F);
    private final int normalItemHeight = DisplayUtils.dp2px(65F) + itemSpacing;
    private final int largeItemHeight = DisplayUtils.dp2px(95F);
    /**
     * Upper bound on favorites entries, trailing blank included; addToList and removeFromList keep
     * the list at or under it.
     */
    private int maxItemCount = 9;

    /**
     * Screen width divided by the column count of the most recently sized grid; editable items use
     * it as their height so cells come out square.
     */
    private int gridColumnWidth = 0;

    /**
     * Height a removable favorites grid had when first measured; stays 0 until
     * updateCollapsedHeight sees a laid-out grid, and refreshFavoriteGrid compares it with the
     * grid's current height.
     */
    private int collapsedHeight = 0;

    /**
     * Leaves gridViews, dataList and fragment null, so toggleItem returns early and
     * updateGridSelection does nothing for cards built by this instance.
     */
    public ServiceCardBuilder(Activity context, int serviceType) {
        init(context, null, null, null, serviceType);
    }

    /**
     * The fragment is kept only when it is a CommunityServiceFragment; any other BaseFragment
     * leaves the field null and the fragment callbacks are skipped.
     */
    public ServiceCardBuilder(Activity context, HashMap<String, GridView> gridViews,
                              ArrayList<CommunityServiceOtherEntityWrapper.DataBean> dataList,
                              BaseFragment fragment, int type) {
        init(context, gridViews, dataList, fragment, type);
    }

    /**
     * Returns a ListBean of the model class matching the type, titled from a string resource and
     * tagged with MORE_CATEGORY and that type's group key; any other type yields null. Needs
     * context, so it only works after init.
     */
    private Object createMoreItem(int type) {
        if (type == TYPE_WY) {
            CommunityServiceOtherEntityWrapper.DataBean.ListBean bean = new CommunityServiceOtherEntityWrapper.DataBean.ListBean();
            bean.setCategory(MORE_CATEGORY);
            bean.setTitle(context.getString(R.string.service_more));
            bean.setService_group(GROUP_WY_KEY);
            return bean;
        } else if (type == TYPE_THIRD) {
            CommunityServiceThirdEntityWrapper.DataBean.ListBean bean = new CommunityServiceThirdEntityWrapper.DataBean.ListBean();
            bean.setCategory(MORE_CATEGORY);
            bean.setTitle(context.getString(R.string.service_more));
            bean.setService_group(GROUP_THIRD_KEY);
            return bean;
        }

        return null;
    }


    public int getMaxItemCount() {
        return maxItemCount;
    }

    public void setMaxItemCount(int maxItemCount) {
        this.maxItemCount = maxItemCount;
    }

    /**
     * Stores the Activity twice, as the Context used for inflation and strings and as the Activity
     * needed by the option dialog.
     */
    private void init(Activity context, HashMap<String, GridView> gridViews,
                      ArrayList<CommunityServiceOtherEntityWrapper.DataBean> dataList,
                      BaseFragment fragment,
                      int type) {
        this.context = context;
        this.gridViews = gridViews;
        this.dataList = dataList;
        this.serviceType = type;
        this.activity = context;

        if (fragment instanceof CommunityServiceFragment) {
            this.fragment = (CommunityServiceFragment) fragment;
        }
    }

    /**
     * Shortcut that builds a card with editMode and isMoreLayout both false.
     */
    public LinearLayout createServiceCard(final CommunityServiceOtherEntityWrapper.DataBean bean,
                                          boolean removeEnable,
                                          int numColumns,
                                          boolean removeOnclick,
                                          boolean frequentlyStyle,
                                          boolean isLastGroup,
                                          final int position) {
        return createServiceCard(bean, removeEnable, numColumns, removeOnclick, frequentlyStyle, isLastGroup, position, false, false);
    }

    /**
     * The returned section starts INVISIBLE; the frequently-used style shows it at the end, while
     * other styles post a runnable that shows it 50 ms later.
     */
    public LinearLayout createServiceCard(final CommunityServiceOtherEntityWrapper.DataBean bean,
                                          boolean removeEnable,
                                          int numColumns,
                                          boolean removeOnclick,
                                          boolean frequentlyStyle,
                                          boolean isLastGroup,
                                          final int position,
                                          boolean editMode,
                                          boolean isMoreLayout) {

        // Inflated without a parent, so the root gets no layout params of its own; the inner views
        // keep the params of their parents in the layout, which the LinearLayout and
        // RelativeLayout casts below rely on.
        View rootView = LayoutInflater.from(context).inflate(R.layout.card_community_service_layout_item, null);
        final LinearLayout sectionLayout = (LinearLayout) UiHelper.findView(rootView, R.id.community_service_type_layout);
        final TextView sectionTitle = (TextView) UiHelper.findView(rootView, R.id.community_service_type_name);
        RelativeLayout serviceIdentifyLayout = (RelativeLayout) UiHelper.findView(rootView, R.id.community_service_identify_layout);
        View serviceIdentifyView = (View) UiHelper.findView(rootView, R.id.community_service_identify_view);
        TextView reloadBtn = (TextView) UiHelper.findView(rootView, R.id.community_service_favorite_btn);

        final GridView serviceGridView = (GridView) UiHelper.findView(rootView, R.id.community_service_type_gridview);
        View sectionLine = (View) UiHelper.findView(rootView, R.id.community_service_type_line);
        View gridviewOcuppyView = (View) UiHelper.findView(rootView, R.id.community_service_type_gridview_occupy_view);

        // The section's category is both the title text and the key compared with TAG and passed
        // to the adapter as its group title.
        String sectionKey = bean.getCategory();

        // 保存section名
        sectionTitle.setText(sectionKey);
        // The section view takes the group's id as its view id.
        sectionLayout.setId(bean.getId());
        // Hidden until the grid is sized and the adapter set, so a half-built card is never drawn.
        sectionLayout.setVisibility(View.INVISIBLE);

        // Section style: 5dp horizontal spacing, 10dp side margins and a 48dp header; the
        // frequently-used style below drops spacing and margins so the grid fills the full width
        // that updateGridHeight divides into columns.
        if (!frequentlyStyle) {

            serviceIdentifyView.setVisibility(View.VISIBLE);

            serviceGridView.setHorizontalSpacing(DisplayUtils.dp2px(5F));

            if (isMoreLayout) {
                serviceGridView.setVerticalSpacing(DisplayUtils.dp2px(5F));
                serviceGridView.setBackgroundColor(0);
            } else {
                serviceGridView.setVerticalSpacing(DisplayUtils.dp2px(0F));
            }
            LinearLayout.LayoutParams grid_params = (LinearLayout.LayoutParams) serviceGridView.getLayoutParams();
            grid_params.setMargins(DisplayUtils.dp2px(10F), 0, DisplayUtils.dp2px(10F), 0);
            serviceGridView.setLayoutParams(grid_params);

            sectionLine.setVisibility(View.GONE);

            LinearLayout.LayoutParams identifyLayoutParams = (LinearLayout.LayoutParams) serviceIdentifyLayout.getLayoutParams();
            identifyLayoutParams.height = DisplayUtils.dp2px(48F);
            serviceIdentifyLayout.setLayoutParams(identifyLayoutParams);

            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) sectionTitle.getLayoutParams();
            titleLayoutParams.height = DisplayUtils.dp2px(48F);
            sectionTitle.setLayoutParams(titleLayoutParams);

            // An empty category or one equal to TAG acts as a header-less section, so the 48dp
            // header row is removed.
            if (TextUtils.isEmpty(sectionKey) || TAG.equals(sectionKey)) {
                serviceIdentifyLayout.setVisibility(View.GONE);
            }

            // Normal sections get styling from a posted runnable, which runs after the current
            // layout pass; "more" sections only get a gray background here.
            if (!isMoreLayout)
                sectionLayout.post(new SectionStyleRunnable(this, sectionLayout, sectionKey));
            else
                sectionLayout.setBackgroundColor(context.getResources().getColor(R.color.color_app_backhround_gray));

        } else {

            serviceGridView.setHorizontalSpacing(0);
            LinearLayout.LayoutParams grid_params = (LinearLayout.LayoutParams) serviceGridView.getLayoutParams();
            grid_params.setMargins(0, 0, 0, 0);
            serviceGridView.setLayoutParams(grid_params);

            serviceIdentifyView.setVisibility(View.GONE);
        }

        // Applies to both styles, so a "more" grid is always transparent whatever the branches
        // above set.
        if (isMoreLayout) {
            serviceGridView.setBackgroundColor(context.getResources().getColor(R.color.color_transparent));
        }

        // The divider under the last group, and under the first group of the frequently-used
        // style, stays INVISIBLE rather than GONE, so it still takes up its space.
        if (isLastGroup) {
            sectionLine.setVisibility(View.INVISIBLE);
        } else if (frequentlyStyle && position == 0) {
            sectionLine.setVisibility(View.INVISIBLE);
        }

        /** 设置重新加载按钮 **/
        if (removeOnclick) {
            // The listener receives the builder itself, so whatever it does runs against this
            // instance's shared state.
            reloadBtn.setVisibility(View.VISIBLE);
            reloadBtn.setOnClickListener(new ReloadClickListener(this));
        } else {
            reloadBtn.setVisibility(View.GONE);
        }

        if(bean == null) {
            return sectionLayout;
        }

        List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> list = bean.getList();

        // Returning here skips sizing and adapter setup, and since no show runnable is posted the
        // section stays INVISIBLE.
        if(list == null) {
            return sectionLayout;
        }


        // Pads the last frequently-used group with one blank slot when there is room: an empty
        // list gets one, and e.g. 4 entries with maxItemCount 9 become 5 with a trailing blank; a
        // list already ending in a blank, or holding 9 or more entries, is left alone. The bean's
        // own list is changed in place.
        if (isLastGroup && frequentlyStyle) {
            if (list.size() == 0) {
                addBlankItem(list);
            } else if (!BLANK_CATEGORY.equals(list.get(list.size() - 1).getCategory())
                    && list.size() < maxItemCount) {
                addBlankItem(list);
            }
        }

        // 根据条目数计算GridView高度
        updateGridHeight(numColumns, serviceGridView, list, frequentlyStyle, isMoreLayout);

        // 设置外边Occupy空白View显隐
        setVisible(removeEnable, gridviewOcuppyView);

        setupGridAdapter(bean, sectionLayout, serviceGridView, sectionKey, frequentlyStyle, isLastGroup, isMoreLayout);

        // Runs after the adapter setup is posted, so this transparent background is in place
        // before that runnable executes.
        if (isLastGroup && frequentlyStyle) {
            serviceGridView.setBackgroundColor(0);
        }

        // The TAG category also hides the title and divider, on top of the header row removed
        // above.
        if (TAG.equals(sectionKey)) {
            sectionTitle.setVisibility(View.GONE);
            sectionLine.setVisibility(View.GONE);
        }

        serviceGridView.invalidate();

        if (frequentlyStyle) {
            sectionLayout.setVisibility(View.VISIBLE);
        } else {
            // The 50 ms delay lets the posted adapter and style runnables, queued earlier on the
            // same main thread, run before the section is revealed.
            serviceGridView.postDelayed(new ShowLayoutRunnable(this, sectionLayout), 50);
        }

        return sectionLayout;
    }

    /**
     * Rows are the item count divided by the column count rounded up, e.g. 5 items over 4 columns
     * give 2 rows; each style then multiplies rows by its own row height.
     */
    private void updateGridHeight(int numColumns, GridView serviceGridView, List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> beanList, boolean frequentlyStyle, boolean isMoreLayout) {

        // A column count of 0 would divide by zero below, so such grids keep their inflated height
        // and column count.
        if (beanList == null || numColumns == 0) {
            return;
        }

        serviceGridView.setNumColumns(numColumns);
        // Shared with the adapter: editable items take this value as their height, so it must be
        // set before the grid's views are built.
        gridColumnWidth = SystemUtil.getScreenWidth() / numColumns;

        LinearLayout.LayoutParams frequentlyLayout = (LinearLayout.LayoutParams) serviceGridView.getLayoutParams();
        int rowCount;

        if (beanList.size() % numColumns != 0) {
            rowCount = beanList.size() / numColumns + 1;
        } else {
            rowCount = beanList.size() / numColumns;
        }

        // 根据高宽比设置每个Item高度
        if (frequentlyStyle) {
            // Square cells: with a 1080 px screen and 4 columns each row is 270 px, so 2 rows give
            // 540 px.
            frequentlyLayout.height = rowCount * gridColumnWidth;
        } else if (isMoreLayout) {
            // "More" rows are 95dp items plus the 5dp vertical spacing set in createServiceCard.
            frequentlyLayout.height = rowCount * (largeItemHeight + DisplayUtils.dp2px(5F));
        } else {
            // Normal rows use the same 80dp that getView gives each normal item, with no extra
            // spacing since vertical spacing is 0 in this style.
            frequentlyLayout.height = rowCount * normalItemHeight;
        }
        serviceGridView.setLayoutParams(frequentlyLayout);
    }

    private void setupGridAdapter(CommunityServiceOtherEntityWrapper.DataBean dataBean, LinearLayout orgSection, GridView serviceGridView, String sectionKey, boolean frequentlyStyle, boolean isLast, boolean isMoreLayout) {
        // Adapter creation is posted to the grid's message queue, so it happens after the rest of
        // createServiceCard, not during it.
        serviceGridView.post(new ServiceGridRunnable(this, dataBean, sectionKey, frequentlyStyle, isLast, isMoreLayout, serviceGridView, orgSection));
    }

    /**
     * Records the favorites grid height once, the first time a removable grid is checked; because
     * getHeight is 0 before layout, a call made too early leaves collapsedHeight at 0 and a later
     * call fills it in.
     */
    void updateCollapsedHeight(boolean removeOnclick, CommunityServiceOtherEntityWrapper.DataBean bean, GridView serviceGridView) {

        if (bean == null) {
            return;
        }
        if (removeOnclick && collapsedHeight == 0) {
            // With 5 or more entries only half the measured height is kept, e.g. a 540 px two-row
            // grid gives 270; fewer entries keep the full height.
            if (bean.getList().size() >= 5) {
                collapsedHeight = serviceGridView.getHeight() / 2;
            } else {
                collapsedHeight = serviceGridView.getHeight();
            }

        }
    }

    /**
     * The placeholder view beside the grid is shown only for cards that allow removal.
     */
    private void setVisible(boolean removeEnable, View gridviewOcuppyView) {
        if (removeEnable) {
            gridviewOcuppyView.setVisibility(View.VISIBLE);
        } else {
            gridviewOcuppyView.setVisibility(View.GONE);
        }
    }

    /**
     * Grid adapter for one section; as an inner class it reads the builder's fields directly, so
     * its item heights follow whichever gridColumnWidth the builder last computed.
     */
    class ServiceGridAdapter extends BaseAdapter {
        private final Context context;
        private final String groupTitle;
        private boolean editable = false;
        private boolean removable = false;
        private boolean frequentlyStyle = false;

        public List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> getItems() {
            return items;
        }

        /**
         * The initial empty list is replaced in the constructor by the caller's list itself, so
         * in-place edits to that list, such as added blanks or removals, show up on the next
         * refresh.
         */
        private List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> items = new ArrayList<CommunityServiceOtherEntityWrapper.DataBean.ListBean>();


        public ServiceGridAdapter(Context context, List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> bean, String sectionKey, boolean editable, boolean removable, boolean frequentlyStyle) {
            // Items are held by reference, not copied, so the adapter and the bean share one list.
            this.items = bean;
            this.context = context;
            this.editable = editable;
            this.frequentlyStyle = frequentlyStyle;
            // Creating an adapter also sets the fragment's edit-mode flag to the adapter's editable
            // state.
            if (fragment != null)
                fragment.editMode = editable;
            this.removable = removable;
            this.groupTitle = sectionKey;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CommunityServiceOtherEntityWrapper.DataBean.ListBean getItem(int position) {
            // Out-of-range positions get a fresh empty ListBean instead of an exception; changes
            // made to that throwaway bean are lost.
            return position < items.size() ? items.get(position) : new CommunityServiceOtherEntityWrapper.DataBean.ListBean();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;

            View serviceItemView;
            // ViewHolder pattern: child views are looked up once per inflated item and then reused
            // through the tag.
            if (convertView == null) {
                holder = new ViewHolder();
                serviceItemView = LayoutInflater.from(context).inflate(R.layout.item_service_gridview, null);
                holder.layout = (RelativeLayout) UiHelper.findView(serviceItemView, R.id.gridview_layout);
                holder.btnLayout = (RelativeLayout) UiHelper.findView(serviceItemView, R.id.gridview_btn_layout);
                holder.occupiedImg = (ImageView) UiHelper.findView(serviceItemView, R.id.gridview_occupied_img);
                holder.separatorLine = (View) UiHelper.findView(serviceItemView, R.id.gridview_separate_line);
                holder.separatorLine2 = (View) UiHelper.findView(serviceItemView, R.id.gridview_separate_line2);
                holder.image = (ImageView) UiHelper.findView(serviceItemView, R.id.gridview_img);
                holder.titleText = (TextView) UiHelper.findView(serviceItemView, R.id.gridview_txt);
                holder.btnImage = (ImageView) UiHelper.findView(serviceItemView, R.id.gridview_img_btn);
                holder.approveBtnImage = (ImageView) UiHelper.findView(serviceItemView, R.id.gridview_img_approve_btn);
                serviceItemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                serviceItemView = convertView;

                // A recycled view first gets the placeholder image, so the previous item's icon is
                // not shown while the new one loads.
                holder.image.setImageResource(R.drawable.ic_my_head_empty);
            }
            String pngUrl;
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
            RelativeLayout.LayoutParams btnLayoutParams = (RelativeLayout.LayoutParams) holder.btnLayout.getLayoutParams();
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) holder.titleText.getLayoutParams();
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            int margin = DisplayUtils.dp2px(5F);

            // 设置Height
            if (editable) {
                // Edit mode: item height equals the column width, matching the square rows
                // updateGridHeight sets for the frequently-used style.
                layoutParams.height = gridColumnWidth;
                btnLayoutParams.setMargins(margin, margin, margin, margin);
            } else if (frequentlyStyle) {
                // Frequently-used style: 95dp items with a 60dp centred icon; the normal branch
                // below uses 80dp items with a 40dp icon pinned to the top.
                layoutParams.height = largeItemHeight;
                btnLayoutParams.setMargins(0, 0, 0, 0);
                titleLayoutParams.setMargins(DisplayUtils.dp2px(2F), 0, DisplayUtils.dp2px(2F), 0);

                imageLayoutParams.width = DisplayUtils.dp2px(60F);
                imageLayoutParams.height = DisplayUtils.dp2px(60F);
                holder.btnLayout.setGravity(Gravity.CENTER);
            } else {
                layoutParams.height = normalItemHeight;
                btnLayoutParams.setMargins(margin, 0, margin, 0);
                titleLayoutParams.setMargins(DisplayUtils.dp2px(2F), DisplayUtils.dp2px(10F), DisplayUtils.dp2px(2F), 0);

                imageLayoutParams.width = DisplayUtils.dp2px(40F);
                imageLayoutParams.height = DisplayUtils.dp2px(40F);

                holder.btnLayout.setGravity(Gravity.TOP);
            }
            holder.layout.setLayoutParams(layoutParams);
            holder.btnLayout.setLayoutParams(btnLayoutParams);
            holder.titleText.setLayoutParams(titleLayoutParams);
            holder.image.setLayoutParams(imageLayoutParams);

            holder.titleText.setText(items.get(position).getTitle());
            // An entry without a category takes the section's title, which later lets
            // updateGridSelection find this grid in gridViews by the item's category.
            if (TextUtils.isEmpty(getItem(position).getCategory())) {
                getItem(position).setCategory(groupTitle);
            }

            // Also sets the visibility and image of the two corner buttons, so it must run before
            // the branches below, which may override the main image.
            String defaultPng = resolveIcon(holder, items.get(position), position, this);

            // Blank slots show a transparent cover only when the grid is removable; "more" entries
            // use a fixed drawable whose choice depends on NewYearTheme.isNewYearEnabled(). All
            // other entries load their icon URL through Glide, falling back to a default image on
            // error.
            if (BLANK_CATEGORY.equals(getItem(position).getCategory()) && removable) {
                holder.occupiedImg.setImageDrawable(ContextCompat.getDrawable(context, R.color.lib_pub_color_trans));
                holder.occupiedImg.setVisibility(View.VISIBLE);
            } else if (MORE_CATEGORY.equals(getItem(position).getCategory()) && !editable) {
                holder.image.setImageResource(NewYearTheme.isNewYearEnabled() ? R.drawable.ic_index_more_new_year : R.drawable.ic_service_more);
                holder.occupiedImg.setVisibility(View.INVISIBLE);
            } else {
                holder.occupiedImg.setVisibility(View.GONE);

                pngUrl = defaultPng;
                Glide.with(context)
                        .load(SystemUtil.toAbsoluteUrl(pngUrl))
                        .apply(GlideOptionsProvider
                                .getCommunityOptions()
                                .error(R.drawable.ic_service_default_empty))
                        .into(holder.image);
            }

            // Separators are hidden whenever the grid is not editable or is both editable and
            // removable; in editable, non-removable grids they stay as the inflated or recycled
            // view has them.
            if (removable && editable) {
                holder.separatorLine.setVisibility(View.GONE);
                holder.separatorLine2.setVisibility(View.GONE);
            }

            if (!editable) {
                holder.separatorLine.setVisibility(View.GONE);
                holder.separatorLine2.setVisibility(View.GONE);
            }

            return serviceItemView;
        }

        /**
         * Picks the icon URL and sets the corner buttons. In edit mode a removable grid always
         * shows the delete button and the normal png, while a non-removable one shows an add or
         * selected mark from markSelected. Outside edit mode a removable grid hides both buttons
         * and uses the normal png.
         */
        private String resolveIcon(ViewHolder holder, CommunityServiceOtherEntityWrapper.DataBean.ListBean bean, int position, ServiceGridAdapter adapter) {
            final CommunityServiceOtherEntityWrapper.DataBean.ListBean currentItem = getItem(position);
            String resultPng = null;
            if (editable) {
                resultPng = resolveEditIcon(holder, currentItem);
                if (removable) {
                    holder.btnImage.setImageResource(R.drawable.ic_service_delete);
                    holder.btnImage.setVisibility(View.VISIBLE);
                    holder.approveBtnImage.setVisibility(View.INVISIBLE);
                    // Replaces any disabled icon chosen by resolveEditIcon, so removable items
                    // always show their normal png.
                    resultPng = currentItem.getPng();
                } else {
                    markSelected(holder, bean, position);
                }
            } else {
                resultPng = resolveNormalIcon(holder, currentItem);
                if (removable) {
                    holder.btnImage.setVisibility(View.INVISIBLE);
                    holder.approveBtnImage.setVisibility(View.INVISIBLE);
                    resultPng = currentItem.getPng();
                }
            }
            return resultPng;
        }

        /**
         * Keeps the favorites list at its slot count: if it holds at most maxItemCount entries and
         * does not end in a blank, a blank is appended before removing. For example, 9 entries
         * become 10 and then 9 with a trailing blank; 6 entries that already end in a blank simply
         * drop to 5.
         */
        private void removeFromList(int position, final List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> beanList, int last) {

            if (beanList.size() <= maxItemCount && !BLANK_CATEGORY.equals(beanList.get(last).getCategory())) {
                addBlankItem(beanList);
            }

            // Category and title are read before removal, since the entry is gone afterwards; the
            // title comes from this adapter's own items.
            final String category = beanList.get(position).getCategory();
            final String title = getItem(position).getTitle();
            beanList.remove(position);
            updateGridSelection(category, title, false);
        }

        /**
         * With address binding required, available4Click 1 shows the approve badge and the
         * disabled icon, and any other value shows the regular button and png. Without binding the
         * regular button shows, and value 1 picks the disabled icon while 2 or anything else keeps
         * the png.
         */
        private String resolveEditIcon(ViewHolder holder, CommunityServiceOtherEntityWrapper.DataBean.ListBean item) {
            String defaultPng = item.getPng();
            if (item.getIsNeedPropAddrBind() == 1) {
                if (item.getAvailable4Click() == 1) {
                    holder.approveBtnImage.setVisibility(View.VISIBLE);
                    holder.btnImage.setVisibility(View.INVISIBLE);
                    defaultPng = item.getDisablePng();
                } else {
                    holder.btnImage.setVisibility(View.VISIBLE);
                    holder.approveBtnImage.setVisibility(View.INVISIBLE);
                    defaultPng = item.getPng();
                }
            } else {
                holder.btnImage.setVisibility(View.VISIBLE);
                holder.approveBtnImage.setVisibility(View.INVISIBLE);
                if (item.getAvailable4Click() == 1) {
                    defaultPng = item.getDisablePng();
                } else if (item.getAvailable4Click() == 2) {
                    defaultPng = item.getPng();
                }
            }
            return defaultPng;
        }

        /**
         * Works only on the first group of dataList, taken as the favorites list; a removable
         * adapter removes the entry at the position, any other adds the entry shown there.
         */
        final void toggleItem(final int position) {
            if (dataList == null || dataList.size() <= 0) return;
            final List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> beanList = dataList.get(0).getList();

            // Index of the favorites list's last entry before any change; the remove and add steps
            // compare it with BLANK_CATEGORY to detect a free slot.
            int last = beanList.size() - 1;
            if (removable) {
                removeFromList(position, beanList, last);
            } else {
                addToList(position, beanList, last);
            }
        }

        /**
         * Refuses, with a toast, when the list is over maxItemCount or exactly full without a
         * trailing blank, and silently ignores an already selected entry.
         */
        private void addToList(int position, final List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> beanList, int last) {
            if (beanList.size() > maxItemCount) {
                ToastUtil.showToast(context.getString(R.string.service_util_max_9));
                return;
            } else if (beanList.size() == maxItemCount
                    && !BLANK_CATEGORY.equals(beanList.get(beanList.size() - 1).getCategory())) {
                ToastUtil.showToast(context.getString(R.string.service_util_max_9));
                return;
            } else if (getItem(position).isSelected()) {
                return;
            }

            // The new entry takes the blank's place and a blank is re-added while there is room: 5
            // entries ending in a blank become 6 (5 real plus blank), while 9 ending in a blank
            // become 9 real and stay full. If the last entry is not a blank, nothing is added and
            // no toast is shown.
            if (BLANK_CATEGORY.equals(beanList.get(last).getCategory())) {
                beanList.remove(last);
                final String category = getItem(position).getCategory();
                final String title = getItem(position).getTitle();
                beanList.add(getItem(position));
                if (beanList.size() < maxItemCount)
                    addBlankItem(beanList);
                updateGridSelection(category, title, true);
            }
        }

        /**
         * Marks the item as selected and shows the select icon when a favorites entry has the same
         * id, also copying the item's category onto that entry. Otherwise the add icon ends up
         * set; with an empty favorites list the button image is left unchanged.
         */
        private void markSelected(ViewHolder holder, CommunityServiceOtherEntityWrapper.DataBean.ListBean bean, int position) {
            if (dataList != null && dataList.size() > 0) {
                List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> beanList = dataList.get(0).getList();
                for (CommunityServiceOtherEntityWrapper.DataBean.ListBean record : beanList) {
                    if (bean.getId() == record.getId()) {
                        holder.btnImage.setImageResource(R.drawable.ic_service_select);
                        getItem(position).setSelected(true);
                        record.setCategory(bean.getCategory());
                        return;
                    }
                    // Set on every non-matching pass, so the add icon stays only when no entry
                    // matches.
                    holder.btnImage.setImageResource(R.drawable.ic_service_add);
                }
            } else {
                return;
            }
        }

        /**
         * Outside edit mode the approve badge follows the address-binding flag and the regular
         * button is always hidden; available4Click 1 picks the disabled icon.
         */
        private String resolveNormalIcon(ViewHolder holder, CommunityServiceOtherEntityWrapper.DataBean.ListBean item) {
            String tmpPng = item.getPng();

            if (item.getIsNeedPropAddrBind() == 1) {
                holder.approveBtnImage.setVisibility(View.VISIBLE);
            } else {
                holder.approveBtnImage.setVisibility(View.INVISIBLE);
            }

            holder.btnImage.setVisibility(View.INVISIBLE);

            if (item.getAvailable4Click() == 1) {
                tmpPng = item.getDisablePng();
            } else if (item.getAvailable4Click() == 2) {
                tmpPng = item.getPng();
            }

            return tmpPng;
        }

        /**
         * Caches the child views of one grid item; stored as the item view's tag.
         */
        class ViewHolder {
            public RelativeLayout layout;
            public RelativeLayout btnLayout;
            public ImageView occupiedImg;
            public ImageView image;
            public TextView titleText;
            public View separatorLine;
            public View separatorLine2;
            private ImageView btnImage;
            private ImageView approveBtnImage;
        }

        public String getGroupTitle() {
            return groupTitle;
        }
    }

    /**
     * Both grids are optional: a missing favorites or target grid is skipped, and without
     * gridViews nothing happens.
     */
    private void updateGridSelection(String category, String title, boolean selected) {
        if (gridViews == null) {
            return;
        }

        // 获取每个section的GridView
        GridView gridView = gridViews.get(FAVORITE_TITLE);
        // The target grid is the one keyed by the changed item's category, which getView filled
        // from the section title when the item had none.
        GridView targetGridView = gridViews.get(category);

        if (gridView != null) {

            refreshFavoriteGrid(gridView);
        }

        if (targetGridView != null) {
            selectGridItem(title, selected, targetGridView);

        }

    }

    /**
     * Counts include any trailing blank. For 9 or 8 entries, 5 with the grid at its recorded
     * collapsed height, or 4 with the grid taller than that, the fragment rebuilds the favorites
     * views. Otherwise the existing adapter is only notified, which keeps the grid's current
     * height.
     */
    private void refreshFavoriteGrid(GridView gridView) {
        int favoriteCount = dataList.get(0).getList().size();
        gridView.getLayoutParams();
        if (favoriteCount == 9) {
            if (fragment != null)
                fragment.addServiceViews(dataList, fragment.favoriteCompileLayout, false, true, true);
        } else if (favoriteCount == 8) {
            if (fragment != null)
                fragment.addServiceViews(dataList, fragment.favoriteCompileLayout, false, true, true);
        } else if (favoriteCount == 5 && collapsedHeight == gridView.getHeight()) {
            if (fragment != null)
                fragment.addServiceViews(dataList, fragment.favoriteCompileLayout, false, true, true);
        } else if (favoriteCount == 4 && collapsedHeight < gridView.getHeight()) {
            if (fragment != null)
                fragment.addServiceViews(dataList, fragment.favoriteCompileLayout, false, true, true);
        } else {
            // The cast assumes the favorites grid uses a ServiceGridAdapter; any other adapter
            // would throw ClassCastException here.
            ServiceGridAdapter favoriteAdapter = (ServiceGridAdapter) gridView.getAdapter();
            favoriteAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Updates every item whose title equals the given one; the title must be non-null because
     * equals is called on it.
     */
    private void selectGridItem(String title, boolean selected, GridView gridView) {
        ListAdapter adapter = gridView.getAdapter();

        if (adapter == null || !(adapter instanceof ServiceGridAdapter)) {
            return;
        }

        ServiceGridAdapter serviceGridAdapter = (ServiceGridAdapter) adapter;

        List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> items = serviceGridAdapter.getItems();

        if (items == null) {
            return;
        }

        // The visible view is rebound first and the selection flag set afterwards, so the flag
        // takes effect on the view at its next bind.
        for (int i = 0; i < items.size(); i++) {

            if (title.equals(items.get(i).getTitle())) {
                refreshItemView(gridView, i);
                serviceGridAdapter.getItem(i).setSelected(selected);
            }

        }
    }

    /**
     * Rebinds only a visible item by passing its existing child as convertView; getView then
     * updates that view's holder in place, so the returned view is not needed.
     */
    private void refreshItemView(GridView gridView, int i) {
        int first = gridView.getFirstVisiblePosition();
        int last = gridView.getLastVisiblePosition();

        if (i >= first && i <= last) {
            // Child indexes start at the first visible position, so item i is child i - first.
            View view = gridView.getChildAt(i - first);
            ListAdapter adapter = gridView.getAdapter();
            adapter.getView(i, view, gridView);
        }
    }


    /**
     * The dialog title is the item's title followed by a string resource, and the call passes the
     * category and the item itself along.
     */
    void showOptionDialog(int position, ServiceGridAdapter adapter, String category) {
        CommunityServiceOtherEntityWrapper.DataBean.ListBean itemData = adapter.getItem(position);
        final String title = itemData.getTitle() + context.getString(R.string.option_community);
        // Created at most once, and only when an Activity is known.
        if (optionDialog == null && activity != null) {
            optionDialog = new BluetoothDoorOpener(activity);
        }

        optionDialog.startOtherService(category, title, itemData, (short) 3);
    }

    /**
     * Appends to the list passed in, not the dataList field; wrappers of other types add nothing.
     * A favorites wrapper becomes a single group titled FAVORITE_TITLE, a third-party wrapper one
     * group per data entry, and a classify wrapper a single group.
     */
    public void convertToDataList(Object o, ArrayList<CommunityServiceOtherEntityWrapper.DataBean> dataList, boolean handleMoreView) {
        final List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> beanList = new ArrayList<CommunityServiceOtherEntityWrapper.DataBean.ListBean>();
        CommunityServiceOtherEntityWrapper.DataBean data = new CommunityServiceOtherEntityWrapper.DataBean();
        if (o instanceof CommunityServiceFavoriteEntityWrapper) {
            CommunityServiceFavoriteEntityWrapper favorite = (CommunityServiceFavoriteEntityWrapper) o;
            data.setCategory(FAVORITE_TITLE);
            List<CommunityServiceFavoriteEntityWrapper.DataBean> favoriteDataBeanList = favorite.getData();

            for (CommunityServiceFavoriteEntityWrapper.DataBean tempDataBean : favoriteDataBeanList) {
                CommunityServiceOtherEntityWrapper.DataBean.ListBean bean = new CommunityServiceOtherEntityWrapper.DataBean.ListBean();
                bean.setId(tempDataBean.getId());
                bean.setTitle(tempDataBean.getTitle());
                bean.setPng(tempDataBean.getPng());
                bean.setType(tempDataBean.getType());
                bean.setProvideType(tempDataBean.getProvideType());
                bean.setIsNeedPropAddrBind(tempDataBean.getIsNeedPropAddrBind());
                bean.setAvailable4Click(tempDataBean.getAvailable4Click());
                bean.setServiceDisableReason(tempDataBean.getServiceDisableReason());
                bean.setPageType(tempDataBean.getPageType());
                bean.setLink(tempDataBean.getLink());

                beanList.add(bean);
            }
            data.setList(beanList);
            dataList.add(data);
        } else if (o instanceof CommunityServiceThirdEntityWrapper || o instanceof ThirdServiceClassifyListEntityWrapper) {
            // Both branches give the same result for a third-party wrapper: one group per entry
            // through addThirdGroup, whatever handleMoreView is.
            if (handleMoreView && o instanceof CommunityServiceThirdEntityWrapper) {
                CommunityServiceThirdEntityWrapper wrapper = (CommunityServiceThirdEntityWrapper) o;

                for (int count = 0; count < wrapper.getData().size(); count++) {
                    addThirdGroup(wrapper, dataList, count);

                }

            } else {
                if (o instanceof CommunityServiceThirdEntityWrapper) {

                    // 第三方处理逻辑
                    CommunityServiceThirdEntityWrapper wrapper = (CommunityServiceThirdEntityWrapper) o;
                    for (int count = 0; count < wrapper.getData().size(); count++) {

                        addThirdGroup(wrapper, dataList, count);
                    }
                } else if (o instanceof ThirdServiceClassifyListEntityWrapper) {
                    ThirdServiceClassifyListEntityWrapper wrapper = (ThirdServiceClassifyListEntityWrapper) o;
                    addClassifyGroup(wrapper, dataList);


                }
            }

        }
    }

    /**
     * Builds one group whose category comes from the wrapper; each entry's name becomes the title
     * and every entry is tagged with the classify group key.
     */
    private void addClassifyGroup(ThirdServiceClassifyListEntityWrapper wrapper, ArrayList<CommunityServiceOtherEntityWrapper.DataBean> dataList) {
        CommunityServiceOtherEntityWrapper.DataBean data = new CommunityServiceOtherEntityWrapper.DataBean();
        data.setCategory(wrapper.getCategory());


        List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> beanList = new ArrayList<CommunityServiceOtherEntityWrapper.DataBean.ListBean>();
        for (ThirdServiceClassifyListEntityWrapper.DataBean dataBean : wrapper.getData()) {
            CommunityServiceOtherEntityWrapper.DataBean.ListBean bean = new CommunityServiceOtherEntityWrapper.DataBean.ListBean();
            bean.setId(dataBean.getId());
            bean.setPng(dataBean.getPng());
            bean.setTitle(dataBean.getName());
            bean.setCategory(wrapper.getCategory());
            bean.setService_group(GROUP_THIRD_CLASSIFY_KEY);

            beanList.add(bean);
        }
        data.setList(beanList);
        dataList.add(data);


    }

    /**
     * Copies entry count of the wrapper's data into a new group, keeping each item's own category
     * and service group.
     */
    private void addThirdGroup(CommunityServiceThirdEntityWrapper wrapper, ArrayList<CommunityServiceOtherEntityWrapper.DataBean> dataList, int count) {
        CommunityServiceOtherEntityWrapper.DataBean data = new CommunityServiceOtherEntityWrapper.DataBean();
        data.setCategory(wrapper.getData().get(count).getCategory());

        List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> beanList = new ArrayList<CommunityServiceOtherEntityWrapper.DataBean.ListBean>();
        for (CommunityServiceThirdEntityWrapper.DataBean.ListBean dataBean : wrapper.getData().get(count).getList()) {
            CommunityServiceOtherEntityWrapper.DataBean.ListBean bean = new CommunityServiceOtherEntityWrapper.DataBean.ListBean();
            bean.setId(dataBean.getId());
            bean.setTitle(dataBean.getTitle());
            bean.setPng(dataBean.getPng());
            bean.setCategory(dataBean.getCategory());
            bean.setService_group(dataBean.getService_group());
            bean.setType(dataBean.getType());
            bean.setProvideType(dataBean.getProvideType());
            // Page type is always reset to 0 for third-party entries.
            bean.setPageType(0);
            // These fields arrive as strings; empty ones leave the bean's default, and non-numeric
            // ones make Integer.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(dataBean.getServiceDisableReason())) {
                bean.setServiceDisableReason(Integer.valueOf(dataBean.getServiceDisableReason()));

            }
            if (!TextUtils.isEmpty(dataBean.getAvailable4Click())) {
                bean.setAvailable4Click(Integer.valueOf(dataBean.getAvailable4Click()));

            }
            if (!TextUtils.isEmpty(dataBean.getIsNeedPropAddrBind())) {
                bean.setIsNeedPropAddrBind(Integer.valueOf(dataBean.getIsNeedPropAddrBind()));

            }

            beanList.add(bean);
        }
        data.setList(beanList);
        dataList.add(data);
    }

    /**
     * Shortens lists in place to a given length; -1 means no limit. For a wrapper or a single
     * group, a list shorter than position is untouched; otherwise the first position - 1 entries
     * are kept and a "more" entry is appended, so 12 entries with position 8 become 7 plus "more".
     * An exact fit is also cut: 8 entries become 7 plus "more".
     */
    public void truncateList(Object o, int position) {
        if (position == -1) {
            return;
        }

        if (o instanceof CommunityServiceOtherEntityWrapper) {
            // 物业处理逻辑
            CommunityServiceOtherEntityWrapper wrapper = (CommunityServiceOtherEntityWrapper) o;
            List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> originList = wrapper.getData().getList();
            List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> resultList = new ArrayList<CommunityServiceOtherEntityWrapper.DataBean.ListBean>();
            if (originList.size() < position) {
                return;
            }
            for (int i = 0; i < position - 1; i++) {
                resultList.add(originList.get(i));
            }

            // createMoreItem builds a new bean on each call, so the appended entry is a separate
            // object from the two used in the checks.
            if (createMoreItem(TYPE_WY) != null && createMoreItem(TYPE_WY) instanceof CommunityServiceOtherEntityWrapper.DataBean.ListBean) {
                resultList.add((CommunityServiceOtherEntityWrapper.DataBean.ListBean) createMoreItem(TYPE_WY));
            }

            wrapper.getData().setList(resultList);

        } else if (o instanceof CommunityServiceThirdEntityWrapper) {
            // 第三方处理逻辑
            CommunityServiceThirdEntityWrapper wrapper = (CommunityServiceThirdEntityWrapper) o;
            // With TYPE_THIRD only the first group is cut and ends in a "more" entry; otherwise
            // each group longer than position is cut to exactly position entries with no "more"
            // entry, e.g. 6 entries with position 4 keep 4.
            if (serviceType == TYPE_THIRD) {
                List<CommunityServiceThirdEntityWrapper.DataBean.ListBean> originList = wrapper.getData().get(0).getList();
                List<CommunityServiceThirdEntityWrapper.DataBean.ListBean> resultList = new ArrayList<CommunityServiceThirdEntityWrapper.DataBean.ListBean>();
                if (originList.size() < position) {
                    return;
                }
                for (int i = 0; i < position - 1; i++) {
                    resultList.add(originList.get(i));
                }

                if (createMoreItem(TYPE_THIRD) != null && createMoreItem(TYPE_THIRD) instanceof CommunityServiceThirdEntityWrapper.DataBean.ListBean) {
                    resultList.add((CommunityServiceThirdEntityWrapper.DataBean.ListBean) createMoreItem(TYPE_THIRD));

                }

                wrapper.getData().get(0).setList(resultList);
            } else {
                for (int index = 0; index < wrapper.getData().size(); index++) {
                    CommunityServiceOtherEntityWrapper.DataBean data = new CommunityServiceOtherEntityWrapper.DataBean();
                    List<CommunityServiceThirdEntityWrapper.DataBean.ListBean> originList = wrapper.getData().get(index).getList();
                    List<CommunityServiceThirdEntityWrapper.DataBean.ListBean> resultList = new ArrayList<CommunityServiceThirdEntityWrapper.DataBean.ListBean>();
                    if (originList.size() > position) {
                        for (int i = 0; i < position; i++) {
                            resultList.add(originList.get(i));
                        }
                        wrapper.getData().get(index).setList(resultList);
                    }
                }
            }
        } else if (o instanceof CommunityServiceOtherEntityWrapper.DataBean) {
            // 物业处理逻辑
            CommunityServiceOtherEntityWrapper.DataBean wrapper = (CommunityServiceOtherEntityWrapper.DataBean) o;
            List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> originList = wrapper.getList();
            List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> resultList = new ArrayList<CommunityServiceOtherEntityWrapper.DataBean.ListBean>();
            if (originList.size() < position) {
                return;
            }
            for (int i = 0; i < position - 1; i++) {
                resultList.add(originList.get(i));
            }

            if (createMoreItem(TYPE_WY) != null && createMoreItem(TYPE_WY) instanceof CommunityServiceOtherEntityWrapper.DataBean.ListBean) {
                resultList.add((CommunityServiceOtherEntityWrapper.DataBean.ListBean) createMoreItem(TYPE_WY));
            }

            wrapper.setList(resultList);

        }


    }

    /**
     * 添加空白item
     */
    protected void addBlankItem(List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> beanList) {
        // The blank entry has only its category set; all other fields keep the bean's defaults.
        CommunityServiceOtherEntityWrapper.DataBean.ListBean blankItem = new CommunityServiceOtherEntityWrapper.DataBean.ListBean();
        blankItem.setCategory(BLANK_CATEGORY);
        beanList.add(blankItem);
    }


}
