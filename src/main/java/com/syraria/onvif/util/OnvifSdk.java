package com.syraria.onvif.util;

import android.content.Context;

import com.syraria.global.Constant;
import com.syraria.global.WebCameraUser;
import com.syraria.onvif.onvif.GetDeviceInfoThread;
import com.syraria.onvif.onvif.GetImagingSettingsThread;
import com.syraria.onvif.onvif.GetPTZStatusThread;
import com.syraria.onvif.onvif.GetSnapshotInfoThread;
import com.syraria.onvif.onvif.GotoPresetThread;
import com.syraria.onvif.onvif.OnvifPtzContinusMoveThread;
import com.syraria.onvif.onvif.OnvifPtzStopThread;
import com.syraria.onvif.onvif.OnvifUtils;
import com.syraria.onvif.onvif.SetImagingSettingsThread;
import com.syraria.onvif.onvif.SetPresetThread;
import com.syraria.onvif.onvif.SetVideoEncoderConfigurationThread;
import com.syraria.onvif.onvifBean.Device;
import com.syraria.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * ONVIF 网络相机入口。initSdk 按通道取相机地址和用户，查询设备信息、服务地址和媒体配置，成功后按IP缓存；
 * 其余调用按IP取缓存的设备（没有缓存时用空设备，由线程报告未获取到token）。
 * 相机地址可带端口（"IP:端口"），服务地址为 http://地址/onvif/device_service。
 * 所有回调都在工作线程上执行。
 */
public class OnvifSdk {
    private static Map<String, Device> deviceMap = new ConcurrentHashMap<>();

    public static void initSdk(Context context, byte chanal, final GetDeviceInfoThread.GetDeviceInfoCallBack getDeviceInfoCallBack) {
        final String ip = Constant.getNetCameraIpByChanal(chanal);
        WebCameraUser webCameraUser = Constant.getNetCameraUserByChanl(chanal);
        final Device device = new Device();
        device.setIp(ip);
        if (webCameraUser == null) {
            getDeviceInfoCallBack.getDeviceInfoResult(false, device, "通道" + chanal + "没有网络相机");
            return;
        }
        device.setUserName(webCameraUser.getUserName());
        device.setPassword(webCameraUser.getPassword());
        device.setServiceUrl("http://" + ip + "/onvif/device_service");
        new GetDeviceInfoThread(device, context, new GetDeviceInfoThread.GetDeviceInfoCallBack() {
            @Override
            public void getDeviceInfoResult(boolean result, Device device, String msg) {
                if (result) {
                    deviceMap.put(ip, device);
                }
                getDeviceInfoCallBack.getDeviceInfoResult(result, device, msg);
            }
        }).start();
    }

    private static Device getDevice(String ip) {
        Device device = deviceMap.get(ip);
        return device != null ? device : new Device();
    }

    public static void getSnapshot(Context context, String ip, String savePath, String fileName, GetSnapshotInfoThread.GetSnapshotInfoCallBack getSnapshotInfoCallBack) {
        GetSnapshotInfoThread thread = new GetSnapshotInfoThread(getDevice(ip), context, getSnapshotInfoCallBack);
        thread.setSaveData(savePath, fileName);
        thread.start();
    }

    public static void setImageingSettings(Context context, String ip, int brightness, int contrast, int saturation, SetImagingSettingsThread.SetImagingSettingsCallBack setImagingSettingsCallBack) {
        SetImagingSettingsThread thread = new SetImagingSettingsThread(getDevice(ip), context, setImagingSettingsCallBack);
        thread.setImagingData(brightness, contrast, saturation);
        thread.start();
    }

    public static void getImageingSettings(Context context, String ip, GetImagingSettingsThread.GetImagingSettingsCallBack getImagingSettingsCallBack) {
        new GetImagingSettingsThread(getDevice(ip), context, getImagingSettingsCallBack).start();
    }

    public static void setVideoEncoderConfiguration(Context context, String ip, int width, int height, int quality, SetVideoEncoderConfigurationThread.SetVideoEncoderConfigurationCallBack setVideoEncoderConfigurationCallBack) {
        SetVideoEncoderConfigurationThread thread = new SetVideoEncoderConfigurationThread(getDevice(ip), context, setVideoEncoderConfigurationCallBack);
        thread.setVideoEncoderData(width, height, quality);
        thread.start();
    }

    public static void setPtzControl(Context context, String ip, int x, int y, int z, OnvifPtzContinusMoveThread.PtzControlCallBack ptzControlCallBack) {
        OnvifPtzContinusMoveThread thread = new OnvifPtzContinusMoveThread(getDevice(ip), context, ptzControlCallBack);
        thread.setPtzData(x, y, z);
        thread.start();
    }

    public static void setPtzStopControl(Context context, String ip, OnvifPtzStopThread.PtzStopCallBack ptzStopCallBack) {
        new OnvifPtzStopThread(getDevice(ip), context, ptzStopCallBack).start();
    }

    public static void setPreset(Context context, String ip, String presetName, String presetToken, SetPresetThread.PresetControlCallBack presetControlCallBack) {
        SetPresetThread thread = new SetPresetThread(getDevice(ip), context, presetControlCallBack);
        thread.setPresetData(presetName, presetToken);
        thread.start();
    }

    public static void gotoPreset(Context context, String ip, String presetToken, GotoPresetThread.GoToPresetControlCallBack goToPresetControlCallBack) {
        GotoPresetThread thread = new GotoPresetThread(getDevice(ip), context, goToPresetControlCallBack);
        thread.setPresetData(presetToken);
        thread.start();
    }

    public static void getPtzStatus(Context context, String ip, GetPTZStatusThread.GetPTZStatusCallBack getPTZStatusCallBack) {
        Device device = getDevice(ip);
        // 每次查询前清空上次的状态，查询失败时回调看到的是空字符串而不是旧状态
        device.getPtzStatus().setPanTilt("");
        new GetPTZStatusThread(device, context, getPTZStatusCallBack).start();
    }

    /**
     * 把相机时钟设为给定时间（UTC，手动方式），在调用线程上同步执行，结果只写日志。
     */
    public static void setSystemDateAndTime(Context context, Date date, Device device) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy,M,d,H,m,s", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            String postStr = OnvifUtils.getPostString("setSystemDateAndTime.xml", context, device, true, format.format(date).split(","));
            String responseStr = HttpUtil.postRequest(device.getServiceUrl(), postStr);
            LogUtils.e("setSystemDateAndTime:" + responseStr);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("setSystemDateAndTime:" + e.toString());
        }
    }
}
