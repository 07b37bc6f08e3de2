/*
 * Shows CrashHandler's crash toast from a new thread. The thread prepares its own Looper and then
 * loops, which keeps it running to display the toast.
 */
package com.obdavex.app.supercommunity.util;

import android.os.Looper;
import android.widget.Toast;

class CrashToastThread extends Thread {
    final CrashHandler crashHandler;

    CrashToastThread(CrashHandler crashHandler) {
        this.crashHandler = crashHandler;
    }

    public void run() {
        Looper.prepare();
        Toast toast = Toast.makeText(crashHandler.context, "程序异常,so sorry!",
                Toast.LENGTH_LONG);
        toast.show();
        Looper.loop();
    }
}
