package com.syraria.onvif.onvif;

import android.content.Context;

import com.syraria.onvif.onvifBean.Device;
import com.syraria.onvif.onvifBean.MediaProfile;
import com.syraria.onvif.util.HttpUtil;
import com.syraria.onvif.util.XmlDecodeUtil;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 用第一个媒体配置请求 GetSnapshotUri，再 HTTP GET 取回 JPEG；给了保存目录和文件名时同时存成文件。
 * 回调在本工作线程上执行。
 */
public class GetSnapshotInfoThread extends Thread {
    private Device device;
    private Context context;
    private MediaProfile mediaProfile;
    private String savePath;
    private String fileName;
    private GetSnapshotInfoCallBack getSnapshotInfoCallBack;

    public interface GetSnapshotInfoCallBack{
        void getSnapshotInfoResult(boolean result, String errorMsg, byte[] bytes);
    }

    public GetSnapshotInfoThread(Device device, Context context, GetSnapshotInfoCallBack getSnapshotInfoCallBack){
        this.device = device;
        this.context = context;
        this.getSnapshotInfoCallBack = getSnapshotInfoCallBack;
        if (device.getProfiles() != null && device.getProfiles().size() > 0) {
            this.mediaProfile = device.getProfiles().iterator().next();
        }
    }

    public void setSaveData(String savePath, String fileName){
        this.savePath = savePath;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        super.run();
        try {
            if (mediaProfile == null || mediaProfile.getToken() == null) {
                getSnapshotInfoCallBack.getSnapshotInfoResult(false, "未获取到设备token", null);
                return;
            }
            String postStr = OnvifUtils.getPostString("getSnapshotUri.xml", context, device, true, mediaProfile.getToken());
            String responseStr = HttpUtil.postRequest(device.getMediaUrl(), postStr);
            byte[] bytes = HttpUtil.getRequest(XmlDecodeUtil.getSnapshotUri(responseStr));
            if (savePath != null && fileName != null) {
                try (FileOutputStream out = new FileOutputStream(new File(savePath, fileName))) {
                    out.write(bytes);
                }
            }
            getSnapshotInfoCallBack.getSnapshotInfoResult(true, "", bytes);
        } catch (Exception e) {
            e.printStackTrace();
            getSnapshotInfoCallBack.getSnapshotInfoResult(false, e.toString(), null);
        }
    }
}
