package com.syraria.httppserver.server;

import com.syraria.httppserver.common.Constants;
import com.syraria.httppserver.handler.DownloadFileHandler;
import com.syraria.httppserver.handler.DownloadImageHandler;
import com.syraria.httppserver.handler.JsonHandler;
import com.syraria.util.LogUtils;
import com.syraria.util.NetUtil;
import com.yanzhenjie.andserver.AndServer;
import com.yanzhenjie.andserver.Server;

/**
 * http 服务：在 Constants.PORT_SERVER 上提供 /json、/file、/img，通过 OnServerChangeListener 回报状态
 */
public class ServerManager {
    private static Server mServer;

    public static synchronized void startServer(final OnServerChangeListener listener) {
        if (mServer != null && mServer.isRunning()) {
            return;
        }
        mServer = AndServer.serverBuilder()
                .port(Constants.PORT_SERVER)
                .registerHandler(Constants.POST_JSON, new JsonHandler())
                .registerHandler(Constants.GET_FILE, new DownloadFileHandler())
                .registerHandler(Constants.GET_IMAGE, new DownloadImageHandler())
                .listener(new Server.ServerListener() {
                    @Override
                    public void onStarted() {
                        String url = "http://" + NetUtil.getIPAddress() + ":" + Constants.PORT_SERVER;
                        LogUtils.e("http服务已启动：" + url);
                        listener.onServerStarted(url);
                    }

                    @Override
                    public void onStopped() {
                        LogUtils.e("http服务已停止");
                        listener.onServerStopped();
                    }

                    @Override
                    public void onError(Exception e) {
                        LogUtils.e("http服务启动失败：" + e.getMessage());
                        listener.onServerError(e.getMessage());
                    }
                })
                .build();
        mServer.startup();
    }

    public static synchronized void stopServer() {
        if (mServer != null) {
            mServer.shutdown();
        }
    }
}
