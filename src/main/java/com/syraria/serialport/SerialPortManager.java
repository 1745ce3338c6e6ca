/*
 * Keeps one shared connection to a serial device (by default /dev/ttyHSL2 at 115200 baud), writes
 * raw bytes to it, and runs a background thread. That thread gathers incoming bytes into frames
 * and passes each frame to AgreementInfoVerifyUtil.verifySerialportData. getInstance creates the
 * instance and opens the port. open builds the SerialPort, takes its streams and starts
 * ReadThread. close stops the thread, closes the port and clears the static instance, so the next
 * getInstance opens afresh. The reader and the opener coordinate through the volatile isStop flag
 * and the mReadThread reference, which the reader compares with itself on every pass.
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

/**
 * 为了验证两个设备间传输的数据进行验证
 */

public class SerialPortManager {
    private static final String TAG = "SerialPortManager";
    private static Context context;//上下文

    public static com.syraria.serialport.SerialPortManager getInstance(){
        if (serialPortManager == null){
            serialPortManager = new com.syraria.serialport.SerialPortManager(UdpApplication.getContext());
            // If open() fails it calls close(), which clears serialPortManager, so this call
            // returns null and the next call builds and opens a new instance.
            serialPortManager.open();
        }
        return serialPortManager;
    }

    private static com.syraria.serialport.SerialPortManager  serialPortManager;//串口管理器
    private SerialPort mSerialPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;
    private volatile ReadThread mReadThread;

    private  String path = "/dev/ttyHSL2";
    private  String baudrate = "115200";

    private volatile boolean isStop = false;

    private List<byte[]> byteList = new ArrayList<>();
    private SerialPortManager(Context context) {
        this.context = context;
    }

    /**
     * 默认使用的串口设备
     * @param path
     */
    public void setPath(String path) {
        // Only open() reads this field, and getInstance() has already opened the port, so call
        // open() afterwards for a new path to take effect.
        this.path = path;

    }

    /**
     * 默认波特率为115200
     * @param baudrate
     */
    public void setBaudrate(String baudrate) {
        // Must be a decimal integer string; if Integer.parseInt fails in open(), the error is
        // caught, the manager is closed and open() returns null.
        this.baudrate = baudrate;

    }

    public SerialPort open(){
        return open(path,baudrate);
    }

    private SerialPort open(String filePath,String baudrateString) {//打开
        try {
            File file = new File(filePath);
            // 判断是否是有效文件  是否可读 是否可写
            if (!file.canRead() || !file.canWrite()) {
                // chmod :修改文件或目录的读/写权限  指修改Linux系统中文件的  777 最高级
                String[] cmd = {"chmod 777 " + filePath};
                // Runs only when the device node is not both readable and writable; any exception
                // it throws lands in the catch below.
                ShellUtils.RootCommand(cmd[0]);
            }

            int baudrate = Integer.parseInt(baudrateString);
            // Reopening first stops the old reader and closes the old port, so this manager serves
            // at most one ReadThread; the old thread also exits because mReadThread no longer
            // points at it.
            if (mReadThread != null) {
                mReadThread.interrupt();
            }
            if (mSerialPort != null) {
                mSerialPort.close();
                mSerialPort = null;
            }
            mSerialPort = new SerialPort(file, baudrate);

            // 判断串口的连接状态
            if (mSerialPort != null) {
                mOutputStream = mSerialPort.getOutputStream();
                mInputStream = mSerialPort.getInputStream();
                mReadThread = new ReadThread();
                // isStop is reset before start() so that a thread started after a close() does not
                // exit at once.
                isStop = false;
                mReadThread.start();
            }
        } catch (Throwable e) {
            // Throwable is caught, so an unparsable baud rate and a port that cannot be opened
            // both end here.
            LogUtils.e("串口打开失败：" + e);
            e.printStackTrace();
            close();
            return null;
        }
        return mSerialPort;
    }

    // 1、关闭串口  关闭线程 关闭流
    public void close() {
        // isStop is set before the interrupt because the reader's sleep turns the interrupt into a
        // caught exception that clears the interrupt flag; this flag is what actually ends its
        // loop.
        isStop = true;
        if (mReadThread != null) {
            mReadThread.interrupt();
        }
        if (mSerialPort != null) {
            mSerialPort.close();
        }
        // Clearing the static reference makes the next getInstance() create and open a new
        // manager.
        serialPortManager = null;
    }
    // 2、发送数据
    public void sendData(byte[]mdata) throws IOException {
        // Does nothing while no output stream has been obtained; an IOException from write reaches
        // the caller.
        if (mOutputStream != null) {
            LogUtils.e("发送串口数据："+DataCategoryTransformUtils.toHexString(mdata));
            mOutputStream.write(mdata);

        }
    }


    /**
     * 循环读取信息的子线程
     */
    private class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            // The mReadThread == this check ends a reader that a later open() has replaced, even
            // when its interrupt was absorbed by the catch below.
            while (!isStop && !isInterrupted() && mReadThread == this) {
                if (byteList == null) {
                    byteList = new ArrayList<>();
                } else if (byteList.size()>0){
                    byteList.clear();
                }
                try {
                    if (mInputStream.available() > 0) {
                        // The 20 ms pause lets the rest of a burst arrive; reading goes on until
                        // available() is still 0 after another 20 ms. For example, 30 bytes
                        // followed by 12 more within a pause are stored as two arrays and merged
                        // into one 42-byte frame.
                        Thread.sleep(20);
                        LogUtils.e("serial", "bufflength = " + mInputStream.available());
                        int bufflength = mInputStream.available();
                             while (bufflength != 0){
                        byte[] buf = new byte[bufflength];
                        int readSize = mInputStream.read(buf);
                        if (readSize > 0) {
                            // When read returns fewer bytes than available() reported, the array
                            // is trimmed so that unused zero bytes do not enter the frame.
                            byteList.add(readSize == bufflength ? buf : Arrays.copyOf(buf, readSize));//获取到串口发过来的数据
                        }
                        Thread.sleep(20);
                        bufflength = mInputStream.available();
                                 LogUtils.e("读取数据："+DataCategoryTransformUtils.toHexString(buf));
                     }
                        byte[] bigArray = ArrayUtils.getBigArray(byteList);
                        if (bigArray!=null && bigArray.length>0){
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().verifySerialportData(bigArray);
                        }
    } else {
                        // With nothing to read, the thread polls once a second, so a new frame can
                        // wait up to about 1 s before it is noticed.
                        Thread.sleep(1000);
                    }
                } catch (Exception e) {
                    // Any failure, including an interrupt during a sleep, is printed and followed
                    // by a 1 s pause; the loop then re-checks isStop and mReadThread.
                    e.printStackTrace();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }
    }
}
