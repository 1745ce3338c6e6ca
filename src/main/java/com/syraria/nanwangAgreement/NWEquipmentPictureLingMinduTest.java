/*
 * Frame with control word 0x10 whose three data bytes are chongdianDianya followed by both
 * chongdianDianliu bytes in array order.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * Description :请求补给线阀门输出设备电压和电压参数配置信息
 */

public class NWEquipmentPictureLingMinduTest extends NanWangAgreementBaseUdp {

    public byte chongdianDianya;
    public byte[] chongdianDianliu = new byte[2];

    @Override
    public void setControlWord() {
        controlWord = 0x10;
    }

    @Override
    public void setDataLength() {
        // Reads dataArea.length, so setDataArea must run first to allocate the three-byte area.
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[3];
        dataArea[0] = chongdianDianya;
        dataArea[1] = chongdianDianliu[0];
        dataArea[2] = chongdianDianliu[1];
    }

    @Override
    public void setTerminalCode() {

    }
}
