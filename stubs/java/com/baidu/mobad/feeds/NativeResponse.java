package com.baidu.mobad.feeds;

import android.view.View;

import java.util.List;

/**
 * Stand-in for Baidu ads' native ad response: one ad's material. No ad service is reached, so
 * nothing in the app receives one unless a run or test makes it.
 */
public interface NativeResponse {

    /** Kind of material the ad carries. */
    enum MaterialType {
        NORMAL, VIDEO, HTML
    }

    MaterialType getMaterialType();

    String getTitle();

    List<String> getMultiPicUrls();

    void handleClick(View view);

    void recordImpression(View view);
}
