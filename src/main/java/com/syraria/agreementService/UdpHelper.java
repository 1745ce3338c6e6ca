/*
 * Sends byte frames as UDP datagrams to a fixed host and port and, when run as a Runnable,
 * receives datagrams on a locally bound socket and hands each one to the current
 * AgreementInfoVerifyUtil. The constructor starts a Connect_Thread that binds a DatagramSocket to
 * the port stored in preferences under ConnectPORT, so sends made before it finishes find no
 * socket. send repeats a frame through sendData until a Constant flag for its tag becomes true.
 * closeConnect sets isThreadDisable and closes the socket, which ends the receive loop.
 */
package com.syraria.agreementService;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.global.Constant;
import com.syraria.global.UdpApplication;
import com.syraria.manager.ThreadManager;
import com.syraria.util.LogUtils;
import com.syraria.util.SPUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class UdpHelper extends ConnectHelper implements Runnable {
    /**
     * volatile so that send tasks and the receive loop see the socket Connect_Thread creates; each
     * reads it once into a local, so a concurrent closeConnect cannot null it between the check
     * and the use.
     */
    public volatile DatagramSocket socket = null;
    private DatagramPacket datagramPacketReceive;
    /**
     * Destination of every sendData; the bound local port comes from preferences instead.
     */
    private String connectIp = "";
    private int connectPort;

    public UdpHelper(String connectIp, int connectPort) {
        this.connectIp = connectIp;
        this.connectPort = connectPort;
        creatConnect();
    }

    @Override
    public void creatConnect() {
        new Connect_Thread().start();
    }

    @Override
    public void closeConnect() {
        isThreadDisable = true;
        if (socket != null) {
            socket.close();
            socket = null;
        }

    }

    /**
     * 发送一次数据
     *  @param data
     * @return
     */
    @Override
    public boolean sendData(final byte[] data) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {

                InetAddress inetAddress = null;
                try {
                    inetAddress = InetAddress.getByName(connectIp);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                DatagramPacket datagramPacketSend = new DatagramPacket(data, data.length, inetAddress, connectPort);
                try {
                    // Frames with byte 7 equal to 0x05 are counted and logged as heartbeats;
                    // frames need at least 8 bytes, since byte 7 is always read.
                    if (data[7] == 0x05) {
                        HeartSendTag++;
                        LogUtils.e("发送心跳:" + HeartSendTag);
                    }
                    DatagramSocket currentSocket = socket;
                    if (currentSocket != null && inetAddress != null) {
                        currentSocket.send(datagramPacketSend);
                    } else {
                        // The packet is dropped without any notice until Connect_Thread has
                        // created the socket, or when the host name cannot be resolved.
                        return;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        });
        return true;
    }

    /**
     * 根据标记进行判断是否需要再次发送
     * @param sentMessgge
     * @param tag
     */
    public synchronized void send(final byte[] sentMessgge, final int tag) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                int sendCount = 0;
                while (sendCount++ < 5) {
                    sendData(sentMessgge);
                    //等待3秒
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //跳出
                    if (Constant.getBoolean(tag)) {
                        break;
                    }
                    if (sendCount == 5) {
                        Constant.setBoolean(tag, true);
                    }
                }
            }
        });
    }

    @Override
    public void receiveData() {
    	// One 30 KB buffer is reused for every datagram, and longer datagrams are cut to its size;
    	// each frame is copied out by the received length before the next receive overwrites it,
    	// so a 120-byte datagram gives a 120-byte frame.
    	byte[] data = new byte[30 * 1024];
        datagramPacketReceive = new DatagramPacket(data, data.length);
        try {
            // Runs on whichever thread calls run and blocks in receive; closing the socket makes
            // receive throw, which leaves the loop, and while socket is null the loop cycles
            // without blocking.
            while (!isThreadDisable) {
                DatagramSocket currentSocket = socket;
                if (currentSocket != null) {
                    currentSocket.receive(datagramPacketReceive);
                    byte[] packetData = datagramPacketReceive.getData();
                    final byte[] frame = new byte[datagramPacketReceive.getLength()];
                    for (int i = 0; i < frame.length; i++) {
                        frame[i] = packetData[i];
                    }

                    ThreadManager.getThreadPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().verifyData(frame);
                        }
                    });
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    class Connect_Thread extends Thread {
        public String ipAddress;
        public int port;

        public Connect_Thread() {
        }
        public Connect_Thread(String ipAddress, int port) {
            this.ipAddress = ipAddress;
            this.port = port;
        }

        public void run() {
            try {
                if (socket == null) {
                    // Binding uses only the port, falling back to DefaultConnectPORT; the stored
                    // IP is logged.
                    String ConnectIP = (String) SPUtils.get(UdpApplication.getContext(), "ConnectIP", DefaultConnectIP);
                    int ConnectPORT = (int) SPUtils.get(UdpApplication.getContext(), "ConnectPORT", DefaultConnectPORT);
                    // Cleared before binding so that receiveData's loop can run once the socket
                    // exists.
                    isThreadDisable = false;
                    LogUtils.e("IP地址和端口号" + ConnectIP + "," + ConnectPORT);
                    socket = new DatagramSocket(ConnectPORT);
                    socket.setSendBufferSize(256 * 1024);
                    socket.setReceiveBufferSize(256 * 1024);

                }
            } catch (Exception e) {
                e.printStackTrace();
                // On a bind failure, closeConnect sets isThreadDisable, which stops receiveData.
                closeConnect();
            }
        }
    }

    @Override
    public void restartConnect() {

    }

    @Override
    public void run() {
        receiveData();
    }
}
