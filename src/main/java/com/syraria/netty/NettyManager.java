/*
 * Singleton adapter that plugs NettyClient into ConnectHelper: getInstance builds one instance and
 * starts a connection, sendData forwards bytes to the client, and received messages are copied out
 * and passed to AgreementInfoVerifyUtil.verifyData. The manager is also its client's listener;
 * status changes are only logged. creatConnect, restartConnect and receiveData have empty bodies.
 */
package com.syraria.netty;

import android.util.Log;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.agreementService.ConnectHelper;

import io.netty.buffer.ByteBuf;

import java.io.Serializable;

public class NettyManager extends ConnectHelper implements NettyListener, Serializable {

    private String TAG = NettyManager.class.getSimpleName();

    private NettyClient nettyClient;

    private static char[] HEX_VOCABLE = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    };

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    public static volatile NettyManager instance;

    public NettyManager() {
        nettyClient = new NettyClient();
    }

    /**
     * host and port are used only on the first call; later calls return the existing instance
     * whatever they pass.
     */
    public static NettyManager getInstance(String outServer, int outPort) {
        if (instance == null) {
            synchronized (NettyManager.class) {
                if (instance == null) {
                    instance = new NettyManager();
                    instance.connectNetty(outServer, outPort);
                }
            }
        }
        return instance;
    }

    public void connectNetty(final String host, final int port) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.e(TAG, "客户端启动自动连接...");
                // On a new thread: if the client already reports a connection, this call
                // disconnects instead of connecting.
                if (!nettyClient.getConnectStatus()) {
                    // The listener is set before connect because NettyClient calls it from the
                    // handler and its finally block.
                    nettyClient.setListener(NettyManager.this);
                    nettyClient.connect(host, port);//连接服务器
                } else {
                    nettyClient.disconnect();
                }
            }
        }).start();
    }

    @Override
    public void onMessageResponse(Object msg) {
        // Copies all readable bytes into a new array, so 12 readable bytes give a 12-byte array,
        // then releases the buffer that the handler handed over.
        ByteBuf body = (ByteBuf) msg;
        byte[] bytes2RetMsg = new byte[body.readableBytes()];
        body.readBytes(bytes2RetMsg);
        body.release();
        AgreementInfoVerifyUtil.getInfoVerifyUtil().verifyData(bytes2RetMsg);
    }


    /**
     * 字节数组 转换为 16进制
     */
    public static String bytesToHex2(byte[] bytes) {
        StringBuilder buff = new StringBuilder();
        for (byte b : bytes) {
            buff.append("0x");
            buff.append(HEX_VOCABLE[(b >> 4) & 0x0f]);
            buff.append(HEX_VOCABLE[b & 0x0f]);
            buff.append(" ");
        }
        return buff.toString();
    }


    @Override
    public void onServiceStatusConnectChanged(int statusCode) {
        if (statusCode == NettyListener.STATUS_CONNECT_SUCCESS) {
            Log.e(TAG, "STATUS_CONNECT_SUCCESS:");
            // Reads NettyClient's static flag, which the connect listener sets.
            if (nettyClient.getConnectStatus()) {//验证是否已连接
                Log.e(TAG, "连接成功");

            }
        } else {
            Log.e(TAG, "onServiceStatusConnectChanged:" + statusCode);
            if (!nettyClient.getConnectStatus()) {//验证是否已连接
                Log.e(TAG, "网路不好，正在重连");
            }
        }
    }

    public void close() {
        if (null != nettyClient) {
            nettyClient.disconnect();
        }
    }

    @Override
    public void closeConnect() {
        close();
    }

    @Override
    public void creatConnect() {

    }

    @Override
    public void restartConnect() {

    }

    @Override
    public void receiveData() {

    }

    /**
     * 发送数据
     */
    @Override
    public boolean sendData(byte[] retMsg) {
        // The result of sendMsgToServer is dropped, so this method returns true even when nothing
        // was sent.
        nettyClient.sendMsgToServer(retMsg);//发送数据到服务端
        return true;
    }
}
