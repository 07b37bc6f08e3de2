/*
 * Shows one points-mall item from the serializable "mallInfo" argument, lets the user pick a
 * quantity and confirm an exchange, and lists that item's past exchanges. onCreateView binds the
 * views, fills the item fields (which sets exchangeId), then requests history with MODE_INIT. A
 * successful exchange or a RefreshIntegrationHistory event requests it again with MODE_REFRESH.
 * History shows at most three records until the see-more layout is tapped; then the whole fetched
 * list is shown and that layout is hidden. The load callback and the click listener share adapter,
 * adapterItems, displayList and integralList, and openAllLayout's visibility doubles as the record
 * of whether the list was expanded.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.IntegralMixedAdapter;
import com.obdavex.app.supercommunity.client.LoginActivity;
import com.obdavex.app.supercommunity.client.WebActivity;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.ImageOptions;
import com.obdavex.app.supercommunity.utils.LogUtils;
import com.obdavex.app.supercommunity.utils.ViewUtils;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntagralMallDetailBean;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegralMallBean;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.RefreshIntegrationHistory;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.widget.ForScrollListview;
import com.obdavex.app.supercommunity.widget.ToastUtils;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog2;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CommunityMeIntegrationMallDetailFragment extends BaseFragment {
    /**
     * Load modes for loadExchangeHistory: MODE_INIT builds a new adapter and shows the collapsed
     * list, while MODE_REFRESH reuses the adapter when one exists and keeps the current collapsed
     * or expanded state.
     */
    public static final short MODE_INIT    = 1;
    public static final short MODE_REFRESH = 2;
    private TitleCommonLayout  titleLayout;
    private TextView           titleLeftText;
    private TextView           titleText;
    private ImageView          mallImage;
    private TextView           cardNameText;
    private TextView           exchangeRemarkText;
    private TextView           userNumberText;
    private TextView           phoneText;
    private TextView           subtractView, addView;
    private TextView           exchangeCountText;
    private Button             exchangeButton;
    private TextView           recordCountText;
    private ForScrollListview  historyList;
    private TextView           ruleText;
    private ScrollView         scrollView;
    private LinearLayout       openAllLayout;  //查看更多
    private RelativeLayout     recordTopLayout;    //兑换记录栏
    private TextView           recordCountLabel; //兑换的次数
    private TextView           instructionText; //兑换的说明
    private TextView           detailSeeText; //全部兑换记录按钮下面的隔离区域
    private IntegralMixedAdapter adapter;

    /**
     * Full record list from the latest history response. displayList holds the shown subset (the
     * first three, or all after expanding), and adapterItems holds the rows built from
     * displayList.
     */
    private List<IntagralMallDetailBean.DataBean.ListBean> integralList;
    private ConfirmDialog2 exchangeDialog = null;
    /**
     * Stays 1 until mallInfo supplies it. The button shows exchangeCount times exchangeValue, so
     * value 500 and count 3 give "1500" followed by the label string.
     */
    private int                exchangeValue = 1;  //单个兑换所需积分
    private int                exchangeCount = 1;  //兑换个数
    /**
     * Stays 0 when there is no mallInfo argument, and that 0 is then sent as the item id in both
     * the history and the exchange requests.
     */
    private int                exchangeId    = 0;  //兑换Id

    private boolean expanded = false;  // 是否展开后的layout
    private List<IntagralMallDetailBean.DataBean.ListBean> displayList = new ArrayList<>();
    private List<IntegralMixedAdapter.ListItem> adapterItems = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so onEvent receives
        // RefreshIntegrationHistory posts for the fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integration_mall_detail, container, false);
        bindViews(view);
        // Must run before loadExchangeHistory, because it sets exchangeId from the arguments and
        // the history request sends that id.
        bindMallInfo();
        loadExchangeHistory(MODE_INIT);
        return view;
    }

    /*******
     * 绑定商场的信息
     *****/
    private void bindMallInfo() {
        // Reads the item passed under the "mallInfo" key. When it is missing, the defaults stay
        // and only a log line is written.
        IntegralMallBean.DataBean.ListBean mallInfo = (IntegralMallBean.DataBean.ListBean) getArguments().getSerializable("mallInfo");
        if (mallInfo != null) {
            ImageLoader.getInstance().displayImage(mallInfo.getExchangeImgUrl(), mallImage, ImageOptions.getDefaultOptions(), new com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener() {
                @Override
                public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
                    // Falls back to a bundled drawable when the item image cannot be loaded.
                    mallImage.setImageResource(R.drawable.jd_e_10);
                }
            });
        }
        String phone = LoginActivity.getSavedUserInfo().getPhone();
        phoneText.setText(phone);
        // First shown with the defaults (1 × 1). The text is overwritten below once the item's
        // exchangeValue is known; with no item, this default text stays.
        exchangeButton.setText(exchangeCount * exchangeValue + getString(R.string.integration_mall_detail_exchange_integration));  //设置默认显示
        exchangeCountText.setText(exchangeCount + "");  //设置默认显示
        if (mallInfo != null) {
            exchangeValue = mallInfo.getExchangeValue();
            exchangeRemarkText.setText(mallInfo.getExchangeRemark());
            cardNameText.setText(mallInfo.getExchangeName());  //卡的名字
            exchangeButton.setText(exchangeCount * exchangeValue + getString(R.string.integration_mall_detail_exchange_integration));
            ruleText.setText(mallInfo.getExchangeDetail());
            exchangeId = mallInfo.getId();
        } else {
            LogUtils.d("CommunityMeIntegrationMallDetailFragment", "list为空");
        }

    }

    /****************
     * 加载兑换历史
     * @param refreshType
     *******/
    private void loadExchangeHistory(final short refreshType) {
        String accessToken = UserSession.getInstance().getAccessToken();
        // Without a token no request is made, and the history section keeps its layout defaults.
        if (accessToken == null) {
            LogUtils.d("access_token", "null");
        } else {
            CommunityApi.getInstance().getMyBonusPointExchangeList(accessToken, exchangeId + "", new Callback2<IntagralMallDetailBean>() {
                @Override
                public void onSuccess(IntagralMallDetailBean result) {
                    integralList = result.getData().getList();
                    if (integralList != null) {
                        // The server total, not the list size, decides whether the section is
                        // hidden. A total of 0 hides the list, the header, the see-more layout and
                        // the spacer below it.
                        if (result.getData().getTotal() == 0) {
                            //如果是0的话，就隐藏操作
                            openAllLayout.setVisibility(View.GONE);
                            historyList.setVisibility(View.GONE);
                            recordTopLayout.setVisibility(View.GONE); //隔离区域也影藏
                            detailSeeText.setVisibility(View.GONE); //全部兑换记录按钮下面的隔离区域
                        } else {
                            displayList.clear();  //先清空数据
                            // Keeps at most the first three records for the collapsed view; for
                            // example, five records give records 0 to 2 here.
                            if (integralList.size() <= 3) {
                                displayList.addAll(integralList);
                            } else {
                                for (int i = 0; i < 3; i++) {
                                    displayList.add(integralList.get(i));
                                }
                            }
                            historyList.setVisibility(View.VISIBLE);
                            recordTopLayout.setVisibility(View.VISIBLE);  //单独的隔离区域也显示出来
                            detailSeeText.setVisibility(View.VISIBLE); //全部兑换记录按钮下面的隔离区域
                            // The header shows the server total, so total 5 gives the record label
                            // followed by "(5)", even when only three rows are shown.
                            recordCountText.setText(getString(R.string.integration_mall_detail_exchange_record) + "(" + result.getData().getTotal() + ")");
                            switch (refreshType) {
                                case MODE_INIT:
                                    showRecords(displayList);
                                    openAllLayout.setVisibility(View.VISIBLE); //查看更多
                                    expanded = !expanded ? true : false;
                                    break;
                                case MODE_REFRESH:
                                    // On a refresh before any adapter exists, for example when
                                    // earlier loads returned no records, one is created here so
                                    // that notifyDataSetChanged below has a target.
                                    if (adapter==null) {
                                        showRecords(displayList);
                                    }
                                    // A hidden see-more layout means the list was already
                                    // expanded, so the refreshed full list replaces displayList.
                                    // Otherwise only the first three records are rebuilt and
                                    // see-more stays visible.
                                    if(View.GONE==openAllLayout.getVisibility()){
                                        replaceDisplayList(integralList);
                                    }else {
                                        buildAdapterItems(displayList);
                                        openAllLayout.setVisibility(View.VISIBLE); //查看更多
                                    }
                                    // buildAdapterItems refills adapterItems in place, and that is
                                    // the same list object handed to the adapter in showRecords;
                                    // this call then redraws the rows.
                                    adapter.notifyDataSetChanged();
                                    break;
                            }
                        }
                    }
                }

                @Override
                public void onError(String errCode, String msg) {
                    ToastUtils.show(msg);
                    // Hiding the see-more layout on failure means a later MODE_REFRESH takes the
                    // expanded branch and shows the full list.
                    openAllLayout.setVisibility(View.GONE);
                }
            }, this);
        }
    }

    /**************
     * 展示底部
     *********/
    private void showRecords(List<IntagralMallDetailBean.DataBean.ListBean> recordList) {
        buildAdapterItems(recordList);
        // Each call makes a new adapter over the shared adapterItems list and attaches it to the
        // list view.
        adapter = new IntegralMixedAdapter(getContext(), adapterItems);
        historyList.setAdapter(adapter);
    }

    /**
     * Expands the list: displayList becomes the full fetched list and the rows are rebuilt from
     * it.
     */
    private void replaceDisplayList(List<IntagralMallDetailBean.DataBean.ListBean> recordList) {
        displayList.clear();
        displayList.addAll(recordList);
        buildAdapterItems(displayList);
    }

    private void buildAdapterItems(List<IntagralMallDetailBean.DataBean.ListBean> records) {
        // A null list leaves the current rows untouched. Otherwise adapterItems is cleared and
        // refilled with one row per record, in order.
        if (records != null) {
            adapterItems.clear();
            List<IntegralMixedAdapter.ListItem> items = new ArrayList<>();
            for (int position = 0; position < records.size(); position++) {
                IntagralMallDetailBean.DataBean.ListBean dueRecord = records.get(position);
                items.add(toAdapterItem(dueRecord));
            }
            adapterItems.addAll(items);
        }
    }

    private IntegralMixedAdapter.ListItem toAdapterItem(IntagralMallDetailBean.DataBean.ListBean record) {
        // Every record uses row type 3 of IntegralMixedAdapter.
        return new IntegralMixedAdapter.ListItem(3, record);
    }

    private void bindViews(View view) {
        titleLayout = (TitleCommonLayout) ViewUtils.findView(view, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleText.setText(getString(R.string.integration_mall_detail_exchange_integration));
        titleText.setVisibility(View.VISIBLE);
        mallImage = (ImageView) ViewUtils.findView(view, R.id.integration_mall_img);
        cardNameText = (TextView) ViewUtils.findView(view, R.id.integration_card_name);  //卡的名称
        exchangeRemarkText = (TextView) ViewUtils.findView(view, R.id.integrationExchange);//积分额度
        phoneText = (TextView) ViewUtils.findView(view, R.id.integration_user_number_txt);//电话号码
        userNumberText = (TextView) ViewUtils.findView(view, R.id.integration_user_number);//电话号码的左边的数据
        subtractView = (TextView) ViewUtils.findView(view, R.id.integration_exchange_substract);  //减
        addView = (TextView) ViewUtils.findView(view, R.id.integration_exchange_add); //加
        exchangeCountText = (TextView) ViewUtils.findView(view, R.id.integration_exchange_num_txt); //兑换数量
        exchangeButton = (Button) ViewUtils.findView(view, R.id.exchange_integration_btn); //兑换按钮
        recordCountText = (TextView) ViewUtils.findView(view, R.id.exchange_recode_numbers);  //兑换次数
        historyList = (ForScrollListview) ViewUtils.findView(view, R.id.exchange_recode_history); //兑换历史纪录
        ruleText = (TextView) ViewUtils.findView(view, R.id.exchange_rule); //兑换规则
        openAllLayout = (LinearLayout) ViewUtils.findView(view, R.id.exchang_recode_open_all); //查看更多
        recordTopLayout = (RelativeLayout) ViewUtils.findView(view, R.id.exchang_recode_top); //兑换记录栏
        recordCountLabel = (TextView) ViewUtils.findView(view, R.id.exchange_recode_numbers);
        instructionText = (TextView) ViewUtils.findView(view, R.id.exchang_recode_instruction);
        detailSeeText = (TextView) ViewUtils.findView(view, R.id.detail_see);
        scrollView = (ScrollView) ViewUtils.findView(view, R.id.sv);
        scrollView.smoothScrollTo(0, 0);//设置scrollview不焦点

        // Every tappable control shares clickListener, which dispatches on the view id.
        titleLeftText.setOnClickListener(clickListener);
        subtractView.setOnClickListener(clickListener);
        addView.setOnClickListener(clickListener);
        exchangeButton.setOnClickListener(clickListener);
        openAllLayout.setOnClickListener(clickListener);
        instructionText.setOnClickListener(clickListener);
        postStatusBarPadding(view);
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_bar_left_txt:
                    goBack();
                    break;
                case R.id.integration_exchange_substract:   //操作减
                    // Going down from 0 gives -1, which is clamped back to 0 and makes the minus
                    // control unclickable. Going down from 1 gives 0, shown with a zero total, and
                    // the exchange button then opens nothing.
                    exchangeCount--;
                    if (exchangeCount < 0) {
                        subtractView.setClickable(false);  //让点击不响应
                        exchangeCountText.setText("0");
                        exchangeButton.setText("0" + getString(R.string.integration_mall_detail_exchange_integration));
                        exchangeCount = 0;
                    } else {
                        subtractView.setClickable(true);
                        exchangeCountText.setText(exchangeCount + "");
                        exchangeButton.setText(exchangeValue * exchangeCount + getString(R.string.integration_mall_detail_exchange_integration));
                    }
                    break;
                case R.id.integration_exchange_add:  //操作加
                    // There is no upper limit, and the minus control is enabled again. For
                    // example, value 200 and a count going from 2 to 3 show "3" and "600" plus the
                    // label.
                    exchangeCount++;
                    subtractView.setClickable(true);
                    exchangeCountText.setText(exchangeCount + "");
                    exchangeButton.setText(exchangeValue * exchangeCount + getString(R.string.integration_mall_detail_exchange_integration));
                    break;
                case R.id.exchange_integration_btn:
                    // A count of 0 opens no dialog.
                    if (exchangeCount != 0) {
                        exchangeDialog = ConfirmDialog2.create(requireHostActivity(), "", getString(R.string.integration_mall_detail_sure_exchange), getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                // On confirm, the "totalCountToDetail" preference is set to 0
                                // before the exchange request is sent, whether or not that request
                                // later succeeds.
                                SharedPrefs.getInstance().putInt("totalCountToDetail", 0);//清空积分
                                int mIntegralNeed = exchangeValue * exchangeCount;
                                submitExchange();

                                if (exchangeDialog != null) {
                                    exchangeDialog.dismiss();
                                }
                            }
                        });
                        exchangeDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                exchangeDialog.dismiss();
                            }
                        });
                        exchangeDialog.show();
                    }
                    break;
                case R.id.exchang_recode_instruction:
                    // Opens a page bundled in the app's assets in WebActivity.
                    WebActivity.start(requireHostActivity(), "file:///android_asset/jingdong.html");
                    break;
                case R.id.exchang_recode_open_all: //查看更多
                    // Expands to all fetched records and hides the layout. MODE_REFRESH later
                    // reads that hidden state to keep the list expanded.
                    if (displayList != null) {
                        replaceDisplayList(integralList);
                        adapter.notifyDataSetChanged();
                        openAllLayout.setVisibility(View.GONE);
                    }
                    break;
            }
        }

        /*****************
         * 提交兑换
         *********/
        private void submitExchange() {
            String accessToken = UserSession.getInstance().getAccessToken();
            if (accessToken == null) {
                LogUtils.d("access_token", "null");
            } else {
                LogUtils.d("ShoppingmallDetail的326行", ":" + exchangeId);
                // Sends the item id and the chosen count as strings.
                CommunityApi.getInstance().exchangeBonusPoint(accessToken, exchangeId + "", exchangeCount + "", new Callback2<EntityWrapper>() {
                    @Override
                    public void onSuccess(EntityWrapper result) {
                        // Only status 200 counts as success: it resets the count to 1 and reloads
                        // history in MODE_REFRESH. Any other status leaves the count and the
                        // history as they are.
                        if (200 == result.getStatus()) {
                            ToastUtils.show(getString(R.string.integration_mall_exchange_success)); //兑换成功
                            resetExchangeCount();
                            loadExchangeHistory(MODE_REFRESH);
                        }
                    }

                    @Override
                    public void onError(String errCode, String msg) {
                        ToastUtils.show(msg);
                        // A failed request also resets the count to 1 after showing the server
                        // message.
                        resetExchangeCount();
                    }
                }, this);
            }
        }
    };


    /******
     * 重置兑换次数
     *******/
    private void resetExchangeCount() {
        // Restores the quantity to 1 and redraws both the count and the button total; for example,
        // value 300 shows "300" plus the label.
        exchangeCount = 1;
        exchangeCountText.setText(exchangeCount + "");
        exchangeButton.setText(exchangeValue * exchangeCount + getString(R.string.integration_mall_detail_exchange_integration));
    }


    /**
     * Greenrobot EventBus calls this method for each posted RefreshIntegrationHistory, and only
     * events whose isRefresh() is true reload the history.
     */
    public void onEvent(RefreshIntegrationHistory refreshHistory) {
        if (refreshHistory.isRefresh()) {
            loadExchangeHistory(MODE_REFRESH);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
