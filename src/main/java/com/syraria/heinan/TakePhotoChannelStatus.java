package com.syraria.heinan;

import java.io.Serializable;

/**
 * Photo results for one capture. Only channels 1, 3 and 4 have a status field.
 */
public class TakePhotoChannelStatus implements Serializable {
    public boolean isAllChannelTakePhotoSuccess;//是否 所有 通道都 拍照成功
    public int channel1_take_photo_status;//通道1 拍照状态
    public int channel3_take_photo_status;//通道3 拍照状态
    public int channel4_take_photo_status;//通道4 拍照状态
    public int hour; //时
    public int minute; //分
}
