/*
 * Shows a titled grid of featured services. onCreateView inflates the layout, sets up the title
 * bar and a divider decoration, and starts the list request. showServiceData later installs a
 * 4-column GridLayoutManager and a ServiceAdapter over the returned list. The adapter loads each
 * entry's image with Glide, sets its title and gives its icon a click listener.
 * GridDividerItemDecoration spaces the cells and paints a strip in the line color to the right of
 * each one.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.life.CharacteristicServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.service.click.BluetoothDoorOpener;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import java.util.List;

public class CharacteristicServiceFragment extends BaseFragment {

    private TextView leftTitleText;

    private View separateLine;

    private TitleCommonLayout titleLayout;

    private TextView titleText;

    /**
     * Package-private. initViews adds the divider decoration to it once, and each showServiceData
     * call replaces its layout manager and adapter.
     */
    RecyclerView recyclerView;
    String type;
    com.obdavex.app.supercommunity.model.entity.life.CharacteristicServiceEntityWrapper.Data data;
    /**
     * Created in onCreate from the host activity, so it exists before any view of this fragment is
     * built.
     */
    com.obdavex.app.supercommunity.service.click.BluetoothDoorOpener presenter = null;

    /**
     * Called once from onCreateView, so each view creation sends a new request.
     */
    private void loadServiceList() {
        // Requests the featured service list with an empty string argument; the results arrive in
        // CharacteristicServiceCallback.
        com.obdavex.app.supercommunity.network.CommunityApi.getInstance().listTeseByThirdService(new CharacteristicServiceCallback(this), "");
    }

    /**
     * Registers this page's empty view type, with a RefreshClickListener bound to this fragment as
     * its click handler and null as the last argument.
     */
    private void setupEmptyView() {
        // Its click handler only shows the refreshing toast.
        showEmptyView(EMPTY_CHARACTER_SERVICE, new RefreshClickListener(this), null);
    }

    /**
     * Replaces only the top padding with the status bar height, which pushes the title bar's
     * content below the status bar; left, right and bottom padding are read first and written back
     * unchanged.
     */
    private void applyTitlePadding() {
        int paddingLeft = titleLayout.getPaddingLeft();
        int paddingRight = titleLayout.getPaddingRight();
        int paddingBottom = titleLayout.getPaddingBottom();
        titleLayout.setPadding(paddingLeft,
                UiHelper.getStatusBarHeightReflect(requireHostActivity()), paddingRight,
                paddingBottom);
    }

    private void initViews(View view) {
        recyclerView = UiHelper.findView(view, R.id.characteristic_gridlayout);
        titleLayout = UiHelper.findView(view, R.id.title_layouts);

        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();

        // Hides the title layout's own separator; the view found later by
        // R.id.title_bar_separate_line is set VISIBLE after this step.
        titleLayout.getTitle_bar_separate_line().setVisibility(View.GONE);
        titleText.setText("自在优选");

        leftTitleText.setOnClickListener(new FinishClickListener(this));

        // Runs only after titleLayout has been found, since it reads and writes that view's
        // padding.
        applyTitlePadding();

        separateLine = UiHelper.findView(view, R.id.title_bar_separate_line);
        separateLine.setVisibility(View.VISIBLE);


        // Added once for each created view. The spacing is 0.5 dp converted to pixels and is
        // painted in color_gray_line.
        recyclerView.addItemDecoration(new GridDividerItemDecoration(
                DisplayUtils.dp2px(0.5f),
                getResources().getColor(R.color.color_gray_line)));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Fragment lifecycle runs this after onCreateView, so the empty view is registered after
        // the service request has already been sent.
        setupEmptyView();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = "2";
        // requireHostActivity is called here, so the fragment must already be attached to an
        // activity when onCreate runs.
        presenter = new BluetoothDoorOpener(requireHostActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the container only supplies layout params and the fragment
        // manager attaches the view.
        View view = inflater.inflate(R.layout.fragment_charaterist_service, container, false);
        initViews(view);

        // Sent after initViews, so recyclerView is already set when showServiceData uses it.
        loadServiceList();
        return view;
    }

    /**
     * result must be non-null. A null list inside it still works, because ServiceAdapter reports
     * zero items. Each call creates a fresh adapter and a fresh 4-column layout manager.
     */
    public void showServiceData(CharacteristicServiceEntityWrapper.Data result) {
        CharacteristicServiceFragment.ServiceAdapter adapter = new CharacteristicServiceFragment.ServiceAdapter(result.getList());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Declared as a raw Adapter, so onBindViewHolder casts every holder to ItemViewHolder, which
     * is the only type onCreateViewHolder creates.
     */
    class ServiceAdapter extends RecyclerView.Adapter {
        final CharacteristicServiceFragment fragment = CharacteristicServiceFragment.this;

        List<CharacteristicServiceEntityWrapper.ServiceList> services;

        /**
         * A null list leaves services null, which getItemCount reports as zero and
         * onBindViewHolder skips. A non-null list is kept by reference, not copied.
         */
        public ServiceAdapter(List<CharacteristicServiceEntityWrapper.ServiceList> data) {
            if (data == null) {
                return;
            }
            services = data;
        }

        @Override
        public int getItemCount() {
            return services != null ? services.size() : 0;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (services == null) {
                return;
            }
            final CharacteristicServiceFragment.ItemViewHolder mHolder = (CharacteristicServiceFragment.ItemViewHolder) holder;
            // Loads the entry's png into the icon, with the same empty-community drawable shown
            // while loading and when the load fails. Glide ties the request to the host activity's
            // lifecycle.
            Glide.with(requireHostActivity())
                    .load(services.get(position).getPng())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.ic_community_empty)
                            .error(R.drawable.ic_community_empty)
                    ).into(mHolder.iconView);
            mHolder.titleView.setText(services.get(position).getTitle());
            // A new listener is made on every bind and carries this adapter and the current
            // position, replacing the one set when a recycled holder was last bound.
            mHolder.iconView.setOnClickListener(new ServiceItemClickListener(this, position));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without a parent, so the item root has no layout params until the layout
            // manager gives it default ones when adding it.
            View v = View.inflate(parent.getContext(), R.layout.item_service_gridview, null);
            return new CharacteristicServiceFragment.ItemViewHolder(v);
        }

        /**
         * Copies link, provideType, type and id into the CommunityServiceEntityWrapper list-bean
         * shape and sets pageType to 0. Fields not set here keep their defaults.
         */
        final CommunityServiceEntityWrapper.DataBean.ListBean toListBean(CharacteristicServiceEntityWrapper.ServiceList rItem) {
            CommunityServiceEntityWrapper.DataBean.ListBean item = new CommunityServiceEntityWrapper.DataBean.ListBean();
            item.setLink(rItem.getLink());
            item.setProvideType(rItem.getProvideType());
            item.setType(rItem.getType());
            item.setId(rItem.getId());
            item.setPageType(0);
            return item;
        }
    }

    private class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;
        private final TextView titleView;
        private final RelativeLayout buttonLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.gridview_img);
            titleView = itemView.findViewById(R.id.gridview_txt);
            // buttonLayout's params are cast to RelativeLayout.LayoutParams, so its parent in
            // item_service_gridview must be a RelativeLayout. The constructor then sets 15 dp top
            // and bottom margins and zero side margins.
            buttonLayout = itemView.findViewById(R.id.gridview_btn_layout);

            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            int screenWide = (outMetrics.widthPixels / 4 - DisplayUtils.dp2px(40f)) / 2;

            ((RelativeLayout.LayoutParams) buttonLayout.getLayoutParams()).setMargins(0, DisplayUtils.dp2px(15f), 0, DisplayUtils.dp2px(15f));
        }
    }

    /**
     * Offsets split the horizontal spacing across the columns and add spacing below every row
     * except the last. onDraw then paints one strip of width spacing beside each visible child.
     */
    public class GridDividerItemDecoration extends RecyclerView.ItemDecoration {
        private final int spacing;
        private final Paint paint;

        /**
         * spacing is in pixels, and the paint is a solid, anti-aliased fill in the given color.
         */
        public GridDividerItemDecoration(int spacing, @ColorInt int color) {
            this.spacing = spacing;
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setColor(color);
            this.paint.setStyle(Paint.Style.FILL);
        }

        private void drawDividers(Canvas c, RecyclerView parent) {
            // 在每个item右侧绘制竖向分割线
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childView = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childView.getLayoutParams();
                int left = childView.getLeft();
                int right = childView.getRight();
                int bottom = childView.getBottom();
                int top = childView.getTop();
                if (paint != null) {
                    // The strip starts at the child's right edge plus its right margin, is spacing
                    // pixels wide, and reaches spacing below the child's bottom so it spans the
                    // row gap as well.
                    c.drawRect(right + params.rightMargin, top, right + params.rightMargin + spacing, bottom + spacing, paint);
                }
            }
        }

        /**
         * 矫正间距
         */
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // super leaves outRect at zero, so every offset comes from the set call below.
            super.getItemOffsets(outRect, view, parent, state);
            // 灵活设置item的间隔
            final int itemPosition = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
            int spanCount = getSpanCount(parent);
            boolean isLastRaw = isLastRow(parent, itemPosition, spanCount, parent.getAdapter().getItemCount());
            // dd is each cell's total horizontal offset, shared between left and right by column.
            // With 4 columns and spacing 4, dd = 3*4/4 = 3 and the left step is 4-3 = 1. Columns 0
            // to 3 then get (left, right) of (0,3), (1,2), (2,1) and (3,0), so each cell gives up
            // 3 px and every gap between neighbours is 4. Integer division truncates for other
            // values.
            int dd = (spanCount - 1) * spacing / spanCount;
            int top = 0;
            int left = itemPosition % spanCount * (spacing - dd);
            // The last row gets no bottom offset, so no gap is left under the final row. The top
            // offset is always 0.
            int bottom = isLastRaw ? 0 : spacing;
            int end = dd - left;
            outRect.set(left, top, end, bottom);
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
            drawDividers(c, parent);
        }

        /**
         * childCount here is the adapter's item count. For a GridLayoutManager, 10 items in 4
         * columns make 3 rows, so positions 8 and 9 are last (8/4+1 = 3) and position 7 is not.
         * For a vertical staggered grid the count drops to 8, so again positions from 8 up count
         * as last. For a horizontal one, positions 3, 7 and so on count as last. Any other manager
         * gives false.
         */
        private boolean isLastRow(RecyclerView parent, int pos, int spanCount, int childCount) {
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                int rowCount = childCount % spanCount == 0 ? childCount / spanCount : childCount / spanCount + 1;
                // 如果是最后一行，则不需要绘制底部
                return rowCount == pos / spanCount + 1;
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    childCount = childCount - childCount % spanCount;
                    // 如果是最后一行，则不需要绘制底部
                    if (pos >= childCount)
                        return true;
                } else {// StaggeredGridLayoutManager且横向滚动
                    // 如果是最后一行，则不需要绘制底部
                    if ((pos + 1) % spanCount == 0) {
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Returns -1 for any layout manager other than the two grid types; showServiceData always
         * installs a GridLayoutManager with 4 spans.
         */
        private int getSpanCount(RecyclerView parent) {
            // 列数
            int spanCount = -1;
            RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                spanCount = ((StaggeredGridLayoutManager) layoutManager)
                        .getSpanCount();
            }
            return spanCount;
        }
    }
}
