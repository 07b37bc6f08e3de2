/*
 * Holds one activity list entry and builds a per-person price label from a money amount.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import com.d.lib.common.component.mvp.model.BaseModel;

import java.text.NumberFormat;
import java.util.List;

/**
 * 线下活动列表item
 */
public class OfflineActivityListModel extends BaseModel {
    public int id;
    public String name;
    public String subtitle;
    public String startTime;
    public String endTime;
    public String address;
    public double joinCost; // 0：免费报名，其他：需要支付
    public int needSignUp; // 1：需要报名，2：免报名
    public int signUpNum;
    public String signUpStartTime;
    public String signUpEndTime;
    public int activeStatus; // 1-报名中 2-已报名 3-报名结束
    public int signUpStatus;
    public String imageUrl;
    public List<String> userPicList;
    public int favorNum; //点赞数

    /**
     * Uses the default locale's number format with grouping turned off, so 1234.5 prints with no
     * thousands separator.
     */
    private static String big(double value) {
        NumberFormat format = NumberFormat.getInstance();
        format.setGroupingUsed(false);
        return format.format(value);
    }

    //转化金钱 .00则只显示到个位
    public static String formatZero(double money) {
        // Whole amounts such as 12.0 are cast to long and print as 12元/人, while zero gives 免费.
        if (money % 1.0 == 0) {
            long wholeMoney = (long) money;
            return wholeMoney > 0 ? wholeMoney + "元/人" : "免费";
        }
        // Fractions such as 12.5 print as 12.5元/人 through big, while negative amounts give 免费.
        return money > 0 ? big(money) + "元/人" : "免费";
    }
}
