/*
 * Switches station Wi-Fi and the Wi-Fi hotspot through WifiManager and ConnectivityManager,
 * reaches the hotspot controls through reflection on hidden methods and fields, and reports signal
 * strength. Every method fetches the manager from UdpApplication's context on each call, so
 * nothing is cached here. createAp turns station Wi-Fi off before building the hotspot
 * configuration. A password can come from getApPassword, which keeps it in SPUtils storage, and
 * obtainWifiInfo pushes the current signal level to PublicData and the main activity.
 */
package com.syraria.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.syraria.MainActivity;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.SecureRandom;

public class WifiUtil {

    //私有函数方式打开wifi热点

    /**
     * 创建AP热点
     *
     * @param open    true---创建无密码的wifi
     * @param ssid    ssid
     * @param pwd     密码
     * @param enabled 打开或关闭
     * @return
     */
    public static boolean createAp(boolean open, String ssid, String pwd, boolean enabled) {
        // Station Wi-Fi is switched off first and is not turned back on afterwards, even when
        // enabled is false.
        closeWifi();
        WifiManager wifiManager = (WifiManager) UdpApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        try {
            WifiConfiguration netConfig = new WifiConfiguration();
            netConfig.SSID = ssid;
            // preSharedKey is set even for an open network; open only picks key management NONE
            // instead of WPA_PSK.
            netConfig.preSharedKey = pwd;
            LogUtils.e("WifiPresenter：createAp----->" + "netConfig.SSID:" + netConfig.SSID + ",isOpen=" + open);
            netConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            netConfig.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
            netConfig.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            if (open) {
                netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            } else {
                netConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            }
            netConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            netConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            netConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            netConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            // On API 25 and above, hidden methods reached by reflection store the configuration
            // and start or stop tethering through the ConnectivityManager. The
            // tethering type is read from its hidden TETHERING_WIFI field.
            if (Build.VERSION.SDK_INT >= 25) {
                Method method = wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
                method.invoke(wifiManager, netConfig);
                ConnectivityManager cm = (ConnectivityManager) UdpApplication.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                Field connectivityManagerField = cm.getClass().getDeclaredField("TETHERING_WIFI");
                connectivityManagerField.setAccessible(true);
                int tetheringWifiTyping = (Integer) connectivityManagerField.get(cm);
                // Stopping returns true once stopTethering has been invoked; its outcome is not
                // checked.
                if (!enabled) {
                    Method stopMethod = cm.getClass().getMethod("stopTethering", int.class);
                    stopMethod.invoke(cm, tetheringWifiTyping);
                    return true;
                }
                // startTethering is called on the object in ConnectivityManager's private mService
                // field; Class.forName on that object's own class name just yields its class.
                Field tetheringField = cm.getClass().getDeclaredField("mService");
                tetheringField.setAccessible(true);
                Object innerClass = tetheringField.get(cm);
                Class clazz = Class.forName(innerClass.getClass().getName());
                Method method1 = clazz.getMethod("startTethering", int.class, ResultReceiver.class, boolean.class);
                // Returns true as soon as the request is sent, because the ResultReceiver on
                // UdpApplication's handler only calls the base method and the tethering result
                // never reaches the caller. The last argument is enabled, which is always true
                // here, since false returned above.
                method1.invoke(innerClass, tetheringWifiTyping, new ResultReceiver(UdpApplication.getHandler()) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        super.onReceiveResult(resultCode, resultData);
                    }
                }, enabled);
                return true;
            }
            // Below API 25 the hidden setWifiApEnabled applies the configuration and switches the
            // hotspot in one call, and its boolean is returned.
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            boolean result = (boolean) method.invoke(wifiManager, netConfig, enabled);
            return result;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Any reflection failure ends here with false, including an exception thrown inside an
        // invoked method, which arrives wrapped as InvocationTargetException.
        return false;
    }

    // The hotspot password is the device's "HotWifiPassword" setting. A device without one gets a
    // random 12-character password of letters and digits, stored there so it stays the same.
    public static String getApPassword() {
        String pwd = (String) SPUtils.get(UdpApplication.getContext(), "HotWifiPassword", "");
        if (pwd.isEmpty()) {
            String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 12; i++) {
                // Each of the 12 characters is drawn by SecureRandom from 62 symbols, about 71
                // bits in total.
                sb.append(chars.charAt(random.nextInt(chars.length())));
            }
            pwd = sb.toString();
            SPUtils.put(UdpApplication.getContext(), "HotWifiPassword", pwd);
        }
        return pwd;
    }

    public static boolean setWifiApEnabled(boolean open, String ssid, String pwd) {
        WifiManager wifiManager = (WifiManager) UdpApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Station Wi-Fi is turned off only when opening the hotspot; closing leaves it as it is.
        if (open) {
            wifiManager.setWifiEnabled(false);
        }
        try {
            WifiConfiguration apConfig = new WifiConfiguration();
            apConfig.SSID = ssid;
            apConfig.preSharedKey = pwd;
            // A null or empty pwd leaves key management unset; SSID and key are otherwise passed
            // as given.
            if (pwd != null && !pwd.isEmpty()) {
                apConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            }
            Method method = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            boolean result = (boolean) method.invoke(wifiManager, apConfig, open);
            return result;
        } catch (Exception ex) {
        }
        // Every exception is swallowed above and shows up only as this false.
        return false;
    }

    public static int obtainWifiInfo(MainActivity mainActivity) {
        // 获得WifiManager
        WifiManager wifiManager = (WifiManager) UdpApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wifiManager.getConnectionInfo();

        //.calculateSignalLevel(wi.getRssi(), 5)，5表示把wifi信号分为5个等级
        int changeDbm = 0;
        // A null BSSID means no association, so nothing is updated and 0 is returned, the same
        // value as the weakest level.
        if (wi.getBSSID() != null) {

            // Maps the RSSI in dBm to a level from 0 to 4, which is stored globally and scaled for
            // the main activity's display.
            changeDbm = WifiManager.calculateSignalLevel(wi.getRssi(), 5);

            PublicData.deviceDbm = changeDbm;
            wi.getLinkSpeed();
            wi.getSSID();
            mainActivity.setXinHaoQiang(PhoneUtil.getWifiXinHaoScale(changeDbm));//路由wifi信号强度
        }
        return changeDbm;
    }


    public static boolean openWifi() {
        WifiManager wifiManager = (WifiManager) UdpApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Always returns true, whether or not setWifiEnabled succeeds; the call is skipped when
        // Wi-Fi is already on.
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        return true;
    }

    public static boolean closeWifi() {
        WifiManager wifiManager = (WifiManager) UdpApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Always returns true; the call is skipped when Wi-Fi is already off.
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }
        return true;
    }

    public static boolean restartWifi() {
        WifiManager wifiManager = (WifiManager) UdpApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
            // Re-enabling waits 5000 ms on UdpApplication's handler, so restartWifi returns before
            // Wi-Fi is back.
            UdpApplication.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    wifiManager.setWifiEnabled(true);
                }
            }, 5000);
        } else {
            wifiManager.setWifiEnabled(true);
        }
        return true;
    }
}
