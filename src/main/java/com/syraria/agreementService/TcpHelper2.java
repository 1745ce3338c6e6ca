/*
 * Keeps one TCP client connection to a host and port, sends frames through the shared thread pool,
 * and hands each received chunk to the current AgreementInfoVerifyUtil for verification. The
 * constructor starts a Connect_Thread, which resolves the address and calls startConnect.
 * startConnect connects with a 500 ms timeout, starts a Receive_Thread on the pool, and after one
 * second sends the protocol's terminal query and a heartbeat. Send failures and end of stream both
 * lead to reConnect, which rebuilds the socket at most once every five seconds. The socket field
 * is shared without locking by the caller, the connect thread, the receiver and the send tasks.
 */
package com.syraria.agreementService;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.gansuagreement.GanSuZhiYangI1AgreementInfoVerifyUti;
import com.syraria.manager.ThreadManager;
import com.syraria.util.DataCategoryTransformUtils;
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

public class TcpHelper2 extends ConnectHelper {
    /**
     * Target host and port, written by every Connect_Thread constructor and read by
     * getSocketAddress on each connect and reconnect; being static, they are shared by all
     * instances, so the last one created decides where every reconnect goes.
     */
    public static String IpAddress;
    public static int Port;
    public static int dataAreaLength;
    /**
     * Cleared after the receiver's first available() poll and not set back anywhere in this class,
     * so later read cycles go straight to the blocking read.
     */
    public static boolean available = true;//数据开始
    /**
     * Only cleared in this class, when a write fails; reConnect acts only while it is false.
     */
    public static boolean TcpIsSendSuccess = false;//上次发送是否成功
    public static boolean TcpIsReceiveSuccess = false;//上次接受是否成功

    private static final long serialVersionUID = -2132582539599141027L;

    /**
     * Read and replaced by the connect thread, reConnect, the receiver and each send task;
     * closeConnect sets it to null and reConnect assigns a new one.
     */
    private Socket socket = null;
    private OutputStream outputStream = null;
    private String TAG = "TcpHelper";
    public enum NetState {
        /**
         * 正在连接
         */
        CONNECTING,
        /**
         * 已经建立数据连接
         */
        CONNECTED,
        /**
         * 连接已经挂起
         */
        SUSPENDED,
        /**
         * 正在断开连接
         */
        DISCONNECTING,
        /**
         * 已断开连接
         */
        DISCONNECTED,
        /**
         * 未知状态
         */
        UNKNOWN,
        /**
         * 昏睡状态
         */
        SLEEP
    }

    /**
     * Records whether the last startConnect attempt succeeded.
     */
    private boolean isConnect = true;
    private Receive_Thread receive_Thread = null;
    /**
     * Time of the last reConnect attempt in milliseconds, used to keep attempts more than 5000 ms
     * apart.
     */
    private long lastReConnectTime = 0;
    /**
     * Latest received chunk, replaced on every read.
     */
    byte[] data = null;

    /**
     * Returns at once because connecting happens on another thread, so a sendData right after
     * construction may find no socket and write nothing.
     */
    public TcpHelper2(String ipAddress,int port) {
        tcpConnect(ipAddress,port);
    }

    @Override
    public void creatConnect() {

    }

    /**
     * 关闭socket连接
     */
    @Override
    public void closeConnect() {
        // Closing the socket makes a receiver blocked in read fail with an IOException, which ends
        // its loop.
        try {
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送数据
     * @param data
     * @return
     */
    @Override
    public boolean sendData(final byte[] data) {
        // Frames of at least 29 bytes whose byte 22 is 0xCD are logged only by bytes 22, 26 and
        // 28; other frames are dumped in full as hex.
        if(data.length < 29 || data[22]!=(byte) 0xCD){
            LogUtils.e("      sendData dataString："+ DataCategoryTransformUtils.toHexString(data));
        }else{
            LogUtils.e("      sendData dataString： "+"type is："+String.format(" %02X %02X %02X",data[22],data[26],data[28]));
        }
        // The write runs on a pool thread, so the returned true only means the frame was queued; a
        // write error is seen only inside the task, where it triggers reConnect.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    if (socket != null) {
                        // The stream is taken from whatever socket is current at write time, so
                        // frames sent after a reconnect go over the new connection.
                        outputStream = socket.getOutputStream();
                        outputStream.write(data);
                        outputStream.flush();
                    }
                } catch (Exception e) {
                    TcpIsSendSuccess = false;
                    LogUtils.e("发送失败", e);
                    //判断并重连
                    reConnect();
                    e.printStackTrace();
                }
            }
        });
        return true;
    }

   /**
    * Each call starts a new Connect_Thread that overwrites the static target address; it only
    * connects when socket is null, so on a live connection it changes just the address used by
    * later reconnects.
    */
   public void tcpConnect(String ipAddress,int port){
        new Connect_Thread(ipAddress,port).start();
   }

    class Connect_Thread extends Thread {
        public Connect_Thread(String ipAddress,int port) {
            IpAddress = ipAddress;
            Port= port;
        }

        public void run() {
            try {
                // Skips connecting when a socket already exists, for example one created by
                // reConnect.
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
     * Reads from the socket until it is stopped through setRunning, reaches end of stream or gets
     * an IOException; each chunk is copied and verified on the pool.
     */
    class Receive_Thread extends Thread {
        private boolean isRunning = true;

        public void setRunning(boolean running) {
            isRunning = running;
        }

        public void run() {
            try {
                while (isRunning) {
                    // While socket is null, the loop keeps cycling without blocking until a socket
                    // appears or the thread is stopped.
                    if (socket != null) {
                        LogUtils.e("开启tcp2接受线程");
                        InputStream inputStream = socket.getInputStream();
                        int count = 0;
                        byte[] byteData = null;
                        try {
                            // Polls available() at most once per cycle; read then blocks until
                            // bytes arrive or the peer closes.
                            while (count == 0 && available) {
                                available = false;
                                count = inputStream.available();
                            }
                            // One read returns at most 10240 bytes, so a longer frame arrives as
                            // several chunks, and TCP may join parts of two frames in one read;
                            // verifyData receives the chunks as they arrive.
                            byteData = new byte[10240];
                            int bytesRead = inputStream.read(byteData);
                            // -1 means the peer closed the stream: the loop stops, and reConnect,
                            // if its conditions hold, rebuilds the connection on this thread and
                            // starts a new receiver.
                            if (bytesRead < 0) {
                                isRunning = false;
                                reConnect();
                                break;
                            }
                            // A 300-byte read, for example, gives a 300-byte chunk trimmed from
                            // the 10240-byte buffer, so the verifier sees only received bytes.
                            final byte[] chunk = new byte[bytesRead];
                            System.arraycopy(byteData, 0, chunk, 0, chunk.length);
                            data = chunk;
                            // The task verifies its own copy of this chunk, taken at this point.
                            ThreadManager.getThreadPool().execute(new Runnable() {
                                @Override
                                public void run() {
                                    if (chunk != null) {
                                        AgreementInfoVerifyUtil.getInfoVerifyUtil().verifyData(chunk);
                                    }
                                }
                            });
                        } catch (IOException e) {
                            // An IOException, such as the one caused by closeConnect closing the
                            // socket, ends the loop without reconnecting.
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
    public void receiveData() {
    }

    /**
     * Resolves IpAddress on every call, so a host name is looked up again at each connect; an
     * unresolvable name throws and aborts that attempt.
     */
    private SocketAddress getSocketAddress() throws UnknownHostException {
        InetAddress ipAddr = InetAddress.getByName(IpAddress);
        return new InetSocketAddress(ipAddr, Port);
    }

    /**
     * Stops any previous receiver, connects with a 500 ms timeout, starts a new receiver and,
     * after a one-second pause on the calling thread, asks the verifier for terminal information
     * (only when it is a GanSuZhiYangI1AgreementInfoVerifyUti) and a heartbeat; any failure,
     * including a timeout, is logged and clears isConnect.
     */
    private void startConnect(Socket socket, SocketAddress socketAddress) {
        try {
            LogUtils.e("开始tcp连接");
            // The old receiver is only flagged; if it is blocked in read, it leaves only once that
            // read returns or fails.
            if (receive_Thread != null) {
                receive_Thread.setRunning(false);
                receive_Thread = null;
            }
            socket.connect(socketAddress, 500);
            receive_Thread = new Receive_Thread();
            ThreadManager.getThreadPool().execute(receive_Thread);
            isConnect = true;
            LogUtils.e("连接成功");
            Thread.sleep(1000);
            //进行tcp信息查询
            if (AgreementInfoVerifyUtil.getInfoVerifyUtil() instanceof GanSuZhiYangI1AgreementInfoVerifyUti)
                ((GanSuZhiYangI1AgreementInfoVerifyUti) AgreementInfoVerifyUtil.getInfoVerifyUtil()).queryTerminalBaseinfo();
            AgreementInfoVerifyUtil.getInfoVerifyUtil().sendHearbeat();

        } catch (Exception e) {
            isConnect = false;
            LogUtils.e("连接失败");
            e.printStackTrace();
        }
    }

    /**
     * 测试Tcp连接状态
     *
     * @return 是否连接  socket连接
     */

    public int testTcpConnectStatus() {
        try {
            // Sends one byte of TCP urgent data; returns -1 if there is no socket or that throws,
            // and 1 otherwise.
            Socket current = socket;
            if (current == null) {
                return -1;
            }
            current.sendUrgentData(0xFF);
        } catch (IOException e) {
            e.printStackTrace();
            return -1;
        }
        return 1;
    }


    @Override
    public void restartConnect() {

    }

    /**
     * Rebuilds the connection on the calling thread: closes the socket, waits two seconds, then
     * connects a new keep-alive socket through startConnect. It acts only when more than 5000 ms
     * have passed since the last attempt and TcpIsSendSuccess is false; a failure 3 s after an
     * attempt is ignored. The time is recorded before connecting, so a failed attempt still blocks
     * retries for five seconds.
     */
    public void reConnect() {

        if (System.currentTimeMillis() - lastReConnectTime > 5000 && !TcpIsSendSuccess) {//每隔5s尝试重连
            // Wakes and unlocks the device on the UI thread before the reconnect begins.
            UIUtils.runOnUIThread(new Runnable() {
                @Override
                public void run() {
                    PhoneUtil.wakeUpAndUnlock();
                }
            });
            lastReConnectTime = System.currentTimeMillis();
            try {
                LogUtils.e("tcp连接开始重连");
                this.closeConnect();
                Thread.sleep(2000);
                socket = new Socket();
                socket.setKeepAlive(true);
                SocketAddress socketAddress = getSocketAddress();
                startConnect(socket, socketAddress);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
