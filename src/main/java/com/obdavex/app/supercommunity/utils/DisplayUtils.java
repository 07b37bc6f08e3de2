package com.obdavex.app.supercommunity.utils;

import android.widget.BaseAdapter;
import android.widget.GridView;

import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Screen width, image urls and grid sizing for the older card items.
 */
public class DisplayUtils {

    /**
     * Display width from DimenUtil, the same as Util.getWidth.
     */
    public static int getScreenWidth() {
        return DimenUtil.getDisplayWidth();
    }

    /**
     * Goes through Util.getRealUrl, which makes the same conversion as KeyboardUtils.formatUrl.
     */
    public static String formatImageUrl(String url) {
        return Util.getRealUrl(url);
    }

    /**
     * Sizes the grid to hold all the adapter's items in the given number of columns.
     */
    public static void setGridViewHeight(GridView gridView, int numColumns, BaseAdapter adapter) {
        SystemUtil.adjustGridViewWithColumns(gridView, 0, numColumns, adapter);
    }
}
