/*
 * Callback contract through which the Netty client reports connection status codes and received
 * messages.
 */
package com.syraria.netty;

public interface NettyListener {

    byte STATUS_CONNECT_SUCCESS = 1; /*连接成功*/

    byte STATUS_CONNECT_ERROR = 0; /*连接错误*/
    byte STATUS_CONNECT_CLOSED = 0; /*关闭连接*/

    void onServiceStatusConnectChanged(int statusCode);

    void onMessageResponse(Object msg);
}
