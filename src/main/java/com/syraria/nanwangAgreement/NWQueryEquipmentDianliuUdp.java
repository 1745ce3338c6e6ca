/*
 * Builds a control-word 0x10 message whose whole payload is the two-byte load current (0.01 A
 * units). The length field is then set from that payload, which is always 2 bytes.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 测量现在设备的工作电流
 */

public class NWQueryEquipmentDianliuUdp extends NanWangAgreementBaseUdp {

    /**
     *  控制字：10H
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte)0x10;
    }

    /**
     *  负载电流(单位0.01A)
     */
    public byte[] loadDianliu = new byte[2];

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
        // loadDianliu must hold at least two bytes; only its first two are copied, in array order.
        this.dataArea = new byte[2];
        this.dataArea[0] = loadDianliu[0];
        this.dataArea[1] = loadDianliu[1];
    }
}
