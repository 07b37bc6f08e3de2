/*
 * Shows a full-screen publish menu whose entries depend on whether a community was given, bringing
 * the panel and then each item in one by one. Item taps reach onClick, which either opens a screen
 * directly or asks PublishPresenter for a server check. The check's callbacks return through
 * openHouseRenting or handleItemType while the popup is attached. dismiss() only plays the exit
 * slide, and the window closes when the exit listener calls superDismiss.
 */
package com.obdavex.app.supercommunity.widget.popup;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.d.lib.common.component.mvp.MvpView;
import com.d.lib.common.util.DimenUtils;
import com.d.lib.common.util.GsonUtils;
import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.popup.AbstractPopup;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.model.entity.community.CommunityDetailEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.module.square.activity.AppraisePropertyActivity;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.permission.PermissionHelper;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布的弹窗
 */
public class PublishPopup extends AbstractPopup implements MvpView, View.OnClickListener {
    /**
     * May be null; then the praise item is left out, so onClick's praise branch, the only one that
     * dereferences it, cannot be reached.
     */
    private final CommunityDetailEntityWrapper.DataBean community;
    private ValueAnimator enterAnimator, exitAnimator;

    PublishPresenter presenter;
    View rootContainer;
    LinearLayout itemContainer;
    /**
     * Measured height of rootContainer; the panel starts this far down on entry and slides to this
     * offset on exit.
     */
    float containerHeight;

    public PublishPopup(Activity context, CommunityDetailEntityWrapper.DataBean community) {
        super(context, R.layout.popup_publish, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true, 0);
        this.community = community;
        // Relies on bindView having set itemContainer before the constructor body runs.
        initItems();
    }

    /**
     * Each dismiss builds a fresh exit animator; cancelling the previous one keeps two exit slides
     * from driving Y together.
     */
    private void initExitAnimator(){
        if(exitAnimator != null){
            exitAnimator.cancel();
        }

        exitAnimator = ValueAnimator.ofFloat(0, 1);
        exitAnimator.setTarget(rootContainer);
        exitAnimator.setDuration(350);
        exitAnimator.setInterpolator(new AccelerateInterpolator());
        exitAnimator.addUpdateListener(new PublishExitUpdateListener(this));
        exitAnimator.addListener(new PublishExitAnimatorListener(this));
    }

    final void openHouseRenting(){
        dismiss();
        UserServiceActivity.startWithType(mContext, "HOUSE_RENTING", "");
    }

    private void initItems() {
        // Builds three items, or four with the praise item first when a community is present.
        List<PublishItem> list = PublishItem.buildItems(community != null);
        for (PublishItem item : list) {
            View v = item.createView(mContext, itemContainer);
            v.setTag(item);
            v.setOnClickListener(this);
            itemContainer.addView(v);
        }
        // The enter animator's range and duration depend on the item count, so it is built after
        // every item has been added.
        initItemAnimator(itemContainer.getChildCount());
    }

    final void superDismiss(){
        super.dismiss();
    }

    @Override
    protected void bindView(View view) {
        rootContainer = ViewHelper.findViewById(view, R.id.flyt_root_container);
        itemContainer = ViewHelper.findViewById(view, R.id.llyt_container);
        // Registering llyt_bottom makes taps on the panel get consumed there instead of reaching
        // the flyt_root backdrop.
        ViewHelper.setOnClickListener(view, new PublishClickListener(this), R.id.flyt_root, R.id.llyt_bottom, R.id.iv_close);
    }

    @Override
    public void dismiss() {
        if(isShowing()) {
            if(enterAnimator != null && enterAnimator.isRunning()) {
                enterAnimator.cancel();
            }

            initExitAnimator();
            exitAnimator.start();
        }
    }

    @Override
    protected void init() {
        presenter = new PublishPresenter(mContext.getApplicationContext());
        setOnDismissListener(new PublishDismissListener(this));
        // Needs rootContainer already bound by bindView.
        containerHeight = DimenUtils.getMeasuredHeight(rootContainer);
    }

    @Override
    public void onClick(View v) {
        PublishItem item = (PublishItem) v.getTag();
        if (item == null) {
            return;
        }

        switch (item.iconRes) {
            case R.drawable.ic_publish_item_praise_property://表扬物业

                dismiss();
                HousekeeperModel model = new HousekeeperModel();
                // community is non-null here, because buildItems adds this item only when one was
                // given.
                model.communityId = community.getId();
                model.communityName = community.getName();
                model.cityName = community.getCityName();

                AppraisePropertyActivity.start(mContext, AppraisePropertyActivity.TYPE_EDIT, GsonUtils.getInstance().toJson(model));
                break;
            case R.drawable.ic_publish_item_rent:
                // Rental first asks the server whether the user is a certified owner, and
                // RoomerCallback continues from there.
                presenter.publishRental();
                break;
            case R.drawable.ic_publish_item_text:
                // The values 0 and 1 come back through PostCallback as handleItemType's type.
                presenter.publishPost(0);
                break;
            case R.drawable.ic_publish_item_video:
                presenter.publishPost(1);
                break;
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Cancelling and then starting restarts the staggered entry from the beginning.
        enterAnimator.cancel();
        enterAnimator.start();
        // Attached only while the popup is showing, so presenter callbacks can reach it.
        presenter.attachView(this);
    }

    private void initItemAnimator(int childCount){
        if(enterAnimator != null){
            enterAnimator.cancel();
        }

        // Items start 270dp below their place, which is 810 px at density 3; the panel's own
        // offset is containerHeight instead.
        float distance = DisplayUtils.dp2px(270);
        for(int i = 0; i < itemContainer.getChildCount(); i++) {
            itemContainer.getChildAt(i).setY(distance);
        }
        // One unit for the panel plus one per item: with 4 items the value runs 0 to 5 over 750
        // ms. Under the accelerating interpolator the value is 5×f², so the panel's unit takes
        // about 45% of the time (f up to √0.2 ≈ 0.447), while the last item takes about 11%.
        enterAnimator = ValueAnimator.ofFloat(0 , (childCount + 1) * 1.0f);
        enterAnimator.setTarget(itemContainer);
        enterAnimator.setDuration((childCount + 1) * 150);
        enterAnimator.setInterpolator(new AccelerateInterpolator());
        enterAnimator.addUpdateListener(new PublishEnterUpdateListener(this, distance));
        enterAnimator.addListener(new PublishEnterAnimatorListener(this));
    }

    /**
     * Type 0 opens the publish screen at once, passing the community name or an empty string. Type
     * 1 first requests audio and storage permissions and continues in PublishPermissionCallback.
     * Any other type does nothing.
     */
    final void handleItemType(int type){
        switch (type){
            case 0:
                dismiss();
                CommunityCommentActivity.startWithPublish(mContext, type, community != null ? community.getName() : "");
                break;
            case 1://录音
                PermissionHelper.requestAudioStorage((Activity) mContext, new PublishPermissionCallback(this, type));
                break;
            default:
                break;
        }
    }

    /**
     * Reaches the popup only through callbacks that check getView() for null first.
     */
    public static class PublishPresenter extends MvpBasePresenter<PublishPopup> {

        public PublishPresenter(Context context) {
            super(context);
        }

        public void publishRental() {
            String accessToken = UserSession.getInstance().getAccessToken();
            // Without an access token the server check is skipped and the owner-only message is
            // shown.
            if (TextUtils.isEmpty(accessToken)) {
                ToastUtil.showToast("只有业主才能发布闲置房源哦");
                return;
            }
            CommunityApi.getInstance().isMemberCertOwner(accessToken, new RoomerCallback(this), "");
        }

        /**
         * postTime is passed on as PostCallback's type; only 0 and 1 are handled after that.
         */
        public void publishPost(int postTime) {
            CommunityApi.getInstance().getCardCommunityList(new PostCallback(this, postTime), "");
        }
    }

    /**
     * An icon and label for one menu entry; iconRes also identifies the entry in onClick.
     */
    public static class PublishItem {
        @DrawableRes
        public int iconRes;
        public String label;

        public PublishItem(int iconRes, String label) {
            this.iconRes = iconRes;
            this.label = label;
        }

        @NonNull
        public static List<PublishItem> buildItems(boolean valid) {
            List<PublishItem> list = new ArrayList<>();
            if(valid){
                list.add(new PublishItem(R.drawable.ic_publish_item_praise_property, "表扬物业"));
            }

            list.add(new PublishItem(R.drawable.ic_publish_item_rent, "放租"));
            list.add(new PublishItem(R.drawable.ic_publish_item_text, "图文"));
            list.add(new PublishItem(R.drawable.ic_publish_item_video, "视频"));
            return list;
        }

        public View createView(Context context, ViewGroup parent) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.item_publish, parent, false);
            ImageView imageView = (ImageView) ViewHelper.findViewById(view, R.id.iv_item);
            TextView tvItem = (TextView) ViewHelper.findViewById(view, R.id.tv_item);
            imageView.setImageDrawable(ContextCompat.getDrawable(context, iconRes));
            tvItem.setText(label);
            return view;
        }
    }
}
