/*
 * Builds a frame that asks for a packet again. The two packetNum bytes are copied into the data
 * area as they stand, so the length value is 5 and getUdpBytes returns 11 bytes.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 重传协议
 */
public class RetransmissionAgreement extends BaseAgreement {

    public byte[] packetNum = new byte[2];

    @Override
    public void setControlWord() {
        controlWord = 0x02;
    }

    @Override
    public void setDataLength() {
        dataLength = DataCategoryTransformUtils.getByteMessageLen(dataArea.length + 3);
    }

    @Override
    public void setDataArea() {
        dataArea = new byte[2];
        dataArea[0] = packetNum[0];
        dataArea[1] = packetNum[1];
    }
}
