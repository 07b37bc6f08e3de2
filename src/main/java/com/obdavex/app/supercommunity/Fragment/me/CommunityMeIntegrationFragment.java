/*
 * Shows the user's points balance under a title bar that links to the points record. Below it, a
 * mall tab and an earn tab are child fragments sharing one container and switched with show/hide.
 * Views and children are set up in onCreateView, and the balance is requested on every onResume,
 * but only while logged in. A successful response stores counts in SharedPrefs, shows the tips
 * text and starts the animated number through setIntegration.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegrationInfo;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.utils.DensityUtil;
import com.obdavex.app.supercommunity.utils.LogUtils;
import com.obdavex.app.supercommunity.utils.ViewUtils;
import com.obdavex.app.supercommunity.widget.RandomTextView;
import com.obdavex.app.supercommunity.widget.ToastUtils;
import com.obdavex.app.supercommunity.widget.title.TitleBarStyler;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

public class CommunityMeIntegrationFragment extends BaseFragment {
    private TextView timeText;
    private RandomTextView integralView;
    private TextView getIntegralText;
    private TextView integralMallText;
    private CommunityMeGetIntegralFragment getIntegralFragment;
    private CommunityMeIntegralMallFragment integralMallFragment;
    private ImageView mallArrow;
    private ImageView getIntegralArrow;
    private TitleCommonLayout titleLayout;
    private TextView leftTitleText;
    private TextView titleText;
    private TextView rightTitleText;
    /**
     * Holds the last value shown. It is never negative, because setIntegration stores the absolute
     * value.
     */
    private int integralCount;
    private TextView yuanSign;
    private RelativeLayout titleBarTop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community_me_integration, container, false);
        initViews(view);
        setStatusBarLightMode(false);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up login-state or balance changes made on another screen
        // after returning here.
        loadIntegration();
    }


    private void initViews(View view) {
        getIntegralText = ViewUtils.findView(view, R.id.getIntergral);
        integralMallText = ViewUtils.findView(view, R.id.intergralShoppingMall);
        integralView = ViewUtils.findView(view, R.id.intergral);
        mallArrow = ViewUtils.findView(view, R.id.click_integration_mall);
        getIntegralArrow = ViewUtils.findView(view, R.id.click_get_integration);
        titleBarTop = ViewUtils.findView(view, R.id.title_bar_top);
        // The initial arrow state matches the mall tab, which is the child shown first.
        getIntegralArrow.setVisibility(View.GONE);
        mallArrow.setVisibility(View.VISIBLE);
        timeText = ViewUtils.findView(view, R.id.intgar_time);

//      标题
        titleLayout = ViewUtils.findView(view, R.id.title_layout);
        leftTitleText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightTitleText = titleLayout.getTitle_bar_right_txt();
        TitleBarStyler.setBackIcon(getContext(), leftTitleText, R.drawable.icon_arrows_back_white);
        leftTitleText.setTextColor(getResources().getColor(R.color.white));
        leftTitleText.setWidth(DensityUtil.dp2px(72F));
        rightTitleText.setWidth(DensityUtil.dp2px(72F));

        titleText.setText(getString(R.string.integration_myself_integration));
        titleText.setTextColor(getResources().getColor(R.color.white));


        rightTitleText.setText(getString(R.string.integration_integration_record));
        rightTitleText.setSingleLine();
        // Clears any compound drawables the layout gives the right text, so the record link shows
        // as text only.
        rightTitleText.setCompoundDrawables(null, null, null, null);
        rightTitleText.setTextColor(getResources().getColor(R.color.white));
        rightTitleText.setVisibility(View.VISIBLE);

        //标题线隐藏
        View titleBarLine = ViewUtils.findView(view, R.id.title_bar_separate_line);
        titleBarLine.setVisibility(View.GONE);

        yuanSign = ViewUtils.findView(view, R.id.fuhao);
        titleLayout.setTitleBackGround(R.color.transparent);

        getIntegralText.setOnClickListener(clickListener);
        integralMallText.setOnClickListener(clickListener);
        leftTitleText.setOnClickListener(clickListener);
        rightTitleText.setOnClickListener(clickListener);
        yuanSign.setOnClickListener(clickListener);
        // Children are looked up by tag first because the FragmentManager restores them after
        // recreation. Adding new ones each time would stack duplicates in intergralBottom.
        getIntegralFragment = (CommunityMeGetIntegralFragment) getChildFragmentManager().findFragmentByTag("getIntegral");
        integralMallFragment = (CommunityMeIntegralMallFragment) getChildFragmentManager().findFragmentByTag("integralMall");
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        if (getIntegralFragment == null) {
            getIntegralFragment = new CommunityMeGetIntegralFragment();
            fragmentTransaction.add(R.id.intergralBottom, getIntegralFragment, "getIntegral");
        }
        if (integralMallFragment == null) {
            integralMallFragment = new CommunityMeIntegralMallFragment();
            fragmentTransaction.add(R.id.intergralBottom, integralMallFragment, "integralMall");
        }
        // Both children share intergralBottom. The mall starts visible and the earn tab hidden,
        // and later tab clicks only toggle visibility.
        fragmentTransaction.show(integralMallFragment).hide(getIntegralFragment).commit();
        postStatusBarPadding(titleLayout);

    }

    private void loadIntegration() {
        String token = UserSession.getInstance().getAccessToken();
        // Logged out: no request is made. The record link becomes INVISIBLE, which keeps its
        // layout space, and the login sign is shown in its place.
        if (!UserSession.getInstance().isLogin()) {
            LogUtils.i("cy", "153:没登录");
            rightTitleText.setVisibility(View.INVISIBLE);
            yuanSign.setVisibility(View.VISIBLE);
        } else {
            LogUtils.i("cy", "158:登录了");
            // Logged in: the record link is shown, the login sign is removed and the balance
            // request is made.
            rightTitleText.setVisibility(View.VISIBLE);
            yuanSign.setVisibility(View.GONE);

            CommunityApi.getInstance().getIntegrationInfo(token,new Callback2<IntegrationInfo>() {
                @Override
                public void onSuccess(IntegrationInfo data) {
                    // A null response or an error leaves the displayed count and the tips text
                    // unchanged.
                    if (data != null) {
                        // Despite the variable name, this is the response's total current count.
                        // It is stored under totalCountToDetail, totalCurrentCount is set to -1,
                        // and the number is shown with isLogin false.
                        int unLoginCount = data.getData().getTotalCurrentCount();
                        SharedPrefs.getInstance().putInt("totalCountToDetail", unLoginCount);
                        SharedPrefs.getInstance().putInt("totalCurrentCount", -1);
                        timeText.setText(data.getData().tips);
                        setIntegration(unLoginCount, false);
                    }
                }

                @Override
                public void onError(String code, String msg) {
                    ToastUtils.show(msg);
                    LogUtils.i("cy", "积分首页");
                }
            }, this);


        }


    }

    /**
     * 初始化积分页面
     */
    public void setIntegration(int number, boolean isLogin) {
        // A negative number is shown as its magnitude, so -350 displays as "350".
        if (number < 0) {
            integralCount = Math.abs(number);
        } else {
            integralCount = number;
        }
        integralView.setText(integralCount + "");
        // One offset per digit, starting at 20 and stepping by 5. For 4521 the array is {20, 25,
        // 30, 35}. It is passed to setPianyilian before start().
        int[] integralListIndex = new int[(integralCount + "").length()];
        for (int i = 0; i < (integralCount + "").length(); i++) {
            integralListIndex[i] = 20 + 5 * i;
        }
        // isLogin selects a max line value of 2 or 12. The only call in this class passes false,
        // giving 12.
        if (isLogin) {
            integralView.setMaxLine(2);
        } else {
            integralView.setMaxLine(12);
        }
        integralView.setPianyilian(integralListIndex);
        integralView.start();
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.title_bar_left_txt:
                    goBack();
                    break;

                case R.id.title_bar_right_txt:
                    CommonFragmentActivity.startWithType(getContext(), CommonFragmentActivity.TYPE_ME_INTEGRATION_RECORD);
                    break;
                case R.id.fuhao:
                      // requireLoginWithSource gets a source string built from R.string.laiyuan
                      // plus fragmentName, and its result is not used here.
                      if (LoginHelper.requireLoginWithSource(requireHostActivity(),
                              getResources().getString(R.string.laiyuan) + fragmentName)) {

                    }
                    break;

                case R.id.intergralShoppingMall:
                    // Switching tabs swaps which arrow is visible and which child is shown, then
                    // sets the static source for the earn fragment.
                    mallArrow.setVisibility(View.VISIBLE);
                    getIntegralArrow.setVisibility(View.GONE);
                    getChildFragmentManager().beginTransaction().show(integralMallFragment).hide(getIntegralFragment).commit();
                    // source is static and shared with CommunityMeGetIntegralFragment. It is ""
                    // for the mall tab and "bonusPage" for the earn tab.
                    CommunityMeGetIntegralFragment.source = "";

                    break;

                case R.id.getIntergral:
                    mallArrow.setVisibility(View.GONE);
                    getIntegralArrow.setVisibility(View.VISIBLE);
                    getChildFragmentManager().beginTransaction().show(getIntegralFragment).hide(integralMallFragment).commit();
                    CommunityMeGetIntegralFragment.source = "bonusPage";

                    break;

            }
        }
    };
}
