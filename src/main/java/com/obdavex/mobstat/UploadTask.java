package com.obdavex.mobstat;

/**
 * Uploads the stored statistics on the dispatcher's worker thread, batch after batch until
 * nothing is left or an upload fails.
 */
class UploadTask implements Runnable {

    private final StatDispatcher dispatcher;

    UploadTask(StatDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public void run() {
        try {
            // Each true means a batch was accepted and deleted. The loop stops on an empty store
            // or the first failure, so a failing server is tried once per upload().
            while (dispatcher.uploadStored()) {
                // next batch
            }
        } catch (RuntimeException e) {
            com.obdavex.mobstat.util.Logger.error(e.toString());
        }
    }
}
