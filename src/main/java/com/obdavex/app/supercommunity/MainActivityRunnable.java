/*
 * Wraps MainActivity.passThroughPermission in a Runnable so it can be posted or deferred.
 */
package com.obdavex.app.supercommunity;

class MainActivityRunnable implements Runnable{
    final MainActivity activity;
    MainActivityRunnable(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        activity.passThroughPermission();
    }
}
