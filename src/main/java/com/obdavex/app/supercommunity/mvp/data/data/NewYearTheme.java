/*
 * Decides whether the festive tab icon set is used and supplies the matching drawable ids.
 * checkNewYearPeriod sets a static flag from the current clock, and getTabIcons reads that flag.
 * If the check never runs, or setNewYearEnabled sets the flag directly, the icons follow that
 * value instead of the date. The flag starts false, so the regular icons are the default.
 */
package com.obdavex.app.supercommunity.mvp.data.data;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.DateUtils;

public class NewYearTheme {

    private static boolean newYearEnabled = false;

    public static void setNewYearEnabled(boolean newYearEnabled) {
        NewYearTheme.newYearEnabled = newYearEnabled;
    }

    public static boolean isNewYearEnabled() {
        return newYearEnabled;
    }

    public static void checkNewYearPeriod() {
        long curTime = System.currentTimeMillis();
        String pattern = "yyyy-MM-dd HH:mm:ss";
        long startTime = DateUtils.toMillis(DateUtils.parseDateSafe("2022-01-30 23:59:59", pattern));
        long endTime = DateUtils.toMillis(DateUtils.parseDateSafe("2022-02-15 23:59:59", pattern));

        // Both bounds are exclusive: the flag is true only strictly after the start instant and
        // strictly before the end instant.
        setNewYearEnabled(curTime > startTime && curTime < endTime);
    }

    public static Object[] getTabIcons() {
        int[] resIdGrays, resIdBlues;
        if (isNewYearEnabled()) {
            resIdGrays = new int[]{R.drawable.ic_index_life_new_year, R.drawable.ic_index_circle_new_year,
                    R.drawable.ic_index_home_new_year, R.drawable.ic_index_fun_new_year, R.drawable.ic_index_my_new_year};
            resIdBlues = new int[]{R.drawable.ic_index_life_new_year_select, R.drawable.ic_index_circle_new_year_select,
                    R.drawable.ic_index_home_new_year_select, R.drawable.ic_index_fun_new_year_select, R.drawable.ic_index_my_new_year_select};
        } else {
            resIdGrays = new int[]{R.drawable.ic_index_shopmall_gray, R.drawable.ic_index_circle_gray, R.drawable.ic_index_home_gray,
                    R.drawable.ic_index__activities_gray, R.drawable.ic_index_my_gray};
            resIdBlues = new int[]{R.drawable.ic_index_shopmall_blue, R.drawable.ic_index_circle_blue, R.drawable.ic_home_opendoor,
                    R.drawable.ic_index_activities_blue, R.drawable.ic_index_my_blue};
        }
        // Index 0 holds the five unselected icons and index 1 the five selected ones, in the same
        // tab order. Callers must cast each element back to int[].
        return new Object[]{resIdGrays, resIdBlues};
    }
}
