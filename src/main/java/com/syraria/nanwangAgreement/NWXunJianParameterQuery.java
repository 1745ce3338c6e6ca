/*
 * Builds the data area of an inspection parameter message in the same layout as the strategy
 * message, but with 2-byte groups: channel, result, count, then the groups. The base class frames
 * it when inite() runs.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 巡检参数设置
 */
public class NWXunJianParameterQuery extends NanWangAgreementBaseUdp implements Serializable {

    public byte chanalCode = 0x01;//通道号
    public byte resultCode = 0x00;//操作结果
    public byte xunJianCount;//巡检配置数目
    public byte[][] groupData;//巡检配置数据，每组2字节

    @Override
    public void setControlWord() {
        this.controlWord = -0x4A;
    }

    @Override
    public void setDataLength() {
        byte[] lengByte = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = lengByte[0];
        dataLength[1] = lengByte[1];
    }

    @Override
    public void setDataArea() {
        int count = DataCategoryTransformUtils.byteToInt(xunJianCount);
        // Three header bytes plus 2 per group: a count of 3 yields 3 + 6 = 9 bytes. groupData
        // needs at least that many rows of at least 2 bytes.
        dataArea = new byte[3 + (2 * count)];
        dataArea[0] = chanalCode;
        dataArea[1] = resultCode;
        dataArea[2] = xunJianCount;
        for (int i = 0; i < count; i++) {
            for (int j = 0; j < 2; j++) {
                dataArea[3 + i * 2 + j] = groupData[i][j];
            }
        }
    }

    @Override
    public void setTerminalCode() {
    }
}
