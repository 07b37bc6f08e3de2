/*
 * Shows the invited users who completed registration, one row each with a masked phone, invite
 * time, registration time and reward points. onActivityCreated looks up the views and starts the
 * list request with the session token, and then attaches the adapter and a vertical layout
 * manager. The response is delivered to CommunityMeInviteRegisterCallback, which is given this
 * fragment. The screen reuses the page layout, row layout and phone masking of the
 * authenticated-invite fragment, and differs only in data type, request and labels.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.recyclerAdapters.SimpleRecyclerAdapter;
import com.obdavex.app.supercommunity.adpater.recyclerAdapters.SimpleViewHolder;
import com.obdavex.app.supercommunity.model.entity.invate.RegBpValueBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.List;

/**
 * 邀请人-成功注册
 */

public class CommunityMeInviteRegisterFragment extends BaseFragment {

    /**
     * Assigned in initRecyclerView, after initViews has already sent the request.
     */
    public RecyclerView recyclerView;
    public RegisterAdapter adapter;
    public LinearLayout defaultLayout;
    public TextView defaultText;

    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        adapter = new RegisterAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireHostActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * 请求接口拿数据
     */
    private void loadInvites() {
        String value = UserSession.getInstance().getAccessToken();
        // A null or empty token becomes "", so the API never receives null.
        value = TextUtils.isEmpty(value) ? "" : value;
        // The callback holds this fragment so it can apply the result to the public list and
        // empty-state fields.
        CommunityApi.getInstance().getInviteRegisterList(value, new CommunityMeInviteRegisterCallback(this), this);
    }

    private void initViews() {

        recyclerView = (RecyclerView) UiHelper.findView(rootView, R.id.recycler_view);
        defaultLayout = (LinearLayout) UiHelper.findView(rootView, R.id.register_default);
        defaultText = (TextView) UiHelper.findView(rootView, R.id.default_txt);
        // Message for an empty register list. The layout is shared with the authenticated list, so
        // the text is set in code.
        defaultText.setText("暂无邀请人完成了注册哦");
        loadInvites();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initRecyclerView dereferences recyclerView, which is only assigned in
        // initViews.
        initViews();
        initRecyclerView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null root, so the layout's root layout_* attributes are not applied
        // against container.
        return inflater.inflate(R.layout.card_community_me_invite_register_layout, null);
    }


    class RegisterAdapter extends SimpleRecyclerAdapter<RegBpValueBean.DataBean> {

        @Override
        public void setItems(List<RegBpValueBean.DataBean> items) {
            super.setItems(items);
        }

        @Override
        public SimpleViewHolder<RegBpValueBean.DataBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false so that RecyclerView, not the inflater, adds the row to the
            // list.
            RegisterViewHolder viewHolder = new RegisterViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_invite_register, parent, false), this);
            return viewHolder;
        }

    }

    public class RegisterViewHolder extends SimpleViewHolder<RegBpValueBean.DataBean> {
        private final TextView phoneText;
        private final TextView regTimeText;
        private final TextView finishTimeText;
        private final TextView integerText;

        public RegisterViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<RegBpValueBean.DataBean> adapter) {
            super(itemView, adapter);
            phoneText = itemView.findViewById(R.id.item_phone);
            regTimeText = itemView.findViewById(R.id.item_reg_time);
            finishTimeText = itemView.findViewById(R.id.item_finish_time);
            integerText = itemView.findViewById(R.id.item_integer_num);
        }


        @Override
        protected void onBind(RegBpValueBean.DataBean data) {

            // An empty phone shows "--". Other phones go through the shared masker, for example
            // "12345678901" becomes "123****8901", and a phone of 6 or fewer characters shows as
            // blank.
            if (TextUtils.isEmpty(data.phone)) {
                phoneText.setText("--");
            } else {
                phoneText.setText(CommunityMeInviteFinishFragment.maskPhone(data.phone));
            }
            regTimeText.setText("邀请时间：" + data.createTime);
            // Unlike the authenticated list, this row shows regTime. A null field would print as
            // "null".
            finishTimeText.setText("成功注册时间：" + data.regTime);
            integerText.setText("+" + data.bpValue + "积分");
        }
    }
}
