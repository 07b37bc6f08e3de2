/*
 * Splits a byte array into mPacketSize chunks and queues them in BrinoviaUtil's send buffer,
 * reporting percent progress after each chunk. Nothing is written to the device here; a separate
 * loop drains the queue. If mSending is cleared, the task stops early and reports with a null
 * buffer.
 */
package com.brinovia.controler;

import com.brinovia.util.BrinoviaUtil;

class ChunkSendTask implements Runnable {
    final FscBleCentralApiImp api;
    final byte[] data;

    ChunkSendTask(FscBleCentralApiImp api, byte[] data) {
        this.api = api;
        this.data = data;
    }

    @Override
    public void run() {
        int offset = 0;
        byte[] buf = new byte[this.api.mPacketSize];

        // The strict greater-than sends the last chunk, even a full one, through the tail branch.
        // For example, 40 bytes with a size of 20 gives one loop pass and a 20-byte tail. Empty
        // data queues nothing and reports no progress.
        while (this.data.length - offset > this.api.mPacketSize) {
            if (!this.api.mSending) {
                this.api.onSendProgress((offset * 100) / this.data.length, null);
                return;
            }
            System.arraycopy(this.data, offset, buf, 0, this.api.mPacketSize);

            // enqueue copies the bytes into the send queue, so buf can be refilled on the next pass.
            BrinoviaUtil.enqueue(buf);

            offset += this.api.mPacketSize;
            this.api.onSendProgress((offset * 100) / this.data.length, buf);
        }

        int remaining = this.data.length - offset;
        if (remaining > 0) {
            byte[] lastBuf = new byte[remaining];
            System.arraycopy(this.data, offset, lastBuf, 0, remaining);

            BrinoviaUtil.enqueue(lastBuf);

            this.api.mSendComplete = true;
            this.api.onSendProgress(100, lastBuf);
        }
    }
}
