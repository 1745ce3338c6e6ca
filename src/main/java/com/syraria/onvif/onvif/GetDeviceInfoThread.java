package com.syraria.onvif.onvif;

import android.content.Context;

import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.util.HttpUtil;
import com.syraria.onvif.util.XmlDecodeUtil;

/**
 * 依次请求 GetDeviceInformation、GetCapabilities（各服务地址）和 GetProfiles，结果写入 device；
 * 回调在本工作线程上执行。
 */
public class GetDeviceInfoThread extends Thread {
    private Device device;
    private Context context;
    private GetDeviceInfoCallBack getDeviceInfoCallBack;

    public interface GetDeviceInfoCallBack{
        void getDeviceInfoResult(boolean result, Device device, String msg);
    }

    public GetDeviceInfoThread(Device device, Context context, GetDeviceInfoCallBack getDeviceInfoCallBack){
        this.device = device;
        this.context = context;
        this.getDeviceInfoCallBack = getDeviceInfoCallBack;
    }

    @Override
    public void run() {
        super.run();
        try {
            String postStr = OnvifUtils.getPostString("getDeviceInformation.xml", context, device, true);
            String responseStr = HttpUtil.postRequest(device.getServiceUrl(), postStr);
            XmlDecodeUtil.getDeviceInformation(responseStr, device);
            postStr = OnvifUtils.getPostString("getCapabilities.xml", context, device, true);
            responseStr = HttpUtil.postRequest(device.getServiceUrl(), postStr);
            XmlDecodeUtil.getCapabilities(responseStr, device);
            postStr = OnvifUtils.getPostString("getProfiles.xml", context, device, true);
            responseStr = HttpUtil.postRequest(device.getMediaUrl(), postStr);
            device.setProfiles(XmlDecodeUtil.getProfiles(responseStr));
            getDeviceInfoCallBack.getDeviceInfoResult(true, device, "");
        } catch (Exception e) {
            e.printStackTrace();
            // 相机不应答（连接被拒、超时）或应答出错时都报失败，带异常文字
            getDeviceInfoCallBack.getDeviceInfoResult(false, device, e.toString());
        }
    }
}
