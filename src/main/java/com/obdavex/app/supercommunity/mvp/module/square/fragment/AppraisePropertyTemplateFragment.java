/*
 * Final step of the property appraisal. It shows a TemplateCanvas preview card filled with the
 * community name, the appraisal text from the model, a signature and today's date. Below the card
 * is a horizontal list of templates from the presenter, whose selections go to
 * TemplateSelectListener. The model arrives as JSON in ARG_JSON. Saving first asks for storage
 * permission and continues in AppraiseSaveCallback. On success the fragment posts
 * AppraisePropertyEvent, which closes the edit screen too, then finishes itself.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.common.util.DimenUtils;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ScreenUtils;
import com.d.lib.common.util.ToastUtils;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.mvp.presenter.square.AppraisePresenter;
import com.obdavex.app.supercommunity.mvp.view.square.ReportView;
import com.obdavex.app.supercommunity.mvp.event.eventbus.AppraisePropertyEvent;
import com.obdavex.app.supercommunity.mvp.module.square.adapter.AppraisePropertyTemplateAdapter;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.util.DateUtils;
import com.obdavex.app.supercommunity.widget.TemplateCanvas;
import com.obdavex.app.supercommunity.widget.dialog.LoadingDialog2;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;

/**
 * 评价物业-模板
 */
public class AppraisePropertyTemplateFragment extends BaseFragment<AppraisePresenter> implements View.OnClickListener, ReportView {

    private FrameLayout listLayout;
    private RecyclerView recyclerView;
    /**
     * Package-visible, like housekeeper, unlike the private views, so package code that holds this
     * fragment can read it.
     */
    TemplateCanvas canvas;

    private AppraisePropertyTemplateAdapter adapter;
    HousekeeperModel housekeeper;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_appraise_property_template;
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        listLayout = ViewHelper.findViewById(view, R.id.flyt_list);
        recyclerView = ViewHelper.findViewById(view, R.id.rv_list);
        canvas = ViewHelper.findViewById(view, R.id.tc_canvas);
        ViewHelper.setOnClickListener(view, this, R.id.iv_title_left, R.id.tv_title_right);
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void init() {
        // Same fallback as the edit screen: no argument bundle or an empty string gives an empty
        // model.
        String json = null;
        if (getArguments() != null &&
                !TextUtils.isEmpty(json = getArguments().getString("ARG_JSON"))) {
            housekeeper = GsonUtils.getInstance().fromJson(json, HousekeeperModel.class);
        } else {
            housekeeper = new HousekeeperModel();
        }
        // The cast requires listLayout to be laid out inside a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) listLayout.getLayoutParams();
        int width = ScreenUtils.getScreenSize(mActivity)[0];
        int height = ScreenUtils.getScreenSize(mActivity)[1];
        int titleBarSize = DimenUtils.dp2px(mContext, 48.0F);
        // Reserves width*1000/750 for the card plus a 48dp title bar, and the list gets the rest
        // with a 64dp minimum. On a 1080x2340 screen at density 3: title 144, card 1440, other
        // 756, which beats the 192 minimum.
        int other = height - titleBarSize - (int) (1000f * width / 750f);
        lp.height = Math.max(DimenUtils.dp2px(mContext, 64), other);
        listLayout.setLayoutParams(lp);
        listLayout.requestLayout();
        // The card starts with the template_0 drawable before any template is picked.
        canvas.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_ap_template_0));
        // The community name and room text come from the model; the date is today, formatted as
        // yyyy-MM-dd.
        canvas.setContent("致" + housekeeper.communityName + "物业服务中心:",
                housekeeper.room,
                " 自在用户",
                DateUtils.formatDate(new Date(), "yyyy-MM-dd"));

        // The adapter starts empty and is attached first, then filled with the presenter's
        // templates and refreshed.
        adapter = new AppraisePropertyTemplateAdapter(mContext, new ArrayList<>(), R.layout.adapter_appraise_property_template);
        adapter.setListener(new TemplateSelectListener(this));
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setDatas(mPresenter.getTemplates());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                getActivity().finish();
                break;
            case R.id.tv_title_right:
                // The save itself runs in AppraiseSaveCallback once storage permission is handled.
                PermissionHelper.requestStorage(getActivity(), new AppraiseSaveCallback(this));
                break;
        }
    }

    @Override
    public void showLoadingDialog() {
        // Show and dismiss both go through the one shared dialog that LoadingDialog2.obtain hands out.
        LoadingDialog2.obtain(mActivity).show();
    }

    @Override
    public void showSuccess() {
        // The event reaches the edit fragment, still registered on EventBus, so both screens close
        // and the user returns past the whole appraisal flow.
        ToastUtils.toast(mContext, "感谢您对物业工作的支持");
        EventBus.getDefault().post(new AppraisePropertyEvent());
        getActivity().finish();
    }

    @Override
    public void dismissLoadingDialog() {
        LoadingDialog2.obtain(mActivity).dismiss();
    }

    @Override
    public void showError(String msg) {
        // The error text is shown as given; the screen stays open so the user can retry.
        ToastUtils.toast(mContext, msg);
    }

    @Override
    public AppraisePresenter getPresenter() {
        // Each call builds a new presenter on the application context, the same as on the edit
        // screen.
        return new AppraisePresenter(getActivity().getApplicationContext());
    }
}
