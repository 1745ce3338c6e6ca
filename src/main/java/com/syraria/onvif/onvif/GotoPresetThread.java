/*
 * Sends a go-to-preset command to a device on a background thread and reports through a callback.
 * The constructor picks the device's first media profile. setPresetData and setDevice only affect
 * the request if called before start(). run() fills the "gotoPreset.xml" template with the profile
 * token and preset token, posts it to the PTZ URL and logs the reply.
 */
package com.syraria.onvif.onvif;

import android.content.Context;

import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.MediaProfile;
import com.syraria.onvif.util.HttpUtil;
import com.syraria.util.LogUtils;

public class GotoPresetThread extends Thread {
    private Device device;
    private Context context;
    private MediaProfile mediaProfile;
    /**
     * Set only through setPresetData. If that is never called, it stays null and is passed to
     * getPostString as is.
     */
    private String presetToken;
    private GoToPresetControlCallBack goToPresetControlCallBack;

    public interface GoToPresetControlCallBack{
        void goToPresetResult(boolean result, Device device, String msg);
    }

    public GotoPresetThread(Device device, Context context, GoToPresetControlCallBack goToPresetControlCallBack){
        this.device = device;
        this.context = context;
        this.goToPresetControlCallBack = goToPresetControlCallBack;
        if(device.getProfiles() != null && device.getProfiles().size() > 0){
            mediaProfile = device.getProfiles().iterator().next();
        }
    }

    public void setPresetData(String presetToken){
        this.presetToken = presetToken;
    }

    @Override
    public void run() {
        super.run();
        try {
            if(mediaProfile == null || mediaProfile.getToken() == null){
                goToPresetControlCallBack.goToPresetResult(false, device, "未获取到设备token");
                return;
            }
            String postStr = OnvifUtils.getPostString("gotoPreset.xml", context, device, true, mediaProfile.getToken(), presetToken);
            String responseStr = HttpUtil.postRequest(device.getPtzUrl(), postStr);
            LogUtils.e("gotoPresetStr:" + responseStr);
            // The reply is logged but not checked, so a true result means only that the post
            // returned without an exception.
            goToPresetControlCallBack.goToPresetResult(true, device, "");
        } catch (Exception e) {
            e.printStackTrace();
            goToPresetControlCallBack.goToPresetResult(false, device, e.toString());
        }
    }

    /**
     * Only the device is replaced. mediaProfile still comes from the constructor's device, so the
     * token sent can belong to the earlier device.
     */
    public void setDevice(Device device){
        this.device = device;
    }
}
