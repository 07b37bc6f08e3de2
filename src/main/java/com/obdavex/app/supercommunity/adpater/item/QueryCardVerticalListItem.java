/*
 * List item for community search results. Depending on the CardParameter type given to bind, it
 * shows either one card of service shortcuts or a grid of commodities. The constructor inflates
 * the layout and looks up the label, service and grid views once. bind then either converts
 * service entries into the DataBean shape that ServiceCardBuilder renders, or hands commodity
 * entries to an inner BaseAdapter on the GridView. Commodity cells size their image to a third of
 * the screen width and route taps through QueryCardClickListener.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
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
import com.obdavex.app.supercommunity.Fragment.service.ServiceCardBuilder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 社区界面列表项：查询结果
 */
public class QueryCardVerticalListItem extends RelativeLayout {
    final Context context;

    /**
     * Values stored in displayMode: 0 means neither branch of bind ran, and these two mark the
     * service and commodity branches.
     */
    private final int serviceType = 1;
    private final int commodityType = 2;

    private View rootView;
    //标签布局
    private ViewGroup labelLayout;
    // 标签文字
    private TextView labelText;
    // 查看更多
    private TextView labelMoreText;
    //商家服务
    private LinearLayout serviceLayout;
    //商品gridview
    private GridView commodityGrid;
    private CardParameter cardParameter;
    private ServiceCardBuilder servicePresenter;
    /**
     * Cap passed to ServiceCardBuilder, and also the column count that bind passes to
     * bindServices.
     */
    private final int maxServiceCount = 5;
    /**
     * Gains one converted bundle per bindServices call and is only added to; showServiceCards
     * draws only its last entry.
     */
    private final ArrayList<CommunityServiceOtherEntityWrapper.DataBean> serviceCards = new ArrayList<>();
    private final int defaultColumns = 3;
    private int displayMode = 0;
    /**
     * Side length in pixels of each commodity image, recomputed for every grid cell.
     */
    private int commodityWidth;

    /*展示查询服务的列数 默认为4*/
    private int columns = 4;


    /**
     * Inflating in the constructor means every view field is set before bind can run.
     */
    public QueryCardVerticalListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    private void initServiceSection() {
        serviceLayout = UiHelper.findView(rootView, R.id.community_service_layout);
        // The builder gets the activity on top of ActivityStack at construction time, not this
        // view's own context.
        servicePresenter = new ServiceCardBuilder(ActivityStack.getInstance().getCurrentActivity(), 2);
        servicePresenter.setMaxItemCount(maxServiceCount);
    }

    private void initViews() {
        rootView = View.inflate(getContext(), R.layout.card_community_query_vertical_item,
                this);
        initLabelViews();
        initServiceSection();
        initCommodityGrid();
    }

    /**
     * 设置显示几列
     *
     * @param columns
     */
    public void setColumns(int columns) {
        // Only cards built after this call use the new value, since columns is read when
        // addServiceCardWithOptions creates a card.
        this.columns = columns;
    }


    private void initLabelViews() {
        labelLayout = UiHelper.findView(rootView, R.id.label_layout);
        labelText = UiHelper.findView(rootView, R.id.label_txt);
        labelMoreText = UiHelper.findView(rootView, R.id.label_more_txt);
    }

    private void initCommodityGrid() {
        commodityGrid = UiHelper.findView(rootView, R.id.community_commodity_gridview);
    }

    /**
     * 绑定查询结果
     *
     * @param obj
     * @param parameter
     */
    public void bind(Object obj, CardParameter parameter) {
        // A null object returns before anything is reset, leaving the previous content on screen.
        if (obj == null) return;
        displayMode = 0;  // reset
        cardParameter = parameter;
        // Any other object type, or a type other than the two search types, only resets
        // displayMode to 0 and leaves the views unchanged.
        boolean isWrapper = obj instanceof CommunityQueryEntityWrapper.DataBean;
        if (isWrapper && parameter.getType() == CardParameter.TYPE_COMMUNITY_SEARCH_ITEM_SERVICE) { //服务
            displayMode = serviceType;
            // 设置相应的标签文字
            labelText.setText(R.string.search_label_service);
            // 设置商家服务数据并灌入视图
            bindServices((ArrayList) ((CommunityQueryEntityWrapper.DataBean) obj).getServicePageList(), maxServiceCount);
        } else if (isWrapper && parameter.getType() == CardParameter.TYPE_COMMUNITY_SEARCH_ITEM_COMMODITY) { //商品
            displayMode = commodityType;
            // 设置相应的标签文字
            labelText.setText(R.string.search_label_commodity);
            // 设置商品数据并灌入视图
            bindCommodities((ArrayList) ((CommunityQueryEntityWrapper.DataBean) obj).getGoodPageList());
        }
    }

    /**
     * 绑定快捷服务数据 并显示
     *
     * @param list
     * @param maxCount 大于0时作为显示列数
     */
    private void bindServices(ArrayList<CommunityQueryEntityWrapper.DataBean.ServicePageListBean> list, int maxCount) {
        // A null or empty list returns before the service layout is made visible, so its
        // visibility stays as it was.
        if (list == null || list.size() == 0) {
            return;
        }
        serviceLayout.setVisibility(VISIBLE);
        CommunityServiceOtherEntityWrapper.DataBean dataBean = new CommunityServiceOtherEntityWrapper.DataBean();
        List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> listDataBean = new ArrayList<>();
        dataBean.setCategory("CommunityServiceUtil");
        // Copies each search result field by field into a ListBean, so ServiceCardBuilder can
        // render it as it would a regular service entry.
        for (CommunityQueryEntityWrapper.DataBean.ServicePageListBean listBean : list) {
            CommunityServiceOtherEntityWrapper.DataBean.ListBean bean = new CommunityServiceOtherEntityWrapper.DataBean.ListBean();
            bean.setId(listBean.getServiceId());
            bean.setTitle(listBean.getTitle());
            bean.setPng(listBean.getPng());
            bean.setType(listBean.getType());
            bean.setProvideType(listBean.getProvideType());
            bean.setPageType(listBean.getPageType());
            bean.setIsNeedPropAddrBind(listBean.getIsNeedPropAddrBind());
            bean.setAvailable4Click(listBean.getAvailable4Click());
            bean.setServiceDisableReason(listBean.getServiceDisableReason());
            bean.setPageType(listBean.getPageType());
            bean.setLink(listBean.getLink());
            listDataBean.add(bean);

        }

        dataBean.setList(listDataBean);

        // The limit 5 equals maxServiceCount, which bind also passes in as maxCount.
        servicePresenter.truncateList(dataBean, 5);
        serviceCards.add(dataBean);

        // With bind's argument of 5, columns changes from its default 4 to 5 before the card is
        // built. A value of zero or less keeps the current column count.
        if (maxCount > 0) {
            setColumns(maxCount);
        }

        // The container is redrawn from the accumulated list, whose newest entry is the bundle
        // built above.
        showServiceCards(serviceCards, serviceLayout);
    }

    /**
     * 设置商品数据 并显示
     *
     * @param list 商品集合
     */
    private void bindCommodities(ArrayList<CommunityQueryEntityWrapper.DataBean.CommodityListBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        // The "more" link is shown only for four or more items. Nothing here hides it for three or
        // fewer, so it keeps its current visibility.
        if (list.size() > 3) {
            labelMoreText.setVisibility(View.VISIBLE);
        }
        // Reuses the click listener carried by the CardParameter that bind stored, so
        // cardParameter must be set before this runs.
        labelMoreText.setOnClickListener(cardParameter.getOnClickListener());
        // Hiding the service area leaves only the commodity grid visible in this mode.
        serviceLayout.setVisibility(GONE);
        commodityGrid.setVisibility(VISIBLE);
        CommodityAdapter commodityAdapter = new CommodityAdapter(list);  //3列的商品适配器
        commodityGrid.setAdapter(commodityAdapter);
    }

    /**
     * 显示商铺服务
     *
     * @param cards    商铺服务
     * @param grouping 容器
     */
    private void showServiceCards(List<CommunityServiceOtherEntityWrapper.DataBean> cards, ViewGroup grouping) {
        // Clearing first stops cards from earlier binds from stacking up in the container.
        grouping.removeAllViews();
        for (int i = 0; i < cards.size(); i++) {
            // Only the final element is added, so the container ends up with at most one card even
            // when cards holds several bundles.
            if (i == cards.size() - 1)
                addServiceCard(cards.get(i), grouping, false);
        }
    }

    private void addServiceCard(CommunityServiceOtherEntityWrapper.DataBean wrapper, ViewGroup groupView, boolean showReminder) {
        // Defaults are: no arrows, not a special service, and -1 as the service count.
        addServiceCardWithOptions(wrapper, groupView, showReminder, false, false, false, -1);
    }

    /**
     * 添加商铺服务卡片
     *
     * @param wrapper   商铺服务对象
     * @param groupView 容器
     */
    private void addServiceCardWithOptions(CommunityServiceOtherEntityWrapper.DataBean wrapper, ViewGroup groupView, boolean showReminder, boolean showArrow, boolean showSmallArrow, boolean isSpecialService, int serviceCount) {
        // A missing context, container or bundle adds nothing instead of throwing.
        if (getContext() == null || groupView == null || wrapper == null)
            return;
        // Uses the current columns value, so setColumns must run before this to change the layout.
        View newCard = servicePresenter.createServiceCard(wrapper, showReminder, columns,
                showArrow, showSmallArrow, isSpecialService, serviceCount);
        groupView.addView(newCard);
    }

    /**
     * Stores a grid cell's views on its tag, so a recycled cell skips the findView lookups.
     */
    class ViewHolder {
        public ImageView icon;
        public TextView priceText, contentText;
        public ViewGroup layout;
    }

    /**
     * Adapter for the commodity grid. It keeps the list passed in by bindCommodities and builds
     * one cell per element.
     */
    class CommodityAdapter extends BaseAdapter {

        final QueryCardVerticalListItem owner = QueryCardVerticalListItem.this;
        ArrayList<CommunityQueryEntityWrapper.DataBean.CommodityListBean> items = new ArrayList<>();

        public CommodityAdapter(ArrayList<CommunityQueryEntityWrapper.DataBean.CommodityListBean> list) {
            items = list;
        }

        private void bindItemView(ViewHolder holder) {
            ViewGroup.LayoutParams layoutParams = holder.icon.getLayoutParams();
            // Screen width minus 20dp, split in three. For example, a 1080px screen at 3x density
            // gives (1080 - 60) / 3 = 340px, used for both sides to make the image square.
            commodityWidth = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(20.0F)) / 3;
            layoutParams.width = commodityWidth;
            layoutParams.height = commodityWidth;
            holder.icon.setLayoutParams(layoutParams);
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
            // The position itself serves as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            View view = convertView;
            // A null convertView means there is no cell to recycle, so a new one is inflated and
            // its holder stored as the tag. Otherwise the stored holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_commodity_gridview, null);
                holder.icon = UiHelper.findView(view, R.id.img_commodity_icon);
                holder.priceText = UiHelper.findView(view, R.id.txt_commodity_money);
                holder.contentText = UiHelper.findView(view, R.id.txt_commodity_content);
                holder.layout = UiHelper.findView(view, R.id.commodity_layout);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Runs for recycled cells too, so every cell gets the current width.
            bindItemView(holder); // 设置holder高宽
            // The picture path goes through SystemUtil.toAbsoluteUrl before Glide loads it with
            // the shared community options.
            Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(items.get(position).getPicUrl())).apply(GlideOptionsProvider.getCommunityOptions()).into(holder.icon);
            // A group status of 1 shows the group price, and any other value shows the regular
            // price.
            if (1 == items.get(position).getGroupStatus()) {
                holder.priceText.setText(String.valueOf(items.get(position).getGroupPrice()));
            } else {
                holder.priceText.setText(String.valueOf(items.get(position).getPrice()));
            }
            holder.contentText.setText(items.get(position).getName());
            // A new listener on every call captures the adapter and the current position, so a
            // recycled cell opens the item it now shows.
            holder.layout.setOnClickListener(new QueryCardClickListener(this, position));
            return view;
        }
    }
}
