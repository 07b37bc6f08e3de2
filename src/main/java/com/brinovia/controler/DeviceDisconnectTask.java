/*
 * Runnable that does nothing without a connection; otherwise it disconnects, resets the owner's
 * connection state and only then tells the UI callback.
 */
package com.brinovia.controler;

class DeviceDisconnectTask implements Runnable {
    final FscBleCentralApiImp owner;

    DeviceDisconnectTask(FscBleCentralApiImp owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.mConnection != null) {
            FscBleCentralApiImp.disconnect(owner.mConnection);
            owner.resetConnectionState();
            owner.mUiCallback.blePeripheralDisconnected(owner.mConnection, owner.mBluetoothDevice);
        }
    }
}
