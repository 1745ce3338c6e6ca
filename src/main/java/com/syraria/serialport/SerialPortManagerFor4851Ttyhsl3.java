/*
 * Drives the serial line on /dev/ttyHSL3 with a baud rate and a data type chosen by the caller,
 * and each object opens the port in its constructor. A ReadThread polls the input stream and
 * gathers each burst of bytes into one frame. It logs the frame and forwards it, with baudrate and
 * dataType, to getSerialData9600For4852Ttyhls2, while sendData writes raw bytes out. There is no
 * shared instance: the caller holds the object and ends reading with close(), which sets isStop,
 * interrupts the thread and closes the port.
 */
package com.syraria.serialport;

import android.content.Context;
import android.serialport.SerialPort;

import com.syraria.AgreementInfoVerifyUtil;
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

public class SerialPortManagerFor4851Ttyhsl3 {
    /**
     * This flag is static, so all objects of this class share it; each received frame sets it to
     * true, and nothing here sets it to false.
     */
    public static boolean SerialPortDataIsSendSuccess = true;
    private Context context;//上下文

    private SerialPort mSerialPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;

    //485口 ttyHSL3
    private  final String path = "/dev/ttyHSL3";
    /**
     * Public, and read by open() on every call, so a new value applies the next time open() runs.
     */
    public  String baudrate = "9600";
    private volatile boolean isStop = false;
    private ReadThread mReadThread = null;
    /**
     * Passed unchanged with every frame to getSerialData9600For4852Ttyhls2.
     */
    private String dataType = "";
    private List<byte[]> byteList = new ArrayList<>();

    public SerialPortManagerFor4851Ttyhsl3(Context context,String baudrate,String dataType) {
        this.context = context;
        this.baudrate = baudrate;
        this.dataType = dataType;
        // If opening throws IOException, the constructor still completes with open() having
        // returned null; a non-numeric baudrate instead throws NumberFormatException out of the
        // constructor.
        open();
    }


    public SerialPort open(){
            return open(path,baudrate);
    }

    // 2、发送数据
    public void sendData(final byte[]mdata){
        try {
            if (mOutputStream != null) {
                LogUtils.e("发送串口数据："+DataCategoryTransformUtils.toHexString(mdata));
                mOutputStream.write(mdata);
            }
        } catch (IOException e) {
            // Write errors are printed and not rethrown.
            e.printStackTrace();
        }
    }

    private SerialPort open(String filePath,String baudrateString) {//打开
        try {
            File file = new File(filePath);
            // 1、判断文件是否有读写权限
            if (!file.canRead() || !file.canWrite()) {
                // 1.1、修改文件的读写权限为最高权限
                String[] cmd = {"chmod 777 " + filePath};
                try {
                    // A failed chmod is only printed, and opening still goes ahead.
                    ShellUtils.RootCommand(cmd[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // 2、获取波特率
            int baudrate = Integer.parseInt(baudrateString);
            mSerialPort = new SerialPort(file, baudrate);
            // 3、判断串口是否连接
            if (mSerialPort != null) {
                mOutputStream = mSerialPort.getOutputStream();
                mInputStream = mSerialPort.getInputStream();
                LogUtils.e("ttyHSL3打开读取串口数据");
                // The read loop has no identity check, so a thread started by an earlier open()
                // keeps running until isStop is set or that thread is itself interrupted.
                mReadThread = new ReadThread();
                isStop = false;
                mReadThread.start();
            }
        } catch (IOException e) {
            close();
            e.printStackTrace();
            return null;
        }
        return mSerialPort;
    }

    // 1、关闭串口  关闭线程 关闭流
    public void close() {
        // isStop is set first because the reader catches InterruptedException and continues; the
        // flag is what ends its loop.
        isStop = true;
        if (mReadThread != null) {
            mReadThread.interrupt();
        }
        if (mSerialPort != null) {
            mSerialPort.close();
            LogUtils.e("ttyhls2串口关闭");
        }
    }

    /*
    *3、读取串口发送过来的数据
   */

    public class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (!isStop && !isInterrupted()) {
                if (byteList == null) {
                    byteList = new ArrayList<>(10);
                } else if (byteList.size()>0){
                    byteList.clear();
                }
                try {
                    //执行串口发过来的数据
                    if (mInputStream.available() > 0) {
                        // Each 20 ms pause lets more bytes of the burst arrive, and the frame ends
                        // when available() is still 0 after a pause. For example, reads of 10 and
                        // 6 bytes give one 16-byte frame.
                        Thread.sleep(20);
                        int bufflength = mInputStream.available();
                        while (bufflength != 0){
                            byte[] buf = new byte[bufflength];
                            int readSize = mInputStream.read(buf);
                            if (readSize > 0) {
                                // Trims the buffer when read returns less than available()
                                // reported.
                                byteList.add(readSize == bufflength ? buf : Arrays.copyOf(buf, readSize));//获取到串口发过来的数据
                            }
                            Thread.sleep(20);
                            bufflength = mInputStream.available();
                        }
                        byte[] bigArray = ArrayUtils.getBigArray(byteList);
                        if (bigArray!=null && bigArray.length>0){
                            SerialPortDataIsSendSuccess = true;
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("串口接收的传感器数据 = "+DataCategoryTransformUtils.toHexString(bigArray));
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().getSerialData9600For4852Ttyhls2(bigArray,baudrate,dataType);
                            }
                    } else {
                        // Polls once a second while idle, so a frame may wait up to about 1 s.
                        Thread.sleep(1000);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                } catch (InterruptedException e) {
                    // An interrupt during a sleep is printed here and clears the interrupt flag,
                    // so the loop then depends on isStop to stop.
                    e.printStackTrace();
                }
            }
        }
    }
}
