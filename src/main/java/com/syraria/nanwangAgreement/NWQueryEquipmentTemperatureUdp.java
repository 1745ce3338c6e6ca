/*
 * Builds a control-word 0x12 message whose two-byte payload is the working temperature exactly as
 * held in workTemperature. The length field is then taken from that payload.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 测量现在设备的工作温度
 */

public class NWQueryEquipmentTemperatureUdp extends NanWangAgreementBaseUdp {

    /**
     *  控制字：12H
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte)0x12;
    }



    /**
     * 工作温度（高字节位采用补码表示时， 最高位为符号位）
     */
    public byte[] workTemperature = new byte[2];

    /**
     * 终端编号（测试终端填零）
     */
    @Override
    public void setTerminalCode() {

    }



    /**
     * 数据长度
     */
    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        // Bytes are copied unchanged and no sign handling happens here. The caller must already
        // have put the value in the two's-complement form described on the field.
        this.dataArea = new byte[2];
        this.dataArea[0] = workTemperature[0];
        this.dataArea[1] = workTemperature[1];
    }
}
