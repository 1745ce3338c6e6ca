/*
 * Opens one serial device node, writes outgoing bytes, and runs a background thread that gathers
 * each burst of incoming bytes into one frame for AgreementInfoVerifyUtil's 485_2 handler. If the
 * node cannot be read or written, open first tries a root chmod. getInstance opens the port on
 * first use and caches the manager in a static field. close stops the reader, closes the port and
 * clears that field, so the next getInstance reopens the same holder instance. The reader shares
 * mInputStream, isStop and byteList with the manager, and the static baud rate is read only when
 * open runs.
 */
package com.syraria.serialport;

import android.content.Context;
import android.serialport.SerialPort;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.global.UdpApplication;
import com.syraria.util.ArrayUtils;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;
import com.syraria.util.ShellUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//串口管理类
public class SerialPortManagerFor485_2 {
    private SerialPort mSerialPort=null;
    /** 串口输出数据流. */
    private OutputStream mOutputStream;
    /** 串口输入数据流. */
    private InputStream mInputStream;
    /**
     * Set by close and cleared by open; volatile so the reader thread sees the change without
     * further synchronisation.
     */
    private volatile boolean isStop = false;
    /**
     * The reader checks that it is still the current thread, so when open starts a new ReadThread
     * any earlier one leaves its loop.
     */
    private volatile ReadThread mReadThread = null;
    /**
     * Reused by the reader for each frame: cleared at the start of every pass, then filled with
     * the chunks of one burst.
     */
    private List<byte[]> byteList = new ArrayList<>();

    private static Context context;
    public static String baudrate = "9600";

    //获取这个串口实例
    public static SerialPortManagerFor485_2 getInstance(){
        // If open fails, close clears this field again before it is returned, so the caller gets
        // null.
        if (serialPortManagerMicro == null){
            serialPortManagerMicro = SingletonHolder.instance;
            serialPortManagerMicro.open();
        }
        return serialPortManagerMicro;
    }

    //重载
    public static SerialPortManagerFor485_2 getInstance(String newBaudrate){
        // The new rate is stored even when the port is already open, but it takes effect only the
        // next time open runs, after close.
        baudrate = newBaudrate;
        if (serialPortManagerMicro == null){
            serialPortManagerMicro = SingletonHolder.instance;
            serialPortManagerMicro.open();
        }
        return serialPortManagerMicro;
    }

    //私有化构造函数-----单例
    private SerialPortManagerFor485_2(Context ctx){
        context = ctx;
    }
    private static class SingletonHolder{
        /**
         * The single instance is built once from the application context; close never discards it,
         * only the cached reference below.
         */
        private static SerialPortManagerFor485_2 instance = new SerialPortManagerFor485_2(UdpApplication.getContext());
    }
    //实例化串口管理器--单例模式
    private static SerialPortManagerFor485_2 serialPortManagerMicro;

    private final String path = "/dev/ttyHSL2";
    public SerialPort open(){
        return open(path,baudrate);
    }
    /**
     * Set to true by the reader each time a non-empty frame arrives; nothing in this class sets it
     * to false.
     */
    public static boolean SerialPortDataIsSendSuccess = true;
    /**
     * Does nothing until open has set the output stream; a write failure is only printed, so the
     * caller is not told.
     */
    public void sendData(byte[] data) {
        try {
            if (mOutputStream != null) {
                LogUtils.e("发送串口数据："+ DataCategoryTransformUtils.toHexString(data));
                mOutputStream.write(data);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private SerialPort open(String path,String baudrate) {
        try {
            File device = new File(path);
            // A node that cannot be read or written is opened up with a root chmod; if that fails
            // the error is printed and opening still goes ahead.
            if (!device.canRead() || !device.canWrite()) {

                try {
                    ShellUtils.RootCommand("chmod 777 " + path);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // A non-numeric rate throws NumberFormatException, which the IOException catch below
            // does not handle, so it propagates out of open and getInstance.
            int baudrateF = Integer.parseInt(baudrate);
            mSerialPort = new SerialPort(device, baudrateF);
            if (mSerialPort != null){
                mOutputStream = mSerialPort.getOutputStream();
                mInputStream = mSerialPort.getInputStream();
                mReadThread = new ReadThread();
                // isStop is cleared before start so a thread started after an earlier close does
                // not exit at once.
                isStop = false;
                mReadThread.start();
            }

            return mSerialPort;
        } catch (IOException e) {
            // On failure close also resets the cached reference, so a later getInstance retries
            // the open.
            close();
            e.printStackTrace();
            return null;
        }
    }
    public void close(){
        // The flag ends the loop at its next check, and the interrupt cuts short a sleep of up to
        // one second.
        isStop = true;
        if (mReadThread != null) {
            mReadThread.interrupt();
        }
        if (mSerialPort != null) {
            mSerialPort.close();
            LogUtils.e("串口关闭");
        }
        // Clearing the cache makes the next getInstance call reopen the port.
        serialPortManagerMicro = null;
        LogUtils.e("关闭SerialPortManagerFor485_2串口成功");
    }

    /** 读串口线程. */
    public class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (!isStop && !isInterrupted() && mReadThread == this) {
                if (byteList == null) {
                    byteList = new ArrayList<>(10);
                }else {
                    if (byteList.size()>0) byteList.clear();
                }
                int availSize = 0;
                try {
                    // Only whether any byte is waiting matters here; the real count is read after
                    // the short wait below.
                    availSize = mInputStream.available() > 0 ? 1 : 0 ;

                    if (availSize == 0){
                        // Idle poll: with nothing waiting, check again after one second.
                        Thread.sleep(1000);
                    }else {
                        // The 20 ms pause lets the rest of a frame arrive; the drain loop then
                        // reads what is available, pausing 20 ms between reads, and ends when a
                        // pause brings no new bytes, so a frame is one burst with gaps under about
                        // 20 ms.
                        Thread.sleep(20);
                        availSize = mInputStream.available();
                        while (availSize != 0){
                            byte[] dataB = new byte[availSize];
                            int readSize = mInputStream.read(dataB);
                            if (readSize > 0) {
                                // Only the bytes actually read are kept: if 8 were available but
                                // read returned 5, a 5-byte copy is stored.
                                byteList.add(readSize == availSize ? dataB : Arrays.copyOf(dataB, readSize));
                            }
                            Thread.sleep(20);
                            availSize = mInputStream.available();
                        }
                        byte[] fullByte = ArrayUtils.getBigArray(byteList);
                        if (fullByte!=null && fullByte.length > 0){
                            //**********************************串口数据发送成功
                            SerialPortDataIsSendSuccess = true;
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("串口接收的传感器数据 = "+ DataCategoryTransformUtils.toHexString(fullByte));
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().getSerialData9600For485_2(fullByte);
                        }

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        // After an I/O error, wait a second before polling again so a failing port
                        // does not spin the loop.
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
