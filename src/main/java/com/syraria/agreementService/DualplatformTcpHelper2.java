/*
 * Keeps one TCP socket to the dual-platform server. The constructor starts a thread that connects;
 * each successful connect puts a receiver on the ThreadManager pool and then sends a heartbeat
 * through DualPlatformI12015AgreementVerifyUtil. Bytes are passed to that util's verifyData one
 * read at a time, without framing. sendData writes on a pool thread and on failure calls
 * reConnect, which rebuilds the socket at most once every 5 s. The target address sits in static
 * fields shared by all instances.
 */
package com.syraria.agreementService;

import com.syraria.DualPlatformI12015AgreementVerifyUtil;
import com.syraria.manager.ThreadManager;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.UIUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

public class DualplatformTcpHelper2 extends ConnectHelper {
    private static final long serialVersionUID = -2132582539599141027L;
    private Socket socket = null;
    private OutputStream outputStream = null;
    private String TAG = "TcpHelper";
    private boolean isConnect = true;

    private Receive_Thread receive_Thread = null;

    /**
     * Written by every Connect_Thread constructor and read by getSocketAddress, so the most
     * recently constructed instance decides where every instance reconnects.
     */
    public static String IpAddress;
    public static int Port;

    public static boolean TcpIsSendSuccess = false;
    public static boolean TcpIsReceiveSuccess = false;

    public static int dataAreaLength = 0;

    public static boolean available = true;

    private long lastReConnectTime = 0;

    byte[] data = null;

    /**
     * Returns as soon as the connect thread starts, so the socket may not be connected yet when
     * sendData is first called.
     */
    public DualplatformTcpHelper2(String ipString, int port) {
        tcpConnect(ipString, port);
    }

    public void tcpConnect(String ipString, int port) {
        Connect_Thread connect_Thread = new Connect_Thread(ipString, port);
        connect_Thread.start();
    }


    class Connect_Thread extends Thread {

        public Connect_Thread(String ipString, int port) {
            IpAddress = ipString;
            Port = port;
        }

        @Override
        public void run() {
            try {
                if (socket == null) {
                    socket = new Socket();
                    socket.setKeepAlive(true);

                    SocketAddress socketAddress = getSocketAddress();
                    startConnect(socket, socketAddress);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }


    private SocketAddress getSocketAddress() throws UnknownHostException {
        // Built from the static fields on each call, so a reconnect uses whatever IpAddress and
        // Port hold at that moment.
        InetAddress ipAddr = InetAddress.getByName(IpAddress);
        return new InetSocketAddress(ipAddr, Port);
    }

    private void startConnect(Socket socket, SocketAddress socketAddress) {
        try {
            LogUtils.e("开始dual tcp连接" );
            // The old receiver sees isRunning false only after its blocked read returns; closing
            // the previous socket is what makes that read return.
            if (receive_Thread != null) {
                receive_Thread.setRunning(false);
                receive_Thread = null;
            }

            // Waits at most 500 ms; a timeout or refusal goes to the catch, which sets isConnect
            // false and starts no receiver.
            socket.connect(socketAddress, 500);
            receive_Thread = new Receive_Thread();
            ThreadManager.getThreadPool().execute(receive_Thread);
            isConnect = true;
            LogUtils.e("dual连接成功" );
            // The heartbeat goes out 1 s after the receiver is queued, on the thread that called
            // startConnect.
            Thread.sleep(1000);
            DualPlatformI12015AgreementVerifyUtil.getInstance().sendHearbeat();

        } catch (Exception e) {
            isConnect = false;
            LogUtils.e("dual连接失败" );
            e.printStackTrace();
        }
    }

    class Receive_Thread extends Thread {

        private boolean isRunning = true;

        public void setRunning(boolean running) {
            isRunning = running;
        }

        @Override
        public void run() {
            try {
                while (isRunning) {
                    if (socket != null) {
                        LogUtils.e("开启dual tcp2接受线程" );
                        InputStream inputStream = socket.getInputStream();
                        try {
                            // Each read copies exactly len bytes into a new array. Because TCP can
                            // split or merge writes, one chunk may hold part of a message or
                            // several messages.
                            byte[] buffer = new byte[10240];
                            int len = inputStream.read(buffer);
                            // -1 means the peer closed the stream, which ends this receiver.
                            if (len < 0) {
                                break;
                            }

                            data = new byte[len];
                            for (int i = 0; i < data.length; i++) {
                                data[i] = buffer[i];
                            }
                            // Held in a local because the data field is replaced on the next read
                            // while verification may still be running on another thread.
                            final byte[] chunk = data;


                            ThreadManager.getThreadPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (null != chunk){
                                        DualPlatformI12015AgreementVerifyUtil.getInstance().verifyData(chunk);
                                    }
                                }
                            });


                        } catch (IOException e) {
                            // This also catches the exception a blocked read throws once
                            // closeConnect closes the socket, so closing the socket stops this
                            // thread.
                            e.printStackTrace();
                            break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void creatConnect() {

    }

    @Override
    public void closeConnect() {
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void restartConnect() {

    }

    @Override
    public boolean sendData(final byte[] sentMessgge) {
        // Returns true once the write is queued, whatever its outcome; while socket is null the
        // message is not written.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket != null) {
                        outputStream = socket.getOutputStream();
                        outputStream.write(sentMessgge);
                        outputStream.flush();
                    }
                } catch (Exception e) {
                    TcpIsSendSuccess = false;
                    LogUtils.e("dual发送失败" );
                    reConnect();
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    public void reConnect() {
        // Allows at most one rebuild per 5 s per instance: failures at 0 s and 3 s cause one
        // rebuild. sendData clears TcpIsSendSuccess just before calling, so on that path only the
        // time check decides. A rebuild blocks the calling pool thread for the 2 s pause, up to
        // 0.5 s of connect and the 1 s wait before the heartbeat.
        if (System.currentTimeMillis() - lastReConnectTime > 5000 && !TcpIsSendSuccess) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.wakeUpAndUnlock();
                }
            });
            lastReConnectTime = System.currentTimeMillis();
            try {
                LogUtils.e("dual tcp连接开始重连" );
                closeConnect();

                Thread.sleep(2000);

                socket = new Socket();
                socket.setKeepAlive(true);
                startConnect(socket, getSocketAddress());

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Override
    public void receiveData() {

    }

    public enum NetState {
        //连接中状态
        CONNECTING,
        //连接状态
        CONNECTED,
        //暂停状态
        SUSPENDED,
        //断开连接中状态
        DISCONNECTING,
        //已经断开连接状态
        DISCONNECTED,
        //未知状态
        UNKNOWN,
        //睡眠状态
        SLEEP
    }

}
