package media.image.compress.core.request.builder;

import java.io.File;

import app.thread.Threads;

/**
 * Stand-in part of the image compress library: compresses a request's picture and hands the
 * result to its listener in the observe mode.
 */
class CompressRun implements Runnable {

    final FileRequest request;

    CompressRun(FileRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        if (request.listener != null) {
            request.listener.onStart();
        }
        File result = null;
        Throwable error = null;
        try {
            result = request.compress();
        } catch (Exception | OutOfMemoryError e) {
            error = e;
        }
        Threads.runOnMode(request.observeMode, new CompressResult(request, result, error));
    }
}
