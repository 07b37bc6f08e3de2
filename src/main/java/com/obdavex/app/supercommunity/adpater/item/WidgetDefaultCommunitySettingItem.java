/*
 * A custom row view for choosing a widget's default community. It inflates item_default_setting
 * into itself, and bindBean marks the row as chosen or not. A row is chosen when its position
 * equals mCurrentPosition, or when -1 is passed and the bean's id matches the community stored in
 * CommunityState. Binding a chosen row also writes its id, name and city id into the
 * WidgetSaveSelectId singleton and posts that singleton on EventBus, so each bind of a chosen row
 * publishes the selection again.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCommunityBean;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetSaveSelectId;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.UiHelper;

public class WidgetDefaultCommunitySettingItem extends RelativeLayout {

    private TextView nameText;
    private TextView cityText;
    private ImageView checkBox;
    private LinearLayout itemLayout;

    public WidgetDefaultCommunitySettingItem(Context context,  AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Inflating with this view as root attaches the layout beneath it, and the four child views
     * are looked up in that inflated tree.
     */
    private void initViews() {
        View view = View.inflate(getContext(), R.layout.item_default_setting, this);
        itemLayout = (LinearLayout) UiHelper.findView(view, R.id.itemWidgetDefaultSetting);
        checkBox = (ImageView) UiHelper.findView(view, R.id.default_setting_communitycheckBox);
        nameText = (TextView) UiHelper.findView(view, R.id.default_setting_communitytext);
        cityText = (TextView) UiHelper.findView(view, R.id.default_setting_city);
    }

    public void bindBean(final WidgetCommunityBean.DataBean bean, int position, final String cityName, int mCurrentPosition){

        // With a null bean the row keeps whatever it showed before.
        if (bean == null) {
            return;
        }

        String communityId, communityName;

        // cityText shows the bean's name, while nameText is only shown or hidden below and never
        // given text here.
        cityText.setText(bean.getName());

        String mCommunityId = CommunityState.getInstance().getCommunityId();
        communityId= "" + bean.getId();
        communityName = bean.getName();

        // Example: with stored id "12", a bean of id 12 at position 3 and mCurrentPosition -1,
        // position 3 becomes current and the row is chosen. With mCurrentPosition 5, the stored id
        // would not override it. The reassignment changes only this call's parameter, not the
        // caller's value.
        if(!TextUtils.isEmpty(mCommunityId)){
            if(mCommunityId.equals(communityId) && mCurrentPosition == -1){
                mCurrentPosition = position;
            }
        }
        // Even and odd positions run the same steps. The only difference is whether the logged id
        // comes from bean.getId() or from communityId, which hold the same text.
        if(position%2 == 0){
            if (mCurrentPosition == position){
                // Selected and pressed set to true, plus the blue check image, mark the row as
                // chosen; the other branch resets all three and hides nameText.
                itemLayout.setSelected(true);
                itemLayout.setPressed(true);
                checkBox.setImageResource(R.drawable.ic_chose_one_blue);
                nameText.setVisibility(View.VISIBLE);
                saveSelection(communityId,communityName,bean.getCityId()+"");
                LogUtil.logDebugWithTag("communityId", bean.getId()+"");
            } else {
                itemLayout.setSelected(false);
                itemLayout.setPressed(false);
                checkBox.setImageResource(R.drawable.ic_chose_one_gray);
                nameText.setVisibility(View.GONE);
            }
        }else{
            if (mCurrentPosition == position){
                itemLayout.setSelected(true);
                itemLayout.setPressed(true);
                checkBox.setImageResource(R.drawable.ic_chose_one_blue);
                nameText.setVisibility(View.VISIBLE);
                saveSelection(communityId,communityName,bean.getCityId()+"");
                LogUtil.logDebugWithTag("communityId", communityId);
            } else {
                itemLayout.setSelected(false);
                itemLayout.setPressed(false);
                checkBox.setImageResource(R.drawable.ic_chose_one_gray);
                nameText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Id, name and city id are set before the post, so subscribers receive the singleton already
     * holding the new values.
     */
    private void saveSelection(String communityId, String name, String cityId) {
        WidgetSaveSelectId.getInstance().setSelectId(communityId);
        WidgetSaveSelectId.getInstance().setSelectName(name);
        WidgetSaveSelectId.getInstance().setCityId(cityId);
        de.greenrobot.event.EventBus.getDefault().post(WidgetSaveSelectId.getInstance());
    }
}
