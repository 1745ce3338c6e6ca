/*
 * Builds a control-word 0x07 message whose 12-byte payload packs a four-byte IP address, a
 * two-byte port and a six-byte phone number, in that order. The length field is derived from the
 * payload afterwards.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 请求查询：下位机查询并反馈给上位机机的IP地址和端口号或拨号电话号码。
 *
 */

public class NWSelecteIpAndPortOrPhoneNumberUdp extends NanWangAgreementBaseUdp {

    /**
     *  控制字：07H
     */
    @Override
    public void setControlWord() {
        this.controlWord = (byte)0x07;
    }

    /**
     *  IP地址
     */
    public byte[] ip = new byte[4];

    /**
     * 端口号
     */
    public byte[] port = new byte[2];

    /**
     *  电话号码
     */
    public byte[] phoneNumber = new byte[6];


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
        // The offsets are IP 0–3, port 4–5 and phone 6–11, so phoneNumber must be at most six
        // bytes to fit.
        dataArea = new byte[12];
        for(int i = 0;i<4;i++){
            dataArea[i] = ip[i];
        }
        for(int i = 0;i<2;i++){
            dataArea[4+i] = port[i];
        }
        for(int i = 0;i<phoneNumber.length;i++){
            dataArea[6+i] = phoneNumber[i];
        }
    }
}
