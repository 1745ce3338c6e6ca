package com.syraria.onvif.onvif;

import android.content.Context;

import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.MediaProfile;
import com.syraria.onvif.util.HttpUtil;

/**
 * 改第一个媒体配置的视频编码分辨率和质量（SetVideoEncoderConfiguration），其余编码参数沿用 GetProfiles
 * 取到的值；回调在本工作线程上执行。
 */
public class SetVideoEncoderConfigurationThread extends Thread {
    private Device device;
    private Context context;
    private MediaProfile mediaProfile;
    private int width;
    private int height;
    private int quality;
    private SetVideoEncoderConfigurationCallBack setVideoEncoderConfigurationCallBack;

    public interface SetVideoEncoderConfigurationCallBack{
        void setVideoEncoderConfigurationThreadResult(boolean result, Device device, String msg);
    }

    public SetVideoEncoderConfigurationThread(Device device, Context context, SetVideoEncoderConfigurationCallBack setVideoEncoderConfigurationCallBack){
        this.device = device;
        this.context = context;
        this.setVideoEncoderConfigurationCallBack = setVideoEncoderConfigurationCallBack;
        if (device.getProfiles() != null && device.getProfiles().size() > 0) {
            this.mediaProfile = device.getProfiles().iterator().next();
        }
    }

    public void setVideoEncoderData(int width, int height, int quality){
        this.width = width;
        this.height = height;
        this.quality = quality;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (mediaProfile == null || mediaProfile.getEncoderToken() == null) {
                setVideoEncoderConfigurationCallBack.setVideoEncoderConfigurationThreadResult(false, device, "未获取到设备token");
                return;
            }
            String postStr = OnvifUtils.getPostString("setVideoEncoderConfiguration.xml", context, device, true, mediaProfile.getEncoderToken(),
                    mediaProfile.getEncoderName(), String.valueOf(mediaProfile.getEncoderUseCount()), mediaProfile.getEncoding(),
                    String.valueOf(width), String.valueOf(height), String.valueOf(quality), String.valueOf(mediaProfile.getFrameRateLimit()),
                    String.valueOf(mediaProfile.getEncodingInterval()), String.valueOf(mediaProfile.getBitrateLimit()));
            HttpUtil.postRequest(device.getMediaUrl(), postStr);
            setVideoEncoderConfigurationCallBack.setVideoEncoderConfigurationThreadResult(true, device, "");
        } catch (Exception e) {
            e.printStackTrace();
            setVideoEncoderConfigurationCallBack.setVideoEncoderConfigurationThreadResult(false, device, e.toString());
        }
    }
}
