/*
 * Renders a mixed list in which each row is a MulListObject whose integer type picks both a layout
 * and a binding method in getView. The caller's list is held by reference and copied into
 * mAdaptertData. When the flag allows it and the list is not empty, a shared placeholder row of
 * type 99 is appended, and notifyDataSetChanged rebuilds this copy every time. Each binding method
 * reuses the recycled view through a holder kept in its tag and passes the entity to a custom item
 * view. Several rows set the isCanPull flag when clicked, three vertical row types share firstId
 * to mark their first card, and ad and horizontal rows cache their bound View inside the
 * MulListObject.
 */
package com.obdavex.app.supercommunity.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.callback.IDeleteInface;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.circle.RecommendCircleEntityWrapper;
import com.obdavex.app.supercommunity.adpater.item.CommunityAdListItem;
import com.obdavex.app.supercommunity.adpater.item.CommunityAttentionVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.CommunityCommentVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.CommunityMessageDetailsVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.CommunityMessageVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.CommunityNearbyHorizontalListItem;
import com.obdavex.app.supercommunity.adpater.item.CommunityNearbyVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.CommunitySerivceHorizontalListItem;
import com.obdavex.app.supercommunity.adpater.item.CommunityServiceCommentVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.CommunityServiceListVerticalListItem;
import com.obdavex.app.supercommunity.adpater.item.CommunitySquareCardListItem;
import com.obdavex.app.supercommunity.client.CommunityFirstLevelActivity;
import com.obdavex.app.supercommunity.common.MainApplication;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCardEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.message.MessageDetailEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.message.MessageEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.square.AdEntityNewWrapper;
import com.obdavex.app.supercommunity.model.entity.square.CommunityNearbyEntityWrapper;
import com.obdavex.app.supercommunity.utils.DimenUtil;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends BaseAdapter {
    public final String TAG = "MyAdapter";
    /**
     * Set to true by clicks on square-card, attention and placeholder rows, and to false by clicks
     * on ad, nearby-horizontal and service-horizontal rows; callers read it back through
     * isCanPull().
     */
    private boolean isCanPull;
    /**
     * Id of the card currently treated as the first one, or -1 when none is recorded; card,
     * nearby-vertical and service-list rows all compare against and overwrite this single value.
     */
    private int firstId;
    int i = 0;

    /**
     * Backing list for getCount and getItem: a copy of datas plus the optional trailing
     * placeholder, rebuilt by setAdapterData.
     */
    private List<MulListObject> mAdaptertData = new ArrayList<>();
    /**
     * Read only inside setAdapterData, so a change through setNeedOccupied takes effect at the
     * next notifyDataSetChanged; the constructor builds the first copy while this is still true.
     */
    private boolean isNeedOccupied = true;
    /**
     * The same instance is appended on every rebuild, so the placeholder always sits after the
     * last real row and never shifts the indexes of rows from datas.
     */
    private MulListObject occupiedObject = new MulListObject(99,null);//占位对象
    /**
     * Kept non-null by setSearchTab, which turns null into the empty string before storing it.
     */
    private String searchTab="";

    private Context context;
    /**
     * Caller-owned list held by reference; onDelete removes entries from it directly, and changes
     * made by the caller appear only after notifyDataSetChanged copies it again.
     */
    private List<MulListObject> datas;

    /**
     * Only stores the flag; the visible row count does not change until notifyDataSetChanged
     * rebuilds the copy.
     */
    public void setNeedOccupied(boolean needOccupied) {
        isNeedOccupied = needOccupied;
    }

    public boolean isCanPull() {
        return isCanPull;
    }

    public void setCanPull(boolean canPull) {
        isCanPull = canPull;
    }

    /**
     * datas must be non-null, since setAdapterData calls addAll on it and logs its size before the
     * adapter is usable.
     */
    public MyAdapter(Context context, List<MulListObject> datas) {
        super();
        this.firstId = -1;
        this.context = context;
        this.datas = datas;
        setAdapterData(datas);
    }

    /**
     * Includes the placeholder: three data rows with the placeholder enabled give a count of 4,
     * and an empty list gives 0.
     */
    @Override
    public int getCount() {
        return mAdaptertData.size();
    }

    /**
     * position must lie in [0, getCount()), otherwise ArrayList.get throws
     * IndexOutOfBoundsException.
     */
    @Override
    public MulListObject getItem(int position) {
        Log.i(TAG, "114 mAdaptertData:" + mAdaptertData.size());
        return mAdaptertData.get(position);
    }

    /**
     * Ids are list positions, so they shift after onDelete removes a row.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * ListView uses this value to pick a recycle bin, so every type must stay below
     * getViewTypeCount; the placeholder's 99 is the largest value used.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    /**
     * 100 bins allow types 0 through 99, which covers 0 to 10 and the placeholder type 99.
     */
    @Override
    public int getViewTypeCount() {
        return 100;
    }

    /**
     * Clears first so a rebuild never duplicates rows. The placeholder is added only when the flag
     * is on and datas has entries, so an empty list shows no placeholder row.
     */
    private void setAdapterData(List<MulListObject> datas) {
        mAdaptertData.clear();
        mAdaptertData.addAll(datas);
        if(isNeedOccupied&&datas!=null&&datas.size()>0) mAdaptertData.add(occupiedObject);
        Log.i(TAG, "151 mAdaptertData:" + mAdaptertData.size() + " ds:" + datas.size());
    }

    /**
     * The copy is rebuilt before the base call so that the list, when it queries count and items
     * again, sees the new contents.
     */
    @Override
    public void notifyDataSetChanged() {
        setAdapterData(datas);
        super.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        int type = getItemViewType(position);
        MulListObject mulListObject = getItem(position);

        // Types 2, 5 and 10 also receive the position: type 2 uses it for deletion, and 5 and 10
        // store it in the card parameters. For any other type, or for a type-2 row whose object is
        // not a CommunityCard, the view comes back exactly as it was passed in.
        switch (type) {
            case 0:
                convertView = getView_Ad(convertView, mulListObject);
                break;
            case 1:
                convertView = getView_HorizontalView(convertView, mulListObject);
                break;
            case 2:
                if (mulListObject.object instanceof CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard) {
                    convertView = getView_Vertical(convertView, mulListObject,position);
                }
                break;
            case 3:
                convertView = getView_Vertical_Attention_Communities(convertView, mulListObject);
                break;
            case 4:
                convertView = getView_Vertical_Nearby_Communities(convertView, mulListObject);
                break;
            case 5:
                convertView = getView_Vertical_Comment_Communities(convertView, mulListObject,position);
                break;
            case 6:
                convertView = getView_Vertical_Message_Communities(convertView, mulListObject);
                break;
            case 7:
                convertView = getView_Vertical_Message_Details_Communities(convertView, mulListObject);
                break;
            case 8:
                convertView = getView_HorizontalView_Service(convertView, mulListObject);
                break;
            case 9:
                convertView = getView_Vertical_Service_Communities_List(convertView, mulListObject);
                break;
            case 10:
                convertView = getView_Vertical_Service_Comment_Communities(convertView, mulListObject,position);
                break;
            case 99:
                convertView = getView_Occupied(convertView);
                break;
            default:
                break;
        }

        return convertView;
    }

    /**
     * Ad rows cache their bound view in mulListObject.view. Once cached, that view is returned for
     * this object and not bound again, until another ad row is bound into it.
     */
    public View getView_Ad(View convertView, MulListObject mulListObject) {

        VerticalView_Community_Ad viewHolder;

        // Reuses the view only if its tag is an ad holder; any other view is replaced by a fresh
        // inflation.
        if (convertView != null && convertView.getTag() instanceof VerticalView_Community_Ad) {
            viewHolder = (VerticalView_Community_Ad) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_ad_item_layout, null);

            viewHolder = new VerticalView_Community_Ad(convertView);

            convertView.setTag(viewHolder);
        }

        if (mulListObject.object instanceof AdEntityNewWrapper) {
            // A cached view is returned at once, which skips binding, the click listener and the
            // ownership update below.
            if (mulListObject.view != null) {
                convertView = mulListObject.view;
                return convertView;
            }
            AdEntityNewWrapper item = (AdEntityNewWrapper) mulListObject.object;
            viewHolder.communityAdListItem.init(item.getData(),context);
        }

        // Tapping an ad row turns pulling off.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCanPull(false);
                Log.i(TAG, "244 isCanPull:" + isCanPull);
            }
        });
        // A recycled view can still be cached by the row that used it before. Clearing that row's
        // cache stops it from returning a view that now shows this ad. For example, if row A bound
        // into view V and V is reused for row B, A.view becomes null and B.view becomes V.
        if (viewHolder.owner != null && viewHolder.owner != mulListObject) viewHolder.owner.view = null;
        viewHolder.owner = mulListObject;
        mulListObject.view = convertView;
        return convertView;
    }

    public View getView_Vertical(View convertView, final MulListObject mulListObject, final int position) {

        VerticalView_Community_Square viewHolder;

        // Same reuse test as the ad rows: only a view tagged with a square-card holder is rebound.
        if (convertView != null && convertView.getTag() instanceof VerticalView_Community_Square) {
            viewHolder = (VerticalView_Community_Square) convertView.getTag();
        } else {
            convertView = View.inflate(context, R.layout.card_community_square_vertical_item_layout, null);

            viewHolder = new VerticalView_Community_Square(convertView);

            convertView.setTag(viewHolder);
        }

        if (mulListObject.object instanceof CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard) {

            CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard item = (CommunityCardEntityWrapper.CommunityCardEntity.CommunityCard) mulListObject.object;
            CardParameter cardParameter = mulListObject.cardParameter;
            // A card counts as first when no first id is recorded or when its id equals the
            // recorded one. Example: with firstId -1, card 7 is first and firstId becomes 7; card
            // 9 is then not first; rebinding card 7 marks it first again. cardParameter must be
            // set on the row, or this throws.
            if (firstId != -1 && firstId != item.getId()) {
                cardParameter.setFristItem(false);
            } else {
                firstId = item.getId();
                cardParameter.setFristItem(true);
            }
            Log.i(TAG, "278 getType()：" + cardParameter.getType() + " ISF:" + cardParameter.isFristItem() + " NAME:" + item.getCommunityName());

            // The callback keeps the position from bind time, and onDelete removes that index from
            // datas.
            viewHolder.communitySquareCardListItem.init(item, cardParameter, new IDeleteInface() {
                @Override
                public void delete(int id) {
                    onDelete(position, id);
                }
            });
        } else {
            firstId = -1;
        }

        // Tapping a card row turns pulling on.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCanPull(true);
                Log.i(TAG, "294 isCanPull:" + isCanPull);
            }
        });

        return convertView;
    }

    /**
     * Position indexes the displayed copy, which matches datas because the placeholder is appended
     * only at the end. A position at or beyond the size of datas, such as the placeholder's, is
     * ignored; otherwise the entry is removed and the copy is rebuilt.
     */
    private void onDelete(int position,int id) {
        if (datas == null || datas.size() <= position) return;
        datas.remove(position);
        notifyDataSetChanged();
    }

    public View getView_Occupied(View convertView) {
        Log.i(TAG, "313 isCanPull:" + isCanPull);
        ViewHolder viewHolder;
        if (convertView == null) {
            Log.i(TAG, "315 isCanPull:" + isCanPull);
            convertView = View.inflate(context, R.layout.view_occupied_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.view = convertView.findViewById(R.id.view_occupied);
            convertView.setTag(viewHolder);
        } else {
            // The cast holds because ListView only hands back views from the type-99 recycle bin,
            // and every one of those was tagged here.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the placeholder turns pulling on.
                setCanPull(true);
                Log.i(TAG, "328 isCanPull:" + isCanPull);
            }
        });

        return convertView;
    }


    public View getView_HorizontalView(View convertView, MulListObject mulListObject) {

        HorizontalView_Community_Nearby viewHolder;

        // The reuse branch casts the tag directly and relies on type-1 recycling, as with the
        // placeholder.
        if (convertView == null ) {
            convertView = View.inflate(context, R.layout.card_community_nearby_square_horizontal_item_layout, null);
            viewHolder = new HorizontalView_Community_Nearby(convertView);
            viewHolder.layoutLeft = (TextView) convertView.findViewById(R.id.label_left);
            viewHolder.layoutRight = (TextView) convertView.findViewById(R.id.label_right);
            viewHolder.segmentation_line = convertView.findViewById(R.id.item_segmentation_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HorizontalView_Community_Nearby) convertView.getTag();
        }

        if (mulListObject.object instanceof CommunityNearbyEntityWrapper.DataBean) {
            // The cached view is reused only while MainApplication's getDataBean() returns null.
            // When it is non-null, the row is rebound on every call.
            if (mulListObject.view != null&&MainApplication.getInstance().getDataBean()==null) {
                convertView = mulListObject.view;
                return convertView;
            }
            CommunityNearbyEntityWrapper.DataBean item = (CommunityNearbyEntityWrapper.DataBean) mulListObject.object;

            viewHolder.layoutLeft.setText(R.string.home_label_near_community);
            viewHolder.layoutRight.setText(R.string.home_label_see_more);
            viewHolder.layoutRight.setVisibility(View.VISIBLE);
            viewHolder.segmentation_line.setVisibility(View.INVISIBLE);

            // Turns pulling off, but the listener set further down replaces this one, since a view
            // holds a single click listener.
            viewHolder.layoutRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCanPull(false);
                    Log.i(TAG, "365 isCanPull:" + isCanPull);
                }
            });
            // Hides the see-more label when the nearby list is empty; getList() must be non-null
            // here and below.
            if (item.getList().size() == 0) {
                viewHolder.layoutRight.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.layoutRight.setVisibility(View.VISIBLE);
            }

            //处理高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.nearbyCommunityListItem.getLayoutParams();
            // Both branches set the height to 150dp; only the left label changes. An empty list,
            // or a first entry with an empty distance, keeps the plain label, while a first entry
            // that has a distance switches to the nearby wording.
            if (item.getList().size() == 0 || TextUtils.isEmpty(item.getList().get(0).getDistance())) {
                params.height = DimenUtil.dip2px(150.f);
                viewHolder.layoutLeft.setText(R.string.home_label_near_community);
            } else {
                params.height = DimenUtil.dip2px(150.f);
                viewHolder.layoutLeft.setText(R.string.home_label_near_community_nearby);
            }

            viewHolder.nearbyCommunityListItem.init(item);

            // This listener replaces the earlier one, so tapping the right label opens
            // CommunityFirstLevelActivity with the short value 101 parsed from the string, as long
            // as a context exists.
            viewHolder.layoutRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context != null) {
                        CommunityFirstLevelActivity.entryActivity(context, Short.valueOf("101"));
                    }
                }
            });
            // Tapping the row outside the label turns pulling off.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCanPull(false);
                    Log.i(TAG, "396 isCanPull:" + isCanPull);
                }
            });
        }
        // The view is cached even when the object is not a DataBean, so a later call may return it
        // unbound.
        mulListObject.view = convertView;
        return convertView;
    }

    public View getView_HorizontalView_Service(View convertView, MulListObject mulListObject) {

        HorizontalView_Community_Serivce viewHolder;

        if (convertView == null ) {
            convertView = View.inflate(context, R.layout.card_community_nearby_square_horizontal_item_layout, null);
            viewHolder = new HorizontalView_Community_Serivce(convertView);
            viewHolder.layoutLeft = (TextView) convertView.findViewById(R.id.label_left);
            viewHolder.segmentation_top_line = convertView.findViewById(R.id.item_segmentation_top_line);
            viewHolder.segmentation_line = convertView.findViewById(R.id.item_segmentation_line);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (HorizontalView_Community_Serivce) convertView.getTag();
        }

        if (mulListObject.object instanceof CommunityServiceEntityWrapper.DataBean) {
            // Uses the same cache rule as the nearby horizontal row: the cached view is reused
            // only while getDataBean() returns null.
            if (mulListObject.view != null&&MainApplication.getInstance().getDataBean()==null) {
                convertView = mulListObject.view;
                return convertView;
            }
            CommunityServiceEntityWrapper.DataBean item = (CommunityServiceEntityWrapper.DataBean) mulListObject.object;

            viewHolder.layoutLeft.setText(R.string.home_label_serivce_community);
            viewHolder.segmentation_top_line.setVisibility(View.VISIBLE);
            viewHolder.segmentation_line.setVisibility(View.INVISIBLE);


            //处理高度
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.communitySerivceListItem.getLayoutParams();
            {
                // The height is fixed at 90dp, converted to pixels by DimenUtil, and set on the
                // item's existing layout params.
                params.height = DimenUtil.dip2px(90.f);
            }

            viewHolder.communitySerivceListItem.init(item,context);

            // Tapping the service strip turns pulling off.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCanPull(false);
                }
            });
        }
        mulListObject.view = convertView;
        return convertView;
    }

    public View getView_Vertical_Attention_Communities(View convertView, MulListObject mulListObject) {

        VerticalView_Community_Attention viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_community_attention_vertical_item_layout, null);
            viewHolder = new VerticalView_Community_Attention(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VerticalView_Community_Attention) convertView.getTag();
        }
        if (mulListObject.object instanceof CommunityAttentiveListEntityWrapper.DataBean.ListBean) {
            CommunityAttentiveListEntityWrapper.DataBean.ListBean item = (CommunityAttentiveListEntityWrapper.DataBean.ListBean) mulListObject.object;
            // The row's card parameters are passed through unchanged with the entity.
            viewHolder.communityAttentionVerticalListItem.bindData(item, mulListObject.cardParameter);
        }
        // Tapping an attention row turns pulling on.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCanPull(true);
                Log.i(TAG, "426 isCanPull:" + isCanPull);
            }
        });

        return convertView;
    }

    public View getView_Vertical_Nearby_Communities(View convertView, MulListObject mulListObject) {
        VerticalView_Community_Nearby viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_community_nearby_vertical_item_layout, null);
            viewHolder = new VerticalView_Community_Nearby(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VerticalView_Community_Nearby) convertView.getTag();
            // A recycled view gets the current tab here even when the row's object does not match
            // below; a freshly inflated view gets it only in the matching branch.
            viewHolder.communityNearbyVerticalListItem.setSearchTab(searchTab);
        }
        if (mulListObject.object instanceof RecommendCircleEntityWrapper.RecommendCircleBean) {
            RecommendCircleEntityWrapper.RecommendCircleBean item = (RecommendCircleEntityWrapper.RecommendCircleBean) mulListObject.object;
            viewHolder.communityNearbyVerticalListItem.setSearchTab(searchTab);
            CardParameter cardParameter = mulListObject.cardParameter;
            // Uses the same first-card rule as getView_Vertical and shares its firstId, so an id
            // recorded by a card row also decides this row's flag.
            if (firstId != -1 && firstId != item.getId()) {
                cardParameter.setFristItem(false);
            } else {
                cardParameter.setFristItem(true);
                firstId = item.getId();
            }
            viewHolder.communityNearbyVerticalListItem.bindData(item, cardParameter);
        } else {
            // A row with an object of another kind clears the record, so the next matching row
            // becomes first.
            firstId = -1;
        }

        return convertView;
    }

    public View getView_Vertical_Service_Communities_List(View convertView, MulListObject mulListObject) {

        VerticalView_Community_Service_List viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_community_serivce_list_vertical_item_layout, null);
            viewHolder = new VerticalView_Community_Service_List(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VerticalView_Community_Service_List) convertView.getTag();
        }
        if (mulListObject.object instanceof CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity) {
            CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity item = (CommunityNearbyEntityWrapper.DataBean.NearbyCommunitiesEntity) mulListObject.object;
            CommunityServiceEntityWrapper.DataBean.ListBean serviceEntity = null;
            // The second object is optional: it stays null when object2 is missing or has another
            // type, and null is then passed to the item view.
            if (mulListObject.object2 != null && mulListObject.object2 instanceof CommunityServiceEntityWrapper.DataBean.ListBean) {
                serviceEntity = (CommunityServiceEntityWrapper.DataBean.ListBean) mulListObject.object2;
            }
            CardParameter cardParameter = mulListObject.cardParameter;
            // Uses the same shared first-card rule as the square cards and nearby rows.
            if (firstId != -1 && firstId != item.getId()) {
                cardParameter.setFristItem(false);
            } else {
                cardParameter.setFristItem(true);
                firstId = item.getId();
            }
            viewHolder.communityServiceListVerticalListItem.init(item, cardParameter, serviceEntity,context);
        } else {
            firstId = -1;
        }

        return convertView;
    }

    public View getView_Vertical_Service_Comment_Communities(View convertView, MulListObject mulListObject,int position) {

        VerticalView_Service_Community_Comment viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_community_service_comment_vertical_item_layout, null);
            viewHolder = new VerticalView_Service_Community_Comment(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VerticalView_Service_Community_Comment) convertView.getTag();
        }

        if (mulListObject.object instanceof CommunityCommentListEntityWrapper.DataBean.ListBean) {
            CommunityCommentListEntityWrapper.DataBean.ListBean item = (CommunityCommentListEntityWrapper.DataBean.ListBean) mulListObject.object;
            Log.i("FFFFMM", "581 item.size:" + item.getNickname() + " cid:" + item.getCardId());

            CardParameter cardParameter = mulListObject.cardParameter;
            // The current row index is stored in the parameters before init, so the item view
            // receives it along with the other card settings.
            cardParameter.setPosition(position);
            viewHolder.communityServiceCommentVerticalListItem.init(item, cardParameter);
        }

        return convertView;
    }

    public View getView_Vertical_Comment_Communities(View convertView, MulListObject mulListObject,int position) {

        VerticalView_Community_Comment viewHolder;
        if (convertView == null) {
            Log.i(TAG, "472 item.size:");
            convertView = View.inflate(context, R.layout.card_community_comment_vertical_item_layout, null);
            viewHolder = new VerticalView_Community_Comment(convertView);
            convertView.setTag(viewHolder);
        } else {
            Log.i(TAG, "477 item.size:");
            viewHolder = (VerticalView_Community_Comment) convertView.getTag();
        }

        if (mulListObject.object instanceof CommunityCommentListEntityWrapper.DataBean.ListBean) {
            CommunityCommentListEntityWrapper.DataBean.ListBean item = (CommunityCommentListEntityWrapper.DataBean.ListBean) mulListObject.object;
            Log.i("FFFFMM", "368 item.size:" + item.getNickname() + " cid:" + item.getCardId());

            CardParameter cardParameter = mulListObject.cardParameter;
            // Uses the same position hand-off as the service comment rows; cardParameter must be
            // set for matching rows.
            cardParameter.setPosition(position);
            viewHolder.communityCommentVerticalListItem.init(item, cardParameter);
        }

        return convertView;
    }

    public View getView_Vertical_Message_Communities(View convertView, MulListObject mulListObject) {

        Log.i(TAG, "496 convertView:" + convertView);
        VerticalView_Community_Message viewHolder;
        if (convertView == null) {
            Log.i(TAG, "---------498-----------");
            convertView = View.inflate(context, R.layout.card_community_message_vertical_item_layout, null);
            viewHolder = new VerticalView_Community_Message(convertView);
            convertView.setTag(viewHolder);
        } else {
            Log.i(TAG, "503 convertView:" + convertView + " id:" + convertView.getId());
            viewHolder = (VerticalView_Community_Message) convertView.getTag();
        }
        // The splitter bar follows the first-item flag the caller put in cardParameter, not
        // firstId; cardParameter is read here even when the object type does not match, so it must
        // be set.
        if (mulListObject.cardParameter.isFristItem()) {
            convertView.findViewById(R.id.splitter_bar).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.splitter_bar).setVisibility(View.GONE);
        }

        if (mulListObject.object instanceof MessageEntityWrapper.DataBean) {
            MessageEntityWrapper.DataBean item = (MessageEntityWrapper.DataBean) mulListObject.object;
            viewHolder.communityMessageVerticalListItem.init(item, mulListObject.cardParameter);
        }
        // An empty listener still makes the row view clickable, so taps are consumed by the row
        // instead of reaching the list's item-click handling.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    public View getView_Vertical_Message_Details_Communities(View convertView, MulListObject mulListObject) {

        VerticalView_Community_Message_Details viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.card_community_meassge_details_vertical_item_layout, null);
            viewHolder = new VerticalView_Community_Message_Details(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VerticalView_Community_Message_Details) convertView.getTag();
        }

        // Same splitter rule as message rows, driven only by the caller's cardParameter flag.
        if (mulListObject.cardParameter.isFristItem()) {
            convertView.findViewById(R.id.splitter_bar).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.splitter_bar).setVisibility(View.GONE);
        }

        if (mulListObject.object instanceof MessageDetailEntityWrapper.DataBean.ListBean) {
            MessageDetailEntityWrapper.DataBean.ListBean item = (MessageDetailEntityWrapper.DataBean.ListBean) mulListObject.object;
            viewHolder.communityMessageDetailsVerticalListItem.init(item, mulListObject.cardParameter);
        }
        return convertView;
    }

    /**
     * Holds the ad item view and the row that last cached this view, which getView_Ad uses to
     * clear stale caches.
     */
    class VerticalView_Community_Ad {

        CommunityAdListItem communityAdListItem;
        MulListObject owner;

        public VerticalView_Community_Ad(View view) {
            communityAdListItem = (CommunityAdListItem) view.findViewById(R.id.adListItem);
        }
    }

    /**
     * Holder for square-card rows, reused only when getView_Vertical finds it in the tag.
     */
    class VerticalView_Community_Square {

        CommunitySquareCardListItem communitySquareCardListItem;

        public VerticalView_Community_Square(View view) {
            communitySquareCardListItem = (CommunitySquareCardListItem) view.findViewById(R.id.squareCardListItem);
        }
    }

    class VerticalView_Community_Message_Details {

        CommunityMessageDetailsVerticalListItem communityMessageDetailsVerticalListItem;

        public VerticalView_Community_Message_Details(View view) {
            communityMessageDetailsVerticalListItem = (CommunityMessageDetailsVerticalListItem) view.findViewById(R.id.communityMessageDetailsVerticalListItem);
        }
    }

    class VerticalView_Community_Message {

        CommunityMessageVerticalListItem communityMessageVerticalListItem;

        public VerticalView_Community_Message(View view) {
            communityMessageVerticalListItem = (CommunityMessageVerticalListItem) view.findViewById(R.id.communityMessageVerticalListItem);
        }
    }

    class VerticalView_Community_Comment {

        CommunityCommentVerticalListItem communityCommentVerticalListItem;

        public VerticalView_Community_Comment(View view) {
            communityCommentVerticalListItem = (CommunityCommentVerticalListItem) view.findViewById(R.id.communityCommentVerticalListItem);
        }
    }

    class VerticalView_Service_Community_Comment {

        CommunityServiceCommentVerticalListItem communityServiceCommentVerticalListItem;

        public VerticalView_Service_Community_Comment(View view) {
            communityServiceCommentVerticalListItem = (CommunityServiceCommentVerticalListItem) view.findViewById(R.id.communityServiceCommentVerticalListItem);
        }
    }

    class VerticalView_Community_Service_List {

        CommunityServiceListVerticalListItem communityServiceListVerticalListItem;

        public VerticalView_Community_Service_List(View view) {
            communityServiceListVerticalListItem = (CommunityServiceListVerticalListItem) view.findViewById(R.id.serviceListCommunityVerticalListItem);
        }
    }

    class VerticalView_Community_Nearby {

        CommunityNearbyVerticalListItem communityNearbyVerticalListItem;

        public VerticalView_Community_Nearby(View view) {
            communityNearbyVerticalListItem = (CommunityNearbyVerticalListItem) view.findViewById(R.id.nearbyCommunityVerticalListItem);
        }
    }


    class VerticalView_Community_Attention {

        CommunityAttentionVerticalListItem communityAttentionVerticalListItem;

        public VerticalView_Community_Attention(View view) {
            communityAttentionVerticalListItem = (CommunityAttentionVerticalListItem) view.findViewById(R.id.communityAttentionVerticalListItem);
        }
    }

    /**
     * Holder for the service strip. The constructor makes the list item visible, and
     * getView_HorizontalView_Service fills in the label and divider fields.
     */
    class HorizontalView_Community_Serivce {

        CommunitySerivceHorizontalListItem communitySerivceListItem;
        TextView layoutLeft;
        View segmentation_top_line, segmentation_line;

        public HorizontalView_Community_Serivce(View view) {
            communitySerivceListItem = (CommunitySerivceHorizontalListItem) view.findViewById(R.id.communitySerivceListItem);
            communitySerivceListItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holder for the nearby strip. Its label and divider fields are filled by
     * getView_HorizontalView right after construction.
     */
    class HorizontalView_Community_Nearby {

        CommunityNearbyHorizontalListItem nearbyCommunityListItem;
        TextView layoutLeft, layoutRight;
        View segmentation_line;

        public HorizontalView_Community_Nearby(View view) {
            nearbyCommunityListItem = (CommunityNearbyHorizontalListItem) view.findViewById(R.id.nearbyCommunityListItem);
            nearbyCommunityListItem.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Describes one row. type selects the binding in getView (0 to 10, or 99 for the placeholder),
     * object is the entity, and object2 is read only by type-9 rows. Rows of types 2, 4, 5, 9 and
     * 10 need cardParameter when their object matches, and types 6 and 7 always need it.
     */
    public static class MulListObject {
        public int type;
        public Object object;
        /**
         * Cached bound view used by ad and horizontal rows; it is private yet written by the
         * adapter, which Java allows because the class is nested.
         */
        private View view;
        public CardParameter cardParameter;
        public Object object2;

        public MulListObject(int type, Object object) {
            super();
            this.type = type;
            this.object = object;
        }

        public MulListObject(int type, Object object, CardParameter cardParameter) {
            super();
            this.type = type;
            this.object = object;
            this.cardParameter = cardParameter;
        }

        public MulListObject(int type, Object object, Object object2, CardParameter cardParameter) {
            super();
            this.type = type;
            this.object = object;
            this.object2 = object2;
            this.cardParameter = cardParameter;
        }

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }


    }

    /**
     * Stores the tab, with null mapped to the empty string, then rebuilds and redraws so that
     * nearby rows pick up the new tab on their next bind.
     */
    public void setSearchTab(String searchTab) {
        this.searchTab = searchTab;
        if(searchTab==null)this.searchTab="";
        notifyDataSetChanged();
    }

    /**
     * Holder for placeholder rows; its presence in the tag lets getView_Occupied cast on reuse.
     */
    class ViewHolder {
        public View view;
    }
}
