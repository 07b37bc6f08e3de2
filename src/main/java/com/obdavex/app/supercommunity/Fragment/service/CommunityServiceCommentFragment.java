/*
 * Composes a comment on a service. onActivityCreated registers for EventBus events, wires the
 * title bar (back on the left, release on the right), attaches a CommentLengthWatcher to the text
 * field, and reads the service and community ids from the arguments. submitComment rejects text
 * over 140 characters with a toast; otherwise it shows loading and sends the comment through
 * CommunityApi.addServiceComment with the token and both ids. The result is handled by
 * CommentSubmitCallback.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obdavex.app.supercommunity.Fragment.BaseFragment;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.ToastHelper;
import com.obdavex.app.supercommunity.widget.title.TitleCommonLayout;

public class CommunityServiceCommentFragment extends BaseFragment {

    private TitleCommonLayout titleLayout;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;

    private EditText commentEdit;
    TextView wordCountText;
    Context context;

    /**
     * The limit that submitComment enforces; the initial "0/140" label repeats it by hand.
     */
    private final int maxLength = 140;//最大140个字

    private String serviceId = "";//服务id
    private String communityId = "";//小区id

    View.OnClickListener clickListener = new CommentClickListener(this);

    private void initViews() {
        titleLayout = (TitleCommonLayout) UiHelper.findView(rootView, R.id.title_layout);
        leftText = titleLayout.getTitle_bar_left_txt();
        titleText = titleLayout.getTitle_bar_title_txt();
        rightText = titleLayout.getTitle_bar_right_txt();

        commentEdit = (EditText) UiHelper.findView(rootView, R.id.community_service_comment_edittext);
        wordCountText = (TextView) UiHelper.findView(rootView, R.id.community_service_comment_words);

        //标题栏
        titleText.setText(getString(R.string.home_btn_comments));
        rightText.setText(getString(R.string.release_title));
        rightText.setVisibility(View.VISIBLE);
        // Removes the title bar's default icons from the right-hand text so only the release label
        // shows.
        rightText.setCompoundDrawables(null, null, null, null);
        wordCountText.setText("0/140");
        rightText.setOnClickListener(clickListener);
        leftText.setOnClickListener(clickListener);
        postStatusBarPadding(titleLayout);

        // The watcher is attached after the initial "0/140" text is set.
        commentEdit.addTextChangedListener(new CommentLengthWatcher(this));
    }

    /**
     * 提交评论
     */
    final void submitComment() {
        // The token is sent as it is, without an emptiness check.
        String token = UserSession.getInstance().getAccessToken();
        // Exactly 140 characters passes, 141 shows the toast; empty text is not rejected here.
        if (commentEdit.length() > maxLength) {
            ToastHelper.show(getString(R.string.service_comment_number_of_words));
            return;
        }

        showLoading6();

        String content = commentEdit.getText().toString();
        CommunityApi.getInstance().addServiceComment(token, serviceId, communityId, content, new CommentSubmitCallback(this), this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered without an isRegistered check, so this expects to run once per registration.
        de.greenrobot.event.EventBus.getDefault().register(this);
        context = this.requireHostActivity();
        initViews();
        // The ids are read after the views are set up, which is still before any submit can use
        // them.
        serviceId = getArguments().getString("serviceId");
        communityId = getArguments().getString("communityId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        return inflater.inflate(R.layout.card_community_service_comment_layout, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Left empty, but it is the handler that EventBus's registration looks for; EventBus rejects a
     * subscriber with no onEvent method.
     */
    public void onEvent(EventBusObject event) {

    }


}
