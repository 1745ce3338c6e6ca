/*
 * Builds a frame that acknowledges a packet number. inite copies the two packetNum bytes as stored
 * into the data area, giving a length value of 5 and an 11-byte frame from getUdpBytes.
 */
package com.syraria.webcamModel;

import com.syraria.util.DataCategoryTransformUtils;

//           视频ACK协议
public class VideoAckAgreement extends BaseAgreement {

    public byte[] packetNum = new byte[2];

    @Override
    public void setControlWord() {
        controlWord = (byte) 0x25;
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
