package com.syraria.httppserver.server;

/**
 * Receives server lifecycle events: start with a URL string, stop, and failure with a message.
 */
public interface OnServerChangeListener {
    /**
     * 服务器运行时回调
     *
     * @param url 服务器的IP地址
     */
    void onServerStarted(String url);

    /**
     * 服务器停止运行时回调
     */
    void onServerStopped();

    /**
     * 服务器运行失败时回调
     *
     * @param msg 错误信息
     */
    void onServerError(String msg);
}
