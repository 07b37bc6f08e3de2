/*
 * On its own thread, writes the client's stored header bytes (if any) to the connected socket,
 * flushes, and then half-closes the output side, so the caller does not block on the write.
 */
package com.welbefen.call.monitor2;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

class SendThread extends Thread {
    final VideoStreamClient holder;

    SendThread(VideoStreamClient client) {
        this.holder = client;
    }

    @Override
    public void run() {
        super.run();

        try {

            if (holder.socket != null && holder.socket.isConnected()) {
                OutputStream os = holder.socket.getOutputStream();
                DataOutputStream dos = new DataOutputStream(os);
                if (holder.lastHeader != null) {
                    dos.write(holder.lastHeader, 0, holder.lastHeader.length);
                }
                dos.flush();
                // shutdownOutput sends end-of-stream to the peer while the socket's input side
                // stays open for reading.
                holder.socket.shutdownOutput();


            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
