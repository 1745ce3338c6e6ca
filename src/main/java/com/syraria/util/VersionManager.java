package com.syraria.util;

import android.content.Context;
import android.text.TextUtils;

import com.syraria.manager.ThreadManager;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 按平台下发的地址HTTP下载APK到FileSavePathUitl.getApkSavePath()+"syraria.apk"
 */
public class VersionManager {

    private static VersionManager instance;
    private AppVersion appVersion;
    private OnUpdateListener onUpdateListener;

    public static synchronized VersionManager getInstance(Context context, AppVersion appVersion) {
        if (instance == null) instance = new VersionManager();
        instance.appVersion = appVersion;
        return instance;
    }

    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    //平台下发了下载地址即为有新版本
    public void checkUpdateInfo() {
        onUpdateListener.hasNewVersion(!TextUtils.isEmpty(appVersion.getApkUrl()));
    }

    public void downLoad() {
        onUpdateListener.onDownloading();
        final String apkUrl = appVersion.getApkUrl();
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(apkUrl).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(30000);
                    if (connection.getResponseCode() == HttpURLConnection.HTTP_OK
                            && HttpUtil.readStreamToFile(connection.getInputStream(), "syraria.apk")) {
                        onUpdateListener.onSuccess();
                    } else {
                        onUpdateListener.onError("" + connection.getResponseCode());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    onUpdateListener.onError(e.toString());
                } finally {
                    if (connection != null) connection.disconnect();
                }
            }
        });
    }

    public static class AppVersion {
        private String apkUrl;

        public String getApkUrl() {
            return apkUrl;
        }

        public void setApkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
        }
    }

    public interface OnUpdateListener {
        void onSuccess();

        void onError(String errorCode);

        void onDownloading();

        void hasNewVersion(boolean isHave);
    }
}
