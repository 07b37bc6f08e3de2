/*
 * Shows the invited users who finished authentication, one row each with a masked phone, invite
 * time, authentication time and reward points. onActivityCreated first looks up the views and
 * sends the list request with the session access token, and then attaches the adapter and a
 * vertical layout manager. The response goes to AuthBpValueCallback, which is handed this
 * fragment, whose adapter and empty-state views are public fields. The static phone masker here is
 * also used by the register list fragment.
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
import com.obdavex.app.supercommunity.model.entity.invate.AuthBpValueBean;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.List;

/**
 * 邀请人-已成功认证
 */

public class CommunityMeInviteFinishFragment extends BaseFragment {

    /**
     * Assigned in initRecyclerView, which onActivityCreated calls after initViews has already sent
     * the request.
     */
    public RecyclerView recyclerView;
    public FinishAdapter adapter;
    /**
     * Empty-state container and its message, looked up from the inflated invite-list layout;
     * initViews fills in the message for the authenticated case.
     */
    public LinearLayout defaultLayout;
    public TextView defaultText;


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerView() {
        adapter = new FinishAdapter();
        // A default LinearLayoutManager lays the rows out in a single vertical column.
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireHostActivity());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * 请求接口拿数据
     */
    private void loadInvites() {
        String value = UserSession.getInstance().getAccessToken();
        // TextUtils.isEmpty is true for null as well as "", so the request always receives a
        // non-null string, "" when there is no token.
        value = TextUtils.isEmpty(value) ? "" : value;
        // The callback is given this fragment so the response can be applied to its list and
        // empty-state views.
        CommunityApi.getInstance().getInviteAuthList(value, new AuthBpValueCallback(this), this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        recyclerView = (RecyclerView) UiHelper.findView(rootView, R.id.recycler_view);
        defaultLayout = (LinearLayout) UiHelper.findView(rootView, R.id.register_default);
        defaultText = (TextView) UiHelper.findView(rootView, R.id.default_txt);
        defaultText.setText("暂无邀请人完成了认证哦");
        // Loading starts here, before initRecyclerView has created the adapter.
        loadInvites();
    }

    /**
     * 处理手机号打码，长度不超过6位时返回空串
     */
    public static String maskPhone(String phone) {
        // Example: "12345678901" (11 characters) becomes "123****8901". Indexes 3 to 6 are always
        // starred, so exactly four characters are hidden. A 7-character input such as "abcdefg"
        // gives "abc****" with nothing left after the stars.
        if (TextUtils.isEmpty(phone) || phone.length() <= 6) {
            return "";
        }
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < phone.length(); i++) {
            final char c = phone.charAt(i);
            if (i >= 3 && i <= 6) { // 隐藏中间的字符
                b.append('*');
            } else {
                b.append(c);
            }
        }
        return b.toString();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // initViews must run first because it assigns recyclerView, and initRecyclerView calls
        // methods on that field.
        super.onActivityCreated(savedInstanceState);
        initViews();
        initRecyclerView();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with a null root, so the root view's layout_* attributes are not resolved
        // against container. The register list fragment uses this same layout.
        return inflater.inflate(R.layout.card_community_me_invite_register_layout, null);
    }


    /**
     * Rows are bound by FinishViewHolder, and the setItems override only delegates to the
     * superclass.
     */
    class FinishAdapter extends SimpleRecyclerAdapter<AuthBpValueBean.DataBean> {

        @Override
        public void setItems(List<AuthBpValueBean.DataBean> items) {
            super.setItems(items);
        }

        @Override
        public SimpleViewHolder<AuthBpValueBean.DataBean> onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated against parent with attachToRoot false, so its layout params
            // come from the RecyclerView while RecyclerView attaches the view itself. The adapter
            // is passed into the holder.
            FinishViewHolder viewHolder = new FinishViewHolder(LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_invite_register, parent, false), this);
            return viewHolder;
        }

    }


    /**
     * Uses the same row layout as the register list. Here the finish-time field shows the
     * authentication time.
     */
    public class FinishViewHolder extends SimpleViewHolder<AuthBpValueBean.DataBean> {
        private final TextView phoneText;
        private final TextView regTimeText;
        private final TextView finishTimeText;
        private final TextView integerText;


        public FinishViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<AuthBpValueBean.DataBean> adapter) {
            super(itemView, adapter);
            phoneText = itemView.findViewById(R.id.item_phone);
            regTimeText = itemView.findViewById(R.id.item_reg_time);
            finishTimeText = itemView.findViewById(R.id.item_finish_time);
            integerText = itemView.findViewById(R.id.item_integer_num);
        }


        @Override
        protected void onBind(AuthBpValueBean.DataBean data) {

            // A null or empty phone shows "--". A non-empty phone of 6 or fewer characters shows
            // as blank, because maskPhone returns "" for it.
            if (TextUtils.isEmpty(data.phone)) {
                phoneText.setText("--");
            } else {
                phoneText.setText(maskPhone(data.phone));
            }
            // The fields are concatenated as they are, so a null value would render as the text
            // "null". Example: bpValue 20 shows "+20积分".
            regTimeText.setText("邀请时间：" + data.createTime);
            finishTimeText.setText("成功认证时间：" + data.authTime);
            integerText.setText("+" + data.bpValue + "积分");
        }
    }

}
