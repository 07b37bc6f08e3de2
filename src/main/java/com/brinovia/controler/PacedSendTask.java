/*
 * Writes a byte array straight to the device in mPacketSize chunks, reporting percent progress
 * after each write. Unlike the queued sender, it sleeps 70 ms after every full chunk, so it blocks
 * whichever thread runs it for the whole transfer.
 */
package com.brinovia.controler;

import com.brinovia.util.ByteFormatter;

class PacedSendTask implements Runnable {
    final FscBleCentralApiImp api;
    final byte[] data;

    PacedSendTask(FscBleCentralApiImp api, byte[] data) {
        this.api = api;
        this.data = data;
    }

    @Override
    public void run() {
        int offset = 0;
        byte[] buf = new byte[this.api.mPacketSize];

        // Example with 100 bytes and a size of 20: four full chunks are written with a sleep after
        // each, with progress 20, 40, 60 and 80. Then a 20-byte tail is written without a sleep,
        // and progress reaches 100.
        while (this.data.length - offset > this.api.mPacketSize) {
            if (!this.api.mSending) {
                this.api.onSendProgress((offset * 100) / this.data.length, null);
                return;
            }
            System.arraycopy(this.data, offset, buf, 0, this.api.mPacketSize);
            this.api.write(buf);

            offset += this.api.mPacketSize;
            this.api.onSendProgress((offset * 100) / this.data.length, buf);

            try {
                // An interrupt is only printed; sending continues with the next chunk.
                Thread.sleep(70L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        int remaining = this.data.length - offset;
        if (remaining > 0) {
            byte[] lastBuf = new byte[remaining];
            System.arraycopy(this.data, offset, lastBuf, 0, remaining);
            this.api.write(lastBuf);
            // The full payload is logged as text and as hex only when a tail chunk was written.
            this.api.mSendComplete = true;
            this.api.onSendProgress(100, lastBuf);
            FscBleCentralApiImp.log("send" + new String(this.data));
            FscBleCentralApiImp.log("send" + ByteFormatter.toHexString(this.data, this.data.length));
        }
    }
}
