package com.syraria.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.syraria.Interface.GetNetIpCallback;
import com.syraria.Interface.NetUitilInterface;
import com.syraria.manager.ThreadManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class NetUtil {

    private static final NetUtil instance = new NetUtil();
    //每个请求key已重发的次数
    private final Map<String, Integer> requestTimes = new HashMap<>();

    public static NetUtil getInstance() {
        return instance;
    }

    /**
     * 重发计数：每调用一次该key的次数加1并回调给调用方（调用方次数小于maxTimes+1时重发），
     * 超过maxTimes后清零，下次重新计数。
     */
    public void sendRequstMethod(String key, NetUitilInterface netUitilInterface, int maxTimes) {
        int times;
        synchronized (requestTimes) {
            Integer last = requestTimes.get(key);
            times = (last == null ? 0 : last) + 1;
            if (times > maxTimes) {
                requestTimes.remove(key);
            } else {
                requestTimes.put(key, times);
            }
        }
        netUitilInterface.requstMethod(times);
    }

    //本机IPv4地址，工作线程回调，获取不到为""
    public static void getNetIp(final GetNetIpCallback callback) {
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                callback.requstMethod(getIPAddress());
            }
        });
    }

    public static String getIPAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    //"WIFI"/"4G"/"3G"/"2G"，无网络为""
    public static String GetNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return "";
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return "WIFI";
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) return "";
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            default:
                return "3G";
        }
    }
}
