/*
 * Shows the community property-service screen: a title bar plus two entry rows, all sharing one
 * click listener. The layout is inflated in onCreateView, and the views are wired in
 * onActivityCreated, once getView() can return that layout. requestCommunityService builds a
 * service entry and passes it to a BluetoothDoorOpener tied to the host activity.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.service.click.BluetoothDoorOpener;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

public class FeedbackCommunityFragment extends BaseFragment {

    public int pageSize = 15;
    /**
     * The same listener instance is attached to the back text and to both rows, so any per-view
     * handling has to happen inside it.
     */
    View.OnClickListener clickListener = new FeedbackCommunityClickListener(this);
    private TitleCommonLayout titleLayout;
    private TextView titleLeftText, titleText, titleRightText;
    private ViewGroup reportRepairLayout;
    private ViewGroup feedbackManagerLayout;

    private void initViews() {
        rootView = getView();
        titleLayout = UiHelper.findView(rootView, R.id.title_layout);
        titleLeftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        titleRightText = titleLayout.getTitle_bar_right_txt();

        reportRepairLayout = UiHelper.findView(rootView, R.id.report_repair);
        feedbackManagerLayout = UiHelper.findView(rootView, R.id.feedback_manager);

        titleText.setText("小区物业服务");
        titleLeftText.setOnClickListener(clickListener);
        reportRepairLayout.setOnClickListener(clickListener);
        feedbackManagerLayout.setOnClickListener(clickListener);

        postStatusBarPadding(titleLayout);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent, so the layout params of the layout's root are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_feedback_community, null);
        return view;
    }

    // Builds a service entry for the given id and hands it to the door opener.
    void requestCommunityService(int regionId, String token, int provideType) {
        CommunityServiceEntityWrapper.DataBean.ListBean listBean =
            new CommunityServiceEntityWrapper.DataBean.ListBean();
        listBean.setId(regionId);
        // The entry's provideType is fixed at 1. The method's provideType argument is stored as
        // pageType instead, so callers choose the page type through that parameter.
        listBean.setType(1);
        listBean.setProvideType(1);
        listBean.setPageType(provideType);
        BluetoothDoorOpener opener = new BluetoothDoorOpener(requireHostActivity());
        // A new opener is built from the current host activity on every call; nothing keeps it
        // between requests.
        opener.startService("1", token, listBean, (short) 2);
    }
}
