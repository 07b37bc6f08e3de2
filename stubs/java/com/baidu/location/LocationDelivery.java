package com.baidu.location;

/**
 * Stand-in part of Baidu location: hands one fix to a client's listeners on the main thread.
 */
class LocationDelivery implements Runnable {

    final LocationClient client;
    final BDLocation location;

    LocationDelivery(LocationClient client, BDLocation location) {
        this.client = client;
        this.location = location;
    }

    @Override
    public void run() {
        client.notifyListeners(location);
    }
}
