/*
 * Runnable run on the scanner's handler. While the scanner is scanning, it stops the LE scan
 * through the API 21+ scanner (if present) or the older adapter call, then posts restartTask after
 * interval. When not scanning, it cancels any pending stopTask and restartTask and clears both
 * fields.
 */
package com.obdavex.app.supercommunity.ble.scan;

import android.os.Build;

class ScanTimeoutTask implements Runnable {
    final BleScanner scanner;

    ScanTimeoutTask(BleScanner scanner) {
        this.scanner = scanner;
    }
    public void run() {
        if (scanner.scanning) {
            if (Build.VERSION.SDK_INT >= 21) {
                if (scanner.leScanner != null)
                    scanner.leScanner.stopScan(scanner.scanCallback);
            } else {
                scanner.adapter.stopLeScan(scanner);
            }
            scanner.handler.postDelayed(scanner.restartTask, scanner.interval);
        } else {
            if (scanner.stopTask != null) {
                scanner.handler.removeCallbacks(scanner.stopTask);
                scanner.stopTask = null;
            }
            if (scanner.restartTask != null) {
                scanner.handler.removeCallbacks(scanner.restartTask);
                scanner.restartTask = null;
            }
        }
    }
}
