/*
 * Runs a reader thread over a serial input stream and hands a single received chunk, copied to its
 * exact length, to a SerialPortCallBack. close shuts the stream to stop a reader that is still
 * waiting.
 */
package com.syraria.serialport;

import android.content.Context;

import com.syraria.Interface.SerialPortCallBack;
import com.syraria.util.DataCategoryTransformUtils;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * One-shot reader: waits for data, reads one frame of at most 1024 bytes, hands it to the
 * callback, then ends. It also ends when close() closes the stream.
 */
public class SerialReadThread extends Thread {
    private static final String TAG = "SerialReadThread";

    private BufferedInputStream mInputStream;

    private SerialPortManager serialPortManager;
    private SerialPortCallBack serialPortCallBack;
    private Context context;

    public SerialReadThread(InputStream mInputStream, SerialPortManager serialPortManager,
                            Context context, SerialPortCallBack serialPortCallBack){
        this.mInputStream = new BufferedInputStream(mInputStream);
        this.serialPortManager = serialPortManager;
        this.context = context;
        this.serialPortCallBack = serialPortCallBack;
    }

    @Override
    public void run() {
        int size = 0;
        // One read fills at most this buffer, so a longer frame is cut at 1024 bytes and the rest
        // stays in the stream.
        byte[] bytes = new byte[1024];
        while (true){
            try {
                if (mInputStream.available() > 0 ? true : false){
                    // The 200 ms pause lets more of the frame arrive before the single read.
                    Thread.sleep(200);
                    size = mInputStream.read(bytes);
                    if (size > 0){
                        onDataReceive(bytes,size);
                        break;
                    }
                }
            }catch (IOException e){
                // A closed stream (see close()) throws here, and the thread ends.
                e.printStackTrace();
                break;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * The callback must be non-null; the copy trims the 1024-byte buffer to size, so 5 bytes read
     * gives a 5-byte array.
     */
    private void onDataReceive(final byte[] bytes, final int size) {
        byte[] received = new byte[size];
        System.arraycopy(bytes, 0, received, 0, size);

        DataCategoryTransformUtils.toHexString(bytes,size);
        serialPortCallBack.callBack(received);
    }

    public void close(){
        try {
            mInputStream.close();
        }catch (IOException e){
        }finally {
            // The interrupt sits in finally so it is sent even when closing the stream throws.
            super.interrupt();
        }
    }
}
