package com.example.library_video.media.task;

/**
 * Hands the end of a ProgressTaskHolder task to its callback on the main thread.
 */
class TaskFinishNotifier implements Runnable {
    final ProgressTaskHolder.ProgressTaskCallback callback;

    TaskFinishNotifier(ProgressTaskHolder.ProgressTaskCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The holder posts this only when a listener is set, so callback is not null here.
        callback.onFinish();
    }
}
