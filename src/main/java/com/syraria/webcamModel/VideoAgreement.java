/*
 * Builds a command frame from seven bytes copied in field order, with packetLength last in its
 * stored order. The length value is 7 + 3 = 10 and the frame is 16 bytes.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;

//           视频控制
public class VideoAgreement extends BaseAgreement {

    public byte chanal = 0x00;//0byte  通道   默认0
    public byte yuzhiWei = 0x00;//1byte 捕捉域值位
    public byte fenBianlv=0x04;//2bytes 分辨率
    /**
     * This field has no initializer, so it is 0 unless the caller sets it before inite.
     */
    public byte videoTime;//3bytes  视频时长
    public byte pinZhi =  0x01;//4bytes 品质
    public byte[] packetLength=new byte[2];//5-6bytes 每包长度

    @Override
    public void setControlWord() {
        controlWord = 0x20;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length + 3);
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[7];
        dataArea[0] = chanal;
        dataArea[1] = yuzhiWei;
        dataArea[2] = fenBianlv;
        dataArea[3] = videoTime;
        dataArea[4] = pinZhi;
        dataArea[5] = packetLength[0];
        dataArea[6] = packetLength[1];
    }
}
