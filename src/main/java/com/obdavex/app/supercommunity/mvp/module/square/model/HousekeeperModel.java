/*
 * Holds one housekeeper's profile fields and keeps an optional single listener that callers can
 * fire after they change those fields.
 */
package com.obdavex.app.supercommunity.mvp.module.square.model;

import androidx.annotation.UiThread;

import com.d.lib.common.component.mvp.model.BaseModel;

import java.util.List;

/**
 * 居家管家
 */
public class HousekeeperModel extends BaseModel {
    public long unitId;
    public long communityId;
    public String communityName;
    public String masterId;
    public String empGuid;
    public String empName;
    public String empMobile;
    public String empPosition;
    public double compositeScore;
    public String empLogo;
    public long cityId;
    public String cityName;
    public String loudong;
    public String floor;
    public String room;
    public String qrCode;
    public int evaluateUserNum;
    public List<String> serviceAreaList;
    /**
     * Only one listener is kept, so setting a new one replaces the old, and passing null clears
     * it.
     */
    private OnDataSetChangedListener onDataSetChangedListener;

    /**
     * Calls the listener directly if one is set and otherwise does nothing; the annotation asks
     * callers to invoke this on the UI thread.
     */
    @UiThread
    public void notifyDataSetChanged() {
        if (onDataSetChangedListener != null) {
            onDataSetChangedListener.onDataSetChanged();
        }
    }

    public void setOnDataSetChanged(OnDataSetChangedListener listener) {
        onDataSetChangedListener = listener;
    }

    public interface OnDataSetChangedListener {
        void onDataSetChanged();
    }
}
