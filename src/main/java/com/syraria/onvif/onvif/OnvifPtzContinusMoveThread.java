package com.syraria.onvif.onvif;

import android.content.Context;

import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.MediaProfile;
import com.syraria.onvif.util.HttpUtil;

/**
 * 云台连续移动（ContinuousMove）：x 水平、y 垂直、z 变倍，取 -1、0、1；直到 Stop 才停。
 * 回调在本工作线程上执行。
 */
public class OnvifPtzContinusMoveThread extends Thread {
    private Device device;
    private Context context;
    private MediaProfile mediaProfile;
    private int x;
    private int y;
    private int z;
    private PtzControlCallBack ptzControlCallBack;

    public interface PtzControlCallBack{
        void setPtzResult(boolean result, Device device, String msg);
    }

    public OnvifPtzContinusMoveThread(Device device, Context context, PtzControlCallBack ptzControlCallBack){
        this.device = device;
        this.context = context;
        this.ptzControlCallBack = ptzControlCallBack;
        if (device.getProfiles() != null && device.getProfiles().size() > 0) {
            this.mediaProfile = device.getProfiles().iterator().next();
        }
    }

    public void setPtzData(int x, int y, int z){
        this.x = x;
        this.y = y;
        this.z = z;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (mediaProfile == null || mediaProfile.getToken() == null) {
                ptzControlCallBack.setPtzResult(false, device, "未获取到设备token");
                return;
            }
            String postStr = OnvifUtils.getPostString("continuousMove.xml", context, device, true, mediaProfile.getToken(),
                    String.valueOf(x), String.valueOf(y), String.valueOf(z));
            HttpUtil.postRequest(device.getPtzUrl(), postStr);
            ptzControlCallBack.setPtzResult(true, device, "");
        } catch (Exception e) {
            e.printStackTrace();
            ptzControlCallBack.setPtzResult(false, device, e.toString());
        }
    }
}
