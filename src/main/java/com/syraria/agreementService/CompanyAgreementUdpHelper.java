/*
 * Talks to a platform over UDP using one DatagramSocket, bound by a thread the constructor starts.
 * sendData queues each packet on the shared thread pool toward connectIp:connectPort. receiveData
 * loops on the same socket, copying each datagram and passing it to
 * DualPlatformI12015AgreementVerifyUtil on another pool task. Binding is asynchronous, so until
 * socket is assigned, sends are dropped and the receive loop keeps re-checking. closeConnect sets
 * isThreadDisable and closes the socket, which ends that loop.
 */
package com.syraria.agreementService;

import com.syraria.DualPlatformI12015AgreementVerifyUtil;
import com.syraria.global.Constant;
import com.syraria.manager.ThreadManager;
import com.syraria.util.LogUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class CompanyAgreementUdpHelper extends ConnectHelper implements Runnable {
   public static int NotContentTimes = 0;
    public static int DualPlatHeartSendTag = 0;
    public static int DualPlatHeartReceiveTag = 0;
    public DatagramSocket socket = null;
    private DatagramPacket datagramPacketReceive;
    private String connectIp="";
    private int connectPort;
    public CompanyAgreementUdpHelper(int agreementType,String ipAddress,int port){
        this.connectIp=ipAddress;
        this.connectPort=port;
        // Binding runs on a separate thread, so socket may still be null when the constructor
        // returns.
        creatConnect();
        super.agreementType = agreementType;
    }
    public CompanyAgreementUdpHelper(String ipAddress,int port){
        this.connectIp=ipAddress;
        this.connectPort=port;
        creatConnect();
    }
    @Override
    public void creatConnect() {
        new Connect_Thread().start();
    }
    @Override
    public void restartConnect(){
    }

    @Override
    public void closeConnect() {
        // Setting the flag first stops receiveData from looping again; closing the socket makes a
        // blocked receive throw, which ends the loop.
        isThreadDisable = true;
        if (socket != null){
            socket.close();
            socket = null;
        }
    }
    class Connect_Thread extends Thread{
        public String ipAddress;
        public int port;
        public Connect_Thread(String ipAddress,int port){
            this.ipAddress=ipAddress;
            this.port=port;
        }
        public Connect_Thread(){
        }
        @Override
        public void run() {
            try {
                if (socket == null) {
                    isThreadDisable=false;
                    LogUtils.e("公司平台连接的IP地址和端口号"+connectIp+","+connectPort);
                    // Binds locally to the same port number that is used as the remote destination
                    // port.
                    socket = new DatagramSocket(connectPort);
                    socket.setSendBufferSize(262144);
                    socket.setReceiveBufferSize(262144);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Only a failed bind, with socket still null, disables the helper; a failure while
                // setting buffer sizes after binding leaves the socket in place.
                if (socket == null) {
                    isThreadDisable = true;
                    LogUtils.e("公司平台端口绑定失败:"+connectPort);
                }
            }
        }
    }
    @Override
    public boolean sendData(final byte[] data) {
        // The send runs on a pool thread, so the true returned below says nothing about delivery.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                InetAddress host = null;
                try {
                    host = InetAddress.getByName(connectIp);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                }
                DatagramPacket dgp = new DatagramPacket(data, data.length, host,connectPort);
                try {
                    // 第8个字节为0x05表示心跳包
                    if (data[7] == (byte) 0x05) {
                        // data must be at least 8 bytes long; the counter increases even when the
                        // packet is then dropped because socket or host is null.
                        HeartSendTag++;
                        LogUtils.e("发送心跳:"+HeartSendTag);
                    }
                    // A local copy, so a concurrent closeConnect that nulls socket cannot change
                    // it between the null check and send.
                    DatagramSocket currentSocket = socket;
                    if (currentSocket == null || host == null) return;
                    LogUtils.e("向公司平台发送数据成功");
                    currentSocket.send(dgp);
                }  catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        return  true;
    }

    public synchronized void send(final byte[] sentMessgge, final int tag) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // If the flag for tag never turns true, the message goes out five times about 3 s
                // apart, and the flag is then set to true after the fifth wait.
                for (int i = 0; i < 5; i++) {
                    sendData(sentMessgge);
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (Constant.getBoolean(tag)) break;
                    if (i==4) {
                        Constant.setBoolean(tag, true);
                    }

                }
            }
        });

    }

    @Override
    public void receiveData() {
        // A datagram longer than 30720 bytes is truncated to this size by receive.
        final byte[] cacheBuffer = new byte[30720];
        datagramPacketReceive = new DatagramPacket(cacheBuffer, cacheBuffer.length);
        try {
            while (!isThreadDisable) {
                DatagramSocket currentSocket = socket;
                if (currentSocket == null) continue;
                currentSocket.receive(datagramPacketReceive);
                byte[] data = datagramPacketReceive.getData();
                LogUtils.e("接收到公司平台返回的数据");
                // Copies the bytes out because the next receive reuses the buffer while the pool
                // task may still be reading.
                final byte[] frame = new byte[datagramPacketReceive.getLength()];
                for (int i = 0; i < frame.length; i++) {
                    frame[i] = data[i];
                }
                ThreadManager.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        DualPlatformI12015AgreementVerifyUtil.getInstance().verifyData(frame);//用于接收双平台数据
                    }
                });
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        // Blocks in the receive loop, so this helper needs its own thread.
        receiveData();
    }

}
