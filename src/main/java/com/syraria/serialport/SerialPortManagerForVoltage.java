/*
 * Manages the voltage serial node at a fixed 9600 baud. open grants access with a root chmod if
 * needed, starts a reader thread, and sendData writes raw bytes. The reader collects each burst of
 * incoming bytes into one frame and passes it to AgreementInfoVerifyUtil.getSerialPortDataFor9600.
 * getInstance builds and opens a new manager whenever the static reference is empty, and close
 * stops the reader, closes the port and empties that reference again.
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
public class SerialPortManagerForVoltage {
    private static final String TAG = "SerialPortManager";
    private SerialPort mSerialPort=null;
    /** 串口输出数据流. */
    private OutputStream mOutputStream;
    /** 串口输入数据流. */
    private InputStream mInputStream;
    /**
     * Chunks of the frame being read; the reader clears it at the top of every pass.
     */
    private List<byte[]> byteList = new ArrayList<>();


    private static Context context;
    //实例化串口管理器--单例模式
    private static SerialPortManagerForVoltage serialPortManager;

    //获取这个串口实例
    public static SerialPortManagerForVoltage getInstance(){
        // After close, or after a failed open (which calls close), this reference is null, so a
        // fresh manager is built here; when open fails, that null is what gets returned.
        if (serialPortManager == null){
            serialPortManager = new SerialPortManagerForVoltage(UdpApplication.getContext());
            serialPortManager.open();
        }
        return serialPortManager;
    }

    //私有化构造函数-----单例
    private SerialPortManagerForVoltage(Context ctx){
        context = ctx;
    }
    private static class SingletonHolder{
        private static SerialPortManagerForVoltage instance = new SerialPortManagerForVoltage(UdpApplication.getContext());
    }

    private final String path = "/dev/ttyHSL1";//电压串口节点
    private final String baudrate = "9600";
    public SerialPort open(){
        return open(path,baudrate);
    }

    //在外层拿到跟串口交互的全局变量
    public static boolean SerialPortDataIsSendSuccess = true;
    /**
     * Writes only after a successful open and silently ignores the call until then; write errors
     * reach the caller.
     */
    public void sendData(byte[] data) throws IOException{
        if (mOutputStream != null) {
            LogUtils.e("发送串口数据："+DataCategoryTransformUtils.toHexString(data));
            mOutputStream.write(data);
        }
    }

    private SerialPort open(String path,String baudrate) {
        try {
            File device = new File(path);
            // If the node lacks read or write permission, a root chmod is attempted; its failure
            // is printed and the open still goes ahead.
            if (!device.canRead() || !device.canWrite()) {

                try {
                    ShellUtils.RootCommand("chmod 777 " + path);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            int baudrateF = Integer.parseInt(baudrate);
            mSerialPort = new SerialPort(device, baudrateF);
            if (mSerialPort != null){
                mOutputStream = mSerialPort.getOutputStream();
                mInputStream = mSerialPort.getInputStream();
                mReadThread = new ReadThread();
                // Reset before start so a reader created after an earlier close is allowed to run.
                isStop = false;
                mReadThread.start();
            }

            return mSerialPort;
        } catch (Throwable e) {
            LogUtils.e("串口打开失败：" + e);
            e.printStackTrace();
            close();
        }
        return null;
    }
    private volatile boolean isStop = false;
    public void close(){
        // The flag and the interrupt together end the reader: an interrupted sleep lands in the
        // catch below, which waits another second before the loop sees isStop.
        isStop = true;
        if (mReadThread != null) {
            mReadThread.interrupt();
        }
        if (mSerialPort != null) {
            mSerialPort.close();
            LogUtils.e("串口关闭");
        }
        // Dropping the static reference makes the next getInstance create and open a new manager.
        serialPortManager = null;
    }

    private ReadThread mReadThread = null;
    private class ReadThread extends Thread{
        @Override
        public void run() {
            super.run();
            while (!isStop && !isInterrupted()){
                if (byteList == null){
                    byteList = new ArrayList<>();
                }else {
                    if (byteList.size() > 0) byteList.clear();
                }
                int availSize = 0;
                try {
                    // Tests only whether data is present; the actual count is taken after the 20
                    // ms wait.
                    availSize = mInputStream.available() > 0 ? 1 : 0;
                    if (availSize == 0){
                        Thread.sleep(1000);
                    }else {
                        // Waiting 20 ms before and between reads gathers one burst: the inner loop
                        // keeps reading until a 20 ms pause leaves nothing available.
                        Thread.sleep(20);
                        availSize = mInputStream.available();
                        while (availSize != 0){
                            byte[] dataB = new byte[availSize];
                            int readLen = mInputStream.read(dataB);
                            if (readLen > 0) {
                                // A short read is trimmed: with 6 bytes available and 4 read, a
                                // 4-byte chunk is stored.
                                byteList.add(readLen == availSize ? dataB : Arrays.copyOf(dataB, readLen));
                            }
                            Thread.sleep(20);
                            availSize = mInputStream.available();
                        }
                        byte[] fullByte = ArrayUtils.getBigArray(byteList);
                        if (fullByte!=null && fullByte.length > 0){
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().getSerialPortDataFor9600(fullByte);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    try {
                        // Pause after any failure so repeated errors are polled at most once a
                        // second.
                        Thread.sleep(1000);
                    } catch (InterruptedException ie) {
                        ie.printStackTrace();
                    }
                }
            }
        }
    }
}
