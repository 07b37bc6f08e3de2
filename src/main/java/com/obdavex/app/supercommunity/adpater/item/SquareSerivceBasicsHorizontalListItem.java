/*
 * A row view that shows square services as icons in a five-column GridView, closing with a
 * synthetic "more" tile. setItems turns the incoming list into the items field: at most nine
 * services plus the more tile. updateGrid then builds a fresh adapter, picks one or two rows, and
 * adjustGridHeight sets a fixed GridView height for that row count. Each cell gets a
 * SquareServiceClickListener carrying its title, bean and auth flag; the more tile swaps in a
 * SquareMoreActivitiesClickListener instead. openServiceDetail copies a service's fields into a
 * ListBean and starts it through a new ServiceLauncher, but only for an Activity context.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.SquareServiceEntityWrapper.CommunityServiceListBean;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper.DataBean.ListBean;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.NewYearTheme;
import com.obdavex.app.supercommunity.service.start.ServiceLauncher;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class SquareSerivceBasicsHorizontalListItem extends RelativeLayout {

    /**
     * With nine services plus the more tile there are ten cells, which fill exactly two rows of
     * five.
     */
    private final int columnCount = 5;
    /**
     * Sentinel id that marks the synthetic more tile; getMoreButton sets the same value as a
     * literal.
     */
    private final int moreButtonId = -11;
    private final int maxVisibleCount = 9;
    private final int itemHeightDp = 60;
    private GridView gridView;
    private int rowCount = 1;
    Context context;
    /**
     * Computed once per instance: screen width minus 30dp, split over five columns. For example, a
     * 1080px screen at density 3 loses 90px, giving 990 / 5 = 198px per cell.
     */
    private final int itemWidth = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30)) / columnCount;
    private ArrayList<CommunityServiceListBean> items;


    /**
     * Caches a cell's views in its tag so a reused convertView skips the findView lookups.
     */
    class ServiceItemHolder {
        public ImageView icon;
        public TextView nameView;
        public RelativeLayout layoutContainer;
    }

    public SquareSerivceBasicsHorizontalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * The title reads a string resource, so context must be set; initViews sets it before any
     * setItems call.
     */
    private CommunityServiceListBean getMoreButton() {
        CommunityServiceListBean moreBean = new CommunityServiceListBean();
        moreBean.setId(-11);
        moreBean.setTitle(context.getString(R.string.service_more));
        return moreBean;
    }

    private void initViews() {
        View view = View.inflate(getContext(),
                R.layout.item_community_life_service_classify_layout, this);
        context = getContext();
        gridView = (GridView) UiHelper.findView(view, R.id.life_service_classify_gridview);
    }


    public void bind(SquareServiceEntityWrapper data, Context context) {
        this.context = context;
        setItems(data.getData());
    }


    public void setItems(List<CommunityServiceListBean> items_) {
        // A null list leaves the current items and grid unchanged.
        if (items_ == null) return;

        int count = items_.size();

        ArrayList<CommunityServiceListBean> temp = new ArrayList<>();
        // An empty list still shows a grid holding only the more tile.
        if (count == 0) {
            temp.add(getMoreButton());
            items = temp;
        } else if (count == 1 && items_.get(0).getId() == moreButtonId) {
            if (items == null) {
                items = new ArrayList<>();
                items.addAll(items_);
            } else {
                items.addAll(items_);
            }
        } else if (count >= maxVisibleCount) {
            for (int i = 0; i < maxVisibleCount; i++) {
                temp.add(items_.get(i));
            }
            temp.add(getMoreButton());
            items = temp;
        } else {
            // Fewer than nine: the size check copies every item. For example, 4 services become 4
            // plus the more tile.
            for (int i = 0; i < maxVisibleCount; i++) {
                if (i < items_.size()) {
                    temp.add(items_.get(i));
                }
            }
            temp.add(getMoreButton());
            items = temp;
        }

        updateGrid(items);
    }


    private void updateGrid(ArrayList<CommunityServiceListBean> items_) {
        ServiceGridAdapter adapter = new ServiceGridAdapter(items_);
        //初始化gridView
        rowCount = 1;
        // More than five cells needs a second row. For example, 6 cells give 2 rows and 5 cells
        // give 1.
        if (items_.size() > columnCount) {
            rowCount = 2;
        }

        // A new adapter is set on every call, so the grid always shows exactly the list passed in.
        setupGrid(gridView, adapter, rowCount);
    }

    private void setupGrid(GridView gridView_, ServiceGridAdapter adapter, int rowCount) {
        gridView_.setNumColumns(columnCount);
        gridView_.setAdapter(adapter);
        //根据数据适配的数量和列数来调整GridView高度
        adjustGridHeight(gridView_, rowCount, columnCount, adapter);
    }

    /**
     * @param gridView_
     * @param rowCount_    行数
     * @param columnCount_ 列数
     */
    public void adjustGridHeight(GridView gridView_, int rowCount_, int columnCount_, BaseAdapter adapter_) {
        // Returns without resizing when the grid or adapter is missing or the column count is not
        // positive.
        if (gridView_ == null || adapter_ == null || columnCount_ <= 0) {
            return;
        }

        int itemHeight = DisplayUtils.dp2px(itemHeightDp);

        int count = adapter_.getCount();
        // The 10dp vertical gap is set here and read back, so the height math uses the same
        // spacing the grid draws.
        int heightSpace = DisplayUtils.dp2px(10);
        gridView_.setVerticalSpacing(heightSpace);
        gridView_.setHorizontalSpacing(0);
        int itemHeightSpace = gridView_.getVerticalSpacing();
        // Row count is derived from the item count only when the caller passes zero or less. It
        // rounds up, so 7 items in 5 columns give 2 rows.
        if (rowCount_ <= 0) {
            if (columnCount_ > 0) {
                rowCount_ = (count % columnCount_ > 0) ? (count / columnCount_ + 1) : (count / columnCount_);
            }
        }


        ViewGroup.LayoutParams layoutParams_ = gridView.getLayoutParams();
        // Height is rows × 60dp, plus one gap between each pair of rows, plus 20dp. For example, 2
        // rows at density 3 give 2×180 + 30 + 60 = 450px.
        layoutParams_.height = itemHeight * rowCount_ + itemHeightSpace * (rowCount_ - 1) + DisplayUtils.dp2px(20);
        gridView.setLayoutParams(layoutParams_);
        gridView.invalidate();
    }


    private void resizeItemView(ServiceItemHolder holder) {
        // The cast needs the container's layout params to be LinearLayout params. Each cell gets
        // the fixed column width and a 60dp height.
        LinearLayout.LayoutParams containerLayoutParams = (LinearLayout.LayoutParams) holder.layoutContainer.getLayoutParams();
        containerLayoutParams.width = itemWidth;
        containerLayoutParams.height = DisplayUtils.dp2px(itemHeightDp);
        holder.layoutContainer.setLayoutParams(containerLayoutParams);
    }

    class ServiceGridAdapter extends BaseAdapter {

        final SquareSerivceBasicsHorizontalListItem outer = SquareSerivceBasicsHorizontalListItem.this;
        private final ArrayList<String> titles = new ArrayList<>();
        private final List<String> pngUrls = new ArrayList<>();
        private final ArrayList<CommunityServiceListBean> beans = new ArrayList<>();

        /**
         * Icon URLs, titles and beans go into parallel lists in the same order, so one position
         * indexes all three.
         */
        public ServiceGridAdapter(ArrayList<CommunityServiceListBean> items) {
            titles.clear();
            pngUrls.clear();
            beans.clear();
            for (CommunityServiceListBean data_ : items) {
                pngUrls.add(data_.getPng());
                titles.add(data_.getTitle());
                beans.add(data_);
            }
        }

        @Override
        public int getCount() {
            return pngUrls.size();
        }

        @Override
        public String getItem(int position) {
            // Returns the icon URL, not the bean; getView reads the bean list directly.
            return pngUrls.get(position);
        }

        @Override
        public long getItemId(int id) {
            return id;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ServiceItemHolder holder;
            View view;
            if (convertView == null) {
                holder = new ServiceItemHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_gv_life_service_image, null);
                holder.icon = (ImageView) UiHelper.findView(view, R.id.life_service_img);
                holder.nameView = UiHelper.findView(view, R.id.life_service_name);
                holder.layoutContainer = UiHelper.findView(view, R.id.life_service_layout);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ServiceItemHolder) view.getTag();
                // A reused cell first shows the placeholder, so the previous cell's image is not
                // shown while Glide loads the new one.
                holder.icon.setImageResource(R.drawable.ic_my_head_empty);
            }

            //设置文字和图片
            CommunityServiceListBean bean = beans.get(position);

            resizeItemView(holder);

            Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(bean.getPng()))
                    .apply(GlideOptionsProvider.getCommunityRoundOptions()).into(holder.icon);
            /**3.文字*/
            String title = bean.getTitle();
            // A null or empty title becomes an empty string before it is shown and passed to the
            // click listener.
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            UiHelper.setTextOrEmpty(holder.nameView, title);
            String preText = title;
            preText += getResources().getString(R.string.option_community);
            String isAuth = "2";
            int needBluetooth = bean.getIsNeedPropAddrBind();

            // A bind flag of 1 maps to auth "1"; any other value maps to "2".
            if (needBluetooth == 1) {
                isAuth = "1";
            } else {
                isAuth = "2";
            }

            final String isAuth_ = isAuth;
            holder.layoutContainer.setOnClickListener(new SquareServiceClickListener(this, title, bean, isAuth_));

            ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
            layoutParams.width = DisplayUtils.dp2px(40);
            layoutParams.height = DisplayUtils.dp2px(40);
            holder.icon.setLayoutParams(layoutParams);

            // For the more tile, the icon is replaced with a local drawable rounded with radius 5.
            // The holiday variant is used when that theme is enabled, and the click listener is
            // swapped.
            if (bean.getId() == moreButtonId) {
                Bitmap bgBitmap = SystemUtil.drawableToBitmap(App.getInstance().getResources().getDrawable(NewYearTheme.isNewYearEnabled() ? R.drawable.ic_index_more_new_year : R.drawable.ic_service_more));
                holder.icon.setImageBitmap(SystemUtil.toRoundedBitmap(bgBitmap, 5));
                holder.layoutContainer.setOnClickListener(new SquareMoreActivitiesClickListener(this));
            }
            return view;
        }

    }

    //打开服务详情
    void openServiceDetail(String authFlag, String title, CommunityServiceListBean info) {
        // A null service does nothing.
        if (info == null) {
            return;
        }
        //蓝牙开门
        ListBean bean = new ListBean();
        bean.setId(info.getId());
        bean.setType(info.getType());
        bean.setProvideType(info.getProvideType());
        bean.setLink(info.getLink());
        bean.setPageType(info.getPageType());


        if (context == null) {
            return;
        }
        // Only an Activity context launches. A new ServiceLauncher is built per call and given the
        // auth flag, title, bean and the short value 2.
        if (context instanceof Activity) {
            ServiceLauncher serviceHelper = new ServiceLauncher((Activity) context);
            serviceHelper.startService(authFlag, title, bean, (short) 2);
        }
    }
}
