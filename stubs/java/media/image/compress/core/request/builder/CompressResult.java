/*
 * Calls the listener's onError if compressing failed, else onSuccess with the file.
 */
package media.image.compress.core.request.builder;

import java.io.File;

/**
 * Stand-in part of the image compress library: tells a request's listener the result.
 */
class CompressResult implements Runnable {

    final FileRequest request;
    final File result;
    final Throwable error;

    CompressResult(FileRequest request, File result, Throwable error) {
        this.request = request;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        if (request.listener == null) {
            return;
        }
        if (error != null) {
            request.listener.onError(error);
        } else {
            request.listener.onSuccess(result);
        }
    }
}
