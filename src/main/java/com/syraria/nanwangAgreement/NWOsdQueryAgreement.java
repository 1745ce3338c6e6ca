/*
 * Builds the payload of a control-word 0x8F message from a channel byte, a date-display flag, a
 * text-display flag and the text bytes in textInfo, then sizes the two-byte length field from that
 * payload. setDataArea must run before setDataLength, because the length is read from dataArea.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 查询与设置OSD参数协议
 */
public class NWOsdQueryAgreement extends NanWangAgreementBaseUdp{

    /**
     *  控制字：8F
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte)0x8F;
    }

    /**
     *  通道号(测试终端填1)
     */
    public byte channelNo = 1;

    /**
     *  时间标志("1"-0:不显示1:显示)
     */
    public byte dateFlag = 1;

    /**
     *  字符标志("1"-0:不显示1:显示)
     */
    public byte textFlag = 1;


    /**
     * 字符信息(字符长度为"n"； GB2312汉字编码（最多128个汉字）)
     */
    public byte[] textInfo;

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
        // Only the first two bytes returned by the length helper are copied into a new two-byte
        // field.
        byte[] dataLen =  DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
        dataLength = new byte[2];
        dataLength[0] = dataLen[0];
        dataLength[1] = dataLen[1];
    }

    @Override
    public void setDataArea() {
        // The payload is three flag bytes followed by the text, so 20 text bytes give 23 bytes.
        // textInfo has no default and must be set before this call.
        dataArea = new byte[3+textInfo.length];
        dataArea[0] = channelNo;
        dataArea[1] = dateFlag;
        dataArea[2] = textFlag;
        for(int i = 0;i<textInfo.length;i++){
            dataArea[i+3] = textInfo[i];
        }
    }
}
