package com.obdavex.app.supercommunity.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtil {

    /**
     * 滚动RecyclerView使得指定的Item元素居中
     *
     * @param pos item在RecyclerView中的位置
     */
    public static void scrollToItemCentered(RecyclerView recyclerView, int pos) {
        //当前屏幕可见item的position
        int currentFirstItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int currentLastItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        //当前屏幕可见item的中心position
        int currentCenterItem = (currentFirstItem + currentLastItem) / 2;
        //指定的item距离当前屏幕可见item的中心位置的差
        int distance = pos - currentCenterItem;

        if (distance < 0) distance = -distance;//取绝对值
        if (distance >= recyclerView.getChildCount()) {
            //如果距离超过一屏，则直接让指定的item显示在最顶上
            recyclerView.scrollToPosition(pos);

        } else {
            // Rows are taken to be of one height, so the child at index distance stands that many
            // rows below the first child; its top is measured from the first child's, which may be
            // partly scrolled off.
            int rows = recyclerView.getChildAt(distance).getTop() - recyclerView.getChildAt(0).getTop();
            if (pos < currentCenterItem) {
                recyclerView.scrollBy(0, -rows);
            }
            else {
                recyclerView.scrollBy(0, rows);
            }
        }
    }

}
