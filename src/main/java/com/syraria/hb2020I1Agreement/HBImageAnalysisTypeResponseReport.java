/*
 * Builds a body of command status, show-time and show-text bytes, a variable-length text and ten
 * reserve bytes, and sets constant frame and packet types and a length taken from the body.
 */
package com.syraria.hb2020I1Agreement;

import com.syraria.util.DataCategoryTransformUtils;

/**
 * 描述:智能图像识别类型设置数据应答
 */

public class HBImageAnalysisTypeResponseReport extends XinJiangI1Base {
    public byte commandStatus=(byte)0xFF;
    public byte showTime = 0x01;
    public byte showText = 0x01;
    public byte[] textContent;
    public byte[] reserve = new byte[10];

     @Override
    protected void setPacketContent() {
        // The body is 13 bytes plus the text: with 4 text bytes it is 17, with the text at offsets
        // 3 to 6 and the reserve bytes at 7 to 16. textContent must be set beforehand, since its
        // length is read here.
        packetContent = new byte[13 + textContent.length];
        packetContent[0] = commandStatus;
        packetContent[1] = showTime;
        packetContent[2] = showText;
        if (textContent != null && textContent.length > 0) {
            for (int i = 0; i < textContent.length; i++) {
                packetContent[3 + i] = textContent[i];
            }
        }
        System.arraycopy(reserve, 0, packetContent, 3 + textContent.length, reserve.length);
    }

    @Override
    public void setFrameType() {
        frameType = 8;
    }

    @Override
    public void setPacketType() {
        packetType = (byte) 0xF3;
    }

    @Override
    public void setPacketLength() {
        byte[] bytes1 = DataCategoryTransformUtils.getByteMessageLen(packetContent.length);
        packetLength[0] = bytes1[1];
        packetLength[1] = bytes1[0];
    }
}
