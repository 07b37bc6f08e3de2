/*
 * Shows a grid of nearby services with five columns: at most nine services followed by a synthetic
 * "more" entry. setItems (or setData, which also swaps the context used for the more label) builds
 * that list, showItems picks one or two rows, and setupGrid installs an ItemAdapter and sets the
 * grid height. The adapter renders each cell with Glide and attaches NearbyServiceClickListener to
 * the more entry and ServiceTypeClickListener, carrying the type and name, to the others.
 * postEvent posts a PeriperyEventObject on the default EventBus when two service types match.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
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
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.goplay.PeriperyEventObject;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryServiceEntity;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.NewYearTheme;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.ArrayList;
import java.util.List;

public class NearbyItServiceItem extends RelativeLayout {


  private final int columnCount = 5;
  /**
   * Id that marks the synthetic more entry; the adapter treats any bean carrying this id as the
   * more button.
   */
  private final int moreButtonId = -11;
  /**
   * Nine services plus the more entry fill at most ten cells, two full rows of five.
   */
  private final int maxItems = 9;
  private final int gridItemHeight = 70;

  private Context context;

  /**
   * Per-cell width in px, fixed at construction: on a 1080px screen at density 3, (1080 - 90) / 5
   * = 198px.
   */
  private final int gridItemWidth = (SystemUtil.getScreenWidth() - DisplayUtils.dp2px(30)) / 5;
  private int rowCount = 1;// 行数
  private ArrayList<PeripheryServiceEntity.DataBean> items;

  private GridView serviceGrid;

  public NearbyItServiceItem(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews();
  }

  private void showItems(ArrayList<PeripheryServiceEntity.DataBean> gridItems) {
    ItemAdapter adapter = new ItemAdapter(gridItems);
    // Reset on each call so a shorter list shrinks back to one row; the count includes the more
    // entry, so 3 services give 4 cells and one row, while 5 services give 6 cells and two rows.
    rowCount = 1;
    if (gridItems.size() > 5) {
      rowCount = 2;
    }
    setupGrid(serviceGrid, adapter, rowCount);
  }

  private PeripheryServiceEntity.DataBean getMoreButton() {
    PeripheryServiceEntity.DataBean moreButton = new PeripheryServiceEntity.DataBean();
    moreButton.id = moreButtonId;
    // Uses the context field, which setData can replace after initViews first set it.
    moreButton.name = context.getString(R.string.service_more);
    return moreButton;
  }

  private void initViews() {
    View view = View.inflate(getContext(), R.layout.item_nearby_service_classify_layout, this);
    context = getContext();
    serviceGrid = (GridView) UiHelper.findView(view, R.id.life_service_classify_gridview);
  }

  public void setData(ArrayList<PeripheryServiceEntity.DataBean> list,Context context) {
    this.context = context;
    setItems(list);
  }

  public void setItems(ArrayList<PeripheryServiceEntity.DataBean> itemsData) {
    // A null list leaves the current grid as it is.
    if (itemsData == null) {
      return;
    }
    int size = itemsData.size();

    ArrayList<PeripheryServiceEntity.DataBean> gridItems = new ArrayList<PeripheryServiceEntity.DataBean>();

    // 当后台数据为0时候，只显示更多
    if (size == 0) {
      gridItems.add(getMoreButton());
      this.items = gridItems;
    } else {
      // Copies the first min(size, 9) entries; 12 services become 9 plus the more entry.
      for (int i = 0; i < maxItems; i++) {
        if (i < itemsData.size()) {
          gridItems.add(itemsData.get(i));
        }
      }

      gridItems.add(getMoreButton());

      this.items = gridItems;
    }


    showItems(items);

  }

  private void setupGrid(GridView gridView, ItemAdapter adapter, int rows) {
    gridView.setNumColumns(columnCount);
    gridView.setAdapter(adapter);
    adjustGridHeight(gridView, rows, columnCount, adapter);
  }

  public void adjustGridHeight(GridView gridView, int rows, int columns, BaseAdapter adapter) {
    if (gridView == null || adapter == null || columns <= 0) {
      return;
    }

    int gridViewItemHeight = DisplayUtils.dp2px(gridItemHeight);
    int items = adapter.getCount();

    gridView.setVerticalSpacing(DisplayUtils.dp2px(20));
    gridView.setHorizontalSpacing(0);
    int verticalSpacing = gridView.getVerticalSpacing();
    // Fallback only for rows <= 0, which showItems never passes; 7 items over 5 columns would give
    // 7 / 5 + 1 = 2 rows.
    if (rows <= 0 && columns > 0) {
      if (items % columns > 0) {
        rows = (items / columns) + 1;
      } else {
        rows = items / columns;
      }
    }

    ViewGroup.LayoutParams params = serviceGrid.getLayoutParams();
    // Height is rows * 70dp plus the 20dp gaps between rows plus 20dp extra; two rows at density 3
    // give 420 + 60 + 60 = 540px.
    params.height = gridViewItemHeight * rows + verticalSpacing * (rows - 1) + DisplayUtils.dp2px(20);
    serviceGrid.setLayoutParams(params);
    serviceGrid.invalidate();
  }

  class ViewHolder {
    public ImageView icon;
    public TextView name;
    public RelativeLayout layout;
  }

  class ItemAdapter extends BaseAdapter {

      final NearbyItServiceItem owner = NearbyItServiceItem.this;

    private final ArrayList<String> names = new ArrayList<>();
    private final List<String> imageUrls = new ArrayList<String>();
    private final ArrayList<PeripheryServiceEntity.DataBean> beans = new ArrayList<>();

    /**
     * The three lists stay in the same order so one position indexes all of them.
     */
    public ItemAdapter(ArrayList<PeripheryServiceEntity.DataBean> dataBeans) {
      names.clear();
      imageUrls.clear();
      beans.clear();
      //添加数据
      for (PeripheryServiceEntity.DataBean item: dataBeans) {
        imageUrls.add(item.recommendPicUrl);
        names.add(item.name);
        beans.add(item);
      }

    }

    @Override
    public int getCount() {
      return imageUrls.size();
    }

    @Override
    public String getItem(int position) {
      // Returns the image URL, not the bean; getView reads beans directly.
      return imageUrls.get(position);
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      ViewHolder holder;
      // Reuses the holder kept in a recycled row's tag, so the child views are looked up once per
      // inflated row.
      if (convertView == null) {
        holder = new ViewHolder();
        convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_nearby_service_image, null);
        holder.icon = (ImageView) UiHelper.findView(convertView, R.id.life_service_img);
        holder.name = (TextView) UiHelper.findView(convertView, R.id.life_service_name);
        holder.layout = (RelativeLayout) UiHelper.findView(convertView, R.id.life_service_layout);
        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }
      int dp = 40;
      PeripheryServiceEntity.DataBean bean = beans.get(position);
      // 重新设置大小
      sizeItemView(holder);
      String name = bean.name;
      // A null or empty name is shown as an empty string.
      if (TextUtils.isEmpty(name)) {
        name = "";
      }
      UiHelper.setTextOrEmpty(holder.name, name);

      String type = bean.type;
      ViewGroup.LayoutParams params = holder.icon.getLayoutParams();
      params.width = DisplayUtils.dp2px(dp);
      params.height = DisplayUtils.dp2px(dp);
      holder.icon.setLayoutParams(params);

      int resId = 0;

      // The icon is a local drawable, chosen by whether the new-year theme is on.
      if (bean.id == moreButtonId) {
        resId = NewYearTheme.isNewYearEnabled() ?
            R.drawable.ic_index_more_new_year :
            R.drawable.ic_nearby_more;
        Glide.with(getContext()).load(resId)
            .apply(GlideOptionsProvider.getCommunityRoundOptions())
            .into(holder.icon);
        holder.layout.setOnClickListener(new NearbyServiceClickListener(this));
      } else {
        Glide.with(getContext()).load(SystemUtil.toAbsoluteUrl(bean.recommendPicUrl))
            .apply(GlideOptionsProvider.getCommunityOptions())
            .into(holder.icon);
        holder.layout.setOnClickListener(new ServiceTypeClickListener(this,type,name));
      }
      return convertView;
    }


  }




  // 处理item的大小
  private void sizeItemView(ViewHolder holder) {
    // The cast needs life_service_layout's parent in the item layout to be a LinearLayout;
    // otherwise it throws ClassCastException.
    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.layout.getLayoutParams();
    lp.width = gridItemWidth;
    lp.height = DisplayUtils.dp2px(gridItemHeight);
    holder.layout.setLayoutParams(lp);

  }

  /**
   * Posts only when serviceType equals savedType, with savedType as the event's id and serviceName
   * as its name.
   */
  void postEvent(String serviceName,String serviceType,String savedType) {
    // TextUtils.equals also counts two null types as equal, so a null pair posts an event with a
    // null id.
    if (TextUtils.equals(serviceType,savedType)) {
      de.greenrobot.event.EventBus.getDefault().post(new PeriperyEventObject(savedType,serviceName));
    }
  }
}
