/*
 * Holds an on/off switch plus chosen hour slots and weekdays, each map keyed by the slot or day
 * number written as a string, and converts between these maps and lists of CheckedModel rows.
 * getHoursList and getWeeksList build full picker rows, hours 7 to 19 and days 1 to 7, and mark
 * those whose key is in the maps. convertHours and convertWeeks turn rows back into maps, and
 * convertWeekTips builds a short text of the chosen days. fix swaps a null model or null maps for
 * empty ones, so callers can then read the fields without null checks.
 */
package com.obdavex.app.supercommunity.mvp.module.me.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.d.lib.common.component.mvp.model.BaseModel;
import com.google.gson.annotations.SerializedName;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

public class AutoEntranceGuardModel extends BaseModel {

    /**
     * The JSON key is "switch", a Java keyword, so both the fastjson and Gson annotations map it
     * onto switchX.
     */
    @JSONField(name = "switch")
    @SerializedName("switch")
    public int switchX = 0;
    /**
     * Keys are hour numbers as text, such as "7"; getHoursList only checks whether a key is
     * present, never the value.
     */
    public LinkedHashMap<String, String> hours = new LinkedHashMap<>();
    public WeeksBean weeks = new WeeksBean();

    public static class WeeksBean {
        public LinkedHashMap<String, String> values = new LinkedHashMap<>();
    }

    @NonNull
    public static LinkedHashMap<String, String> convertHours(@Nullable List<CheckedModel> list) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (list == null) {
            return map;
        }
        for (CheckedModel checkedModel : list) {
            map.put(checkedModel.index + "", checkedModel.content);
        }
        return map;
    }

    @NonNull
    public static String convertWeekTips(@Nullable AutoEntranceGuardModel model) {
        if (model != null) {
            WeeksBean weeks = model.weeks;
            if (weeks != null) {
                LinkedHashMap<String, String> values = weeks.values;
                if (values != null && values.size() > 0) {
                    List<CheckedModel> list = new ArrayList<>();
                    // Only keys "1" to "7" are read, so other keys are ignored. If none of them is
                    // present, the list stays empty and the method returns an empty string.
                    for (int i = 1; i <= 7; i++) {
                        boolean isContain = model.weeks.values.containsKey(i + "");
                        if (isContain) {
                            list.add(new CheckedModel(i, convertWeek(i), isContain));
                        }
                    }
                    Collections.sort(list);
                    StringBuilder sb = new StringBuilder();
                    CheckedModel prev = null;
                    // Counts neighbouring pairs whose indexes differ by exactly one, such as
                    // (2,3).
                    int continueNum = 0;
                    for (int i = 0; i < list.size(); i++) {
                        CheckedModel day = list.get(i);
                        if (prev != null) {
                            if (day.index == prev.index + 1) {
                                continueNum++;
                            }
                        }
                        sb.append((i != 0 ? "," : "") + day.content);
                        prev = day;
                    }
                    // 至少三天相邻
                    if (continueNum > 1 && continueNum == list.size() - 1) {
                        // continueNum equal to size minus one means every neighbouring pair is
                        // consecutive, so the whole run can be shown as its first and last day.
                        return list.get(0).content + "至" + list.get(list.size() - 1).content;
                    }
                    return sb.toString();
                }
            }
        }
        return "";
    }

    @NonNull
    public static LinkedHashMap<String, String> convertWeeks(@Nullable List<CheckedModel> list) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (list == null) {
            return map;
        }
        for (CheckedModel checkedModel : list) {
            map.put(checkedModel.index + "", checkedModel.content);
        }
        return map;
    }

    @NonNull
    public static AutoEntranceGuardModel fix(@Nullable AutoEntranceGuardModel model) {
        if (model == null) {
            model = new AutoEntranceGuardModel();
        }
        if (model.weeks == null) {
            model.weeks = new WeeksBean();
        }
        if (model.weeks.values == null) {
            model.weeks.values = new LinkedHashMap<>();
        }
        if (model.hours == null) {
            model.hours = new LinkedHashMap<>();
        }
        return model;
    }

    @NonNull
    public static List<CheckedModel> getHoursList(@Nullable AutoEntranceGuardModel model) {
        List<CheckedModel> list = new ArrayList<>();
        for (int i = 7; i <= 19; i++) {
            boolean isContain = model != null && model.hours != null &&
                    model.hours.containsKey(i + "");
            list.add(new CheckedModel(i, i + ":00-" + (i + 1) + ":00", isContain));
        }
        return list;
    }

    @NonNull
    public static List<CheckedModel> getWeeksList(@Nullable AutoEntranceGuardModel model) {
        List<CheckedModel> list = new ArrayList<>();
        for (int i = 1; i <= 7; i++) {
            boolean isContain = model != null && model.weeks != null &&
                    model.weeks.values != null &&
                    model.weeks.values.containsKey(i + "");
            list.add(new CheckedModel(i, convertWeek(i), isContain));
        }
        return list;
    }

    @NonNull
    private static String convertWeek(int day) {
        switch (day) {
            case 1:
                return "周一";
            case 2:
                return "周二";
            case 3:
                return "周三";
            case 4:
                return "周四";
            case 5:
                return "周五";
            case 6:
                return "周六";
            case 7:
                return "周日";
        }
        return "";
    }
}
