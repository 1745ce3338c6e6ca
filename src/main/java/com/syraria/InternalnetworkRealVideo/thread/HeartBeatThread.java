/*
 * The first run sets the shared start flag and then sleeps in one-minute steps forever; a run that
 * finds start already set returns at once.
 */
package com.syraria.InternalnetworkRealVideo.thread;

public class HeartBeatThread extends Thread {

    public static boolean start;

    @Override
    public void run() {
        if (start) return;
        while (true) {
            start = true;
            try {
                sleep(60000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
