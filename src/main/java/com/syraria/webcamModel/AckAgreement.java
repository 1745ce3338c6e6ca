/*
 * Builds a frame that acknowledges a packet number. inite copies the two packetNum bytes in array
 * order into the data area, so the length value is 2 + 3 = 5 and getUdpBytes returns 11 bytes.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;

//           图传ACK协议
public class AckAgreement extends BaseAgreement {

    public byte[] packetNum = new byte[2];

    @Override
    public void setControlWord() {
        controlWord = (byte) 0xA0;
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
