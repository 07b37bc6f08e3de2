/*
 * Popup that lists map apps and, on a tap, opens the chosen app with coordinates taken from
 * MapData, then closes. setData parses the start and destination points and builds one row per
 * app, with the app type as the row's tag. onClick uses that tag to tell app rows from the
 * background and the cancel view. addItems uses itemContainer, which init assigns.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.d.lib.common.util.ViewHelper;
import com.d.lib.common.widget.popup.AbstractPopup;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.other.MapData;
import com.obdavex.app.supercommunity.util.DisplayUtils;
import com.obdavex.app.supercommunity.util.MapNavigator;
import com.obdavex.app.supercommunity.util.UiHelper;

import java.util.List;

/**
 * 地图导航pop
 *
 */

public class MapNavigationPopup extends AbstractPopup implements View.OnClickListener {

    private LinearLayout itemContainer;
    /**
     * A value of 0 means unset; a destination of exactly 0,0 triggers the fallback in
     * convertCoordinates.
     */
    private double fromLat = 0;
    private double fromLon = 0;
    private double toLat = 0;
    private double toLon = 0;
    private String destName = "";

    public void setData(List<MapNavigator.MapApp> list, List<MapData> data, String address) {
        parseMapData(data, address);
        addItems(list);
    }

    private void parseMapData(List<MapData> list, String address) {
        destName = address;
        // An empty list returns here, keeping coordinates from an earlier call, but destName is
        // already replaced.
        if (list.size() <= 0) {
            return;
        }
        toLat = 0;
        toLon = 0;
        fromLat = 0;
        fromLon = 0;
        for (int i = 0; i < list.size(); i++) {
            MapData mapData = list.get(i);
            // Type 1 is the start and type 2 the destination; other types are ignored, and a later
            // entry of the same type overwrites an earlier one.
            if (1 == mapData.getType()) {
                fromLat = mapData.getLat();
                fromLon = mapData.getLon();
            } else if (2 == mapData.getType()) {
                toLat = mapData.getLat();
                toLon = mapData.getLon();
            }
        }
    }

    private void convertCoordinates() {
        // With no destination, the start point is converted with bd09ToGcj02 and used instead. The
        // arguments go in as lon, lat and the result comes back as [lon, lat]. Writing the result
        // into toLat and toLon means later taps skip the conversion.
        if (toLat == 0 && toLon == 0) {
            double[] temp = MapNavigator.bd09ToGcj02(fromLon, fromLat);
            toLon = temp[0];
            toLat = temp[1];
        }
    }

    private void addItems(List<MapNavigator.MapApp> list) {
        itemContainer.removeAllViews();
        // One 40dp-tall, full-width params object is shared by every row.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtils.dp2px(40));
        for (int i = 0; i < list.size(); i++) {
            TextView textView = new TextView(mContext);
            textView.setText(list.get(i).getName());
            // The tag is the app type, boxed as an Integer; onClick casts it back to int.
            textView.setTag(list.get(i).getType());
            textView.setLayoutParams(params);
            itemContainer.addView(textView);
            textView.setTextColor(mContext.getResources().getColor(R.color.color_gray_33));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.dimen_txt_size_14));
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundColor(mContext.getResources().getColor(R.color.color_white));
            textView.setOnClickListener(this);
        }
    }

    public MapNavigationPopup(Context mContext) {
        super(mContext, R.layout.dialog_map_layout);
    }

    @Override
    protected void init() {
        itemContainer = (LinearLayout) UiHelper.findView(mRootView, R.id.llyt_map_group);
        ViewHelper.setOnClickListener(mRootView, this, R.id.rlyt_container, R.id.tv_cancel);
    }

    @Override
    public void onClick(View view) {
        if (view.getTag() != null) {
            int type = (int) view.getTag();
            switch (type) {
                // Type 0 uses the start coordinates as parsed, without conversion; types 1 and 2
                // use the destination after convertCoordinates.
                case 0:
                    MapNavigator.getInstance().openBaiduMap(mContext, fromLat, fromLon, destName);
                    break;
                case 1:
                    convertCoordinates();
                    MapNavigator.getInstance().openAmap(mContext, toLat, toLon, destName);
                    break;
                case 2:
                    convertCoordinates();
                    MapNavigator.getInstance().openGoogleMaps(mContext, toLat, toLon, destName);
                    break;
            }
            // Any tagged row dismisses the popup, even for a type with no case.
            dismiss();
        } else {
            // Untagged views: the background container and the cancel text both just dismiss.
            switch (view.getId()) {
                case R.id.rlyt_container:
                case R.id.tv_cancel:
                    dismiss();
                    break;
            }
        }
    }
}
