/*
 * Queries a device's pan-tilt-zoom status on a background thread and reports the outcome through a
 * callback. The constructor picks the first media profile. run() then builds a request from the
 * "ptzGetStatus.xml" template with that profile's token and posts it to the device's PTZ URL.
 * XmlDecodeUtil reads the reply into the device object, and the callback is then called.
 */
package com.syraria.onvif.onvif;

import android.content.Context;

import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.MediaProfile;
import com.syraria.onvif.util.HttpUtil;
import com.syraria.onvif.util.XmlDecodeUtil;

public class GetPTZStatusThread extends Thread {
    private Device device;
    private static String tag = "OnvifSdk";
    private MediaProfile mediaProfile;
    private Context context;
    private GetPTZStatusCallBack getPTZStatusCallBack;

    public interface GetPTZStatusCallBack{
        void getPTZStatusResult(boolean result, Device device, String msg);
    }

    public GetPTZStatusThread(Device device, Context context, GetPTZStatusCallBack getPTZStatusCallBack){
        this.device = device;
        this.context = context;
        this.getPTZStatusCallBack = getPTZStatusCallBack;
        // Only the first profile from the collection's iterator is used. With no profiles,
        // mediaProfile stays null and run() reports failure without sending anything.
        if (device.getProfiles() != null && device.getProfiles().size() > 0) {
            this.mediaProfile = device.getProfiles().iterator().next();
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            if (mediaProfile == null || mediaProfile.getToken() == null) {
                getPTZStatusCallBack.getPTZStatusResult(false, device, "未获取到设备token");
                return;
            }
            String postStr = OnvifUtils.getPostString("ptzGetStatus.xml", context, device, true, mediaProfile.getToken());
            String responseStr = HttpUtil.postRequest(device.getPtzUrl(), postStr);
            // The parsed status reaches the caller only through this device object, which the
            // callback receives.
            XmlDecodeUtil.getPTZStatus(responseStr, device);
            getPTZStatusCallBack.getPTZStatusResult(true, device, "");
        } catch (Exception e) {
            e.printStackTrace();
            // A failure in building, posting or parsing becomes a false result carrying the
            // exception text, so errors reach the caller through the callback rather than as a
            // thrown exception.
            getPTZStatusCallBack.getPTZStatusResult(false, device, e.toString());
        }
    }
}
