/*
 * Posted by connect with the timeout delay, it fails the exchange on the manager's current
 * callback field, which belongs to the latest connect.
 */
package com.obdavex.app.supercommunity.ble.connect;

class TimeoutTask implements Runnable {
    final BleConnectionManager owner;

    TimeoutTask(BleConnectionManager owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fail(owner.callback);
    }
}
