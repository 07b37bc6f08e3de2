/*
 * Carries out call teardown on the call handler. What 200 and 300 both stop the call session and
 * streams, hang up, and queue message 500 after 500 ms. What 300 also marks the call ended first,
 * while 200 leaves callEnded unchanged. What 500 re-enables the doorbell and asks KeepAliveService
 * to stop when it is running, then releases the listener. The wait and talk timeout tasks hang up
 * themselves and send 500 directly.
 */
package com.welbefen.call.monitor;

import android.os.Handler;
import android.os.Message;

import com.welbefen.call.service.KeepAliveService;

class TalkStateHandler implements Handler.Callback {
    final TalkController talkClient;

    TalkStateHandler(TalkController talkController) {
        talkClient = talkController;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 200:
                talkClient.stopCallSession();
                talkClient.stopStreams();
                talkClient.hangUp();
                talkClient.callHandler.sendEmptyMessageDelayed(500, 500);
                System.out.println("超时自动挂机信号");
                break;
            case 300:
                talkClient.callEnded = true;
                talkClient.stopCallSession();
                talkClient.stopStreams();
                talkClient.hangUp();
                talkClient.callHandler.sendEmptyMessageDelayed(500, 500);
                System.out.println("主机挂断信号");
                break;
            case 500:
                // Logs whether the service runs before and after the stop request.
                System.out.println(KeepAliveService.isServiceRunning(talkClient.activity, KeepAliveService.serviceClassName));
                if (KeepAliveService.isServiceRunning(talkClient.activity, KeepAliveService.serviceClassName)) {
                    // The doorbell is turned back on only when the service was found running.
                    com.welbefen.call.util.CallUtils.setDoorBellEnabled(talkClient.activity, true);
                    KeepAliveService.requestStopServer(talkClient.activity);
                }
                System.out.println(KeepAliveService.isServiceRunning(talkClient.activity, KeepAliveService.serviceClassName));
                // Always closes the call screen, whether or not the service was running.
                talkClient.listener.release();
                break;
        }
        return true;
    }
}
