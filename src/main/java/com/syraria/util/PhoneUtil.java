/*
 * Gathers static device-control helpers for an Android terminal. They cover network addressing,
 * hotspot, Bluetooth, mobile data, GPS and airplane mode, plus screen wake, keep-on and keyguard.
 * Other helpers install APKs silently after a signature check, write volume, time and system
 * settings, query SIM and operator, control a VPN through a content provider and send a serial
 * reset frame. Many helpers reach framework members by reflection and turn failures into default
 * returns such as false, 0, "" or null instead of throwing. Switching the primary SIM slot is the
 * one instance-level flow: a request registers mReceiver, whose completion broadcast is posted to
 * mHandler, which unregisters the receiver and persists the slot.
 */
package com.syraria.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.ResultReceiver;
import android.os.StatFs;
import android.os.UserHandle;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.SmsManager;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.syraria.AgreementInfoVerifyUtil;
import com.syraria.Interface.ReturnData;
import com.syraria.MainActivity;
import com.syraria.global.FileSavePathUitl;
import com.syraria.global.PublicData;
import com.syraria.global.UdpApplication;
import com.syraria.heinan.NetInfoBean;
import com.syraria.manager.ThreadManager;
import com.syraria.serialport.SerialPortManagerForVoltage;
import com.syraria.serialport.SerialportResetKN;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.xutils.common.util.LogUtil;

/**
 * Static helpers need no instance. The primary-slot switch (transferSimCard2, mReceiver, mHandler,
 * mPrimaryCardRequestSent) keeps its state per instance, so the same PhoneUtil object must stay
 * alive from the request until its completion broadcast arrives.
 */
public class PhoneUtil {

    /**
     * Returned by getIMEI(Context) instead of a device id when READ_PHONE_STATE has not been
     * granted, so callers get "1" rather than null in that case.
     */
    private static final String TODO = "1";

    /**
     * 更新app的包名
     */
    public static final String UPGRADE_APP_NAME = "com.kyen.alive";
    public static boolean isMayCloseScreen = true;
    public Context context = null;
    public static String SMS_SEND_ACTIOIN = "SMS_SEND_ACTIOIN";
    public static String SMS_DELIVERED_ACTION = "SMS_DELIVERED_ACTION";

    /**
     * Constructing an instance also runs the field initializers, which creates mReceiver and
     * mHandler. mHandler binds to the constructing thread's Looper, so the instance must be built
     * on a thread that has one, such as the main thread, or the Handler constructor throws.
     */
    public PhoneUtil(Context context) {
        this.context = context;
    }


    /**
     * 禁止屏幕锁屏和屏保
     */
    public static void prohibitScreenLock() {
        // A fresh KeyguardLock is created on each call and disableKeyguard is applied to it. The
        // lock object is not stored, so nothing in this class later reenables the keyguard through
        // that same object.
        KeyguardManager km = (KeyguardManager) UdpApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("keyguard");
        kl.disableKeyguard();
    }


    private static String formatIpAddress(int ipAddress) {
        return (ipAddress & 0xFF) + "." + ((ipAddress >> 8) & 0xFF) + "." + ((ipAddress >> 16) & 0xFF) + "."
                + (ipAddress >> 24 & 0xFF);
    }

    /**
     * 获取IP和网关地址
     *
     * @param mContext
     * @return
     */
    public static NetInfoBean getNetworkInfo(Context mContext) {
        // Fills a NetInfoBean from the active network. The Wi-Fi and mobile branches each set all
        // four fields, and any other network type returns the bean with nothing set.
        ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取当前网络的状态
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();// 获得网络的状态信息
        NetInfoBean netInfoBean = new NetInfoBean();

        // With no active network, or one that is not connected, the empty bean is returned as is.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                // For Wi-Fi the address comes from WifiInfo, while the gateway, netmask and first
                // DNS server come from DhcpInfo. Each int is turned into dotted form by
                // formatIpAddress.
                WifiManager wifiManager = (WifiManager) mContext.getSystemService(mContext.WIFI_SERVICE);
                String ip = formatIpAddress(wifiManager.getConnectionInfo().getIpAddress());
                String gateway = formatIpAddress(wifiManager.getDhcpInfo().gateway);
                String netMask = formatIpAddress(wifiManager.getDhcpInfo().netmask);
                String dns = formatIpAddress(wifiManager.getDhcpInfo().dns1);
                netInfoBean.setIpAddress(ip);
                netInfoBean.setGateWay(gateway);
                netInfoBean.setNetMask(netMask);
                netInfoBean.setDsnServer(dns);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    String gateway = getSystemInfo("net.rmnet_data0.gw");
                    String gatewayt[] = gateway.split("\\.");
                    String ip ;
                    // When the property is empty or not dotted, split gives fewer than four parts
                    // and the fixed address below is used. A non-numeric last octet throws
                    // NumberFormatException, which is caught before any setter runs, so the bean
                    // comes back empty.
                    if (gatewayt.length == 4) {
                        ip = new StringBuffer().append(gatewayt[0]).append(".").append(gatewayt[1]).append(".").append(gatewayt[2]).append(".").append(Integer.parseInt(gatewayt[3]) + 1 + "").toString();
                    } else {
                        ip = "10.32.7.70";
                    }

                    String dns = getSystemInfo("net.rmnet_data0.dns1");
                    netInfoBean.setIpAddress(ip);
                    netInfoBean.setGateWay(gateway);
                    // The mobile branch cannot read a netmask, so it writes a fixed /24 mask. DNS
                    // comes from a second system property.
                    netInfoBean.setNetMask("255.255.255.0");
                    netInfoBean.setDsnServer(dns);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        return netInfoBean;
    }


    /**
     * 调用android.os.SystemProperties的get方法
     *
     * @param key
     * @return
     */
    public static String getSystemInfo(String key) {
        // Calls the framework's SystemProperties.get(String) through reflection. If reflection
        // fails, the exception is printed and the initial empty string is returned.
        String ro = "";
        try {
            Class c = Class.forName("android.os.SystemProperties");
            if (null != c) {
                Method method = c.getDeclaredMethod("get", String.class);
                ro = (String) method.invoke(null, key);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return ro;
    }


    /**
     * 获取手机屏幕灭屏时间
     *
     * @return
     */
    public static int getScreenOffTime() {
        // Returns the screen-off timeout in milliseconds, or 0 when the setting is missing or the
        // read throws; the exception is swallowed silently.
        int screenOffTime = 0;
        try {
            screenOffTime = Settings.System.getInt(UdpApplication.getContext().getContentResolver(),
                    Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Exception localException) {
        }
        return screenOffTime;
    }


    /**
     * 设置蓝牙为永远被其他设备搜索到
     *
     * @param adapter
     */
    public static  void  setBluetoothDiscoverableTimeout(BluetoothAdapter adapter){
        try {
            // Timeout 0, together with connectable-and-discoverable scan mode and a duration of 0,
            // asks the adapter to stay discoverable with no expiry. Any reflective or adapter
            // failure is logged and not thrown.
            Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", int.class);
            setDiscoverableTimeout.setAccessible(true);
            Method setScanMode =BluetoothAdapter.class.getMethod("setScanMode",int.class,int.class);
            setScanMode.setAccessible(true);
            setDiscoverableTimeout.invoke(adapter, 0);
            setScanMode.invoke(adapter,BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE,0);
        } catch (Exception e){
            e.printStackTrace();
            Log.e("Bluetooth", "setDiscoverableTimeout failure:" + e.getMessage());
        }
    }

    /**
     * 关闭蓝牙被搜索
     *
     * @param adapter
     */
    public static   void  closeDiscoverableTimeout(BluetoothAdapter adapter){
        try {
            // Timeout 1 and plain connectable mode leave the device reachable by paired peers but
            // no longer discoverable. Failures are only printed.
            Method setDiscoverableTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", int.class);
            setDiscoverableTimeout.setAccessible(true);
            Method setScanMode =BluetoothAdapter.class.getMethod("setScanMode",int.class,int.class);
            setScanMode.setAccessible(true);
            setDiscoverableTimeout.invoke(adapter, 1);
            setScanMode.invoke(adapter,BluetoothAdapter.SCAN_MODE_CONNECTABLE,1);

        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 热点是否已经开启
     *
     * @return
     */
    public static boolean isWifiApOpen(Context context) {
        try {
            // Reads the manager's access-point state through a framework method and compares it
            // with the enabled-state constant read from the same runtime class. Any of the four
            // caught reflective failures yields false.
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

            Method method = manager.getClass().getDeclaredMethod("getWifiApState");

            int state = (Integer) method.invoke(manager);

            Field field = manager.getClass().getDeclaredField("WIFI_AP_STATE_ENABLED");

            int value = (Integer) field.get(manager);
            if (state == value) {
                return true;
            } else {
                return false;
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 设置wifi热点的示例
     *
     * @param SSID
     * @param Password
     * @return
     */
    public static boolean setWifiAp(String SSID, String Password) {

        try {
            WifiManager stasWifiManager = null;

            // The ResultReceiver is bound to a main-looper Handler, so its callback runs on the
            // main thread whatever thread calls setWifiAp.
            Handler mUiHandler = new Handler(Looper.getMainLooper());

            stasWifiManager = (WifiManager) UdpApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            // The hotspot uses WPA-PSK with the given SSID and passphrase, TKIP and CCMP as group
            // ciphers and CCMP as the pairwise cipher.
            WifiConfiguration configNew = new WifiConfiguration();
            configNew.SSID = SSID;
            configNew.preSharedKey = Password;
            configNew.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            configNew.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            configNew.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);

            configNew.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);

            // On API 25 and above the configuration is stored first. Tethering is then started on
            // the service object held in ConnectivityManager's private mService field, using the
            // TETHERING_WIFI constant read by reflection.
            if (Build.VERSION.SDK_INT >= 25) {
                stasWifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class)
                        .invoke(stasWifiManager, configNew);

                ConnectivityManager cm = (ConnectivityManager) UdpApplication.getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                Field tetheringWifiField = cm.getClass().getDeclaredField("TETHERING_WIFI");
                tetheringWifiField.setAccessible(true);
                int  mTETHERING_WIFI = (Integer) tetheringWifiField.get(cm);

                LogUtils.e("mTETHERING_WIFI =" + String.valueOf(mTETHERING_WIFI));

                Field mService_field = cm.getClass().getDeclaredField("mService");
                mService_field.setAccessible(true);
                Object mService_obj = mService_field.get(cm);

                Method method = Class.forName(mService_obj.getClass().getName()).getMethod("startTethering", int.class, ResultReceiver.class, boolean.class);
                method.setAccessible(true);
                method.invoke(mService_obj, mTETHERING_WIFI, new ResultReceiver(mUiHandler) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        super.onReceiveResult(resultCode, resultData);

                    }
                }, true);

                // True is returned as soon as startTethering has been dispatched. The outcome only
                // reaches the ResultReceiver, whose override does nothing, so true does not
                // confirm that the hotspot came up.
                return true;
            } else {
                // Below API 25 the single setWifiApEnabled call both applies the configuration and
                // turns the hotspot on, and its boolean result is returned.
                Method method = stasWifiManager.getClass().getMethod("setWifiApEnabled",
                        WifiConfiguration.class, boolean.class);

                Object enable = method.invoke(stasWifiManager, configNew, true);

                return (Boolean) enable;
            }

        } catch (Exception e) {
            // Any exception from either branch, including a missing framework member, falls
            // through to return false.
            e.getMessage();
        }

        return false;
    }


    /**
     * 调用反射方法
     *
     * @param objReceiver   带调用方法的对象
     * @param methodName    调用的方法名称
     * @param typeName      参数的类型
     * @param obj           参数的值
     * @throws ClassNotFoundException
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws InvocationTargetException
     * @throws NoSuchMethodException
     * @throws InvocationTargetException
     */
    private static void callMethod(Object objReceiver, String methodName, String[] typeName, Object[] obj)
            throws ClassNotFoundException, IllegalAccessException, IllegalArgumentException,
            InvocationTargetException, NoSuchMethodException, InvocationTargetException {
        // Each type name is resolved with Class.forName, so it must be a fully qualified class
        // name; primitive types such as int cannot be named this way. getDeclaredMethod searches
        // only the receiver's runtime class, not its superclasses. Without setAccessible, a
        // non-public method throws IllegalAccessException.
        Class<?> fieldType[] = new Class[typeName.length];
        for (int i = 0; i < typeName.length; i++) {
            fieldType[i] = Class.forName(typeName[i]);
        }
        Method method = objReceiver.getClass().getDeclaredMethod(
                methodName, fieldType);
        method.invoke(objReceiver, obj);
    }


    /**
     * 获取反射类中字段的值
     *
     * @param objReceiver 反射的对象
     * @param field       字段的名称
     * @param refClass    字段的类型
     * @param <T>
     * @return
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws NoSuchFieldException
     */
    private static <T> T getField(Object objReceiver, String field, final Class<T> refClass)
            throws IllegalAccessException, IllegalArgumentException,
            NoSuchFieldException {
        // The field must be declared on the receiver's runtime class itself, and without
        // setAccessible a non-public field throws IllegalAccessException. refClass.cast throws
        // ClassCastException when the stored value is not of that type.
        return refClass.cast(objReceiver.getClass().getDeclaredField(field)
                .get(objReceiver));
    }


    /**
     * 设置类中字段的值
     *
     * @param objReceiver 反射的对象
     * @param field       字段的名称
     * @param obj         字段设置的值
     * @throws IllegalAccessException
     * @throws IllegalArgumentException
     * @throws NoSuchFieldException
     */
    private static void setField(Object objReceiver, String field, Object obj)
            throws IllegalAccessException, IllegalArgumentException,
            NoSuchFieldException {

        // Same lookup rules as getField: only fields declared on the runtime class are found, and
        // non-public ones are rejected because accessibility is not changed.
        Field reflectField = objReceiver.getClass().getDeclaredField(field);
        reflectField.set(objReceiver, obj);
    }


    /**
     * 获取EnumValue
     *
     * @param enumFullName 枚举的全类名 包名 + 类名
     * @param strEnumName  需要获取的枚举名称
     * @return
     * @throws ClassNotFoundException
     */
    private static Object getEnumValue(String enumFullName, String strEnumName)
            throws ClassNotFoundException {
        // Enum.valueOf throws IllegalArgumentException when the class is not an enum or has no
        // constant with exactly that name.
        Class<?> enumType = Class.forName(enumFullName);
        return Enum.valueOf((Class<Enum>) enumType, strEnumName);
    }


    /**
     * 反射创建实例
     *
     * @param className     类名（通过c的 getName()，和 getSimpleName()无法构建实例。）
     * @param parameterType 带参数的类型
     * @param initArgs      初始化的参数
     * @return
     * @throws NoSuchMethodException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     * @throws InstantiationException
     * @throws InvocationTargetException
     * @throws ClassNotFoundException
     * @throws InvocationTargetException
     */
    private static Object newInstance(String className, Class<?>[] parameterType, Object[] initArgs) throws NoSuchMethodException, InstantiationException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, ClassNotFoundException, InvocationTargetException {
        // className must be the binary name, with $ before nested class names. getConstructor
        // matches only public constructors whose parameter types equal parameterType exactly.
        Class<?> newoneClass = Class.forName(className);
        Constructor<?> cons = newoneClass.getConstructor(parameterType);
        return cons.newInstance(initArgs);
    }

    private static Object newInstance(String className) throws ClassNotFoundException, InstantiationException, IllegalAccessException, NoSuchMethodException, IllegalArgumentException, InvocationTargetException {

        // Delegates with empty type and argument arrays, so the class needs a public no-argument
        // constructor.
        return newInstance(className, new Class<?>[0], new Object[0]);
    }


    public static boolean closeWifiAp() {

        // The empty configuration is only used on the pre-API-26 path, where setWifiApEnabled with
        // false ignores its settings.
        WifiConfiguration config = new WifiConfiguration();

        WifiManager stasWifiManager = null;

        try {
            stasWifiManager = (WifiManager) UdpApplication.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            // On API 26 and above the framework stopSoftAp method is looked up on the manager's
            // runtime class and its boolean is returned. Any exception on either path yields
            // false.
            if (Build.VERSION.SDK_INT >= 26) {
                Method method = stasWifiManager.getClass().getDeclaredMethod("stopSoftAp");
                return (Boolean) method.invoke(stasWifiManager);
            } else {
                Method method = stasWifiManager.getClass().getMethod("setWifiApEnabled",
                        WifiConfiguration.class, boolean.class);
                return (Boolean) method.invoke(stasWifiManager, config, false);
            }
        } catch (Exception e) {
            e.getMessage();
        }

        return false;
    }


    /**
     * 取消屏幕常亮并灭屏
     */
    public static void cancleScreeKeepSreenOn() {
        // The runnable runs on the UI thread and reads currentActity when it executes, not when it
        // is posted. clearSreenOn may still keep the flag while a camera is in use.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                if (UdpApplication.currentActity != null) {
                    clearSreenOn(UdpApplication.currentActity);
                }
            }
        });
    }

    /**
     * 设置手机时间
     *
     * @param
     */
    public static void setSystemTime(long time) {
        // The time is formatted with TimeUtils.YMDHFM and then split by character offsets, so the
        // year, month and day must sit at fixed positions from the start and hour and minute at
        // fixed positions from the end. Seconds are dropped.
        String timerStr = TimeUtils.formatDateToString(time, TimeUtils.YMDHFM);
        LogUtils.e("设置时间为：" + timerStr);
        // Offsets 0–4, 5–7 and 8–10 expect a layout like yyyy-MM-dd at the start. The end offsets
        // expect HH:mm followed by one separator and two more characters, as in yyyy-MM-dd
        // HH:mm:ss.
        int year = Integer.parseInt(timerStr.substring(0, 4));
        int month = Integer.parseInt(timerStr.substring(5, 7));
        int day = Integer.parseInt(timerStr.substring(8, 10));
        int hour = Integer.parseInt(timerStr.substring(timerStr.length() - 8, timerStr.length() - 6));
        int minute = Integer.parseInt(timerStr.substring(timerStr.length() - 5, timerStr.length() - 3));
        try {
            // The month parsed from the string is passed to setSysDate one lower. Any failure in
            // either setter is printed, so the date may be set without the time.
            TimeUtils.setSysDate(UdpApplication.getContext(), year, month - 1, day);
            TimeUtils.setSysTime(UdpApplication.getContext(), hour, minute);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 重连VPN
     */
    public static void reconnectVpn() {
        // Runs on the shared thread pool because the restart path sleeps for five seconds.
        ThreadManager.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                boolean result = closeVpnConnect();
                LogUtils.e("关闭vpn:" + result);
                // A new VPN is launched only after the stop call reported success; otherwise the
                // task ends with the VPN state unchanged.
                if (result) {
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // ContentResolver.call invokes the provider method named launchnewvpn, and the
                    // provider's reply is read from the bundle key of the same name.
                    Bundle launchResult = UdpApplication.getContext().getContentResolver().call(Uri.parse("content://com.sgcc.vpn_client.provider"), "launchnewvpn", null, new Bundle());
                    Boolean isLaunch = launchResult.getBoolean("launchnewvpn");
                }
            }
        });

    }


    /**
     * 关闭VPN
     *
     * @return
     */
    public static boolean closeVpnConnect() {
        // Asks the VPN client's provider to run its stopvpn method. Bundle.getBoolean yields false
        // when the reply lacks the stopvpn key, so a reply without it counts as failure.
        Bundle result = UdpApplication.getContext().getContentResolver().call(Uri.parse("content://com.sgcc.vpn_client.provider"), "stopvpn", null, new Bundle());
        Boolean isStop = result.getBoolean("stopvpn");
        return isStop;
    }


    public static void openVpnApk() {
        // Starts the VPN client's launcher activity through openOtherApk, which does nothing when
        // that package has no launch intent.
        openOtherApk(UdpApplication.getContext(), "com.sgcc.vpn_client");
    }


    public static void installSlient(Context context, String appName) {
        // The archive at the APK save path plus appName is checked first. A mismatch writes
        // "false" to the upgrade flag file and returns without running any command.
        UdpApplication appContext = (UdpApplication) context.getApplicationContext();

        String filePath = FileSavePathUitl.getApkSavePath();
        if (!isSignedUpgradeOfThisApp(context, filePath + appName)) {
            LogUtils.e("安装包不是本应用或签名与当前应用不一致，不安装："+filePath + appName);
            FileUtils2.writeFile(FileSavePathUitl.getIsRoteUpgradeTextPath(), "false", false);
            return;
        }
        LogUtils.e("开始静默安装apk："+filePath + appName);
        // 路径放在单引号中，避免被shell解析
        String command = "pm install -r '" + (filePath + appName).replace("'", "'\\''") + "'";
        // Wrapping the path in single quotes keeps spaces and metacharacters literal. Each
        // embedded single quote becomes '\'' so the shell rejoins it. For example, /x/a'b.apk
        // becomes '/x/a'\''b.apk', which the shell reads back as the original path.
        Process process = null;
        DataOutputStream os = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = new StringBuilder();
        StringBuilder errorMsg = new StringBuilder();
        try {
            // 申请su权限
            process = Runtime.getRuntime().exec("su");
            // The su shell reads commands from stdin. The install line is followed by exit so the
            // shell terminates and waitFor can return.
            os = new DataOutputStream(process.getOutputStream());
            // 执行命令
            os.write(command.getBytes());
            os.writeBytes("\n");
            // 提交命令
            os.writeBytes("exit\n");
            os.flush();
            // 执行命令
            process.waitFor();
            // 获取返回结果
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Standard output and error are read only after the process has exited, and each is
            // collected into its own buffer.
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String s;
            while ((s = successResult.readLine()) != null) {
                successMsg.append(s);
            }
            while ((s = errorResult.readLine()) != null) {
                errorMsg.append(s);
            }

        } catch (Exception e) {
            // Any failure while starting su, writing the command or reading output marks the
            // upgrade flag file false. A successful run writes nothing to that file here.
            LogUtils.e("静默安装失败"+e.toString());
            FileUtils2.writeFile(FileSavePathUitl.getIsRoteUpgradeTextPath(), "false", false);
            e.printStackTrace();
        } finally {
            // Cleanup runs on success and failure alike. The process is destroyed even if it
            // already exited, and an error while closing also marks the upgrade flag file false.
            try {
                if (os != null) {
                    os.close();
                }
                if (process != null) {
                    process.destroy();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (Exception e) {
                FileUtils2.writeFile(FileSavePathUitl.getIsRoteUpgradeTextPath(), "false", false);
                e.printStackTrace();
            }
        }

    }


    /**
     * 安卓9.0以上安装
     * @param manager
     * @param context
     * @param filePath
     * @return
     */
    public static boolean httpSlientInstall(PackageManager manager, Context context, String filePath){
        // Only an archive of this app signed like the installed app is installed. API 28 and above
        // use a PackageInstaller session. Older releases call the hidden PackageManager.installPackage.
        if (!isSignedUpgradeOfThisApp(context, filePath)) {
            LogUtils.e("安装包不是本应用或签名与当前应用不一致，不安装："+filePath);
            return false;
        }
        if (Build.VERSION.SDK_INT>=28){
            return  install(context,  filePath);
        }else {
            return    silentInstall(manager, filePath);
        }
    }

    /**
     * True when the archive parses, is this app's package and carries the same signatures as the
     * installed app.
     */
    private static boolean isSignedUpgradeOfThisApp(Context context, String apkPath) {
        try {
            // getPackageArchiveInfo returns null when the file cannot be parsed as an APK, which
            // the null check below turns into false.
            PackageManager pm = context.getPackageManager();
            PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // The non-empty check keeps two empty signature arrays from counting as a match.
            // Arrays.equals then compares the signatures element by element in order. Any
            // exception, such as an unreadable path, yields false.
            return archiveInfo != null && context.getPackageName().equals(archiveInfo.packageName)
                    && archiveInfo.signatures != null && archiveInfo.signatures.length > 0
                    && Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean silentInstall(PackageManager manager, String filePath) {
        LogUtils.e("9.0以下的静默安装");
        // getDeclaredMethod below searches only the runtime class of the given manager, so the
        // install method must be declared there and not inherited.
        Class<?> pmService = manager.getClass();

        File file = new File(filePath);// app路径；
        try {
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP ){
                // From Lollipop on, the framework installPackage takes a PackageInstallObserver.
                // Its no-argument constructor is opened and an observer instance is passed,
                // together with flag value 2 and a null installer package name.
                Class<?> cls = Class.forName("android.app.PackageInstallObserver");
                Constructor<?> ctor = cls.getDeclaredConstructor();
                ctor.setAccessible(true);
                Object installBlankObserver = ctor.newInstance();

                Method mInstallPackageAsUser = pmService.getDeclaredMethod("installPackage",android.net.Uri.class, cls,int.class, String.class);
                mInstallPackageAsUser.setAccessible(true);

                mInstallPackageAsUser.invoke(manager, Uri.fromFile(file), installBlankObserver, 2, null);
                LogUtils.e("test","静默安装");
            }else{
                // Before Lollipop the method is matched with the IPackageInstallObserver interface
                // type, and null is passed as the observer, so no completion callback is
                // registered.
                Method mInstallPackageAsUser = pmService.getDeclaredMethod("installPackage",
                        android.net.Uri.class,Class.forName("android.content.pm.IPackageInstallObserver"),int.class, String.class);
                mInstallPackageAsUser.setAccessible(true);
                mInstallPackageAsUser.invoke(manager, Uri.fromFile(file), null, 2, null);
            }

            // True only means the reflective call returned without throwing; no install result is
            // awaited.
            return  true;
        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        }
    }


    public static boolean install(Context context, String apkPath) {
        OutputStream os = null;
        InputStream in = null;
        PackageInstaller.Session session = null;
        LogUtils.e( "大于9.0的静默安装");
        // Installs through a PackageInstaller session in full-install mode.
        PackageInstaller mPackageInstaller = context.getPackageManager().getPackageInstaller();

        PackageInstaller.SessionParams bySessionParams = new PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL);

        // The session is tied to the archive's own package name. An unparseable archive yields
        // null and returns false before any session is created.
        String pkgName = getApkPackageName(context, apkPath);

        if (pkgName == null) {
            return false;
        }
        bySessionParams.setAppPackageName(pkgName);
        try {
            // Downgrade permission is requested through the session-params setter found by
            // reflection. Its failure is only printed, and the session continues without it.
            Method setAllowDowngrade_Method = PackageInstaller.SessionParams.class.getMethod("setAllowDowngrade", boolean.class);
            setAllowDowngrade_Method.setAccessible(true);
            setAllowDowngrade_Method.invoke(bySessionParams,true);
        }catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // openWrite names the stream after the package, starts at offset 0 and passes -1 as
            // the length, meaning the size is not declared up front.
            int sessionId = mPackageInstaller.createSession(bySessionParams);
            session = mPackageInstaller.openSession(sessionId);
            os = session.openWrite(pkgName, 0, -1);
            in = new FileInputStream(apkPath);
            int c;
            byte[] buffer = new byte[1024];
            // The file is copied in 1 KB chunks, and fsync forces the written bytes to storage
            // before the stream is closed.
            while ((c = in.read(buffer)) != -1) {
                os.write(buffer, 0, c);
            }
            session.fsync(os);
            // PackageInstaller requires every session stream to be closed before commit. Nulling
            // the references keeps the finally block from closing them a second time.
            os.close();
            os = null;
            in.close();
            in = null;

            Intent intent = new Intent(Intent.ACTION_MAIN);
            // The session id serves as the PendingIntent request code, so each session gets a
            // distinct PendingIntent. True is returned once commit has been queued, before the
            // install outcome arrives.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, sessionId, intent, 0);
            session.commit(pendingIntent.getIntentSender());
            LogUtils.e("test", "静默安装");
            return true;
        } catch (Exception e) {
            LogUtils.e(  "安装失败：" + e.getMessage());
            // On failure the session is abandoned so the partly written data is discarded and the
            // session id is released.
            if (session != null) {
                session.abandon();
            }
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException ioE) {
                    ioE.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ioE) {
                    ioE.printStackTrace();
                }
            }
        }

        return false;
    }

    public static String getApkPackageName(Context context, String apkFilePath) {
        // Flags 0 are enough to read packageName. Null is returned when the file cannot be parsed
        // as an APK.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFilePath, 0);
        if (info != null) {
            return info.packageName;
        }
        return null;
    }


    /**
     * 获取系统可用内存
     *
     * @param mContext
     * @return
     */
    public static long getAvailMemory(Context mContext) {
        // Returns the available system memory in bytes as reported by ActivityManager.MemoryInfo.
        ActivityManager am = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return mi.availMem;
    }

    /**
     * 读取机身存储大小
     * @return
     */
    public static long getTotalInternalStorgeSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Total size is block size times block count for the data partition, computed in long. For
        // example, 4096 × 1,000,000 = 4,096,000,000 bytes, which would overflow an int.
        long blockSize = stat.getBlockSize();
        long totalBlocks = stat.getBlockCount();

        long totalSize = blockSize * totalBlocks;

        return totalSize;
    }

    /**
     * 获取机身可用存储大小
     * @return
     */
    public static long getAvailableInternalStorgeSize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // getAvailableBlocks counts only blocks usable by ordinary apps, so this can be smaller
        // than the partition's raw free space.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        long availableSize = blockSize * availableBlocks;

        return availableSize;
    }

    /**
     * 转换文件大小
     * @param size
     * @return
     */
    public static String formatSize(long size) {
        // Divides by 1024 per step while the value stays at or above 1024. For example, 1536 gives
        // 1.50KB and 5,368,709,120 gives 5.00GB. Sizes below 1024 never set fSize, so they format
        // as "0.00" with no suffix.
        String suffix = null;
        float fSize = 0;

        if (size >= 1024) {
            suffix = "KB";
            fSize = size / 1024f;
            if (fSize >= 1024) {
                suffix = "MB";
                fSize /= 1024;
                if (fSize >= 1024) {
                    suffix = "GB";
                    fSize /= 1024;
                }
            }
        }

        // The pattern always prints at least one integer digit and exactly two decimals.
        DecimalFormat df = new DecimalFormat("#0.00");
        df.setGroupingSize(3);
        StringBuilder resultBuffer = new StringBuilder(df.format(fSize));

        if (suffix != null)
            resultBuffer.append(suffix);
        return resultBuffer.toString();
    }


    /**
     * 自动重启app
     *
     * @param activity
     */
    public static void restartApp(Activity activity) {
        // The restart runs on the application handler five seconds later. The activity is captured
        // when the runnable is posted, and the null check happens when it runs.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("APP重启");
                    UdpApplication app = (UdpApplication) activity.getApplication();
                    LogUtils.e("重启app");
                    app.restartApp();
                }
            }
        }, 5000);
    }


    /**
     * 延迟几秒重启app
     *
     * @param activity
     */
    public static void restartApp(Activity activity, long mills) {
        // Same as the five-second overload, except the caller supplies the delay in milliseconds.
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity != null) {
                    AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("APP重启");
                    UdpApplication app = (UdpApplication) activity.getApplication();
                    LogUtils.e("重启app");
                    app.restartApp();
                }
            }
        }, mills);
    }


    /**
     * 设置媒体音量的大小
     *
     * @param context
     * @param edit_volume_content
     */
    public static void editCallVolume(Context context, int edit_volume_content) {

        // Sets the music stream, not the call stream. The value is a stream index from 0 to
        // getStreamMaxVolume, not a percentage, and flags 0 means no volume UI is shown.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        LogUtils.e("音量：" + edit_volume_content);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, edit_volume_content, 0);

    }

    /**
     * 获取媒体音量
     *
     * @param context
     * @return
     */
    public static int getCallVolume(Context context) {
        // Returns the current music-stream index on the same scale that editCallVolume writes.
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    /**
     * 将音量调到最大
     *
     * @param context
     */
    public static void editMaxVolume(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The maximum index depends on the device, so it is read at run time and written through
        // editCallVolume.
        int volume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        LogUtils.e("调到最大音量：" + volume);
        editCallVolume(context, volume);
    }


    /**
     * 根据当前的电池电压计算出当前电池电量的百分比
     *
     * @param volt 当前电池的电压 单位 mV
     * @return 返回值为剩余电量的百分比
     */
    public static int getBatteryLevel(int volt) {
        // Maps millivolts onto ten-percent bands by linear interpolation. For 1200 mV, the band is
        // table[4]=1260 to table[5]=1191, so the result is 100 − 50 + (1200−1191)×10/(1260−1191) =
        // 50 + 90/69 = 51 in integer maths.
        int[] table = {1350, 1330, 1320, 1300, 1260, 1191, 1161, 1137, 1119, 1104, 1095, 1086, 1074};
        if (volt >= table[1])
            return 100;
        if (volt < table[12])
            return 0;

        // The loop reaches band boundaries only down to table[10]. A voltage from table[12] up to
        // just below table[10] matches no band and falls through to return 0.
        for (int i = 0; i < 10; i++) {
            if (volt < table[i] && volt >= table[i + 1])
                return (100 - (i + 1) * 10 + (volt - table[i + 1]) * 10 / (table[i] - table[i + 1]));
        }

        return 0;
    }

    /**
     * 是否处于自动获取时间
     *
     * @param context
     * @return
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isDateTimeAuto(Context context) {
        try {
            // A missing AUTO_TIME setting is caught and reported as false rather than thrown.
            return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME) > 0;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 设置时间获取方式
     *
     * @param type    0 为手动设置时间 1 为自动获取
     * @param context
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void setAutoDateTime(int type, Context context) {
        // Writing a Settings.Global value needs WRITE_SECURE_SETTINGS. Without it putInt throws
        // SecurityException to the caller, since nothing here catches it.
        Settings.Global.putInt(context.getContentResolver(), Settings.Global.AUTO_TIME, type);
    }

    /**
     * 判断是否安装app
     * @param context
     * @param target
     * @return
     */
    public static boolean isInstallApp(Context context, String target) {
        // Each installed package name is lowercased with the English locale before an exact
        // comparison, while target is used as given. A target containing uppercase letters
        // therefore never matches.
        PackageManager pack = context.getPackageManager();
        List<PackageInfo> pinfo = pack.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String packageName = pinfo.get(i).packageName;
                if (packageName.toLowerCase(Locale.ENGLISH).equals(target)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查升级App最近是否运行过，没有则拉起
     * @param context
     */
    public static void getTopApp(Context context) {
        if (Build.VERSION.SDK_INT >= 21) {
            // Looks back 21,600,000 ms (six hours). Without usage-access permission
            // queryUsageStats returns an empty list, and the empty check means nothing is launched
            // in that case.
            UsageStatsManager usm = (UsageStatsManager)context.getSystemService(context.USAGE_STATS_SERVICE);
            if (usm != null) {
                long endTime = System.currentTimeMillis();
                List<UsageStats> stats  = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, endTime-1000*60*60*6, endTime);

                if(stats != null && !stats.isEmpty()) {
                    boolean isRunning = false;
                    for(int i= 0; i < stats.size() ; i++) {
                        LogUtils.e("stats.get(i).getPackageName()："+stats.get(i).getPackageName());
                        // Any usage entry for the upgrade package within the window counts as
                        // running, even if it was never in the foreground.
                        if (stats.get(i).getPackageName().equals(UPGRADE_APP_NAME)) {
                            isRunning = true;
                            break;
                        }
                    }

                    if (!isRunning) {
                        LogUtils.e("开启另外一个App");
                        openOtherApk(context,UPGRADE_APP_NAME);
                    }
                }
            }
        }
    }

    public static void openUdpUpgradeApp(Context context) {
        // Launches that package's launcher activity if one exists; otherwise nothing happens.
        openOtherApk(context,"com.tlk.udpupgrade");
    }


    /**
     * 获取最近使用的App的包名
     * @param context
     */
    public static String getTopAppPackegName(Context context) {
        String topPackageName="";
        if (Build.VERSION.SDK_INT >= 21) {
            // Looks back 259,200,000 ms (72 hours), which still fits in an int. It returns "" when
            // the list is empty and null below API 21 or when the service is unavailable.
            UsageStatsManager usm = (UsageStatsManager)context.getSystemService(context.USAGE_STATS_SERVICE);
            if (usm != null) {
                long endTime = System.currentTimeMillis();
                List<UsageStats> stats  = usm.queryUsageStats(UsageStatsManager.INTERVAL_BEST, endTime-1000*60*60*72, endTime);
                LogUtils.e("Running app number in last 60 seconds : "+stats.size());
                if(stats != null && !stats.isEmpty()) {
                    int topActivityIndex = 0;
                    // Picks the entry with the latest getLastTimeUsed. On a tie the earlier index
                    // is kept because the comparison is strictly greater.
                    for(int i = 0; i < stats.size(); i++){
                        if(stats.get(i).getLastTimeUsed() > stats.get(topActivityIndex).getLastTimeUsed()){
                            topActivityIndex = i;
                        }
                    }
                    topPackageName= stats.get(topActivityIndex).getPackageName();
                }
                LogUtils.e("top running app is : "+topPackageName);
                return  topPackageName;
            }
        }
        return null;
    }




    /**
     * 对单条或 多条数据进行短信发送
     * @param destAddress
     * @param text
     * @param act 上下文
     */
    public static void  SendMessage(String destAddress, String text, Context act){
        LogUtils.e("开始发送短信");
        // Sends the text to one destination, split into as many SMS parts as divideMessage
        // returns. Any exception is printed and not thrown.
        SmsManager smsManager = SmsManager.getDefault();
        try{
            Intent sentIntent = new Intent(SMS_SEND_ACTIOIN);
            Intent deliverIntent = new Intent(SMS_DELIVERED_ACTION);

            // Request code 0 and flags 0 give one PendingIntent per action. Every part reports
            // through the same two broadcasts, so a receiver cannot tell parts apart.
            PendingIntent sentPI = PendingIntent.getBroadcast(act, 0, sentIntent,0);
            PendingIntent deliverPI = PendingIntent.getBroadcast(act, 0, deliverIntent,0);

            //将长短信内容拆分
            List<String> messages = smsManager.divideMessage(text);
            // Each part is sent as its own message. A text that fits in one SMS produces a single
            // part.
            for (String msg : messages) {
                smsManager.sendTextMessage(destAddress, null, msg, sentPI, deliverPI);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * 打开或关闭Mobile Data
     *
     * @param context
     */
    public static void openGprs(Context context, boolean openGPRS) {
        // Calls the TelephonyManager data getter and setter through reflection. The value written
        // always equals openGPRS, and failures, including a missing permission, are only printed.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        Class[] argsClass = new Class[1];
        argsClass[0] = boolean.class;

        try {
            Method isGPRSEnable = telephonyManager.getClass().getMethod("getDataEnabled", null);
            Method setGPRasEnable = telephonyManager.getClass().getMethod("setDataEnabled", argsClass);
            ((Boolean) isGPRSEnable.invoke(telephonyManager, null)).booleanValue();
            if (!openGPRS) {
                setGPRasEnable.invoke(telephonyManager, false);
            } else {
                setGPRasEnable.invoke(telephonyManager, true);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断移动数据是否打开
     */
    public static boolean isGprsOpen(Context context) {
        // Returns false when the getter cannot be found or invoked.
        boolean isOpen = false;
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method getMobileDataEnabledMethod = telephonyManager.getClass().getMethod("getDataEnabled", null);
            if (null != getMobileDataEnabledMethod) {
                isOpen = (boolean) getMobileDataEnabledMethod.invoke(telephonyManager, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpen;

    }


    /**
     * 关闭自动GPS,开启或关闭GPS（可以用来改变用户的位置，用户可修改）
     *
     * @param openGPS
     * @param context
     */
    public static void openGPS(boolean openGPS, Context context) {
        try {
            // Before API 19 the GPS provider is toggled directly; from API 19 on, the
            // LOCATION_MODE secure setting is written instead. Both need secure-settings write
            // access, and failures are printed.
            if (Build.VERSION.SDK_INT < 19) {
                Settings.Secure.setLocationProviderEnabled(context.getContentResolver(), LocationManager.GPS_PROVIDER, openGPS);
            } else {
                if (!openGPS) {
                    Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                            Settings.Secure.LOCATION_MODE_OFF);
                } else {
                    // Two writes happen in sequence, so the mode ends at high accuracy.
                    Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                            Settings.Secure.LOCATION_MODE_BATTERY_SAVING); //低功耗
                    Settings.Secure.putInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE,
                            Settings.Secure.LOCATION_MODE_HIGH_ACCURACY); //高精度，GPS和WLAN
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public static boolean isGpsOpen(Context context) {

        // From API 19 on, any mode other than off counts as enabled, including battery-saving
        // mode.
        if (Build.VERSION.SDK_INT < 19) {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            boolean gpsEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            return gpsEnable;
        } else {

            int locationMode = Settings.Secure.getInt(context.getContentResolver(),
                    Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
            boolean gpsEnable = (locationMode != Settings.Secure.LOCATION_MODE_OFF);
            return gpsEnable;
        }
    }

    public static void doMasterClear() {

        // Targets the system package directly with a foreground broadcast, asking for a reset that
        // keeps external storage and eSIM profiles. UdpApplication.currentActity must be non-null
        // when this is called.
        Intent intent = new Intent("android.intent.action.FACTORY_RESET");

        intent.setPackage("android");

        intent.addFlags(Intent.FLAG_RECEIVER_FOREGROUND);

        intent.putExtra("android.intent.extra.REASON", "MasterClearConfirm");

        intent.putExtra("android.intent.extra.WIPE_EXTERNAL_STORAGE", false);

        intent.putExtra("com.android.internal.intent.extra.WIPE_ESIMS", false);

        UdpApplication.currentActity.sendBroadcast(intent);
    }


    public static void sleep3(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
    }


    /**
     * 设置窗口始终亮屏
     *
     * @param mainActivity
     */
    public static void sleep2(MainActivity mainActivity) {

        // Keeps the main activity's window awake until the flag is cleared, for example by
        // clearSreenOn.
        mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * 瞬间启动屏幕
     *
     * @param context
     */
    public static void sleep(Context context) {
        // The dim wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired and is
        // released three seconds later. The Handler binds to the caller's Looper, so the caller
        // must run on a thread that has one.
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        final PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wakeLock.acquire();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                wakeLock.release();
            }
        }, 3000);
    }


    /**
     * 获取设备的ANDROID_ID
     * @param context
     * @return
     */
    public static String getPhoneIMIE(Context context) {
        // Returns Settings.Secure.ANDROID_ID, not a telephony device identifier.
        return Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);

    }

    /**
     * @param context
     * @param isAirplaneModeOn true为打开飞行模式，false为关闭飞行模式
     * @return
     */
    public static void setAirPlaneMode(Context context, boolean isAirplaneModeOn) {
        if (Build.VERSION.SDK_INT <= 16) {
            // Returns early when the stored string already equals "1" or "0" for the requested
            // state, so no broadcast is sent in that case.
            if (isAirplaneModeOn && Settings.System.getString(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON).equals("1")) {
                return;
            }

            if (!isAirplaneModeOn && Settings.System.getString(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON).equals("0")) {
                return;
            }

            // API 16 and below keep the flag in Settings.System; later releases keep it in
            // Settings.Global.
            Settings.System.putInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, isAirplaneModeOn ? 1 : 0);
        } else {
            if (isAirplaneModeOn && Settings.Global.getString(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON).equals("1")) {
                return;
            }

            if (!isAirplaneModeOn && Settings.Global.getString(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON).equals("0")) {
                return;
            }

            Settings.Global.putInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, isAirplaneModeOn ? 1 : 0);
        }

        // The AIRPLANE_MODE broadcast with a state extra follows the setting write, so listeners
        // see the new value.
        Intent intent = new Intent("android.intent.action.AIRPLANE_MODE");
        intent.putExtra("state", isAirplaneModeOn);
        context.sendBroadcast(intent);
    }

    public static boolean isAirplaneModeOn(Context context) {
        // A missing setting reads as 0, which counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }


    public static void restartAirPlaneMode(Context context, ReturnData returnData) {
        // Turns airplane mode on, then off ten seconds later on the application handler. The
        // optional callback fires only after the off step.
        setAirPlaneMode(context, true);

        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setAirPlaneMode(context,false);
                if (returnData!=null){
                    returnData.returnData();
                }
            }
        },10000);
    }


    public static void openOtherApk(Context context, String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity. Its intent carries FLAG_ACTIVITY_NEW_TASK, so starting it from a
        // non-activity context works.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (null != intent) {
            LogUtils.e("跳转到另外一个APP："+packageName);
            context.startActivity(intent);
        }
    }

    /**
     * 设置屏幕的休眠时间
     *
     * @param sleepTime
     * @param context
     */
    public static void setScreenSleepTime(int sleepTime, Context context) {
        try {
            // The value is in milliseconds. Writing system settings needs WRITE_SETTINGS, and
            // failures are printed.
            Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, sleepTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 唤醒手机屏幕并解锁
     * 需要权限
     * android.permission.WAKE_LOCK
     * android.permission.DISABLE_KEYGUARD
     */
    public static void wakeUpAndUnlock() {
        LogUtils.e("唤醒手机屏幕并解锁");
        //获取电源管理器对象
        PowerManager pm = (PowerManager) UdpApplication.getContext().getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire. The lock is released right away,
        // so the 30 s timeout never applies and the screen then follows its normal timeout.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "wakup");

        //点亮屏幕
        wl.acquire(30000);
        wl.release();


        //得到键盘锁管理器
        KeyguardManager km = (KeyguardManager) UdpApplication.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        // A new KeyguardLock is created on each call, reenabled, then disabled, which leaves the
        // keyguard hidden through this new lock object.
        KeyguardManager.KeyguardLock kl = km.newKeyguardLock("unLock");

        //解锁
        kl.reenableKeyguard();
        //禁用显示键盘锁定
        kl.disableKeyguard();
    }


    /**
     * 启动屏幕并启动屏幕常亮
     */
    public static void openScreeKeepSreenOn() {
        // Runs on the UI thread: the screen is woken first, then the current activity's window is
        // kept on.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                wakeUpAndUnlock();
                if (UdpApplication.currentActity != null) {
                    keepSreenOn(UdpApplication.currentActity);
                }
            }
        });
    }

    /**
     * 关闭屏幕常亮并灭屏
     */
    public static void closeScreenclearSreenOn() {
        // The screen is woken before the keep-on flag is cleared, so it lights up and then turns
        // off after the normal timeout.
        UIUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                wakeUpAndUnlock();
                if (UdpApplication.currentActity != null) {
                    clearSreenOn(UdpApplication.currentActity);
                }
            }
        });
    }

    /**
     * 保持屏幕常亮
     *
     * @param activity
     */
    public static void keepSreenOn(Activity activity) {
        LogUtils.e("保持常亮");
        if (activity != null) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }


    /**
     * 取消屏幕常亮
     *
     * @param activity
     */
    public static void clearSreenOn(Activity activity) {
        // While either camera flag on MainActivity is set, the keep-on flag is left in place.
        if (MainActivity.MiPicameraIsOpen || MainActivity.UsbcameraIsOpen) {
            LogUtils.e("正在拍照，不灭屏");
        } else {
            if (activity != null) {
                LogUtils.e("灭屏");
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

        }
    }


    /**
     * 判断手机屏幕是否点亮
     *
     * @param context
     * @return
     */
    public static boolean getScreenStatus(Context context) {
        // PowerManager.isScreenOn reports whether the device is interactive.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = pm.isScreenOn();
        return isScreenOn;
    }


    /**
     * Shared by every call to getCurrentNetDBM. It is assigned there and cleared once the listener
     * has detached.
     */
    private static PhoneStateListener mylistener;


    /**
     * 获取当前网络的信号强度
     *
     * @param activity 上下文
     * @param type     当前的网络类型
     */
    public static void getCurrentNetDBM(final MainActivity activity, String type) {

        // Reads the signal strength once and stops listening. The result goes to
        // PublicData.deviceDbm, the Signal preference and activity.setXinHaoQiang.
        final TelephonyManager telephonyManager = (TelephonyManager) (activity.getSystemService(Context.TELEPHONY_SERVICE));

        // Calls made while a listener is still waiting for its first callback are ignored, so at
        // most one listener is registered at a time.
        if (mylistener == null) {

            //信号监听事件
            mylistener = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);

                    //解析信号强度字符串
                    String words[] = signalStrength.toString().split(" ");

                    if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_LTE) {
                        //信号强度赋值
                        {
                            if (StringUtils.isNumeric(words[9])) {
                                PublicData.deviceDbm = Integer.parseInt(words[9]);
                            }
                        }
                    } else if (telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSDPA ||
                            telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSUPA ||
                            telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_UMTS||
                            telephonyManager.getNetworkType() == TelephonyManager.NETWORK_TYPE_HSPA) {

                        // For the listed 3G types the operator label picks the source: the first
                        // label sets 0, the second uses the CDMA reading and the third the EVDO
                        // reading. Any other label keeps the previous value.
                        PublicData.Operator = PhoneUtil.getOperator(activity);

                        if ("移动".equals(PublicData.Operator)) {
                            PublicData.deviceDbm = 0;
                        } else if ("联通".equals(PublicData.Operator)) {
                            PublicData.deviceDbm = signalStrength.getCdmaDbm();
                        } else if ("电信".equals(PublicData.Operator)) {
                            PublicData.deviceDbm = signalStrength.getEvdoDbm();
                        }
                    } else {
                        // Other networks convert the GSM ASU value to dBm as 2 × ASU − 113. For
                        // example, ASU 20 gives −73 dBm.
                        PublicData.deviceDbm = (signalStrength.getGsmSignalStrength() * 2) - 113;

                    }

                    ///有些运营商获取不到SignalStrength信号值
                    PublicData.Operator = PhoneUtil.getOperator(activity);

                    // The result is persisted and pushed to the activity from the listener
                    // callback, then the listener unregisters itself.
                    SPUtils.put(UdpApplication.getContext(), "Signal", PublicData.deviceDbm);
                    activity.setXinHaoQiang(PhoneUtil.getXinHaoScale(PublicData.deviceDbm,type));
                    //停止监听
                    telephonyManager.listen(PhoneUtil.mylistener, PhoneStateListener.LISTEN_NONE);
                    // Clearing the shared field lets the next getCurrentNetDBM call register a new
                    // listener.
                    PhoneUtil.mylistener = null;
                }
            };

            //开始监听
            telephonyManager.listen(mylistener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        }
    }


    /**
     * 信号强度百分比
     * 2G信号范围：-105 ~ - 60
     * 3G信号范围：-110 ~ - 40
     * 4G信号范围：-128 ~ - 45
     * 5G信号范围：-128 ~ - 45
     *
     * @param dbm
     * @return
     */
    public static int getXinHaoScale(int dbm,String netType) {

        // Turns a dBm or Wi-Fi level reading into a percentage according to netType. An unmatched
        // type returns 0.
        int scale = 0;
        double doublescale = 0;

        if(netType.equals("4G")){
            // 4G readings above −44 are raised to −40 and readings below −140 are clamped, then
            // offset by 140. The input to Arith.div therefore lies between 0 and 100.
            if (dbm > -44) dbm = -40;
            if (dbm < -140) dbm = -140;
            dbm = dbm + 140;

            // The Arith.div result is multiplied by 100 and truncated to an int.
            doublescale = Arith.div(100, dbm, 2) * 100;
            scale = (int) doublescale;
        }else if(netType.equals("3G")){
            //-105 - -60
            doublescale = (0.5 * dbm + 56.5) * 3.225;
            // 3G is linear in dBm: −60 gives (−30 + 56.5) × 3.225 = 85.46, so 85, and −105 gives 4
            // × 3.225 = 12.9, so 12.
            scale = (int) doublescale;
        }else if(netType.equals("WIFI")){
            // For WIFI the argument is treated as a signal level from 1 to 5, not dBm.
            scale = getWifiXinHaoScale(dbm);
        }


        // Only the upper bound is clamped. A 3G reading below −113 dBm gives a negative scale, for
        // example −120 gives −11.
        if (scale > 100) {
            scale = 100;
        }


        return scale;
    }


    /**
     * WiFi信号百分比
     *
     * @param level
     * @return
     */
    public static int getWifiXinHaoScale(int level) {
        // Levels 1 to 5 map to 20 to 100 in steps of 20; any other level gives 0.
        int scale = 0;

        if (level == 1) {
            scale = 20;
        } else if (level == 2) {
            scale = 40;
        } else if (level == 3) {
            scale = 60;
        } else if (level == 4) {
            scale = 80;
        } else if (level == 5) {
            scale = 100;
        }

        return scale;
    }


    /**
     * 获取运营商
     */
    public static String getOperator(Context context) {

        // Takes the IMSI of the default data subscription and matches its five-digit prefix
        // against three groups, each mapped to an operator label. An unmatched prefix gives "未知",
        // and a null or empty IMSI gives CardErro.
        String retSIM = PhoneUtil.getSubscriberId(getDefaultDataSubId(context));
        if (!TextUtils.isEmpty(retSIM)) {
            if (retSIM.startsWith("46000") || retSIM.startsWith("46002")
                    || retSIM.startsWith("46004") || retSIM.startsWith("46007") || retSIM.startsWith("46008")) {
                return "移动";
            } else if (retSIM.startsWith("46001") || retSIM.startsWith("46006") || retSIM.startsWith("46009")) {
                return "联通";
            } else if (retSIM.startsWith("46003") || retSIM.startsWith("46005") || retSIM.startsWith("46011")) {
                return "电信";
            } else {
                return "未知";
            }
        } else {
            return CardErro;
        }
    }


    /**
     * Returned by getOperator when no IMSI can be read, so callers can tell a card problem apart
     * from an unknown operator.
     */
    public static final String CardErro = "卡异常";

    /**
     * 终端重启
     */
    public static void terminalRestart() {
        // Writes a file-log entry, then sends the reset frame five seconds later on the
        // application handler.
        AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("5秒后，终端将重启");
        UdpApplication.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                singleChipReset();
            }
        }, 5000);
    }


    /**
     * 单片机复位
     */
    public static void singleChipReset() {
        try {

            // The frame is built by inite and then read with getBytes. It is sent only when the
            // voltage serial port singleton exists, but the hex log line runs either way.
            // IOException is printed.
            SerialportResetKN serialportResetKN = new SerialportResetKN();
            serialportResetKN.inite();
            byte[] sendBuff = serialportResetKN.getBytes();

            SerialPortManagerForVoltage spm = SerialPortManagerForVoltage.getInstance();
            if (spm != null) {
                spm.sendData(sendBuff);
            }
            LogUtils.e("发送串口数据复位成功:" + DataCategoryTransformUtils.toHexString(sendBuff));

        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static int getLocalVersion(Context context) {
        // Returns the manifest versionCode, or 0 when the package lookup fails.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            LogUtil.e("本软件的版本号。。" + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    /**
     * 获取系统版本号。
     *
     * @return
     */
    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取版本名称
     *
     * @return 当前应用的版本名称
     */
    public static String getLocalVersionName(Context context) {
        // Returns the manifest versionName, or "" when the lookup fails. If the manifest declares
        // no name, versionName is null and null is returned.
        String versionname = "";
        try {
            PackageInfo pi = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionname = pi.versionName;
            LogUtil.e("本软件的版本名称:" + versionname);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionname;
    }



    /**
     * 获取版本号
     *
     * @return 当前应用的版本号
     */
    public static String getLocalVersionCode(Context context) {
        // Returns versionCode as a string, or "" when the lookup fails.
        String versionCode="";
        try {
            PackageInfo pi = context.getApplicationContext().getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static List<SubscriptionInfo> getSubList(Context mContext) {
        // Below API 22 the manager stays null and the reflective call throws, which is caught, so
        // null comes back. Null is also returned when no subscription is active or lookup fails.
        SubscriptionManager subscriptionManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            subscriptionManager = (SubscriptionManager) mContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        }
        List<SubscriptionInfo> subInfoList = null;
        try {
            Method getActiveSubList_method = subscriptionManager.getClass().getDeclaredMethod("getActiveSubscriptionInfoList");
            subInfoList = (List<SubscriptionInfo>) getActiveSubList_method.invoke(subscriptionManager);
            if (subInfoList != null) {
                LogUtils.e("subInfoList：" + subInfoList.size());

                for (int i = 0; i < subInfoList.size(); i++) {
                }
            }
        } catch (Exception e) {
            LogUtils.e("dev debug setDefaultDataSubId: error is " + e.getMessage());
        }
        return subInfoList;
    }


    /**
     * 获取当前的SubId
     * @param mContext
     * @return
     */
    public static int getDefaultDataSubId(Context mContext) {
        // Returns the default data subscription id from the framework method, or 0 when the
        // manager is unavailable or the call fails.
        SubscriptionManager subscriptionManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            subscriptionManager = (SubscriptionManager) mContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        }

        int defaultDataSubId = 0;
        try {
            Method getDefaultDataSubId_method = subscriptionManager.getClass().getDeclaredMethod("getDefaultDataSubscriptionId");
            defaultDataSubId = (Integer) getDefaultDataSubId_method.invoke(subscriptionManager);
        } catch (Exception e) {
            LogUtils.e("dev debug getDefaultDataSubId: error is " + e.getMessage());
        }
        return defaultDataSubId;
    }

    /**
     * 设置sim卡
     *
     * @param context
     * @param defaultDataSubId
     * @param previousSubId
     * @return
     */
    @SuppressLint("MissingPermission")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static boolean setDefaultDataSubId(Context context, int defaultDataSubId, int previousSubId) {
        // Makes defaultDataSubId the default for data, then SMS, then outgoing calls. It returns
        // true only if all three reflective calls complete.
        SubscriptionManager subscriptionManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
        }

        try {
            TelecomManager telecomManager=(TelecomManager)context.getSystemService(context.TELECOM_SERVICE);
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            List<PhoneAccountHandle> accountHandleList=telecomManager.getCallCapablePhoneAccounts();
            PhoneAccountHandle handle = null;
            Iterator iterator = accountHandleList.listIterator();
            // The loop maps each call-capable phone account to its subscription id. The last
            // matching account wins, and with no match a null handle is passed to the
            // outgoing-account setter.
            while (iterator.hasNext()) {
                PhoneAccountHandle accountHandle = (PhoneAccountHandle) iterator.next();
                PhoneAccount account = telecomManager.getPhoneAccount(accountHandle);

                Method getSubIdForPhoneAccount_method = tm.getClass().getDeclaredMethod("getSubIdForPhoneAccount", PhoneAccount.class);
                Object  retSubId =  getSubIdForPhoneAccount_method.invoke(tm,account);
                int retval = (int) retSubId;
                LogUtils.e("retval:" + retval);
                if(defaultDataSubId == retval){
                    handle = accountHandle;
                }
            }

            // The steps run in order. If a later one throws, the earlier defaults stay changed and
            // false is returned.
            Method setDefaultDataSubId_method = subscriptionManager.getClass().getDeclaredMethod("setDefaultDataSubId", int.class);
            setDefaultDataSubId_method.invoke(subscriptionManager, defaultDataSubId);
            LogUtils.e("setDefaultDataSubId执行成功");

            Method setDefaultSmsSubId_method = subscriptionManager.getClass().getDeclaredMethod("setDefaultSmsSubId", int.class);
            setDefaultSmsSubId_method.invoke(subscriptionManager, defaultDataSubId);
            LogUtils.e("setDefaultSmsSubIdmethod执行成功");

            Method setUserSelectedOutgoingPhoneAccount_method = telecomManager.getClass().getDeclaredMethod("setUserSelectedOutgoingPhoneAccount", PhoneAccountHandle.class);
            setUserSelectedOutgoingPhoneAccount_method.invoke(telecomManager,handle);
            LogUtils.e("setUserSelectedOutgoingPhoneAccountmethod执行成功");

            return true;
        } catch (Exception e) {
            LogUtils.e("error is " + e.getMessage());
            return false;
        }
    }


    /**
     * 获取SIM卡的IMSI
     *
     * @return
     */
    public static String getSubscriberId(int aofsubindex) {
        // API 22 and above use the int overload and API 21 the long overload. Below 21, or on
        // failure, null is returned.
        TelephonyManager telephonyManager = (TelephonyManager) UdpApplication.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String subId = null;
        try {
            Class<?> clazz = Class.forName("android.telephony.TelephonyManager");
            if (android.os.Build.VERSION.SDK_INT > 21) {
                Method method = clazz.getMethod("getSubscriberId", int.class);
                subId = (String) method.invoke(telephonyManager, aofsubindex);
            } else if (android.os.Build.VERSION.SDK_INT == 21) {
                Method method = clazz.getMethod("getSubscriberId", long.class);
                subId = (String) method.invoke(telephonyManager, Long.valueOf(aofsubindex));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return subId;
    }


    public static String getIMEI(Context context) {

        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

            return TODO;
        }

        return tm.getDeviceId();
    }

    public static String getIMEI(Context context,int aofsubindex){
        try {
            // Reads the IMEI for the given slot index through the int getImei method, returning ""
            // on any failure.
            TelephonyManager telephony = (TelephonyManager)context.getSystemService(context.TELEPHONY_SERVICE);
            Method method = telephony.getClass().getMethod("getImei", int.class);
            String imei = (String)method.invoke(telephony,aofsubindex);
            return imei;
        }catch (Exception ex){
            return  "";
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void transferSimCard(){
        // Acts only when exactly two subscriptions are active. Each one whose id differs from the
        // current default is made the default. If the default id read back as 0 and matches
        // neither, both are set in turn and the second one wins.
        List<SubscriptionInfo> subscriptionInfoList =  getSubList(UdpApplication.getContext());
        if (subscriptionInfoList!=null&&subscriptionInfoList.size()==2) {

            int defaultDataSubId = getDefaultDataSubId(UdpApplication.getContext());
            LogUtils.e("当前的默认sim卡id:" + defaultDataSubId);
            for (int i=0 ; i<subscriptionInfoList.size() ; i++){
                if (Build.VERSION.SDK_INT >= 22) {
                    int  subId = subscriptionInfoList.get(i).getSubscriptionId();
                    if (defaultDataSubId!=subId){
                        LogUtils.e("切换后的sim卡id:" + subId);
                        if (PhoneUtil.setDefaultDataSubId(UdpApplication.getContext(), subId, defaultDataSubId)) {
                            LogUtils.e("setSim success");
                        } else {
                            LogUtils.e("setSim fail");
                        }
                    }
                }
            }

        }
    }


    /**
     * 切换主卡到另一个卡槽
     */
    public void transferSimCard2() {
        // Moves the primary card to the other slot through the extphone service. Failures,
        // including a null subscription list, are printed and leave no request pending.
        try {

            List<SubscriptionInfo>  subscriptionInfoList=  PhoneUtil.getSubList(UdpApplication.getContext());
            LogUtils.e("subList:" + subscriptionInfoList.size());

            if (subscriptionInfoList.size() == 2) {
                int defaulSlotId = ReadPhoneUtil.getDefaultDataSlotId(UdpApplication.getContext());
                LogUtils.e("defaultDataSlotId:" + defaulSlotId);

                // Slot 0 moves to 1; any other reported slot, including an error value, moves to
                // 0.
                int primary = (defaulSlotId == 0 ? 1 : 0);

                Class<?> aClass = Class.forName("org.codeaurora.internal.IExtTelephony");
                LogUtils.e("aClass:" + aClass);
                // The first nested class of the interface is taken to be its Stub; the logging
                // loops that follow only list members.
                Class<?> studdClass = aClass.getDeclaredClasses()[0];


                Method[] studdMethods = studdClass.getDeclaredMethods();
                for (Method method : studdMethods) {
                    LogUtils.e("studdMethods方法：" + method.getName());

                }

                Class<?> osServiceManager = Class.forName("android.os.ServiceManager");
                Method[] osServiceMethods = osServiceManager.getDeclaredMethods();
                for (Method method : osServiceMethods) {
                    LogUtils.e("osServiceMethods方法：" + method.getName());
                }

                Method methodGetService = osServiceManager.getDeclaredMethod("getService", String.class);
                // The extphone binder is fetched from ServiceManager and wrapped by the Stub's
                // asInterface into a proxy on which the interface method is invoked.
                IBinder binder = (IBinder) methodGetService.invoke(null, "extphone");

                Method mAsInterface = studdClass.getDeclaredMethod("asInterface", IBinder.class);
                Object iExtTelephonyobj = mAsInterface.invoke(null, binder);

                LogUtils.e("iExtTelephonyobj.getClass().getName():" + iExtTelephonyobj.getClass().getName());

                Constructor[] constructors = aClass.getConstructors();
                for (Constructor constructor : constructors) {
                }

                Method[] extTelephonyMethods = aClass.getDeclaredMethods();

                for (Method method : extTelephonyMethods) {
                    LogUtils.e("IExtTelephony方法：" + method.getName());
                    Class<?>[] argsTypes = method.getParameterTypes();
                    if (argsTypes == null || argsTypes.length == 0) {

                    } else {
                        for (int i = 0; i < argsTypes.length; i++) {
                            if (i == argsTypes.length - 1) {
                                LogUtils.e(argsTypes[i].getName() + " args_" + i);
                                break;
                            }
                            LogUtils.e(argsTypes[i].getName() + " args_" + i + ",");
                        }
                    }


                }


                Method setPrimaryCardOnSlotMethod = aClass.getDeclaredMethod("setPrimaryCardOnSlot", int.class);
                // After the request, mReceiver is registered for the completion broadcast and the
                // pending flag is set. The broadcast handling expects this order, since it ignores
                // results while the flag is false.
                setPrimaryCardOnSlotMethod.invoke(iExtTelephonyobj, primary);

                IntentFilter intentFilter = new IntentFilter(ACTION_SET_PRIMARY_CARD_DONE);

                UdpApplication.getContext().registerReceiver(mReceiver,intentFilter);

                mPrimaryCardRequestSent = true;


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 将主卡设置到指定卡槽
     *
     * @param primary 卡槽
     */
    public void transferSimCard2(int primary) {
        // Same flow as the no-argument overload with the caller's slot. Any failure is rethrown as
        // a RuntimeException instead of being printed.
        try {
            Class<?> aClass = Class.forName("org.codeaurora.internal.IExtTelephony");
            LogUtils.e("aClass:" + aClass);
            Class<?> studdClass = aClass.getDeclaredClasses()[0];

            Method[] studdMethods = studdClass.getDeclaredMethods();
            for (Method method : studdMethods) {
                LogUtils.e("studdMethods方法：" + method.getName());
            }

            Class<?> osServiceManager = Class.forName("android.os.ServiceManager");
            Method[] osServiceMethods = osServiceManager.getDeclaredMethods();
            for (Method method : osServiceMethods) {
                LogUtils.e("osServiceMethods方法：" + method.getName());
            }

            Method methodGetService = osServiceManager.getDeclaredMethod("getService", String.class);
            IBinder binder = (IBinder) methodGetService.invoke(null, "extphone");

            Method mAsInterface = studdClass.getDeclaredMethod("asInterface", IBinder.class);
            Object iExtTelephonyobj = mAsInterface.invoke(null, binder);

            LogUtils.e("iExtTelephonyobj.getClass().getName():" + iExtTelephonyobj.getClass().getName());

            Constructor[] constructors = aClass.getConstructors();
            for (Constructor constructor : constructors) {
            }

            Method[] extTelephonyMethods = aClass.getDeclaredMethods();

            for (Method method : extTelephonyMethods) {
                LogUtils.e("IExtTelephony方法：" + method.getName());
                Class<?>[] argsTypes = method.getParameterTypes();
                if (argsTypes == null || argsTypes.length == 0) {

                } else {
                    for (int i = 0; i < argsTypes.length; i++) {
                        if (i == argsTypes.length - 1) {
                            LogUtils.e(argsTypes[i].getName() + " args_" + i);
                            break;
                        }
                        LogUtils.e(argsTypes[i].getName() + " args_" + i + ",");
                    }
                }
            }

            Method setPrimaryCardOnSlotMethod = aClass.getDeclaredMethod("setPrimaryCardOnSlot", int.class);
            setPrimaryCardOnSlotMethod.invoke(iExtTelephonyobj, primary);

            IntentFilter intentFilter = new IntentFilter(ACTION_SET_PRIMARY_CARD_DONE);

            UdpApplication.getContext().registerReceiver(mReceiver,intentFilter);

            mPrimaryCardRequestSent = true;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    /**
     * Set when a primary-card request has been sent and cleared when its completion broadcast is
     * handled, so later duplicate broadcasts are not acted on.
     */
    private boolean mPrimaryCardRequestSent = false;
    private static final String ACTION_SET_PRIMARY_CARD_DONE = "org.codeaurora.intent.action.ACTION_SET_PRIMARY_CARD_DONE";
    private static final String PRIMARY_CARD_RESULT = "result";
    /**
     * Reads the slot from the phone extra (default −1) and the result extra (default 0).
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtils.e("Intent received: " + action);

            if (ACTION_SET_PRIMARY_CARD_DONE.equals(action)) {
                int primarySlot = intent.getIntExtra("phone", -1);
                int primaryCardResult = intent.getIntExtra(PRIMARY_CARD_RESULT, 0 /* FALSE */);
                LogUtils.e( "Received ACTION_SET_PRIMARY_CARD_DONE for primarySlot: " + primarySlot + " SUCCESS :" + primaryCardResult);
                // Only the first broadcast after a request is forwarded to mHandler as
                // SET_LTE_SUB_MSG, carrying the slot in arg1 and the result in arg2.
                if (mPrimaryCardRequestSent) {
                    mHandler.sendMessage(mHandler.obtainMessage(SET_LTE_SUB_MSG, primarySlot, primaryCardResult));
                    mPrimaryCardRequestSent = false;
                }
            }
        }
    };

    /* Handle messages */
    private static final int SET_LTE_SUB_MSG = 1;
    /**
     * Handles the completion message on the Looper of the thread that built this instance. It
     * unregisters mReceiver in both outcomes.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == SET_LTE_SUB_MSG) {
                int primarySlot = msg.arg1;
                // Both slot values are read from arg1, so the branch below depends only on arg2
                // being 1.
                int reqPrimarySlot = msg.arg1;
                int success = msg.arg2;

                UdpApplication.getContext().unregisterReceiver(mReceiver);

                LogUtils.e("unregisterReceiver(mReceiver)");

                if (primarySlot == reqPrimarySlot && success == 1) {

                    // Select primary sub in preferences on successful response from modem
                    savePrimarySlotToDB(primarySlot);
                    // On success the slot is written to global settings and logged, then the
                    // application's finishProgram is called. Otherwise only the stored value is
                    // logged.
                    updateState();

                    ((UdpApplication)UdpApplication.getContext()).finishProgram();

                } else {
                    updateState();
                }
            }
        }
    };



    public void savePrimarySlotToDB(int primarySlot) {
        // Writes the slot to a Settings.Global key, which needs WRITE_SECURE_SETTINGS.
        Settings.Global.putInt(UdpApplication.getContext().getContentResolver(),CONFIG_CURRENT_PRIMARY_SUB, primarySlot);
    }

    private int getPrimarySlotFromDB() {
        // Returns −1 when no slot has been saved yet.
        return Settings.Global.getInt(UdpApplication.getContext().getContentResolver(),
                CONFIG_CURRENT_PRIMARY_SUB, -1);
    }

    private void updateState() {
        LogUtils.e("updateState:"+ getPrimarySlotFromDB());

    }



    /**
     * Settings.Global key shared by savePrimarySlotToDB and getPrimarySlotFromDB.
     */
    public static final String CONFIG_CURRENT_PRIMARY_SUB = "config_current_primary_sub";


    /**
     * 获取开启热点的客户端的个数
     * @param context
     * @return
     */
    public static int getNumberOfConnectedDevices(Context context) {

        // Returns 0 early when isWifiApOpen reports the hotspot as off or unreadable.
        if(!isWifiApOpen(context)){
            LogUtils.e("没有开启热点");
            return 0;
        }


        int devicesCount = 0;
        ConnectivityManager connMgr = null;
        try {
            connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            Class<?> cmClazz = Class.forName("android.net.ConnectivityManager");

            Method getTetherConnectedSta_method = cmClazz.getDeclaredMethod("getTetherConnectedSta");
            // The count is the size of the list returned by the ConnectivityManager method
            // getTetherConnectedSta, found by reflection. A null list or any failure leaves it at
            // 0.
            List<Object> devicesObList = (List<Object>) getTetherConnectedSta_method.invoke(connMgr);

            if (devicesObList != null) {
                //wifi热点打开了
                devicesCount = devicesObList.size();
                LogUtils.e("devicesObList:"+devicesObList.size());
            } else {
                LogUtils.e("devicesObList数据为空");
            }
        } catch (Exception e) {
            LogUtils.e("获取连接热点的数量抛出异常："+e.toString());
        }

        return  devicesCount;
    }


    /**
     * 取消锁屏
     */
    public static void disableLockScreen() {

        // Clears the lock credential and disables the lock screen for the current user through
        // LockPatternUtils. Success is written to the file log; failures are printed.
        int userId = getCurrentUserId();
        LogUtils.e("currentUserId:" + userId);

        Parcel parcel = Parcel.obtain();
        new UserHandle(parcel);

        try {
            Class<?> clazz = Class.forName("com.android.internal.widget.LockPatternUtils");
            LogUtils.e("clazz.getName():" + clazz.getName());
            Constructor<?> constructor = clazz.getConstructor(Context.class);
            Object lockPatternUtils = constructor.newInstance( UdpApplication.getContext());
            // clearLock runs before setLockScreenDisabled, and both use the id from
            // getCurrentUserId, which is −1 when it cannot be read.
            Method setLockRequestedMethod = clazz.getMethod("clearLock", int.class);
            setLockRequestedMethod.invoke(lockPatternUtils, userId);
            Method setLockScreenDisabledMethod = clazz.getMethod("setLockScreenDisabled", boolean.class, int.class);
            setLockScreenDisabledMethod.invoke(lockPatternUtils, true, userId);
            AgreementInfoVerifyUtil.getInfoVerifyUtil().fileLog("disableLockScreen取消锁屏成功");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * java method 获取对应用户的用户ID
     *
     * @return
     */
    public static int getCurrentUserId() {

        // Reads the framework UserHandle.myUserId by reflection. It returns −1 below API 17 or
        // when the call fails or does not return an Integer.
        int currentUserId = -1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {

                Method mMtdMyUserId = UserHandle.class.getDeclaredMethod("myUserId");
                mMtdMyUserId.setAccessible(true);

                Object result = mMtdMyUserId.invoke(null);
                if (result instanceof Integer) {
                    currentUserId = (Integer) result;
                }
            } catch (Exception e) {

            }
        }
        return currentUserId;
    }

    /**
     * 根据应用UID算出当前登录的用户ID
     * <p>
     * 不同用户之间同一应用的uid相差100000
     */
    public static int getCurrentUserId2() {
        // Each user's app uids fall in a 100000-wide range, so integer division gives the user id.
        // For example, uid 1010123 gives user 10 and uid 10057 gives user 0.
        return android.os.Process.myUid() / 100000;
    }

}
