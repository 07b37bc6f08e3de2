/*
 * Background task that deletes all app caches using the application context and returns an empty
 * string, which only signals completion to its observer.
 */
package com.obdavex.app.supercommunity.mvp.module.me.activity;

import com.d.lib.taskscheduler.callback.Task;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.util.CacheUtils;

class ClearCacheTask extends Task<Object> {
    final SettingActivity activity;

    ClearCacheTask(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object run() {
        CacheUtils.clearAllCache(App.getInstance());
        return "";
    }
}
