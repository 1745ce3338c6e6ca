package com.syraria.onvif.onvif;

import android.content.Context;

import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.MediaProfile;
import com.syraria.onvif.util.HttpUtil;

/**
 * 把云台当前位置存为预置位（SetPreset）；回调在本工作线程上执行。
 */
public class SetPresetThread extends Thread {
    private Device device;
    private Context context;
    private MediaProfile mediaProfile;
    private String presetName;
    private String presetToken;
    private PresetControlCallBack presetControlCallBack;

    public interface PresetControlCallBack{
        void setPresetResult(boolean result, Device device, String msg);
    }

    public SetPresetThread(Device device, Context context, PresetControlCallBack presetControlCallBack){
        this.device = device;
        this.context = context;
        this.presetControlCallBack = presetControlCallBack;
        if (device.getProfiles() != null && device.getProfiles().size() > 0) {
            this.mediaProfile = device.getProfiles().iterator().next();
        }
    }

    public void setPresetData(String presetName, String presetToken){
        this.presetName = presetName;
        this.presetToken = presetToken;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (mediaProfile == null || mediaProfile.getToken() == null) {
                presetControlCallBack.setPresetResult(false, device, "未获取到设备token");
                return;
            }
            String postStr = OnvifUtils.getPostString("setPreset.xml", context, device, true, mediaProfile.getToken(), presetName, presetToken);
            HttpUtil.postRequest(device.getPtzUrl(), postStr);
            presetControlCallBack.setPresetResult(true, device, "");
        } catch (Exception e) {
            e.printStackTrace();
            presetControlCallBack.setPresetResult(false, device, e.toString());
        }
    }
}
