package com.obdavex.app.supercommunity.ble.scan;

/**
 * Timeout of the secure read (request type 5): ends it with the error code for how far it got.
 */
class NotifyTimeoutTask implements Runnable {
    final BleConnector connector;

    NotifyTimeoutTask(BleConnector connector) {
        this.connector = connector;
    }

    @Override
    public void run() {
        // The code is computed when the timeout fires, so it reflects progress at that moment.
        connector.reportError(connector.computeErrorCode());
    }
}
