/*
 * Drives an expandable list of point-earning actions. Each DataBean is a group headed by its
 * action type name, and its ActionsBean entries are the child rows. getChildView fills a row and
 * chooses which of the value text, the active button with its number, or the gray button is shown.
 * It also loads the icon through Glide with ImageLoadListener as a fallback and attaches an
 * ActionClickListener. That listener checks login and then calls handleAction, which maps the
 * action id to a screen, a ServiceLauncher request, a web page, or the submitAction request;
 * submitAction's ActionCallback later calls showLoading.
 */
package com.obdavex.app.supercommunity.adpater;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.EnvHelper;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.CommonFragmentActivity;
import com.obdavex.app.supercommunity.client.EntranceGuadActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.service.start.ServiceLauncher;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.mvp.component.glide.GlideOptionsProvider;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.ViewFinder;
import com.obdavex.app.supercommunity.widget.popup.PublishPopup;
import com.obdavex.app.supercommunity.model.entity.IntegralAction.IntegralActionBean;
import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceEntityWrapper;

import java.util.List;

public class IntegralActionAdapter extends BaseExpandableListAdapter {

    /**
     * The caller's list, read directly on every call. Every group's getActions() must be non-null,
     * because getChildrenCount and getChildView call into it without checks.
     */
    private final List<IntegralActionBean.DataBean> groups;
    private final Context context;
    /**
     * Created lazily by showLoading and reused on later calls.
     */
    private PublishPopup loadingDialog;

    /**
     * Action ids matched in handleAction. Id 2, like any id outside 1 to 14, falls to the default
     * branch and does nothing.
     */
    public static final int ACTION_TYPE_1 = 1;
    public static final int ACTION_TYPE_2 = 2;
    public static final int ACTION_TYPE_3 = 3;
    public static final int ACTION_TYPE_4 = 4;
    public static final int ACTION_TYPE_5 = 5;
    public static final int ACTION_TYPE_6 = 6;
    public static final int ACTION_TYPE_7 = 7;
    public static final int ACTION_TYPE_8 = 8;
    public static final int ACTION_TYPE_9 = 9;
    public static final int ACTION_TYPE_10 = 10;
    public static final int ACTION_TYPE_11 = 11;
    public static final int ACTION_TYPE_12 = 12;
    public static final int ACTION_TYPE_13 = 13;
    public static final int ACTION_TYPE_14 = 14;

    public IntegralActionAdapter(Context context, List<IntegralActionBean.DataBean> groups) {
        this.groups = groups;
        this.context = context;
    }

    /**
     * Builds a service entry with id 4, type 2, provide type 1 and page type 1. It launches that
     * entry for the community id stored under community_id_local, which becomes the string "-1"
     * when nothing is stored.
     */
    private void requestCommunityService(String remark) {
        CommunityServiceEntityWrapper.DataBean.ListBean item = new CommunityServiceEntityWrapper.DataBean.ListBean();
        item.setId(4);
        item.setType(2);
        item.setProvideType(1);
        item.setPageType(1);
        new ServiceLauncher(ActivityStack.getInstance().getCurrentActivity())
                .launchService(item, String.valueOf(SharedPrefs.getInstance().getInt("community_id_local", -1)));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Like getChildView, this indexes the group's actions directly, so both positions must be
        // in range.
        return groups.get(groupPosition).getActions().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // A child's id is its index within its group, and group ids are likewise group indexes.
        // These are the ids that hasStableIds reports as stable.
        return (long) childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        // A new row is inflated and its views are cached in a ChildViewHolder kept as the view's
        // tag. A recycled row takes the holder back from its tag instead of searching again.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_getintegral, parent, false);
            holder = new ChildViewHolder();
            holder.iconView = (ImageView) ViewFinder.findView(convertView, R.id.intergralImg);
            holder.nameView = (TextView) ViewFinder.findView(convertView, R.id.actionName);
            holder.descView = (TextView) ViewFinder.findView(convertView, R.id.actionDesc);
            holder.valueView = (TextView) ViewFinder.findView(convertView, R.id.actionValue);
            holder.itemView = (RelativeLayout) ViewFinder.findView(convertView, R.id.item_view);
            holder.buttonView = (TextView) ViewFinder.findView(convertView, R.id.action_button);
            holder.numberView = (TextView) ViewFinder.findView(convertView, R.id.action_number);
            holder.grayButtonView = (TextView) ViewFinder.findView(convertView, R.id.action_button_gray);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        IntegralActionBean.DataBean.ActionsBean action = groups.get(groupPosition)
                .getActions().get(childPosition);
        holder.nameView.setText(action.getActionName());
        holder.descView.setText(action.getActionDesc());
        // The same rule description fills both the value text and the number beside the button.
        // The branch below decides which of the two is visible.
        holder.valueView.setText(action.getBonusPointRuleDesc());
        holder.itemView.setTag(action);
        holder.numberView.setText(action.getBonusPointRuleDesc());
        // Id 0 marks a row without a button, so only the value text shows. Other ids show the gray
        // button when complete is 1, and otherwise the active button with its number. Every branch
        // sets all the views involved because a recycled row keeps its old visibility.
        if (action.getActionId() == 0) {
            holder.valueView.setVisibility(View.VISIBLE);
            holder.buttonView.setVisibility(View.GONE);
            holder.numberView.setVisibility(View.GONE);
            holder.grayButtonView.setVisibility(View.GONE);
        } else {
            holder.valueView.setVisibility(View.GONE);
            if (action.complete == 1) {
                holder.grayButtonView.setVisibility(View.VISIBLE);
                holder.buttonView.setVisibility(View.GONE);
                holder.numberView.setVisibility(View.GONE);
            } else {
                holder.buttonView.setVisibility(View.VISIBLE);
                holder.numberView.setVisibility(View.VISIBLE);
                holder.grayButtonView.setVisibility(View.GONE);
            }
        }

        // A new listener on every bind replaces the one from the row's previous action, so a click
        // always acts on the action shown now.
        holder.buttonView.setOnClickListener(new ActionClickListener(IntegralActionAdapter.this, action));

        // Calling into() on a recycled icon view replaces any request still pending for it. On
        // failure, ImageLoadListener falls back to the default icon.
        Glide.with(context)
                .load(action.getPng())
                .apply(GlideOptionsProvider.getCommunityOptions())
                .listener(new ImageLoadListener(this, holder))
                .into(holder.iconView);

        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires getActions() to be non-null for the group.
        return groups.get(groupPosition).getActions().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return (long) groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            // Same holder-in-tag pattern as child rows, but the holder keeps only the title view.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_getintegral_title, parent, false);
            holder = new GroupViewHolder();
            holder.titleView = (TextView) ViewFinder.findView(convertView, R.id.getIntegralTitle);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.titleView.setText(groups.get(groupPosition).getActionTypeName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Called by ActionClickListener once the user is logged in. Ids 1 and 3 open the user-service
     * screen and 4 and 5 the invite page. Ids 6, 7, 8 and 11 submit service requests, 9 opens the
     * entrance screen, and 10 launches the community service. Ids 12 and 13 open jumpLink in the
     * web screen, and 14 sends submitAction for the current community.
     */
    final void handleAction(int actionId, String jumpLink) {
        switch (actionId) {
            case ACTION_TYPE_1:
            case ACTION_TYPE_3:
                UserServiceActivity.startWithSource(ActivityStack.getInstance().getCurrentActivity(), "PROPERTY_IDENTIFY", "", "REACTACTIVITY_FROM_ME");
                break;
            case ACTION_TYPE_4:
            case ACTION_TYPE_5:
                CommonFragmentActivity.startWithType(ActivityStack.getInstance().getCurrentActivity(), CommonFragmentActivity.TYPE_ME_INVITE);
                break;
            case ACTION_TYPE_6:
            case ACTION_TYPE_7:
                // Service ids and page types per action: ids 6 and 7 send service 5 with page type
                // 0, id 8 sends service 9 with page type 1, and id 11 sends service 6 with page
                // type 0.
                submitServiceRequest(5, "", 0);
                break;
            case ACTION_TYPE_8:
                submitServiceRequest(9, "", 1);
                break;
            case ACTION_TYPE_9:
                // This case takes BaseActivity's top activity, while the other cases use
                // ActivityStack's current activity.
                EntranceGuadActivity.start(BaseActivity.getTopActivity());
                break;
            case ACTION_TYPE_10:
                requestCommunityService("");
                break;
            case ACTION_TYPE_11:
                submitServiceRequest(6, "", 0);
                break;
            case ACTION_TYPE_12:
            case ACTION_TYPE_13: {
                // Both paths below launch jumpLink in ServiceWebActivity with the adapter's
                // context, whatever value env holds.
                int env = EnvHelper.getEnvType(App.getInstance());
                if (0 == env || 1 == env || 2 == env) {
                    ServiceWebActivity.launch(context, jumpLink);
                    break;
                }
                ServiceWebActivity.launch(context, jumpLink);
                break;
            }
            case ACTION_TYPE_14:
                String communityId = CommunityState.getInstance().getCommunityId();
                submitAction(communityId);
                break;
            default:
                break;
        }

    }

    /**
     * Called by ActionCallback on success. The popup is built once, on whichever activity is on
     * top at the first call, and later calls show that same popup again.
     */
    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new PublishPopup(BaseActivity.getTopActivity(), null);
        }
        loadingDialog.show();
    }

    /**
     * Returns without sending anything when no access token is held. Otherwise the result goes to
     * an ActionCallback bound to this adapter.
     */
    public void submitAction(String communityId) {
        String accessToken = UserSession.getInstance().getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        CommunityApi.getInstance().authCardInfo(accessToken, communityId, new ActionCallback(this), this);
    }

    /**
     * Builds a type-1, provide-type-1 service entry with the given id and page type, and logs its
     * fields. It then starts the entry with "1", the remark and request type 2, the same 2 that
     * appears in the log text.
     */
    private void submitServiceRequest(int serviceId, String remark, int pageType) {
        CommunityServiceEntityWrapper.DataBean.ListBean item = new CommunityServiceEntityWrapper.DataBean.ListBean();
        item.setId(serviceId);
        item.setType(1);
        item.setProvideType(1);
        item.setPageType(pageType);
        LogUtil.logDebugWithTag("", "" + item.getId()
                + "--type:" + item.getType()
                + "--provideType:" + item.getProvideType()
                + "--pageType:" + item.getPageType()
                + "--requestType:" + 2);
        ServiceLauncher opener = new ServiceLauncher(ActivityStack.getInstance().getCurrentActivity());
        opener.startService("1", remark, item, (short) 2);
    }

    /**
     * Cached views of one child row, kept as the row view's tag. Package-private so that
     * ImageLoadListener can reach iconView.
     */
    static class ChildViewHolder {
        ImageView iconView;
        TextView valueView;
        TextView nameView;
        TextView descView;
        RelativeLayout itemView;
        TextView buttonView;
        TextView numberView;
        TextView grayButtonView;

        /**
         * Private, so only code inside the enclosing adapter can create holders.
         */
        private ChildViewHolder() {}
    }

    private static class GroupViewHolder {
        TextView titleView;
    }
}
