/*
 * Extends OfflineActivityItem with the full set of activity fields: schedule, place, contact,
 * cost, sign-up settings, and image and user picture lists.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import java.util.List;

public class OfflineActivityHeadItem extends OfflineActivityItem {
    public String name;
    public String subtitle;
    public String startTime;
    public String endTime;
    public String address;
    public String contactName;
    public String advisoryTelephone;
    /**
     * Cost is an int here, while OfflineActivityListModel stores it as a double.
     */
    public int joinCost;
    public int needSignUp;
    public int signUpNum;
    public String signUpStartTime;
    public String signUpEndTime;
    public String onSitePrize;
    public int signUpStatus;
    public int id;
    public String description;
    public List<String> imageUrlList;
    public List<String> userPicList;
    public String signUpExtraInfoOne;
    public String signUpExtraInfoTwo;
    public int signUpNeedExtraInfo;
}
