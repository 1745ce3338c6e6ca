/*
 * A thread whose run method is empty, so starting it ends immediately.
 */
package com.syraria.InternalnetworkRealVideo.thread;

public class ReceiveUdpThread extends Thread {
    @Override
    public void run() {

    }
}
