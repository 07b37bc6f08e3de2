package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.obdavex.app.supercommunity.utils.DimenUtil;
import com.obdavex.app.supercommunity.utils.Util;

/**
 * A PopupWindow that positions another popup next to an anchor view in absolute screen
 * coordinates.
 */
public class MyPopupWindow extends PopupWindow {


    public MyPopupWindow(Context mContext) {
        super(mContext);
    }

    /**
     * @param height 弹窗的最大高度
     */
    public void show(PopupWindow popupWindow, View view, int height) {
        int offx = 0;
        int offy = 0;
        // Calls the full overload with no extra offset.
        show(popupWindow, view, height, offx, offy);
    }


    /**
     * @param height    弹窗的最大高度
     * @param extraOffX 额外在x上的位移
     * @param extraOffY 额外在y上的位移
     */
    public void show(PopupWindow popupWindow, View view, int height, int extraOffX, int extraOffY) {
        if (popupWindow != null && view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            int viewX = location[0];
            int viewY = location[1];
            // The space to the right of and below the anchor is measured from its top-left corner
            // on the screen, using the screen size from Util.
            int ableWidth = Util.getWidth() - viewX;//右侧可用宽度
            int ableHeight = Util.getHeight() - viewY;//判断下方高度
            int popupMaxWidth = DimenUtil.dip2px(130);//控件的最大宽度
            int popupMaxHeight = DimenUtil.dip2px(200);//最大高度200dp
            // The vertical fit check uses the smaller of 200dp and the caller's height.
            if (popupMaxHeight > height) {//不超过传入的高度
                popupMaxHeight = height;
            }
            int center = 0;
            // When the anchor is wider than the popup, the popup moves right by half the width
            // difference so it sits centred. For example, a 200px anchor and a 130px popup give
            // center = 35.
            if (view.getWidth() > popupMaxWidth) {
                center = (view.getWidth() - popupMaxWidth) / 2;
            }
            int offx;
            if (ableWidth < popupMaxWidth) {
                //如果右边距离小于最大距离
                offx = viewX - (popupMaxWidth - DimenUtil.dip2px(5) - view.getWidth());
            } else if (ableWidth - popupMaxWidth >= DimenUtil.dip2px(65) - view.getWidth() / 2) {
                //如果右边满足右对齐
                offx = viewX - (DimenUtil.dip2px(65) - view.getWidth() / 2);
            } else {//否则中心对齐
                offx = viewX + center;//默认左边对齐，加上偏移实现中心对齐
            }
            int offy;
            if (ableHeight < popupMaxHeight) {//下方不够
                // With too little room below, the popup opens above the anchor, one maximum height
                // up from the anchor's top.
                offy = viewY - popupMaxHeight;
            } else {//下方足够
                offy = viewY + view.getHeight();
            }
            // TOP|LEFT gravity makes the offsets absolute screen coordinates, and the extra
            // offsets are added last.
            popupWindow.showAtLocation(view, Gravity.TOP | Gravity.LEFT, offx + extraOffX, offy + extraOffY);
        }
    }

}
