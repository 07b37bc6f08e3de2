/*
 * Connects AsyncLayoutInflater back to SplashActivity. When inflation finishes on the main thread,
 * it calls onLayoutInflated; the inflated view itself is not passed on.
 */
package com.obdavex.app.supercommunity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.asynclayoutinflater.view.AsyncLayoutInflater;

class SplashInflateListener implements AsyncLayoutInflater.OnInflateFinishedListener {
    final SplashActivity activity;
    SplashInflateListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInflateFinished(@NonNull View view, int resid, @Nullable ViewGroup parent) {
        activity.onLayoutInflated();
    }
}
