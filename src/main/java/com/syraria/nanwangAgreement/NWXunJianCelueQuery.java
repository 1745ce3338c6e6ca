/*
 * Builds the data area of an inspection strategy message: a channel byte, a result byte, a group
 * count, then that many 6-byte configuration groups. The base class adds the length and checksum
 * and frames the message once inite() runs.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 巡检策略设置
 */
@SuppressWarnings("unused")
public class NWXunJianCelueQuery extends NanWangAgreementBaseUdp implements Serializable {

    public NWXunJianCelueQuery() {
        super();
    }

    public byte chanalCode = 0x01;//通道号
    public byte resultCode = 0x00;//操作结果
    public byte xunJianConfigCount;//巡检配置数目
    public byte[][] groupData;//巡检配置数据，每组6字节

    @Override
    public void setControlWord() {
        this.controlWord = -0x48;
    }

    @Override
    public void setDataLength() {
        // Reads dataArea, so it must run after setDataArea(), which is the order inite() uses.
        // Only the first two returned bytes become the length field.
        byte[] lengByte = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = lengByte[0];
        dataLength[1] = lengByte[1];
    }

    @Override
    public void setDataArea() {
        int count = DataCategoryTransformUtils.byteToInt(xunJianConfigCount);
        // The area is 3 header bytes plus 6 per group, so a count of 2 gives 3 + 12 = 15 bytes.
        // groupData must hold at least count rows of at least 6 bytes, or the copy throws.
        dataArea = new byte[3 + (6 * count)];
        dataArea[0] = chanalCode;
        dataArea[1] = resultCode;
        dataArea[2] = xunJianConfigCount;
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < 6; j++) {
                dataArea[3 + i * 6 + j] = groupData[i][j];
            }
        }
    }

    @Override
    public void setTerminalCode() {
    }
}
