/*
 * Runs a Looper thread that hands queued byte arrays to a listener one at a time, in queue order.
 * The thread must be started and its Handler created before queueData, which otherwise drops data
 * silently. Each array is copied into a CopyOutData, carried as a MSG_RAW message, read back on
 * the looper thread and released. exit detaches the listener, discards pending messages and quits
 * the loop.
 */
package com.syraria.audio;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.syraria.util.LogUtils;

public class IOQueueCenter extends Thread implements Handler.Callback {

    private static final int MSG_RAW = 0x001;

    private static final int MSG_EXIT = 0x002;
    /**
     * volatile because it is set on the looper thread and read by callers of queueData and
     * sendMessage.
     */
    volatile Handler mHandler = null;
    private OnIoOperationListener mOnIoOperationListener;

    public interface OnIoOperationListener {
        void handleSendData(byte[] data);
    }

    public IOQueueCenter(OnIoOperationListener onIoOperationListener){
        mOnIoOperationListener = onIoOperationListener;
    }

    @Override
    public void run() {
        super.run();
        LogUtils.e("NetEventHandlerThread run:" + Thread.currentThread().getId());
        Looper.prepare();

        mHandler = new Handler(Looper.myLooper(), this);

        Looper.loop();
        LogUtils.e("NetEventHandlerThread loop end:" + Thread.currentThread().getId());
    }

    @Override
    public boolean handleMessage(Message msg) {
        int what = msg.what;
        LogUtils.e("NetEventHandlerThread handleMessage：" +what +" "+ Thread.currentThread().getId());



        switch (msg.what) {
            case MSG_RAW:
                // 处理原始数据的逻辑
                CopyOutData co = (CopyOutData)msg.obj;
                // 发送到上层函数

                if(mOnIoOperationListener != null) {
                    mOnIoOperationListener.handleSendData(co.read());
                }
                // Released after the listener returns, since read has already copied the bytes
                // out.
                co.release();

                break;
        }
        // Returning false lets the Handler's own handleMessage run as well; MSG_EXIT and other
        // codes do nothing here.
        return false;
    }

    private final Object mSync = new Object();
    public void sendMessage(Message out) {
        synchronized (mSync) {
            if (mHandler != null) {
                mHandler.sendMessage(out);
            }
        }
    }

    public void queueData(byte[] d){
        if(mHandler != null ) {
            Message msg = Message.obtain();
            CopyOutData co = new CopyOutData();
            co.write(d);
            msg.what = MSG_RAW;
            msg.obj = co;
            mHandler.sendMessage(msg);
        }
    }

    public void exit(){
        LogUtils.e("NetEventHandlerThread exit："  +Thread.currentThread().getId());
        mOnIoOperationListener = null;
        // Requires the Handler to exist, so exit must come after the looper thread has started and
        // created it.
        mHandler.removeCallbacksAndMessages(null);  // 清理所有的消息记录，回收所有的消息内存，避免内存泄漏
        // 退出本线程的消息循环
        Looper looper = mHandler.getLooper();
        looper.quit();
    }
}
