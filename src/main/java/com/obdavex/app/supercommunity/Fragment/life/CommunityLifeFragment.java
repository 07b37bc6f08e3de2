/*
 * Builds and maintains a community-life feed: a title bar with the shortened community name, a
 * search entry, a scan icon and an animated logo, above a pull-to-refresh list of cards.
 * onActivityCreated binds the views, shows a loading dialog, and then either asks
 * CommunityInfoLoader for community info or starts the list. refreshLifeList fetches the main
 * sections through CommunityApi.openLife, and fillData turns them into cards in a fixed order,
 * ending with paired whatlike rows. loadLifeData fetches further whatlike pages. The cardList,
 * pageIndex, communityId and firstItemPending fields are shared by these methods and by the
 * callbacks built here.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.d.lib.pulllayout.PullRecyclerLayout;
import com.tallalix.zxing.activity.CaptureActivity;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.adpater.item.AdListItem;
import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.model.entity.CardParameter;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.CommunityLifeListEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.GoodAdsEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.LifeActivitysEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.LifeCategorysEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.LifeLoveEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.LifeZiZaiGoodChangeEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.SlidersEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.StoreAdsEntityWrapper;
import com.obdavex.app.supercommunity.mvp.component.gps.GPSCompat;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.NewYearTheme;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.QrCodeHandler;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.FloatingCartPopup;
import com.obdavex.app.supercommunity.widget.SlideShowView;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

/**
 * onStart and onStop dereference pullLayout without a null check. They rely on onActivityCreated,
 * which the fragment lifecycle runs before onStart, to have bound it.
 */
public class CommunityLifeFragment extends BaseFragment {
    private ViewGroup titleBarTopLayout;
    private ViewGroup searchLayout;
    private ViewGroup searchEditLayout;
    private EditText searchEdit;
    private ImageView scanIcon;
    private ViewGroup floorLayout;
    /**
     * Shows the community name as cut by shortenName. onEvent drops community-info events while
     * this is still null.
     */
    TextView floorText;
    private ViewGroup weatherLayout;
    private ImageView weatherImg;
    private TextView weatherText;
    private View contentView;
    private ViewGroup titleBarLayout;
    private ViewGroup lifeListLayout;

    /**
     * Frame that holds pullLayout and is also handed to showEmptyView as the host of the empty
     * state.
     */
    FrameLayout listContainer;
    PullRecyclerLayout pullLayout;
    /**
     * Handed to the slider card as its extra value by buildSlidersCard.
     */
    private final float sliderRatio = 0.4f;
    /**
     * Cards in display order, passed to CardAdapter in setupAdapter. fillData clears and refills
     * it, and appendLoveItems and mergeIntoLastRow add to its tail.
     */
    private final List<CardAdapter.CardItem> cardList = new ArrayList<>();
    CardAdapter adapter;
    /**
     * One TitleBarClickListener serves every clickable title-bar view and tells them apart by view
     * id.
     */
    View.OnClickListener clickListener = new TitleBarClickListener(this);
    /**
     * Set by appendLoveItems to the last-item flag of the row card it most recently added.
     */
    private boolean isLastPage=false;
    private ViewGroup titleBarSearchWrap;
    private String cityName;
    private String communityName;
    /**
     * Page number for the next whatlike request. refreshLifeList resets it to 2, and
     * appendLoveItems advances it only after a batch of at least 10 items.
     */
    private int pageIndex = 1;
    /**
     * Starts empty and is set from CommunityState in bindViews, initCommunity and
     * refreshCommunityName. refreshCommunityName compares the current id against this stored value
     * to notice a change of community.
     */
    String communityId="";
    boolean loadEnabled = true;
    /**
     * Stays true until buildRowCard builds its next row card. That card gets the first-item flag,
     * and this is then cleared.
     */
    boolean firstItemPending = true;
    /**
     * True so that the first onResume runs refreshCommunityName. onResume sets it again whenever
     * CommunityState's mode is 0.
     */
    private boolean needsRefresh = true;
    /**
     * Both the community id from CommunityState and the stored community_name must be non-empty to
     * start the list directly. If either is missing, requestCommunityInfo runs instead, and
     * neither the label nor the list is set up here.
     */
    private void initCommunity() {
        String communityName = SharedPrefs.getInstance().getStringWithDefault("community_name", "");
        this.communityId = CommunityState.getInstance().getCommunityId();
        boolean hasId = !"".equals(this.communityId);
        boolean hasName = !"".equals(communityName);
        if(!hasId||!hasName){
            this.requestCommunityInfo();
        }else{
            floorText.setText(this.shortenName(communityName));
            this.initLifeList();
        }
    }

    /**
     * Attaches the refresh listener and the adapter before the first openLife request is sent, so
     * the list is ready when its response arrives.
     */
    final void initLifeList() {
        this.setupRefresh();
        this.setupAdapter();
        // Passing null means no pull layout is handed to LifeListCallback for this first load.
        this.refreshLifeList((PullRecyclerLayout)null);
        LifeFragmentClickListener retryListener = new LifeFragmentClickListener(this);
        // Registers the empty state on listContainer, with a LifeFragmentClickListener as the
        // retry handler.
        this.showEmptyView(this.listContainer,EMPTY_WIFI_RETRY, retryListener, null);
    }

    /**
     * Copies the city and community names from CommunityState. When GPSCompat reports GPS off,
     * both are blanked to empty strings.
     */
    private void loadLocation() {
        this.cityName = CommunityState.getInstance().getCityName();
        this.communityName = CommunityState.getInstance().getCommunityName();
        boolean gpsEnabled = GPSCompat.isGpsEnabled();
        if(!gpsEnabled){
            this.cityName = "";
            this.communityName = "";
        }

    }

    /**
     * Creates the CardAdapter over cardList and routes item clicks to LifeItemClickListener. It
     * must run after bindViews, since pullLayout is dereferenced here.
     */
    private void setupAdapter() {
        this.adapter = new CardAdapter(this.getContext(), this.cardList);
        this.pullLayout.getListView().setAdapter(this.adapter);
        LifeItemClickListener itemClickListener = new LifeItemClickListener(this);
        this.pullLayout.getListView().setOnItemClickListener(itemClickListener);
    }

    private void setupRefresh() {
        LifeRefreshListener refreshListener = new LifeRefreshListener(this);
        this.pullLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * Reloads the list only when CommunityState's id differs from the stored communityId. Example:
     * with stored id A and current id B, communityId becomes B, the label is updated from the
     * stored name, and refreshLifeList runs. With A and A, nothing happens.
     */
    void refreshCommunityName() {
        String currentId = CommunityState.getInstance().getCommunityId();
        boolean sameCommunity = currentId.equals(this.communityId);
        if(!sameCommunity){
            String communityName = SharedPrefs.getInstance().getString("community_name");
            this.communityId = currentId;
            // An empty stored name leaves the previous label in place instead of blanking it.
            boolean nameEmpty = TextUtils.isEmpty(communityName);
            if(!nameEmpty){
                String shortName = this.shortenName(communityName);
                this.floorText.setText(shortName);
            }

            PullRecyclerLayout pullRecyclerLayout = this.pullLayout;
            boolean hasLayout = pullRecyclerLayout != null;
            if(hasLayout){
                this.refreshLifeList(pullRecyclerLayout);
            }else{
                this.refreshLifeList((PullRecyclerLayout)null);
            }
        }
    }

    /**
     * Looks up every title-bar view under contentView, wires the clickable ones to clickListener,
     * and sets up the search hint and the animated logo.
     */
    private void bindTitleBar() {
        this.titleBarLayout = (ViewGroup)UiHelper.findView(this.contentView, R.id.title_bar_layout);
        this.titleBarTopLayout = (ViewGroup)UiHelper.findView(this.contentView, R.id.title_bar_top_layout);
        this.searchLayout = (ViewGroup)UiHelper.findView(this.contentView, R.id.title_bar_search_layout);
        this.searchEditLayout = (ViewGroup)UiHelper.findView(this.contentView, R.id.title_bar_search_edit_layout);
        this.searchEdit = (EditText)UiHelper.findView(this.contentView, R.id.title_bar_edit);
        this.scanIcon = (ImageView)UiHelper.findView(this.contentView, R.id.title_bar_scan);
        this.floorLayout = (ViewGroup)UiHelper.findView(this.contentView, R.id.title_bar_floor_layout);
        this.floorText = (TextView)UiHelper.findView(this.contentView, R.id.title_bar_floor);
        this.weatherImg = (ImageView)UiHelper.findView(this.contentView, R.id.title_bar_weather_img);
        this.weatherText = (TextView)UiHelper.findView(this.contentView, R.id.title_bar_weather_text);
        this.weatherLayout = (ViewGroup)UiHelper.findView(this.contentView, R.id.title_bar_weather_layout);
        this.floorLayout.setOnClickListener(this.clickListener);
        this.floorText.setOnClickListener(this.clickListener);
        this.scanIcon.setOnClickListener(this.clickListener);
        this.searchLayout.setOnClickListener(this.clickListener);
        this.searchEdit.setOnClickListener(this.clickListener);
        // The field is enabled but not focusable, so it can't take focus and no keyboard opens. A
        // tap goes to clickListener, which opens the search page.
        this.searchEdit.setEnabled(true);
        this.searchEdit.setFocusable(false);
        this.titleBarTopLayout.setVisibility(View.VISIBLE);
        this.scanIcon.setVisibility(View.VISIBLE);
        this.searchEdit.setHint(R.string.life_eidt_hint);
        // Glide decodes the drawable as an animated GIF into weatherImg. While
        // NewYearTheme.isNewYearEnabled() is true, the new-year lamp replaces the life logo.
        RequestBuilder<GifDrawable> requestBuilder = Glide.with(this.getActivity()).asGif();
        int resourceId = R.drawable.gif_life_logo;
        if (NewYearTheme.isNewYearEnabled()) {
            resourceId = R.drawable.gif_new_year_lamp;
        }

        requestBuilder.load(resourceId).into(weatherImg);

    }

    /**
     * Names longer than 9 characters are cut to their first 8 plus three dots. A 12-character name
     * comes back as 8 characters and the dots, 11 in all, while a 9-character name is kept whole.
     * Null or empty input gives an empty string.
     */
    final String shortenName(String name) {
        boolean empty = TextUtils.isEmpty(name);
        if(!empty){
            int length = name.length();
            int maxLength = 9;
            if(length>maxLength){
                name = name.substring(0, 8) + "...";
            }
        }else{
            name = "";
        }

        return name;
    }

    /**
     * Binds the list views and then the title bar from contentView, which onActivityCreated must
     * set first.
     */
    private void bindViews() {
        // Stores the current community id, so a later refreshCommunityName for the same id does
        // not reload.
        this.communityId = CommunityState.getInstance().getCommunityId();
        this.lifeListLayout = (ViewGroup)UiHelper.findView(this.contentView, R.id.life_list_layout);
        this.listContainer = (FrameLayout)UiHelper.findView(this.contentView, R.id.list_life);
        // pullLayout is looked up inside listContainer, so listContainer has to be bound first.
        this.pullLayout = (PullRecyclerLayout) UiHelper.findView(this.listContainer, R.id.refresh_view);
        this.bindTitleBar();
    }

    /**
     * Counterpart of showLoadingDialog: obtains the dialog for the host activity and dismisses it
     * after a delay.
     */
    final void hideLoadingDialog() {
        LoadingDialog2 dialog = LoadingDialog2.obtain(this.requireHostActivity());
        dialog.dismissDelayed();
    }

    /**
     * Appends whatlike items to cardList. Trace with no half-filled tail and 5 items: i=1 starts a
     * row; i=2 closes it (2>=4 is false); i=4 closes the second row (4>=4 is true, so it is
     * flagged last); item 5 is left alone in a row added after the loop, which is also flagged
     * last.
     */
    final void appendLoveItems(List<LifeLoveEntityWrapper.DataBean> loveList) {
        boolean hasList = loveList != null;
        if(hasList){
            int count = loveList.size();
            // Null or empty lists change nothing. This also keeps mergeIntoLastRow from reading
            // index 0 of an empty list.
            if(count != 0){
                count = loveList.size();
                int pageSize = 10;
                // A batch of 10 or more items advances pageIndex. A shorter batch leaves it
                // unchanged, so the next load asks for the same page.
                if(count>=pageSize){
                    ++this.pageIndex;
                }
                List<CardAdapter.CardItem> currentCards = this.cardList;
                if(currentCards == null){
                    return;
                }

                // The first item may already have been put into the last, half-filled row.
                boolean merged = mergeIntoLastRow(loveList);
                CommunityLifeFragment.CardRow row = null;
                List<CardAdapter.CardItem> cardItemList = this.cardList;
                // If the previous tail is a community-life row, it loses its last-item flag,
                // because new rows are about to follow it.
                if (!cardItemList.isEmpty()) {
                    int lastIndex = cardItemList.size()-1;
                    CardAdapter.CardItem lastCard = cardItemList.get(lastIndex);
                    int rowType = CardAdapter.TYPE_COMMUNITY_LIFE;
                    int type = lastCard.getViewType();
                    if (type == rowType) {
                        lastCard.cardParameter.setLastItem(false);
                    }
                }

                // Items are laid out two per row.
                int i = 0;
                int size = loveList.size();
                // merged can be true only for the first element, which mergeIntoLastRow already
                // placed. i counts only the items placed in this loop.
                for (LifeLoveEntityWrapper.DataBean  datas : loveList) {
                    if (merged) {
                        merged = false;
                    } else {
                        if (row == null) {
                            row = new CommunityLifeFragment.CardRow();
                            ArrayList<Object> dataList = new ArrayList<>();
                            row.setItems(dataList);
                        }
                        int  packSize = cardList.size();
                        i++;
                        int iSize = i % 2;
                        Log.i("ccccc", "619 mLifeDatas.size()：" + packSize + " i:" + i + " :" + iSize);

                        // An odd i puts the item into the open row. An even i completes the pair,
                        // adds it as a card, and opens a fresh empty row. lastPage compares i with
                        // size-1, where size counts every item, including a merged one.
                        if (iSize != 0) {
                            row.getItems().add(datas);

                        }else{
                            row.getItems().add(datas);
                            boolean lastPage = i>=size-1;
                            CardAdapter.CardItem rowCard = buildRowCard(row, lastPage);
                            this.isLastPage = lastPage;
                            this.cardList.add(rowCard);
                            row = new CommunityLifeFragment.CardRow();
                            ArrayList<Object> nextItems = new ArrayList<>();
                            row.setItems(nextItems);
                            Log.i("ccccc", "628 mLifeDatas.size()：" + cardList.size() + " i:" + i);
                        }
                    }
                }
                // A leftover single item becomes its own row card, flagged last. A fresh row that
                // is still empty is not added.
                if (row != null && !row.getItems().isEmpty()) {
                    this.isLastPage = true;
                    this.cardList.add(buildRowCard(row, true));
                }
            }
        }

    }

    /**
     * Reached from CameraPermissionCallback once camera permission is granted. Opens
     * CaptureActivity for a result, which onActivityResult reads.
     */
    final void startScan() {
        Intent intent = new Intent();
        intent.setClass(this.requireHostActivity(), CaptureActivity.class);
        // 1001 must match the check in onActivityResult.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        int requestCode = 1001;
        this.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null for a null list, otherwise the built card. fillData calls this and the other
     * OrNull helpers only after checking that their list is non-null and non-empty, so from there
     * the null branch is not taken.
     */
    private CardAdapter.CardItem goodAdsCardOrNull(List<CommonAdEntityWrapper.CommonAdvertisingBean> ads) {
        CardAdapter.CardItem fallback = null;
        boolean isNull = ads == null;
        if (isNull) {
            return null;
        } else {
            boolean hasList = ads != null;
            CardAdapter.CardItem cardItem;
            if (hasList) {
                cardItem = this.buildGoodAdsCard(ads);
            } else {
                cardItem = fallback;
            }

            return cardItem;
        }
    }

    /**
     * Wraps the ads in a GoodAdsEntityWrapper and tags the card TYPE_GOOD_AD, with a CardParameter
     * of TYPE_COMMUNITY_LIFE_FRAGMENT. The tese and store builders follow the same shape with
     * their own wrapper and card type.
     */
    private CardAdapter.CardItem buildGoodAdsCard(List<CommonAdEntityWrapper.CommonAdvertisingBean> ads) {
        CardParameter parameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_LIFE_FRAGMENT);
        CommonAdEntityWrapper wrapper = new GoodAdsEntityWrapper();
        wrapper.setData(ads);
        return new CardAdapter.CardItem(CardAdapter.TYPE_GOOD_AD, wrapper, parameter);
    }
    private CardAdapter.CardItem sliderCardOrNull(List<CommonAdEntityWrapper.CommonAdvertisingBean> sliders) {
        CardAdapter.CardItem fallback = null;
        boolean isNull = sliders == null;
        if (isNull) {
            return null;
        } else {
            boolean hasList = sliders != null;
            CardAdapter.CardItem cardItem;
            if (hasList) {
                cardItem = this.buildSlidersCard(sliders);
            } else {
                cardItem = fallback;
            }

            return cardItem;
        }
    }

    private CardAdapter.CardItem activitysCardOrNull(List<LifeActivitysEntityWrapper.LifeActivitysBean> activitys) {
        CardAdapter.CardItem fallback = null;
        boolean isNull = activitys == null;
        if (isNull) {
            return null;
        } else {
            boolean hasList = activitys != null;
            CardAdapter.CardItem cardItem;
            if (hasList) {
                cardItem = this.buildActivitysCard(activitys);
            } else {
                cardItem = fallback;
            }

            return cardItem;
        }
    }

    /**
     * Each whatlike row becomes a TYPE_COMMUNITY_LIFE card holding the CardRow, with lastItem
     * copied into its parameter.
     */
    private CardAdapter.CardItem buildRowCard(CommunityLifeFragment.CardRow row, boolean lastItem) {
        CardParameter parameter = new CardParameter(false, false, (short) 7);
        // Only the first row card built while firstItemPending is true gets the first-item flag.
        boolean first = this.firstItemPending;
        if(first){
            parameter.setFristItem(true);
            this.firstItemPending = false;
        }

        parameter.setLastItem(lastItem);
        return new CardAdapter.CardItem(CardAdapter.TYPE_COMMUNITY_LIFE, row, parameter);
    }
    private CardAdapter.CardItem teseCardOrNull(List<LifeZiZaiGoodChangeEntityWrapper.TeseAds> teseAds) {
        CardAdapter.CardItem fallback = null;
        boolean isNull = teseAds == null;
        if (isNull) {
            return null;
        } else {
            boolean hasList = teseAds != null;
            CardAdapter.CardItem cardItem;
            if (hasList) {
                cardItem = this.buildTeseAdsCard(teseAds);
            } else {
                cardItem = fallback;
            }

            return cardItem;
        }
    }
    private CardAdapter.CardItem buildTeseAdsCard(List<LifeZiZaiGoodChangeEntityWrapper.TeseAds> teseAds) {
        CardParameter parameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_LIFE_FRAGMENT);
        LifeZiZaiGoodChangeEntityWrapper wrapper = new LifeZiZaiGoodChangeEntityWrapper();
        wrapper.setData(teseAds);
        return new CardAdapter.CardItem(CardAdapter.TYPE_GOOD_CHANGE, wrapper, parameter);
    }

    private CardAdapter.CardItem storeCardOrNull(List<CommonAdEntityWrapper.CommonAdvertisingBean> storeAds) {
        CardAdapter.CardItem fallback = null;
        boolean isNull = storeAds == null;
        if (isNull) {
            return null;
        } else {
            boolean hasList = storeAds != null;
            CardAdapter.CardItem cardItem;
            if (hasList) {
                cardItem = this.buildStoreAdsCard(storeAds);
            } else {
                cardItem = fallback;
            }

            return cardItem;
        }
    }


    private CardAdapter.CardItem categoryCardOrNull(List<LifeCategorysEntityWrapper.LifeCategorysBean> categorys) {
        CardAdapter.CardItem fallback = null;
        boolean isNull = categorys == null;
        if (isNull) {
            return null;
        } else {
            boolean hasList = categorys != null;
            CardAdapter.CardItem cardItem;
            if (hasList) {
                cardItem = this.buildCategorysCard(categorys);
            } else {
                cardItem = fallback;
            }

            return cardItem;
        }
    }
    private CardAdapter.CardItem buildStoreAdsCard(List<CommonAdEntityWrapper.CommonAdvertisingBean> storeAds) {
        CardParameter parameter = new CardParameter(false, false, CardParameter.TYPE_COMMUNITY_LIFE_FRAGMENT);
        CommonAdEntityWrapper wrapper = new StoreAdsEntityWrapper();
        wrapper.setData(storeAds);
        return new CardAdapter.CardItem(CardAdapter.TYPE_STORE_AD, wrapper, parameter);
    }

    /**
     * Category and activity cards are built without a CardParameter, unlike the ad cards.
     */
    private CardAdapter.CardItem buildCategorysCard(List<LifeCategorysEntityWrapper.LifeCategorysBean> categorys) {
        LifeCategorysEntityWrapper wrapper = new LifeCategorysEntityWrapper();
        wrapper.setData(categorys);
        return new CardAdapter.CardItem(CardAdapter.TYPE_LIFE_CATEGORY, wrapper);
    }
    private CardAdapter.CardItem buildActivitysCard(List<LifeActivitysEntityWrapper.LifeActivitysBean> activitys) {
        LifeActivitysEntityWrapper wrapper = new LifeActivitysEntityWrapper();
        wrapper.setData(activitys);
        return new CardAdapter.CardItem(CardAdapter.TYPE_ACTIVITY, wrapper);
    }
    /**
     * The slider card carries sliderRatio as a Float in place of a CardParameter.
     */
    private CardAdapter.CardItem buildSlidersCard(List<CommonAdEntityWrapper.CommonAdvertisingBean> sliders) {
        CommonAdEntityWrapper wrapper = new SlidersEntityWrapper();
        wrapper.setData(sliders);
        return new CardAdapter.CardItem(CardAdapter.TYPE_SLIDER, wrapper, Float.valueOf(this.sliderRatio));
    }
    /**
     * Hands CommunityInfoLoader a CityCallback bound to this fragment, along with the fragment
     * itself.
     */
    public void requestCommunityInfo() {
        CommunityInfoLoader loader = new CommunityInfoLoader();
        CityCallback callback = new CityCallback(this);
        loader.loadCityInfo(callback, this);
    }

    /**
     * Rebuilds cardList from an openLife response. A null wrapper leaves the current cards
     * untouched.
     */
    void fillData(CommunityLifeListEntityWrapper wrapper) {
        boolean hasWrapper = wrapper != null;
        if (hasWrapper) {
            // Sections are added in this order: sliders, categories, activities, good ads, tese
            // ads, store ads, then whatlike rows. Each section is skipped when its list is null or
            // empty.
            this.cardList.clear();
            boolean hasSliders = wrapper.getData().getSliders() != null && wrapper.getData().getSliders().size() > 0;
            if(hasSliders){
                List<CommonAdEntityWrapper.CommonAdvertisingBean> sliders = wrapper.getData().getSliders();
                CardAdapter.CardItem sliderCard = this.sliderCardOrNull(sliders);
                this.cardList.add(sliderCard);
            }

            boolean hasCategorys = (wrapper.getData().getLifeCategorys()) != null && wrapper.getData().getLifeCategorys().size() > 0;
            if(hasCategorys){
                List<LifeCategorysEntityWrapper.LifeCategorysBean> categorys = wrapper.getData().getLifeCategorys();
                CardAdapter.CardItem categoryCard = this.categoryCardOrNull(categorys);
                this.cardList.add(categoryCard);
            }

            boolean hasActivitys = wrapper.getData().getLifeActivitys() != null && wrapper.getData().getLifeActivitys().size() > 0;
            if(hasActivitys){
                List<LifeActivitysEntityWrapper.LifeActivitysBean> activitys = wrapper.getData().getLifeActivitys();
                CardAdapter.CardItem lifeActivity = this.activitysCardOrNull(activitys);
                this.cardList.add(lifeActivity);
            }

            boolean hasGoodAds = wrapper.getData().getGoodAds() != null && wrapper.getData().getGoodAds().size() > 0;
            if(hasGoodAds){
                List<CommonAdEntityWrapper.CommonAdvertisingBean> goodAdsList = wrapper.getData().getGoodAds();
                CardAdapter.CardItem goodAds = this.goodAdsCardOrNull(goodAdsList);
                this.cardList.add(goodAds);
            }
            //特色服务
            boolean hasTeseAds = wrapper.getData().getTeseAds() != null && wrapper.getData().getTeseAds().size() > 0;
            if (hasTeseAds) {
                List<LifeZiZaiGoodChangeEntityWrapper.TeseAds> teseAds = wrapper.getData().getTeseAds();
                CardAdapter.CardItem teseCard = this.teseCardOrNull(teseAds);
                this.cardList.add(teseCard);
            }
            boolean hasStoreAds = wrapper.getData().getStoreAds() != null && wrapper.getData().getStoreAds().size() > 0;
            if(hasStoreAds){
                List<CommonAdEntityWrapper.CommonAdvertisingBean> storeAdsList = wrapper.getData().getStoreAds();
                CardAdapter.CardItem storeAds = this.storeCardOrNull(storeAdsList);
                this.cardList.add(storeAds);
            }

            // Whatlike items go through appendLoveItems last, so their rows come after every
            // section card.
            boolean hasWhatlike = wrapper.getData().getWhatlike() != null && wrapper.getData().getWhatlike().size() > 0;
            if(hasWhatlike){
                List<LifeLoveEntityWrapper.DataBean> whatlike = wrapper.getData().getWhatlike();
                this.appendLoveItems(whatlike);
            }

        }
    }

    /**
     * Tops up a half-filled trailing row. When the last card's data is a CardRow with fewer than 2
     * items, the first love item is added to it and true is returned, so appendLoveItems skips
     * that item. Returns false for an empty cardList, a tail that is not a row, or a full row.
     */
    private boolean mergeIntoLastRow(List<LifeLoveEntityWrapper.DataBean> loveList) {
        int size = this.cardList.size();
        boolean hasCards = size>0;
        if(hasCards){
            List<CardAdapter.CardItem> items = this.cardList;
            int lastIndex = this.cardList.size() - 1;
            Object lastData = items.get(lastIndex).getData();
            if(lastData != null){
                boolean isRow = lastData instanceof CardRow;
                if(isRow){
                    ArrayList<Object> rowItems = ((CommunityLifeFragment.CardRow)lastData).getItems();
                    if(rowItems != null){
                        size = rowItems.size();
                        if(size < 2){
                            rowItems.add(loveList.get(0));
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * The view has to exist here, since contentView comes from getView() and every findView depends
     * on it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister call in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
        this.contentView = this.getView();
        this.bindViews();
        // The dialog shown here is dismissed by hideLoadingDialog.
        this.showLoadingDialog();
        this.initCommunity();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code set in startScan. The scanned text comes back under the result
        // extra, and QrCodeHandler acts on it.
        if(requestCode == 1001){
            // data is read without a null check.
            if(resultCode == Activity.RESULT_OK){
                String result = data.getExtras().getString("result");
                QrCodeHandler handler = new QrCodeHandler(this.requireHostActivity());
                handler.handleScanResult(result);
            }
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated with a null root, so its root layout attributes are not resolved
        // against a parent. The returned view is what getView() gives onActivityCreated.
        return inflater.inflate(R.layout.fragment_life, (ViewGroup)null);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
    /**
     * Called by the greenrobot EventBus for each posted EventBusObject. A home-tab change with
     * type 0 sets a light status bar and rechecks the community. A user-info change or user exit
     * reloads the list. A community-info event rechecks the community. EVENT_STATE_REFRESH and any
     * other key do nothing.
     */
    public void onEvent(EventBusObject event) {
        boolean lightMode = true;
        if ("EVENT_STATE_HOME_TAB_ITEM_CHANGE".equals(event.getKey()) && event.getType() == 0) {
            this.setStatusBarLightMode(lightMode);
            this.refreshCommunityName();
        }else if (!"EVENT_STATE_USER_INFO_CHANGE".equals(event.getKey()) && !"EVENT_STATE_USER_EXIT".equals(event.getKey())) {
            if ("EVENT_STATE_REFRESH".equals(event.getKey())) {

            } else if ("EVENT_STATE_COMMUNITY_INFO".equals(event.getKey())) {
                CityEntityWrapper userEntity = (CityEntityWrapper) event.getObject();
                // The event is dropped when it carries no CityEntityWrapper, the activity is gone
                // or finishing, or the title bar is not bound yet.
                if (userEntity == null || this.getActivity() == null || this.getActivity().isFinishing() || this.floorText == null) {
                    return;
                }
                this.refreshCommunityName();
            }
        }else {
            this.refreshLifeList((PullRecyclerLayout) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CommunityState state = CommunityState.getInstance();
        // Mode 0 forces a recheck on every resume. In other modes, only the first resume rechecks,
        // while needsRefresh is still true.
        int mode = state.getMode();
        if(mode == 0){
            this.needsRefresh = true;
        }

        // refreshCommunityName still reloads only if the community id changed since it was stored.
        if(this.needsRefresh){
            this.needsRefresh = false;
            this.setStatusBarLightMode(true);
            this.refreshCommunityName();
        }

    }

    @Override
    public void onStart() {
        // Resumes auto-play only when the list's first attached row has an AdListItem as its first
        // child, so a slider scrolled off screen is not started.
        super.onStart();
        if(this.pullLayout.getListView() != null){
            ViewGroup firstChild = (ViewGroup)this.pullLayout.getListView().getChildAt(0);
            View itemView = null;
            if(firstChild != null && firstChild.getChildCount() > 0){
                itemView = firstChild.getChildAt(0);
            }

            if(itemView instanceof AdListItem){
                SlideShowView slideShowView = ((AdListItem)itemView).getSildeShowView();
                if(slideShowView != null){
                    slideShowView.startAutoPlay();
                }
            }

        }

    }

    @Override
    public void onStop() {
        super.onStop();
        // Mirrors onStart to stop auto-play, with the same first-row check.
        if(this.pullLayout.getListView() != null){
            View itemView = null;
            ViewGroup firstChild = (ViewGroup)this.pullLayout.getListView().getChildAt(0);
            if(firstChild != null && firstChild.getChildCount() > 0){
                itemView = firstChild.getChildAt(0);
            }

            if(itemView instanceof AdListItem){
                SlideShowView slideShowView = ((AdListItem)itemView).getSildeShowView();
                if(slideShowView != null){
                    slideShowView.stopAutoPlay();
                }
            }

        }

    }

    @Override
    public void onFragmentVisibilityChanged(boolean visible) {
        super.onFragmentVisibilityChanged(visible);
        if (visible) {
           // Shows the floating cart popup on the host activity while this fragment is visible,
           // and dismisses it when the fragment is hidden.
           FloatingCartPopup.getInstance().show(this.getActivity(), (short)1);
        } else {
           FloatingCartPopup.getInstance().dismiss();
        }
    }

    /**
     * Requests whatlike page pageIndex for communityId. LifeLoveCallback receives this fragment
     * and the given pull layout, which may be null.
     */
    void loadLifeData(PullRecyclerLayout layout) {
        String page = String.valueOf(this.pageIndex);
        CommunityApi.getInstance().whatLikeByCommunity(this.communityId, page, new LifeLoveCallback(this, layout), this);
    }

    // Entry points used by the list callbacks.
    static void callLoadLifeData(CommunityLifeFragment fragment, PullRecyclerLayout layout) {
        fragment.loadLifeData(layout);
    }

    static void callFillData(CommunityLifeFragment fragment, CommunityLifeListEntityWrapper wrapper) {
        fragment.fillData(wrapper);
    }

    public void refreshLifeList(PullRecyclerLayout layout) {
        // Resets paging to 2 before fetching the main sections, so the next loadLifeData asks for
        // page 2 unless appendLoveItems advances it first. loadLocation then refreshes the city
        // and community names.
        this.pageIndex = 2;
        this.loadLocation();
        CommunityApi.getInstance().openLife(this.communityId, new LifeListCallback(this, layout), this);
    }
    private void showLoadingDialog() {
        LoadingDialog2 dialog = LoadingDialog2.obtain(this.requireHostActivity());
        dialog.show();
    }

    /**
     * One whatlike row, holding at most two items. items stays null until setItems is called, and
     * mergeIntoLastRow checks for that.
     */
    public class CardRow {
        private ArrayList<Object> items;

        public ArrayList<Object> getItems() {
            return this.items;
        }

        public void setItems(ArrayList<Object> items) {
            this.items = items;
        }
    }
}
