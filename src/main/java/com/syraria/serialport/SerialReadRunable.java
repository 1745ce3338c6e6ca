/*
 * Polls a serial input stream on whatever thread runs it, gathers each burst of bytes into one
 * frame and passes it to AgreementInfoVerifyUtil.verifySerialportData. The loop runs until close
 * clears the flag. The stream is wrapped in a BufferedInputStream, so available also counts bytes
 * already buffered.
 */
package com.syraria.serialport;

import android.content.Context;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.Interface.SerialPortCallBack;
import com.syraria.util.ArrayUtils;
import com.syraria.util.DataCategoryTransformUtils;
import com.syraria.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SerialReadRunable implements Runnable{
    private static final String TAG = "SerialReadThread";

    private SerialPortManager serialPortManager;
    private BufferedInputStream mInputStream;

    private SerialPortCallBack serialPortCallBack;
    private Context context;

    /**
     * Volatile so a close from another thread is seen; the loop stops after its current sleep, at
     * most about one second later.
     */
    private volatile boolean isOpen = true;
    public SerialReadRunable(InputStream mInputStream, SerialPortManager serialPortManager,
                             Context context, SerialPortCallBack serialPortCallBack){
        this.mInputStream = new BufferedInputStream(mInputStream);
        this.serialPortManager = serialPortManager;
        this.context = context;
        this.serialPortCallBack = serialPortCallBack;
    }

    //停止读取循环
    public void close(){
        this.isOpen = false;
    }
    private List<byte[]> byteList = new ArrayList<>();
    @Override
    public void run() {
        while (isOpen){
            if (byteList == null){
                byteList = new ArrayList<>();
            }else {
                if (byteList.size() > 0) byteList.clear();
            }
            int availSize = 0;
            try {
                // Presence check only; the count is read after a 20 ms wait lets more of the frame
                // arrive.
                availSize = mInputStream.available() > 0 ? 1 : 0;
                if (availSize == 0){
                    Thread.sleep(1000);
                }else {
                    Thread.sleep(20);
                    availSize = mInputStream.available();
                    // Each pass reads what is available and then waits 20 ms; a pause with nothing
                    // new ends the frame.
                    while (availSize != 0){
                        byte[] dataB = new byte[availSize];
                        int readSize = mInputStream.read(dataB);
                        if (readSize > 0) {
                            // Keeps only the bytes read: with 10 available and 7 read, a 7-byte
                            // copy is stored.
                            byteList.add(readSize == availSize ? dataB : Arrays.copyOf(dataB, readSize));
                        }
                        Thread.sleep(20);
                        availSize = mInputStream.available();
                        // Logs the whole buffer of this pass, including any unfilled tail after a
                        // short read.
                        LogUtils.e("读取数据："+ DataCategoryTransformUtils.toHexString(dataB));
                    }
                    byte[] fullByte = ArrayUtils.getBigArray(byteList);
                    if (fullByte!=null && fullByte.length > 0){
                        AgreementInfoVerifyUtil.getInfoVerifyUtil().verifySerialportData(fullByte);
                    }

                }
            }catch (Exception e){
                e.printStackTrace();
                try {
                    // After a failure, wait a second before polling again.
                    Thread.sleep(1000);
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                }
            }
        }
    }

    /**
     * Copies the first size bytes so the callback gets an array of exact length; nothing happens
     * when there is no callback.
     */
    private void onDataReceive(final byte[] bytes, final int size) {
        byte[] received = new byte[size];
        System.arraycopy(bytes, 0, received, 0, size);
        if (serialPortCallBack != null){
            serialPortCallBack.callBack(received);
        }
    }
}
