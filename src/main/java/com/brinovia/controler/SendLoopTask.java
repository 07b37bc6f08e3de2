/*
 * Drains BrinoviaUtil's send buffer while the api stays connected, writing up to mPacketSize bytes
 * at a time. When mSendInterval is between 1 and 1000, it waits that many milliseconds between
 * writes. It consumes the chunks that ChunkSendTask queues.
 */
package com.brinovia.controler;

import com.brinovia.util.BrinoviaUtil;

class SendLoopTask implements Runnable {
    final FscBleCentralApiImp api;

    SendLoopTask(FscBleCentralApiImp api) {
        this.api = api;
    }

    @Override
    public void run() {
        FscBleCentralApiImp.log("send interval " + this.api.mSendInterval);
        while (this.api.mConnected) {
            // Progress 101 marks that all queued data has been written. It repeats on every pass
            // while the buffer stays empty and mSendComplete stays true.
            if (BrinoviaUtil.sendBuffer.size() == 0 && this.api.mSendComplete) {
                this.api.onSendProgress(101, null);
            }
            try {
                // When less than one packet is queued, the loop waits 100 ms before dequeuing,
                // which also keeps an idle loop from spinning.
                if (BrinoviaUtil.sendBuffer.size() < this.api.mPacketSize) {
                    Thread.sleep(100);
                }
                byte[] buffer = BrinoviaUtil.dequeue(this.api.mPacketSize);
                if (buffer != null) {
                    this.api.write(buffer, 15);
                    if (this.api.mSendInterval > 0 && this.api.mSendInterval <= 1000) {
                        Thread.sleep((long) this.api.mSendInterval);
                    }
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            }
        }
    }
}
