package com.syraria.onvif.onvif;

import android.content.Context;

import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.MediaProfile;
import com.syraria.onvif.util.HttpUtil;

/**
 * 对第一个媒体配置的视频源设置亮度、对比度和饱和度（SetImagingSettings）；回调在本工作线程上执行。
 */
public class SetImagingSettingsThread extends Thread {
    private Device device;
    private Context context;
    private MediaProfile mediaProfile;
    private int brightness;
    private int contrast;
    private int saturation;
    private SetImagingSettingsCallBack setImagingSettingsCallBack;

    public interface SetImagingSettingsCallBack{
        void setImagingSettingsThreadResult(boolean result, Device device, String msg);
    }

    public SetImagingSettingsThread(Device device, Context context, SetImagingSettingsCallBack setImagingSettingsCallBack){
        this.device = device;
        this.context = context;
        this.setImagingSettingsCallBack = setImagingSettingsCallBack;
        if (device.getProfiles() != null && device.getProfiles().size() > 0) {
            this.mediaProfile = device.getProfiles().iterator().next();
        }
    }

    public void setImagingData(int brightness, int contrast, int saturation){
        this.brightness = brightness;
        this.contrast = contrast;
        this.saturation = saturation;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (mediaProfile == null || mediaProfile.getVideoSourceToken() == null) {
                setImagingSettingsCallBack.setImagingSettingsThreadResult(false, device, "未获取到设备token");
                return;
            }
            String postStr = OnvifUtils.getPostString("setImagingSettings.xml", context, device, true, mediaProfile.getVideoSourceToken(),
                    String.valueOf(brightness), String.valueOf(contrast), String.valueOf(saturation));
            HttpUtil.postRequest(device.getImagingUrl(), postStr);
            setImagingSettingsCallBack.setImagingSettingsThreadResult(true, device, "");
        } catch (Exception e) {
            e.printStackTrace();
            setImagingSettingsCallBack.setImagingSettingsThreadResult(false, device, e.toString());
        }
    }
}
