package com.syraria.onvif.onvifBean;

import com.syraria.model.PictureTakeParameterSet;

/**
 * 平台的图像尺寸代码转换为网络相机的分辨率，代码表同 PictureTakeParameterSet
 */
public class ImageSetting {

    public static Integer getWidth(int tag) {
        PictureTakeParameterSet parameterSet = new PictureTakeParameterSet();
        parameterSet.setPictureSize(tag);
        return parameterSet.getPictureWidth();
    }

    public static Integer getHight(int tag) {
        PictureTakeParameterSet parameterSet = new PictureTakeParameterSet();
        parameterSet.setPictureSize(tag);
        return parameterSet.getPictureHigh();
    }
}
