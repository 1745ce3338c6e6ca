/*
 * Manages the serial line on /dev/ttyHSL3 at a fixed 9600 baud as a process-wide instance.
 * getInstance opens it on first use. A background ReadThread collects each burst of incoming bytes
 * into one frame, logs it through AgreementInfoVerifyUtil.fileLog and hands it to
 * getSerialData9600For485_2, and sendData writes raw bytes back. The single object comes from
 * SingletonHolder, while serialPortManagerMicro records whether it is currently opened; close
 * clears that field so the next getInstance reopens the same object. The reader stops when isStop
 * is set or when mReadThread no longer refers to it.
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


public class SerialPortManagerFor485 {

    /**
     * Set to true whenever a non-empty frame is received; nothing in this class sets it to false.
     */
    public static boolean SerialPortDataIsSendSuccess = true;
    private static Context context;//上下文

    public static com.syraria.serialport.SerialPortManagerFor485 getInstance(){
        if (serialPortManagerMicro == null){
            // SingletonHolder builds its instance once, when the holder class is first loaded, so
            // after close() this reopens that same object rather than a new one.
            serialPortManagerMicro = SingletonHolder.instance;
            // If open() fails, close() clears serialPortManagerMicro again and this call returns
            // null.
            serialPortManagerMicro.open();
        }
        return serialPortManagerMicro;
    }
    //内部类
    private static class SingletonHolder{
        private static SerialPortManagerFor485 instance = new SerialPortManagerFor485(UdpApplication.getContext());
    }


    private static com.syraria.serialport.SerialPortManagerFor485 serialPortManagerMicro;//串口管理器
    private SerialPort mSerialPort;
    private OutputStream mOutputStream;
    private InputStream mInputStream;

    //485口
    private  final String path = "/dev/ttyHSL3";
    private  final String baudrate = "9600";
    private volatile boolean isStop = false;

    private volatile ReadThread mReadThread = null;
    private List<byte[]> byteList = new ArrayList<>();

    private SerialPortManagerFor485(Context context) {
        this.context = context;
    }



    public SerialPort open(){
            // open() does not close an earlier port first; the new ReadThread replaces
            // mReadThread, and a previous reader ends at its next mReadThread == this check.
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
            // Write errors are printed and not rethrown, so the caller gets no sign that the bytes
            // were not sent.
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
                    // A failed chmod is only printed, and opening still goes ahead with the
                    // SerialPort constructor.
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
                mReadThread = new ReadThread();
                isStop = false;
                mReadThread.start();
            }
        } catch (IOException e) {
            // Only IOException is caught; close() also clears serialPortManagerMicro, so
            // getInstance returns null for this attempt.
            close();
            e.printStackTrace();
            return null;
        }
        return mSerialPort;
    }

    // 1、关闭串口  关闭线程 关闭流
    public void close() {
        // isStop is set before the interrupt because the reader catches InterruptedException and
        // keeps looping; the flag is what ends the loop.
        isStop = true;
        if (mReadThread != null) {
            mReadThread.interrupt();
        }
        if (mSerialPort != null) {
            mSerialPort.close();
            LogUtils.e("串口关闭");
        }
        serialPortManagerMicro = null;
    }

    /*
    *3、读取串口发送过来的数据
    * */

    public class ReadThread extends Thread {

        @Override
        public void run() {
            super.run();
            while (!isStop && !isInterrupted() && mReadThread == this) {
                // byteList belongs to the instance and is emptied at the start of every pass, so
                // each frame starts from nothing.
                if (byteList == null) {
                    byteList = new ArrayList<>(10);
                } else if (byteList.size()>0){
                    byteList.clear();
                }
                try {
                    //执行串口发过来的数据
                    if (mInputStream.available() > 0) {
                        // Waiting 20 ms after the first byte, and again after each chunk, groups a
                        // burst into one frame; reading ends once available() stays 0 across a
                        // pause. For example, chunks of 8 and 5 bytes become one 13-byte array.
                        Thread.sleep(20);
                        int bufflength = mInputStream.available();
                        while (bufflength != 0){
                            byte[] buf = new byte[bufflength];
                            int readSize = mInputStream.read(buf);
                            if (readSize > 0) {
                                // Trims the buffer when read returns fewer bytes than available()
                                // reported, so that only real data is merged.
                                byteList.add(readSize == bufflength ? buf : Arrays.copyOf(buf, readSize));//获取到串口发过来的数据
                            }
                            Thread.sleep(20);
                            bufflength = mInputStream.available();
                        }
                        byte[] bigArray = ArrayUtils.getBigArray(byteList);
                        if (bigArray!=null && bigArray.length>0){
                            SerialPortDataIsSendSuccess = true;
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("串口接收的传感器数据 = "+DataCategoryTransformUtils.toHexString(bigArray));
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().getSerialData9600For485_2(bigArray);
                        }
                    } else {
                        // Idle polling interval: data that arrives meanwhile waits up to about 1
                        // s.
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
                    // An interrupt during a sleep lands here and clears the interrupt flag, so the
                    // loop goes on until isStop or the mReadThread check ends it.
                    e.printStackTrace();
                }
            }
        }
    }
}
