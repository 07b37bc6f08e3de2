/*
 * Places a given PopupWindow beside an anchor view, using the anchor's screen position and an
 * assumed popup size of 130dp wide by up to 200dp tall. From these it picks a horizontal shift and
 * whether the popup opens above or below the anchor. The popup passed in is the one shown, not
 * this instance.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.SystemUtil;

public class AnchoredPopupWindow extends PopupWindow {

    public AnchoredPopupWindow(Context mContext) {
        super(mContext);
    }

    /**
     * 显示在指定控件上方或下方
     */
    public void showAnchored(PopupWindow popup, View anchor, int height){
        showAnchoredWithOffset(popup, anchor, height, 0, 0);
    }

    /**
     * 显示在指定控件上方或下方
     */
    public void showAnchoredWithOffset(PopupWindow popup, View anchor, int height, int xPos, int yPos){
        // A null popup or anchor shows nothing.
        if(null == popup || null == anchor){
            return;
        }
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        //获取View距离屏幕右边及底部边距
        int distanceOfRight = SystemUtil.getScreenWidth() - x;
        int distanceOfBottom = SystemUtil.getScreenHeight() - y;
        //设置popup初始尺寸
        int initWidth = DisplayUtils.dp2px(130);
        int initHeight = DisplayUtils.dp2px(200);
        // Smaller of the requested height and 200dp; it is used only to decide above or below and
        // to place the popup above.
        int realHeight = initHeight > height ? height : initHeight;
        //控件宽于popup时的水平偏移
        int distance = 0;
        if(anchor.getWidth()>initWidth){
            // When the anchor is wider than the popup, this is half the difference, used to centre
            // the popup under it.
            distance = (anchor.getWidth()-initWidth)/2;
        }
        int offsetX = 0;
        int offsetY = 0;
        //判断控件方位，查看相对应边距是够设置PopupWindow
        if(distanceOfRight<initWidth){
            //右边距小于Popup初始宽度
            offsetX = x-(initWidth-DisplayUtils.dp2px(5)-anchor.getWidth());
        }else{
            // 65dp is half the popup width, so this branch centres the popup's midpoint on the
            // anchor's midpoint.
            if(distanceOfRight-initWidth>=DisplayUtils.dp2px(65)-anchor.getWidth()/2){
                //右边距足够，与控件左右居中
                offsetX = x-(DisplayUtils.dp2px(65)-anchor.getWidth()/2);
            }else{
                offsetX = x+distance;
            }
        }
        //判断底部边距是否足够
        if(distanceOfBottom<realHeight){
            // Too little room below, so the popup's bottom meets the anchor's top.
            offsetY = y-realHeight;
        }else{
            offsetY = y+anchor.getHeight();
        }
        // The caller's xPos and yPos are added after all placement choices.
        popup.showAtLocation(anchor, Gravity.TOP|Gravity.LEFT, offsetX+xPos, offsetY+yPos);
    }

}
