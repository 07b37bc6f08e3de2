/*
 * Forwards raw received bytes to the AT command service's handleReceivedData. It passes null for
 * the string and the device, so only the bytes reach the service.
 */
package com.brinovia.service;

import com.brinovia.controler.DataListener;

/*
 * Return callback current command data
 * */
class AtDataListener extends DataListener {
    final AtCommandService service;

    AtDataListener(AtCommandService service) {
        this.service = service;
    }

    @Override // com.brinovia.controler.DataListener
    public void onDataReceived(byte[] data, String device, String deviceAddress) {
        this.service.handleReceivedData(data, null, null);
    }
}
