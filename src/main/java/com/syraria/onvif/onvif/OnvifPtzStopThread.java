package com.syraria.onvif.onvif;

import android.content.Context;

import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.MediaProfile;
import com.syraria.onvif.util.HttpUtil;

/**
 * 停止云台的水平、垂直和变倍移动（Stop）；回调在本工作线程上执行。
 */
public class OnvifPtzStopThread extends Thread {
    private Device device;
    private Context context;
    private MediaProfile mediaProfile;
    private PtzStopCallBack ptzStopCallBack;

    public interface PtzStopCallBack{
        void setPtzStopResult(boolean result, Device device, String msg);
    }

    public OnvifPtzStopThread(Device device, Context context, PtzStopCallBack ptzStopCallBack){
        this.device = device;
        this.context = context;
        this.ptzStopCallBack = ptzStopCallBack;
        if (device.getProfiles() != null && device.getProfiles().size() > 0) {
            this.mediaProfile = device.getProfiles().iterator().next();
        }
    }

    @Override
    public void run() {
        super.run();
        try {
            if (mediaProfile == null || mediaProfile.getToken() == null) {
                ptzStopCallBack.setPtzStopResult(false, device, "未获取到设备token");
                return;
            }
            String postStr = OnvifUtils.getPostString("ptzStop.xml", context, device, true, mediaProfile.getToken());
            HttpUtil.postRequest(device.getPtzUrl(), postStr);
            ptzStopCallBack.setPtzStopResult(true, device, "");
        } catch (Exception e) {
            e.printStackTrace();
            ptzStopCallBack.setPtzStopResult(false, device, e.toString());
        }
    }
}
