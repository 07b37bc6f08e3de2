/*
 * Ends the command at commandIndex in the service's commandList by passing it to commandEnd with a
 * null second argument and the string "4". commandIndex must be a valid list index when this runs,
 * or get throws.
 */
package com.brinovia.service;

import android.util.Log;

import com.brinovia.util.FeasyLog;

class CommandEndTask implements Runnable {
    final AtCommandService service;

    CommandEndTask(AtCommandService service) {
        this.service = service;
    }

    @Override
    public void run() {
        FeasyLog.log("commandService", "Runnable, command: " + this.service.commandList.get(this.service.commandIndex));
        Log.e("commandService", "commandEnd: 2");
        this.service.commandEnd(this.service.commandList.get(this.service.commandIndex), null, "4");
    }
}
