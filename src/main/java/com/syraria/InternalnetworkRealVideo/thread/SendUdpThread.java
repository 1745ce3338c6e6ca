/*
 * Runs an endless loop that takes each byte array from UDPSendBufferQueue, logs its length and hex
 * form, and hands it to SendDataUtil.
 */
package com.syraria.InternalnetworkRealVideo.thread;

import com.syraria.InternalnetworkRealVideo.net.SendDataUtil;
import com.syraria.InternalnetworkRealVideo.queue.UDPSendBufferQueue;
import com.syraria.InternalnetworkRealVideo.utils.ConverterUtil;
import com.syraria.util.LogUtils;

public class SendUdpThread extends Thread {

    private SendDataUtil sendDataUtil = null;

    @Override
    public void run() {
        LogUtils.e("初始化发送线程");
        // The sender is fetched once, on the thread that runs the loop.
        if (sendDataUtil == null) sendDataUtil = SendDataUtil.getInstance();
        while (true) {
            try {
                byte[] bytes = UDPSendBufferQueue.takeFromMsgQueue();
                LogUtils.e("south发送的数据长度为:" + bytes.length + "  数据:" + ConverterUtil.bytes2Hex(bytes));
                sendDataUtil.sendMessageData(bytes);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
