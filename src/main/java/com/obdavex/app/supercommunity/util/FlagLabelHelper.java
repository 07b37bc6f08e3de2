/*
 * Sets a small label TextView to show where a shared item comes from. Share type 1 or 2 picks an
 * icon, a text color and a text; any other code hides the view. The three-argument overload lets a
 * shop type of 3 override the share type with a third label. Resources are fetched through
 * BaseActivity.getTopActivity() on each call, so it must return an activity or the chained call
 * throws. The helper holds no fields, so the single instance serves every caller.
 */
package com.obdavex.app.supercommunity.util;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.BaseActivity;

public class FlagLabelHelper {
    private FlagLabelHelper(){

    }
    /**
     * Created eagerly when the class loads; the private constructor keeps it the only instance.
     */
    private static final FlagLabelHelper instance = new FlagLabelHelper();
    public static FlagLabelHelper getInstance(){
        return instance;
    }

    /**
     * Share type 0 hides the label. 1 and 2 each set icon, color and text. Any other value falls
     * through the switch with a null drawable and is hidden the same way.
     */
    public void setFlagLabel(int shareType,TextView tv_flaglabel){
        if(shareType==0){
            tv_flaglabel.setVisibility(View.GONE);
        }else {

            Drawable drawable = null;
            switch (shareType){
                case 1:
                    drawable = BaseActivity.getTopActivity().getResources().getDrawable(R.drawable.ic_flag_community);
                    tv_flaglabel.setTextColor(BaseActivity.getTopActivity().getResources().getColor(R.color.color_yellow_community));
                    tv_flaglabel.setText("社区");
                    break;
                case 2:
                    drawable = BaseActivity.getTopActivity().getResources().getDrawable(R.drawable.ic_flag_circle);
                    tv_flaglabel.setTextColor(BaseActivity.getTopActivity().getResources().getColor(R.color.color_green_community));
                    tv_flaglabel.setText("圈子");
                    break;
            }
            // Reached with null when shareType matched no case, for example 5, so the view is
            // hidden and its text and color stay whatever they were before.
            if(drawable==null){
                tv_flaglabel.setVisibility(View.GONE);
            }else {
                // setCompoundDrawables draws with the drawable's current bounds, so they are fixed
                // to a 12dp square here before it is attached on the left.
                drawable.setBounds(0, 0, DisplayUtils.dp2px(12.0F), DisplayUtils.dp2px(12.0F));
                tv_flaglabel.setCompoundDrawables(drawable, null, null, null);
                tv_flaglabel.setVisibility(View.VISIBLE);
            }
        }
    }
    public void setFlagLabel(int shareType,int shop_type,TextView tv_flaglabel){
        // Shop type 3 wins over shareType, so (1, 3) shows the shop label rather than the type-1
        // label; for any other shop type this behaves like the two-argument overload.
        if(shop_type!=3){
            if(shareType==0){
                tv_flaglabel.setVisibility(View.GONE);
            }else {

                Drawable drawable = null;
                switch (shareType){
                    case 1:
                        drawable = BaseActivity.getTopActivity().getResources().getDrawable(R.drawable.ic_flag_community);
                        tv_flaglabel.setTextColor(BaseActivity.getTopActivity().getResources().getColor(R.color.color_yellow_community));
                        tv_flaglabel.setText("社区");
                        break;
                    case 2:
                        drawable = BaseActivity.getTopActivity().getResources().getDrawable(R.drawable.ic_flag_circle);
                        tv_flaglabel.setTextColor(BaseActivity.getTopActivity().getResources().getColor(R.color.color_green_community));
                        tv_flaglabel.setText("圈子");
                        break;
                }
                if(drawable==null){
                    tv_flaglabel.setVisibility(View.GONE);
                }else {
                    drawable.setBounds(0, 0, DisplayUtils.dp2px(12.0F), DisplayUtils.dp2px(12.0F));
                    tv_flaglabel.setCompoundDrawables(drawable, null, null, null);
                    tv_flaglabel.setVisibility(View.VISIBLE);
                }
            }
        }else {
            Drawable drawable = BaseActivity.getTopActivity().getResources().getDrawable(R.drawable.ic_flag_shopcat);
            tv_flaglabel.setTextColor(BaseActivity.getTopActivity().getResources().getColor(R.color.color_pink_name));
            tv_flaglabel.setText("店铺");
            if(drawable==null){
                tv_flaglabel.setVisibility(View.GONE);
            }else {
                drawable.setBounds(0, 0, DisplayUtils.dp2px(12.0F), DisplayUtils.dp2px(12.0F));
                tv_flaglabel.setCompoundDrawables(drawable, null, null, null);
                tv_flaglabel.setVisibility(View.VISIBLE);
            }
        }

    }
}
