package com.syraria.onvif.onvif;

import android.content.Context;

import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.MediaProfile;
import com.syraria.onvif.util.HttpUtil;
import com.syraria.onvif.util.XmlDecodeUtil;

/**
 * 读取第一个媒体配置的视频源的图像参数（GetImagingSettings）写入 device；成功时回调的 msg 是应答原文。
 * 回调在本工作线程上执行。
 */
public class GetImagingSettingsThread extends Thread {
    private Device device;
    private Context context;
    private MediaProfile mediaProfile;
    private GetImagingSettingsCallBack getImagingSettingsCallBack;

    public interface GetImagingSettingsCallBack{
        void getImagingSettingsThreadResult(boolean result, Device device, String msg);
    }

    public GetImagingSettingsThread(Device device, Context context, GetImagingSettingsCallBack getImagingSettingsCallBack){
        this.device = device;
        this.context = context;
        this.getImagingSettingsCallBack = getImagingSettingsCallBack;
        if (device.getProfiles() != null && device.getProfiles().size() > 0) {
            this.mediaProfile = device.getProfiles().iterator().next();
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            if (mediaProfile == null || mediaProfile.getVideoSourceToken() == null) {
                getImagingSettingsCallBack.getImagingSettingsThreadResult(false, device, "未获取到设备token");
                return;
            }
            String postStr = OnvifUtils.getPostString("getImagingSettings.xml", context, device, true, mediaProfile.getVideoSourceToken());
            String responseStr = HttpUtil.postRequest(device.getImagingUrl(), postStr);
            XmlDecodeUtil.getImagingSettings(responseStr, device);
            getImagingSettingsCallBack.getImagingSettingsThreadResult(true, device, responseStr);
        } catch (Exception e) {
            e.printStackTrace();
            getImagingSettingsCallBack.getImagingSettingsThreadResult(false, device, e.toString());
        }
    }
}
