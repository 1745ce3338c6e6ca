package com.syraria.util;

import android.content.Context;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class SendAndReceiveUtils {
    private static DatagramSocket socket;
    private static InetAddress mAddress;
    private static String ip = "203.0.113.10";
    private static int port = 59906;

    /**
     * Each call replaces the shared socket and address fields, and the thread keeps the socket and
     * address of the call that started it.
     */
    public static void sendSearchGateWay(final Context context, final byte[] sendBuf) {
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(5000);
        } catch (SocketException e) {
            e.printStackTrace();
        }
        try {
            mAddress = InetAddress.getByName(ip);
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        final DatagramSocket threadSocket = socket;
        final InetAddress threadAddress = mAddress;
        new Thread() {

            @Override
            public void run() {
                DatagramPacket sendPacket = new DatagramPacket(sendBuf, sendBuf.length, threadAddress, port);
                try {
                    threadSocket.send(sendPacket);
                    byte[] receive = new byte[1024];
                    //接收，直到超时
                    DatagramPacket receivePacket = new DatagramPacket(receive, receive.length);
                    // Logs every reply as UTF-8 until no datagram arrives for 5000 ms. Replies
                    // longer than 1024 bytes are cut to the buffer. The socket is closed on that
                    // timeout path and when an error ends the loop.
                    while (true) {
                        threadSocket.receive(receivePacket);
                        byte[] data = receivePacket.getData();
                        int len = receivePacket.getLength();
                        String result = new String(data, 0, len, "utf-8");
                        Log.e("result: ", result);
                    }
                } catch (SocketTimeoutException e) {
                    Log.e("result4: ", "开始执行重启");
                    threadSocket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (threadSocket != null) {
                        threadSocket.close();
                    }
                }
            }
        }.start();
    }
}
