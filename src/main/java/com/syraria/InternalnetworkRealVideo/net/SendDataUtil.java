/*
 * Owns the single UDP socket used with the server. init binds it to local port rtpPort, aims one
 * reusable outgoing packet at rtpVideoIPAddress:rtpServerPort, and submits a pool task that
 * receives datagrams and hands each to ReceiveDataProcessor. sendMessageData reuses that packet,
 * so every message goes to that destination; close ends the receive loop by closing the socket.
 */
package com.syraria.InternalnetworkRealVideo.net;

import com.syraria.InternalnetworkRealVideo.thread.ThreadPool;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

/**
 * 初始化到服务器中的udp客户端，发送消息，接收消息
 */
public class SendDataUtil {
    private static SendDataUtil sendDataUtil;

    private DatagramSocket datagramSocket;

    private byte[] messageBuffer;
    private DatagramPacket messageDatagramPacket;

    private int videoSSRC = 0;

    public static String rtpVideoIPAddress="192.168.43.129";
    public static int rtpPort=21051;
    public static int rtpServerPort=rtpPort;//服务器的端口；与服务器同在一台机器上时另设，否则应答发回本机

    private SendDataUtil() {

    }

    public static SendDataUtil getInstance() {
        if (sendDataUtil == null) {
            sendDataUtil = new SendDataUtil();
        }
        return sendDataUtil;
    }


    public void close(){
        if (datagramSocket != null) {
            datagramSocket.close();
        }
    }

    /**
     * If binding fails, datagramSocket stays null, the exception is only printed, and
     * sendMessageData then sends nothing.
     */
    public void init() {
        try {
            // 建立Socket连接
            messageBuffer = new byte[130];

            datagramSocket = new DatagramSocket(rtpPort);    //客户端接收数据

            messageDatagramPacket = new DatagramPacket(messageBuffer, 130);
            InetAddress RemoteIP = InetAddress.getByName(rtpVideoIPAddress);
            RemoteIP.getAddress();
            InetSocketAddress socketAddress = new InetSocketAddress(RemoteIP, rtpServerPort);    //拼接人家服务器时使用的ip和端口
            messageDatagramPacket.setSocketAddress(socketAddress);

            startReceive();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Two uppercase hex digits per byte, e.g. {0x0A, (byte) 0xFF} gives "0AFF"; null for null
     * input or non-positive length.
     */
    private String bytesToHexString(byte[] src, int length) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || length <= 0) {
            return null;
        }
        for (int i = 0; i < length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v).toUpperCase();
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    private void startReceive() {
        ReceiveUDPThread receiveThread = new ReceiveUDPThread();
        ThreadPool.threadPool.submit(receiveThread);
    }

    public void sendMessageData(byte[] sendData) {
        if (datagramSocket == null) {
            return;
        }
        // Only data and length change; the destination set in init stays.
        messageDatagramPacket.setData(sendData);
        messageDatagramPacket.setLength(sendData.length);
        try {
            datagramSocket.send(messageDatagramPacket);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private class ReceiveUDPThread extends Thread {
        @Override
        public void run() {
            byte[] receiveDataBuff = new byte[1024];
            DatagramPacket receiveDatagramPacket = new DatagramPacket(receiveDataBuff, receiveDataBuff.length);
            final DatagramSocket socket = datagramSocket;
            // Closing the socket makes a blocked receive throw; the exception is printed, then
            // isClosed ends the loop.
            while (!socket.isClosed()) {
                try {
                    // One buffer serves every datagram; processing runs here before the next
                    // receive overwrites it.
                    datagramSocket.receive(receiveDatagramPacket);
                    //接收的数据
                    ReceiveDataProcessor.receiveProcess(datagramSocket, receiveDatagramPacket);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
