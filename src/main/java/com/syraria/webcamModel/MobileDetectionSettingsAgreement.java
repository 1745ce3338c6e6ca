package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;

//           移动侦测设置命令
public class MobileDetectionSettingsAgreement extends BaseAgreement {

    public byte swith = 0x00;//0byte 总开关 00 关 ，01 开
    public byte yuzhiWei = 0x00;//1byte 捕捉域值位
    public byte fenBianlv = 0x06;//2byte  分辩率
    public byte pinZhi = 0x01;//3,bytes  品质
    public byte[] packetLength = new byte[2];// 4-5bytes 图片捕捉每包最大长度


    @Override
    public void setControlWord() {
        controlWord = 0x33;
    }

    @Override
    public void setDataLength() {
        // The length field counts the data area plus 3, the same as in the other camera commands.
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length + 3);
    }

    @Override
    public void setDataArea() {

    }
}
