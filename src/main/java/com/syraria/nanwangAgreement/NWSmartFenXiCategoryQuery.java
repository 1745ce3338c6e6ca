/*
 * Builds the data area for an intelligent-analysis category query under control word A6H: a
 * channel byte, a count byte, then that many category bytes. setDataLength records the length of
 * the area already built, so setDataArea must run before it.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

import java.io.Serializable;

/**
 * 单独的包
 * 功能：智能分析报文类别查询命令体
 */
public class NWSmartFenXiCategoryQuery extends NanWangAgreementBaseUdp implements Serializable {
    //通道号 1字节
    public byte chanalCode = 1;
    //智能分析报文类别 N字节
    public byte[] supportCategory;
    //类别数量 1 字节
    public byte supportCategoryCount = 0x00;

    @Override
    public void setControlWord() {
        controlWord = (byte) 0xA6;
    }

    @Override
    public void setDataLength() {
        byte[] dataAreaLen = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = dataAreaLen[0];
        dataLength[1] = dataAreaLen[1];
    }

    @Override
    public void setDataArea() {
        int countNum = DataCategoryTransformUtils.byteToInt(supportCategoryCount);
        dataArea = new byte[2+countNum];
        dataArea[0] = chanalCode;
        dataArea[1] = supportCategoryCount;
        // Copies only as many bytes as the count gives, so supportCategory must hold at least that
        // many. A count of 0 leaves just the two header bytes.
        for (int i = 0; i < countNum; i++) {
            dataArea[i+2] = supportCategory[i];
        }
    }

    @Override
    public void setTerminalCode() {

    }

}
