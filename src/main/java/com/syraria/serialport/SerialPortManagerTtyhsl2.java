/*
 * Manages the serial node /dev/ttyHSL3 at a baud rate chosen by the caller. open grants access
 * with a root chmod when needed, starts a reader thread and makes sendData usable for raw writes.
 * The reader gathers each burst of incoming bytes into one frame and forwards it to
 * AgreementInfoVerifyUtil.getSerialPortDataForTtyhsl2. getInstance is the only entry point. close
 * stops the reader, closes the port and clears the cached manager, so the next getInstance opens a
 * new one.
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
import java.util.List;

//串口管理类
public class SerialPortManagerTtyhsl2 {
    private static final String TAG = "SerialPortManager";
    private SerialPort mSerialPort=null;
    /** 串口输出数据流. */
    private OutputStream mOutputStream;
    /** 串口输入数据流. */
    private InputStream mInputStream;
    private List<byte[]> byteList = new ArrayList<>();


    private static Context context;
    //实例化串口管理器--单例模式
    private static SerialPortManagerTtyhsl2 serialPortManager;
    /**
     * Shared by every caller and read only by open, so a change matters only when the port is next
     * opened.
     */
    public static String baudrate = "9600";
    //获取这个串口实例
    public static SerialPortManagerTtyhsl2 getInstance(String newBaudrate){
        // Stored on every call, yet a port that is already open keeps its rate until close and a
        // later getInstance.
        baudrate = newBaudrate;
        if (serialPortManager == null){
            serialPortManager = new SerialPortManagerTtyhsl2(UdpApplication.getContext());
            // If opening fails, close has already nulled the field, so null is returned.
            serialPortManager.open();
        }
        return serialPortManager;
    }

    //私有化构造函数-----单例
    private SerialPortManagerTtyhsl2(Context ctx){
        context = ctx;
    }
    private static class SingletonHolder{
        private static SerialPortManagerTtyhsl2 instance = new SerialPortManagerTtyhsl2(UdpApplication.getContext());
    }

    private final String path = "/dev/ttyHSL3";

    public SerialPort open(){
        return open(path,baudrate);
    }

    //在外层拿到跟串口交互的全局变量
    public static boolean SerialPortDataIsSendSuccess = true;
    /**
     * Ignored until open has provided the output stream; an IOException from the write goes to the
     * caller.
     */
    public void sendData(byte[] data) throws IOException{
        if (mOutputStream != null) {
            LogUtils.e("发送串口数据："+ DataCategoryTransformUtils.toHexString(data));
            mOutputStream.write(data);
        }
    }

    private SerialPort open(String path,String baudrate) {
        try {
            File device = new File(path);
            // A root chmod is tried when access is missing; a failure there is only printed and
            // the port is opened anyway.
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
                // Cleared before start so a new reader runs even after a prior close.
                isStop = false;
                mReadThread.start();
            }

            return mSerialPort;
        } catch (Throwable e) {
            // Any failure, including a non-numeric rate, closes what was opened and yields null
            // without logging.
            close();
        }
        return null;
    }
    private boolean isStop = false;
    public void close(){
        // Stops the reader at its next check; the interrupt wakes it from sleep early.
        isStop = true;
        if (mReadThread != null) {
            mReadThread.interrupt();
        }
        if (mSerialPort != null) {
            mSerialPort.close();
            LogUtils.e("串口关闭");
        }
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
                    // Only the presence of data is tested here; the count is read again after the
                    // 20 ms wait.
                    availSize = mInputStream.available() > 0 ? 1 : 0;
                    if (availSize == 0){
                        Thread.sleep(1000);
                    }else {
                        // Reads in 20 ms steps until a pause brings no new bytes, so one burst
                        // becomes one frame in byteList.
                        Thread.sleep(20);
                        availSize = mInputStream.available();
                        while (availSize != 0){
                            byte[] dataB = new byte[availSize];
                            mInputStream.read(dataB);
                            byteList.add(dataB);
                            Thread.sleep(20);
                            availSize = mInputStream.available();
                        }
                        byte[] fullByte = ArrayUtils.getBigArray(byteList);
                        if (fullByte!=null && fullByte.length > 0){
                            AgreementInfoVerifyUtil.getInfoVerifyUtil().getSerialPortDataForTtyhsl2(fullByte);
                        }
                    }
                }catch (Exception e){
                    // Errors are printed and the loop polls again at once.
                    e.printStackTrace();
                }
            }
        }
    }
}
