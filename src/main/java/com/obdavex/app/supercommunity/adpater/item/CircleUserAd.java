/*
 * A horizontal card of suggested users that inflates card_circle_user_ad and fills a RecyclerView
 * through the inner UserAdapter. bindData copies the user entries out of the card item and builds
 * a fresh adapter on each call. For each row the adapter sets the name and avatar, picks a
 * shared-category tag from categoryList, and sets the follow labels through updateFollowState.
 * queryRelation and requestFollow send remove-focus and add-focus requests through CommunityApi
 * with the session token, and hand both labels to a callback. bindData must run before any row
 * binds, because onBindViewHolder loads avatars with the context field that bindData sets.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.mvp.component.glide.AvatarLoader;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.UiHelper;
import com.obdavex.app.supercommunity.widget.MyRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @description    : 圈子添加用户广告
 */
public class CircleUserAd extends RelativeLayout {
    private MyRecyclerView recyclerView;
    Context context;
    private TextView rightLabel;
    final FocusListBean.DataBean.ListBean listBean = new FocusListBean.DataBean.ListBean();


    public CircleUserAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Field initializers run after super() but before the constructor body, so this listener
     * already exists when initViews attaches it to rightLabel.
     */
    OnClickListener clickListener = new CircleUserAdClickListener(this);

    private void initViews() {
        View rootView = inflate(getContext(), R.layout.card_circle_user_ad, this);
        // The id must resolve to a MyRecyclerView in card_circle_user_ad, or the cast fails here.
        recyclerView = (MyRecyclerView) UiHelper.findView(rootView, R.id.horizontalListView);
        rightLabel = (TextView) UiHelper.findView(rootView, R.id.label_right);
        // Only the right label gets the card-level listener; each row's views get their own
        // listener in onBindViewHolder.
        rightLabel.setOnClickListener(clickListener);
    }

    public void bindData(Context context, CardAdapter.CardItem mItem) {
        // This stored context is what the row adapter passes to AvatarLoader, so it has to be set
        // before setAdapter below triggers binding.
        this.context = context;
        List<FocusListBean.DataBean.ListBean> list = new ArrayList<>();

        Object data = mItem.getData();
        // Any data that is not an ArrayList, null included, leaves the list empty, so the strip
        // shows no rows. The elements are cast without a check, so each one must really be a
        // ListBean.
        if (data instanceof ArrayList) {
            ArrayList<FocusListBean.DataBean.ListBean> lists = (ArrayList<FocusListBean.DataBean.ListBean>) data;
            for (FocusListBean.DataBean.ListBean listBean : lists) {
                list.add(listBean);
            }
        }


        // A new adapter and layout manager replace the old ones on every bind, so no row state
        // carries over between binds.
        UserAdapter horizontalAdapter = new UserAdapter(list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(horizontalAdapter);

    }


    /**
     * 用户适配器
     */
    class UserAdapter extends RecyclerView.Adapter {
        final CircleUserAd ad = CircleUserAd.this;
        private List<FocusListBean.DataBean.ListBean> items;

        /**
         * A null list is not stored and leaves items unset.
         */
        public UserAdapter(List<FocusListBean.DataBean.ListBean> items) {
            if (items == null) {
                return;
            }
            this.items = items;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            if (items == null) {
                return;
            }
            // The cast holds because onCreateViewHolder only ever creates UserViewHolder
            // instances.
            UserViewHolder userViewHolder = (UserViewHolder) holder;
            UiHelper.setTextOrEmpty(userViewHolder.userName, items.get(position).nickName);
            AvatarLoader.loadAvatar(context, items.get(position).userPic, items.get(position).nickName,
                    userViewHolder.headPortrait, userViewHolder.headText);
            // Category 1 sets isCommon and category 2 sets isCommonCircle. Other values are
            // ignored, and repeats just set the same flag again.
            boolean isCommon = false, isCommonCircle = false;
            if (items.get(position).categoryList != null) {
                for (int i = 0; i < items.get(position).categoryList.size(); i++) {
                    if (items.get(position).categoryList.get(i).category == 1) {
                        isCommon = true;
                    }
                    if (items.get(position).categoryList.get(i).category == 2) {
                        isCommonCircle = true;
                    }
                }
            }

            // The four flag combinations pick the tag. With no match the tag is INVISIBLE, so it
            // still takes up space. Category 2 alone gives the circle text and category 1 alone
            // gives the community text. For categories [2, 1] both flags are set, so the combined
            // text is shown.
            if (!isCommonCircle && !isCommon) {
                userViewHolder.circleNum.setVisibility(INVISIBLE);
            } else if (isCommonCircle && !isCommon) {

                userViewHolder.circleNum.setVisibility(VISIBLE);
                userViewHolder.circleNum.setText("共同圈子");
            } else if (!isCommonCircle && isCommon) {

                userViewHolder.circleNum.setVisibility(VISIBLE);
                userViewHolder.circleNum.setText("共同社区");
            } else {

                userViewHolder.circleNum.setVisibility(VISIBLE);
                userViewHolder.circleNum.setText("共同社区/圈子");
            }

            // relateFocus (0, 1, 2 or anything else) decides which of the two follow labels is
            // visible and what text it shows.
            updateFollowState(items.get(position).relateFocus, userViewHolder.isFollowLabel, userViewHolder.noFollowLabel);
            // The numeric toUid becomes a string here, for example 42 becomes "42".
            final String uid = items.get(position).toUid + "";
            // One listener is built per bind, holding this row's uid and holder, and it is shared
            // by both follow labels and both avatar views.
            CircleUserClickListener circleUserClickListener = new CircleUserClickListener(this,uid,userViewHolder);
            userViewHolder.isFollowLabel.setOnClickListener(circleUserClickListener);
            userViewHolder.noFollowLabel.setOnClickListener(circleUserClickListener);

                userViewHolder.headText.setOnClickListener(circleUserClickListener);
                userViewHolder.headPortrait.setOnClickListener(circleUserClickListener);


        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = View.inflate(parent.getContext(), R.layout.item_nearby_user, null);
            return new UserViewHolder(view);
        }

    }

    /**
     * The six child views are looked up once per inflated row and reused each time the row is
     * rebound.
     */
    class UserViewHolder extends RecyclerView.ViewHolder {
        private final TextView userName;
        private final TextView circleNum;
        final TextView isFollowLabel;
        private final TextView headText;
        final TextView noFollowLabel;

        private final ImageView headPortrait;

        public UserViewHolder(View itemView) {
            super(itemView);
            userName = (TextView) UiHelper.findView(itemView, R.id.user_name);
            circleNum = (TextView) UiHelper.findView(itemView, R.id.circle_num);
            isFollowLabel = (TextView) UiHelper.findView(itemView, R.id.is_follow);
            noFollowLabel = (TextView) UiHelper.findView(itemView, R.id.no_follow);
            headText = (TextView) UiHelper.findView(itemView, R.id.community_card_item_head_text);
            headPortrait = (ImageView) UiHelper.findView(itemView, R.id.community_card_item_head_portrait);
        }
    }


    /**
     * Silently does nothing when not logged in. Despite its name it calls removeFocusById and
     * reports the result to CancelFocusCallback.
     */
    final void queryRelation(String uid, final TextView isFollowLabel, final TextView no_follow) {

        // With no login bean the request is dropped without any feedback to the user.
        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }
        // The uid is passed as a string, and this view goes along as the last argument with the
        // callback that receives both labels.
        CommunityApi.getInstance().removeFocusById(UserSession.getInstance().getAccessToken(), "" + uid,
                new CancelFocusCallback(this, isFollowLabel, no_follow), CircleUserAd.this);


    }

    /**
     * 根据关注状态更新标签显示
     */
    void updateFollowState(int status, final TextView isFollowLabel, final TextView no_follow) {
        // Status 0 shows only the not-followed label. Status 1 and status 2 hide it and show the
        // followed label with different text. Any other value leaves the followed label INVISIBLE,
        // still holding its space, and the not-followed label GONE.
        switch (status) {
            case 0:
                isFollowLabel.setVisibility(View.GONE);
                no_follow.setVisibility(View.VISIBLE);
                break;
            case 1:
                isFollowLabel.setText("已关注");
                isFollowLabel.setVisibility(View.VISIBLE);
                no_follow.setVisibility(View.GONE);
                break;
            case 2:
                isFollowLabel.setText("互相关注");
                isFollowLabel.setVisibility(View.VISIBLE);
                no_follow.setVisibility(View.GONE);
                break;
            default:
                isFollowLabel.setVisibility(View.INVISIBLE);
                no_follow.setVisibility(View.GONE);
        }
    }

    /**
     * 请求关注
     */
    void requestFollow(String toUid, final TextView isFollowLabel, final TextView no_follow) {
        // Skipped with no feedback when there is no login; otherwise the add-focus result goes to
        // FollowCallback along with both labels.
        if (UserSession.getInstance().getLoginBean() == null) {
            return;
        }
        // The same token and string uid pattern as queryRelation, but it calls addFocusById with a
        // FollowCallback.
        CommunityApi.getInstance().addFocusById(UserSession.getInstance().getAccessToken(), "" + toUid,
                new FollowCallback(this, isFollowLabel, no_follow), CircleUserAd.this);
    }


}
