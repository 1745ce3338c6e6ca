/*
 * Builds a 13-byte data area under control word 89H to report a real-time video send error: the
 * channel, two error-code bytes, then the ten ssrc bytes. setDataLength takes its length from that
 * area.
 */
package com.syraria.nanwangAgreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 南网协议
 * 告知平台实时视频发送错误报文
 */
public class NWStartingShishiVideoErroUdp extends NanWangAgreementBaseUdp {

    //通道号 占用1字节
    public byte channl;

    //ssrc 占用10字节
    public byte[] ssrc = new byte[10];

    //错误代码 占用两字节
    public byte[] erroCode = new byte[2];


    @Override
    public void setControlWord() {
        controlWord = (byte) 0x89;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length);
    }

    @Override
    public void setDataArea() {
        int length = 1 + 10 + 2;
        dataArea = new byte[length];

        dataArea[0] = channl;
        // The error code is written before the ssrc, so offsets 1–2 hold the code and offsets 3–12
        // hold the ssrc.
        dataArea[1] = erroCode[0];
        dataArea[2] = erroCode[1];
        for (int i = 0; i < 10; i++) {
            dataArea[3 + i] = ssrc[i];
        }
    }

    @Override
    public void setTerminalCode() {

    }

}
