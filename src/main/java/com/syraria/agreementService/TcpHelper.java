/*
 * Uses the same connect and reconnect scheme as the dual-platform TCP helper, but sends its
 * heartbeat and incoming data through AgreementInfoVerifyUtil, and its receiver rebuilds whole
 * frames. The receiver reads a 4-byte header, gets the data-area length from header bytes 2 and 3,
 * reads the rest of the frame, and passes the full frame to verifyData on a pool thread.
 * testTcpConnectStatus checks the link by sending one urgent byte. The target address, the last
 * data-area length and the available flag are static and shared by all instances.
 */
package com.syraria.agreementService;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.manager.ThreadManager;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.PhoneUtil;
import com.syraria.util.UIUtils;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

public class TcpHelper extends ConnectHelper {
    private static final long serialVersionUID = -2132582539599141027L;
    private Socket socket = null;
    private OutputStream outputStream = null;
    private String TAG = "TcpHelper";
    private boolean isConnect = true;
    private Receive_Thread receive_Thread = null;

    /**
     * Set by every Connect_Thread constructor and read by getSocketAddress, so the latest
     * instance's address is the one every reconnect uses.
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
     * Returns once the connect thread has started; the socket may not be connected yet.
     */
    public TcpHelper(String ipString, int port) {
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

    /**
     * Sends one byte of urgent data to probe the link, returning 1 on success and -1 on
     * IOException or when there is no socket.
     */
    public int testTcpConnectStatus() {
        try {
            // Copying the field means a closeConnect that nulls it between the null check and the
            // send cannot cause a NullPointerException here.
            Socket current = socket;
            if (current == null) {
                return -1;
            }
            current.sendUrgentData(0xFF);//发送心跳包
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }

        return 1;
    }


    private SocketAddress getSocketAddress() throws UnknownHostException {
        InetAddress ipAddr = InetAddress.getByName(IpAddress);
        return new InetSocketAddress(ipAddr, Port);
    }

    private void startConnect(Socket socket, SocketAddress socketAddress) {
        try {
            LogUtils.e("开始tcp连接" );
            // The old receiver stops only after its blocked read returns, which closing the
            // previous socket brings about.
            if (receive_Thread != null) {
                receive_Thread.setRunning(false);
                receive_Thread = null;
            }

            // Waits at most 500 ms; on failure the catch sets isConnect false and no receiver is
            // started.
            socket.connect(socketAddress, 500);
            receive_Thread = new Receive_Thread();
            ThreadManager.getThreadPool().execute(receive_Thread);
            isConnect = true;
            LogUtils.e("连接成功" );
            Thread.sleep(1000);
            AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHearbeat();

        } catch (Exception e) {
            isConnect = false;
            LogUtils.e("连接失败" );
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
                        LogUtils.e("开启tcp接受线程" );
                        InputStream inputStream = socket.getInputStream();
                        // polls available() at most once; the header read below then blocks
                        // until bytes arrive, and ends the thread when the peer closes
                        while(available&&(0==inputStream.available())){
                            // The shared static flag allows one pass and is cleared for every
                            // TcpHelper.
                            available = false;
                        }

                        // The read loop keeps adding partial reads until all four header bytes are
                        // in. A read returning -1 throws EOFException, and the outer catch then
                        // ends this thread.
                        byte[] header = new byte[4];
                        int headerLength = 0;
                        while (headerLength < 4) {
                            int n = inputStream.read(header, headerLength, 4 - headerLength);
                            if (n < 0) {
                                throw new EOFException();
                            }
                            headerLength += n;
                        }

                        byte[] lengthBytes = new byte[2];
                        // Header bytes 3 and 2, in that order, are the two-byte input to
                        // byteArrayToInt, which gives the data-area length.
                        lengthBytes[0] = header[3];
                        lengthBytes[1] = header[2];
                        int bodyLength = DataCategoryTransformUtils.byteArrayToInt(lengthBytes);
                        // Stored in the shared static, so every instance sees the data-area length
                        // of the last frame read by any of them.
                        dataAreaLength = bodyLength;

                        int deletLength = 4;
                        int currentLength = 0;

                        // remaining frame bytes: data area plus 27 bytes of fixed frame fields, minus the header already read
                        int frameRestLength = dataAreaLength + 27 - deletLength;

                        // dataAreaLength was just set to bodyLength, so this test holds and
                        // bodyLength becomes frameRestLength. For example, a data area of 10 means
                        // 33 more bytes are read, giving a 37-byte frame. A length below -23 would
                        // make the array size negative and end the thread through the outer catch.
                        if (bodyLength >= dataAreaLength)
                            bodyLength = frameRestLength;

                        byte[] frameRestBytes = new byte[bodyLength];

                        // Partial reads are added up as for the header, so a frame split across
                        // TCP segments is complete before it is used.
                        while (currentLength < bodyLength) {
                            int n = inputStream.read(frameRestBytes, currentLength, bodyLength - currentLength);
                            if (n < 0) {
                                throw new EOFException();
                            }
                            currentLength = currentLength + n;
                        }

                        // Puts the header back in front of the remaining bytes, so verifyData gets
                        // the whole frame, including the header the length came from.
                        data = new byte[bodyLength + deletLength];
                        for (int i = 0; i < data.length; i++) {
                            if (i < deletLength) {
                                data[i] = header[i];
                            } else {
                                data[i] = frameRestBytes[i - deletLength];
                            }
                        }

                        // Held in a local because data is replaced by the next frame while
                        // verification may still be running on another thread.
                        final byte[] frame = data;
                        ThreadManager.getThreadPool().execute(new Runnable() {
                            @Override
                            public void run() {
                                AgreementInfoVerifyUtil.getInfoVerifyUtil().verifyData(frame);
                            }
                        });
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
        // Closing makes a blocked read in the receiver throw, which ends that thread; nulling
        // socket makes sendData skip writing until a new socket is assigned.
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

        // Returns true once the write is queued, whatever its outcome; a null socket means the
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
                    LogUtils.e("发送失败" );
                    reConnect();
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

    public void reConnect() {
        // Allows at most one rebuild per 5 s per instance: failures at 0 s and 3 s cause one
        // rebuild. On the sendData path TcpIsSendSuccess was just cleared, so only the time check
        // decides. The calling pool thread is blocked for the 2 s pause plus the connect and the 1
        // s heartbeat wait.
        if (System.currentTimeMillis() - lastReConnectTime > 5000 && !TcpIsSendSuccess) {
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.wakeUpAndUnlock();
                }
            });
            lastReConnectTime = System.currentTimeMillis();
            try {
                LogUtils.e("tcp连接开始重连" );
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
