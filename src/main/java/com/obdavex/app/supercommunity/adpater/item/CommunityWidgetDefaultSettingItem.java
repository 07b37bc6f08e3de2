/*
 * Shows one community row in the widget's default-community list and marks it selected when it
 * matches the chosen position or the stored preference. The selected row gets a blue check and a
 * visible label, and it publishes its id by storing it in the WidgetSaveSelectId singleton and
 * posting that singleton over EventBus. Every other row is shown with a gray check and its label
 * hidden.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.storage.AppPreferences;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetCommunityBean;
import com.obdavex.app.supercommunity.model.entity.widgetBean.WidgetSaveSelectId;

import de.greenrobot.event.EventBus;

public class CommunityWidgetDefaultSettingItem extends RelativeLayout{

    private LinearLayout itemLayout;
    private ImageView checkBox;
    private TextView communityText;
    private TextView cityText;

    public CommunityWidgetDefaultSettingItem(Context context,
                                             AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.item_default_setting, this);
        itemLayout = (LinearLayout) findViewById(R.id.itemWidgetDefaultSetting);
        checkBox = (ImageView) findViewById(R.id.default_setting_communitycheckBox);
        communityText = (TextView) findViewById(R.id.default_setting_communitytext);
        cityText = (TextView) findViewById(R.id.default_setting_city);
    }

    /**
     * mPos is the externally chosen position, and -1 means none; in that case, the row whose id
     * equals the stored "community" preference counts as chosen. For example, with mPos -1, a
     * stored "42" and this item's id 42 at position 3, currentPos becomes 3, so this row is
     * selected.
     */
    public void bindCommunity(final WidgetCommunityBean.DataBean mDataBean, final int position, String communityId, final int mPos) {
        if (mDataBean == null) {
            return;
        }
        cityText.setText(mDataBean.getName());
        int currentPos = mPos;

        String widget_community = AppPreferences.getInstance().getString("community");
        // Concatenation turns the id into its string form, both for comparison with the preference
        // and for saving.
        String communityId_send = "" + mDataBean.getId();

        if (!TextUtils.isEmpty(widget_community)) {
            if (widget_community.equals(communityId_send)) {
                if (currentPos == -1) {
                    currentPos = position;
                }
            }
        }

        // Both parity branches apply the same selected and unselected styling; they differ only in
        // how the logged id is built.
        if (position % 2 == 0) {
            if (currentPos == position) {
                itemLayout.setSelected(true);
                itemLayout.setPressed(true);
                checkBox.setImageResource(R.drawable.icon_chose_one_blue);
                communityText.setVisibility(VISIBLE);
                // The selected row publishes again on each bind, so subscribers can receive the
                // same id repeatedly as the list rebinds.
                saveSelectedId(communityId_send);
                LogUtil.logDebugWithTag("communityId", "" + mDataBean.getId());
            } else {
                itemLayout.setSelected(false);
                itemLayout.setPressed(false);
                checkBox.setImageResource(R.drawable.icon_chose_one_gray);
                communityText.setVisibility(GONE);
            }
        } else {
            if (currentPos == position) {
                itemLayout.setSelected(true);
                itemLayout.setPressed(true);
                checkBox.setImageResource(R.drawable.icon_chose_one_blue);
                communityText.setVisibility(VISIBLE);
                saveSelectedId(communityId_send);
                LogUtil.logDebugWithTag("communityId", communityId_send);
            } else {
                itemLayout.setSelected(false);
                itemLayout.setPressed(false);
                checkBox.setImageResource(R.drawable.icon_chose_one_gray);
                communityText.setVisibility(GONE);
            }
        }
    }

    /**
     * The singleton itself is the event object, so subscribers read the id from it rather than
     * from a separate payload.
     */
    private void saveSelectedId(String spendId) {
        //保存选择的id并通知订阅者
        WidgetSaveSelectId.getInstance().setSelectId(spendId);
        EventBus.getDefault().post(WidgetSaveSelectId.getInstance());
    }
}
