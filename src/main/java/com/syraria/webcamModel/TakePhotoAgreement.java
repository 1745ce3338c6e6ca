/*
 * Builds a command frame from six public bytes, which inite copies in field order with
 * packetLength last, kept in its array order. The length value is 6 + 3 = 9 and the frame is 15
 * bytes.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;

//              拍照命令
public class TakePhotoAgreement extends BaseAgreement {
    /**
     * This field is static and not final, so a single value is shared by every instance and any
     * code can change it.
     */
    public static int PacketTotal = 0x2800;

    public byte chanal = 0x00;//0byte  通道
    public byte yuzhiWei = 0x00;//1byte 捕捉域值位
    public byte fenBianlv=0x0f;//2bytes 分辨率
    public byte pinZhi = 0x02;//3bytes 品质
    public byte[] packetLength = new byte[2];//4-5bytes 图片捕捉每包最大长度

    @Override
    public void setControlWord() {
        controlWord = 0x01;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length + 3);
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[6];
        dataArea[0] = chanal;
        dataArea[1] = yuzhiWei;
        dataArea[2] = fenBianlv;
        dataArea[3] = pinZhi;
        dataArea[4] = packetLength[0];
        dataArea[5] = packetLength[1];
    }
}
