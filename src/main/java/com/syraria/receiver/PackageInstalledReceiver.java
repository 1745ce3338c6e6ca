package com.syraria.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syraria.util.LogUtils;

public class PackageInstalledReceiver extends BroadcastReceiver {

    private static final String TAG = "PackageInstalledReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            // install
            LogUtils.e(TAG,intent.getDataString()+"安装成功");
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
            // replace
            LogUtils.e(TAG,intent.getData().getSchemeSpecificPart()+"替换成功");
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            // uninstall
            LogUtils.e(TAG,intent.getData().getSchemeSpecificPart()+"卸载成功");
        }
    }
}
