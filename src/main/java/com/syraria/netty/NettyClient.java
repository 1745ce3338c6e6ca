/*
 * Runs a Netty TCP client on its own thread: connect starts a thread that calls connectServer,
 * which builds a NIO event loop and bootstrap, connects with a 2-second timeout, and then blocks
 * until the channel closes. Connection state lives in flags: isConnecting stops overlapping
 * connect calls, while isConnect and channel are static and so shared by every instance;
 * sendMsgToServer writes only when both show a channel. When a connection ends or fails, the
 * finally block reports STATUS_CONNECT_ERROR, closes the channel, shuts down the group and calls
 * reconnect. setListener must be called before connect, because the handler and the finally block
 * call the listener.
 */
package com.syraria.netty;

import android.os.SystemClock;
import android.util.Log;

import io.netty.bootstrap.Bootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.FixedRecvByteBufAllocator;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.nio.NioSocketChannel;

public class NettyClient {
    private static final String TAG = "NettyClient";

    private EventLoopGroup group;
    /**
     * Static, so it is shared by all instances; the connect listener sets it, failure and the
     * finally block clear it, and setConnectStatus can overwrite it.
     */
    public static boolean isConnect = false;
    private boolean isNeedReconnect = true;
    /**
     * Volatile because connect reads it on the caller's thread while the client thread writes it.
     */
    private volatile boolean isConnecting = false;
    /**
     * Milliseconds that reconnect passes to SystemClock.sleep.
     */
    private long reconnectIntervalTime = 2000;/*重连间隔时间*/
    /**
     * Static retry budget; each reconnect call that passes its check takes one from it, and every
     * connect resets it to Integer.MAX_VALUE.
     */
    private static int reconnectNum = Integer.MAX_VALUE;
    private NettyListener listener;
    /**
     * Static and never cleared after a close, so sendMsgToServer also checks isConnect.
     */
    private static Channel channel;

    public void connect(String host,int port) {
        // The flag is set before the thread starts, so a later call returns while this attempt is
        // still pending.
        if (isConnecting) {
            return;
        }
        isConnecting = true;
        new Thread("client-Netty") {

            @Override
            public void run() {
                super.run();
                // Resets the retry state, so an earlier disconnect or a value set with
                // setReconnectNum before connect does not carry over.
                isNeedReconnect = true;
                reconnectNum = Integer.MAX_VALUE;
                connectServer(host,port);
            }
        }.start();

    }

    /**
     * Synchronized on this, so one attempt runs at a time per instance; the calling thread stays
     * here for the whole life of the connection.
     */
    private void connectServer(String host,int port) {
        synchronized (this) {
            ChannelFuture channelFuture = null;
            if (!isConnect) {
                isConnecting = true;
                // A new group is made for each attempt, because the finally block shuts the old
                // one down.
                group = new NioEventLoopGroup();
                Bootstrap bootstrap = new Bootstrap()
                        .group(group)
                        .channel(NioSocketChannel.class)
                        .option(ChannelOption.RCVBUF_ALLOCATOR, new FixedRecvByteBufAllocator(4096))
                        .handler(new NettyClientHandler(listener));
                bootstrap.option(ChannelOption.CONNECT_TIMEOUT_MILLIS, 2000);
                try {
                    // The listener runs on the event loop when the connect finishes; sync() then
                    // throws a failed connect's cause into the catch block.
                    channelFuture = bootstrap.connect(host, port).addListener(new ChannelFutureListener() {
                        @Override
                        public void operationComplete(ChannelFuture channelFuture) throws Exception {
                            if (channelFuture.isSuccess()) {
                                isConnect = true;
                                channel = channelFuture.channel();
                            } else {
                                Log.e(TAG, "连接失败");
                                isConnect = false;
                            }
                            isConnecting = false;
                        }
                    }).sync();

                    // 等待连接关闭
                    channelFuture.channel().closeFuture().sync();
                    Log.e(TAG, " 断开连接");
                } catch (Exception e) {
                    Log.e(TAG, "e:"+e.toString());
                    e.printStackTrace();
                } finally {
                    // Runs after a normal close and after an exception, so the listener gets
                    // STATUS_CONNECT_ERROR when every attempt ends, even after disconnect.
                    isConnect = false;
                    listener.onServiceStatusConnectChanged(NettyListener.STATUS_CONNECT_ERROR);
                    if (null != channelFuture) {
                        if (channelFuture.channel() != null && channelFuture.channel().isOpen()) {
                            channelFuture.channel().close();
                        }
                    }
                    group.shutdownGracefully();
                    // Runs on this client thread and still holds the lock on this.
                    reconnect();
                }
            } else {
                isConnecting = false;
            }
        }
    }

    /**
     * 断开连接
     */
    public void disconnect() {
        Log.e(TAG, "disconnect 断开连接");
        // Cleared first so that reconnect, called from the finally block, skips its wait; shutting
        // the group down closes the channel and ends the wait in connectServer.
        isNeedReconnect = false;
        if (group != null) {
            group.shutdownGracefully();
        }
    }

    /**
     * 重新连接
     */
    public void reconnect() {
        Log.e(TAG, "reconnect");
        // The check is repeated after the sleep because disconnect or a new connection can change
        // the flags meanwhile; with reconnectNum at 1, the first check passes and drops it to 0,
        // so the second check fails.
        if (isNeedReconnect && reconnectNum > 0 && !isConnect) {
            reconnectNum--;
            SystemClock.sleep(reconnectIntervalTime);
            if (isNeedReconnect && reconnectNum > 0 && !isConnect) {
                Log.e(TAG, "重新连接");
            }
        }
    }

    /**
     * 发送消息到服务端
     */
    public boolean sendMsgToServer(byte[] msg) {
        // With no stored channel or no connection, this returns false and never reads msg.
        boolean flag = channel != null && isConnect;
        if (flag) {
            try {
                // Builds two lowercase hex digits per byte: 10 gives "a" from toHexString, padded
                // to "0a".
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < msg.length; i++) {

                    String hex = Integer.toHexString(msg[i] & 0xFF);
                    if (hex.length() == 1) {
                        hex = '0' + hex;
                    }
                    sb.append(hex);
                }
                // Copies msg into a buffer of exactly its length; writeAndFlush is asynchronous,
                // so true means the write was queued, not delivered.
                ByteBuf Buffer  = Unpooled.buffer(msg.length);
                Buffer.writeBytes(msg);
                channel.writeAndFlush(Buffer);
            } catch (Exception e1) {
                Log.e(TAG, "sendMsgToServer:   数据发送失败");
                e1.printStackTrace();
                return false;
            }
            return true;
        }
        return flag;
    }


    /**
     * 设置重连次数
     */
    public void setReconnectNum(int reconnectNum) {
        // Writes the static field, so it affects every instance until the next connect resets it.
        NettyClient.reconnectNum = reconnectNum;
    }

    /**
     * 设置重连时间
     */
    public void setReconnectIntervalTime(long reconnectIntervalTime) {
        this.reconnectIntervalTime = reconnectIntervalTime;
    }

    public boolean getConnectStatus() {
        return isConnect;
    }

    public boolean isConnecting() {
        return isConnecting;
    }

    /**
     * Overwrites the static flag that connectServer, reconnect and sendMsgToServer all read.
     */
    public void setConnectStatus(boolean status) {
        NettyClient.isConnect = status;
    }

    public void setListener(NettyListener listener) {
        this.listener = listener;
    }

}
