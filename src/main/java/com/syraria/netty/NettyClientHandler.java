/*
 * Receives the events of the client's channel and passes them to a NettyListener: activation
 * reports STATUS_CONNECT_SUCCESS, each read passes the raw message on, and an exception reports
 * STATUS_CONNECT_ERROR and closes the channel, which ends the wait in NettyClient.connectServer. A
 * writer-idle IdleStateEvent triggers a write of the string Heartbeat.
 */
package com.syraria.netty;

import android.util.Log;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleState;
import io.netty.handler.timeout.IdleStateEvent;

public class NettyClientHandler extends ChannelInboundHandlerAdapter {
    private static final String TAG = NettyClientHandler.class.getSimpleName();
    private NettyListener listener;

    public NettyClientHandler(NettyListener listener) {
        this.listener = listener;
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            IdleStateEvent idleStateEvent = (IdleStateEvent) evt;
            if (idleStateEvent.state() == IdleState.WRITER_IDLE) {
                ctx.channel().writeAndFlush("Heartbeat");
            }
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        super.channelActive(ctx);
        // The event is passed down the pipeline first, and only then is the listener told.
        listener.onServiceStatusConnectChanged(NettyListener.STATUS_CONNECT_SUCCESS);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        super.channelInactive(ctx);
        Log.e(TAG, "channelInactive");
    }

    /**
     * 服务端返回消息
     */
    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // super.channelRead is not called, so the message goes no further down the pipeline; the
        // listener owns it, and NettyManager releases it after copying.
        listener.onMessageResponse(msg);
    }

    /**
     * 异常关闭
     */
    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        Log.e(TAG, "引发异常,关闭连接:" + cause.toString());
        listener.onServiceStatusConnectChanged(NettyListener.STATUS_CONNECT_ERROR);
        cause.printStackTrace();
        // Closing completes the close future, so NettyClient's finally block runs and reports
        // STATUS_CONNECT_ERROR a second time.
        ctx.close();
    }

}
