/*
 * Holds one process-wide FIFO of byte arrays: producers call putToMsgQueue, and SendUdpThread
 * drains it with takeFromMsgQueue.
 */
package com.syraria.InternalnetworkRealVideo.queue;

import java.util.concurrent.LinkedBlockingQueue;

public class UDPSendBufferQueue {

    /**
     * Unbounded, so put never waits for space.
     */
    public static LinkedBlockingQueue<byte[]> inMsgQueue = new LinkedBlockingQueue<byte[]>();

    public static void putToMsgQueue(byte[] bytes) {
        try {
            inMsgQueue.put(bytes);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static byte[] takeFromMsgQueue(){
        try {
            // Blocks until an array arrives; if the wait is interrupted, the method returns null
            // instead.
            return inMsgQueue.take();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }
}
