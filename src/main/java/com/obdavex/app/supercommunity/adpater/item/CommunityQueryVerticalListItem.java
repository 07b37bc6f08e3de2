/*
 * Renders one row of a community search result list as one of three sections: a service card, a
 * commodity grid, or a community summary with tag chips. bindData picks the section from the data
 * object's class and the CardParameter type. Each bind method shows its own tab and layout and
 * hides the other two. Community rows highlight the first match of searchKeyword in the name, area
 * name and tags, and setSearchTab re-renders the tags when the keyword changes. Service data can
 * also be reloaded from a cache through the callback returned by getUpadateCallback, which redraws
 * serviceLayout from the shared serviceBeans list.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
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

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.obdavex.app.supercommunity.Fragment.callback.IUpadateCallback;
import com.obdavex.app.supercommunity.Fragment.service.ServiceCardBuilder;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.CommunitySpecialLevelActivity;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.util.ImageOptions;
import com.obdavex.app.supercommunity.util.DensityUtil;
import com.obdavex.app.supercommunity.util.KeyboardUtils;
import com.obdavex.app.supercommunity.util.TextViewUtil;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.service.click.AdClickHandler;
import com.obdavex.app.supercommunity.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CommunityQueryVerticalListItem extends RelativeLayout {
  private Context context;
  private int itemWidth;
  /**
   * Item limit handed to the service card builder; bindServices and addServiceView pass the same
   * value 4 as literals.
   */
  private final int maxShown = 4;
  /**
   * Column count assumed for the commodity grid; setImageSize divides the usable screen width by
   * it to size square icons.
   */
  private int spanCount = 3;

  private CardParameter cardParameter;

  ImageView communityIcon;
  private TextView communityName;
  private TextView communityLandmark;
  private TextView communityNum;
  private TextView communityDistance;
  private TextView notifyNum;
  private View splitLine;

  private TextView tabCommunity;
  private ViewGroup communityLayout;
  private ViewGroup tabCommunityLayout;
  private ViewGroup serviceTabLayout;
  private GridView commodityGridView;
  private ViewGroup commodityTabLayout;
  private ViewGroup commodityQueryLayout;

  private LinearLayout serviceLayout;
  FlowLayout flowLayout;
  /**
   * Tags last rendered by bindFlowTags, kept so refreshFlowTags can rebuild the chips with a new
   * keyword without needing the entity again.
   */
  private ArrayList<String> flowTexts = new ArrayList<>();

  /**
   * Service groups drawn into serviceLayout; bindServices appends to it, the update callback
   * clears and refills it, and addServiceViews draws only its last entry.
   */
  private ArrayList<CommunityServiceOtherEntityWrapper.DataBean> serviceBeans;
  /**
   * Text of the extra first chip added for type 3 cards; chips equal to it get a blue background
   * and white text and are never highlighted.
   */
  private String mainServiceLabel = "主要服务";
  /**
   * An empty keyword means no highlighting, since highlightKeyword checks it with
   * TextUtils.isEmpty.
   */
  private String searchKeyword = "";
  private ServiceCardBuilder communityServiceBuilder;
  private IUpadateCallback updateCallback;

  public CommunityQueryVerticalListItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The callback reads serviceBeans only when doUpadate runs, so assigning the list just after
    // this works as long as nothing invokes the callback during construction.
    this.updateCallback = new IUpadateCallback() {

      @Override
      public void doUpadate() {
        // Replaces whatever bindServices appended with the cached service data, if the cache holds
        // any, and redraws; with nothing cached, serviceLayout ends up empty.
        serviceBeans.clear();
        CommunityServiceOtherEntityWrapper wrapper = CacheCenter.getInstance().getServiceData();
        if (wrapper != null) {
          if (wrapper.getData() != null) {
            serviceBeans.add(wrapper.getData());
          }
        }
        addServiceViews(serviceBeans, serviceLayout);
      }
    };
    serviceBeans = new ArrayList<>();
    this.context = context;
    initView();
  }

  private void initView() {
    // Inflates the layout into this view, so every findViewById in the find methods below depends
    // on running after it.
    inflate(getContext(), R.layout.card_community_query_vertical_item, this);
    findServiceViews();
    findCommodityViews();
    findCommunityViews();
  }

  private void findServiceViews() {
    serviceLayout = (LinearLayout) findViewById(R.id.community_service_layout);
    serviceTabLayout = (ViewGroup) findViewById(R.id.tab_community_service_layout);
    // Built with the activity that MainApplication reports as current when this row is inflated.
    communityServiceBuilder = new ServiceCardBuilder(MainApplication.getInstance().getCurrentActivity(),
        2);
    communityServiceBuilder.setMaxItemCount(maxShown);
  }

  private void findCommodityViews() {
    commodityGridView = (GridView) findViewById(R.id.community_commodity_gridview);
    commodityTabLayout = (ViewGroup) findViewById(R.id.tab_community_commodity_layout);
    commodityQueryLayout = (ViewGroup) findViewById(R.id.community_commodity_query_layout);
    // Tapping the query entry reports an analytics event chosen by whether this is the first item,
    // then opens the special-level screen; cardParameter must have been set by bindData before any
    // click.
    commodityQueryLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (cardParameter.isFristItem()) {
          ShareReporter.report(ShareReporter.EVENT_CONTENT_INPUT_COMMODITY_ENTER); // 统计输入关键词(下方推荐)-进入搜索界面
        } else {
          ShareReporter.report(ShareReporter.EVENT_CONTENT_INPUT_NEARBY_COMMODITY_SERVICE); // 统计输入关键词(周边商品服务列表)-进入搜索界面
        }
        CommunitySpecialLevelActivity.start(context, (short) 103);
      }
    });
  }

  private void findCommunityViews() {
    communityLayout = (ViewGroup) findViewById(R.id.item_nearby_community_layout);
    tabCommunityLayout = (ViewGroup) findViewById(R.id.tab_community_layout);
    communityIcon = (ImageView) findViewById(R.id.item_nearby_community_icon);
    communityName = (TextView) findViewById(R.id.item_nearby_community_name);
    tabCommunity = (TextView) findViewById(R.id.tab_community);
    splitLine = findViewById(R.id.split_line);
    communityLandmark = (TextView) findViewById(R.id.item_nearby_community_landmark);
    communityNum = (TextView) findViewById(R.id.item_nearby_community_num);
    communityDistance = (TextView) findViewById(R.id.item_nearby_community_distance);
    notifyNum = (TextView) findViewById(R.id.item_nearby_community_notify_num);
    flowLayout = (FlowLayout) findViewById(R.id.item_nearby_community_flowLayout);
    // Posted to the view's message queue, so setIconSize runs after construction returns.
    communityIcon.post(new Runnable() {
      @Override
      public void run() {
        setIconSize();
      }
    });
  }

  /**
   * Null data leaves the row and the stored cardParameter unchanged. A
   * CommunityQueryEntityWrapper.DataBean is routed by cardParameter type, 10 to services and 11 to
   * commodities, and any other type binds nothing for that class. A QueryCommunitiesEntity binds a
   * community regardless of type. cardParameter is dereferenced on each of these paths, so it must
   * be non-null whenever data is bound.
   */
  public void bindData(Object dataBean, CardParameter cardParameter) {
    if (dataBean == null) {
      return;
    }
    this.cardParameter = cardParameter;
    if (dataBean instanceof CommunityQueryEntityWrapper.DataBean
        && cardParameter.getType() == 10) {
      // The unchecked cast assumes getServicePageList returns an ArrayList; any other List
      // implementation would throw ClassCastException here.
      ArrayList<CommunityQueryEntityWrapper.DataBean.ServicePageListBean> bindEntity = (ArrayList<CommunityQueryEntityWrapper.DataBean.ServicePageListBean>) ((CommunityQueryEntityWrapper.DataBean) dataBean)
          .getServicePageList();
      bindServices(bindEntity);
    } else if (dataBean instanceof CommunityQueryEntityWrapper.DataBean
        && cardParameter.getType() == 11) {
      ArrayList<CommunityQueryEntityWrapper.DataBean.CommodityListBean> bindEntity = (ArrayList<CommunityQueryEntityWrapper.DataBean.CommodityListBean>) ((CommunityQueryEntityWrapper.DataBean) dataBean)
          .getGoodPageList();
      bindCommodities(bindEntity);
    } else if (dataBean instanceof CommunityQueryEntityWrapper.DataBean.CommunityPageListBean.QueryCommunitiesEntity) {
      CommunityQueryEntityWrapper.DataBean.CommunityPageListBean.QueryCommunitiesEntity bindEntity = (CommunityQueryEntityWrapper.DataBean.CommunityPageListBean.QueryCommunitiesEntity) dataBean;
      bindCommunity(bindEntity);
    }
  }

  /**
   * A null or empty list returns before any visibility change, so the row keeps whatever section
   * it showed before.
   */
  private void bindServices(ArrayList<CommunityQueryEntityWrapper.DataBean.ServicePageListBean> serviceList) {
    if (serviceList == null || serviceList.size() == 0) {
      return;
    }
    serviceTabLayout.setVisibility(View.VISIBLE);
    commodityTabLayout.setVisibility(View.GONE);
    tabCommunityLayout.setVisibility(View.GONE);
    communityLayout.setVisibility(View.GONE);
    /* 转换成CommunityServiceOtherEntityWrapper.DataBean对象 */
    CommunityServiceOtherEntityWrapper.DataBean data = new CommunityServiceOtherEntityWrapper.DataBean();
    List<CommunityServiceOtherEntityWrapper.DataBean.ListBean> list = new ArrayList<>();
    data.setCategory("CommunityServiceUtil");
    for (CommunityQueryEntityWrapper.DataBean.ServicePageListBean bean : serviceList) {
      CommunityServiceOtherEntityWrapper.DataBean.ListBean serviceBean = new CommunityServiceOtherEntityWrapper.DataBean.ListBean();
      serviceBean.setId(bean.getServiceId());
      serviceBean.setTitle(bean.getTitle());
      serviceBean.setPng(bean.getPng());
      serviceBean.setType(bean.getType());
      serviceBean.setProvideType(bean.getProvideType());
      serviceBean.setIsNeedPropAddrBind(bean.getIsNeedPropAddrBind());
      serviceBean.setAvailable4Click(bean.getAvailable4Click());
      serviceBean.setServiceDisableReason(bean.getServiceDisableReason());
      list.add(serviceBean);
    }
    data.setList(list);

    // Hands the converted data to the builder's truncateList with 4, matching maxShown, before it
    // is stored and drawn.
    communityServiceBuilder.truncateList(data, 4);
    // Appending means repeated binds grow serviceBeans, but only the last group is drawn, so the
    // newest conversion is the one shown.
    serviceBeans.add(data);
    addServiceViews(serviceBeans, serviceLayout);
  }

  private void bindCommodities(ArrayList<CommunityQueryEntityWrapper.DataBean.CommodityListBean> commodityList) {
    if (commodityList == null || commodityList.size() == 0) {
      return;
    }
    // The search entry appears only for more than 3 results, one more than a full grid row; for
    // example, 4 commodities show it, while the grid still receives all of them.
    if (commodityList.size() > 3) {
      commodityQueryLayout.setVisibility(View.VISIBLE);
    }
    serviceTabLayout.setVisibility(View.GONE);
    commodityTabLayout.setVisibility(View.VISIBLE);
    tabCommunityLayout.setVisibility(View.GONE);
    communityLayout.setVisibility(View.GONE);

    // A new adapter is created on each bind, and it keeps a reference to commodityList rather than
    // a copy.
    CommodityAdapter commodityAdapter = new CommodityAdapter(commodityList);
    commodityGridView.setAdapter(commodityAdapter);
  }

  private void bindCommunity(
      CommunityQueryEntityWrapper.DataBean.CommunityPageListBean.QueryCommunitiesEntity bindEntity) {
    if (bindEntity == null) {
      return;
    }
    serviceTabLayout.setVisibility(View.GONE);
    commodityTabLayout.setVisibility(View.GONE);
    tabCommunityLayout.setVisibility(View.VISIBLE);
    communityLayout.setVisibility(View.VISIBLE);
    // Only the first item carries the community tab header; later items show a split line instead.
    if (cardParameter.isFristItem()) {
      tabCommunity.setVisibility(View.VISIBLE);
      splitLine.setVisibility(View.GONE);
    } else {
      tabCommunity.setVisibility(View.GONE);
      splitLine.setVisibility(View.VISIBLE);
    }

    // 绑定数据
    ImageLoader.getInstance().displayImage(KeyboardUtils.formatUrl(bindEntity.getLogoUrl()),
        communityIcon, ImageOptions.getDefaultOptions(), new ImageLoadingListener() {

          @Override
          public void onLoadingStarted(String imageUri, View view) {

          }

          @Override
          public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

          }

          @Override
          public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

          }

          @Override
          public void onLoadingCancelled(String imageUri, View view) {

          }
        });
    TextViewUtil.setText(communityName, bindEntity.getName());
    TextViewUtil.setText(communityLandmark, bindEntity.getAreaName());
    TextViewUtil.setText(communityNum, String.valueOf(bindEntity.getAttentionCount()));
    TextViewUtil.setText(communityDistance, bindEntity.getDistance());
    // Distance is shown only when the entity has one and location is enabled in the app; a
    // non-empty distance with location off stays hidden.
    if (!TextUtils.isEmpty(bindEntity.getDistance()) && MainApplication.getInstance().isLocationEnabled()) {
      communityDistance.setVisibility(View.VISIBLE);
    } else {
      communityDistance.setVisibility(View.GONE);
    }
    // Builds the tag chips and, after layout, adjusts the header padding and fills in the bulletin
    // count.
    bindFlowTags(bindEntity.getServices(), bindEntity);
    // Runs after setText so the span replaces the plain text; a null name or area name is left
    // unhighlighted.
    highlightKeyword(bindEntity.getName(), communityName);
    highlightKeyword(bindEntity.getAreaName(), communityLandmark);
    // The listener is set again on every bindCommunity, so a click opens the community of the
    // latest entity; getId is narrowed to int.
    communityLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (cardParameter.isFristItem()) {
          ShareReporter.report(ShareReporter.EVENT_CONTENT_INPUT_COMMODITY_ENTER_DETAIL); // 统计输入关键词(下方推荐)-点击进入某个小区首页
        } else {
          ShareReporter.report(ShareReporter.EVENT_CONTENT_INPUT_NEARBY_COMMUNITY_SERVICE);// 统计输入关键词(周边小区列表)-点击进入某个小区首页
        }
        CommunityActivity.startCommunity(context, (int) bindEntity.getId());
      }
    });
  }

  private void bindFlowTags(
      List<String> tags, final CommunityQueryEntityWrapper.DataBean.CommunityPageListBean.QueryCommunitiesEntity entity) {
    // Null tags are treated as an empty list, so only the optional main-service chip is drawn.
    if (tags == null) {
      tags = new ArrayList<>();
    }
    flowTexts.clear();
    // Type 3 cards get the main-service label as their first chip.
    if (cardParameter != null && cardParameter.getType() == 3) {
      flowTexts.add(mainServiceLabel);
    }
    flowTexts.addAll(tags);
    flowLayout.removeAllViews();
    flowLayout.setVisibility(VISIBLE);
    for (String tag : flowTexts) {
      // Each chip is inflated from its own layout, and only the TextView inside it is kept.
      View tempView = View.inflate(getContext(), R.layout.item_flow_nearby, null);
      TextView feature = (TextView) tempView.findViewById(R.id.txtFeature);
      markSelectedTag(tag, feature);
      TextViewUtil.setText(feature, tag);
      if (mainServiceLabel.equals(tag)) {
        feature.setBackground(getContext().getResources().getDrawable(
            R.drawable.background_circular_rect_blue_angle_2dp_gray_line));
        feature.setTextColor(getContext().getResources().getColor(R.color.white));
      } else {
        highlightKeyword(tag, feature);
      }
      // A view can have only one parent, so the TextView is detached from its inflated wrapper
      // first; otherwise addView would throw IllegalStateException.
      if (feature.getParent() != null) {
        ((ViewGroup) feature.getParent()).removeAllViews();
      }
      flowLayout.addView(feature);
    }

    // 处理flowLayout
    if (flowTexts != null) {
      // Posted so flowLayout has been laid out and getHeight reflects the chips just added. A
      // height above resource_size_55, or the first item, gives the tab a top padding of
      // resource_size_12; otherwise it gets resource_size_18. The captured entity fills notifyNum
      // with the bulletin count at the same time.
      flowLayout.post(new Runnable() {
        @Override
        public void run() {
          if (flowLayout.getHeight() > getResources().getDimension(
              R.dimen.resource_size_55) || cardParameter.isFristItem()) {
            tabCommunity.setPadding(0, (int) getResources().getDimension(R.dimen.resource_size_12), 0, 0);
          } else {
            tabCommunity.setPadding(0, (int) getResources().getDimension(R.dimen.resource_size_18), 0, 0);
          }
          notifyNum.setText(String.valueOf(entity.getBulletins()));
        }
      });
    }
  }

  /**
   * Redraws the chips from flowTexts with the current searchKeyword, styled as in bindFlowTags;
   * before any community bind, flowTexts is empty and flowLayout is just cleared and made visible.
   */
  private void refreshFlowTags() {

    if (flowTexts != null) {
      flowLayout.removeAllViews();
      flowLayout.setVisibility(VISIBLE);
      for (String tag : flowTexts) {
        View tempView = View.inflate(getContext(), R.layout.item_flow_nearby, null);
        TextView feature = (TextView) tempView.findViewById(R.id.txtFeature);
        markSelectedTag(tag, feature);
        TextViewUtil.setText(feature, tag);
        if (mainServiceLabel.equals(tag)) {
          feature.setBackground(getContext().getResources().getDrawable(
              R.drawable.background_circular_rect_blue_angle_2dp_gray_line));
          feature.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
          highlightKeyword(tag, feature);
        }
        if (feature.getParent() != null) {
          ((ViewGroup) feature.getParent()).removeAllViews();
        }
        flowLayout.addView(feature);
      }
    }
  }

  private void highlightKeyword(String content, TextView textView) {
    // Only the first occurrence is highlighted; null content is left unhighlighted.
    if (!TextUtils.isEmpty(searchKeyword) && content != null && content.contains(searchKeyword)
        && !mainServiceLabel.equals(content)) {
      // For example, content "Green Park" with keyword "Park" gives start 6 and end 10, so
      // characters 6 to 9 turn app_blue.
      int start = content.indexOf(searchKeyword);
      int end = start + searchKeyword.length();
      setHighlightSpan(textView, content, start, end);
    }
  }

  /**
   * Replaces the TextView's text with a span-bearing copy of words; the span end is inclusive, so
   * text inserted at its end would also be colored.
   */
  public void setHighlightSpan(TextView content, String words, int start, int end) {
    SpannableString spannable = new SpannableString(words);
    spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_blue)), start, end,
        Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    content.setText(spannable);
  }

  /**
   * Grid adapter for commodity search results; its click handlers read the outer cardParameter and
   * context, so they reflect the latest bind.
   */
  class CommodityAdapter extends BaseAdapter {
    ArrayList<CommunityQueryEntityWrapper.DataBean.CommodityListBean> items;

    public CommodityAdapter(ArrayList<CommunityQueryEntityWrapper.DataBean.CommodityListBean> items) {
      this.items = new ArrayList<>();
      this.items = items;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public Object getItem(int position) {
      return items.get(position);
    }

    @Override
    public int getCount() {
      return items.size();
    }

    /**
     * Reuses convertView through the tagged CommodityViewHolder, so a holder is created only when
     * a new row is inflated; every field and the click listener are reset for each position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
      final CommodityViewHolder viewHolder;
      if (convertView == null) {
        viewHolder = new CommodityViewHolder();
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_commodity_gridview,
            null);
        viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_commodity_icon);
        viewHolder.price = (TextView) convertView.findViewById(R.id.txt_commodity_money);
        viewHolder.content = (TextView) convertView.findViewById(R.id.txt_commodity_content);
        viewHolder.layout = (ViewGroup) convertView.findViewById(R.id.commodity_layout);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (CommodityViewHolder) convertView.getTag();
      }
      // Recomputed on each call and written to the outer itemWidth field.
      setImageSize(viewHolder);

      ImageLoader.getInstance().displayImage(KeyboardUtils.formatUrl(items.get(position).getPicUrl()),
          viewHolder.icon, ImageOptions.getDefaultOptions());
      viewHolder.price.setText(String.valueOf(items.get(position).getPrice()));
      viewHolder.content.setText(items.get(position).getName());

      // The listener captures position and looks the item up when clicked; it reports an analytics
      // event, then constructs an AdClickHandler for that item without keeping the instance.
      viewHolder.layout.setOnClickListener(new OnClickListener() {
        @Override
          public void onClick(View v) {
          if (cardParameter.isFristItem()) {
            ShareReporter.report(ShareReporter.EVENT_CONTENT_INPUT_COMMODITY_ENTER_DETAIL); // 统计输入关键词(下方推荐)-点击进入商品详情
          } else {
            ShareReporter.report(ShareReporter.EVENT_CONTENT_INPUT_NEARBY_COMMODITY_SERVICE); // 统计输入关键词(周边商品列表)-点击进入商品详情
          }
          new AdClickHandler(context, items.get(position));
        }
      });
      return convertView;
    }

    private void setImageSize(CommodityViewHolder viewHolder) {
      ViewGroup.LayoutParams lp = viewHolder.icon.getLayoutParams();
      // For example, with a screen width of 1080 px and dp2px(20) returning 60, each icon is (1080
      // - 60) / 3 = 340 px square; integer division drops any remainder.
      itemWidth = (KeyboardUtils.getScreenWidth() - DensityUtil.dp2px(20.0F)) / spanCount;
      lp.width = itemWidth;
      lp.height = itemWidth;
      viewHolder.icon.setLayoutParams(lp);
    }


  }

  class CommodityViewHolder {
    public ImageView icon;
    public TextView price;
    public TextView content;
    public ViewGroup layout;
  }

  /**
   * Only the flow tags are re-rendered now; the name and area texts pick up the new keyword on the
   * next bindCommunity.
   */
  public void setSearchTab(String searchContent) {
    this.searchKeyword = searchContent;
    refreshFlowTags();
  }

  /**
   * Gives only the main-service chip a blue background and opaque white text; other chips keep the
   * styling from the layout.
   */
  private void markSelectedTag(String tag, TextView view) {
    if (mainServiceLabel.equals(tag)) {
      view.setBackgroundResource(R.drawable.background_circular_rect_blue_angle_2dp_gray_line);
      view.setTextColor(0xffffffff);
    }

  }

  /**
   * Exposed so other code can trigger a reload of the service section from the cache.
   */
  public IUpadateCallback getUpadateCallback() {
    return updateCallback;
  }

  /*************** 绑定builder 的方法 ************/
  // 只添加最后一组服务
  private void addServiceViews(List<CommunityServiceOtherEntityWrapper.DataBean> datas,
      ViewGroup viewGroup) {
    viewGroup.removeAllViews();
    for (int i = 0; i < datas.size(); i++) {
      if (i == datas.size() - 1) {
        addServiceView(datas.get(i), viewGroup, false);
      }
    }
  }

  private void addServiceView(final CommunityServiceOtherEntityWrapper.DataBean data,
      final ViewGroup parent, boolean isNeedCheck) {
    // Defaults the extra builder flags to false and the index to -1.
    addServiceView(data, parent, isNeedCheck, false, false, false, -1);
  }

  private void addServiceView(final CommunityServiceOtherEntityWrapper.DataBean data,
      final ViewGroup parent, boolean isNeedCheck, boolean isSwap, boolean isRemove,
      boolean isDelaySwap, int index) {
    // Returns without adding anything when the context, parent or data is missing.
    if (getContext() == null || parent == null || data == null) {
      return;
    }
    ViewGroup group = communityServiceBuilder.createServiceCard(data, isNeedCheck, 4, isSwap, isRemove,
        isDelaySwap, index);
    parent.addView(group);
  }

  /**
   * Makes the icon square, with both sides set to resource_size_64.
   */
  private void setIconSize() {
    ViewGroup.LayoutParams layoutParams = communityIcon.getLayoutParams();
    layoutParams.width = (int) getResources().getDimension(R.dimen.resource_size_64);
    layoutParams.height = (int) getResources().getDimension(R.dimen.resource_size_64);
    communityIcon.setLayoutParams(layoutParams);
  }
}
