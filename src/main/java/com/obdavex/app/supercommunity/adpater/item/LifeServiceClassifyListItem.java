/*
 * Shows a grid of up to ten service categories, five per row, each cell with an icon and a name.
 * bindCategories copies each category into a ThirdServiceClassifyListEntityWrapper.DataBean.
 * bindGridItems keeps the first ten and builds a CategoryAdapter, and setupGrid sets the column
 * count, attaches the adapter and fixes the grid height to one or two 81dp rows. The adapter keeps
 * names, icon URLs and beans in parallel lists with matching indices, and gives each cell a click
 * listener that carries its position.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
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
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.LifeCategorysEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.ThirdServiceClassifyListEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class LifeServiceClassifyListItem extends RelativeLayout {

    /**
     * Reused across binds: it is cleared and refilled on each non-empty bind, then passed to
     * bindGridItems, which copies at most ten entries out of it.
     */
    private final ArrayList<ThirdServiceClassifyListEntityWrapper.DataBean> items = new ArrayList<>();

    GridView gridView;

    Context context;

    // ITEM每行排列数目:
    private int columnCount;

    public LifeServiceClassifyListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View self = View.inflate(getContext(), R.layout.item_community_life_service_classify_layout, this);
        context = getContext();
        gridView = (GridView) UiHelper.findView(self, R.id.life_service_classify_gridview);
    }

    /**
     * body and its list are read without null checks. An empty list leaves the previous grid as it
     * was.
     */
    public void bindCategories(LifeCategorysEntityWrapper body) {
        if (body.getData().size() > 0) {
            items.clear();
            for (LifeCategorysEntityWrapper.LifeCategorysBean item : body.getData()) {
                // Maps the title to the name and copies the icon, id and link, so the grid and its
                // click handling work on the service bean type.
                ThirdServiceClassifyListEntityWrapper.DataBean dataBean = new ThirdServiceClassifyListEntityWrapper.DataBean();
                dataBean.setName(item.getTitle());
                dataBean.setPng(item.getPng());
                dataBean.setId(item.getId());
                dataBean.setLink(item.getLink());
                items.add(dataBean);
            }
            bindGridItems(items);
        }
    }

    private void bindGridItems(ArrayList<ThirdServiceClassifyListEntityWrapper.DataBean> items) {
        ArrayList<ThirdServiceClassifyListEntityWrapper.DataBean> dataItems = new ArrayList<ThirdServiceClassifyListEntityWrapper.DataBean>();
        // Ten entries fill two rows of five; any category after the tenth is not shown.
        for (int position = 0; position < items.size() && position < 10; position++) {
            dataItems.add(items.get(position));
            Log.i("initPictureGroup", "png:" + items.get(position).getPng() + " name:" + items.get(position).getName());
        }

        CategoryAdapter adapter = new CategoryAdapter(dataItems);
        // columnCount stays 0 until this line, and it must be set before setupGrid reads it;
        // adjustGridHeight returns early for a count of 0 or less.
        columnCount = 5;
        // More than five cells need a second row. For example, 7 items give a rowCount of 2, and 4
        // items give 1.
        int rowCount = dataItems.size() > 5 ? 2 : 1;
        setupGrid(gridView, adapter, rowCount);
        // Posted to the grid's message queue, so it runs after this bind returns rather than
        // inside it.
        gridView.post(new LifeServiceMeasureLogRunnable(this));
    }

    /**
     * The column count is applied before the adapter so the first layout uses it. The height is
     * then forced from the row count rather than measured from the cells.
     */
    private void setupGrid(GridView gridView, CategoryAdapter adapter, int row) {
        gridView.setNumColumns(columnCount);
        gridView.setAdapter(adapter);
        adjustGridHeight(gridView, row, columnCount, adapter);
    }

    /**
     * Sets an exact pixel height: each row gets 81dp, and rows are separated by the vertical
     * spacing. When rowCount is 0 or less, the rows come from ceiling division. For example, 7
     * items over 5 columns give 7 % 5 = 2 > 0, so 7 / 5 + 1 = 2 rows; 10 items give exactly 2.
     */
    public void adjustGridHeight(GridView gridView, int rowCount, int columnCount, BaseAdapter adapter) {
        if (gridView == null || adapter == null || columnCount <= 0) {
            return;
        }
        // 每行高度
        int imgTotalHeight = DisplayUtils.dp2px(81f);

        int itemCount = adapter.getCount();
        // Spacing is zeroed before it is read back, so itemSpacing is 0 and the height reduces to
        // rows times 81dp. For two rows that is 162dp, in pixels.
        gridView.setVerticalSpacing(0);
        gridView.setHorizontalSpacing(0);
        int itemSpacing = gridView.getVerticalSpacing();  //获取item项之间的间距

        int rows = rowCount;
        if (rowCount <= 0 && columnCount > 0) {
            if (itemCount % columnCount > 0) {
                rows = itemCount / columnCount + 1;
            } else {
                rows = itemCount / columnCount;
            }
        }
        // The grid comes from inflated XML, so it already has layout params to edit. With no items
        // and no row count, rows is 0 and the height becomes 0.
        ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
        layoutParams.height = imgTotalHeight * rows + (rows - 1) * itemSpacing;
        gridView.setLayoutParams(layoutParams);
        Log.i("ccccc", "aa layoutParams.height:" + layoutParams.height + " row:" + rows + " column:" + columnCount);
        gridView.invalidate();
    }

    class ItemViewHolder {
        public ImageView image;
        public TextView name;
        public RelativeLayout container;
    }

    /**
     * A new adapter is built per bind. It holds its own lists of names, icon URLs and beans in the
     * order given, so index i refers to the same category in all three.
     */
    class CategoryAdapter extends BaseAdapter {

        final LifeServiceClassifyListItem item = LifeServiceClassifyListItem.this;

        final ArrayList<String> names = new ArrayList<>();
        private final List<String> pngUrls = new ArrayList<>();
        final ArrayList<ThirdServiceClassifyListEntityWrapper.DataBean> dataBeans = new ArrayList<>();

        public CategoryAdapter(ArrayList<ThirdServiceClassifyListEntityWrapper.DataBean> dataItems) {
            names.clear();
            pngUrls.clear();
            dataBeans.clear();

            for (ThirdServiceClassifyListEntityWrapper.DataBean data : dataItems) {
                pngUrls.add(data.getPng());
                names.add(data.getName());
                dataBeans.add(data);
            }
        }

        @Override
        public int getCount() {
            return pngUrls.size();
        }

        /**
         * Returns the icon URL at the position, not the bean.
         */
        @Override
        public String getItem(int position) {
            return pngUrls.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ItemViewHolder holder = null;
            int layoutLeftRight = DisplayUtils.dp2px(5f);
            int labelLeftMargin = DisplayUtils.dp2px(2f);
            int labelRightMargin = DisplayUtils.dp2px(2f);
            int labelTopMargin = DisplayUtils.dp2px(5f);

            // New views get a holder stored in the tag. Recycled views reuse that holder and first
            // get the placeholder image, so the previous cell's icon is not shown while the new
            // one loads.
            if (convertView == null) {
                holder = new ItemViewHolder();
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.item_gv_life_service_image, null);
                holder.image = (ImageView) UiHelper.findView(convertView, R.id.life_service_img);
                holder.name = (TextView) UiHelper.findView(convertView, R.id.life_service_name);
                holder.container = (RelativeLayout) UiHelper.findView(convertView, R.id.life_service_layout);
                convertView.setTag(holder);
            } else {
                holder = (ItemViewHolder) convertView.getTag();
                holder.image.setImageResource(R.drawable.ic_my_head_empty);
            }

            // The casts require the container to sit in a LinearLayout, and the name and image to
            // sit in a RelativeLayout, within the cell layout. The margins and the 60dp square
            // image size are reapplied on every call, whether the view is recycled or not.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
            RelativeLayout.LayoutParams labelParams = (RelativeLayout.LayoutParams) holder.name.getLayoutParams();
            RelativeLayout.LayoutParams labelImg = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();

            layoutParams.setMargins(layoutLeftRight, 0, layoutLeftRight, 0);
            labelParams.setMargins(labelLeftMargin, labelTopMargin, labelRightMargin, 0);
            labelImg.width = DisplayUtils.dp2px(60f);
            labelImg.height = DisplayUtils.dp2px(60f);

            holder.container.setGravity(Gravity.TOP);

            holder.container.setLayoutParams(layoutParams);
            holder.name.setLayoutParams(labelParams);
            holder.image.setLayoutParams(labelImg);

            Glide.with(getContext())
                    .load(SystemUtil.toAbsoluteUrl(pngUrls.get(position)))
                    .apply(GlideOptionsProvider.getCommunityOptions())
                    .into(holder.image);

            holder.name.setText(names.get(position));

            // A new listener is created on each call; it captures this adapter and the cell's
            // position and replaces the one set when the view was last bound.
            holder.container.setOnClickListener(new ThirdServiceClickListener(this, position));

            return convertView;
        }
    }
}
