/*
 * Main-thread receiver for the cache-clearing task: on any result it sets the settings screen's
 * cache row hint to the cleared text, and it ignores errors.
 */
package com.obdavex.app.supercommunity.mvp.module.me.activity;

import androidx.annotation.NonNull;

import com.d.lib.taskscheduler.callback.Observer;

class ClearCacheObserver implements Observer<Object> {
    final SettingActivity activity;

    ClearCacheObserver(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(@NonNull Object o) {
        activity.cacheRow.setHint("已清空", 0);
    }

    @Override
    public void onError(Throwable e) {
    }
}
