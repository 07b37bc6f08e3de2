/*
 * Screen where the user writes the text of a property appraisal. A housekeeper model arrives as
 * JSON in the ARG_JSON argument. On submit the text is checked and stored in the model, and the
 * model is passed as JSON to the template step of AppraisePropertyActivity. The fragment registers
 * with EventBus once its view exists and unregisters when the view is destroyed. Meanwhile an
 * AppraisePropertyEvent, which the template screen posts after a successful save, finishes this
 * activity too.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.component.mvp.app.v4.BaseFragment;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ToastUtils;
import com.d.lib.common.util.ViewHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.presenter.square.AppraisePresenter;
import com.obdavex.app.supercommunity.mvp.view.square.ReportView;
import com.obdavex.app.supercommunity.mvp.event.eventbus.AppraisePropertyEvent;
import com.obdavex.app.supercommunity.mvp.module.square.activity.AppraisePropertyActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;

import de.greenrobot.event.EventBus;

/**
 * 评价物业-编辑
 */
public class AppraisePropertyEditFragment extends BaseFragment<AppraisePresenter> implements View.OnClickListener, ReportView {

    /**
     * onActivityResult finishes the activity only for a result carrying this code together with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE = 1001;
    private EditText contentEdit;
    private HousekeeperModel housekeeper;

    @Override
    protected int getLayoutRes() {
        return R.layout.fragment_appraise_property_edit;
    }

    @Override
    protected void bindView(View view) {
        super.bindView(view);
        contentEdit = ViewHelper.findViewById(view, R.id.et_content);
        ViewHelper.setOnClickListener(view, this, R.id.iv_title_left, R.id.tv_title_right);
    }

    @Override
    protected MvpView getMvpView() {
        return this;
    }

    @Override
    protected void init() {
        // json is assigned inside the condition. A missing argument bundle or an empty string
        // falls back to an empty model, so housekeeper is never null after init.
        String json = null;
        if (getArguments() != null &&
                !TextUtils.isEmpty(json = getArguments().getString("ARG_JSON"))) {
            housekeeper = GsonUtils.getInstance().fromJson(json, HousekeeperModel.class);
        } else {
            housekeeper = new HousekeeperModel();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The finishing check keeps finish from being called on an activity that is already
        // closing.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK &&
                getActivity() != null && !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_left:
                getActivity().finish();
                break;
            case R.id.tv_title_right:
                // Empty text and text shorter than 10 characters get different toasts and stop
                // here. A 9-character entry, for instance, shows the second toast and nothing is
                // sent.
                String content = contentEdit.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.toast(mContext, "您的鼓励是我们工作的动力");
                    return;
                }
                if (content.length() < 10) {
                    ToastUtils.toast(mContext, "多写一些吧，我们需要您的鼓励");
                    return;
                }
                // The typed text goes into the room field, which the template screen prints as the
                // body of its preview card.
                housekeeper.room = content;
                // This activity stays open here; it closes later through AppraisePropertyEvent
                // once the template screen's save succeeds.
                AppraisePropertyActivity.start(getActivity(), AppraisePropertyActivity.TYPE_TEMPLATE, GsonUtils.getInstance().toJson(housekeeper));
                break;
        }
    }

    @Override
    public void showSuccess() {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void onDestroyView() {
        // The isRegistered check makes unregister run only after a matching register.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    /**
     * EventBus finds this handler by the onEvent name and the event type. The finishing check
     * avoids a second finish.
     */
    public void onEvent(AppraisePropertyEvent event) {
        if (getActivity() != null &&
                !getActivity().isFinishing()) {
            getActivity().finish();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registering here pairs with the unregister in onDestroyView, so the subscription lasts
        // only as long as the view.
        EventBus.getDefault().register(this);
    }

    @Override
    public AppraisePresenter getPresenter() {
        // Each call builds a new presenter on the application context.
        return new AppraisePresenter(getActivity().getApplicationContext());
    }
}
